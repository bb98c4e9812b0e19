/*
 * Uploads the unsynced theory test results of one request code to the server in batches, behind a
 * progress dialog that cannot be cancelled. uploadData reads the registered mobile number and the
 * pending count, shows the dialog and starts the loop. getNextUnsyncedData fetches the next rows,
 * prepareJSONToUploadResult turns them into a JSON array and uploadDataToServer posts it. The
 * response handler stores each returned server id and then calls getNextUnsyncedData again. The
 * loop ends with onResultDataUploaded when a fetch returns no rows, or with
 * onResultDataUploadFailed on a bad or failed response.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.Result;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTheoryResult {

    Activity activity;
    DatabaseHelper db;
    OnResultDataUpload listener;

    private String request_code = null;
    /**
     * Stays empty when no registration row exists, and is then sent as an empty UserMobileNo.
     */
    private String reg_mobile_no = "";

    private ArrayList<String> al_unsynced_req_code;
    private AlertDialog progressDialog;
    private TextView txtv_status;

    private int records_to_upload;
    /**
     * Running sum of rows sent, added to batch by batch across the whole loop.
     */
    private int records_tot_count = 0;


    /**
     * Only stores the activity and listener and opens the database helper; the dialog is built by
     * uploadData, so the other public methods need uploadData to run first.
     */
    public UploadTheoryResult(Activity activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;

        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
    }


    public void uploadData(String request_code) {

        // Must come first: it creates progressDialog and txtv_status, which the label, the show
        // call and every later dismiss use.
        createDialog();

        this.request_code = request_code;

        RegBean reg_detail = db.getRegistrationDetails();

        if (reg_detail != null) {
            reg_mobile_no = reg_detail.getUser_mobile_no();
        }

        // Read once before any row is sent, so the label's second number stays the starting count,
        // e.g. 25 pending gives 0 of 25.
        records_to_upload = db.getUnsyncedResultCountForTheory(this.request_code);
        txtv_status.setText("Uploading "+records_tot_count+"of "+records_to_upload);

        progressDialog.show();

        getNextUnsyncedData();
    }


    /**
     * Each call sends at most one batch of whatever rows the database returns, and the next call
     * comes only after that batch's server ids are saved.
     */
    public void getNextUnsyncedData() {

        ArrayList<Result> result_data = db.getUnsyncedResultForTheory(request_code);

        if (result_data.size() > 0) {
            prepareJSONToUploadResult(result_data);

        } else if (result_data.size() == 0) {

            // An empty fetch is the only success exit; the dialog is closed before the listener
            // hears of it.
            progressDialog.dismiss();

            listener.onResultDataUploaded();
        }
    }


    public void prepareJSONToUploadResult(final ArrayList<Result> result_data) {
        // With 25 pending and batches of 10, 10 and 5, the label reads 10, 20 and then 25 of 25.
        records_tot_count += result_data.size();
        txtv_status.setText("Uploading "+records_tot_count+" of "+records_to_upload);

        JsonArray jsonArray = new JsonArray();
        for(int i=0; i<result_data.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            try {
                // UserMobileNo is the registered device user, while TeacherORDefaultMobNo and
                // txtMobileNumber both carry the row's own mobile number.
                jsonObject.addProperty("UserMobileNo", reg_mobile_no);
                jsonObject.addProperty("TeacherORDefaultMobNo", result_data.get(i).getUsermobile());
                // examGroupId, examId and ClassId are always sent empty and UDISE_Code always "0";
                // the other keys come from the row.
                jsonObject.addProperty("examGroupId", "");
                jsonObject.addProperty("examId", "");
                jsonObject.addProperty("TestId", result_data.get(i).getTest_id());
                jsonObject.addProperty("IMEI", result_data.get(i).getImei());
                jsonObject.addProperty("TestDate", result_data.get(i).getTest_date());
                jsonObject.addProperty("startTime", result_data.get(i).getStarttime());
                jsonObject.addProperty("endTime", result_data.get(i).getEndtime());
                jsonObject.addProperty("correctAnswered_count", result_data.get(i).getCorrect_answers());
                jsonObject.addProperty("inCorrectAnswered_count", result_data.get(i).getIncorrect_answers());
                jsonObject.addProperty("notAnsweredQuestions_count", result_data.get(i).getNot_answered_questions());
                jsonObject.addProperty("CorrectAnswer_InDetail", result_data.get(i).getCorrect_answer_details());
                jsonObject.addProperty("InCorrectAnswer_InDetail", result_data.get(i).getIncorrect_answers_details());
                jsonObject.addProperty("NotAnsweredQuestions_InDetail", result_data.get(i).getNot_answered_questions_details());
                jsonObject.addProperty("Status", result_data.get(i).getServer_status());
                jsonObject.addProperty("firstName", result_data.get(i).getFirstname());
                jsonObject.addProperty("lastName", result_data.get(i).getLastname());
                jsonObject.addProperty("UDISE_Code", "0");
                jsonObject.addProperty("elapsedTime", result_data.get(i).getTime());
                jsonObject.addProperty("txtMobileNumber", result_data.get(i).getUsermobile());
                jsonObject.addProperty("QPExaminee_Id", result_data.get(i).getExamee_id());
                jsonObject.addProperty("ClassId", "");
                jsonObject.addProperty("Id", result_data.get(i).getId());

            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.add(jsonObject);
        }

        uploadDataToServer(jsonArray);
    }


    public void uploadDataToServer(JsonArray jsonArray) {

        String url = URLHelper.URL_UPLOAD_THEORY_RESULT;

        System.out.println("Hitting URL => " + url);

        // The response must be an object holding the array "TestAppUserScoreReportResult". Each
        // entry has Error, LocalId and ServerId. A null result or an empty array reports failure.
        // A parse exception shows a toast and also reports failure.
        CommonAsync upload_sub_data = new CommonAsync(url, jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String result) {

                // Set once failure has been reported, so no further batch is started from this
                // response.
                boolean isServerErrorOccurred = false;

                try {
                    if (result != null) {

                        JSONObject json_obj = new JSONObject(result);

                        JSONArray json_array = json_obj.getJSONArray("TestAppUserScoreReportResult");

                        if (json_array.length() > 0) {
                            for (int i = 0; i < json_array.length(); i++) {

                                JSONObject json = json_array.getJSONObject(i);

                                String error_code = json.getString("Error");

                                // On the first entry with Error "105" the walk stops: earlier
                                // entries keep their stored server ids, later ones are skipped,
                                // and the failure callback ends the loop.
                                if (error_code.equals("105")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    isServerErrorOccurred = true;
                                    break;
                                }

                                String local_id = json.getString("LocalId");
                                String server_id = json.getString("ServerId");

                                // The next fetch runs only after every entry of the array has been
                                // written here.
                                db.updateResultServerIdTheory(local_id, server_id);
                            }

                            // Without an error entry the next batch starts, so the whole upload is
                            // a chain of response callbacks.
                            if (json_array.length() > 0 && !isServerErrorOccurred) {
                                getNextUnsyncedData();
                            }
                        } else {
                            // An empty result array is reported as failure, with no toast.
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
                    Toast.makeText(activity, "Error While Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }
            }

        });
        upload_sub_data.execute();
    }

    /**
     * Success comes only after an empty fetch; failure after an error entry, an empty array, a
     * null response or an exception.
     */
    public interface OnResultDataUpload {

        void onResultDataUploaded();

        void onResultDataUploadFailed();
    }

    /**
     * Builds the dialog but does not show it; uploadData shows it after the count label is set.
     */
    public void createDialog() {

        AlertDialog.Builder alert_builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialog_layout = inflater.inflate(R.layout.layout_upload_progress_dialog, null);
        alert_builder.setView(dialog_layout);

        txtv_status = (TextView) dialog_layout.findViewById(R.id.txtv_status);

        progressDialog = alert_builder.create();
        // The dialog cannot be cancelled, so it stays up for the whole batch loop. It is dismissed
        // when no unsynced rows remain or when an upload fails.
        progressDialog.setCancelable(false);
    }
}
