/*
 * Posts a prepared request body to the resend-OTP endpoint on a background thread. It then turns
 * the reply into one of the three SendOTPService.OnOTPSent callbacks on the UI thread.
 * doInBackground stores the raw reply in res, or the text "error" if an exception is thrown.
 * onPostExecute parses that text as a JSON object whose ResendAppOtpResult field holds a JSON
 * array written as a string. The body is written exactly as given, so the caller must build it in
 * the shape the server expects.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ezee.abhinav.other.URLHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResentOTPService extends AsyncTask<String,Void,String> {

    /**
     * Raw reply text. It stays null when the server answers with anything other than 200 and no
     * exception is thrown, and onPostExecute then ends in its catch and reports a failure.
     */
    String res;
    Context mContext;
    int what;
    Activity activity;
    SendOTPService.OnOTPSent sendToTarget;
    /**
     * Sent as the whole POST body; doInBackground ignores the arguments passed to execute.
     */
    String requestBody;
    public ResentOTPService(Context Context,Activity activity,String Input
            ,SendOTPService.OnOTPSent mToTarget){
        this.mContext = Context;
        this.activity = activity;
        this.requestBody  = Input;
        this.sendToTarget = mToTarget;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(URLHelper.RESEND_OTP);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();
            Writer writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
            try {
                writer.write(requestBody);
            } finally {
                // Closing the writer flushes the body before getResponseCode below completes the
                // exchange.
                writer.close();
            }
            int responseCode = conn.getResponseCode();
            System.out.println("Response code: " + responseCode);
            // Only a 200 reply is read. Any other code skips reading the body and leaves res
            // unchanged.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                try {
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                } finally {
                    reader.close();
                }
                res = result.toString();


            }
        } catch (Exception e) {
            e.printStackTrace();
            // "error" does not contain "ResendAppOtpResult"; onPostExecute reports it as a
            // failure.
            res = "error";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{

            Log.i("DATA REACH SUCCESS..!!!"," "+s);
            // A null s throws here, and the catch reports failure. Text that is neither this
            // result nor "error" reaches no listener method at all.
            if (s.contains("ResendAppOtpResult")){
                JSONObject jsn = new JSONObject(s);
                s = jsn.getString("ResendAppOtpResult");
                String Error = "";
                String status = "";
                String OTP  = "";
                JSONArray jsn_arr = new JSONArray(s);
                // Each pass overwrites the three values, so only the last element counts. An empty
                // array leaves Error as "", which sends control to the failure branch.
                for (int i =0 ; i < jsn_arr.length() ; i ++){
                    JSONObject obj = jsn_arr.getJSONObject(i);
                    Error = obj.getString("Error");
                    status = obj.getString("status");
                    OTP  = obj.getString("OTP");
                    Log.e("res"," "+status);
                }
                // Example: Error "null", OTP "4821" and status "1" give onOTPSentComplete. OTP
                // "0", or status "5", gives onOTPAlreadyVerified instead, and any other Error
                // value gives onOTPSentFailed.
                if (Error.equals("null")){
                    if (OTP.equals("0")){
                        Log.i("DATA REACH FAILD "," "+Error);
                        sendToTarget.onOTPAlreadyVerified();
                    }else {
                        if (status.equals("5")) {
                            sendToTarget.onOTPAlreadyVerified();
                        } else {
                            Log.i("DATA REACH FAILD ", " " + Error);
                            sendToTarget.onOTPSentComplete();
                        }
                    }
                }else {
                    sendToTarget.onOTPSentFailed();
                    Log.i("DATA REACH FAILD "," "+Error);
                }
            } else if (s.equals("error")) {
                sendToTarget.onOTPSentFailed();
            }
        }catch (Exception e){
            e.printStackTrace();
            sendToTarget.onOTPSentFailed();
        }
    }
}
