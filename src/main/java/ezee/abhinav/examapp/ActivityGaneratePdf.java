/*
 * Keeps one shared list, al_pdfDetails, which setAdapter rebuilds from every stored row filtered
 * by the status field. Every callback that changes data ends by calling setAdapter, so the view
 * follows the table. Generation is a two-step chain: a student download is started with the row's
 * position, and onStudentListDownloaded uses that same position to name and build the file and to
 * record its path. Adding a code switches to the pending view, and a built PDF switches to the
 * generated view.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterPdfDetails;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.StudentListPdfDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnAdapterItemClick;
import ezee.abhinav.interfaces.SubItemClicked;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.GeneratePDF;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.webservices_download.DownloadBatchData;
import ezee.abhinav.webservices_download.DownloadStudentListForPdfGaneration;

import java.io.File;
import java.util.ArrayList;

/**
 * Attendance sheets per request code (table student_list_pdf). "Add request code" downloads a
 * code's batch details; the pending list generates its sheet (students downloaded, then
 * GeneratePDF); the generated list shares the PDF. A long press removes a code from the list.
 */
public class ActivityGaneratePdf extends AppCompatActivity implements View.OnClickListener, DownloadBatchData.OnBatchCodeDataDownload, DownloadStudentListForPdfGaneration.OnStudentDataDownload, OnAdapterItemClick, SubItemClicked {

