/*
 * Computes the MD5 digest of a byte array as a lowercase hex string, returning an empty string if
 * digest creation or hashing throws.
 */
package com.bralerix.youth.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object EncodeUtil {
    /**
     * MD5 加密
     */
    fun encryptionMD5(message: ByteArray): String {
        var messageDigest: MessageDigest
        val md5StrBuff = StringBuilder()
        try {
            messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.reset()
            messageDigest.update(message)

            val byteArray = messageDigest.digest()
            for (element in byteArray) {
                // Bytes below 0x10 give a single hex digit, so a zero is prefixed: 0x0A becomes
                // "0a", keeping the 16-byte digest at 32 characters.
                if (Integer.toHexString(0xFF and element.toInt()).length == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF and element.toInt()))
                else
                    md5StrBuff.append(Integer.toHexString(0xFF and element.toInt()))
            }
            return md5StrBuff.toString()
        } catch (e1: NoSuchAlgorithmException) {
            e1.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

}
