/*
 * Posts a caller-built JsonArray of assessor image data to
 * URLHelper.URL_UPLOAD_ASSESSOR_IMGE_DATA. For each entry of the UploadAssessorImgResult reply
 * that carries neither code "105" nor "107", it passes ServerId and Request_Id to
 * db.updateAssessorImage. uploadDataToServer is the interactive path and needs the constructor
 * taking OnResultDataUpload, since only that one creates the progress dialog.
 * uploadDataToServerService is the silent path and needs the constructor taking
 * OnResultDataUploader. Either way, processing stops at the first coded entry, leaving earlier
 * rows updated.
 */
package ezee.abhinav.webservices_upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadAssessorImageData {
    DatabaseHelper db;
    /**
     * When false, uploadDataToServer shows no dialog and calls no listener method; only its toasts
     * and database writes remain.
     */
    boolean show_progress;
    OnResultDataUpload listener;
    OnResultDataUploader listeners;
    Context activity;
    private ArrayList<String> al_unsynced_req_code;
    private ProgressDialog progressDialog;

    public UploadAssessorImageData(Context activity, boolean show_progress, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
        this.show_progress = show_progress;
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * Leaves listener and progressDialog null; use it with uploadDataToServerService.
     */
    public UploadAssessorImageData(Context activity, boolean show_progress, OnResultDataUploader listener) {
        this.activity = activity;
        this.listeners = listener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
        this.show_progress = show_progress;

    }


    /**
     * Shows no dialog or toast. A null response, an empty array or a parse error report failure.
     */
    public void uploadDataToServerService(JsonArray result) {

        String uri_upload = URLHelper.URL_UPLOAD_ASSESSOR_IMGE_DATA;
        System.out.println("Hitting URL FROM SERVICE=> " + uri_upload);
        CommonAsync uploadAsync = new CommonAsync(uri_upload, result, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jObj = new JSONObject(output);
                        // The reply must hold UploadAssessorImgResult. A missing key, a missing
                        // field in an entry or a database exception goes to the catch and reports
                        // failure.
                        JSONArray errArray = jObj.getJSONArray("UploadAssessorImgResult");
                        boolean error_flag;
                        if (errArray.length() > 0) {
                            error_flag = false;
                            // Error and NoData are both read before the check, so each entry must
                            // have both keys. Example: if entry A is accepted and entry B has
                            // NoData "107", A's row is written, the loop stops at B, and
                            // onResultAssesorDataUploadFailed is called once after the loop.
                            for (int j = 0; j < errArray.length(); j++) {
                                JSONObject err_jobj = errArray.getJSONObject(j);
                                String error = err_jobj.getString("Error");
                                String nonData = err_jobj.getString("NoData");
                                if (error.equals("105") || nonData.equals("107")) {
                                    error_flag = true;
                                    break;
                                } else {
                                    // Both keys are required on accepted entries, and they are
                                    // passed server id first, request id second.
                                    String server_id = err_jobj.getString("ServerId");
                                    String req_id = err_jobj.getString("Request_Id");
                                    db.updateAssessorImage(server_id, req_id);
                                }
                            }
                            // Success is reported only when every entry was written.
                            if (!error_flag) {
                                listeners.onResultAssesorDataUploaded();
                            } else {
                                listeners.onResultAssesorDataUploadFailed();
                            }
                        } else {
                            listeners.onResultAssesorDataUploadFailed();
                        }
                    } else {
                        listeners.onResultAssesorDataUploadFailed();
                    }
                } catch (Exception e) {
                    Log.i("parse_err", "" + e);
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listeners.onResultAssesorDataUploadFailed();
                }
            }
        });
        uploadAsync.execute();

    }

    /**
     * Shows the dialog only when show_progress is set, but dismisses it on every path regardless.
     */
    public void uploadDataToServer(JsonArray result) {
        if (show_progress) {
            progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
            progressDialog.show();
        }
        String uri_upload = URLHelper.URL_UPLOAD_ASSESSOR_IMGE_DATA;
        System.out.println("Hitting URL => " + uri_upload);
        CommonAsync uploadAsync = new CommonAsync(uri_upload, result, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jObj = new JSONObject(output);
                        JSONArray errArray = jObj.getJSONArray("UploadAssessorImgResult");
                        boolean error_flag;
                        if (errArray.length() > 0) {
                            error_flag = false;
                            for (int j = 0; j < errArray.length(); j++) {
                                JSONObject err_jobj = errArray.getJSONObject(j);

                                String NoData = err_jobj.getString("NoData");
                                String error = err_jobj.getString("Error");

                                // Only "105" shows a toast; "107" stops the loop silently.
                                if (error.equals("105")) {
                                    error_flag = true;
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                } else if (NoData.equals("107")) {
                                    error_flag = true;
                                    progressDialog.dismiss();
                                    break;
                                } else {
                                    String server_id = err_jobj.getString("ServerId");
                                    String req_id = err_jobj.getString("Request_Id");
                                    db.updateAssessorImage(server_id, req_id);
                                }
                            }
                            // With an error flag, an empty array or a null output, this method
                            // calls no listener method. The listener is reached only on success or
                            // an exception, and in both cases only when show_progress is true.
                            if (!error_flag) {
                                progressDialog.dismiss();
                                if (show_progress) {
                                    Toast.makeText(activity, "Assessor Info Uploaded", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploaded();
                                }
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.i("parse_err", "" + e);
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    progressDialog.dismiss();
                    if (show_progress) {
                        listener.onResultDataUploadFailed();
                    }
                }
            }
        });
        uploadAsync.execute();
    }

    public interface OnResultDataUpload {
        void onResultDataUploaded();

        void onResultDataUploadedNoData();

        void onResultDataUploadFailed();
    }

    /**
     * Callbacks for uploadDataToServerService. Success follows only after every entry is written;
     * failure covers a null output, an empty array, a coded entry or an exception.
     */
    public interface OnResultDataUploader {
        void onResultAssesorDataUploaded();

        void onResultAssesorDataUploadedNoData();

        void onResultAssesorDataUploadFailed();
    }
}
