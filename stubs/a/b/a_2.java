// Stand-in for the unserved chess library's illegal-move exception (rules handed on to chessgame).
package a.b;

public class a_2 extends Exception {

	public a_2(String message) {
		super(message);
	}
}
