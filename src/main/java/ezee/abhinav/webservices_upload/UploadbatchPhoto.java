/*
 * Uploads a request's unsynced batch images to the server in repeated rounds, behind a progress
 * dialog the user cannot cancel. uploadBatchData must be called first, because it builds the
 * dialog and stores the request code that the other methods share. Each round reads the unsynced
 * images, turns them into one JSON array and posts it. If the reply is accepted, the round saves
 * the returned server ids and starts the next round. Rounds stop on an empty query, which reports
 * success, or on any failure, which closes the dialog and reports failure.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadbatchPhoto {

    Activity activity;
    DatabaseHelper db;
    OnBatchphotoDataUpload listener;
    private TextView txtv_status;
    private AlertDialog progressDialog;
    private int records_to_upload;
    /**
     * Running total of images sent, shown against records_to_upload; rounds of 10 and then 10
     * images show 10 and then 20.
     */
    private int records_tot_count = 0;
    private String request_code = null;
    private String reg_mobile_no = "";

    private ArrayList<String> al_unsynced_req_code;

    public UploadbatchPhoto(Activity activity, OnBatchphotoDataUpload listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
    }

    /**
     * Shows the dialog with the expected total, then starts the first round. The other methods use
     * the dialog and the status view that this call creates.
     */
    public void uploadBatchData(String request_code)
    {
        createDialog();
        this.request_code = request_code;
        records_to_upload = db.getUnsyncedResultCountForBatchphoto(this.request_code);
        txtv_status.setText("Uploading "+records_tot_count+"of "+records_to_upload);
        progressDialog.show();

        getNextUnsyncedData();
    }

    /**
     * Uploads the current unsynced images, or on an empty list closes the dialog and reports
     * success. The response handler calls this method again after each accepted round, so the run
     * ends only when this query comes back empty.
     */
    public void getNextUnsyncedData(){

        final ArrayList<BatchImage> al_images = db.getUnsyncedImagesForBatchUpload(request_code);

        if(al_images.size() > 0){
            prepareJSONToUploadResult(al_images);
        }
        else if(al_images.size() == 0) {
            progressDialog.dismiss();
            listener.onResultDataUploaded();
        }
    }

    /**
     * Adds this round to the running count, then maps each image to one JSON object, in list
     * order.
     */
    public void prepareJSONToUploadResult(final ArrayList<BatchImage> al_images){

        records_tot_count = records_tot_count + al_images.size();

        txtv_status.setText("Uploading "+records_tot_count+" of "+records_to_upload);

        JsonArray jsonArray = new JsonArray();
        for (int i=0; i<al_images.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            // An exception while one object is being filled is printed, and the object is still
            // added, possibly partly filled. This keeps one array entry for each image.
            try
            {
                jsonObject.addProperty("Mobile", al_images.get(i).getMOBILE());
                jsonObject.addProperty("Photo", al_images.get(i).getPHOTO());
                jsonObject.addProperty("RequestCode", al_images.get(i).getREQUEST_CODE());
                jsonObject.addProperty("Id", al_images.get(i).getID());
                jsonObject.addProperty("TakenOn", al_images.get(i).getTAKEN_ON());
                jsonObject.addProperty("ImageType", al_images.get(i).getIMAGE());
            }
            catch (Exception e){
                e.printStackTrace();
            }
            jsonArray.add(jsonObject);
        }
        uploadDataToServer(jsonArray);
    }

    /**
     * Posts the array and handles the reply in a callback, which either starts the next round or
     * ends the run as a failure.
     */
    public void uploadDataToServer(JsonArray jsonArray) {

        String url = URLHelper.URL_UPLOAD_BATCH_IMAGE;
        System.out.println("Hitting URL => "+url);

        CommonAsync.AsyncResponse asyncResponse = new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                try {
                    if (output != null) {
                        JSONObject jsonObject = new JSONObject(output);
                        // A reply that is not valid JSON, or that lacks this array, throws and
                        // goes to the catch block as a failure.
                        JSONArray json_obj_array = jsonObject.getJSONArray("UploadNewBatchPhotoResult");

                        if (json_obj_array.length() > 0) {

                            boolean is_ServerError = false;
                            JSONObject jsonObj = null;

                            for (int i=0; i < json_obj_array.length(); i++) {
                                jsonObj = json_obj_array.getJSONObject(i);
                                // Error "105" on any entry stops the loop. Entries before it
                                // already have their server ids saved, and the rest stay unsynced.
                                if (!jsonObj.getString("Error").equals("105"))
                                {
                                    String local_id = jsonObj.getString("LocalId");
                                    String server_id = jsonObj.getString("ServerId");

                                    db.updateBatchImageServerId(local_id, server_id);
                                }
                                else {
                                    is_ServerError = true;
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    break;
                                }
                            }
                            // keep uploading the next batch until nothing unsynced is left
                            if(json_obj_array.length() > 0 && is_ServerError == false)
                                getNextUnsyncedData();
                        }
                        else {
                            // An empty result array also counts as a failure, but shows no toast.
                            progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Error While Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> "+e);
                    progressDialog.dismiss();
                    listener.onResultDataUploadFailed();
                }
            }
        };

        CommonAsync uploadAsync = new CommonAsync(url, jsonArray, asyncResponse);
        uploadAsync.execute();

    }

    public void createDialog() {
        // Inflates the progress layout and keeps its status view, which uploadBatchData and every
        // round update.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.layout_upload_progress_dialog, null);

        builder.setView(view);
        txtv_status = view.findViewById(R.id.txtv_status);
        progressDialog = builder.create();
        // The dialog cannot be cancelled by the user. It closes only on completion or on an upload
        // failure.
        progressDialog.setCancelable(false);
    }

    /**
     * The run ends with onResultDataUploaded when no unsynced images remain. It ends with
     * onResultDataUploadFailed on a "105" error, an empty or null reply, or an exception.
     */
    public interface OnBatchphotoDataUpload{
        void onResultDataUploaded();
        void onResultDataUploadFailed();
    }

}
