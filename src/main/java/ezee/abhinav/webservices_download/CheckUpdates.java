/*
 * Sends the app version to the update endpoint and reports the returned priority and release
 * notes. checkForNewUpdate sends one GET on a queue it creates for this call and stops once either
 * callback runs. A StatusCode of "200" leads to onCheckUpdateSuccess with the two fields of the
 * nested response object. Any other status, a parse exception or a network error leads to
 * onCheckUpdateFailed, and a null body leads to neither method.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import org.json.JSONObject;

public class CheckUpdates {
    Activity activity;

    OnCheckUpdate listener;
    DatabaseHelper db;

    public interface OnCheckUpdate
    {
        void onCheckUpdateSuccess(String priority, String whatsnew);
        void onCheckUpdateFailed();
    }

    public CheckUpdates(Activity activity, OnCheckUpdate listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void checkForNewUpdate(String version)
    {
        // For version 2.1 this appends "appVersion=2.1" to the base constant; the value is not
        // encoded.
        String URL = URLHelper.URL_CHECK_UPDATE_JAVA + "appVersion="+version;
        System.out.println("Checking updates URL=> " + URL);

        final RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {
                            try {
                                JSONObject mainJsonObject = new JSONObject(response);
                                // Message is not used afterwards, but getString still requires the
                                // key, so a reply without it throws and reports failure.
                                String Message = mainJsonObject.getString("Message");
                                String StatusCode = mainJsonObject.getString("StatusCode");

                                // The comparison is on text. getString renders a numeric 200 as
                                // "200", so both the number and the string form match.
                                if(StatusCode.equals("200"))
                                {
                                    // The nested "response" object and both of its keys must be
                                    // present; a missing one throws into the catch.
                                    JSONObject jsonObject = mainJsonObject.getJSONObject("response");
                                    String priority = jsonObject.getString("priority");
                                    String whatsnew = jsonObject.getString("whatsnew");
                                    listener.onCheckUpdateSuccess(priority,whatsnew);
                                }else
                                {
                                    listener.onCheckUpdateFailed();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onCheckUpdateFailed();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onCheckUpdateFailed();
                    }
                }
        );

        queue.add(getRequest);
    }
}
