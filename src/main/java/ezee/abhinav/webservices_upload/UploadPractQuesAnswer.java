/*
 * Posts a JSON array of practical-question results that the caller has already built, in one
 * request with no further rounds, while a blocking progress dialog is shown. Each returned entry
 * either updates one local row or ends processing with an error or no-data outcome. The caller
 * gets exactly one of the three OnResultDataUpload callbacks, and every branch dismisses the
 * dialog.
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

public class UploadPractQuesAnswer {
    private ArrayList<PractResult> al_unsynced_req_code;
    Activity activity;
    OnResultDataUpload listener;
    DatabaseHelper db;
    private int no_of_calls_remain, call_no = 0;
    /**
     * Created once in the constructor and reused on every call, so a second upload before the
     * first one's callback reuses the same dialog, and the first dismiss closes it.
     */
    private ProgressDialog progressDialog;

    public UploadPractQuesAnswer(Activity activity, OnResultDataUpload resultlistener) {
        this.activity = activity;
        this.listener = resultlistener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
        progressDialog = new ProgressDialog(activity);
    }


    public interface OnResultDataUpload {
        void onResultDataUploaded();

        void onResultDataUploadedNoData();

        void onResultDataUploadFailed();
    }

    /**
     * The entries are read in order. Error "105" shows a Toast and reports failure, NoData "107"
     * reports no data, and any other entry stores ServerId for its ExameeId and PractQuesId pair.
     * For example, two entries where the first is normal and the second has NoData "107" update
     * one row, then call onResultDataUploadedNoData and never onResultDataUploaded.
     */
    public void uploadDataToServer(JsonArray pay_load) {
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.show();
        // Making the dialog non-cancellable after show still takes effect, so the back key cannot
        // close it while the request runs.
        progressDialog.setCancelable(false);

        String URL_UPLOAD = URLHelper.URL_UPLOAD_PRACT_QUES;
        System.out.println("Hitting URL => " + URL_UPLOAD);

        new CommonAsync(URL_UPLOAD, pay_load, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jsonResultOBJ = new JSONObject(output);
                        JSONArray jsonarray = jsonResultOBJ.getJSONArray("UploadParcticalQuestionResultResult");
                        if (jsonarray.length() > 0) {
                            boolean loop_break = false;
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String ERROR = jsonobject.getString("Error");
                                // getString throws if "NoData" is absent. Every entry must
                                // therefore carry both keys, or the catch path runs and
                                // failure is reported.
                                String NoData = jsonobject.getString("NoData");

                                if (ERROR.equals("105")) {
                                    Toast.makeText(activity, "Server Error while uploading questionwise practical result", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    loop_break = true;
                                    break;
                                } else {
                                    if (NoData.equals("107")) {
                                        listener.onResultDataUploadedNoData();
                                        loop_break = true;
                                        break;
                                    } else {

                                        String SERVER_ID = jsonobject.getString("ServerId");
                                        String EXAMEE_ID = jsonobject.getString("ExameeId");
                                        String PRACTQUES_ID = jsonobject.getString("PractQuesId");
                                        db.updatePratQuesUpload(SERVER_ID, EXAMEE_ID, PRACTQUES_ID);
                                    }
                                }
                            }
                            if (!loop_break) {
                                listener.onResultDataUploaded();
                            }
                        } else {
                            // A response with an empty array counts as a failure, not as no data.
                            // No Toast is shown in this branch.
                            listener.onResultDataUploadFailed();
                        }
                        // Here the dismiss runs after the listener callback, so the listener runs
                        // while the dialog is still on screen. In the other branches the dismiss
                        // comes first.
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }
                } catch (Exception e) {
                    // Covers malformed JSON, a missing result array and any entry that lacks a
                    // required key.
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(activity, "Error While uploading", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }
            }
        }).execute();
    }

}
