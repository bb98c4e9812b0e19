/*
 * Uploads unsynced batch photos from the local database to the web service in rounds. Each round
 * reads a list of rows, turns it into a JSON array, posts it with CommonAsync and stores the
 * returned server ids, then starts the next round; it stops when the query returns an empty list,
 * or on the first failure. Two parallel chains exist. The dialog chain starts at uploadBatchData,
 * shows a non-cancellable progress dialog and reports to OnBatchphotoDataUpload. The service chain
 * starts at uploadBatchDataService, has no UI and reports to OnBatchphotoDataUploader. Each
 * constructor sets only one listener field, so a chain must run on an object built with its
 * matching constructor.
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

import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadBatchImageBulk {

    Context activity;
    OnBatchphotoDataUpload listener;
    /**
     * Set only by the second constructor; the dialog chain never reads it, and the service chain
     * reads only this one.
     */
    OnBatchphotoDataUploader listeners;
    DatabaseHelper db;
    /**
     * records_to_upload is read once when a run starts. records_tot_count grows by each round's
     * list size and is not reset, so it carries over between runs on the same object.
     */
    private int records_to_upload, records_tot_count = 0;
    private TextView txtv_status;
    private AlertDialog progressDialog;
    private ArrayList<String> al_unsynced_req_code;

    public interface OnBatchphotoDataUpload {
        void onResultDataUploaded();

        void onResultDataUploadFailed();
    }

    public interface OnBatchphotoDataUploader {
        void onResultDataBatchPhotoUploaded();

        void onResultDataUploadBatchPhotoFailed();
    }

    public UploadBatchImageBulk(Context context, OnBatchphotoDataUpload listener) {
        this.activity = context;
        this.listener = listener;
        db = new DatabaseHelper(context);
        al_unsynced_req_code = new ArrayList<>();
    }

    public UploadBatchImageBulk(Context context, OnBatchphotoDataUploader listener) {
        this.activity = context;
        this.listeners = listener;
        db = new DatabaseHelper(context);
        al_unsynced_req_code = new ArrayList<>();
    }

    /**
     * createDialog must come first, since it creates the txtv_status and progressDialog that the
     * next lines and the later callbacks use. On a fresh object the text starts as "Uploading 0 of
     * N".
     */
    public void uploadBatchData() {
        createDialog();
        records_to_upload = db.getUnsyncedResultCountForBatchphotoAll();
        txtv_status.setText("Uploading " + records_tot_count + " of " + records_to_upload);
        progressDialog.show();

        // The chain continues asynchronously: each successful response calls getNextUnsyncedData
        // again, so this call returns before the upload finishes.
        getNextUnsyncedData();
    }

    /**
     * Same round-based loop as uploadBatchData, with no dialog or text; the total is read but only
     * kept in the field.
     */
    public void uploadBatchDataService() {
        records_to_upload = db.getUnsyncedResultCountForBatchphotoAll();
        getNextUnsyncedDataService();
    }


    /**
     * The else-if covers every case the first test misses, because a size is never negative. The
     * empty branch ends a run. progressDialog is used without a null check, so it needs
     * createDialog to have run, which uploadBatchData does.
     */
    public void getNextUnsyncedData() {
        ArrayList<BatchImage> al_result = db.getUnsyncedImagesForBatchBulkUpload();

        if (al_result.size() > 0) {
            prepareJSONToUploadResult(al_result);
        } else if (al_result.size() == 0) {
            progressDialog.dismiss();
            listener.onResultDataUploaded();
        }
    }


    /**
     * Ends the service run with the success callback on listeners. This is reached only once a
     * query returns no rows, so a run that finds nothing succeeds straight away.
     */
    public void getNextUnsyncedDataService() {
        ArrayList<BatchImage> al_result = db.getUnsyncedImagesForBatchBulkUpload();

        if (al_result.size() > 0) {
            prepareJSONToUploadResultService(al_result);
        } else if (al_result.size() == 0) {
            listeners.onResultDataBatchPhotoUploaded();
        }
    }


    /**
     * Each BatchImage becomes one object with the keys Mobile, Photo, RequestCode, Id, TakenOn and
     * ImageType, the last filled from getIMAGE. If a getter throws, the exception is printed and
     * the object is still added, holding only the keys set before the throw. The whole round goes
     * out in one request.
     */
    private void prepareJSONToUploadResultService(ArrayList<BatchImage> al_result) {
        // Counts sent rows even though this chain never shows them. For example, rounds of 10, 10
        // and 5 rows leave it at 25.
        records_tot_count += al_result.size();

        JsonArray al_array_collect_json = new JsonArray();

        for (int i = 0; i < al_result.size(); i++) {
            JsonObject collectJsonOBJ = new JsonObject();
            try {
                collectJsonOBJ.addProperty("Mobile", al_result.get(i).getMOBILE());
                collectJsonOBJ.addProperty("Photo", al_result.get(i).getPHOTO());
                collectJsonOBJ.addProperty("RequestCode", al_result.get(i).getREQUEST_CODE());
                collectJsonOBJ.addProperty("Id", al_result.get(i).getID());
                collectJsonOBJ.addProperty("TakenOn", al_result.get(i).getTAKEN_ON());
                collectJsonOBJ.addProperty("ImageType", al_result.get(i).getIMAGE());

            } catch (Exception e) {
                e.printStackTrace();
            }

            al_array_collect_json.add(collectJsonOBJ);
        }

        uploadDataToServerService(al_array_collect_json);
    }


    public void prepareJSONToUploadResult(ArrayList<BatchImage> al_result) {
        records_tot_count += al_result.size();

        // The null check lets this public method run without createDialog. Otherwise the text
        // advances each round, for example "Uploading 10 of 25", then "20 of 25", then "25 of 25".
        if (txtv_status != null)
            txtv_status.setText("Uploading " + records_tot_count + " of " + records_to_upload);

        JsonArray al_array_collect_json = new JsonArray();

        for (int i = 0; i < al_result.size(); i++) {
            JsonObject collectJsonOBJ = new JsonObject();
            try {
                collectJsonOBJ.addProperty("Mobile", al_result.get(i).getMOBILE());
                collectJsonOBJ.addProperty("Photo", al_result.get(i).getPHOTO());
                collectJsonOBJ.addProperty("RequestCode", al_result.get(i).getREQUEST_CODE());
                collectJsonOBJ.addProperty("Id", al_result.get(i).getID());
                collectJsonOBJ.addProperty("TakenOn", al_result.get(i).getTAKEN_ON());
                collectJsonOBJ.addProperty("ImageType", al_result.get(i).getIMAGE());

            } catch (Exception e) {
                e.printStackTrace();
            }

            al_array_collect_json.add(collectJsonOBJ);
        }

        uploadDataToServer(al_array_collect_json);
    }

    /**
     * The response must be an object holding the array "UploadNewBatchPhotoResult". Each entry
     * either has Error "105", which reports failure and stops (entries before it keep their saved
     * ids), or gives LocalId and ServerId to store. The next round starts only if every entry
     * succeeded. A null output, an empty array or any parse exception also reports failure; the
     * parse case includes an entry without the "Error" key, because getString throws.
     */
    private void uploadDataToServerService(JsonArray jsonArray) {
        String URL_UPLOAD = URLHelper.URL_UPLOAD_BATCH_IMAGE;
        System.out.println("Hitting URL FROM SERVICE => " + URL_UPLOAD);

        new CommonAsync(URL_UPLOAD, jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jsonResultOBJ = new JSONObject(output);
                        JSONArray jsonarray = jsonResultOBJ.getJSONArray("UploadNewBatchPhotoResult");

                        if (jsonarray.length() > 0) {
                            boolean loop_break = false;
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                if (jsonobject.getString("Error").equals("105")) {
                                    listeners.onResultDataUploadBatchPhotoFailed();
                                    loop_break = true;
                                    break;

                                } else {
                                    String LOCAL_ID = jsonobject.getString("LocalId");
                                    String SERVER_ID = jsonobject.getString("ServerId");
                                    db.updateBatchImageServerId(LOCAL_ID, SERVER_ID);
                                }
                            }

                            // loop_break alone decides here, since the length was already checked
                            // above. A "105" entry has already called the failure listener, so
                            // starting another round would report twice.
                            if (jsonarray.length() > 0 && !loop_break) {
                                getNextUnsyncedDataService();
                            }
                        } else {
                            listeners.onResultDataUploadBatchPhotoFailed();
                        }
                    } else {
                        listeners.onResultDataUploadBatchPhotoFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listeners.onResultDataUploadBatchPhotoFailed();
                }
            }
        }).execute();
    }

    /**
     * Same response handling as uploadDataToServerService, plus UI. On any failure the dialog is
     * dismissed, a Toast is shown and listener.onResultDataUploadFailed runs. An empty array
     * dismisses without a Toast.
     */
    public void uploadDataToServer(JsonArray jsonArray) {
        String URL_UPLOAD = URLHelper.URL_UPLOAD_BATCH_IMAGE;
        System.out.println("Hitting URL => " + URL_UPLOAD);

        new CommonAsync(URL_UPLOAD, jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {

                        JSONObject jsonResultOBJ = new JSONObject(output);
                        JSONArray jsonarray = jsonResultOBJ.getJSONArray("UploadNewBatchPhotoResult");

                        if (jsonarray.length() > 0) {
                            boolean loop_break = false;
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                if (jsonobject.getString("Error").equals("105")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    loop_break = true;
                                    break;

                                } else {
                                    String LOCAL_ID = jsonobject.getString("LocalId");
                                    String SERVER_ID = jsonobject.getString("ServerId");
                                    db.updateBatchImageServerId(LOCAL_ID, SERVER_ID);
                                }
                            }

                            if (jsonarray.length() > 0 && !loop_break) {
                                // Success goes back into getNextUnsyncedData, which either sends
                                // the next round or, once nothing is left, dismisses the dialog
                                // and calls onResultDataUploaded.
                                getNextUnsyncedData();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Toast.makeText(activity, "Error While Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> " + e);
                    listener.onResultDataUploadFailed();
                }
            }
        }).execute();
    }

    /**
     * Builds the dialog from R.layout.layout_upload_progress_dialog and keeps its txtv_status for
     * the progress text. Every new call replaces both fields.
     */
    public void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_upload_progress_dialog, null);
        builder.setView(view);

        txtv_status = (TextView) view.findViewById(R.id.txtv_status);
        progressDialog = builder.create();
        // Non-cancellable, so the back key cannot close it. It closes only through the dismiss
        // calls on completion or failure.
        progressDialog.setCancelable(false);
    }
}
