/*
 * Sends an entered OTP, together with the stored registration details, to the verification
 * endpoint and reports the outcome through the listener. verify_otp wraps one request object in a
 * JSON array and posts it, and the callback reads only the first entry of the reply. Status "1"
 * means success. Error "105", any other status, an empty or null reply, and a parse failure each
 * report failure, most of them with a toast.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyOTPService {

    public Activity activity;
    DatabaseHelper db;
    OnOTPVerify listener;

    public VerifyOTPService(Activity activity, OnOTPVerify otpVerify){
        this.activity = activity;
        this.listener = otpVerify;
        db = new DatabaseHelper(activity);
    }

    /**
     * If no registration record is stored, nothing is sent and neither callback fires, so the
     * caller gets no answer.
     */
    public void verify_otp(String otp) {

        final RegBean regBean = db.getRegistrationDetails();

        if(regBean != null){

            JsonArray jArray = new JsonArray();
            JsonObject jObjMain = new JsonObject();
            jObjMain.addProperty("AppKeyword", "EZEEEXAM");
            // The string concatenation turns the device id into text, which gives "null" when the
            // id is null.
            jObjMain.addProperty("IMEINumber", ""+regBean.getDeviceId());
            jObjMain.addProperty("Id", "1");
            jObjMain.addProperty("mobileNo", regBean.getUser_mobile_no());
            jObjMain.addProperty("RefMobileNumber", "0");
            jObjMain.addProperty("OTP", otp);
            jObjMain.addProperty("Latitude", regBean.getLatitude());
            jObjMain.addProperty("Longitude",regBean.getLongitude());
            // The server takes an array, so the single request object is wrapped in one.
            jArray.add(jObjMain);

            String url = URLHelper.URL_VERIFY_OTP;
            System.out.println("Hitting URl=> "+url);

            CommonAsync.AsyncResponse asyncResponse = new CommonAsync.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        System.out.println("Output=> "+output);
                        if(output != null){

                            JSONObject jsonObject = new JSONObject(output);
                            JSONArray json_array = jsonObject.getJSONArray("CheckEzeeExamOtpResult");

                            if (json_array.length() > 0) {
                                // Only the first entry is read, and any further entries are
                                // ignored.
                                JSONObject jsonObj = json_array.getJSONObject(0);
                                if(jsonObj.getString("Error").equals("105")) {
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onOTPVerifyFailed();
                                }
                                else {
                                    // The value is not kept, but getString throws when "Id" is
                                    // missing. That sends the reply to the catch block as a
                                    // failure.
                                    jsonObj.getString("Id");
                                    String status = jsonObj.getString("status");
                                    // Only the exact string "1" counts as verified. Any other
                                    // status, such as "0", shows "Invalid OTP".
                                    if(status.equals("1"))
                                        listener.onOTPVerifyComplete();
                                    else {
                                        Toast.makeText(activity, "Invalid OTP", Toast.LENGTH_SHORT).show();
                                        listener.onOTPVerifyFailed();
                                    }
                                }
                            }
                            else
                                listener.onOTPVerifyFailed();

                        }
                        else{
                            Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            listener.onOTPVerifyFailed();
                        }

                    } catch (Exception e) {
                        // Malformed JSON, a missing key, or an exception thrown inside a callback
                        // ends here and is reported as a failure.
                        e.printStackTrace();
                        Toast.makeText(activity, "Error while Verifying OTP", Toast.LENGTH_SHORT).show();
                        System.out.println("PARSE EXCEPTION=> " + e);
                        listener.onOTPVerifyFailed();
                    }
                }
            };

            CommonAsync commonAsync = new CommonAsync(url, jArray, asyncResponse);
            commonAsync.execute();

        }
    }

    /**
     * Each reply path, once the request is sent, ends in one of these two callbacks.
     */
    public interface OnOTPVerify{
        void onOTPVerifyComplete();
        void onOTPVerifyFailed();
    }

}
