/*
 * Lists the students of one request code from the local database, shows how many attempted the
 * theory and the practical parts, and lets the user filter the list, print it as a PDF, back up
 * the result tables as encrypted CSV files, or download a request's results from the server.
 * Choosing a spinner entry sets req_code and reloads the list through setStudentListFor, whose
 * query depends on the shared FilterSelected value. A download runs as a chain of callbacks:
 * request details, then student list, then practical result, then theory result. Between steps
 * temporary_req_details holds the request, and progressDialog stays open until the chain ends.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.opencsv.CSVWriter;

import ezee.abhinav.adapters.AdapterExamDoneOrNot;
import ezee.abhinav.adapters.AdapterStringReqCode;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.StudentListPdfDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnRecyclerItemClick;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.EncryptDecrypt;
import ezee.abhinav.other.GeneratePDF;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.webservices_download.DownloadAnyRequestData;
import ezee.abhinav.webservices_download.DownloadPracticalResult;
import ezee.abhinav.webservices_download.DownloadStudentList;
import ezee.abhinav.webservices_download.DownloadTheoryResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own listener for the spinner, the list adapter and all four downloaders, so
 * each asynchronous download step reports back into a method of this class that starts the next
 * step.
 */
public class StudentsReportActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, OnRecyclerItemClick, DownloadAnyRequestData.OnRequestDataDownload, DownloadStudentList.OnStudentDataDownload, DownloadPracticalResult.OnPracticalSatusDownloaded, DownloadTheoryResult.OnThryStatusDownloaded {

