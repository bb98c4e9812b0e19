/*
 * Downloads the attachment rows for one batch, assessor and request and returns them as
 * AnnexurePhotoBean objects without storing them. getImages builds a four-parameter GET, puts it
 * on a queue shared by all instances, and parses DownloadBatchPhotoResult in the response
 * callback. The listener has three outcomes. onSuccess receives the parsed list; onNoData covers a
 * 107 row or an empty array; onFailure covers a server-error row, a parse exception or a network
 * error. A null body produces none of them.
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

import ezee.abhinav.bean.AnnexurePhotoBean;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAnnexureData {
    Activity activity;

    OnRequestDataDownload listener;

    /**
     * Static and built once on the application context, so it does not depend on the life of the
     * activity that first asks for it.
     */
    private static RequestQueue requestQueue;

    /**
     * synchronized keeps two first calls from each building a queue; after the first call it
     * returns the same instance.
     */
    private static synchronized RequestQueue getQueue(Activity activity) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return requestQueue;
    }

    public interface OnRequestDataDownload
    {
        void onSuccess(ArrayList<AnnexurePhotoBean> arrayList);
        void onFailure();
        void onNoData();
    }

    public DownloadAnnexureData(Activity activity, OnRequestDataDownload listener)
    {
        this.activity = activity;
        this.listener = listener;
    }
    public void getImages(String ID, String Assessor_Mobile_Number, String Batch_Id, String MAX_ID) {

        // Parameters are joined unencoded. For example, Batch_Id B1, mobile M, ID 5 and MAX_ID 9
        // append B1&AssessorMob_no=M&Request_Id=5&MaxId=9 to the base constant.
        String URL = URLHelper.URL_BATCH_PHOTO + Batch_Id + "&AssessorMob_no=" + Assessor_Mobile_Number + "&Request_Id=" + ID + "&MaxId=" + MAX_ID;
        System.out.println("Hutting URL=> " + URL);

        RequestQueue queue = getQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // There is no queue.stop() here, because the queue is shared with later
                        // calls.
                        if (response != null) {
                            try {
                                ArrayList<AnnexurePhotoBean> arrayList = new ArrayList<>();
                                arrayList.clear();
                                JSONObject mainJsonObject = new JSONObject(response);
                                JSONArray jsonArray = mainJsonObject.getJSONArray("DownloadBatchPhotoResult");
                                boolean check = false;
                                // The first 107 or 105 row sets check, fires its own callback and
                                // breaks, so rows parsed before it are dropped. Example: rows
                                // valid, 107 give one bean, one onNoData call and no onSuccess.
                                for (int a = 0; a < jsonArray.length(); a++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(a);
                                    // Error is read before NoData is compared, so each row must
                                    // carry both keys or the catch reports onFailure.
                                    String Error = jsonObject.getString("Error");
                                    if (jsonObject.getString("NoData").equals("107")) {
                                        check = true;
                                        listener.onNoData();
                                        break;
                                    } else if (Error.equals("105")) {
                                        check = true;
                                        Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                        listener.onFailure();
                                        break;
                                    } else {
                                        AnnexurePhotoBean bean = new AnnexurePhotoBean();
                                        bean.setAttachment(jsonObject.getString("Attachment"));
                                        bean.setServer_id(jsonObject.getString("ServerId"));
                                        // The row's ImageType value is stored as the bean's
                                        // remark.
                                        bean.setRemark(jsonObject.getString("ImageType"));
                                        arrayList.add(bean);
                                    }
                                }
                                // onSuccess fires once, and only when at least one photo was
                                // parsed and no error row was seen. An empty array counts as no
                                // data.
                                if (arrayList.size() > 0) {
                                    if (!check) {
                                        listener.onSuccess(arrayList);
                                    }
                                } else if (!check) {
                                    listener.onNoData();
                                }
                            } catch (Exception e) {
                                listener.onFailure();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR=>" + error);
                        listener.onFailure();
                    }
                }
        );

        queue.add(getRequest);
    }
}
