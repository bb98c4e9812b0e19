/*
 * Uploads request-code details supplied by the caller and reports the server id that comes back,
 * showing a progress dialog while the request runs. updateRequestCodeDetails shows the dialog and
 * passes the JSON array and the URL to CommonAsync. processFinish then walks the
 * UpdateRequestCodeResult array and stops at the first "105" error. Every path through
 * processFinish dismisses the dialog and calls the listener.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.JsonArray;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateReqGenerationDetails {

    ProgressDialog progressDialog;
    Activity activity;
    OnReqCodeDetailsUpdated listener;
    DatabaseHelper db;

    public UpdateReqGenerationDetails(Activity activity,OnReqCodeDetailsUpdated listener) {
        this.activity = activity;
        this.listener = listener;
        progressDialog = new ProgressDialog(activity);
        db = new DatabaseHelper(this.activity);
    }

    public void updateRequestCodeDetails(JsonArray input_arr){
        progressDialog.setMessage(activity.getResources().getString(R.string.updating_details));
        progressDialog.show();

        String url = URLHelper.URL_UPDATE_REQ_CODE_DETAILS;
        System.out.println("Updating Request code details => " + url);
        System.out.println("Updating Request Input => " + input_arr.toString());
        CommonAsync asyncGetData = new CommonAsync(url, input_arr, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if(output!=null) {
                        JSONObject JO = new JSONObject(output);
                        JSONArray JA = JO.getJSONArray("UpdateRequestCodeResult");
                        if (JA.length() > 0) {
                            boolean error_flag = false;
                            int serverID_int = 0;
                            // serverID_int holds the ServerId of the last element that parsed. A
                            // missing or non-numeric ServerId is swallowed and keeps the earlier
                            // value. Example: ServerIds "12" then "abc" end with 12, so success is
                            // reported with "12".
                            for(int j=0;j<JA.length();j++) {
                                JSONObject jsonObject = JA.getJSONObject(j);
                                if (jsonObject.getString("Error").equals("105")) {
                                    //Server Error
                                    Toast.makeText(activity, "Server Error while updating request code details", Toast.LENGTH_SHORT).show();
                                    listener.onReqCodeDtlsUpdateFailed();
                                    // error_flag stops the checks after the loop from reporting
                                    // this failure a second time.
                                    error_flag = true;
                                    break;
                                } else {
                                    try {
                                        String deviceID = jsonObject.getString("LocalId");
                                        String serverID = jsonObject.getString("ServerId");
                                        serverID_int = Integer.parseInt(serverID);
                                    }catch (Exception e){}

                                }
                            }
                            // Success needs no "105" error and a positive id. An all-zero or
                            // unparsable set of ids reports failure instead.
                            if (!error_flag && serverID_int > 0) {
                                //check server Id
                                listener.onReqCodeDtlsUpdated(""+serverID_int);
                            } else if (!error_flag) {
                                listener.onReqCodeDtlsUpdateFailed();
                            }
                        }else {
                            listener.onReqCodeDtlsUpdateFailed();
                        }
                        // On this path the dialog is dismissed only after the listener has run.
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onReqCodeDtlsUpdateFailed();
                        progressDialog.dismiss();
                    }
                }catch (Exception e){
                    // This catch dismisses the dialog and reports the failure.
                    e.printStackTrace();
                    Toast.makeText(activity, "Error while Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> "+e);
                    progressDialog.dismiss();
                    listener.onReqCodeDtlsUpdateFailed();

                }
            }
        });
        asyncGetData.execute();
    }

    public interface OnReqCodeDetailsUpdated{
        void onReqCodeDtlsUpdated(String result);
        void onReqCodeDtlsUpdateFailed();

    }

}