    public static String TAG = "ezee.abhinav.examapp.StudentsReportActivity";
    // key used to encrypt every exported CSV value
    private static final String ENCRYPTION_KEY = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Shared helper for list and count queries; each CSV export method opens and closes its own
     * helper instead.
     */
    DatabaseHelper db;
    RecyclerView recv_studentList;
    /**
     * Replaced by every setStudentListFor call and by the filter menu item; print and backup read
     * whatever it holds at that moment.
     */
    private ArrayList<StudentDtls> al_students;
    /**
     * Request codes loaded at start for the backup; the spinner is filled from
     * al_reqCodeDtlsString instead.
     */
    private ArrayList<RequestCode> al_reqCodeDtls;
    /**
     * Request codes in spinner order, so a spinner position is an index into this list.
     */
    private ArrayList<String> al_reqCodeDtlsString;
    private String batch_id = "";
    /**
     * Code of the request on screen; empty until the spinner first reports a selection or onResume
     * reads one.
     */
    private String req_code = "";
    TextView txtv_batchId, txt_count, txtv_note;
    TextView txtv_attempted_theory, txtv_attempted_pract;
    Spinner spinner_requestId;
    RegBean regBean;
    ProgressDialog progressDialog;
    LinearLayout titles;
    /**
     * Zero means the full list; filterData sets 1 to 4 and onBackPressed resets it to 0.
     */
    int FilterSelected = 0;
    /**
     * Request returned by the first download step, read by the later steps and cleared when the
     * chain ends or fails.
     */
    RequestCode temporary_req_details = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is set up before initUI, and initUI ends by filling the spinner, whose
        // selection callback then loads the first list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studens_report);
        addActionBar();
        initUI();
    }

    public void addActionBar() {
        // Any exception here, such as a missing action bar, is swallowed and the screen opens
        // without a title.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.reports));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception nullpointerException) {
        }
    }

    public void initUI() {

        db = new DatabaseHelper(this);
        al_reqCodeDtls = new ArrayList<>();
        // Registration details supply the mobile number used to narrow the request codes below.
        regBean = db.getRegistrationDetails();

        progressDialog = new ProgressDialog(this);

        recv_studentList = (RecyclerView) findViewById(R.id.recv_studentList);
        txtv_note = (TextView) findViewById(R.id.txtv_note);
        txtv_batchId = (TextView) findViewById(R.id.txtv_batchId);
        txt_count = (TextView) findViewById(R.id.txt_count);
        txtv_attempted_theory = (TextView) findViewById(R.id.txtv_attempted_theory);
        txtv_attempted_pract = (TextView) findViewById(R.id.txtv_attempted_pract);
        spinner_requestId = (Spinner) findViewById(R.id.spinner_requestId);
        spinner_requestId.setOnItemSelectedListener(this);
        titles = (LinearLayout) findViewById(R.id.titles);

        SharedClass sharedClass = new SharedClass(this);
        // With the login flag set to "yes_done" only the registered mobile number's request codes
        // are kept for backup; otherwise every stored request code is used.
        String loginPrefrences = sharedClass.loadLoginPrefrences("login_done");
        if (loginPrefrences.equals("yes_done")) {
            al_reqCodeDtls = db.getAllRequestCodeDetails(regBean.getUser_mobile_no());
        } else {
            al_reqCodeDtls = db.getAllRequestCodeDetails();
        }
        setAdapter();
    }

    /**
     * Rebuilds the spinner from request codes that have rows in the result tables, then preselects
     * the code passed in the intent; it is called at start and again when a download ends.
     */
    public void setAdapter() {

        al_reqCodeDtlsString = db.getRequestCodesInResultTables();
        // With no codes the adapter is left as it was, so the spinner keeps any earlier entries.
        if (al_reqCodeDtlsString.size() > 0) {
            AdapterStringReqCode adapterStringReqCode = new AdapterStringReqCode(this, al_reqCodeDtlsString);
            spinner_requestId.setAdapter(adapterStringReqCode);
        }

        // The "req_id" extra picks the starting entry. For codes ["A","B","C"] and extra "B" the
        // loop sets position 1; with no match position 0 stays selected, and if a code appeared
        // twice the last index would win.
        String request_id = getIntent().getStringExtra("req_id");
        if (request_id != null) {
            try {
                int setSelction_pos = 0;
                for (int i = 0; i < al_reqCodeDtlsString.size(); i++) {
                    if (al_reqCodeDtlsString.get(i).equals(request_id)) {
                        setSelction_pos = i;
                    }
                }
                spinner_requestId.setSelection(setSelction_pos);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                // The full list for the current code is reloaded first so the dialog opens only
                // when there is something to filter.
                al_students = db.getStudentDetails(req_code);
                if (al_students.size() > 0) {
                    filterData();
                } else {
                    Toast.makeText(this, "" + getResources().getString(R.string.download_message), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_backup:
                // Backup writes four files per known request code; an IOException from closing a
                // writer ends the export and is only printed.
                if (al_reqCodeDtls.size() > 0) {
                    try {
                        exportDB(al_reqCodeDtls, al_students);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.action_download:
                showDownloadPopup();
                break;
            case R.id.action_print:
                // An empty spinner means no results are stored, so the print path is skipped
                // before the student list is read.
                if (spinner_requestId.getCount() == 0) {
                    Toast.makeText(this, "" + getResources().getString(R.string.record_not_avail), Toast.LENGTH_SHORT).show();
                } else {
                    // Prints the list on screen, so a filtered view produces a PDF of just the
                    // filtered students.
                    if (al_students.size() > 0) {
                        getPDFStudentList();
                    } else {
                        Toast.makeText(this, "" + getResources().getString(R.string.record_not_avail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so with a filter active it clears the
                // filter instead of leaving.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the base folder under external storage, then one subfolder per request code holding
     * four CSV files. For codes R1 and R2 the result is DATABASE_FOLDER/R1 and DATABASE_FOLDER/R2,
     * each with the practical and theory question-wise and detail files. The al_students argument
     * is not read here.
     */
    private void exportDB(ArrayList<RequestCode> al_reqCodeDtls, ArrayList<StudentDtls> al_students) throws IOException {

        String extStoreDocument = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER + File.separator + OtherConstants.DATABASE_FOLDER;
        File folder_document = new File(extStoreDocument, "");
        if (!folder_document.exists()) {
            folder_document.mkdirs();
        }

        for (int i = 0; i < al_reqCodeDtls.size(); i++) {
            // The path is rebuilt from the base each time so every request code gets its own
            // folder.
            extStoreDocument = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER + File.separator + OtherConstants.DATABASE_FOLDER + File.separator + al_reqCodeDtls.get(i).getRequest_code();
            folder_document = new File(extStoreDocument, "");
            if (!folder_document.exists()) {
                folder_document.mkdirs();
            }

            // Order matters only for messages: theoryResultDetailsCSV runs last and alone shows
            // the success toast, so one "Saved To" toast appears per request code.
            practResultQueWiseCSV(al_reqCodeDtls.get(i), folder_document);
            practResultDetailsCSV(al_reqCodeDtls.get(i), folder_document);
            theoryResultQWCSV(al_reqCodeDtls.get(i), folder_document);
            theoryResultDetailsCSV(al_reqCodeDtls.get(i), folder_document);
        }
    }

    /**
     * The header row names the listed columns. Each data row holds those columns in the same
     * order, each value encrypted with ENCRYPTION_KEY. This table is matched on download_req_id.
     */
    public void theoryResultDetailsCSV(RequestCode requestCode, File folder_document) throws IOException {

        // A local helper shadows the db field; it is closed in finally so the field stays open for
        // the screen's own queries.
        DatabaseHelper db = new DatabaseHelper(this);

        File file = new File(folder_document, "Theory_Result_Details.csv");
        file.createNewFile();
        CSVWriter csvWrite = null;
        Cursor curCSV = null;
        try {
            file.createNewFile();
            // FileWriter without append truncates, so a second backup replaces the earlier file
            // instead of adding to it.
            csvWrite = new CSVWriter(new FileWriter(file));
            // The request code is bound as a parameter rather than pasted into the SQL text.
            curCSV = db.getReadableDatabase().rawQuery("SELECT * FROM theory_result WHERE download_req_id = ?", new String[]{String.valueOf(requestCode.getRequest_code())});
            csvWrite.writeNext(new String[]{"score_id", "test_date", "imei", "qpCode", "batchCode", "centerCode", "imei", "examee_id", "aadhar_no", "start_photo", "i_card_photo", "exam_done", "download_req_id"});
            // With no matching rows the file holds only the header row.
            while (curCSV.moveToNext()) {
                //Which column you want to exprort
                String arrStr[] = {EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("score_id")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("test_date")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("qpCode")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("batchCode")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("centerCode")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("examee_id")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("aadhar_no")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("start_photo")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("i_card_photo")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exam_done")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("download_req_id")), ENCRYPTION_KEY)};
                csvWrite.writeNext(arrStr);
            }
            Toast.makeText(this, "Saved To : " + folder_document.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception sqlEx) {
            // Any failure, such as a column name that getColumnIndex cannot find, is logged and
            // reported with the file name; rows written before the failure stay in the file.
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
            Toast.makeText(this, "Backup failed : " + file.getName(), Toast.LENGTH_SHORT).show();
        } finally {
            if (curCSV != null) {
                curCSV.close();
            }
            // The cursor is closed before its database, and the writer last; closing the writer
            // flushes buffered rows and may throw the IOException this method declares.
            db.close();
            if (csvWrite != null) {
                csvWrite.close();
            }
        }
    }

    /**
     * Writes the question-wise theory answers of one request to QW_Theory_Result.csv; rows are
     * matched on request_id and the header order matches the value order. Unlike the details file
     * it shows no success toast.
     */
    private void theoryResultQWCSV(RequestCode requestCode, File folder_document) throws IOException {
        DatabaseHelper db = new DatabaseHelper(this);

        File file = new File(folder_document, "QW_Theory_Result.csv");
        file.createNewFile();
        CSVWriter csvWrite = null;
        Cursor curCSV = null;
        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            // This table names its request column request_id, while the other theory table uses
            // download_req_id.
            curCSV = db.getReadableDatabase().rawQuery("SELECT * FROM question_wise_result_theory WHERE request_id = ?", new String[]{String.valueOf(requestCode.getRequest_code())});
            // Every value in a row is encrypted with ENCRYPTION_KEY, while the header row is
            // written as plain text.
            csvWrite.writeNext(new String[]{"id", "answer", "assesor_mobno", "correct_answer", "endphoto", "exameeid", "imei", "quesid", "ques_time", "request_id", "selected_option", "sequence_id", "test_id", "test_time", "status", "server_id"});
            while (curCSV.moveToNext()) {
                //Which column you want to exprort
                String arrStr[] = {EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("id")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("answer")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("assesor_mobno")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("correct_answer")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("endphoto")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exameeid")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("quesid")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ques_time")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("request_id")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("selected_option")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("sequence_id")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("test_id")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("test_time")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("status")), ENCRYPTION_KEY), EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("server_id")), ENCRYPTION_KEY)};
                csvWrite.writeNext(arrStr);
            }
        } catch (Exception sqlEx) {
            // A failure is logged and toasted but not rethrown, so exportDB goes on to the next
            // file.
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
            Toast.makeText(this, "Backup failed : " + file.getName(), Toast.LENGTH_SHORT).show();
        } finally {
            if (curCSV != null) {
                curCSV.close();
            }
            db.close();
            if (csvWrite != null) {
                csvWrite.close();
            }
        }

    }

    /**
     * Writes the practical result details of one request to Pract_Result_Dtls.csv, matched on
     * download_req_code, as 18 encrypted columns in header order.
     */
    private void practResultDetailsCSV(RequestCode requestCode, File folder_document) throws IOException {
        DatabaseHelper db = new DatabaseHelper(this);

        File file = new File(folder_document, "Pract_Result_Dtls.csv");
        file.createNewFile();
        CSVWriter csvWrite = null;
        Cursor curCSV = null;
        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            // The practical tables key their rows by download_req_code.
            curCSV = db.getReadableDatabase().rawQuery("SELECT * FROM practical_results WHERE download_req_code = ?", new String[]{String.valueOf(requestCode.getRequest_code())});
            // Column order in this header must match the value array below, since CSVWriter writes
            // positions, not names.
            csvWrite.writeNext(new String[]{"id", "qpCode", "centerCode", "batchCode", "examee_id", "aadhar_no", "start_photo", "i_card_photo", "imei_no", "servers_update", "exam_date", "exam_done", "download_req_code", "created_by", "created_date", "assessor_no", "lat", "long"});
            while (curCSV.moveToNext()) {
                //Which column you want to exprort
                String arrStr[] = {
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("qpCode")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("centerCode")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("batchCode")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("examee_id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("aadhar_no")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("start_photo")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("i_card_photo")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei_no")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("servers_update")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exam_date")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exam_done")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("download_req_code")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("created_by")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("created_date")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("assessor_no")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("lat")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("long")), ENCRYPTION_KEY)
                };
                csvWrite.writeNext(arrStr);
            }
        } catch (Exception sqlEx) {
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
            Toast.makeText(this, "Backup failed : " + file.getName(), Toast.LENGTH_SHORT).show();
        } finally {
            if (curCSV != null) {
                curCSV.close();
            }
            // Closing the local helper here leaves the activity's db field untouched.
            db.close();
            if (csvWrite != null) {
                csvWrite.close();
            }
        }

    }

    /**
     * Writes the question-wise practical marks of one request to QW_Pract_Result.csv, matched on
     * download_req_code, as 17 encrypted columns in header order.
     */
    private void practResultQueWiseCSV(RequestCode requestCode, File folder_document) throws IOException {
        DatabaseHelper db = new DatabaseHelper(this);

        File file = new File(folder_document, "QW_Pract_Result.csv");
        file.createNewFile();
        CSVWriter csvWrite = null;
        Cursor curCSV = null;
        try {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            curCSV = db.getReadableDatabase().rawQuery("SELECT * FROM pract_ques_wise_result WHERE download_req_code = ?", new String[]{String.valueOf(requestCode.getRequest_code())});
            // Adding a column means changing both this header and the value array, keeping the
            // same position in each.
            csvWrite.writeNext(new String[]{"id", "examee_id", "question", "ques_id", "nos_id", "obs_marks_obtain", "observation_marks", "viva_marks_obtain", "viva_marks", "download_req_code", "servers_update", "remark", "ansimage", "ansvideo", "pc_id", "pc_code", "pc_name"});
            while (curCSV.moveToNext()) {
                //Which column you want to exprort
                String arrStr[] = {
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("examee_id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("question")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ques_id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("nos_id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("obs_marks_obtain")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("observation_marks")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("viva_marks_obtain")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("viva_marks")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("download_req_code")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("servers_update")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("remark")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ansimage")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ansvideo")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("pc_id")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("pc_code")), ENCRYPTION_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("pc_name")), ENCRYPTION_KEY)
                };
                csvWrite.writeNext(arrStr);
            }

        } catch (Exception sqlEx) {
            // Errors stay inside this method, so the practical details and theory files are still
            // attempted afterwards.
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
            Toast.makeText(this, "Backup failed : " + file.getName(), Toast.LENGTH_SHORT).show();
        } finally {
            if (curCSV != null) {
                curCSV.close();
            }
            db.close();
            if (csvWrite != null) {
                csvWrite.close();
            }
        }

    }

    /**
     * Offers four filters. The buttons labelled with theory_attaimpt, theory_not_attaimpt,
     * pract_attaimpt and pract_not_attaimpt set FilterSelected to 1, 2, 3 and 4, and each then
     * reloads the list.
     */
    private void filterData() {

        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
        builder.setTitle(R.string.select_option);
        builder.addButton("" + getResources().getString(R.string.theory_attaimpt), getResources().getColor(R.color.cfdialog_button_white_text_color), getResources().getColor(R.color.cfdialog_default_background_color), CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the reload so the new list is visible at once.
                dialog.dismiss();

                FilterSelected = 1;
                filterDataBase();
            }
        });

        builder.addButton("" + getResources().getString(R.string.theory_not_attaimpt), getResources().getColor(R.color.cfdialog_button_white_text_color), getResources().getColor(R.color.cfdialog_default_background_color), CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                FilterSelected = 2;
                filterDataBase();
            }
        });

        builder.addButton("" + getResources().getString(R.string.pract_attaimpt), getResources().getColor(R.color.cfdialog_button_white_text_color), getResources().getColor(R.color.cfdialog_default_background_color), CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                FilterSelected = 3;
                filterDataBase();
            }
        });

        builder.addButton("" + getResources().getString(R.string.pract_not_attaimpt), getResources().getColor(R.color.cfdialog_button_white_text_color), getResources().getColor(R.color.cfdialog_default_background_color), CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                FilterSelected = 4;
                filterDataBase();
            }
        });

        builder.show();

    }

    private void filterDataBase() {
        // Reuses the spinner's current code; the filter value is read inside setStudentListFor.
        setStudentListFor(req_code);
    }


    public void getPDFStudentList() {
        // The PDF is stored directly in the document folder, not in the backup subfolder.
        String extStoreDocument = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER;

        File folder_document = new File(extStoreDocument);
        boolean success_document = false;
        if (!folder_document.exists()) {
            success_document = folder_document.mkdirs();
        }
        // mkdirs reports true only when it creates the folder, so the log line appears only on
        // first use.
        if (success_document) {
            Log.d(TAG, "Folder " + extStoreDocument + " created");
        }

        // The name comes from the first student's batch code with slashes removed, since a slash
        // would act as a path separator. A batch "B/12" gives DOCUMENT_START_FILE_NAME +
        // "B12.pdf"; the caller checks that the list is not empty.
        String filename = OtherConstants.DOCUMENT_START_FILE_NAME + al_students.get(0).getBatchCode().replace("/", "") + ".pdf";
        File file_document = new File(folder_document, filename);
        String filePath = extStoreDocument + File.separator + filename;
        // The sheet header takes the batch and exam date of the listed students; the other
        // header fields are left blank for hand entry.
        StudentListPdfDetails details = new StudentListPdfDetails();
        details.setBatch_Id(al_students.get(0).getBatchCode());
        details.setExam_date(al_students.get(0).getExamDate());
        details.setSCC("");
        details.setJobRole_Name("");
        details.setCenter_address("");
        GeneratePDF pdf = new GeneratePDF(filePath, al_students, details, this);
        // Create reports success as a boolean, and the toast shows the full file path on success.
        if (pdf.Create()) {
            Toast.makeText(this, "Saved at " + file_document, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Failed to ganerate PDF", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With FilterSelected 0 the full list is loaded and the batch header, column titles and
     * empty-list note are updated. With 1 to 4 the filtered query runs and those views keep their
     * earlier state. Either way the count is refreshed and a new adapter is attached.
     */
    public void setStudentListFor(String req_code) {

        if (FilterSelected == 0) {
            al_students = db.getStudentDetails(req_code);
            if (al_students.size() > 0) {
                titles.setVisibility(View.VISIBLE);
                batch_id = al_students.get(0).getBatchCode();
                txtv_note.setVisibility(View.GONE);
            } else {
                // An empty list clears the batch label and shows the note in place of the column
                // titles.
                batch_id = "";
                titles.setVisibility(View.GONE);
                txtv_note.setVisibility(View.VISIBLE);
            }
            txtv_batchId.setText(batch_id);
        } else {
            al_students = db.getStudentDetails(req_code, FilterSelected);
        }

        txt_count.setText("" + al_students.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // The RecyclerView's id is passed so clicks come back to onRecyclerItemClicked with that
        // id as resId.
        AdapterExamDoneOrNot adapterStudents = new AdapterExamDoneOrNot(this, al_students, this, recv_studentList.getId());
        recv_studentList.setLayoutManager(linearLayoutManager);
        recv_studentList.setAdapter(adapterStudents);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the request spinner is handled; other views fall to the default branch.
        switch (parent.getId()) {
            case R.id.spinner_requestId:
                // The position is read from the spinner and used as an index into
                // al_reqCodeDtlsString, which holds the same items in the same order.
                int spinner_position = spinner_requestId.getSelectedItemPosition();
                req_code = al_reqCodeDtlsString.get(spinner_position);
                // FilterSelected is not reset here, so a filter stays active when another request
                // code is chosen.
                setStudentListFor(req_code);

                ArrayList studentsTheoryFilterCount = db.AttemptTheoryCount(req_code);
                ArrayList studentsPRactFilterCount = db.AttemptPracticleCount(req_code);

                // The attempt counts are the sizes of the returned lists; for example three theory
                // rows show as " : 3".
                txtv_attempted_theory.setText(" : " + studentsTheoryFilterCount.size());
                txtv_attempted_pract.setText(" : " + studentsPRactFilterCount.size());

                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRecyclerItemClicked(int resId, Object obj, int position) {
        switch (resId) {
            case R.id.recv_studentList:
                StudentDtls dtls = (StudentDtls) obj;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the list when the screen returns. With an empty spinner the position is -1
            // and get throws; that exception is swallowed, leaving the list as it was.
            int spinner_position = spinner_requestId.getSelectedItemPosition();
            req_code = al_reqCodeDtlsString.get(spinner_position);
            setStudentListFor(req_code);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press with a filter active only clears it and shows the full list; a
        // second press leaves the screen.
        if (FilterSelected == 0) {
            super.onBackPressed();
        } else {
            FilterSelected = 0;
            setStudentListFor(req_code);
        }
    }

    public void showDownloadPopup() {
        // Connectivity is checked when the download button is pressed, not when the dialog opens.
        final CheckWifi_MobileConnectClass connectClass = new CheckWifi_MobileConnectClass(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.download_result));
        builder.setIcon(R.drawable.ic_file_download_green_24dp);
        View v = StudentsReportActivity.this.getLayoutInflater().inflate(R.layout.download_data_popup, null);
        builder.setView(v);
        final EditText edit_requestCode = (EditText) v.findViewById(R.id.edit_requestCode);
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty code shows an error toast and starts no request.
                if (edit_requestCode.getText().toString().equals("")) {
                    Toast.makeText(StudentsReportActivity.this, "" + getResources().getString(R.string.request_code_error), Toast.LENGTH_SHORT).show();
                } else {
                    if (connectClass.checkConnectivity()) {
                        // The trimmed code starts the chain; the dialog closes either way because
                        // it is a standard positive button.
                        downloadResults(edit_requestCode.getText().toString().trim());
                    } else {
                        Toast.makeText(StudentsReportActivity.this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the progress dialog before the first request so it covers the whole chain; touches
     * outside it do not close it.
     */
    public void downloadResults(String requestId) {
        String string = getResources().getString(R.string.download_note_result) + " " + requestId;
        progressDialog.setMessage(string);
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        downloadRequestCodeDetails(requestId);
    }

    public void downloadRequestCodeDetails(String requestId) {
        String string = getResources().getString(R.string.download_note_result) + " " + requestId;
        // The message keeps the request code and adds the current step; later steps replace the
        // whole message.
        String string2 = string + "\nDownloading request code details...";
        progressDialog.setMessage(string2);
        // download request details
        DownloadAnyRequestData anyRequestData = new DownloadAnyRequestData(this, this);
        anyRequestData.getRequestData(requestId);
    }


    @Override
    public void onAnyRequestDataDownloaded(RequestCode master_requestCode) {
        // The downloaded request is kept for the later steps, which need its question paper,
        // batch, assessor number and code.
        temporary_req_details = master_requestCode;
        Toast.makeText(this, "Request Details Downloaded", Toast.LENGTH_SHORT).show();

        downloadStudentDetails();
    }

    @Override
    public void onAnyRequestDataDownloadFailed() {
        // A failed first step ends the chain here: the dialog closes and no later step runs.
        temporary_req_details = null;
        progressDialog.dismiss();
        Toast.makeText(this, "Request Details Download Failed", Toast.LENGTH_SHORT).show();
    }

    public void downloadStudentDetails() {
        // Does nothing when no request is held, so it relies on onAnyRequestDataDownloaded having
        // set one.
        if (temporary_req_details != null) {
            String qp_id = temporary_req_details.getQpId();
            String batchCode = temporary_req_details.getBatchId();
            String assessor_mob_no = temporary_req_details.getAssesor_MobileNo();
            String request_code = temporary_req_details.getRequest_code();
            progressDialog.setMessage("Downloading Students List...");
            DownloadStudentList studentList = new DownloadStudentList(this, this);
            // The five arguments are taken from the stored request, except the literal "0" as the
            // second one.
            studentList.getStudentList(qp_id, "0", batchCode, assessor_mob_no, request_code);
        }
    }

    @Override
    public void onStudentListDownloaded() {
        Toast.makeText(this, "Student List Downloaded", Toast.LENGTH_SHORT).show();
        // Practical results are fetched only after the student list is stored.
        downloadPracticalResult();
    }

    @Override
    public void onStudentListDownloadFailed() {
        // A failed or empty student list ends the chain without fetching results.
        progressDialog.dismiss();
        temporary_req_details = null;
        Toast.makeText(this, "Student List Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStudentListDownloadNoData() {
        progressDialog.dismiss();
        temporary_req_details = null;
        Toast.makeText(this, "Student List Not Available", Toast.LENGTH_SHORT).show();
    }


    public void downloadPracticalResult() {
        progressDialog.setMessage("Downloading Practical Result...");
        // The downloader is given the stored request rather than separate fields.
        DownloadPracticalResult practicalResultDownload = new DownloadPracticalResult(this, this, temporary_req_details);
        practicalResultDownload.getPracticalResult();
    }

    @Override
    public void onPracticalResultDownload() {
        Toast.makeText(this, "Practical result Downloaded", Toast.LENGTH_SHORT).show();
        // Success, failure and no data for the practical step all go on to the theory step, so a
        // missing practical result does not block theory.
        downloadTheoryResult();
    }

    @Override
    public void onPracticalResultDownloadFailed() {
        Toast.makeText(this, "Practical result Download Failed", Toast.LENGTH_SHORT).show();
        downloadTheoryResult();
    }

    @Override
    public void onPracticalResultDownloadNoData() {
        Toast.makeText(this, "Practical result Data Not Available", Toast.LENGTH_SHORT).show();
        downloadTheoryResult();
    }

    public void downloadTheoryResult() {
        // Theory is the last step; each of its three callbacks closes the dialog and clears the
        // stored request.
        progressDialog.setMessage("Downloading Theory Result...");
        DownloadTheoryResult theoryResultDownload = new DownloadTheoryResult(this, this, temporary_req_details);
        theoryResultDownload.getTheoryResult();
    }

    @Override
    public void onTheoryResultDownload() {
        progressDialog.dismiss();
        // The spinner is rebuilt so codes that now have result rows appear, and the new adapter's
        // selection reloads the list.
        setAdapter();
        temporary_req_details = null;
        Toast.makeText(this, "Theory result Downloaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTheoryResultDownloadNoData() {
        progressDialog.dismiss();
        // The spinner is refreshed even without theory data, since the earlier steps may have
        // stored practical rows.
        setAdapter();
        temporary_req_details = null;
        Toast.makeText(this, "Theory result Data Not Available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTheoryResultDownloadFailed() {
        progressDialog.dismiss();
        temporary_req_details = null;
        // Even after a failure the spinner is refreshed so data saved by earlier steps can be
        // shown.
        setAdapter();
        Toast.makeText(this, "Theory result Download Failed", Toast.LENGTH_SHORT).show();
    }
}
