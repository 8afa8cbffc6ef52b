// Stand-in for zip4j 1.3's ZipFile under its obfuscated name; hands on to net.lingala.zip4j 2.x.
package b.a.a.a;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import b.a.a.c.a_2;

public class b_2 {
    private final ZipFile zipFile;

    public b_2(File file) {
        zipFile = new ZipFile(file);
    }

    /** isEncrypted */
    public boolean a() throws a_2 {
        try {
            return zipFile.isEncrypted();
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    /** setPassword */
    public void b(String password) {
        zipFile.setPassword(password.toCharArray());
    }

    /** extractAll */
    public void a(String destPath) throws a_2 {
        try {
            zipFile.extractAll(destPath);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }
}
