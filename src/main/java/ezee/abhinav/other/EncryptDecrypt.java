package ezee.abhinav.other;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with PKCS5 padding. The first 16 characters of the key string, as UTF-8
 * bytes, are both the key and the IV, and the cipher text travels as Base64 without line breaks.
 * The server encrypts the theory question columns the same way, and the scheme is deterministic:
 * with key "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ", "" always gives "EuJtjmL3/iD2HYfR1SyO6g==" and
 * " " gives "8Suf76pi7J4irkpW4pHrsg==", which is how absent options are recognised.
 */
public class EncryptDecrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Returns "" for a null text, and also when encryption fails.
     */
    public static String Encrypt(String plainText, String key) {
        if (plainText == null) {
            return "";
        }
        try {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" for a null text and for text that is not valid Base64 or does not decrypt with
     * this key. Base64 with line breaks is accepted.
     */
    public static String Decrypt(String cipherText, String key) {
        if (cipherText == null) {
            return "";
        }
        try {
            byte[] encrypted = Base64.decode(cipherText, Base64.DEFAULT);
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(encrypted), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.substring(0, 16).getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
