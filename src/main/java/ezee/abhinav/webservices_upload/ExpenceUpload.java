/*
 * Uploads every unsynced Invoice row as one JSON batch to URLHelper.URL_UPLOAD_INVOICE. Each row
 * the server accepts is then marked with the server id returned for it. uploadExpence shows a
 * ProgressDialog, reads pending rows with getUnSyncInvoice, maps each row to a JsonObject and
 * sends the array through CommonAsync. processFinish parses UploadExpenceParaResult, calls
 * updateExpence for each accepted entry and reports through OnResultDataUpload. Every path,
 * including the empty-batch branch, dismisses the dialog.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.Invoice;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpenceUpload {

    /**
     * A single dialog is created in the constructor and reused. It is shown at the start of each
     * uploadExpence call and dismissed on every exit path.
     */
    private ProgressDialog progressDialog;
    public Activity activity;
    DatabaseHelper db;
    OnResultDataUpload listener;


    public ExpenceUpload(Activity activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * onResultDataUploaded is called once per accepted entry. onResultDataUploadedNoData is called
     * when the server's NoData code is "107". onResultDataUploadFailed covers server errors, empty
     * replies, null output and parse errors.
     */
    public interface OnResultDataUpload {

        void onResultDataUploaded();

        void onResultDataUploadedNoData();

        void onResultDataUploadFailed();
    }


    public void uploadExpence() {

        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.show();

        ArrayList<Invoice> pendingInvoice = db.getUnSyncInvoice();
        // With no pending rows, no request is sent and no listener method runs. The user only sees
        // the no-data toast.
        if (pendingInvoice.size() > 0) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < pendingInvoice.size(); i++) {

                JsonObject object = new JsonObject();
                object.addProperty("login_no", pendingInvoice.get(i).getLogin_no());
                object.addProperty("Expence_Head", pendingInvoice.get(i).getExpence_head());
                object.addProperty("SubExpence_Head", pendingInvoice.get(i).getSub_expence_head());
                object.addProperty("Quantity", pendingInvoice.get(i).getQuantity());
                object.addProperty("Description", pendingInvoice.get(i).getDescription());
                object.addProperty("Rate", pendingInvoice.get(i).getRate());
                object.addProperty("Bill_no", pendingInvoice.get(i).getBill_no());
                object.addProperty("Date", pendingInvoice.get(i).getDate());
                object.addProperty("Lat", pendingInvoice.get(i).getLat());
                object.addProperty("Long", pendingInvoice.get(i).getLongi());
                // A null server id is replaced with an empty string, because Gson would otherwise
                // write a JSON null for that key.
                object.addProperty("Server_id", (pendingInvoice.get(i).getServerid() == null ? "" : pendingInvoice.get(i).getServerid()));
                object.addProperty("Uploaded_Status", pendingInvoice.get(i).getUploadded_status());
                object.addProperty("Approved", pendingInvoice.get(i).getApproved());
                object.addProperty("Bill_Photo", pendingInvoice.get(i).getBill_photo());
                object.addProperty("paid_Amount", pendingInvoice.get(i).getPaid_amount());
                object.addProperty("Id", pendingInvoice.get(i).getId());
                object.addProperty("IMEI", pendingInvoice.get(i).getImei());

                array.add(object);


            }

            String URL = URLHelper.URL_UPLOAD_INVOICE;
            CommonAsync expenceAsync = new CommonAsync(URL, array, new CommonAsync.AsyncResponse() {
                @Override
                public void processFinish(String output) {


                    JSONArray expenceJArray;
                    try {
                        if (output != null) {

                            JSONObject expence_jobject = new JSONObject(output);
                            expenceJArray = expence_jobject.getJSONArray("UploadExpenceParaResult");
                            if (expenceJArray.length() > 0) {
                                // Entries are handled in order. Each accepted entry updates its
                                // row and calls onResultDataUploaded, so three accepted entries
                                // give three calls. Error "105" or NoData "107" reports once and
                                // stops at that entry, and rows from earlier entries stay updated.
                                for (int i = 0; i < expenceJArray.length(); i++) {
                                    JSONObject innerobject = expenceJArray.getJSONObject(i);
                                    String Error = innerobject.getString("Error");
                                    String NoData = innerobject.getString("NoData");

                                    if (Error.equals("105")) {
                                        Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                        listener.onResultDataUploadFailed();
                                        break;

                                    } else if (NoData.equals("107")) {

                                        listener.onResultDataUploadedNoData();
                                        break;
                                    } else {

                                        // ServerId and Id are read from the reply entry and passed
                                        // to updateExpence in that order.
                                        String serverId = innerobject.getString("ServerId");
                                        String expId = innerobject.getString("Id");
                                        db.updateExpence(serverId, expId);
                                        listener.onResultDataUploaded();


                                    }

                                }

                            } else {
                                listener.onResultDataUploadFailed();

                            }

                            // This dismissal covers both the finished loop and the empty-array
                            // failure above it.
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                            listener.onResultDataUploadFailed();
                        }
                    } catch (Exception ex) {
                        // This also catches a JSONException from any missing Error, NoData,
                        // ServerId or Id key, after earlier entries may already have updated their
                        // rows.
                        progressDialog.dismiss();
                        ex.printStackTrace();
                        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                        System.out.println("PARSE EXCEPTION=> " + ex);
                        listener.onResultDataUploadFailed();
                    }

                }
            });
            expenceAsync.execute();
        } else {
            progressDialog.dismiss();
            Toast.makeText(activity, "No data to upload", Toast.LENGTH_SHORT).show();

        }

    }
}
