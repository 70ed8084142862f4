/*
 * Computes a file's MD5 by streaming the file through MessageDigest in fixed-size chunks and
 * rendering the digest as hex text.
 */
package com.miaozhang.commonlib.utils.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5
 */
public class MD5Utils {

    /**
     * The file's MD5 as 32 lower-case hex digits; null when the file cannot be read.
     */
    public static String getFileMd5(String filePath) {
        // try-with-resources closes the stream on every path; filePath must be non-null, since a
        // null path throws NullPointerException, which is not caught.
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading 8KB at a time keeps memory use flat for large files.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x prints each byte as two unsigned digits, e.g. 10 as "0a" and -1 as "ff",
                // giving 16 bytes x 2 = 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
