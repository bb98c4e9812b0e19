package ezee.abhinav.other;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Field checks used by the forms before saving or sending.
 */
public class Validations {

    /**
     * True when the field holds nothing but whitespace.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * A 10-digit Indian mobile number: exactly ten digits, the first one 6 to 9.
     */
    public static boolean isValidMobileNo(String mobile) {
        return mobile != null && mobile.matches("[6-9][0-9]{9}");
    }

    public static boolean isEmailAddressValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
