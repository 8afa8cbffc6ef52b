// Stand-in for zip4j 1.3's ZipException under its obfuscated name (checked, as in 1.3).
package b.a.a.c;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
