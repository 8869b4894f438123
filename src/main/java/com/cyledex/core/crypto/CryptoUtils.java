/*
 * Static helpers that turn strings into a hex digest and decrypt Base64 text with a symmetric
 * cipher. The algorithm names are built from resource strings at call time rather than written in
 * the code. hashValue and decrypt do not depend on each other; decrypt uses buildKey to wrap the
 * raw key bytes in a key spec named by the same transformation string. Every failure path ends in
 * a null return instead of an exception, so callers must check the result for null.
 */
package com.cyledex.core.crypto;

import com.cyledex.core.ConfigKeys;
import com.cyledex.core.utils.ResourceHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class CryptoUtils {
    /**
     * Hashes <code>mySecretKey</code>, <code>existingHash</code> and <code>plainText</code>, joined in that order,
     * with the digest algorithm named by the resource strings and encodes the digest.
     * @return the encoded hash, or null if the algorithm is not available.
     */

    public static String hashValue(String existingHash, String plainText, String mySecretKey) {
        String hashEngine = ResourceHelper.getString(ConfigKeys.ParamKeys.facebook_param_m) + ResourceHelper.getString(ConfigKeys.ParamKeys.mParamD) + ResourceHelper.getString(ConfigKeys.ParamKeys.stnCountsParam);
        // The key comes first, then the existing hash, then the plain text; changing this order
        // changes every digest, so stored hashes would stop matching. A null argument throws
        // NullPointerException here, before any try block.
        String temp = mySecretKey.concat(existingHash.concat(plainText));
        // Starts as an empty array, so if UTF-8 encoding were unavailable the digest would be
        // taken over zero bytes rather than failing.
        byte[] staticSalt = new byte[0];
        try {
            staticSalt = temp.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String hashedPassword = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(hashEngine);
            byte[] hash = messageDigest.digest(staticSalt);
            // Each digest byte becomes two lowercase hex characters, so a 32-byte digest gives a
            // 64-character string.
            hashedPassword = new String(Hex.encodeHex(hash));

        } catch (NoSuchAlgorithmException e) {

        }
        return hashedPassword;
    }

    public static String decrypt(String dataToDecrypt, String key) {
        // The transformation is the two resource strings followed by a literal S. It is passed
        // both to Cipher.getInstance and, through buildKey, as the key algorithm.
        String transformation = ResourceHelper.getString(ConfigKeys.ParamKeys.facebook_param_a) + ResourceHelper.getString(ConfigKeys.ParamKeys.mParamE) + "S";
        byte[] encryptedData = Base64.decodeBase64(dataToDecrypt.getBytes());
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // Any exception from the lookup, init or doFinal, such as an unknown transformation,
            // an unsuitable key length or bad padding, is caught below and leaves result null.
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key, transformation));
            byte[] decryptedData = cipher.doFinal(encryptedData);
            result = new String(decryptedData);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Build a {@link javax.crypto.SecretKey SecretKey} from the given <code>key</code>.
     * @param key The password from which you want to create an {@link javax.crypto.SecretKey SecretKey}.
     * @return a {@link javax.crypto.spec.SecretKeySpec SecretKeySpec} to use in encryption and decryption, or null on failure.
     */
    public static SecretKeySpec buildKey(String key, String algorithm) {
        SecretKeySpec keySpec = null;
        try {
            // The spec uses the key string's bytes as they are, with no hashing or padding, so
            // their length must already suit the cipher.
            keySpec = new SecretKeySpec(key.getBytes(), algorithm);
        } catch (Exception exc) {
        }
        return keySpec;
    }

}
