/*
 * Shows a batch's students and how many were present or absent, using a chain of network downloads
 * that must run in a fixed order. The activity starts the chain, and the callbacks each start the
 * next step. A request download keyed by the intent's request code gives the details. The student
 * list, practical results and theory results follow, and the last step builds the list. Each
 * downloader calls back into this activity through its listener interface, and the three result
 * lists are shared fields filled in as the chain advances. A failed request download ends the
 * chain, but failed or empty student and result downloads still move it on.
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterExamDoneOrNotBatch;
import ezee.abhinav.bean.PractResultBatch;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.ResultBatch;
import ezee.abhinav.bean.StudentDtlsBatch;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_download.DownloadPracticalResultBatch;
import ezee.abhinav.webservices_download.DownloadRequestDataForBatch;
import ezee.abhinav.webservices_download.DownloadStudentListForBatch;
import ezee.abhinav.webservices_download.DownloadTheoryResultBatch;

import java.util.ArrayList;

public class BatchStudentReport extends AppCompatActivity implements DownloadRequestDataForBatch.OnRequestDataDownload,
        DownloadStudentListForBatch.OnStudentDataDownload,
        DownloadPracticalResultBatch.OnPracticalSatusDownloaded,
        DownloadTheoryResultBatch.OnThryStatusDownloaded, View.OnClickListener {
    /**
     * Filled only by onAnyRequestDataDownloaded. The student, practical and theory downloads all
     * read it, and so does the batch-photo click.
     */
    RequestCode temporary_req_details = null;
    RecyclerView recv_studentList;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    ProgressBar progress_std_report;
    /**
     * Start as empty lists in initUI and are replaced by whatever the download callbacks deliver.
     * A failed or empty download leaves the empty list in place.
     */
    ArrayList<StudentDtlsBatch> al_studentDtlsbatch;
    ArrayList<PractResultBatch> al_practDtlsbatch;
    ArrayList<ResultBatch> al_thry_result;
    String req_code, batchid, date, assessor_name, assessor_mobile, fasc_name, conductedby;
    TextView txtv_fasc_name;
    TextView txtv_batchId;
    TextView txtv_batch_date;
    TextView txtv_assessor_name;
    TextView txtv_conducted_by;
    TextView txtv_total;
    TextView txtv_present;
    TextView txtv_absent;
    /**
     * Tallied by setRecycler and reset to zero in onCreate before the chain starts.
     */
    int total, present, absent;
    TextView txtv_batch_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_student_report);
        total = 0;
        present = 0;
        absent = 0;
        // All header values come from the launching intent's extras. Only req_code drives the
        // downloads; the rest are shown or passed on to the photo screen.
        req_code = getIntent().getStringExtra("req_code");
        assessor_mobile = getIntent().getStringExtra("assessor_mobile");
        fasc_name = getIntent().getStringExtra("fasc_name");
        batchid = getIntent().getStringExtra("batchid");
        assessor_name = getIntent().getStringExtra("assessor_name");
        conductedby = getIntent().getStringExtra("conductedby");
        date = getIntent().getStringExtra("date");
        addActionBar();
        initUI();
        downloadAllData();
    }

    /**
     * Must run before downloadAllData, because the chain's callbacks toggle the progress bar and
     * write to the views and lists set up here.
     */
    public void initUI() {
        al_studentDtlsbatch = new ArrayList<>();
        al_practDtlsbatch = new ArrayList<>();
        al_thry_result = new ArrayList<>();
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(this);
        recv_studentList = (RecyclerView) findViewById(R.id.recv_studentList);
        progress_std_report = (ProgressBar) findViewById(R.id.progress_std_report);
        txtv_fasc_name = (TextView) findViewById(R.id.txtv_fasc_name);
        txtv_batchId = (TextView) findViewById(R.id.txtv_batchId);
        txtv_batch_date = (TextView) findViewById(R.id.txtv_batch_date);
        txtv_assessor_name = (TextView) findViewById(R.id.txtv_assessor_name);
        txtv_conducted_by = (TextView) findViewById(R.id.txtv_conducted_by);
        txtv_total = (TextView) findViewById(R.id.txtv_total);
        txtv_present = (TextView) findViewById(R.id.txtv_present);
        txtv_absent = (TextView) findViewById(R.id.txtv_absent);
        txtv_fasc_name.setText(": " + fasc_name);
        txtv_batchId.setText(": " + batchid);
        txtv_assessor_name.setText(": " + assessor_name);
        txtv_conducted_by.setText(": " + conductedby);
        txtv_batch_date.setText(" " + date);
        txtv_batch_photo = (TextView) findViewById(R.id.txtv_batch_photo);
        // Stays hidden until setRecycler finds at least one student. This keeps the photo screen
        // from being opened before the request details exist.
        txtv_batch_photo.setVisibility(View.GONE);
        txtv_batch_photo.setOnClickListener(this);
        progress_std_report.setVisibility(View.GONE);

    }

    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.student_details));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            BatchStudentReport.this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs once, at the end of the chain, whatever the theory download's outcome. It counts a
     * student as present when there is a practical or theory result whose examinee id equals the
     * student's server id and whose request code equals the student's download request id. For
     * example, with three students where A has a matching practical row, B a matching theory row
     * and C neither, total is 3, present is 2 and absent is 1.
     */
    public void setRecycler() {
        // With no students (failed or empty list download) nothing is shown: the counts, the list
        // and the photo link keep their initial state.
        if (al_studentDtlsbatch.size() > 0) {
            total = al_studentDtlsbatch.size();
            for (int i = 0; i < al_studentDtlsbatch.size(); i++) {
                boolean pract_result = false;
                if (al_practDtlsbatch.size() > 0) {
                    String serverid = al_studentDtlsbatch.get(i).getServerId();
                    String download_req_id = al_studentDtlsbatch.get(i).getDownload_req_id();
                    for (int j = 0; j < al_practDtlsbatch.size(); j++) {
                        // Both ids must match, so a result for the same examinee under another
                        // request code does not count. Scanning continues after a match, and
                        // duplicates do not change the outcome.
                        if (serverid.equals(al_practDtlsbatch.get(j).getExamee_id()) &&
                                download_req_id.equals(al_practDtlsbatch.get(j).getDownload_req_code())) {
                            pract_result = true;
                        }
                    }
                }
                boolean theory_result = false;
                if (al_thry_result.size() > 0) {
                    String serverid = al_studentDtlsbatch.get(i).getServerId();
                    String download_req_id = al_studentDtlsbatch.get(i).getDownload_req_id();
                    for (int j = 0; j < al_thry_result.size(); j++) {
                        if (serverid.equals(al_thry_result.get(j).getExamee_id()) &&
                                download_req_id.equals(al_thry_result.get(j).getDownload_req_id())) {
                            theory_result = true;
                        }
                    }
                }
                // a student with any practical or theory result counts as present
                if (pract_result || theory_result) {
                    present++;
                } else {
                    absent++;
                }
            }
            txtv_batch_photo.setVisibility(View.VISIBLE);
            recv_studentList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets all three lists and works out each row's status from them.
            recv_studentList.setAdapter(new AdapterExamDoneOrNotBatch(this, al_studentDtlsbatch, al_practDtlsbatch, al_thry_result));
            Log.d("present", "" + present);
            Log.d("present11", "" + absent);
            Log.d("present22", "" + total);
            txtv_total.setText("" + total);
            txtv_present.setText("" + present);
            txtv_absent.setText("" + absent);
        }
    }

    /**
     * Entry point of the chain. Without connectivity only a toast is shown, and no later step
     * runs.
     */
    public void downloadAllData() {
        if (checkWifi_mobileConnectClass.checkConnectivity()) {
            progress_std_report.setVisibility(View.VISIBLE);
            new DownloadRequestDataForBatch(this, this).getRequestData(req_code);
        } else {
            Toast.makeText(BatchStudentReport.this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First link: stores the request details that every later download depends on, then moves on
     * to the student list.
     */
    @Override
    public void onAnyRequestDataDownloaded(RequestCode temporary_requestDtls) {
        temporary_req_details = temporary_requestDtls;
        progress_std_report.setVisibility(View.GONE);
        downloadStudentDetails();
    }

    /**
     * The chain stops here, so the list and counts are never filled.
     */
    @Override
    public void onAnyRequestDataDownloadFailed() {
        progress_std_report.setVisibility(View.GONE);
        Toast.makeText(BatchStudentReport.this, "Request Details Download Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Skips the download when there are no request details, which also ends the chain.
     */
    public void downloadStudentDetails() {
        if (temporary_req_details != null) {
            String qpId = temporary_req_details.getQpId();
            String batchId = temporary_req_details.getBatchId();
            String assesor_MobileNo = temporary_req_details.getAssesor_MobileNo();
            String request_code = temporary_req_details.getRequest_code();
            progress_std_report.setVisibility(View.VISIBLE);
            // The second argument is passed as the fixed string "0".
            new DownloadStudentListForBatch(this, this).getStudentList(qpId, "0", batchId, assesor_MobileNo, request_code);
        }
    }

    /**
     * Every student-list outcome, success, failure or no data, goes on to the practical download,
     * so the chain always reaches setRecycler.
     */
    @Override
    public void onStudentListDownloaded(ArrayList<StudentDtlsBatch> al_studentdtlsBatch) {
        progress_std_report.setVisibility(View.GONE);
        al_studentDtlsbatch = al_studentdtlsBatch;
        downloadPracticalData();
    }

    @Override
    public void onStudentListDownloadFailed() {
        progress_std_report.setVisibility(View.GONE);
        downloadPracticalData();
    }

    @Override
    public void onStudentListDownloadNoData() {
        progress_std_report.setVisibility(View.GONE);
        downloadPracticalData();
    }

    public void downloadPracticalData() {
        progress_std_report.setVisibility(View.VISIBLE);
        // Receives the stored request details instead of separate ids, unlike the student-list
        // download.
        DownloadPracticalResultBatch downloadPracticalResultBatch = new DownloadPracticalResultBatch(this, this, temporary_req_details);
        downloadPracticalResultBatch.getPracticalResult();
    }

    @Override
    public void onPracticalResultDownload(ArrayList<PractResultBatch> al_practdtls) {
        progress_std_report.setVisibility(View.GONE);
        al_practDtlsbatch = al_practdtls;
        downloadTheoryData();
    }

    @Override
    public void onPracticalResultDownloadFailed() {
        progress_std_report.setVisibility(View.GONE);
        downloadTheoryData();
    }

    @Override
    public void onPracticalResultDownloadNoData() {
        downloadTheoryData();
        progress_std_report.setVisibility(View.GONE);
    }

    public void downloadTheoryData() {
        progress_std_report.setVisibility(View.VISIBLE);
        DownloadTheoryResultBatch downloadTheoryResultBatch = new DownloadTheoryResultBatch(this, this, temporary_req_details);
        downloadTheoryResultBatch.getTheoryResult();
    }

    /**
     * Last link: each theory outcome ends in setRecycler, which builds the list from whatever has
     * been collected.
     */
    @Override
    public void onTheoryResultDownload(ArrayList<ResultBatch> al_thry_result1) {
        al_thry_result = al_thry_result1;
        setRecycler();
        progress_std_report.setVisibility(View.GONE);
    }

    @Override
    public void onTheoryResultDownloadFailed() {
        setRecycler();
        progress_std_report.setVisibility(View.GONE);
    }

    @Override
    public void onTheoryResultDownloadNoData() {
        setRecycler();
        progress_std_report.setVisibility(View.GONE);
    }

    /**
     * Only reachable after setRecycler has shown the photo link, which happens after the request
     * details were stored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtv_batch_photo) {
            Intent intent = new Intent(this, ShowBatchPhoto.class);
            intent.putExtra("req_code", req_code);
            intent.putExtra("assessor_mobile", assessor_mobile);
            intent.putExtra("qp_id", temporary_req_details.getQpId());
            startActivity(intent);
        }
    }
}
