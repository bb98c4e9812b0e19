/*
 * Posts an already built JsonArray to URLHelper.URL_UPLOAD_ASSESOR_FORM through CommonAsync while
 * a non-cancelable progress dialog is shown. It then turns each entry of the UploadRecordResult
 * reply into a call on OnResultDataUpload. The dialog is created in the constructor and dismissed
 * on every path of the response handler.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.JsonArray;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadAssesorForm {
    Activity activity;
    OnResultDataUpload listener;
    DatabaseHelper db;
    private ProgressDialog progressDialog;
    private int call_no = 0;
    private int no_of_calls_remain;
    private ArrayList<String> al_unsynced_req_code;

    public UploadAssesorForm(Activity activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * The dialog is shown before the request and stays up until processFinish dismisses it.
     */
    public void uploadDataToServer(JsonArray result) {
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.show();
        progressDialog.setCancelable(false);
        String uri_upload = URLHelper.URL_UPLOAD_ASSESOR_FORM;
        System.out.println("Hitting URL => " + uri_upload);
        CommonAsync uploadAsync = new CommonAsync(uri_upload, result, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jObj = new JSONObject(output);
                        JSONArray errArray = jObj.getJSONArray("UploadRecordResult");
                        if (errArray.length() > 0) {
                            for (int j = 0; j < errArray.length(); j++) {
                                JSONObject err_jobj = errArray.getJSONObject(j);

                                // Every entry must carry both Error and NoData, or getString
                                // throws into the catch and reports failure.
                                String error = err_jobj.getString("Error");

                                String nodata = err_jobj.getString("NoData");
                                // Error is checked before NoData, so an entry holding both "105"
                                // and "107" reports failure. Either check stops the loop.
                                if (error.equals("105")) {
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    break;
                                } else if (nodata.equals("107")) {
                                    listener.onResultDataUploadedNoData();
                                    break;
                                } else {
                                    // Entries with neither code do not stop the loop, so a reply
                                    // with several entries calls the listener once per entry.
                                    // Example: ActiveStatus "1" then "0" calls
                                    // onResultDataUploaded and then onResultDataUploadedNoAvail.
                                    if (err_jobj.getString("ActiveStatus").equals("1")) {
                                        listener.onResultDataUploaded();
                                    } else {
                                        listener.onResultDataUploadedNoAvail();
                                    }
                                }
                            }

                        } else {
                            listener.onResultDataUploadFailed();
                        }
                        // Dismissed after the listener calls, so those callbacks run while the
                        // dialog is still showing.
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(activity, "Error while uploading assessor form", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }

            }
        });
        uploadAsync.execute();
    }

    /**
     * onResultDataUploadedNoAvail is chosen for any entry whose ActiveStatus is anything other
     * than "1".
     */
    public interface OnResultDataUpload {
        void onResultDataUploaded();

        void onResultDataUploadedNoData();

        void onResultDataUploadedNoAvail();

        void onResultDataUploadFailed();
    }
}
