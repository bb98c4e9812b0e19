/*
 * Submits one test attempt's score report to a SOAP service on a background thread. When the
 * service answers "1", it logs an analytics event and opens and closes the local database.
 * doInBackground maps the positional execute arguments onto named request properties in a fixed
 * order. It wraps them in a SOAP 1.1 envelope set up for .NET and returns the response text, or
 * null if the call throws. onPostExecute acts only on the exact text "1"; every other answer,
 * including null, produces no visible result.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SendDetailsScore extends AsyncTask<String, Void, String> {
    private Context mContext;
    private Activity mActivity;
    private String testId;
    private String ScoreID;
    /**
     * The namespace, operation name and action must match the service contract. The action is the
     * namespace followed by the operation name.
     */
    public static final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public static final String SOAP_ADDRESS = URLHelper.SOAPAddress;
    public static final String OPERATION_NAME = "TestAppUserScoreReport";
    public static final String SOAP_ACTION = "http://tempuri.org/TestAppUserScoreReport";


    public SendDetailsScore(Context Context, Activity activity){
        this.mContext = Context;
        this.mActivity  =  activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        String res = null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        // Index 16 is stored in ScoreID rather than sent. Callers must pass at least 22 arguments
        // (indices 0 to 21), and with fewer than 17 this line throws before any request is built.
        ScoreID=strings[16];
        // Each property pairs a name with the value at one fixed argument index and declares it as
        // a String. ksoap2 writes properties in the order they are added, so moving a block
        // changes the element order of the request.
        PropertyInfo UserMobileNo = new PropertyInfo();
        UserMobileNo.setName("UserMobileNo");
        UserMobileNo.setValue(strings[0]);
        UserMobileNo.setType(String.class);
        request.addProperty(UserMobileNo);



        PropertyInfo TeacherORDefaultMobNo = new PropertyInfo();
        TeacherORDefaultMobNo.setName("TeacherORDefaultMobNo");
        TeacherORDefaultMobNo.setValue(strings[1]);
        TeacherORDefaultMobNo.setType(String.class);
        request.addProperty(TeacherORDefaultMobNo);

        //add property
        PropertyInfo examGroupId = new PropertyInfo();
        examGroupId.setName("examGroupId");
        examGroupId.setValue(strings[2]);
        examGroupId.setType(String.class);
        request.addProperty(examGroupId);

        //add one more property
        PropertyInfo examId = new PropertyInfo();
        examId.setName("examId");
        examId.setValue(strings[3]);
        examId.setType(String.class);
        request.addProperty(examId);
        //Adding One more property
        PropertyInfo TestId = new PropertyInfo();
        TestId.setName("TestId");
        TestId.setValue(strings[4]);
        testId = strings[2];
        TestId.setType(String.class);
        request.addProperty(TestId);

        PropertyInfo IMEI = new PropertyInfo();
        IMEI.setName("IMEI");
        IMEI.setValue(strings[5]);
        IMEI.setType(String.class);
        request.addProperty(IMEI);


        PropertyInfo TestDate = new PropertyInfo();
        TestDate.setName("TestDate");
        TestDate.setValue(strings[6]);
        TestDate.setType(String.class);
        request.addProperty(TestDate);


        PropertyInfo startTime = new PropertyInfo();
        startTime.setName("startTime");
        startTime.setValue(strings[7]);
        startTime.setType(String.class);
        request.addProperty(startTime);


        PropertyInfo endTime = new PropertyInfo();
        endTime.setName("endTime");
        endTime.setValue(strings[8]);
        endTime.setType(String.class);
        request.addProperty(endTime);

        PropertyInfo correctAnswered_count = new PropertyInfo();
        correctAnswered_count.setName("correctAnswered_count");
        correctAnswered_count.setValue(strings[9]);
        correctAnswered_count.setType(String.class);
        request.addProperty(correctAnswered_count);


        PropertyInfo inCorrectAnswered_count = new PropertyInfo();
        inCorrectAnswered_count.setName("inCorrectAnswered_count");
        inCorrectAnswered_count.setValue(strings[10]);
        inCorrectAnswered_count.setType(String.class);
        request.addProperty(inCorrectAnswered_count);


        PropertyInfo notAnsweredQuestions_count = new PropertyInfo();
        notAnsweredQuestions_count.setName("notAnsweredQuestions_count");
        notAnsweredQuestions_count.setValue(strings[11]);
        notAnsweredQuestions_count.setType(String.class);
        request.addProperty(notAnsweredQuestions_count);


        PropertyInfo CorrectAnswer_InDetail = new PropertyInfo();
        CorrectAnswer_InDetail.setName("CorrectAnswer_InDetail");
        CorrectAnswer_InDetail.setValue(strings[12]);
        CorrectAnswer_InDetail.setType(String.class);
        request.addProperty(CorrectAnswer_InDetail);


        PropertyInfo InCorrectAnswer_InDetail = new PropertyInfo();
        InCorrectAnswer_InDetail.setName("InCorrectAnswer_InDetail");
        InCorrectAnswer_InDetail.setValue(strings[13]);
        InCorrectAnswer_InDetail.setType(String.class);
        request.addProperty(InCorrectAnswer_InDetail);


        PropertyInfo NotAnsweredQuestions_InDetail = new PropertyInfo();
        NotAnsweredQuestions_InDetail.setName("NotAnsweredQuestions_InDetail");
        NotAnsweredQuestions_InDetail.setValue(strings[14]);
        NotAnsweredQuestions_InDetail.setType(String.class);
        request.addProperty(NotAnsweredQuestions_InDetail);


        PropertyInfo Status = new PropertyInfo();
        Status.setName("Status");
        Status.setValue(strings[15]);
        Status.setType(String.class);
        request.addProperty(Status);


        PropertyInfo firstName = new PropertyInfo();
        firstName.setName("firstName");
        firstName.setValue(strings[17]);
        firstName.setType(String.class);
        request.addProperty(firstName);


        PropertyInfo lastName = new PropertyInfo();
        lastName.setName("lastName");
        lastName.setValue(strings[18]);
        lastName.setType(String.class);
        request.addProperty(lastName);

        PropertyInfo UDISE_Code = new PropertyInfo();
        UDISE_Code.setName("UDISE_Code");
        // UDISE_Code is always sent as an empty string, whatever arguments are passed.
        UDISE_Code.setValue("");
        UDISE_Code.setType(String.class);
        request.addProperty(UDISE_Code);

        PropertyInfo elapsedTime = new PropertyInfo();
        elapsedTime.setName("elapsedTime");
        elapsedTime.setValue(strings[20]);
        elapsedTime.setType(String.class);
        request.addProperty(elapsedTime);

        PropertyInfo txtMobileNumber = new PropertyInfo();
        txtMobileNumber.setName("txtMobileNumber");
        txtMobileNumber.setValue(strings[21]);
        txtMobileNumber.setType(String.class);
        request.addProperty(txtMobileNumber);

        // QPExaminee_Id is optional. It is added only when a 23rd argument (index 22) is passed,
        // so a call with exactly 22 arguments sends the request without it.
        if(strings.length >=23) {
            PropertyInfo QPExaminee_Id = new PropertyInfo();
            QPExaminee_Id.setName("QPExaminee_Id");
            QPExaminee_Id.setValue(strings[22]);
            QPExaminee_Id.setType(String.class);
            request.addProperty(QPExaminee_Id);
        }

        final int ENVELOPE_VERSION_VALUE = SoapEnvelope.VER11;

        // Create the SOAP API Envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(ENVELOPE_VERSION_VALUE);
        // Makes ksoap2 serialize the request in the form .NET SOAP services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // Timeout for the HTTP call, in milliseconds.
        HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS, 30000);
        try {
            // debug makes the transport keep the raw reply text in responseDump, which the second
            // log line below reads.
            transport.debug =  true;
            //Call the SOAP ACTION
            transport.call(SOAP_ACTION, envelope);
            // Get the Result
            res = envelope.getResponse().toString();
            Log.i("Response ",res);
            Log.i("DumpResponse",transport.responseDump);

        } catch (Exception e) {
            Log.e("SendDetailsScore", "TestAppUserScoreReport call failed", e);
        }

        // Stays null if the call throws, because the catch leaves res untouched.
        return res;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {

               // s is null when the SOAP call failed. Calling equals on it then throws, and the
               // catch only prints the error, so a failed upload reaches no caller.
               if(s.equals("1")){

                   setFireBaseAnalytics(s);

                   DatabaseHelper dp = new DatabaseHelper(mContext);
                   dp.open();
                   dp.close();

               }

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Its only caller passes "1", so the content type always ends in "Pass". The item id and item
     * name are fixed strings.
     */
    private void setFireBaseAnalytics(String res){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "117");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Test done ");
        bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE," Result Submitted "+(res.equals("1") ? "Pass" : "FAIL"));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
    }

}
