/*
 * Runs the report downloads as a chain of callbacks: each listener method starts the next
 * download, and the shared fields request_code and reqCode_dtls carry the code and its stored
 * details from step to step. If the details are missing, or the student list fails or is empty,
 * the chain stops with a toast. The practical step always moves on to theory, and every theory
 * outcome opens the report. One non-cancelable progress dialog stays up across all steps.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_download.DownloadPracticalResult;
import ezee.abhinav.webservices_download.DownloadReqCodeDataForAdmin;
import ezee.abhinav.webservices_download.DownloadRequestData;
import ezee.abhinav.webservices_download.DownloadStudentList;
import ezee.abhinav.webservices_download.DownloadTheoryResult;

/**
 * Student report for sessions without a credential login (admin, or a registered user). It asks
 * for a request code, downloads its details, students, practical and theory results, then opens
 * StudentsReportActivity on that code through the "req_id" extra.
 */
public class ActivityAdminStudentReport extends AppCompatActivity implements View.OnClickListener, DownloadRequestData.OnRequestDataDownload, DownloadStudentList.OnStudentDataDownload, DownloadPracticalResult.OnPracticalSatusDownloaded, DownloadTheoryResult.OnThryStatusDownloaded {

    /**
     * Used only to read back the request code details that the first download saved.
     */
    DatabaseHelper db;
    /**
     * Reused for every step: its message changes as the chain advances, and it is dismissed only
     * where the chain stops or the report opens.
     */
    ProgressDialog progressDialog;
    Button btn_enter_req_code;
    /**
     * Request code being downloaded; its details are read from request_code_details once saved.
     */
    String request_code = "";
    /**
     * Must be non-null before the practical and theory steps run. onRequestDataDownloaded ensures
     * this by starting the student download only after the details are found.
     */
    RequestCode reqCode_dtls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_student_report);
        addActionBar();
        db = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        btn_enter_req_code = (Button) findViewById(R.id.btn_enter_req_code);
        btn_enter_req_code.setOnClickListener(this);
        // Opens the code prompt at once, so the screen starts with the dialog; the button reopens
        // it after the dialog is closed.
        showDownloadPopup();
    }

    public void addActionBar() {
        // getSupportActionBar() can return null when the theme has no action bar; the catch then
        // leaves the screen without a title instead of crashing.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.reports));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter_req_code) {
            showDownloadPopup();
        }
    }

    public void showDownloadPopup() {
        final CheckWifi_MobileConnectClass connectClass = new CheckWifi_MobileConnectClass(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.download_result));
        builder.setIcon(R.drawable.ic_file_download_green_24dp);
        View v = getLayoutInflater().inflate(R.layout.download_data_popup, null);
        builder.setView(v);
        final EditText edit_requestCode = (EditText) v.findViewById(R.id.edit_requestCode);
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input only shows a toast. The positive button always closes the dialog, so
                // the user must tap the button to try again.
                if (edit_requestCode.getText().toString().trim().equals("")) {
                    Toast.makeText(ActivityAdminStudentReport.this, "" + getResources().getString(R.string.request_code_error), Toast.LENGTH_SHORT).show();
                } else if (connectClass.checkConnectivity()) {
                    downloadRequestData(edit_requestCode.getText().toString().trim());
                } else {
                    Toast.makeText(ActivityAdminStudentReport.this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Chain: request code details, students, practical result, theory result, then the report.
     */
    public void downloadRequestData(String requestCode) {
        request_code = requestCode;
        // Cleared so nothing from an earlier code stays in reqCode_dtls while this code downloads.
        reqCode_dtls = null;
        progressDialog.setMessage(getResources().getString(R.string.download_note_result) + " " + requestCode);
        // Not cancelable, so the dialog blocks the screen until a callback in the chain dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadReqCodeDataForAdmin(this, this).getRequestData(requestCode);
    }

    @Override
    public void onRequestDataDownloaded(String requestCode) {
        // Reads the details back from the database instead of trusting the reply, so a download
        // that stored nothing ends the chain through onRequestDataDownloadFailed.
        reqCode_dtls = db.getRequestCodeDetailsFor(requestCode);
        if (reqCode_dtls != null) {
            progressDialog.setMessage("Downloading Students List...");
            // Uses the code passed to this callback and the details just read, so the download is
            // keyed by the same code the user typed, after trimming.
            new DownloadStudentList(this, this).getStudentList(reqCode_dtls.getQpId(), "0", reqCode_dtls.getBatchId(), reqCode_dtls.getAssesor_MobileNo(), requestCode);
        } else {
            onRequestDataDownloadFailed();
        }
    }

    @Override
    public void onRequestDataDownloadFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, "" + getResources().getString(R.string.rep_req_details_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStudentListDownloaded() {
        Toast.makeText(this, "Student List Downloaded", Toast.LENGTH_SHORT).show();
        progressDialog.setMessage("Downloading Practical Result...");
        // reqCode_dtls cannot be null here, because the student step only starts after the details
        // were found.
        new DownloadPracticalResult(this, this, reqCode_dtls).getPracticalResult();
    }

    @Override
    public void onStudentListDownloadFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, "Student List Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStudentListDownloadNoData() {
        progressDialog.dismiss();
        Toast.makeText(this, "Student List Not Available", Toast.LENGTH_SHORT).show();
    }

    public void downloadTheoryResult() {
        progressDialog.setMessage("Downloading Theory Result...");
        new DownloadTheoryResult(this, this, reqCode_dtls).getTheoryResult();
    }

    @Override
    public void onPracticalResultDownload() {
        downloadTheoryResult();
    }

    @Override
    public void onPracticalResultDownloadFailed() {
        Toast.makeText(this, "Practical result Download Failed", Toast.LENGTH_SHORT).show();
        // A practical failure does not stop the chain; after the toast, the theory step still runs
        // and the report still opens.
        downloadTheoryResult();
    }

    @Override
    public void onPracticalResultDownloadNoData() {
        downloadTheoryResult();
    }

    /**
     * Every end of the theory step opens the report: the students are already stored.
     */
    public void showReport() {
        // The only place the dialog closes on a completed chain, and it closes before the next
        // screen starts.
        progressDialog.dismiss();
        Intent intent = new Intent(this, StudentsReportActivity.class);
        // Passes the field, which downloadRequestData set from the trimmed input; for example, "
        // 12345 " arrives as "12345".
        intent.putExtra("req_id", request_code);
        startActivity(intent);
    }

    @Override
    public void onTheoryResultDownload() {
        showReport();
    }

    @Override
    public void onTheoryResultDownloadFailed() {
        Toast.makeText(this, "Theory result Download Failed", Toast.LENGTH_SHORT).show();
        // Theory failure also opens the report, after a toast, because the students are already
        // stored.
        showReport();
    }

    @Override
    public void onTheoryResultDownloadNoData() {
        showReport();
    }
}
