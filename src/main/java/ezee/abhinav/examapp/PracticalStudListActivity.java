/*
 * Shows the students of one request code, read from the local database, and starts the practical
 * assessment flow for a tapped student. initUI fills the spinner with the request codes stored for
 * the registered mobile number. Selecting a code stores it in req_code and reloads the list.
 * onResume also reloads the list. The refresh menu item downloads practical results for the
 * selected code and reloads through the download callbacks. Tapping a student runs a chain: an
 * annexure check, then a batch photo check, then moveToNxtPage. Each step can offer a dialog that
 * either leaves for another screen or goes on to the next step.
 */
package ezee.abhinav.examapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterPractStudentList;
import ezee.abhinav.adapters.AdapterReqCode;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnRecyclerItemClick;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_download.DownloadPracticalResult;

import java.util.ArrayList;

/**
 * The activity serves as its own spinner listener, recycler click listener and download result
 * listener, so each callback below reads and updates the same fields.
 */
public class PracticalStudListActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, OnRecyclerItemClick, DownloadPracticalResult.OnPracticalSatusDownloaded {

    RecyclerView recv_studentList;
    Spinner spinner_requestId;
    TextView txtv_batchId, txtv_centerCode, txtv_stud_count, txtv_note;
    DatabaseHelper db;
    ArrayList<RequestCode> al_reqCodeDtls;
    /**
     * The selected request code is assigned only in onItemSelected and stays null until a spinner
     * item is selected. Refresh, the click chain and the success callback all read it.
     */
    String req_code;
    RegBean regBean;
    /**
     * The dialog is created only in the refresh branch of onOptionsItemSelected and is dismissed
     * by the download callbacks.
     */
    ProgressDialog progressDialog;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practical_stud_list);
        addActionBar();
        initUI();
    }

    //=============================Setting the actinoBar with title and with back button=======
    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.practical));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            Log.i("Error=>", "" + e);
        }

    }

    //===================initializing the UI===========

    public void initUI() {
        db = new DatabaseHelper(this);
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(this);
        al_reqCodeDtls = new ArrayList<>();
        regBean = db.getRegistrationDetails();
        recv_studentList = (RecyclerView) findViewById(R.id.recv_studentList);
        txtv_note = (TextView) findViewById(R.id.txtv_note);
        spinner_requestId = (Spinner) findViewById(R.id.spinner_requestId);
        spinner_requestId.setOnItemSelectedListener(this);
        txtv_batchId = (TextView) findViewById(R.id.txtv_batchId);
        txtv_centerCode = (TextView) findViewById(R.id.txtv_centerCode);
        txtv_stud_count = (TextView) findViewById(R.id.txtv_stud_count);
        al_reqCodeDtls = db.getAllRequestCodeDetails(regBean.getUser_mobile_no());
        // With no request codes the spinner gets no adapter, so onItemSelected never runs and
        // req_code stays null. The refresh branch checks the same size before using req_code.
        if (al_reqCodeDtls.size() > 0) {
            AdapterReqCode adapterReqCode = new AdapterReqCode(this, al_reqCodeDtls);
            spinner_requestId.setAdapter(adapterReqCode);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                if (al_reqCodeDtls.size() > 0) {
                    // Connectivity is checked before the progress dialog is shown, so an offline
                    // refresh only shows a toast.
                    if (checkWifi_mobileConnectClass.checkConnectivity()) {
                        RequestCode requestCode = new RequestCode();
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("please wait");
                        progressDialog.show();
                        for (RequestCode codeBean : al_reqCodeDtls) {
                            if (req_code.trim().equals(codeBean.getRequest_code())) {
                                requestCode = codeBean;
                            }
                        }
                        // This activity is passed as the listener. The onPracticalResult callbacks
                        // at the end of the class dismiss the dialog and report the outcome.
                        DownloadPracticalResult downloadPracticalResult = new DownloadPracticalResult(this, PracticalStudListActivity.this, requestCode);
                        downloadPracticalResult.getPracticalResult();
                    } else {
                        Toast.makeText(this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            default:
                break;
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void setStudentListFor(String base_request_id) {
        ArrayList<StudentDtls> al_studentdetails = db.getStudentDetails(base_request_id);
        // The "no students" note is shown only when the database returns an empty list for this
        // code.
        if (al_studentdetails.size() > 0) {
            txtv_note.setVisibility(View.GONE);
        } else {
            txtv_note.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager lim = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // The recycler id is given to the adapter so onRecyclerItemClicked can tell which list a
        // click came from.
        AdapterPractStudentList adapterPractStudentList = new AdapterPractStudentList(this, al_studentdetails, this, recv_studentList.getId());
        recv_studentList.setLayoutManager(lim);
        recv_studentList.setAdapter(adapterPractStudentList);
        // On an empty list, get(0) throws and the catch writes "--" to all three header fields.
        // Otherwise the count picks plural or singular: 3 students gives "3 " plus the students
        // string, and 1 gives "1 " plus the student string.
        try {
            txtv_batchId.setText(al_studentdetails.get(0).getBatchCode());
            txtv_centerCode.setText(al_studentdetails.get(0).getCenterCode());
            if (al_studentdetails.size() > 1)
                txtv_stud_count.setText(al_studentdetails.size() + " " + getResources().getString(R.string.students));
            else if (al_studentdetails.size() < 1)
                txtv_stud_count.setText("0");
            else
                txtv_stud_count.setText(al_studentdetails.size() + " " + getResources().getString(R.string.student));

        } catch (Exception e) {
            txtv_batchId.setText("--");
            txtv_centerCode.setText("--");
            txtv_stud_count.setText("--");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_requestId) {
            // The position is read back from the spinner rather than from the position argument,
            // and indexes al_reqCodeDtls, which backs the spinner adapter.
            int reqCodePosition = spinner_requestId.getSelectedItemPosition();

            req_code = al_reqCodeDtls.get(reqCodePosition).getRequest_code();

            setStudentListFor(req_code);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }

    @Override
    public void onRecyclerItemClicked(int recycler_id, Object object, int position) {

        // Only clicks from the student list start the annexure, batch photo and next-page chain.
        if (recycler_id == R.id.recv_studentList) {
            isAnnexureSubmitted(recycler_id, object, position);
        }
    }

    public void isAnnexureSubmitted(final int recycler_id, final Object object, final int position) {
        // The annexure step applies only when annexure questions exist for the code. If results
        // exist, or there are no questions, the chain moves on to the batch photo check. Otherwise
        // a warning lets the user open AnnexureActivity, which ends the chain, or choose to submit
        // later and continue.
        if (db.getAnnexQueFor(req_code).size() > 0) {
            if (db.getAnnexResultFor(req_code).size() > 0) {
                isBatchPhotoSubmitted(recycler_id, object, position);
            } else {
                AlertDialog.Builder ab = new AlertDialog.Builder(this)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.warning_msg_submit_annexure)
                        .setIcon(R.drawable.ic_sentiment_neutral_orange_24dp)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PracticalStudListActivity.this, AnnexureActivity.class);
                                startActivity(intent);

                            }
                        })
                        .setNegativeButton("Submit Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The batch photo check runs before the dialog is dismissed. If a
                                // second dialog is needed, it appears as this one closes.
                                isBatchPhotoSubmitted(recycler_id, object, position);
                                dialog.dismiss();
                            }
                        });
                ab.show();

            }
        } else {
            isBatchPhotoSubmitted(recycler_id, object, position);
        }
    }

    public void isBatchPhotoSubmitted(final int recycler_id, final Object object, final int position) {
        // The flow goes straight to the next page when the database reports images for this batch.
        // Otherwise the warning offers BatchPhoto or continuing without it.
        if (db.getUnsyncedImagesForBatch(req_code).size() > 0) {
            moveToNxtPage(recycler_id, object, position);
        } else {
            AlertDialog.Builder ab = new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setIcon(R.drawable.ic_sentiment_neutral_orange_24dp)
                    .setMessage(R.string.warning_msg_submit_batch_photo)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PracticalStudListActivity.this, BatchPhoto.class);
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("I Will Submit Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveToNxtPage(recycler_id, object, position);
                            dialog.dismiss();
                        }
                    });
            ab.show();
        }
    }

    public void moveToNxtPage(int recycler_id, Object object, int position) {
        Intent intent;
        // The clicked item is cast to StudentDtls, as supplied by AdapterPractStudentList.
        StudentDtls studentDtls = (StudentDtls) object;
        SharedClass sharedClass = new SharedClass(this);
        // A preference stored per request code picks the destination. HAVE_IMG opens
        // PhotosActivity, and any other value opens AssesorImage. Both pass the student under
        // "student_object", and both open only if Utilities.checkGPSEnable returns true.
        String hasImage = sharedClass.loadAssessorImagePrefrences(req_code);
        if (hasImage.equals(OtherConstants.HAVE_IMG)) {
            if (Utilities.checkGPSEnable(PracticalStudListActivity.this)) {
                intent = new Intent(PracticalStudListActivity.this, PhotosActivity.class);
                intent.putExtra("student_object", studentDtls);
                startActivity(intent);
            }
        } else {
            if (Utilities.checkGPSEnable(PracticalStudListActivity.this)) {
                intent = new Intent(PracticalStudListActivity.this, AssesorImage.class);
                intent.putExtra("student_object", studentDtls);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including right after onCreate and on return from
        // the screens started above, so new data from them is shown. When there are no request
        // codes, get throws, and the exception is only logged.
        try {
            int reqCodePosition = spinner_requestId.getSelectedItemPosition();
            setStudentListFor(al_reqCodeDtls.get(reqCodePosition).getRequest_code());
        } catch (Exception e) {
            Log.i("Erro=>", "" + e);
        }
    }

    //=====================callBack of DownloadPractical Result==========

    @Override
    public void onPracticalResultDownload() {
        // On success the list is reloaded for the code that was selected when refresh was pressed.
        progressDialog.dismiss();
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        setStudentListFor(req_code);
    }

    @Override
    public void onPracticalResultDownloadFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPracticalResultDownloadNoData() {
        // This callback checks for a null dialog before dismissing; the success and failure
        // callbacks dismiss without that check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "Practical result Data Not Available", Toast.LENGTH_SHORT).show();
    }
}
