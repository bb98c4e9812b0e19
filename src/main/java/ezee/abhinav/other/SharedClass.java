/*
 * Reads and writes string values in several private SharedPreferences files, one file per pair of
 * save and load methods, keyed by the name the caller passes. Saves use apply, which updates
 * memory at once and writes to disk in the background. Loads return a fixed default when the key
 * is absent, which callers must check for.
 */
package ezee.abhinav.other;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedClass {

    Context mContext;

    public SharedClass(Context mContext) {
        this.mContext = mContext;
    }

    public void saveSharedPrefrences(String sharname, String ctrlname) {
        // Both methods use the ExistingAssessor file; a missing key loads as "not".
        mContext.getSharedPreferences("ExistingAssessor", Context.MODE_PRIVATE).edit().putString(sharname, ctrlname).apply();
    }

    public String loadSpinnerSharedPrefrences(String getPositionPrefrences) {
        SharedPreferences getSpinner = mContext.getSharedPreferences("ExistingAssessor", Context.MODE_PRIVATE);
        return getSpinner.getString(getPositionPrefrences, "not");
    }

    public void saveLoginPrefrences(String sharname, String ctrlname) {
        // The file name is the value of OtherConstants.LOGIN_DONE, which is login_done.
        mContext.getSharedPreferences(OtherConstants.LOGIN_DONE, Context.MODE_PRIVATE).edit().putString(sharname, ctrlname).apply();
    }

    public String loadLoginPrefrences(String getPositionPrefrences) {
        SharedPreferences getSpinner = mContext.getSharedPreferences(OtherConstants.LOGIN_DONE, Context.MODE_PRIVATE);
        return getSpinner.getString(getPositionPrefrences, "not");
    }

    public void saveAssessorImagePrefrences(String sharname, String ctrlname) {
        mContext.getSharedPreferences("assessor_image", Context.MODE_PRIVATE).edit().putString(sharname, ctrlname).apply();
    }

    public String loadAssessorImagePrefrences(String getPositionPrefrences) {
        SharedPreferences getSpinner = mContext.getSharedPreferences("assessor_image", Context.MODE_PRIVATE);
        return getSpinner.getString(getPositionPrefrences, "not");
    }

    /**
     * Clears every key in the file named by the argument, not only the assessor image file; commit
     * writes synchronously.
     */
    public void clearAssessorImage(String imageShared)
    {
        SharedPreferences setSharedImage=mContext.getSharedPreferences(imageShared, mContext.MODE_PRIVATE);
        setSharedImage.edit().clear().commit();
    }

    /**
     * Reads the spinner_value file, which no method of this class writes; a missing key gives
     * "no".
     */
    public String bindSpinnerValue(String getPositionPrefrences) {
        SharedPreferences getSpinner = mContext.getSharedPreferences("spinner_value", Context.MODE_PRIVATE);
        return getSpinner.getString(getPositionPrefrences, "no");
    }

    public void savestatusValue(String sharname, String ctrlname) {
        mContext.getSharedPreferences("status", Context.MODE_PRIVATE).edit().putString(sharname, ctrlname).apply();
    }

    public String statusValue(String getPositionPrefrences) {
        SharedPreferences getSpinner = mContext.getSharedPreferences("status", Context.MODE_PRIVATE);
        return getSpinner.getString(getPositionPrefrences, "0");
    }

    /**
     * Uses the same file and default as statusValue, so the two return identical values for the
     * same key.
     */
    public String loadCurrentReqCode(String getStatusPrefrences) {
        SharedPreferences getSpinner = mContext.getSharedPreferences("status", Context.MODE_PRIVATE);
        return getSpinner.getString(getStatusPrefrences, "0");
    }

    public void saveLanguagePreference(String Language,String languagevalue){

        mContext.getSharedPreferences("language_preference", Context.MODE_PRIVATE).edit().putString(Language,languagevalue).apply();

    }

    public String loadLanguagePreference(String getlanguage){

        SharedPreferences getSpinner = mContext.getSharedPreferences("language_preference", Context.MODE_PRIVATE);
        // Falls back to English ("en") when no language has been saved.
        return getSpinner.getString(getlanguage, OtherConstants.LANGUAGE_ENGLISH);

    }


}
