/*
 * Uploads the unsynced images of one batch: uploadImages loads them for a request code from the
 * database, converts each to a JSON object and passes the array to uploadDataToServer. That method
 * posts the array to URLHelper.URL_UPLOAD_BATCH_IMAGE. Each accepted entry of the
 * UploadNewBatchPhotoResult reply has its LocalId and ServerId passed to
 * db.updateBatchImageServerId, and the outcome goes to OnResultDataUpload as success or failure.
 * The progress dialog shown by uploadImages is dismissed on every path of the response handler.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class UploadBatchImage {
    Activity activity;
    OnResultDataUpload listener;
    ProgressDialog progressDialog;
    DatabaseHelper db;
    private ArrayList<String> al_unsynced_req_code;
    private String request_code = null;
    private String reg_mobile_no = "";

    public UploadBatchImage(Activity activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        progressDialog = new ProgressDialog(activity);
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
    }

    /**
     * Shows a non-cancelable dialog and stores the request code before reading the database. If no
     * unsynced image exists, an empty array is still posted.
     */
    public void uploadImages(String request_code) {
        progressDialog.setMessage(activity.getResources().getString(R.string.upload_progress));
        progressDialog.show();
        progressDialog.setCancelable(false);
        this.request_code = request_code;
        JsonArray ar_image = new JsonArray();
        ArrayList<BatchImage> list_image = db.getUnsyncedImagesForBatch(request_code);
        for (int i = 0; i < list_image.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            // An exception while adding properties still leaves the partly filled object to be
            // appended.
            try {
                jsonObject.addProperty("Mobile", list_image.get(i).getMOBILE());
                jsonObject.addProperty("Photo", list_image.get(i).getPHOTO());
                jsonObject.addProperty("RequestCode", list_image.get(i).getREQUEST_CODE());
                jsonObject.addProperty("Id", list_image.get(i).getID());
                jsonObject.addProperty("TakenOn", list_image.get(i).getTAKEN_ON());
                jsonObject.addProperty("ImageType", list_image.get(i).getIMAGE());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ar_image.add(jsonObject);
        }
        uploadDataToServer(ar_image);
    }


    /**
     * Public, so it can be called without uploadImages; in that case no dialog was shown, yet
     * every path still dismisses it.
     */
    public void uploadDataToServer(final JsonArray result) {
        String uri_upload = URLHelper.URL_UPLOAD_BATCH_IMAGE;
        System.out.println("Hitting URL => " + uri_upload);
        CommonAsync uploadAsync = new CommonAsync(uri_upload, result, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jObj = new JSONObject(output);
                        JSONArray errArray = jObj.getJSONArray("UploadNewBatchPhotoResult");
                        boolean error_flag;
                        if (errArray.length() > 0) {
                            error_flag = false;
                            for (int j = 0; j < errArray.length(); j++) {
                                // Example: with three entries where the second has Error "105",
                                // the first entry's LocalId and ServerId pair is written and the
                                // loop stops. The third entry is never read, and failure is
                                // reported.
                                JSONObject err_jobj = errArray.getJSONObject(j);
                                String error = err_jobj.getString("Error");
                                // On "105", onResultDataUploadFailed is called once, after the loop.
                                if (error.equals("105")) {
                                    error_flag = true;
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    // Entries that are not "105" must hold LocalId and ServerId. A
                                    // missing key throws into the catch, which reports failure.
                                    String local_id = err_jobj.getString("LocalId");
                                    String server_id = err_jobj.getString("ServerId");
                                    db.updateBatchImageServerId(local_id, server_id);
                                }
                            }
                            // One of the two callbacks is chosen by the flag after the loop ends;
                            // success carries no request code.
                            if (error_flag) {
                                listener.onResultDataUploadFailed();
                            } else {
                                listener.onResultDataUploaded();
                            }

                        } else {
                            listener.onResultDataUploadFailed();
                        }
                        progressDialog.dismiss();
                    } else {
                        // A null output shows the generic toast and reports failure before the
                        // dialog is dismissed.
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Error while Uploading Images", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    progressDialog.dismiss();
                    listener.onResultDataUploadFailed();
                }

            }
        });
        uploadAsync.execute();
    }

    public interface OnResultDataUpload {
        void onResultDataUploaded();

        void onResultDataUploadFailed();
    }
}
