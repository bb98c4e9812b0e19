/*
 * Sends all request-generation records that the database reports as unsynced to the server in one
 * request, and writes back the server id returned for each. uploadResult reads the records, maps
 * each to a JSON object and passes the array to uploadDataToServer, which posts it through
 * CommonAsync and parses the reply in its callback. A non-cancelable progress dialog stays up from
 * uploadResult until the reply is handled. The outcome reaches the caller only through the
 * listener, which is typed with the callback interface declared in UploadQuesTheoryResult.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.Req_Generation;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadReqGenerationData {
    Activity activity;
    DatabaseHelper db;
    ProgressDialog progressDialog;
    /**
     * Because this field uses UploadQuesTheoryResult's interface, one listener implementation can
     * receive results from both upload classes.
     */
    UploadQuesTheoryResult.OnResultDataUpload listener;
    public interface OnResultDataUpload {
        void onResultDataUploaded();
        void onResultDataUploadFailed();
    }

    /**
     * Only prepares the dialog and the database helper; the upload starts in uploadResult.
     */
    public UploadReqGenerationData(Activity activity, UploadQuesTheoryResult.OnResultDataUpload listener){
        this.activity = activity;
        this.listener = listener;
        progressDialog = new ProgressDialog(activity);
        this.db = new DatabaseHelper(activity);
    }

    /**
     * Takes no filter: every record returned by getUnSynckedReq_generationArrayList goes into one
     * array. With no records, an empty array is still posted.
     */
    public void uploadResult(){
        progressDialog.setMessage(activity.getResources().getString(R.string.upload_progress));
        progressDialog.show();
        progressDialog.setCancelable(false);

        JsonArray jsonArray = new JsonArray();

        ArrayList<Req_Generation> unSynckedReq_generationArrayList = db.getUnSynckedReq_generationArrayList();
        for(int i=0;i<unSynckedReq_generationArrayList.size();i++) {
            JsonObject jobj = new JsonObject();
            try {

                // These keys form the request the server receives. UpdateId is filled from
                // getServer_id, so it is sent alongside the local Id.
                jobj.addProperty("Id", unSynckedReq_generationArrayList.get(i).getId());
                jobj.addProperty("Address", unSynckedReq_generationArrayList.get(i).getAddress());
                jobj.addProperty("JobRole",unSynckedReq_generationArrayList.get(i).getJobRole_Id());
                jobj.addProperty("QPName", unSynckedReq_generationArrayList.get(i).getQp_id());
                jobj.addProperty("BatchId", unSynckedReq_generationArrayList.get(i).getBatch_Id());
                jobj.addProperty("Assesors_Mobile", unSynckedReq_generationArrayList.get(i).getAssessor_Mobile());
                jobj.addProperty("State", unSynckedReq_generationArrayList.get(i).getState_id());
                jobj.addProperty("District", unSynckedReq_generationArrayList.get(i).getDistr_id());
                jobj.addProperty("Taluka", unSynckedReq_generationArrayList.get(i).getTel_id());
                jobj.addProperty("Address", unSynckedReq_generationArrayList.get(i).getAddress());
                jobj.addProperty("TestId",unSynckedReq_generationArrayList.get(i).getTest_id());
                jobj.addProperty("ExamDate",unSynckedReq_generationArrayList.get(i).getExam_date());
                jobj.addProperty("ExpiryDate",unSynckedReq_generationArrayList.get(i).getExpiry_date());
                jobj.addProperty("SSC",unSynckedReq_generationArrayList.get(i).getSCC_Id());
                jobj.addProperty("createdby",unSynckedReq_generationArrayList.get(i).getCreatedBy());
                jobj.addProperty("CenterCode",unSynckedReq_generationArrayList.get(i).getCenter_code());
                jobj.addProperty("UpdateId",unSynckedReq_generationArrayList.get(i).getServer_id());
            } catch (Exception e) {
                // If a getter throws, the exception is only printed, and the partly filled object
                // is still added to the array.
                e.printStackTrace();
            }


            jsonArray.add(jobj);

        }

            // The whole payload is printed to standard output before the request is made.
            System.out.println("Hitting Data => "+jsonArray.toString());
            uploadDataToServer(jsonArray);

    }

    /**
     * The reply must be a JSON object whose UploadRequestGenerationResult array holds entries with
     * Error, LocalId and ServerId. A missing key throws and is handled by the catch below as a
     * failure.
     */
    private void uploadDataToServer(JsonArray jsonArray) {

        String url= URLHelper.URL_UPLOAD_REQUEST_GENERATION;

        System.out.println("Hitting URL => "+url);
        CommonAsync uploadAsync = new CommonAsync(url,jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                try {
                    // A null output means the call produced no response text, which is reported as
                    // failure.
                    if (output != null) {


                        JSONObject object = new JSONObject(output);
                        JSONArray response=object.getJSONArray("UploadRequestGenerationResult");


                        // An empty result array is treated as failure.
                        if (response.length() > 0) {
                            boolean hasServerError = false;
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = null;
                                jsonObject = response.getJSONObject(i);

                                String result = jsonObject.getString("Error");
                                // "105" marks a server-side failure for this row
                                if (result.equals("105")) {
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    hasServerError = true;
                                    // Rows already written keep their server ids. For example,
                                    // with four entries where the third has "105", the first two
                                    // records are updated, the fourth is skipped, and the listener
                                    // hears failure.
                                    break;
                                } else {
                                    String local_id = jsonObject.getString("LocalId");
                                    String ServerId = jsonObject.getString("ServerId");
                                    // Each record is written as its entry is read, so a later
                                    // error does not undo it.
                                    db.updateReqGenerationServerId(local_id, ServerId);
                                }
                            }
                            if (hasServerError) {
                                listener.onResultDataUploadFailed();
                            } else {
                                listener.onResultDataUploaded();
                            }
                        } else {
                            listener.onResultDataUploadFailed();
                        }
                        // The dialog is closed only after the listener call, on both the success
                        // and the failure branch.
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                        progressDialog.dismiss();
                    }


                } catch (Exception e) {
                    // This also catches exceptions from updateReqGenerationServerId or from the
                    // listener, so failure can be reported after some records were already
                    // updated.
                    e.printStackTrace();
                    Toast.makeText(activity, "Error while Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> "+e);
                    progressDialog.dismiss();
                    listener.onResultDataUploadFailed();
                }


            }
        });

        uploadAsync.execute();
    }
}
