/*
 * Posts a password-change payload built by the caller to URLHelper.URL_CHANGE_PASS through
 * CommonAsync. It then turns the entries of the reply's ChangePasswordResult into OnPassChange
 * calls and toasts shown on the held Activity.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonArray;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangePass {

    public Activity activity;
    DatabaseHelper db;
    OnPassChange onPassChange;


    public ChangePass(Activity activity, OnPassChange onPassChange) {
        this.activity = activity;
        this.onPassChange = onPassChange;
        db = new DatabaseHelper(activity);

    }

    public interface OnPassChange {
        void onSuccess();

        void onFailed();
    }


    /**
     * The array is sent unchanged, so the caller decides its contents and shape.
     */
    public void changeUserPass(JsonArray array) {


        String URL = URLHelper.URL_CHANGE_PASS;
        System.out.println("Hitting URl=> " + URL);
        CommonAsync changePassAsync = new CommonAsync(URL, array, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                JSONArray changePassJArray;
                try {
                    if (output != null) {
                        JSONObject changePass_jobject = new JSONObject(output);
                        changePassJArray = changePass_jobject.getJSONArray("ChangePasswordResult");
                        if (changePassJArray.length() > 0) {

                            // Entries are checked in order. Error "105" fails. Status "107" fails
                            // with the old-password message. Status "104" succeeds, and any other
                            // status is skipped. Only the two failure cases break the loop, so two
                            // entries with status "104" call onSuccess twice.
                            for (int i = 0; i < changePassJArray.length(); i++) {
                                JSONObject innerobject = changePassJArray.getJSONObject(i);
                                String Error = innerobject.getString("Error");
                                // Every entry must carry both Error and status. A missing key
                                // throws and is handled in the catch block as a failure.
                                String status = innerobject.getString("status");

                                if (Error.equals("105")) {
                                    onPassChange.onFailed();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    break;

                                } else if (status.equals("107")) {
                                    onPassChange.onFailed();
                                    Toast.makeText(activity, "Old Password Not Matched", Toast.LENGTH_SHORT).show();
                                    break;
                                } else if (status.equals("104")) {

                                    onPassChange.onSuccess();

                                }

                            }
                        }
                    } else {
                        // When the request produced no response text, the generic something_wrong
                        // string is shown and the change is reported as failed.
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        onPassChange.onFailed();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "Parse Error while Login Details", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + ex);
                    onPassChange.onFailed();
                }

            }
        });
        changePassAsync.execute();
    }

}
