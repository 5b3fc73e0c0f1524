/*
 * Encrypts a string with a Cipher built fresh on each call from Constant.AES, so no cipher state
 * is shared between calls or threads. Any failure, such as a null text or a key or IV of a length
 * AES rejects, is caught and yields an empty string, so callers never see an exception.
 */
package com.velterio.libservice.utils;

import android.util.Base64;

import com.velterio.libservice.constant.Constant;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with the key and IV of Constant.AES, Base64 without line breaks.
 */
public class AESUtil {

    public static String getAES(String text) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.AES.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Constant.AES.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Constant.AES.IV.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