    DatabaseHelper db;
    ProgressDialog progressDialog;
    Button btn_add_req_code, btn_pending, btn_generated;
    TextView txtv_note;
    RecyclerView recv_pdf_details;
    /**
     * Rows shown now: not yet generated when status is "1" (icon generates), generated otherwise
     * (icon shares). Adapter positions index this list.
     */
    ArrayList<StudentListPdfDetails> al_pdfDetails;
    /**
     * Filter key: "1" means pending and "0" means generated; setAdapter treats any value other
     * than "1" as generated. It starts as "1", so the screen opens on pending codes.
     */
    String status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganerate_pdf);
        addActionBar();
        db = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this);
        // Set once here, so the user cannot dismiss the dialog during any download; each download
        // callback dismisses it.
        progressDialog.setCancelable(false);
        al_pdfDetails = new ArrayList<>();
        btn_add_req_code = (Button) findViewById(R.id.btn_add_req_code);
        btn_pending = (Button) findViewById(R.id.btn_pending);
        btn_generated = (Button) findViewById(R.id.btn_generated);
        txtv_note = (TextView) findViewById(R.id.txtv_note);
        recv_pdf_details = (RecyclerView) findViewById(R.id.recv_pdf_details);
        btn_add_req_code.setOnClickListener(this);
        btn_pending.setOnClickListener(this);
        btn_generated.setOnClickListener(this);
        setAdapter();
    }

    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.rep_attendance_pdf));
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
        if (v.getId() == R.id.btn_add_req_code) {
            showAddPopup();
        }
        if (v.getId() == R.id.btn_pending) {
            status = "1";
            setAdapter();
        }
        if (v.getId() == R.id.btn_generated) {
            status = "0";
            setAdapter();
        }
    }

    public void setAdapter() {
        // With status "0", generated is true, so a row passes only when getGanerated equals
        // PDF_GENERATTED. With "1", only the rows that differ from it pass.
        boolean generated = !status.equals("1");
        // A fresh list on every call; the new adapter built below replaces the one holding the old
        // list.
        al_pdfDetails = new ArrayList<>();
        ArrayList<StudentListPdfDetails> all = db.getAllStudentListPdfDetails();
        for (int i = 0; i < all.size(); i++) {
            if ((all.get(i).getGanerated() == OtherConstants.PDF_GENERATTED) == generated) {
                al_pdfDetails.add(all.get(i));
            }
        }
        // The button for the view already shown is disabled, so in the pending view only Generated
        // can be tapped, and the reverse.
        btn_pending.setEnabled(!status.equals("1"));
        btn_generated.setEnabled(status.equals("1"));
        if (al_pdfDetails.size() > 0) {
            txtv_note.setVisibility(View.GONE);
        } else {
            // The empty note matches the view, so an empty pending list and an empty generated
            // list show different messages.
            txtv_note.setText(status.equals("1") ? R.string.rep_no_pdf_pending : R.string.rep_no_pdf_generated);
            txtv_note.setVisibility(View.VISIBLE);
        }
        // A new adapter is built with the current status on each call, so its icons and positions
        // match the list just built.
        AdapterPdfDetails adapter = new AdapterPdfDetails(this, al_pdfDetails, this, status, this);
        recv_pdf_details.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recv_pdf_details.setAdapter(adapter);
    }

    public void showAddPopup() {
        final CheckWifi_MobileConnectClass connectClass = new CheckWifi_MobileConnectClass(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.rep_add_req_code));
        builder.setIcon(R.drawable.ic_file_download_green_24dp);
        View v = getLayoutInflater().inflate(R.layout.download_data_popup, null);
        builder.setView(v);
        final EditText edit_requestCode = (EditText) v.findViewById(R.id.edit_requestCode);
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input only shows a toast. The positive button closes the dialog anyway, so
                // the user must reopen it.
                if (edit_requestCode.getText().toString().trim().equals("")) {
                    Toast.makeText(ActivityGaneratePdf.this, "" + getResources().getString(R.string.request_code_error), Toast.LENGTH_SHORT).show();
                } else if (connectClass.checkConnectivity()) {
                    progressDialog.setMessage(getResources().getString(R.string.rep_downloading_req_code));
                    progressDialog.show();
                    new DownloadBatchData(ActivityGaneratePdf.this, ActivityGaneratePdf.this).getRequestData(edit_requestCode.getText().toString().trim());
                } else {
                    Toast.makeText(ActivityGaneratePdf.this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestDataDownloaded(StudentListPdfDetails bean) {
        progressDialog.dismiss();
        Toast.makeText(this, "Request Details Downloaded", Toast.LENGTH_SHORT).show();
        // Switches to the pending view and reloads from the table. The bean argument is not used,
        // so the new code appears only if the download stored it.
        status = "1";
        setAdapter();
    }

    @Override
    public void onRequestDataDownloadFailed() {
        progressDialog.dismiss();
        Toast.makeText(this, "Request Details Download Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Generate icon of a pending row: downloads its students, then builds the PDF.
     */
    @Override
    public void ItemViewClicked(int position) {
        if (new CheckWifi_MobileConnectClass(this).checkConnectivity()) {
            // position indexes the list as it is now and is used again when the students arrive.
            // The non-cancelable dialog blocks the buttons in between, so the list is not rebuilt
            // in that time.
            StudentListPdfDetails item = al_pdfDetails.get(position);
            progressDialog.setMessage(getResources().getString(R.string.rep_downloading_students));
            progressDialog.show();
            new DownloadStudentListForPdfGaneration(this, this).getStudentList(item.getQp_id(), item.getBatch_Id(), item.getReq_id(), position);
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStudentListDownloaded(ArrayList<StudentDtls> studentDtlsArrayList, int pos) {
        progressDialog.dismiss();
        StudentListPdfDetails item = al_pdfDetails.get(pos);
        // Sheets go to one fixed folder on external storage, which is created when missing.
        String extStoreDocument = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER;
        File folder_document = new File(extStoreDocument);
        if (!folder_document.exists()) {
            folder_document.mkdirs();
        }
        // The name is the prefix plus the batch id with every "/" removed, because a slash would
        // split the path into folders. For example, "B/12/3" becomes the prefix plus "B123.pdf";
        // batches "B1/23" and "B12/3" would get the same name.
        String filename = OtherConstants.DOCUMENT_START_FILE_NAME + item.getBatch_Id().replace("/", "") + ".pdf";
        String filePath = extStoreDocument + File.separator + filename;
        GeneratePDF pdf = new GeneratePDF(filePath, studentDtlsArrayList, item, this);
        // Only a successful build stores the path and switches to the generated view; a failed
        // build leaves the row pending so it can be tried again.
        if (pdf.Create()) {
            // Updates the row by request id; setAdapter then reloads from the table, so the row's
            // stored state decides which view lists it.
            db.updateStudentListPdfDetailsToLocalDB(item.getReq_id(), filePath);
            Toast.makeText(this, "Saved at " + filePath, Toast.LENGTH_LONG).show();
            status = "0";
            setAdapter();
        } else {
            Toast.makeText(this, "Failed to ganerate PDF", Toast.LENGTH_LONG).show();
        }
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

    /**
     * Plain item clicks are ignored on this screen.
     */
    @Override
    public void onItemClicked(int position) {

    }

    /**
     * Long press: removes the row (not the PDF file) after a confirmation.
     */
    @Override
    public void onRecyclerItemClicked(int recyclerViewId, int position) {
        // The id is read now and captured by the dialog, so the delete still targets this row even
        // if the list is rebuilt before the user confirms.
        final String req_id = al_pdfDetails.get(position).getReq_id();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.message));
        builder.setMessage(getResources().getString(R.string.rep_delete_pdf_entry) + " " + req_id);
        builder.setPositiveButton(R.string.rep_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteStudentListPdfDetailsToLocalDB does not open the database itself.
                db.open();
                db.deleteStudentListPdfDetailsToLocalDB(req_id);
                db.close();
                // Reloads so the removed row disappears and adapter positions match the table
                // again.
                setAdapter();
            }
        });
        // A null listener makes Cancel simply close the dialog, with nothing deleted.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }
}
