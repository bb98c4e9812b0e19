/*
 * Turns a list of AnnexResult records into a JSON array, posts it through CommonAsync to
 * URLHelper.URL_UPLOAD_ANNEX_RESULT, and reads back one result entry per record. Both upload
 * methods build the same payload and parse the same reply. uploadAnnexResult shows toasts and
 * reports to OnAnnexResultUpload, while uploadAnnexResultService shows none and reports to
 * OnAnnexResultUploader. Each method calls only the listener field set by its matching
 * constructor, so the object must be built with the interface that the chosen method uses. Entries
 * the server accepts have their LocalId and ServerId passed to the database before the outcome is
 * reported.
 */
package ezee.abhinav.webservices_upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadAnnexResult {
    DatabaseHelper db;
    OnAnnexResultUpload listener;
    OnAnnexResultUploader listeners;
    Context activity;
    ProgressDialog progressDialog;
    private String reg_mobile_no = "";
    /**
     * Holds the Download_req_id of the first record of the latest call. Both upload methods share
     * it, and their success callbacks read it when the response is handled.
     */
    private String request_code = "";

    /**
     * Pairs with uploadAnnexResult; listeners stays null.
     */
    public UploadAnnexResult(Context activity, OnAnnexResultUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    /**
     * Pairs with uploadAnnexResultService; listener stays null.
     */
    public UploadAnnexResult(Context activity, OnAnnexResultUploader listeners) {
        this.activity = activity;
        this.listeners = listeners;
        db = new DatabaseHelper(activity);
    }

    /**
     * The list must hold at least one record, because get(0) throws on an empty list before any
     * request is sent. A record whose properties fail to be added is still appended, holding
     * whatever properties were set before the exception.
     */
    public void uploadAnnexResult(ArrayList<AnnexResult> arrayList) {
        request_code = arrayList.get(0).getDownload_req_id();
        JsonArray ar_result = new JsonArray();
        for (int i = 0; i < arrayList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            try {
                // Annexture_Id is always sent as an empty string; the reply returns a ServerId for
                // each accepted record instead.
                jsonObject.addProperty("Annexture_Id", "");
                jsonObject.addProperty("Answer_details", arrayList.get(i).getAnswer_details());
                jsonObject.addProperty("Assesors_Mobile", arrayList.get(i).getAssesor_no());
                jsonObject.addProperty("Attachment", arrayList.get(i).getAttachment());
                // Registration details are read from the database twice per record, once for the
                // device id and once for the user's mobile number.
                jsonObject.addProperty("IMEI", db.getRegistrationDetails().getDeviceId());
                jsonObject.addProperty("Id", arrayList.get(i).getId());
                jsonObject.addProperty("Ques_Id", arrayList.get(i).getQues_id());
                jsonObject.addProperty("Remark", arrayList.get(i).getRemark());
                jsonObject.addProperty("createdby", db.getRegistrationDetails().getUser_mobile_no());
                jsonObject.addProperty("Request_Id", arrayList.get(i).getDownload_req_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ar_result.add(jsonObject);
        }

        String uri_upload_annex = URLHelper.URL_UPLOAD_ANNEX_RESULT;
        System.out.println("Hitting URL => " + uri_upload_annex);
        CommonAsync uploadAsync = new CommonAsync(uri_upload_annex, ar_result, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jObj = new JSONObject(output);
                        // The response must contain this array. A missing key throws into the
                        // catch below, which reports failure.
                        JSONArray errArray = jObj.getJSONArray("UploadAnnextureAnswerDetailsDataResult");
                        boolean error_flag;
                        // An empty result array goes straight to the failure callback.
                        if (errArray.length() > 0) {
                            error_flag = false;
                            for (int j = 0; j < errArray.length(); j++) {
                                JSONObject err_jobj = errArray.getJSONObject(j);
                                String error = err_jobj.getString("Error");
                                // The first entry whose Error is "105" stops the loop and reports
                                // failure, but rows before it have already been written. Example:
                                // a reply of [{Error:"0",LocalId:"3",ServerId:"41"},{Error:"105"}]
                                // updates local 3 to server 41, then calls
                                // onAnnexResultUploadFailed and never onAnnexResultUploaded.
                                if (error.equals("105")) {
                                    error_flag = true;
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onAnnexResultUploadFailed();
                                    break;
                                } else {
                                    // Every entry that is not "105" must carry LocalId and
                                    // ServerId. A missing key throws into the catch and reports
                                    // failure, after earlier rows were already updated.
                                    String local_id = err_jobj.getString("LocalId");
                                    String server_id = err_jobj.getString("ServerId");
                                    db.updateAnnexureServerId(local_id, server_id);
                                }
                            }
                            // Reached only with a non-empty array, so success is reported once,
                            // after every entry was written.
                            if (errArray.length() > 0 && !error_flag) {
                                listener.onAnnexResultUploaded(request_code);
                            }
                        } else {
                            listener.onAnnexResultUploadFailed();
                        }
                    } else {
                        // A null output shows the generic string resource toast and reports
                        // failure.
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onAnnexResultUploadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Error while Uploading Annexure Result", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onAnnexResultUploadFailed();
                }
            }
        });
        uploadAsync.execute();
    }

    /**
     * Uses the same payload and reply handling as uploadAnnexResult, but shows no toast and
     * reports through listeners. The same non-empty list rule applies.
     */
    public void uploadAnnexResultService(ArrayList<AnnexResult> arrayList) {
        request_code = arrayList.get(0).getDownload_req_id();
        JsonArray ar_result = new JsonArray();
        for (int i = 0; i < arrayList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            try {
                jsonObject.addProperty("Annexture_Id", "");
                jsonObject.addProperty("Answer_details", arrayList.get(i).getAnswer_details());
                jsonObject.addProperty("Assesors_Mobile", arrayList.get(i).getAssesor_no());
                jsonObject.addProperty("Attachment", arrayList.get(i).getAttachment());
                jsonObject.addProperty("IMEI", db.getRegistrationDetails().getDeviceId());
                jsonObject.addProperty("Id", arrayList.get(i).getId());
                jsonObject.addProperty("Ques_Id", arrayList.get(i).getQues_id());
                jsonObject.addProperty("Remark", arrayList.get(i).getRemark());
                jsonObject.addProperty("createdby", db.getRegistrationDetails().getUser_mobile_no());
                jsonObject.addProperty("Request_Id", arrayList.get(i).getDownload_req_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ar_result.add(jsonObject);
        }

        String uri_upload_annex = URLHelper.URL_UPLOAD_ANNEX_RESULT;
        System.out.println("Hitting URL FROM SERVICE=> " + uri_upload_annex);
        CommonAsync uploadAsync = new CommonAsync(uri_upload_annex, ar_result, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jObj = new JSONObject(output);
                        JSONArray errArray = jObj.getJSONArray("UploadAnnextureAnswerDetailsDataResult");
                        boolean error_flag;
                        if (errArray.length() > 0) {
                            error_flag = false;
                            for (int j = 0; j < errArray.length(); j++) {
                                JSONObject err_jobj = errArray.getJSONObject(j);
                                String error = err_jobj.getString("Error");
                                // As in uploadAnnexResult, the first "105" reports failure once
                                // and leaves earlier updates in place.
                                if (error.equals("105")) {
                                    error_flag = true;
                                    listeners.onAnnexResultUploaderFailed();
                                    break;
                                } else {
                                    String local_id = err_jobj.getString("LocalId");
                                    String server_id = err_jobj.getString("ServerId");
                                    db.updateAnnexureServerId(local_id, server_id);
                                }
                            }
                            if (errArray.length() > 0 && !error_flag) {
                                listeners.onAnnexResultUploadeder(request_code);
                            }
                        } else {
                            listeners.onAnnexResultUploaderFailed();
                        }
                    } else {
                        listeners.onAnnexResultUploaderFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listeners.onAnnexResultUploaderFailed();
                }
            }
        });
        uploadAsync.execute();
    }

    /**
     * onAnnexResultUploaded receives the request id taken from the first record of the list.
     */
    public interface OnAnnexResultUpload {
        void onAnnexResultUploaded(String request_code);

        void onAnnexResultUploadFailed();
    }

    /**
     * Service counterpart, whose onAnnexResultUploadeder receives the same first-record request
     * id.
     */
    public interface OnAnnexResultUploader {
        void onAnnexResultUploadeder(String request_code);

        void onAnnexResultUploaderFailed();
    }
}
