/*
 * Decrypts Base64 text with AES in CBC mode, taking the key and the IV from remote config on every
 * call. Any failure is caught and turned into a null return, whether it comes from a missing
 * config value, a key or IV of unusable length, or bad padding.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.util.Base64;

import com.norreren.claptofindphone.Activity.activities.SplashActivity;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptionTokenData {

    public static String serverIvPrefKey = "server_iv";
    public static String mainServerIv;

    public static String secretKeyPrefKey = "secret_key";
    public static String mainKey;

    public static String decrypt(String encrypted) {
        try {
            // Remote config must already be set up on SplashActivity before this runs. The fetched
            // values are also kept in the public static fields.
            mainServerIv = SplashActivity.remoteConfig.getString(serverIvPrefKey);
            mainKey = SplashActivity.remoteConfig.getString(secretKeyPrefKey);

            IvParameterSpec iv = new IvParameterSpec(mainServerIv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(mainKey.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
