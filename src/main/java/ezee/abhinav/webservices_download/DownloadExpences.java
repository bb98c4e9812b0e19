/*
 * Downloads the approval status of expense entries for a mobile number and writes it into the
 * local database. getUpdateExpences sends a GET on a fresh Volley queue. The response handler
 * stops at the first row flagged with NoData "107" or Error "105", and otherwise builds an Invoice
 * holding each row's Id and Approved value. updateExpencesToLocal applies these to the database
 * one by one, and its result chooses the OnDownloadExpences callback.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.Invoice;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadExpences {
    OnDownloadExpences listener;
    private Activity activity;
    private DatabaseHelper db;

    public DownloadExpences(Activity activity, OnDownloadExpences listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getUpdateExpences(String mobile) {

        // The mobile number is appended to the invoice base URL as given, without encoding.
        String url = URLHelper.URL_DOWNLOAD_INVOICE + mobile;
        System.out.println("Downloading INVOICE Que => " + url);
        final RequestQueue queue = Volley.newRequestQueue(activity);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {

                            try {
                                ArrayList<Invoice> invoiceList = new ArrayList<>();
                                invoiceList.clear();
                                JSONObject jObj = new JSONObject(response);
                                JSONArray jArray = jObj.getJSONArray("DownloadExpenceParaResult");

                                // Set once a flagged row has reported failure, so the checks after
                                // the loop add no second callback.
                                boolean isInvalidResult = false;
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject object = jArray.getJSONObject(i);
                                    String error = object.getString("Error");
                                    String noData = object.getString("NoData");


                                    // NoData is tested before Error. The break drops any invoices
                                    // collected before the flagged row, because the update below
                                    // needs this flag to be false.
                                    if (noData.equals("107")) {
                                        Toast.makeText(activity, "No Expense Found", Toast.LENGTH_SHORT).show();
                                        listener.onExpencesDownloadFailed();
                                        isInvalidResult = true;
                                        break;
                                    } else if (error.equals("105")) {
                                        Toast.makeText(activity, "Server Error while getting Expense Questions", Toast.LENGTH_SHORT).show();
                                        listener.onExpencesDownloadFailed();
                                        isInvalidResult = true;
                                        break;

                                    } else {

                                        Invoice invoice = new Invoice();
                                        // Only Id and Approved are read from each row, so each
                                        // Invoice carries just the server id and its approval
                                        // value.
                                        invoice.setServerid(object.getString("Id"));
                                        invoice.setApproved(object.getString("Approved"));
                                        invoiceList.add(invoice);

                                    }
                                }//end for

                                if (invoiceList.size() > 0 && !isInvalidResult) {
                                    // Database errors thrown during the updates reach the catch
                                    // below and are reported as failure.
                                    boolean isUpdate = updateExpencesToLocal(invoiceList);
                                    if (isUpdate) {
                                        listener.onExpencesDownloaded();
                                    } else {
                                        listener.onExpencesDownloadFailed();
                                    }

                                } else if (!isInvalidResult) {
                                    // Reached when the result array is empty.
                                    listener.onExpencesDownloadFailed();
                                }


                            } catch (Exception e) {
                                // The exception is swallowed without logging. It covers JSON
                                // errors, missing keys and database errors alike.
                                listener.onExpencesDownloadFailed();
                            }

                        } else {
                            listener.onExpencesDownloadFailed();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR=>" + error);
                        queue.stop();
                        listener.onExpencesDownloadFailed();
                    }
                }
        );

        queue.add(request);

    }

    /**
     * Applies each invoice's approval through db.updateExpences in list order. Each call's return
     * overwrites id, so only the last update decides the result: returns of 3 then 0 give false,
     * and 0 then 5 give true.
     */
    private boolean updateExpencesToLocal(ArrayList<Invoice> invoiceList) {
        boolean isDataInserted = false;

        int i = 0;
        long id = 0;
        for (i = 0; i < invoiceList.size(); i++) {
            id = db.updateExpences(invoiceList.get(i).getServerid(), invoiceList.get(i).getApproved());
        }//end for

        // With an empty list the loop never runs, id stays 0, and the result is false; the caller
        // above never passes an empty list.
        isDataInserted = id > 0 ? true : false;

        return isDataInserted;
    }

    //---------------------------------------------------------------------------------------------------------------
    public interface OnDownloadExpences {
        /**
         * Fires only after the database update step has reported a positive id.
         */
        void onExpencesDownloaded();

        void onExpencesDownloadFailed();
    }

}//end class
