/*
 * Uploads the stored theory images for one request code in rounds: each round queries what is
 * still unsynced, posts it, writes back the returned server ids, then queries again until nothing
 * is left. There are two parallel paths. uploadTheoryImage drives getNextUnsyncedData,
 * prepareJSONToUploadResult and uploadDataToServer, with a progress dialog, toasts and the
 * OnResultDataUpload listener. uploadTheoryImageService drives the matching Service methods with
 * no dialog or toast and reports to OnResultTheoryImagesDataUploader. Each constructor sets only
 * one of the two listeners, so an instance must be driven through the entry method that matches
 * the listener it was given.
 */
package ezee.abhinav.webservices_upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTestImages {
    Context activity;
    DatabaseHelper db;
    /**
     * Both fields are set by either entry method before the first round. Every later query reads
     * request_code, and every image object sends reg_mobile_no as Mobile.
     */
    private String request_code=null,reg_mobile_no="";
    ProgressDialog progressDialog;
    /**
     * Set only by the first constructor; it stays null when the second constructor is used.
     */
    OnResultDataUpload listener;

    /**
     * Set only by the second constructor; it stays null when the first constructor is used.
     */
    OnResultTheoryImagesDataUploader theoryImagesListener;
    public interface OnResultDataUpload {
        void onResultDataUploaded();
        void onResultDataUploadFailed();
    }

    /**
     * Use this constructor with uploadTheoryImage, since only the dialog path calls this listener.
     */
    public UploadTestImages(Context activity, OnResultDataUpload listener){
        this.activity = activity;
        this.listener = listener;
        progressDialog = new ProgressDialog(activity);
        this.db = new DatabaseHelper(activity);

    }

    /**
     * Use this constructor with uploadTheoryImageService, since only the Service path calls this
     * listener.
     */
    public UploadTestImages(Context activity, OnResultTheoryImagesDataUploader theoryImages){
        this.activity = activity;
        this.theoryImagesListener = theoryImages;
        progressDialog = new ProgressDialog(activity);
        this.db = new DatabaseHelper(activity);

    }

    /**
     * The dialog stays up across every round. It is dismissed only when a round fails or when the
     * query finds no images left.
     */
    public void uploadTheoryImage(String requestCode){
        progressDialog.setMessage(activity.getResources().getString(R.string.upload_progress));
        progressDialog.show();
        progressDialog.setCancelable(false);
        this.request_code = requestCode;
        // The mobile number is read once here, so every round in this run sends the same value.
        reg_mobile_no = db.getRegistrationDetails().getUser_mobile_no();
        getNextUnsyncedData();


    }


    /**
     * Runs the same round loop without showing anything on screen. Results go only to
     * theoryImagesListener.
     */
    public void uploadTheoryImageService(String requestCode){

        this.request_code = requestCode;
        reg_mobile_no = db.getRegistrationDetails().getUser_mobile_no();
        getNextUnsyncedDataService();


    }


    public void getNextUnsyncedDataService() {
        // The query is rerun each round, so the loop ends only if updateImageServerId removes the
        // written rows from this query. If it does not, the same images are sent again.
        ArrayList<TheoryIntermediateImage> unsyncedImages = db.getUnsyncedImagesForTheory(request_code);
        if (unsyncedImages.size() > 0) {
            prepareJSONToUploadResultService(unsyncedImages);
        } else if (unsyncedImages.size() == 0) {
           theoryImagesListener.onResultTheoryImagesUploadDataUploaded();
        }
    }

    /**
     * Starts each round of the dialog path. It is called first by uploadTheoryImage and then again
     * by the reply handler after each successful round.
     */
    public void getNextUnsyncedData(){
        ArrayList<TheoryIntermediateImage> unsyncedImages = db.getUnsyncedImagesForTheory(request_code);
        if(unsyncedImages.size()>0){
            prepareJSONToUploadResult(unsyncedImages);
        } else if (unsyncedImages.size() == 0) {
            // This is the only point where the dialog path reports success, so the dialog is
            // closed here before the listener is called.
            progressDialog.dismiss();
            listener.onResultDataUploaded();
        }
    }

    /**
     * Every image the query returned goes into one array, so each round makes exactly one request.
     */
    public void prepareJSONToUploadResult(ArrayList<TheoryIntermediateImage> unsyncedImages){
        JsonArray jsonArray = new JsonArray();
        for(int i=0;i<unsyncedImages.size();i++) {
            JsonObject jobj = new JsonObject();
            try {

                jobj.addProperty("CurrentTime", unsyncedImages.get(i).getTaken_on());
                jobj.addProperty("ExamType",unsyncedImages.get(i).getExam_type());
                jobj.addProperty("ExamineId", unsyncedImages.get(i).getExamee_id());
                jobj.addProperty("IMEI", unsyncedImages.get(i).getImei());
                jobj.addProperty("Id", unsyncedImages.get(i).getId());
                jobj.addProperty("Image", unsyncedImages.get(i).getImage());
                jobj.addProperty("Mobile", reg_mobile_no);
                jobj.addProperty("RequestedCode", unsyncedImages.get(i).getRequest_code());
                jobj.addProperty("ImageType",unsyncedImages.get(i).getImageType());

            } catch (Exception e) {
                // A getter that throws is only printed, and the partly filled object is still
                // added to the array.
                e.printStackTrace();
            }


            jsonArray.add(jobj);

        }
        uploadDataToServer(jsonArray);

    }


    /**
     * Builds the same objects as prepareJSONToUploadResult; the only difference is that it hands
     * the array to uploadDataToServerService.
     */
    public void prepareJSONToUploadResultService(ArrayList<TheoryIntermediateImage> unsyncedImages){
        JsonArray jsonArray = new JsonArray();
        for(int i=0;i<unsyncedImages.size();i++) {
            JsonObject jobj = new JsonObject();
            try {

                jobj.addProperty("CurrentTime", unsyncedImages.get(i).getTaken_on());
                jobj.addProperty("ExamType",unsyncedImages.get(i).getExam_type());
                jobj.addProperty("ExamineId", unsyncedImages.get(i).getExamee_id());
                jobj.addProperty("IMEI", unsyncedImages.get(i).getImei());
                jobj.addProperty("Id", unsyncedImages.get(i).getId());
                jobj.addProperty("Image", unsyncedImages.get(i).getImage());
                jobj.addProperty("Mobile", reg_mobile_no);
                jobj.addProperty("RequestedCode", unsyncedImages.get(i).getRequest_code());
                jobj.addProperty("ImageType",unsyncedImages.get(i).getImageType());

            } catch (Exception e) {
                e.printStackTrace();
            }


            jsonArray.add(jobj);

        }
        uploadDataToServerService(jsonArray);

    }

   /**
    * The reply must hold an UploadStudentImageResult array whose entries use Local_Id and
    * Server_Id, with underscores, unlike the LocalId and ServerId keys read by the other upload
    * classes.
    */
   public void uploadDataToServer(JsonArray jsonArray) {

        String url= URLHelper.URL_UPLOAD_THEORY_IMAGE;

        System.out.println("Hitting URL => "+url);
        CommonAsync uploadAsync = new CommonAsync(url,jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                try {
                    if (output != null) {
                        JSONObject object = new JSONObject(output);
                        JSONArray response=object.getJSONArray("UploadStudentImageResult");
                        if (response.length() > 0) {
                            boolean isServerError = false;
                            for(int i=0;i<response.length();i++) {
                                JSONObject jsonObject = null;


                                jsonObject = response.getJSONObject(i);

                                String result = jsonObject.getString("Error");
                                if (result.equals("105")) {
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    listener.onResultDataUploadFailed();
                                    isServerError = true;
                                    // The failure is reported right away, before the loop ends.
                                    // Images written earlier in this loop keep their server ids,
                                    // and the flag keeps a new round from starting.
                                    break;
                                } else {
                                    String local_id = jsonObject.getString("Local_Id");
                                    String server_id = jsonObject.getString("Server_Id");

                                    db.updateImageServerId(local_id,server_id);


                                }
                            }
                            // Continue with the next batch until nothing is left unsynced
                            if(response.length()>0 && !isServerError){
                                // Each successful reply starts the next round from inside the
                                // callback. So three batches of images mean three requests,
                                // followed by one query that finds nothing and reports success.
                                getNextUnsyncedData();

                            }
                        }
                        else{
                            // An empty result array ends the loop as a failure, even if earlier
                            // rounds succeeded.
                            progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }
                    }
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        listener.onResultDataUploadFailed();
                    }


                } catch (Exception e) {
                    // This also catches exceptions from updateImageServerId or from the next
                    // round's query. Either way the loop stops and failure is reported.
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

    /**
     * No branch here shows a dialog or a toast. Every failure goes to
     * onResultTheoryImagesUploadFailed on theoryImagesListener.
     */
    public void uploadDataToServerService(JsonArray jsonArray) {

        String url= URLHelper.URL_UPLOAD_THEORY_IMAGE;

        System.out.println("Hitting URL => "+url);
        CommonAsync uploadAsync = new CommonAsync(url,jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                try {
                    if (output != null) {
                        JSONObject object = new JSONObject(output);
                        JSONArray response=object.getJSONArray("UploadStudentImageResult");
                        if (response.length() > 0) {
                            boolean isServerError = false;
                            for(int i=0;i<response.length();i++) {
                                JSONObject jsonObject = null;


                                jsonObject = response.getJSONObject(i);

                                String result = jsonObject.getString("Error");
                                if (result.equals("105")) {

                                    // Nothing else is shown on screen. The flag stops
                                    // getNextUnsyncedDataService from starting another round, and
                                    // images written before this entry keep their server ids.
                                    theoryImagesListener.onResultTheoryImagesUploadFailed();
                                    isServerError = true;
                                    break;
                                } else {
                                    String local_id = jsonObject.getString("Local_Id");
                                    String server_id = jsonObject.getString("Server_Id");

                                    db.updateImageServerId(local_id,server_id);


                                }
                            }
                            if(response.length()>0 && !isServerError){
                                // Starting the next round here repeats until the query is empty,
                                // and only then is success reported.
                                getNextUnsyncedDataService();

                            }
                        }
                        else{
                            theoryImagesListener.onResultTheoryImagesUploadFailed();
                        }
                    }
                    else {

                        theoryImagesListener.onResultTheoryImagesUploadFailed();
                    }


                } catch (Exception e) {
                    // JSON errors, database errors and errors from the next round's query all end
                    // here as a failure callback.
                    e.printStackTrace();

                    System.out.println("PARSE EXCEPTION=> "+e);
                    theoryImagesListener.onResultTheoryImagesUploadFailed();
                }


            }
        });

        uploadAsync.execute();

    }

    /**
     * Success comes only from getNextUnsyncedDataService, when the query returns no images. Every
     * reply-side problem maps to onResultTheoryImagesUploadFailed.
     */
    public interface OnResultTheoryImagesDataUploader {
        void onResultTheoryImagesUploadDataUploaded();
        void onResultTheoryImagesUploadFailed();
    }
}
