/*
 * Starts uploading practice results for each request code that the database marks as unsynced,
 * showing in a progress dialog how many remain. uploadData loads the codes and sets the remaining
 * count. getNextUnsyncedReportId then takes the code at call_no and passes it to
 * prepareJSONToUploadResult.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;

import ezee.abhinav.database.DatabaseHelper;

import java.util.ArrayList;

public class UploadAllPractResult {

    Activity activity;
    OnDataUpload listener;
    DatabaseHelper db;
    private ArrayList<String>al_unsynced_req_code;
    private ProgressDialog progressDialog;
    private int call_no = 0;
    private int no_of_calls_remain;


    public UploadAllPractResult(Activity activity, OnDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
        progressDialog = new ProgressDialog(activity);
    }

    public void uploadData(){

        al_unsynced_req_code = db.getUnsyncedResultReqCodes();
        no_of_calls_remain = al_unsynced_req_code.size();
        progressDialog.setCanceledOnTouchOutside(true);

        // With no unsynced codes, the dialog is never shown and no listener method is called.
        if(al_unsynced_req_code.size()>0){
            getNextUnsyncedReportId();
        }
    }

    public void getNextUnsyncedReportId(){
        progressDialog.setMessage(no_of_calls_remain+" Remain");
        progressDialog.show();
        try{
            // call_no starts at 0, so the first code is taken first. An index past the end throws,
            // the exception is ignored, and the dialog stays on screen.
            String reqCode = al_unsynced_req_code.get(call_no);
            prepareJSONToUploadResult(reqCode);
            return;
        }catch (Exception e){}
    }

    public void prepareJSONToUploadResult(String reportID){
    }

    public interface OnDataUpload{
        void onDataUploaded();
        void onDataUploadFailed();
    }
}
