/*
 * Checks with the server whether an app update is available. It POSTs a caller-supplied request
 * body on a background thread and classifies the JSON reply on the main thread. doInBackground
 * returns the raw body, the string "error" after an exception, or null for a non-200 status.
 * onPostExecute maps these onto one of the three AppUpdateCheck callbacks. Only a reply whose
 * UploadAppUpdateResult array ends with Error "null" and status 1 or 2 reports an update, and
 * every other case, including parse failures, reports none.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ezee.abhinav.other.URLHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class UpdateAppService extends AsyncTask<String, Void, String> {

    Context mContext;
    int what;
    Activity activity;
    String res;
    SoapObject response = null;
    AppUpdateCheck listener;
    String requestBody;

    public UpdateAppService(Context context, Activity activity,String requestBody,AppUpdateCheck listener) {
        this.mContext=context;
        this.activity=activity;
        this.requestBody=requestBody;
        this.listener=listener;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(URLHelper.URL_CHECK_AVIALABLE_UPDATE);
            System.out.println("Checking app update => "+url);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();

            // The writer uses the platform default charset, and closing it flushes the whole body
            // before getResponseCode waits for the reply.
            Writer writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
            writer.write(requestBody);
            Log.d("AppVersion",requestBody);
            writer.close();

            int response_code = conn.getResponseCode();
            System.out.println("Response code: "+response_code);
            // Check if successful connection made
            if (response_code == HttpURLConnection.HTTP_OK)
            {
                // Read data sent from server
                InputStream input = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String line;

                try {
                    // Lines are joined without their newline characters; JSON parsing does not
                    // depend on them.
                    while ((line = reader.readLine()) != null)
                    {
                        result.append(line);
                    }
                } finally {
                    reader.close();
                }

                // Pass data to onPostExecute method
                res=result.toString();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // This exact text is checked for in onPostExecute, so changing it here means changing
            // it there.
            res="error";
        }
        finally
        {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return res;

    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        try{
            Log.i("DATA REACH SUCCES!"," "+json);

            // null means the server answered with a status other than 200, because res is only set
            // on success or error.
            if(json==null)
            {
                listener.isUpdateNotAvailable();
            }
            else if(!json.equals("error"))
            {
                // A body without the key text is reported as no update without being parsed.
                if(json.contains("UploadAppUpdateResult"))
                {
                    JSONObject object=new JSONObject(json);
                    // Read as a string and reparsed as an array, so this works whether the server
                    // sends the array itself or a string containing it.
                    json=object.getString("UploadAppUpdateResult");

                    String error="";
                    String status="3";
                    JSONArray array=new JSONArray(json);
                    // Each pass overwrites error and status, so only the last element counts. With
                    // an empty array they keep "" and "3", and "" does not equal "null", so no
                    // update is reported. For example, [{Error:"null", status:"2"}] leads to
                    // isUpdateNotMandatoryAvailable.
                    for(int i=0;i<array.length();i++)
                    {
                        JSONObject obj=array.getJSONObject(i);
                        error=obj.getString("Error");
                        status=obj.getString("status");
                        //status=3 (error) , 1 (M), 2 (N)
                    }
                    // Error must be the literal text null for the status to be read at all.
                    if(error.equals("null"))
                    {
                        System.out.println("Status=> "+status);

                        if(status.equals("1"))
                        {
                            listener.isUpdateMandatoryAvailable();
                        }
                        else if(status.equals("2"))
                        {
                            listener.isUpdateNotMandatoryAvailable();
                        }
                        else
                        {
                            listener.isUpdateNotAvailable();
                        }
                    }
                    else
                    {
                        listener.isUpdateNotAvailable();
                    }
                }
                else
                {
                    listener.isUpdateNotAvailable();
                }

            }
            else
            {
                listener.isUpdateNotAvailable();
            }

        }catch(Exception ex)
        {
            ex.printStackTrace();
            // Covers JSON parse errors and exceptions thrown from a listener call, both reported
            // as no update.
            listener.isUpdateNotAvailable();
        }
    }

    /**
     * Implemented by the caller; onPostExecute calls one of these on the main thread.
     */
    public interface AppUpdateCheck
    {
        public void isUpdateMandatoryAvailable();
        public void isUpdateNotMandatoryAvailable();
        public void isUpdateNotAvailable();
    }
}
