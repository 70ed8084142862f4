/*
 * Generates random object names for uploads: 32 characters, each drawn from a 62-character
 * alphabet of letters and digits. Image names take the suffix they are given, audio names end in
 * ".mp3" and video names end in ".mp4".
 */
package com.netease.nim.uikit.common.upload;

import java.util.Random;

/**
 * 功能描述: 文件随机命名
 */
public final class UploadUtils {
  /**
   * The suffix is appended as given, dot included; for example, ".png" yields 32 random characters
   * followed by ".png", 36 characters in all.
   */
  public static String getUUIDByRules32Image(String fileSuffix) {
    StringBuffer sb = null;
    try {

      sb = new StringBuffer();
      String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
      int len = str.length();
      Random random = new Random();
      for (int i = 0; i < 32; i++) {
        // nextInt(len) returns an index from 0 to 61, and substring(a, a + 1) takes the single
        // character at that index.
        int a = random.nextInt(len);
        sb.append(str.substring(a, a + 1));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // The fixed fallback name is used only when sb was never created.
    if (sb == null) {
      return "getUUIDByRules32Image" + fileSuffix;
    }

    return sb + fileSuffix;
  }

  public static String getUUIDByRules32Audio() {
    StringBuffer sb = null;
    try {

      sb = new StringBuffer();
      String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
      int len = str.length();
      Random random = new Random();
      for (int i = 0; i < 32; i++) {
        int a = random.nextInt(len);
        sb.append(str.substring(a, a + 1));
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (sb == null) {
      return "getUUIDByRules32Audio.mp3";
    } else {
      return sb + ".mp3";
    }

  }

  /**
   * The same scheme as audio, with ".mp4" appended instead of ".mp3".
   */
  public static String getUUIDByRules32Video() {
    StringBuffer sb = null;
    try {

      sb = new StringBuffer();
      String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
      int len = str.length();
      Random random = new Random();
      for (int i = 0; i < 32; i++) {
        int a = random.nextInt(len);
        sb.append(str.substring(a, a + 1));
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (sb == null) {
      return "getUUIDByRules32Audio.mp4";
    } else {
      return sb + ".mp4";
    }

  }
}
