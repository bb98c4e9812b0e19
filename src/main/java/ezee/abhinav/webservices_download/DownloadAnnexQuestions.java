/*
 * Downloads the annexure questions for a question paper and stores them in the local database
 * under a request code. getAnnexQuestions sends a GET keyed by the QP id on a per-call queue and
 * parses each row of DownloadQPidAnnexture_DetailsResult into an AnnexQue tagged with
 * download_req_code. When every row is valid, it passes the list to saveAnneQueToLocalDb, which
 * replaces the rows already saved for that request code and tells the listener whether the insert
 * worked. A reply or a network error each leads to a listener call.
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

import ezee.abhinav.bean.AnnexQue;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAnnexQuestions {
    private Activity activity;
    private DatabaseHelper db;
    OnAnnexQuestionDownload listener;

    public interface OnAnnexQuestionDownload
    {
        void onAnnexQueDownloaded();
        void onAnnexQueDownloadFailed();
    }

    public DownloadAnnexQuestions(Activity activity, OnAnnexQuestionDownload listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    /**
     * download_req_code is captured by the callback and stamped on every parsed question; the
     * delete in saveAnneQueToLocalDb depends on that.
     */
    public void getAnnexQuestions(String sel_qp_id, String download_req_code)
    {
        String URL = URLHelper.URL_DOWNLOAD_ANNEX_QUE + "QPid="+sel_qp_id;
        System.out.println("Downloading Annex Que => " + URL);

        // It is not declared final but is effectively final, which lets the anonymous listeners
        // call queue.stop() on it.
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {
                            try {
                                ArrayList<AnnexQue> annexQue = new ArrayList<>();
                                annexQue.clear();
                                JSONObject mainJsonObject = new JSONObject(response);
                                JSONArray jsonArray = mainJsonObject.getJSONArray("DownloadQPidAnnexture_DetailsResult");

                                boolean check = false;
                                // On the first no-data or server-error row the loop shows a toast,
                                // reports failure and breaks, and check then stops the rows parsed
                                // before it from being saved. Example: rows valid, valid, 105 give
                                // two questions in the list, one failure call and no save.
                                for (int a = 0; a<jsonArray.length(); a++)
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(a);
                                    // Error is read before NoData is compared, so a row missing
                                    // either key throws, and the catch reports failure.
                                    String Error = jsonObject.getString("Error");
                                    if(jsonObject.getString("NoData").equals("107"))
                                    {
                                        check = true;
                                        Toast.makeText(activity, "No Annexure Found", Toast.LENGTH_SHORT).show();
                                        listener.onAnnexQueDownloadFailed();
                                        break;
                                    }
                                    else if(Error.equals("105"))
                                    {
                                        check = true;
                                        Toast.makeText(activity, "Server Error while getting Annexture Questions", Toast.LENGTH_SHORT).show();
                                        listener.onAnnexQueDownloadFailed();
                                        break;
                                    }
                                    else {
                                        String ServerId,QPid, Question, FlagForAttachment, FlagForRemark, Type;

                                        ServerId = jsonObject.getString("ServerId");
                                        QPid = jsonObject.getString("QPid");
                                        Question = jsonObject.getString("Question");
                                        FlagForAttachment = jsonObject.getString("FlagForAttachment");
                                        FlagForRemark = jsonObject.getString("FlagForRemark");
                                        Type = jsonObject.getString("Type");

                                        AnnexQue annex = new AnnexQue(ServerId,QPid, Question, FlagForAttachment, FlagForRemark, Type,download_req_code);
                                        annexQue.add(annex);

                                    }
                                }
                                // An empty array leaves the list empty with check false, which is
                                // reported as a failure instead of being saved. When check is
                                // true, the failure was already sent inside the loop.
                                if(annexQue.size() > 0){
                                    if(!check){
                                        saveAnneQueToLocalDb(annexQue);
                                    }
                                } else if(!check){
                                    listener.onAnnexQueDownloadFailed();
                                }
                            } catch (Exception e) {
                                listener.onAnnexQueDownloadFailed();
                            }
                        }else
                        {
                            listener.onAnnexQueDownloadFailed();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR=>" + error);
                        queue.stop();
                        listener.onAnnexQueDownloadFailed();
                    }
                }
        );

        queue.add(getRequest);
    }

    public void saveAnneQueToLocalDb(ArrayList<AnnexQue> annexQue)
    {
        // All items carry the same request code, so the first item's code selects the rows to
        // delete before the insert. An empty list would throw at get(0); the only call above
        // passes a non-empty list.
        db.deleteAnnexQuesBy(annexQue.get(0).getDownloaded_req_code());
        long saved = db.saveAnnexQuestions(annexQue);
        // The listener hears success only when the insert returns a positive count.
        if(saved > 0){
            listener.onAnnexQueDownloaded();
        } else {
            listener.onAnnexQueDownloadFailed();
        }
    }
}
