/*
 * Posts an already-built JSON array of practical result details for one examinee to the
 * result-details endpoint and reports the outcome through OnResultDetailsUpload. A ProgressDialog
 * blocks the screen while CommonAsync waits. When the reply comes back, each returned server id is
 * written through DatabaseHelper against the examinee id, then the listener is told about success
 * or failure. The caller builds the payload; this class only sends it and handles the reply.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.JsonArray;

import ezee.abhinav.bean.PractResult;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadPractResultDetails {
    private ProgressDialog progressDialog;
    Activity activity;
    DatabaseHelper db;
    private ArrayList<PractResult> al_unsynced_req_code;
    private int no_of_calls_remain;
    private int call_no = 0;

    OnResultDetailsUpload listener;

    /**
     * This class calls onResultDetailsUploaded and onResultDetailsUploadFailed;
     * onResultDetailsUploadedNoData is left for the caller to use.
     */
    public interface OnResultDetailsUpload {
        void onResultDetailsUploaded();

        void onResultDetailsUploadedNoData();

        void onResultDetailsUploadFailed();
    }

    public UploadPractResultDetails(Activity activity, OnResultDetailsUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        this.al_unsynced_req_code = new ArrayList<PractResult>();

        progressDialog = new ProgressDialog(activity);
    }


    /**
     * The caller owns the payload contents; examee_id is used only to tag the database update for
     * every entry returned.
     */
    public void uploadDataToServer(JsonArray jsonarray, final String examee_id) {
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.show();
        progressDialog.setCancelable(false);

        String upload_data_url = URLHelper.URL_UPLOAD_PRACT_RESULT_DETAILS;
        System.out.println("Hitting URL => " + upload_data_url);

        CommonAsync commonAsync = new CommonAsync(upload_data_url, jsonarray, new CommonAsync.AsyncResponse() {

            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject json = new JSONObject(output);

                        // The reply is read under the same PracticalResultNewResult key as the
                        // main result upload.
                        JSONArray array = json.getJSONArray("PracticalResultNewResult");
                        if (array.length() > 0) {
                            boolean error_code_found = false;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String error_code = obj.getString("Error");

                                // An Error value of "105" stops the loop after entries before it
                                // have already been stored, and reports failure.
                                if (error_code.equals("105")) {
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDetailsUploadFailed();
                                    error_code_found = true;
                                    break;
                                }

                                String server_id = obj.getString("ServerId");

                                // Each returned ServerId is stored against the examee_id passed
                                // in, not against any id taken from the reply entry.
                                db.updatePratResultDetailsUpload(server_id, examee_id);
                            }

                            if (error_code_found == false) {
                                listener.onResultDetailsUploaded();
                            }
                        } else {
                            listener.onResultDetailsUploadFailed();
                        }
                        // Here the dialog is dismissed only after the listener has run, on
                        // success, on "105" and on an empty array alike.
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDetailsUploadFailed();
                    }

                } catch (Exception e) {
                    // Any exception, including a missing Error or ServerId key, dismisses the
                    // dialog and reports failure.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(activity, "Error While Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDetailsUploadFailed();
                }
            }
        });
        commonAsync.execute();
	}
}
