// Stand-in for the unserved chess library's PGN syntax error (unchecked).
package a.c;

public class d extends RuntimeException {

	public d(String message) {
		super(message);
	}
}
