package com.dorvinex.ichess.crypto;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of downloaded PGN files. The AES key is the SHA-256 digest of the given key
 * (the install id), cut to 128 bits; the file starts with the random IV.
 */
public final class FileCrypto {
    private static final int IV_LENGTH = 16;

    /**
     * Writes path + ".7za"; the plain file stays for the caller to delete.
     */
    public static void encrypt(String path, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        InputStream in = new FileInputStream(path);
        OutputStream out = new FileOutputStream(path + ".7za");
        try {
            out.write(iv);
            copy(in, new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, key, iv)));
        } finally {
            in.close();
            out.close();
        }
    }

    public static void decrypt(String path, String outPath, String key) throws Exception {
        InputStream in = new FileInputStream(path);
        OutputStream out = new FileOutputStream(outPath);
        try {
            byte[] iv = new byte[IV_LENGTH];
            new DataInputStream(in).readFully(iv);
            copy(new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, key, iv)), out);
        } finally {
            in.close();
            out.close();
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException,
            IOException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Copies everything and closes the target, which finishes a cipher stream. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) >= 0) {
            out.write(buffer, 0, count);
        }
        out.close();
    }
}
