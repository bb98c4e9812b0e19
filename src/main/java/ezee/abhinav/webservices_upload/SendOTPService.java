/*
 * Asks the server to send an OTP for the registered user and reports the outcome through
 * OnOTPSent. sent_otp reads the stored registration and builds a one-element JSON array holding a
 * fixed app keyword, the device id and the mobile number. It passes that array and the send-OTP
 * URL to CommonAsync. processFinish then reads only the first element of
 * AllEzeeTestInsertOTPResult to choose the callback. ResentOTPService reports its resend results
 * through the same OnOTPSent interface.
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

public class SendOTPService {

    public Activity activity;
    DatabaseHelper db;
    OnOTPSent listener;


    public SendOTPService(Activity activity,OnOTPSent listener){
        this.activity = activity;
        this.listener = listener;
        db  = new DatabaseHelper(activity);
    }

    public void sent_otp(){
        RegBean obj = db.getRegistrationDetails();
        // With no stored registration, nothing is sent and no listener method is called.
        if (obj != null) {
            JsonArray arr = new JsonArray();
            JsonObject obj1 = new JsonObject();
            obj1.addProperty("AppKeyword", "EZEEEXAM");
            obj1.addProperty("IMEINumber", "" + obj.getDeviceId());
            obj1.addProperty("Id", "" + 1);
            obj1.addProperty("MobileNumber", obj.getUser_mobile_no());
            obj1.addProperty("RefMobileNumber", "" + 0);
            arr.add(obj1);

            String url = URLHelper.URL_SEND_OTP;
            System.out.println("Hitting URl=> " + url);
            // Every path through processFinish, including the catch, ends by calling the listener.
            CommonAsync asyncGetData = new CommonAsync(url, arr, new CommonAsync.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        if (output != null) {
                            JSONObject JO = new JSONObject(output);
                            JSONArray JA = JO.getJSONArray("AllEzeeTestInsertOTPResult");
                            if (JA.length() > 0) {
                                JSONObject jsonObject = JA.getJSONObject(0);
                                // Error "105" marks a server-side failure. Any other Error value
                                // means the remaining fields are read.
                                if (jsonObject.getString("Error").equals("105")) {
                                    //Server Error
                                    Toast.makeText(activity, "Error while sending otp", Toast.LENGTH_SHORT).show();
                                    listener.onOTPSentFailed();
                                } else {
                                    jsonObject.getString("LocalId");
                                    String serverID = jsonObject.getString("ServerId");

                                    String status  = jsonObject.getString("status");
                                    String otp  = jsonObject.getString("OTP");

                                    // The order of checks matters: OTP "0", or status "5", means
                                    // already verified, and otherwise a positive ServerId means
                                    // sent. Example: OTP "1234", status "1" and ServerId "57" give
                                    // onOTPSentComplete, while ServerId "0" gives onOTPSentFailed.
                                    if (otp.equals("0")){
                                        listener.onOTPAlreadyVerified();
                                    }else {

                                        if (status.equals("5")){
                                            listener.onOTPAlreadyVerified();
                                        }else {
                                            //check server Id
                                            long sId_long = Long.parseLong(serverID);
                                            // A non-numeric ServerId makes parseLong above throw
                                            // NumberFormatException, which the catch reports as a
                                            // parse error.
                                            if (sId_long > 0) {
                                                listener.onOTPSentComplete();
                                            } else {
                                                listener.onOTPSentFailed();
                                            }
                                        }
                                    }

                                }
                            }else {
                                listener.onOTPSentFailed();
                            }
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            listener.onOTPSentFailed();
                        }
                    }catch (Exception e){
                        // On a parse error a toast is shown and the listener is told the send failed.
                        e.printStackTrace();
                        Toast.makeText(activity, "Parse Error while Sending OTP", Toast.LENGTH_SHORT).show();
                        System.out.println("PARSE EXCEPTION=> "+e);
                        listener.onOTPSentFailed();
                    }
                }
            });
            asyncGetData.execute();

        }
    }

    /**
     * Callers of both SendOTPService and ResentOTPService implement these three outcomes.
     */
    public interface OnOTPSent{
        void onOTPSentComplete();
        void onOTPSentFailed();
        void onOTPAlreadyVerified();
    }

}
