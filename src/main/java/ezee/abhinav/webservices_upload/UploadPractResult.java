/*
 * Uploads the practical exam results stored on the device for one request code in batches, then
 * the per-question answers of each batch's examinee, and reports the end of a run through
 * OnResultDataUpload. Each batch goes from a DatabaseHelper query into a Gson JSON array, which
 * CommonAsync posts to a URLHelper endpoint. The response handler writes the returned server ids
 * back through DatabaseHelper and then starts the next step, so control passes from callback to
 * callback. There are two parallel chains: the plain methods drive a non-cancelable progress
 * dialog and toasts, while the "Service" methods report only through the listener. Both chains
 * share request_code and the record counters.
 */
package ezee.abhinav.webservices_upload;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance keeps the request code and counters of one run, so a run should finish before the
 * same instance starts another.
 */
public class UploadPractResult {
    private AlertDialog progressDialog;
    Context activity;
    DatabaseHelper db;
    private ArrayList<String> al_unsynced_req_code;
    /**
     * Number of unsynced result rows for request_code, read once when a run starts; it is the
     * denominator shown in the status text.
     */
    private int records_to_upload;
    /**
     * Running total of result rows already placed into payloads, raised by each batch's size; it
     * starts at 0 and is only ever added to.
     */
    private int records_tot_count = 0;
    private TextView txtv_status;
    /**
     * Set at the start of a run; every later unsynced-row query uses it, so the loop methods must
     * not run before uploadData or uploadDataService.
     */
    private String request_code = null;
    /**
     * Stays empty when no registration record is stored.
     */
    private String reg_mobile_no = "";

    OnResultDataUpload listener;

    /**
     * A run reports its end through one of these callbacks: uploaded once no unsynced rows remain,
     * or failed on the first bad response.
     */
    public interface OnResultDataUpload {
        void onResultDataUploaded();

        void onResultDataUploadFailed();
    }

    /**
     * Only the database helper is created here; the dialog is built later, by createDialog inside
     * uploadData.
     */
    public UploadPractResult(Context activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(this.activity);
        this.al_unsynced_req_code = new ArrayList();
    }

    public void uploadData(String req_code) {
        // This must run first, because txtv_status and progressDialog are assigned only in
        // createDialog, and the status updates in the chain would otherwise hit null.
        createDialog();
        request_code = req_code;

        RegBean regBean = db.getRegistrationDetails();
        if (regBean != null) {
            reg_mobile_no = regBean.getUser_mobile_no();
        }

        // For example, with 12 unsynced rows the dialog first reads "Uploading 0 of 12" on a fresh
        // instance.
        records_to_upload = db.getUnsyncedResultCountFor(request_code);

        txtv_status.setText("Uploading " + records_tot_count + "of " + records_to_upload);
        progressDialog.show();
        // Starts the first batch; from here on every step is triggered by the previous network
        // callback.
        getNextUnsyncedData();
    }

    //-----------------------FOR SERVICE-------------------------//
    public void uploadDataService(String req_code) {
        // Sets up the same state as uploadData but builds no dialog, so progress and errors reach
        // the caller only through the listener.
        request_code = req_code;
        RegBean regBean = db.getRegistrationDetails();
        if (regBean != null) {
            reg_mobile_no = regBean.getUser_mobile_no();
        }
        records_to_upload = db.getUnsyncedResultCountFor(request_code);
        getNextUnsyncedDataService();
    }

    private void getNextUnsyncedDataService() {
        ArrayList<PractResult> practResultArray = db.getUnsyncedResultFor(request_code);
        // A non-empty batch is serialized and posted; the empty case ends the run with success.
        if (practResultArray.size() > 0) {
            prepareJSONToUploadResultService(practResultArray);
        } else if (practResultArray.size() == 0) {
            listener.onResultDataUploaded();
        }
    }

    //-----------------------END--------------------------------------//
    public void getNextUnsyncedData() {
        // This is the head of the loop. Each batch is whatever getUnsyncedResultFor returns, and
        // the loop stops only when that list is empty. It therefore depends on the server ids
        // stored in the callbacks taking uploaded rows out of this query.
        ArrayList<PractResult> practResultArray = db.getUnsyncedResultFor(request_code);
        if (practResultArray.size() > 0) {
            prepareJSONToUploadResult(practResultArray);
        } else if (practResultArray.size() == 0) {
            // Guards against a call to this public method before createDialog has run.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            listener.onResultDataUploaded();
        }
    }

