/*
 * Shows the theory screen for the registered user. Request codes stored for the user's mobile
 * number fill a spinner, and picking one loads that code's students from the database into a list,
 * along with the batch code, center code and student count. Tapping a student opens the next
 * theory step, chosen by the JUMPTO extra the activity was started with and, by default, by
 * whether the request code makes theory photos mandatory. The refresh item downloads theory
 * results for the selected code through DownloadTheoryResult, behind a progress dialog that the
 * three result callbacks dismiss. req_code, set on spinner selection, is the state that refresh,
 * tapping and reloading read.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterReqCode;
import ezee.abhinav.adapters.AdapterTheoryStudentList;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnRecyclerItemClick;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_download.DownloadTheoryResult;

import java.util.ArrayList;

public class TheoryActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, OnRecyclerItemClick, DownloadTheoryResult.OnThryStatusDownloaded {

    TextView txtv_batchId, txtv_centerCode, txtv_stud_count;
    /**
     * Intent extra key for the screen mode; this activity restarts itself with JUMPTOMCQLIST
     * through it.
     */
    public static final String JUMPTO = "jumpto";
    private TextView txtv_note;
    private Spinner spinner_requestId;
    private RecyclerView recv_requestList;
    /**
     * Request code of the current spinner item; it stays null until the spinner reports a
     * selection.
     */
    private String req_code;
    private DatabaseHelper db;
    private ArrayList<RequestCode> al_reqCodeDtls;
    RegBean regBean;
    /**
     * Mode read from the JUMPTO extra; it decides which menu is shown and where a student tap
     * leads.
     */
    int flag;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory);

        addActionBar();
        initUI();
    }

    private void initUI() {
        // Reads 0 when the extra is absent, which selects the default routing in
        // onRecyclerItemClicked.
        flag = getIntent().getIntExtra(JUMPTO, 0);
        db = new DatabaseHelper(this);
        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(this);
        regBean = db.getRegistrationDetails();
        txtv_note = (TextView) findViewById(R.id.txtv_note);
        spinner_requestId = (Spinner) findViewById(R.id.spinner_requestId);
        spinner_requestId.setOnItemSelectedListener(this);

        recv_requestList = (RecyclerView) findViewById(R.id.recv_studentList);
        al_reqCodeDtls = new ArrayList<RequestCode>();

        txtv_batchId = (TextView) findViewById(R.id.txtv_batchId);
        txtv_centerCode = (TextView) findViewById(R.id.txtv_centerCode);
        txtv_stud_count = (TextView) findViewById(R.id.txtv_stud_count);

        // Replaces the empty list created above. The spinner gets an adapter only when at least
        // one request code exists, so with none the spinner stays empty and no students load.
        al_reqCodeDtls = db.getAllRequestCodeDetails(regBean.getUser_mobile_no());

        if(al_reqCodeDtls.size()>0){
            try {
                AdapterReqCode adapterReqCode = new AdapterReqCode(this, al_reqCodeDtls);
                spinner_requestId.setAdapter(adapterReqCode);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.theory));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.theory_menu, menu);
        // In MCQ-list mode the inflated items are cleared, so refresh and the manual entry are
        // hidden there.
        if (flag == OtherConstants.JUMPTOMCQLIST) {
            menu.clear();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_refresh:
                // With no request codes nothing happens; when offline only a toast is shown.
                if(al_reqCodeDtls.size()>0) {
                    if(checkWifi_mobileConnectClass.checkConnectivity()) {
                        RequestCode requestCode=new RequestCode();
                        progressDialog=new ProgressDialog(this);
                        progressDialog.setMessage("please wait");
                        progressDialog.show();
                        // Picks the RequestCode whose code equals req_code. If several match, the
                        // last one wins; if none match, the blank RequestCode created above is
                        // sent.
                        for (RequestCode requestCode1 : al_reqCodeDtls) {
                            if (req_code.equals(requestCode1.getRequest_code())) {
                                requestCode=requestCode1;
                            }
                        }
                        // The progress dialog is dismissed by whichever of the three
                        // DownloadTheoryResult callbacks runs.
                        new DownloadTheoryResult(this, this, requestCode).getTheoryResult();
                    }else
                    {
                        Toast.makeText(this,""+getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.action_manually_thoery:
                // Reopens this screen in MCQ-list mode, where tapping a student opens
                // ActivityMcqList.
                Intent i = new Intent(TheoryActivity.this, TheoryActivity.class);
                i.putExtra(TheoryActivity.JUMPTO, OtherConstants.JUMPTOMCQLIST);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinner_requestId:
                // The spinner adapter was built from al_reqCodeDtls, so position i indexes that
                // list.
                req_code=al_reqCodeDtls.get(i).getRequest_code();
                setStudentListToRecv(req_code);
                break;
        }
    }

    /**
     * Builds a new adapter on every call and shows the note only when the code has no students.
     */
    private void setStudentListToRecv(String req_code) {
        ArrayList<StudentDtls> al = db.getStudentDetails(req_code);
        if (al.size() > 0) {
            txtv_note.setVisibility(View.GONE);
        } else {
            txtv_note.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        AdapterTheoryStudentList adp = new AdapterTheoryStudentList(this, al, this, recv_requestList.getId());
        recv_requestList.setLayoutManager(linearLayoutManager);
        recv_requestList.setAdapter(adp);
        try {
            // The header values come from the first student. With 3 students the count reads "3 "
            // plus the plural string, and with 1 it uses the singular. An empty list makes
            // al.get(0) throw, so the catch sets all three labels to "--".
            txtv_batchId.setText(al.get(0).getBatchCode());
            txtv_centerCode.setText(al.get(0).getCenterCode());
            if (al.size() > 1)
                txtv_stud_count.setText(al.size() + " " + getResources().getString(R.string.students));
            else if (al.size() < 1)
                txtv_stud_count.setText("0");
            else
                txtv_stud_count.setText(al.size() + " " + getResources().getString(R.string.student));

        } catch (Exception e) {
            txtv_batchId.setText("--");
            txtv_centerCode.setText("--");
            txtv_stud_count.setText("--");

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRecyclerItemClicked(int id, Object obj, int position) {
        switch (id) {
            case R.id.recv_studentList:
                StudentDtls studentDtl = (StudentDtls) obj;
                // Nothing opens unless checkGPSEnable returns true.
                if (Utilities.checkGPSEnable(TheoryActivity.this)) {

                    if (flag == OtherConstants.JUMPTOMCQLIST) {
                        Intent i = new Intent(TheoryActivity.this, ActivityMcqList.class);
                        i.putExtra("student_object", studentDtl);
                        startActivity(i);

                    } else if (flag == OtherConstants.JUMPTOPHOTO) {
                        Intent i = new Intent(TheoryActivity.this, TheoryPhotosActivity.class);
                        i.putExtra("student_object", studentDtl);
                        startActivity(i);
                    }else {
                        // In default mode, a theory-photo flag of "1" on the selected request code
                        // opens InstructionsActivity; any other value goes straight to
                        // TheoryPhotosActivity.
                        if (db.getRequestCodeDetailsFor(req_code).getSt_photo_mandat_theory().equals("1")) {
                            Intent i = new Intent(TheoryActivity.this, InstructionsActivity.class);
                            i.putExtra("student_object", studentDtl);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(TheoryActivity.this, TheoryPhotosActivity.class);
                            i.putExtra("student_object", studentDtl);
                            startActivity(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reloads the list on returning from a student screen so database changes show. If the spinner
     * has no selection, getSelectedItemPosition gives -1, the lookup throws, and the exception is
     * ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            int i = spinner_requestId.getSelectedItemPosition();
            setStudentListToRecv(al_reqCodeDtls.get(i).getRequest_code());
        } catch (Exception e) {

        }
    }

    /**
     * Reloads the current code's students so the downloaded results appear in the list.
     */
    @Override
    public void onTheoryResultDownload() {
        progressDialog.dismiss();
        Toast.makeText(this,"Success",Toast.LENGTH_SHORT).show();
        setStudentListToRecv(req_code);
    }

    /**
     * Failure and no-data only close the dialog and show a toast; the list is left as it was.
     */
    @Override
    public void onTheoryResultDownloadFailed() {
        progressDialog.dismiss();
        Toast.makeText(this,"Failed",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTheoryResultDownloadNoData() {
        progressDialog.dismiss();
        Toast.makeText(this,"Theory result Data Not Available",Toast.LENGTH_SHORT).show();

    }
}
