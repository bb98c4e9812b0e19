/*
 * Posts one video file as a multipart form to a fixed upload endpoint and prints the status line
 * and the response body. The file comes from the details' local path, and three text parts carry a
 * fixed test id, the path prefixed with "Filename: " and a fixed description. The request runs
 * synchronously, and any exception reaches the caller.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;

import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadVideo {

    Activity activity;
    DatabaseHelper db;

    public UploadVideo(Activity activity) {
        this.activity = activity;
        db = new DatabaseHelper(activity);
    }

    /**
     * HttpClient.execute blocks until the response arrives, so callers need to run this off the UI
     * thread, where Android rejects network calls.
     */
    public void uploadVideo(VideoDetails data) throws Exception {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost("http://203.0.113.10:8080/Nomination/uploadNominationExcel");

        File file=new File(data.getLocal_path());
        // Always "0", sent as the epId part.
        String testId="0";
        String localPath=data.getLocal_path();
        String descriptionText="This is a description of the video";

        //Prepare upload data
        FileBody fileBody = new FileBody(file);
        StringBody fileName = new StringBody("Filename: " + localPath);
        StringBody description = new StringBody(descriptionText);
        StringBody testIdSend = new StringBody(testId);

        //Prepare Entity For Upload Request
        MultipartEntity multipartEntity = new MultipartEntity();
        // epId gets the test id, distId the "Filename: " text and lbId the description.
        multipartEntity.addPart("file", fileBody);
        multipartEntity.addPart("epId", testIdSend);
        multipartEntity.addPart("distId", fileName);
        multipartEntity.addPart("lbId", description);

        //Prepare The Request
        postRequest.setEntity(multipartEntity);

        //Start Request
        System.out.println("executing request " + postRequest.getRequestLine());
        try {
        HttpResponse response = httpClient.execute(postRequest);

        HttpEntity resEntity = response.getEntity();
        System.out.println(response.getStatusLine());

        if (resEntity != null) {
            System.out.println(EntityUtils.toString(resEntity));
        }
        if (resEntity != null) {
            // Reads out any content left in the entity so the connection can be released.
            resEntity.consumeContent();
        }
        } finally {
            // Runs even when execute throws, so the client's connections are closed on every path.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
