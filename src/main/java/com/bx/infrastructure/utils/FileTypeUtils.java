/*
 * Decides whether a file is a GIF by reading only its first four bytes, so no image decoding is
 * involved.
 */
package com.bx.infrastructure.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：文件类型判断
 */
public class FileTypeUtils {

    /**
     * Judged by the file's header ("GIF87a"/"GIF89a" begin with "GIF8"), not by its name; a file
     * that can't be read is not a GIF.
     */
    public static boolean isGif(String filePath) {
        if (filePath == null) {
            return false;
        }
        byte[] header = new byte[4];
        try (InputStream in = new FileInputStream(filePath)) {
            // A file shorter than four bytes gives false, as does a single read that returns fewer
            // bytes than asked for.
            if (in.read(header) != header.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // Only "GIF8" is compared, so the version letters that follow it are not checked.
        return header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
    }

}
