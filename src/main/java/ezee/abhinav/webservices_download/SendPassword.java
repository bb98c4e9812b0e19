/*
 * Asks the server to send a user's password with a GET that appends the given value to the
 * forgot-password URL. A progress dialog stays up while the request runs. The first element of
 * SendPasswordResult decides the outcome: NoData 107 or Error 105 report failure, and status 106
 * reports success. The dialog is created with the Activity in the constructor and is dismissed in
 * each response path.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import org.json.JSONObject;

public class SendPassword
{
    ProgressDialog progressDialog;
    OnPassSend listener;
    Activity activity;
    private static RequestQueue requestQueue;
    /**
     * The dialog is built here but shown only in sendPass, so the Activity must still be alive
     * when sendPass runs.
     */
    public SendPassword(Activity activity, OnPassSend listener)
    {
        this.activity=activity;
        this.listener=listener;

        progressDialog=new ProgressDialog(activity);
    }

    /**
     * Shows the same dialog on every call and queues the request; the result comes back through
     * the listener once Volley responds.
     */
    public void sendPass(String forgotPass)
    {
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.show();
        String url=URLHelper.URL_FORGOT_PASS+forgotPass;
        System.out.println("Hutting URL=> "+url);
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                if(response!=null)
                {
                    // Dismissed before parsing so the dialog closes even when parsing throws.
                    progressDialog.dismiss();
                    try
                    {
                        JSONObject object=new JSONObject(response);
                        // Only the first array element is read; an empty array makes getJSONObject
                        // throw, which is caught as a failure.
                        object=object.getJSONArray("SendPasswordResult").getJSONObject(0);
                        String error=object.getString("Error");
                        String nodata=object.getString("NoData");
                        String status=object.getString("status");

                        // Checked in order NoData, then Error, then status, so a 107 or 105 code
                        // overrides a 106 status in the same object.
                        if(nodata.equals("107"))
                        {
                            listener.onPasswordSentFailed();
                        }
                        else if(error.equals("105"))
                        {
                            listener.onPasswordSentFailed();
                        }
                        else if(status.equals("106"))
                        {
                            listener.onPasswordSent();
                        }
                    }
                    catch(Exception ex)
                    {
                        listener.onPasswordSentFailed();
                    }
                }
                else
                {
                    listener.onPasswordSentFailed();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                listener.onPasswordSentFailed();
                System.out.println("ERROR=>"+error);
            }
        });
        // Static queue shared by all instances, built once from the application context.
        if(requestQueue==null)
        {
            requestQueue= Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * Implemented by the caller to learn whether the password request succeeded.
     */
    public interface OnPassSend
    {
        void onPasswordSent();
        void onPasswordSentFailed();
    }
}
