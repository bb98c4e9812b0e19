/*
 * Uploads the per-question theory answers of one request code in batches, one examinee and test
 * pair per batch, in either of two modes. The first constructor with uploadResultData shows a
 * non-cancellable progress dialog and reports to OnResultDataUpload. The second constructor with
 * uploadResultDataService runs with no UI and reports to OnResultDataUploader. In both modes the
 * next pair's rows are built into a JSON array and posted, and the response handler stores each
 * returned server id and fetches again. The loop ends with success when no pair or no rows remain,
 * and with failure on a bad or failed response.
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

import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTheoryResultData {

    Context activity;
    DatabaseHelper db;

    /**
     * Each constructor sets only one of these two listeners; the dialog methods call only listener
     * and the service methods only listenerUploader, so each mode has to be paired with its own
     * constructor.
     */
    OnResultDataUpload listener;
    OnResultDataUploader listenerUploader;


    private String request_code = null;
    private String reg_mobile_no = "";

    private ArrayList<String> al_unsynced_req_code;
    private AlertDialog progressDialog;
    private TextView txtv_status;

    /**
     * Pending question rows, read once when a run starts.
     */
    private int records_to_upload;
    /**
     * Summed over batches: the dialog path adds to it only when the label exists, the service path
     * always.
     */
    private int records_tot_count = 0;
    private int flagServiceGround;

    // constructor for uploads shown with a progress dialog
    public UploadTheoryResultData(Context activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;

        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
    }

    // constructor for uploads run without any UI
    public UploadTheoryResultData(Context activity, OnResultDataUploader listenerUploader) {
        this.activity = activity;
        this.listenerUploader = listenerUploader;

        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
    }

    public void uploadResultData(String request_code) {

        // Run first so progressDialog and txtv_status exist before the label is set and before any
        // later dismiss.
        createDialog();

        this.request_code = request_code;

        RegBean reg_detail = db.getRegistrationDetails();

        if (reg_detail != null) {
            reg_mobile_no = reg_detail.getUser_mobile_no();
        }

        // Passes the registered mobile number along with the request code to the count query.
        records_to_upload = db.getUnsyncedResultCountForTheoryQues(this.request_code,reg_detail.getUser_mobile_no());
        txtv_status.setText("Uploading "+records_tot_count+"of "+records_to_upload);

        progressDialog.show();
        getNextUnsyncedData();
    }


    /**
     * Each call picks the next examinee and test pair of this request code that has unsynced rows,
     * then uploads that pair's rows. The try block swallows the dereference of a null pair,
     * leaving both ids null. The null check below then treats that as nothing left to send.
     */
    public void getNextUnsyncedData() {

        // Registration is read again on every batch, so its mobile number can filter the row
        // query.
        RegBean reg_bean = db.getRegistrationDetails();

        String ExameeId = null, TestId = null;

        QuestionResult testDetailsWithExameeId = db.getUnsyncedTheoryTestDetailsWithExameeId(request_code);

        try {
            TestId = testDetailsWithExameeId.getTestId();
            ExameeId = testDetailsWithExameeId.getExameeId();
        } catch (Exception e) {

        }

        if (testDetailsWithExameeId != null) {
            // Rows come for one examinee and test pair only, so a request with three such pairs
            // takes at least three batches.
            ArrayList<QuestionResult> result_data = db.getUnsyncedTheoryResultData(request_code, reg_bean.getUser_mobile_no(), ExameeId, TestId);

            if (result_data.size() > 0) {
                prepareJSONToUploadResult(result_data);

            } else if (result_data.size() == 0) {
                // progressDialog is null when this runs without uploadResultData, so the dismiss
                // is guarded; the listener still has to be set.
                if (progressDialog != null)
                    progressDialog.dismiss();

                listener.onResultDataUploaded();
            }
        } else {
            // No unsynced pair left is the normal end of the loop and counts as success.
            if (progressDialog != null)
                progressDialog.dismiss();

            listener.onResultDataUploaded();
        }


    }


    public void prepareJSONToUploadResult(final ArrayList<QuestionResult> result_data) {
        // Without createDialog neither the label nor the running count changes; with 18 pending in
        // batches of 8 and 10 the label reads 8 of 18, then 18 of 18.
        if (txtv_status != null) {
            records_tot_count += result_data.size();
            txtv_status.setText("Uploading "+records_tot_count+" of "+records_to_upload);
        }

        JsonArray jsonArray = new JsonArray();
        for(int i=0; i<result_data.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            try {
                // Each row maps to one object with the same eighteen keys; the service path builds
                // the identical shape.
                jsonObject.addProperty("Id", result_data.get(i).getID());
                jsonObject.addProperty("Answer",result_data.get(i).getAnswer());
                jsonObject.addProperty("Assessor_MobNo",result_data.get(i).getAssessor_MobNo());
                jsonObject.addProperty("CorrectAnswer",result_data.get(i).getCorrectAnswer());
                jsonObject.addProperty("EndPhoto",result_data.get(i).getEndPhoto());
                jsonObject.addProperty("ExameeId", result_data.get(i).getExameeId());
                jsonObject.addProperty("IMEI", result_data.get(i).getIMEI());
                jsonObject.addProperty("QuesId", result_data.get(i).getQuesId());
                jsonObject.addProperty("QuestionTime", result_data.get(i).getQuestionTime());
                jsonObject.addProperty("RequestId", result_data.get(i).getRequestId());
                jsonObject.addProperty("SelectedOption", result_data.get(i).getSelectedOption());
                jsonObject.addProperty("SequenceId", result_data.get(i).getSequenceId());
                jsonObject.addProperty("TestId", result_data.get(i).getTestId());
                jsonObject.addProperty("TestTime", result_data.get(i).getTestTime());
                jsonObject.addProperty("Version_Code", result_data.get(i).getVersion_code());
                jsonObject.addProperty("Latitude", result_data.get(i).getLattitude());
                jsonObject.addProperty("Longitude", result_data.get(i).getLongitude());
                jsonObject.addProperty("DisplaySeqId", result_data.get(i).getDisp_seq_id());

            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.add(jsonObject);
        }

        uploadDataToServer(jsonArray);
    }


    public void uploadDataToServer(JsonArray jsonArray) {

        String url = URLHelper.URL_UPLOAD_THEORY_QUES_RESULT;

        System.out.println("Hitting URL => " + url);

        // The response must be an object holding the array "QuestionWiseResultNewResult" with
        // entries of Error, LocalId and ServerId. A null result or an empty array reports failure.
        // A parse exception shows a toast and reports failure to the listener.
        CommonAsync upload_sub_data = new CommonAsync(url, jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String result) {

                // Stops the chain once failure has been reported for this batch.
                boolean isServerErrorOccurred = false;

                try {
                    if (result != null) {

                        JSONObject json_obj = new JSONObject(result);

                        JSONArray json_array = json_obj.getJSONArray("QuestionWiseResultNewResult");

                        if (json_array.length() > 0) {
                            for (int i = 0; i < json_array.length(); i++) {

                                JSONObject json = json_array.getJSONObject(i);

                                String error_code = json.getString("Error");

                                // The first Error of "105" dismisses the dialog and fails the run;
                                // server ids already stored for earlier entries of the same array
                                // are kept.
                                if (error_code.equals("105")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    isServerErrorOccurred = true;
                                    break;
                                }

                                String local_id = json.getString("LocalId");
                                String server_id = json.getString("ServerId");

                                // Stores the server id for the local question row before the next
                                // pair is fetched.
                                db.updateQuesResultServerId(local_id, server_id);
                            }

                            // Without an error entry the next pair is fetched, so the run
                            // continues as a chain of response callbacks.
                            if (json_array.length() > 0 && !isServerErrorOccurred) {
                                getNextUnsyncedData();
                            }
                        } else {
                            // An empty array is reported as failure, with no toast.
                            progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }
                    } else {
                        // A null response shows the generic error string from resources before
                        // failing.
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }
                } catch (Exception e) {
                    // Any exception here, including JSONException from a missing key in an entry,
                    // ends the run with failure.
                    e.printStackTrace();
                    Toast.makeText(activity, "Error While Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    progressDialog.dismiss();
                    listener.onResultDataUploadFailed();
                }
            }

        });
        upload_sub_data.execute();
    }


    /**
     * Dialog-mode callbacks; success only when no unsynced pair or no rows remain.
     */
    public interface OnResultDataUpload {

        void onResultDataUploaded();
        void onResultDataUploadFailed();
    }
    /**
     * Service-mode callbacks, reached with no toast or dialog.
     */
    public interface OnResultDataUploader {
        void onResultTheoryDataUploaderSuccess();
        void onResultTheoryDataUploaderFailed();
    }

    public void createDialog() {

        AlertDialog.Builder alert_builder = new AlertDialog.Builder(activity);
        // LayoutInflater.from takes any Context, so the inflater does not depend on the field
        // being an Activity.
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialog_layout = inflater.inflate(R.layout.layout_upload_progress_dialog, null);
        alert_builder.setView(dialog_layout);

        txtv_status = (TextView) dialog_layout.findViewById(R.id.txtv_status);

        progressDialog = alert_builder.create();
        progressDialog.setCancelable(false);
    }

   /*
    Upload result batch by batch without a progress dialog
    * */

    public void uploadResultDataService(String request_code) {


        // createDialog is not called here, so this mode touches neither progressDialog nor
        // txtv_status.
        this.request_code = request_code;

        RegBean reg_detail = db.getRegistrationDetails();

        if (reg_detail != null) {
            reg_mobile_no = reg_detail.getUser_mobile_no();
        }

        // The count is read, but nothing in the service path displays it.
        records_to_upload = db.getUnsyncedResultCountForTheoryQues(this.request_code,reg_detail.getUser_mobile_no());

        getNextUnsyncedDataService();
    }


    /**
     * Mirrors getNextUnsyncedData without dialog handling; a null pair ends the run as success
     * through listenerUploader.
     */
    private void getNextUnsyncedDataService() {

        RegBean reg_bean = db.getRegistrationDetails();

        String ExameeId = null, TestId = null;

        QuestionResult testDetailsWithExameeId = db.getUnsyncedTheoryTestDetailsWithExameeId(request_code);

        try {
            TestId = testDetailsWithExameeId.getTestId();
            ExameeId = testDetailsWithExameeId.getExameeId();
        } catch (Exception e) {

        }

        if (testDetailsWithExameeId != null) {
            ArrayList<QuestionResult> result_data = db.getUnsyncedTheoryResultData(request_code, reg_bean.getUser_mobile_no(), ExameeId, TestId);

            if (result_data.size() > 0) {
                prepareJSONToUploadResultService(result_data);

            } else if (result_data.size() == 0) {

                // Both empty cases report success, the same end state as the dialog path.
                listenerUploader.onResultTheoryDataUploaderSuccess();
            }
        } else {

            listenerUploader.onResultTheoryDataUploaderSuccess();
        }


    }

    private void prepareJSONToUploadResultService(final ArrayList<QuestionResult> result_data) {

        // Counted with no label guard, since this mode has no label.
        records_tot_count += result_data.size();

        JsonArray jsonArray = new JsonArray();
        for(int i=0; i<result_data.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            try {
                jsonObject.addProperty("Id", result_data.get(i).getID());
                jsonObject.addProperty("Answer",result_data.get(i).getAnswer());
                jsonObject.addProperty("Assessor_MobNo",result_data.get(i).getAssessor_MobNo());
                jsonObject.addProperty("CorrectAnswer",result_data.get(i).getCorrectAnswer());
                jsonObject.addProperty("EndPhoto",result_data.get(i).getEndPhoto());
                jsonObject.addProperty("ExameeId", result_data.get(i).getExameeId());
                jsonObject.addProperty("IMEI", result_data.get(i).getIMEI());
                jsonObject.addProperty("QuesId", result_data.get(i).getQuesId());
                jsonObject.addProperty("QuestionTime", result_data.get(i).getQuestionTime());
                jsonObject.addProperty("RequestId", result_data.get(i).getRequestId());
                jsonObject.addProperty("SelectedOption", result_data.get(i).getSelectedOption());
                jsonObject.addProperty("SequenceId", result_data.get(i).getSequenceId());
                jsonObject.addProperty("TestId", result_data.get(i).getTestId());
                jsonObject.addProperty("TestTime", result_data.get(i).getTestTime());
                jsonObject.addProperty("Version_Code", result_data.get(i).getVersion_code());
                jsonObject.addProperty("Latitude", result_data.get(i).getLattitude());
                jsonObject.addProperty("Longitude", result_data.get(i).getLongitude());
                jsonObject.addProperty("DisplaySeqId", result_data.get(i).getDisp_seq_id());

            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.add(jsonObject);
        }

        uploadDataToServerService(jsonArray);
    }

    private void uploadDataToServerService(JsonArray jsonArray) {

        String url = URLHelper.URL_UPLOAD_THEORY_QUES_RESULT;

        System.out.println("Hitting URL FROM SERVICE => " + url);

        // Same response handling as uploadDataToServer, but with no toasts or dialog. A parse
        // exception reports failure.
        CommonAsync upload_sub_data = new CommonAsync(url, jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String result) {

                boolean isServerErrorOccurred = false;

                try {
                    if (result != null) {

                        JSONObject json_obj = new JSONObject(result);

                        JSONArray json_array = json_obj.getJSONArray("QuestionWiseResultNewResult");

                        if (json_array.length() > 0) {
                            for (int i = 0; i < json_array.length(); i++) {

                                JSONObject json = json_array.getJSONObject(i);

                                String error_code = json.getString("Error");

                                // An Error of "105" reports failure once and stops both the array
                                // walk and the chain; earlier entries keep their stored server
                                // ids.
                                if (error_code.equals("105")) {
                                    listenerUploader.onResultTheoryDataUploaderFailed();
                                    isServerErrorOccurred = true;
                                    break;
                                }

                                String local_id = json.getString("LocalId");
                                String server_id = json.getString("ServerId");

                                db.updateQuesResultServerId(local_id, server_id);
                            }

                            if (json_array.length() > 0 && !isServerErrorOccurred) {
                                // Continues with the next pair only after every returned server id
                                // is stored.
                                getNextUnsyncedDataService();
                            }
                        } else {
                            // An empty array counts as failure, as does a null response below.
                            listenerUploader.onResultTheoryDataUploaderFailed();
                        }
                    } else {
                        listenerUploader.onResultTheoryDataUploaderFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listenerUploader.onResultTheoryDataUploaderFailed();
                }
            }

        });
        upload_sub_data.execute();
    }

}
