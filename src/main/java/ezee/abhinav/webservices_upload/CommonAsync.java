package ezee.abhinav.webservices_upload;

import android.os.AsyncTask;

import com.google.gson.JsonArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON array to a URL off the main thread and hands the reply body to the AsyncResponse
 * on the main thread. The reply is null when the request fails or the server does not answer 200,
 * and every caller treats null as "no connection". It needs no Activity, so services can use it.
 */
public class CommonAsync extends AsyncTask<Void, Void, String> {

    // Bodies can carry Base64 photos, so the timeouts are long.
    private static final int CONNECT_TIMEOUT = 60000;
    private static final int READ_TIMEOUT = 180000;

    private String url;
    private JsonArray jsonArray;
    private AsyncResponse delegate;

    public interface AsyncResponse {
        void processFinish(String output);
    }

    public CommonAsync(String url, JsonArray jsonArray, AsyncResponse delegate) {
        this.url = url;
        this.jsonArray = jsonArray;
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            byte[] body = jsonArray.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);

            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            int responseCode = conn.getResponseCode();
            System.out.println("Response code: " + responseCode + " for " + url);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            StringBuilder result = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String output) {
        super.onPostExecute(output);
        delegate.processFinish(output);
    }
}
