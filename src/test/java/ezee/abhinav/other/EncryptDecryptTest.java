/*
 * Checks EncryptDecrypt with one fixed key: known ciphertexts for empty and single-space text, and
 * a round trip through text that includes Devanagari letters.
 */
package ezee.abhinav.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptDecryptTest {

    private static final String KEY = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Test
    public void absentOptionsHaveTheCiphertextsTheDatabaseComparesWith() {
        assertEquals("EuJtjmL3/iD2HYfR1SyO6g==", EncryptDecrypt.Encrypt("", KEY));
        assertEquals("8Suf76pi7J4irkpW4pHrsg==", EncryptDecrypt.Encrypt(" ", KEY));
    }

    @Test
    public void decryptReversesEncryptAndGivesEmptyTextForBadInput() {
        String text = "Which tool measures voltage? \u092e\u0930\u093e\u0920\u0940";
        assertEquals(text, EncryptDecrypt.Decrypt(EncryptDecrypt.Encrypt(text, KEY), KEY));
        // Null and non-Base64 input both give an empty string instead of an exception.
        assertEquals("", EncryptDecrypt.Decrypt(null, KEY));
        assertEquals("", EncryptDecrypt.Decrypt("not base64 at all", KEY));
    }
}