    private void prepareJSONToUploadResultService(ArrayList<PractResult> practArray) {
        // The counter is raised before the upload answers, so it counts rows sent, not rows the
        // server accepted.
        records_tot_count += practArray.size();

        JsonArray jsonarray = new JsonArray();
        for (int k = 0; k < practArray.size(); k++) {
            JsonObject json = new JsonObject();
            try {
                // One JSON object per result row, using the field names the server expects.
                json.addProperty("AadharNo", practArray.get(k).getAadhar_no());

                json.addProperty("AssessorMob_No", practArray.get(k).getAssessor_no());

                json.addProperty("BatchCode", practArray.get(k).getBatchCode());
                json.addProperty("CenterCode", practArray.get(k).getCenterCode());
                json.addProperty("EndPhoto", practArray.get(k).getEnd_photo());
                json.addProperty("ExamDate", practArray.get(k).getExam_date());
                json.addProperty("Examee_Id", practArray.get(k).getExamee_id());
                json.addProperty("ICardPhoto", practArray.get(k).getI_card_photo());
                json.addProperty("IMEI", practArray.get(k).getImei_no());
                // Id and LocalId both carry the local row id; the response echoes LocalId back,
                // and it is paired with ServerId when the database is updated.
                json.addProperty("Id", practArray.get(k).getId());
                json.addProperty("Latitude", practArray.get(k).getLat());
                json.addProperty("LocalId", practArray.get(k).getId());
                json.addProperty("Longitude", practArray.get(k).getLong());
                // The mark fields go empty here; per-question marks are sent separately by the
                // question-wise upload that follows.
                json.addProperty("MarksObtainedViva", "");
                json.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                json.addProperty("NOS", "");
                json.addProperty("ObsObtainedMarks", "");
                json.addProperty("ObsTotalMarks", "");
                json.addProperty("PractQues_Id", "");
                json.addProperty("QPCode", practArray.get(k).getQpCode());
                json.addProperty("QueWiseMarks", "");
                json.addProperty("RequestCode", practArray.get(k).getDownload_req_code());
                json.addProperty("StartPhoto", practArray.get(k).getStart_photo());
                json.addProperty("TotalMarksViva", "");
                json.addProperty("strings", "");


            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonarray.add(json);
        }

        // The first row's examinee id and request code decide which question-wise answers are
        // uploaded next; the caller has already checked that the batch is non-empty.
        uploadDataToServerService(jsonarray, practArray.get(0).getExamee_id(), practArray.get(0).getDownload_req_code());
    }

    public void prepareJSONToUploadResult(ArrayList<PractResult> practArray) {
        records_tot_count += practArray.size();
        // For example, with 12 rows to upload and a first batch of 5, this shows "Uploading 5 of
        // 12"; a next batch of 7 shows "12 of 12".
        txtv_status.setText("Uploading " + records_tot_count + " of " + records_to_upload);

        JsonArray jsonarray = new JsonArray();
        for (int k = 0; k < practArray.size(); k++) {
            JsonObject json = new JsonObject();
            try {
                json.addProperty("AadharNo", practArray.get(k).getAadhar_no());

                json.addProperty("AssessorMob_No", practArray.get(k).getAssessor_no());

                json.addProperty("BatchCode", practArray.get(k).getBatchCode());
                json.addProperty("CenterCode", practArray.get(k).getCenterCode());
                json.addProperty("EndPhoto", practArray.get(k).getEnd_photo());
                json.addProperty("ExamDate", practArray.get(k).getExam_date());
                json.addProperty("Examee_Id", practArray.get(k).getExamee_id());
                json.addProperty("ICardPhoto", practArray.get(k).getI_card_photo());
                json.addProperty("IMEI", practArray.get(k).getImei_no());
                json.addProperty("Id", practArray.get(k).getId());
                json.addProperty("Latitude", practArray.get(k).getLat());
                json.addProperty("LocalId", practArray.get(k).getId());
                json.addProperty("Longitude", practArray.get(k).getLong());
                json.addProperty("MarksObtainedViva", "");
                json.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                json.addProperty("NOS", "");
                json.addProperty("ObsObtainedMarks", "");
                json.addProperty("ObsTotalMarks", "");
                json.addProperty("PractQues_Id", "");
                json.addProperty("QPCode", practArray.get(k).getQpCode());
                json.addProperty("QueWiseMarks", "");
                json.addProperty("RequestCode", practArray.get(k).getDownload_req_code());
                json.addProperty("StartPhoto", practArray.get(k).getStart_photo());
                json.addProperty("TotalMarksViva", "");
                json.addProperty("strings", "");


            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonarray.add(json);
        }

        // Index 0 is safe because getNextUnsyncedData only calls this with a non-empty list.
        uploadDataToServer(jsonarray, practArray.get(0).getExamee_id(), practArray.get(0).getDownload_req_code());
    }

    /**
     * Posts the batch through CommonAsync; everything after the send happens in processFinish once
     * output arrives.
     */
    private void uploadDataToServerService(JsonArray jsonarray, final String examee_id, final String req_code) {
        String upload_data_url = URLHelper.URL_UPLOAD_PRACT_RESULT;
        System.out.println("Hitting URL FROM SERVICE=> " + upload_data_url);

        CommonAsync commonAsync = new CommonAsync(upload_data_url, jsonarray, new CommonAsync.AsyncResponse() {

            @Override
            public void processFinish(String output) {
                try {
                    // A null output is treated as a failed request and ends the run.
                    if (output != null) {
                        JSONObject json = new JSONObject(output);

                        // The response must hold an array under PracticalResultNewResult; a
                        // missing key throws and lands in the catch below as a failure.
                        JSONArray array = json.getJSONArray("PracticalResultNewResult");
                        // An empty result array counts as failure, because no server ids can be
                        // recorded.
                        if (array.length() > 0) {
                            boolean error_code_found = false;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String error_code = obj.getString("Error");

                                // An Error value of "105" stops the loop. Entries before it have
                                // already had their server ids stored, while this entry and the
                                // later ones stay unsynced.
                                if (error_code.equals("105")) {
                                    listener.onResultDataUploadFailed();
                                    error_code_found = true;
                                    break;
                                }

                                String local_id = obj.getString("LocalId");
                                String server_id = obj.getString("ServerId");
                                // Storing the server id against the local id is what lets the next
                                // getUnsyncedResultFor query see the rows as uploaded.
                                db.updateResultServerId(local_id, server_id);
                            }

                            // array.length() is already known to be positive here, so only the
                            // error flag decides whether the chain continues.
                            if (array.length() > 0 && (error_code_found == false)) {
                                getQuestionWiseResultService(examee_id, req_code);
                            }

                        } else {
                            listener.onResultDataUploadFailed();
                        }

                    } else {
                        listener.onResultDataUploadFailed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }
            }
        });
        commonAsync.execute();
    }

    /**
     * Same handling as the service variant, but every failure path also dismisses the dialog and
     * most show a toast before the listener is told.
     */
    public void uploadDataToServer(JsonArray jsonarray, final String examee_id, final String req_code) {
        String upload_data_url = URLHelper.URL_UPLOAD_PRACT_RESULT;
        System.out.println("Hitting URL => " + upload_data_url);

        CommonAsync commonAsync = new CommonAsync(upload_data_url, jsonarray, new CommonAsync.AsyncResponse() {

            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject json = new JSONObject(output);

                        JSONArray array = json.getJSONArray("PracticalResultNewResult");
                        if (array.length() > 0) {
                            boolean error_code_found = false;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String error_code = obj.getString("Error");

                                if (error_code.equals("105")) {
                                    error_code_found = true;
                                    // The dialog is dismissed before the failure callback, so the
                                    // caller is free to show its own UI.
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    break;
                                }

                                String local_id = obj.getString("LocalId");
                                String server_id = obj.getString("ServerId");
                                db.updateResultServerId(local_id, server_id);
                            }

                            if (array.length() > 0 && (error_code_found == false)) {
                                // On success the chain moves to that batch's question-wise
                                // answers, and from there back to getNextUnsyncedData.
                                getQuestionWiseResult(examee_id, req_code);
                            }

                        } else {
                            progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(activity, "Parse Error while Sending OTP", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }
            }
        });
        commonAsync.execute();
    }

    //----------------------QUESTION WISE RESULT UPLOAD----------------------------------------------------------

    public void getQuestionWiseResult(String examee_id, String req_code) {
        // Answers are fetched for one examinee under one request code, namely the first row of the
        // batch just uploaded.
        ArrayList<PractResult> practResultQuesArray = db.getUnsyncedPractQuesAnswer(examee_id, req_code);
        if (practResultQuesArray.size() > 0) {
            prepareJSONToQuesWiseResult(practResultQuesArray);
        } else {
            // With no answers pending, the loop moves straight on to the next result batch.
            getNextUnsyncedData();
        }
    }

    private void getQuestionWiseResultService(String examee_id, String req_code) {
        ArrayList<PractResult> practResultQuesArray = db.getUnsyncedPractQuesAnswer(examee_id, req_code);
        if (practResultQuesArray.size() > 0) {
            prepareJSONToQuesWiseResultService(practResultQuesArray);
        } else {
            // Same fallback as the plain chain: with no answers left, the next result batch is
            // taken.
            getNextUnsyncedDataService();
        }
    }

    private void prepareJSONToQuesWiseResultService(ArrayList<PractResult> practResult) {
        JsonArray jsonarray = new JsonArray();
        for (int k = 0; k < practResult.size(); k++) {
            // The add sits inside the try, so a row whose getters throw is left out of the payload
            // without any notice.
            try {
                JsonObject json = new JsonObject();

                json.addProperty("ExameeId", practResult.get(k).getExamee_id());
                json.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                json.addProperty("NOS_Id", practResult.get(k).getNos_id());
                json.addProperty("ObsObtainedMarks", practResult.get(k).getObs_obtain());
                json.addProperty("ObsTotalMarks", practResult.get(k).getObs_total());
                json.addProperty("PractQuesId", practResult.get(k).getQes_id());
                json.addProperty("VivaObtained", practResult.get(k).getViva_obtain());
                json.addProperty("VivaTotalMarks", practResult.get(k).getViva_total());
                json.addProperty("PractAnsRemark", practResult.get(k).getRemark());
                json.addProperty("PractAnsImage", practResult.get(k).getAnsImage());
                json.addProperty("PractAnsVideo", practResult.get(k).getAnsvideo());
                json.addProperty("PC_Id", practResult.get(k).getPcId());
                json.addProperty("Id", practResult.get(k).getId());
                // The request code is sent under the key RequestId here, while the result payload
                // sends it as RequestCode.
                json.addProperty("RequestId", practResult.get(k).getDownload_req_code());
                jsonarray.add(json);
            } catch (Exception e) {
            }
        }
        // The array may be empty if every row threw, and it is still posted.
        uploadQuestionWiseResultToServerService(jsonarray);
    }

    public void prepareJSONToQuesWiseResult(ArrayList<PractResult> practResult) {
        JsonArray jsonarray = new JsonArray();
        for (int k = 0; k < practResult.size(); k++) {
            try {
                JsonObject json = new JsonObject();

                json.addProperty("ExameeId", practResult.get(k).getExamee_id());
                json.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                json.addProperty("NOS_Id", practResult.get(k).getNos_id());
                json.addProperty("ObsObtainedMarks", practResult.get(k).getObs_obtain());
                json.addProperty("ObsTotalMarks", practResult.get(k).getObs_total());
                json.addProperty("PractQuesId", practResult.get(k).getQes_id());
                json.addProperty("VivaObtained", practResult.get(k).getViva_obtain());
                json.addProperty("VivaTotalMarks", practResult.get(k).getViva_total());
                json.addProperty("PractAnsRemark", practResult.get(k).getRemark());
                json.addProperty("PractAnsImage", practResult.get(k).getAnsImage());
                json.addProperty("PractAnsVideo", practResult.get(k).getAnsvideo());
                json.addProperty("PC_Id", practResult.get(k).getPcId());
                json.addProperty("Id", practResult.get(k).getId());
                json.addProperty("RequestId", practResult.get(k).getDownload_req_code());
                jsonarray.add(json);
            } catch (Exception e) {
            }
        }
        uploadQuestionWiseResultToServer(jsonarray);
    }

    private void uploadQuestionWiseResultToServerService(JsonArray jsonarray) {
        String upload_data_url = URLHelper.URL_UPLOAD_PRACT_QUES;
        System.out.println("Hitting URL FROM SERVICE=> " + upload_data_url);

        CommonAsync commonAsync = new CommonAsync(upload_data_url, jsonarray, new CommonAsync.AsyncResponse() {

            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject json = new JSONObject(output);

                        // Question-wise responses use the UploadParcticalQuestionResultResult key,
                        // not the one used for results.
                        JSONArray array = json.getJSONArray("UploadParcticalQuestionResultResult");
                        if (array.length() > 0) {

                            boolean error_code_found = false;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                String error_code = obj.getString("Error");
                                // As with results, "105" stops processing, and entries before it
                                // have already been marked.
                                if (error_code.equals("105")) {
                                    listener.onResultDataUploadFailed();
                                    error_code_found = true;
                                    break;
                                }

                                // All four keys are read with getString, so a missing one throws
                                // and the run fails through the catch.
                                String server_id = obj.getString("ServerId");
                                String examee_id = obj.getString("ExameeId");
                                String que_no = obj.getString("PractQuesId");
                                String local_id = obj.getString("LocalId");

                                // Marks the uploaded answer row with its server id, pairing the
                                // ids in the order (server_id, local_id).
                                db.updatePratQuesUploadBulk(server_id, local_id);
                            }

                            if (error_code_found == false) {
                                // Returns to the main result loop, which re-queries the unsynced
                                // rows.
                                getNextUnsyncedDataService();
                            }
                        } else {
                            listener.onResultDataUploadFailed();
                        }

                    } else {
                        listener.onResultDataUploadFailed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }
            }
        });
        commonAsync.execute();
    }

    /**
     * This is the dialog-driven counterpart; it assumes progressDialog was created by uploadData.
     */
    public void uploadQuestionWiseResultToServer(JsonArray jsonarray) {
        String upload_data_url = URLHelper.URL_UPLOAD_PRACT_QUES;
        System.out.println("Hitting URL => " + upload_data_url);

        CommonAsync commonAsync = new CommonAsync(upload_data_url, jsonarray, new CommonAsync.AsyncResponse() {

            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject json = new JSONObject(output);

                        JSONArray array = json.getJSONArray("UploadParcticalQuestionResultResult");
                        if (array.length() > 0) {

                            boolean error_code_found = false;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                String error_code = obj.getString("Error");
                                if (error_code.equals("105")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error while uploading questionwise practical result", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    error_code_found = true;
                                    break;
                                }

                                String server_id = obj.getString("ServerId");
                                String examee_id = obj.getString("ExameeId");
                                String que_no = obj.getString("PractQuesId");
                                String local_id = obj.getString("LocalId");

                                db.updatePratQuesUploadBulk(server_id, local_id);
                            }

                            if (error_code_found == false) {
                                // Re-entering getNextUnsyncedData here keeps the dialog open until
                                // the final empty query dismisses it.
                                getNextUnsyncedData();
                            }
                        } else {
                            progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(activity, "Error while Uploading Practical Result", Toast.LENGTH_SHORT).show();
                    listener.onResultDataUploadFailed();
                    System.out.println("PARSE EXCEPTION=> " + e);
                }
            }
        });
        commonAsync.execute();
    }

    /**
     * Each call inflates a fresh layout and replaces both progressDialog and txtv_status. Setting
     * the dialog non-cancelable keeps it on screen until the chain itself dismisses it.
     */
    public void createDialog() {
        final AlertDialog.Builder alert_builder = new AlertDialog.Builder(activity);
        final View popup_view = LayoutInflater.from(activity).inflate(R.layout.layout_upload_progress_dialog, null);

        alert_builder.setView(popup_view);

        txtv_status = (TextView) popup_view.findViewById(R.id.txtv_status);

        progressDialog = alert_builder.create();
        progressDialog.setCancelable(false);
    }
}
