/*
 * Sends login credentials built by the caller to URLHelper.URL_APP_LOGIN. If the server accepts
 * them, the user profile it returns is stored as the local registration record. loginUser passes
 * the array to CommonAsync. processFinish reads UploadTabDetailsNew1Result and rejects the first
 * entry that matches an error code or an OtherConstants status. Otherwise it builds a RegBean from
 * the reply plus the imei and coordinates given by the caller. Every path through processFinish
 * ends in onLoginComplete or onLoginFailed.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonArray;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.URLHelper;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogInService {


    public Activity activity;
    DatabaseHelper db;
    OnLoginDone onLoginDone;


    public LogInService(Activity activity, OnLoginDone onLoginDone) {
        this.activity = activity;
        this.onLoginDone = onLoginDone;
        db = new DatabaseHelper(activity);

    }

    public interface OnLoginDone {
        void onLoginComplete();

        void onLoginFailed();

    }


    /**
     * imei, latitude and longitude are not added to the request. They are only copied into the
     * RegBean stored after a successful reply.
     */
    public void loginUser(JsonArray array, String imei, String latitude, String longitude) {


        String URL = URLHelper.URL_APP_LOGIN;
        System.out.println("Uploading login details => " + URL);
        CommonAsync loginAsync = new CommonAsync(URL, array, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                JSONArray loginJArray;
                try {
                    if (output != null) {
                        JSONObject login_jobject = new JSONObject(output);
                        loginJArray = login_jobject.getJSONArray("UploadTabDetailsNew1Result");
                        if (loginJArray.length() > 0) {
                            // reg_res keeps only the return value of the last
                            // insertRegistrationDetails call.
                            long reg_res = 0;

                            // failed marks an entry that was rejected. Without it, a row inserted
                            // by an earlier entry could still count as success.
                            boolean failed = false;
                            for (int i = 0; i < loginJArray.length(); i++) {
                                JSONObject innerobject = loginJArray.getJSONObject(i);
                                String Error = innerobject.getString("Error");
                                String NoData = innerobject.getString("NoData");
                                // Every entry must contain Error, NoData and status. A missing key
                                // throws and is reported through the catch block.
                                String status = innerobject.getString("status");

                                // Checks run in this order: Error "105", NoData "107", NoData
                                // equal to INVALID_CREDENTIAL, then status against
                                // USER_NOT_REGISTERED and INCORRECT_PASSWORD ignoring case. The
                                // first match shows its toast, sets failed and stops the loop.
                                if (Error.equals("105")) {
                                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                                    failed = true;
                                    break;

                                } else if (NoData.equals("107")) {
                                    Toast.makeText(activity, "No data", Toast.LENGTH_SHORT).show();
                                    failed = true;
                                    break;
                                } else if (NoData.equals(OtherConstants.INVALID_CREDENTIAL)) {
                                    Toast.makeText(activity, "Invalid Credentials", Toast.LENGTH_SHORT).show();
                                    failed = true;
                                    break;
                                } else if (status.equalsIgnoreCase(OtherConstants.USER_NOT_REGISTERED)) {
                                    Toast.makeText(activity, "User Not Registered!", Toast.LENGTH_SHORT).show();
                                    failed = true;
                                    break;
                                } else if (status.equalsIgnoreCase(OtherConstants.INCORRECT_PASSWORD)) {
                                    Toast.makeText(activity, "Incorrect Password!", Toast.LENGTH_SHORT).show();
                                    failed = true;
                                    break;
                                } else {

                                    Calendar calendar = Calendar.getInstance();
                                    // Calendar.MONTH counts from zero, so 1 is added, and nothing
                                    // is zero-padded. For example, month index 2 with day 5 gives
                                    // year-3-5.
                                    String currentDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                                    String first_name = innerobject.getString("firstName");
                                    String last_name = innerobject.getString("lastName");
                                    String mobile_no = innerobject.getString("mobileNo");
                                    String email_id = innerobject.getString("eMailId");
                                    String address = innerobject.getString("address");
                                    String state = innerobject.getString("State");
                                    String district = innerobject.getString("District");
                                    String taluka = innerobject.getString("Taluka");
                                    String serverId = innerobject.getString("ServerId");

                                    // The current date is the first constructor argument.
                                    // Prefixing the coordinates with an empty string turns a null
                                    // value into the text "null".
                                    RegBean details = new RegBean(currentDate, first_name, last_name, mobile_no, address, email_id,
                                            "" + latitude, "" + longitude, imei);
                                    details.setState(state);
                                    details.setDistrict(district);
                                    details.setTaluka(taluka);
                                    details.setReg_Server_id(serverId);

                                    // Each accepted entry inserts a new registration row. With
                                    // several accepted entries, only the last insert decides the
                                    // outcome.
                                    reg_res = db.insertRegistrationDetails(details);


                                }

                            }
                            // Success needs a positive result from the last insert and no rejected
                            // entry. Everything else, including a loop that inserted nothing, is
                            // reported as a failure.
                            if (reg_res > 0 && !failed) {
                                onLoginDone.onLoginComplete();
                            }else {
                                onLoginDone.onLoginFailed();
                            }
                        } else {
                            onLoginDone.onLoginFailed();
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        onLoginDone.onLoginFailed();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "Parse Error while Login Details", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + ex);
                    onLoginDone.onLoginFailed();
                }

            }
        });
        loginAsync.execute();
    }

}
