/*
 * Collects one assessment request on a single screen, stores it in the local database and then
 * starts its upload. Location ids come from the local city database, while the SSC, job role, QP
 * code and batch lists arrive through download callbacks that this activity implements; each
 * callback replaces its list field and rebuilds the matching spinner. One shared progress dialog
 * is shown before each download and dismissed by the download callbacks. On submit, validateDate
 * checks the form in a fixed order, the selections are read back by spinner position, and the
 * record is saved with status "0" and then uploaded. The upload callbacks close the screen.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterPlaces;
import ezee.abhinav.adapters.AdapterStringReqCode;
import ezee.abhinav.bean.Batch_Code;
import ezee.abhinav.bean.JobRole;
import ezee.abhinav.bean.Places;
import ezee.abhinav.bean.Qp_Code;
import ezee.abhinav.bean.Req_Generation;
import ezee.abhinav.bean.SSC_Bean;
import ezee.abhinav.database.DBCityAdapter;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.other.Validations;
import ezee.abhinav.webservices_download.DownloadBatchCode;
import ezee.abhinav.webservices_download.DownloadCenterDetails;
import ezee.abhinav.webservices_download.DownloadJobIds;
import ezee.abhinav.webservices_download.DownloadQpMaster;
import ezee.abhinav.webservices_download.DownloadSSCCode;
import ezee.abhinav.webservices_upload.UploadQuesTheoryResult;
import ezee.abhinav.webservices_upload.UploadReqGenerationData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form that builds one Req_Generation record. Two chains of spinners feed it. State, district and
 * taluka come from the local city database; picking a taluka or a QP code loads the batches. SSC,
 * job role and QP code are downloaded one after another, each started by the previous selection.
 * Each spinner's position is used as an index into the list behind it, so every list and its
 * adapter must stay in the same order.
 */
public class ActivityRequestGeneration extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener,
        DownloadSSCCode.OnRequestDataDownload, DownloadJobIds.OnRequestDataDownload, DownloadQpMaster.OnRequestDataDownload,
        DownloadBatchCode.OnRequestDataDownload, UploadQuesTheoryResult.OnResultDataUpload, DownloadCenterDetails.OnCenterDetailsDownload {

    /**
     * The two date fields are filled only through the date picker dialogs opened by their click
     * listeners, and validateDate checks that neither is empty.
     */
    EditText txtv_expirydate, txtv_exam_date, edit_permanent_assessor_mobileno;
    Spinner spinner_district, spinner_taluka, spinner_state, spinner_permanent_sscname, spinner_permanent_qpname, spinner_permanent_jobrole, spinner_permanent_batchid;
    Button btn_submit;
    DBCityAdapter cityAdapter;
    CardView cardv_pickContact;
    /**
     * Each list is kept in the same order as the adapter of its spinner, so a spinner position can
     * be used directly as an index into it.
     */
    ArrayList<Places> al_states, al_districts, al_talukas;
    ArrayList<Qp_Code> qp_codes;
    ArrayList<Batch_Code> batch_codes;
    ArrayList<SSC_Bean> ssc_beans;
    ArrayList<JobRole> jobRoles;
    DatabaseHelper db;
    DatePickerDialog datePickerDialog;
    /**
     * Stays null until an exam date is picked; selectExpiryDate depends on that to refuse opening
     * before an exam date exists.
     */
    Calendar calendarExamDate;
    /**
     * Shared by every download, so a new download replaces the message of any earlier one and a
     * single dismiss closes it.
     */
    private ProgressDialog progressDialog;
    ImageView imgv_wrong_ref, imgv_right_ref;
    /**
     * Set by the SSC branch of onItemSelected and read later by the job role branch, because the
     * QP download needs both the SSC id and the job role id.
     */
    private String selected_ssc_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order because initComponents creates progressDialog and the list
        // fields, and DownloadSSCCode and its callback use both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_generation);
        addActionBar();
        initComponents();
        // The SSC download starts at once. The job role, QP code and batch downloads can only
        // start after a selection is made in the spinner before them.
        DownloadSSCCode();
    }

    private void addActionBar() {

        // Any exception here, such as when getSupportActionBar returns null, is ignored, so the
        // screen still opens without a title or up button.
        try {

            getSupportActionBar().setTitle(getResources().getString(R.string.req_generation));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {

        }

    }

    private void initComponents() {
        progressDialog = new ProgressDialog(this);
        db = new DatabaseHelper(this);
        // Opened once here and used later to save the request and to read the creator's mobile
        // number on submit.
        db.open();

        cityAdapter = new DBCityAdapter(ActivityRequestGeneration.this);

        spinner_permanent_sscname = (Spinner)findViewById(R.id.spinner_permanent_sscname);
        spinner_permanent_sscname.setOnItemSelectedListener(this);

        spinner_permanent_jobrole = (Spinner)findViewById(R.id.spinner_permanent_jobrole);
        spinner_permanent_jobrole.setOnItemSelectedListener(this);

        spinner_permanent_batchid = (Spinner)findViewById(R.id.spinner_permanent_batchid);
        spinner_permanent_batchid.setOnItemSelectedListener(this);

        spinner_permanent_qpname = (Spinner)findViewById(R.id.spinner_permanent_qpname);
        spinner_permanent_qpname.setOnItemSelectedListener(this);

        spinner_state = (Spinner)findViewById(R.id.spinner_state);
        spinner_state.setOnItemSelectedListener(this);

        spinner_district = (Spinner)findViewById(R.id.spinner_district);
        spinner_district.setOnItemSelectedListener(this);

        spinner_taluka = (Spinner)findViewById(R.id.spinner_taluka);
        spinner_taluka.setOnItemSelectedListener(this);

        cardv_pickContact = (CardView)findViewById(R.id.cardv_pickContact);
        cardv_pickContact.setOnClickListener(this);

        edit_permanent_assessor_mobileno = (EditText)findViewById(R.id.edit_permanent_assessor_mobileno);

        txtv_expirydate = (EditText)findViewById(R.id.txtv_expirydate);
        txtv_expirydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExpiryDate();
            }
        });

        txtv_exam_date = (EditText) findViewById(R.id.txtv_exam_date);
        txtv_exam_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExamDate();
            }
        });

        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        imgv_wrong_ref = (ImageView)findViewById(R.id.imgv_wrong_ref);
        imgv_right_ref = (ImageView)findViewById(R.id.imgv_right_ref);

        imgv_wrong_ref.setVisibility(View.GONE);
        imgv_right_ref.setVisibility(View.GONE);


        // Attaches the TextWatcher before any text is set, so text filled in later from the
        // contact picker also updates the tick and cross icons.
        checkmobileCorrectorwrong();


        // The lists must exist before spinner_state gets its adapter, because the selection events
        // that follow read al_states and fill al_districts and al_talukas.
        al_states = new ArrayList<>();
        al_districts = new ArrayList<>();
        al_talukas = new ArrayList<>();
        qp_codes = new ArrayList<>();
        batch_codes=new ArrayList<>();
        ssc_beans=new ArrayList<>();
        jobRoles=new ArrayList<>();

        al_states.clear();
        cityAdapter.open();
        Cursor cursor_state = cityAdapter.getState();
        cityAdapter.close();
        if (cursor_state.moveToFirst()) {
            do {
                String place_id = cursor_state.getString(cursor_state.getColumnIndex("state_id"));
                String place_name = cursor_state.getString(cursor_state.getColumnIndex("state_name"));
                Places places = new Places(place_id, place_name);
                al_states.add(places);
            } while (cursor_state.moveToNext());
        }
        cursor_state.close();
        AdapterPlaces adapterPlaces = new AdapterPlaces(ActivityRequestGeneration.this,
                al_states);
        spinner_state.setAdapter(adapterPlaces); // Set the custom adapter to the spinner

        // Picks position 19 as the default state. The state branch of onItemSelected then reacts
        // to this selection and loads that state's districts.
        spinner_state.setSelection(19);


        ArrayList<Req_Generation> req_generations=new ArrayList<>();

        // Reads the requests not yet synced from the local database and only prints them to
        // standard output.
        req_generations=db.getUnSynckedReq_generationArrayList();
        System.out.println(req_generations);
    }

    private void checkmobileCorrectorwrong() {
        edit_permanent_assessor_mobileno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 10 triggers a check. For example, a ninth digit hides
                // both icons, the tenth shows a tick or a cross, and an eleventh hides both again.
                if(s.length() == 10){


                    char firstChar = edit_permanent_assessor_mobileno.getText().toString().charAt(0);
                    String firstCharString = String.valueOf(firstChar);

                    // A 10-character entry that starts with '+' leaves both icons as they were.
                    // validateDate rejects such an entry separately.
                    if(firstCharString.equals("+")){

                    }else{
                        if (!Validations.isValidMobileNo(edit_permanent_assessor_mobileno.getText().toString())) {
                            imgv_right_ref.setVisibility(View.GONE);
                            imgv_wrong_ref.setVisibility(View.VISIBLE);
                        }else{
                            imgv_right_ref.setVisibility(View.VISIBLE);
                            imgv_wrong_ref.setVisibility(View.GONE);
                        }
                    }

                } else{
                    imgv_right_ref.setVisibility(View.GONE);
                    imgv_wrong_ref.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow behaves like the back button, and the item is still passed on to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // This is invoked every time spinner item selected


        if (adapterView.getId() == R.id.spinner_state) {
            // i is the selected position and is used as an index into al_states. The place id
            // string must parse as a long, or parseLong throws.
            long state_id = Long.parseLong(al_states.get(i).getPlace_id());
            cityAdapter.open();
            Cursor cursor_dist = cityAdapter.getDist(state_id);
            cityAdapter.close();

            // Cleared before refilling, so a state with no districts leaves the list empty, and
            // validateDate then stops on the district count check.
            al_districts.clear();
            if (cursor_dist.moveToFirst()) {
                do {
                    String dist_id = cursor_dist.getString(cursor_dist.getColumnIndex("dist_id"));
                    String dist_name = cursor_dist.getString(cursor_dist.getColumnIndex("dist_name"));
                    Places places = new Places(dist_id, dist_name);
                    al_districts.add(places);
                } while (cursor_dist.moveToNext());
            }
            cursor_dist.close();
            AdapterPlaces adapterDists = new AdapterPlaces(ActivityRequestGeneration.this,
                    al_districts);
            // A new adapter makes the spinner report its first district as selected, which runs
            // the district branch below and loads its talukas in turn.
            spinner_district.setAdapter(adapterDists); // Set the custom adapter to the spinner
        } else if (adapterView.getId() == R.id.spinner_district) {
            long dist_id = Long.parseLong(al_districts.get(i).getPlace_id());
            cityAdapter.open();
            Cursor cursor_taluka = cityAdapter.getTaluka(dist_id);
            cityAdapter.close();

            al_talukas.clear();
            if (cursor_taluka.moveToFirst()) {
                do {
                    String taluka_id = cursor_taluka.getString(cursor_taluka.getColumnIndex("taluka_id"));
                    String taluka_name = cursor_taluka.getString(cursor_taluka.getColumnIndex("taluka_name"));
                    Places places = new Places(taluka_id, taluka_name);
                    al_talukas.add(places);
                } while (cursor_taluka.moveToNext());
            }
            cursor_taluka.close();
            AdapterPlaces adapterTaluka = new AdapterPlaces(ActivityRequestGeneration.this,
                    al_talukas);
            // As with districts, the new taluka adapter leads to a taluka selection, and the
            // taluka branch below then tries to load batches.
            spinner_taluka.setAdapter(adapterTaluka); // Set the custom adapter to the spinner
        }else if(adapterView.getId() == R.id.spinner_permanent_sscname){
            // Position 0 never starts a download. onSuccessSSCCode's new adapter first reports
            // position 0, so no job role download starts until the user picks a real entry.
            if(spinner_permanent_sscname.getSelectedItemPosition()!=0) {
                selected_ssc_id = ssc_beans.get(i).getSsc_id();

                // setCancelable(false) is called after show, so the user cannot dismiss the dialog
                // while a download runs. The matching callback dismisses it.
                progressDialog.setMessage("Downloading Job Role...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                new DownloadJobIds(this, this).getJoRole(selected_ssc_id);
            }
        }else if(adapterView.getId() == R.id.spinner_permanent_jobrole){
            // The rule for position 0 is the same as for SSC. The job id and selected_ssc_id
            // together select the QP codes to download.
            if(spinner_permanent_jobrole.getSelectedItemPosition()!=0) {
                String job_id = jobRoles.get(i).getJobrole_id();

                progressDialog.setMessage("Downloading Qp Code...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                new DownloadQpMaster(this, this).getQpMaster(selected_ssc_id, job_id);
            }
        }else if(adapterView.getId() == R.id.spinner_permanent_qpname){
            // Batches depend on the QP code, so a QP selection at position 0 starts no batch
            // download.
            if(spinner_permanent_qpname.getSelectedItemPosition()!=0) {
                downloadBatchDetails();
            }
        }else if(adapterView.getId()==R.id.spinner_taluka){

            // Runs on every taluka change, even before any QP list exists. In that case
            // downloadBatchDetails catches the index error and asks for a QP code.
            downloadBatchDetails();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // This is invoked when nothing is selected. This is optional.
    }

    @Override
    public void onClick(View v) {
        // The contact picker branch and the submit branch are separate if statements, and only one
        // of them matches a given view.
        if (v.getId() == R.id.cardv_pickContact) {
            ArrayList<String> permissionsToRequestContact = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(ActivityRequestGeneration.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequestContact.add(Manifest.permission.READ_CONTACTS);
            }
            if (permissionsToRequestContact.isEmpty() == false) {
                String permissionArray[] = new String[permissionsToRequestContact.size()];
                permissionArray = permissionsToRequestContact.toArray(permissionArray);
                // Request code MY_PERMISSIONS_REQUEST is used only for this permission request. The
                // contact picker opens only when the permission is already granted.
                ActivityCompat.requestPermissions(ActivityRequestGeneration.this, permissionArray, OtherConstants.MY_PERMISSIONS_REQUEST);
            } else {
                Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
                pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
                // REQUEST_CONTACT_PICK must match the requestCode checked in onActivityResult.
                startActivityForResult(pickContactIntent, OtherConstants.REQUEST_CONTACT_PICK);
            }
        }


        if (v.getId() == R.id.btn_submit) {


            // Nothing is read or saved unless every check in validateDate passes.
            if (validateDate()) {
                try {
                    String state_id, dist_id, taluka_id;
                    // Positions are read again at submit time. If a list changed after its spinner
                    // was rebuilt, for example when a failed batch download leaves the batch
                    // spinner with no adapter and so a position of -1, the get call throws and the
                    // catch below shows the mandatory-fields message.
                    state_id = al_states.get(spinner_state.getSelectedItemPosition()).getPlace_id();
                    dist_id = al_districts.get(spinner_district.getSelectedItemPosition()).getPlace_id();
                    taluka_id = al_talukas.get(spinner_taluka.getSelectedItemPosition()).getPlace_id();

                    Req_Generation req_generation=new Req_Generation();

                    req_generation.setAssessor_Mobile(edit_permanent_assessor_mobileno.getText().toString());

                    req_generation.setBatch_Id(batch_codes.get(spinner_permanent_batchid.getSelectedItemPosition()).getBatch_id());

                    req_generation.setState_id(state_id);

                    req_generation.setDistr_id(dist_id);

                    req_generation.setTel_id(taluka_id);

                    req_generation.setExam_date(txtv_exam_date.getText().toString());

                    req_generation.setExpiry_date(txtv_expirydate.getText().toString());

                    req_generation.setJobRole_Id(jobRoles.get(spinner_permanent_jobrole.getSelectedItemPosition()).getJobrole_id());
                    req_generation.setJobRole_Name(jobRoles.get(spinner_permanent_jobrole.getSelectedItemPosition()).getJobrole_name());

                    req_generation.setQp_id(qp_codes.get(spinner_permanent_qpname.getSelectedItemPosition()).getQp_id());

                    req_generation.setQp_name(qp_codes.get(spinner_permanent_qpname.getSelectedItemPosition()).getQp_name());

                    req_generation.setSCC(ssc_beans.get(spinner_permanent_sscname.getSelectedItemPosition()).getSsc_name());
                    req_generation.setSCC_Id(ssc_beans.get(spinner_permanent_sscname.getSelectedItemPosition()).getSsc_id());

                    req_generation.setBatch_Id(batch_codes.get(spinner_permanent_batchid.getSelectedItemPosition()).getBatch_id());

                    // Address, test id and center code are stored as empty strings, and the
                    // creator is the mobile number from the stored registration details.
                    req_generation.setAddress("");
                    req_generation.setTest_id("");
                    req_generation.setCenter_code("");
                    req_generation.setCreatedBy(db.getRegistrationDetails().getUser_mobile_no());


                    Calendar calOne = Calendar.getInstance();
                    // Built from Calendar.MONTH + 1 with no zero padding. For example, month index
                    // 0 and day 5 give "year-1-5", while the date pickers write the padded form
                    // "year-01-05".
                    String createdDate= calOne.get(Calendar.YEAR)+"-"+(calOne.get(Calendar.MONTH)+1)+"-"+calOne.get(Calendar.DAY_OF_MONTH);

                    req_generation.setCreatedDate(createdDate);
                    // Status "0" and server id "0" mark a record that is saved only locally. The
                    // upload starts only when the insert returns a row id above 0.
                    req_generation.setStatus("0");
                    req_generation.setServer_id("0");

                    long id=db.saveReqGenerationDetailsToLocalDB(req_generation);

                    if(id>0){
                        // The result comes back in onResultDataUploaded or
                        // onResultDataUploadFailed, and both close the screen.
                        new UploadReqGenerationData(ActivityRequestGeneration.this,this).uploadResult();
                    }


                } catch (Exception e) {
                    // Any exception while the record is built or saved, including an index error
                    // from a stale spinner position, ends up here.
                    Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.all_field_mandatory), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private void selectExamDate() {
        // Taken before the dialog is built and used for its minimum date. Subtracting 1 ms keeps
        // the current moment, and so today, selectable.
        Calendar newCalendar = Calendar.getInstance();

        Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based. After this increment, picking the 5th of the
                // first month gives monthOfYear 1 and dayOfMonth 5, which are padded to "01" and
                // "05".
                monthOfYear++;

                String month = (monthOfYear) + "";
                String day = (dayOfMonth) + "";

                if (monthOfYear < 10) {
                    month = "0" + (monthOfYear);
                }

                if (dayOfMonth < 10) {
                    day = "0" + (dayOfMonth);
                }

                txtv_exam_date.setText(year + "-" + month + "-" + day);


                // The same date without padding, such as "year-1-5", is passed to
                // Utilities.getExpiryDate, and the expiry field shows whatever it returns. The
                // user can still change it with the expiry picker.
                String unpaddedExamDate = year + "-" + monthOfYear + "-" + dayOfMonth;

                String expiryDate = Utilities.getExpiryDate(unpaddedExamDate);
                txtv_expirydate.setText(expiryDate);

                calendarExamDate=Calendar.getInstance();
                // Undoes the increment above, since Calendar months are zero-based. This is the
                // only place calendarExamDate is set, which is what later lets the expiry picker
                // open.
                calendarExamDate.set(year,monthOfYear-1,dayOfMonth);

            }
        }, mYear, mMonth, mDay);

        datePickerDialog.show();
        // The minimum date is set after show(). The dialog opens on today's date.
        datePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis()-1);

    }



    private void selectExpiryDate() {


        try {
            // Throws while no exam date has been picked yet
            Calendar minExpiry = (Calendar) calendarExamDate.clone();
            // For example, an exam on the 10th makes the 12th the first day the user can pick.
            minExpiry.add(Calendar.DAY_OF_MONTH,2);

            Calendar cal = Calendar.getInstance();
            int mYear = cal.get(Calendar.YEAR);
            int mMonth = cal.get(Calendar.MONTH);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);

            // Like the exam picker, this dialog opens on today's date, not on the exam date. Only
            // the minimum date ties it to the exam.
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    monthOfYear++;

                    String month = (monthOfYear) + "";
                    String day = (dayOfMonth) + "";

                    if (monthOfYear < 10) {
                        month = "0" + (monthOfYear);
                    }

                    if (dayOfMonth < 10) {
                        day = "0" + (dayOfMonth);
                    }

                    // Written in the same zero-padded year-month-day form as the exam date.
                    txtv_expirydate.setText(year + "-" + month + "-" + day);

                }
            }, mYear, mMonth, mDay);

            datePickerDialog.show();
            // The earliest selectable expiry day is two days after the exam date.
            datePickerDialog.getDatePicker().setMinDate(minExpiry.getTimeInMillis());
        } catch (Exception e) {
            // Reached when calendarExamDate is still null, so the clone above throws before any
            // dialog is built.
            Toast.makeText(ActivityRequestGeneration.this, "Please select exam date", Toast.LENGTH_SHORT).show();
        }
    }




    private boolean validateDate() {
        // The first failing check shows its own toast and the method returns false. Only when
        // every check passes does it return true.
        boolean flag = false;

        // For these four download-backed spinners, position 0 counts as nothing chosen. District
        // and taluka are checked only for being non-empty.
        if (spinner_permanent_sscname.getSelectedItemPosition() == 0) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.select_ssc_name), Toast.LENGTH_SHORT).show();
        } else if (spinner_permanent_jobrole.getSelectedItemPosition() == 0) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.select_job_role), Toast.LENGTH_SHORT).show();
        } else if (spinner_permanent_qpname.getSelectedItemPosition() == 0) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.select_qp_code), Toast.LENGTH_SHORT).show();
        } else if (spinner_permanent_batchid.getSelectedItemPosition() == 0) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.select_batch), Toast.LENGTH_SHORT).show();
        } else if (spinner_district.getCount() == 0) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.select_dist), Toast.LENGTH_SHORT).show();
        } else if (spinner_taluka.getCount() == 0) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.select_taluka), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_permanent_assessor_mobileno)) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
        } else if (String.valueOf(edit_permanent_assessor_mobileno.getText().toString().charAt(0)).equals("+")) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.enter_mobile_valid), Toast.LENGTH_SHORT).show();
        } else if (!Validations.isValidMobileNo(edit_permanent_assessor_mobileno.getText().toString())) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.enter_mobile_valid), Toast.LENGTH_SHORT).show();
        } else if (txtv_expirydate.getText().toString().equals("")) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.enter_expiry_date), Toast.LENGTH_SHORT).show();
        } else if (txtv_exam_date.getText().toString().equals("")) {
            Toast.makeText(ActivityRequestGeneration.this, getResources().getString(R.string.enter_exam_date), Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact pick request is handled. A cancelled pick leaves the mobile field
        // unchanged, and data is read only when the result is RESULT_OK.
        if (requestCode == OtherConstants.REQUEST_CONTACT_PICK) {
            if (resultCode == RESULT_OK) {
                Uri contactUri = data.getData();
                // The content URI of the picked contact is turned into a number string by
                // Utilities.getSelectedContact.
                String stringNumber = Utilities.getSelectedContact(contactUri, ActivityRequestGeneration.this);
                showSelectedNumber(stringNumber);
            }
        }
    }

    public void showSelectedNumber(String stringNumber) {
        // Utilities.removeCharInMobile cleans the number before it is shown. Setting the text also
        // triggers the TextWatcher, so the icons update when the result has 10 characters.
        String mobileNumberWithoutCountryCode = Utilities.removeCharInMobile(stringNumber, this);

        edit_permanent_assessor_mobileno.setText(mobileNumberWithoutCountryCode);

    }

    private void DownloadSSCCode() {
        // The dialog stays up until onSuccessSSCCode or onFailure dismisses it.
        progressDialog.setMessage("Downloading SSC Code...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        new DownloadSSCCode(this, this).getSSCCodes();
    }

    @Override
    public void onSuccessSSCCode(ArrayList<SSC_Bean> ssc_beans) {
        progressDialog.dismiss();

        // The list is replaced, not merged, and ssc_names is built in the same order, so spinner
        // position i maps to ssc_beans.get(i).
        this.ssc_beans=ssc_beans;

        ArrayList<String> ssc_names=new ArrayList<>();
        for (int i = 0; i < ssc_beans.size(); i++) {
            ssc_names.add(ssc_beans.get(i).getSsc_name());
        }

        AdapterStringReqCode adapterCourseList = new AdapterStringReqCode(ActivityRequestGeneration.this,
                ssc_names);
        // The new adapter selects position 0, which the SSC branch ignores, so the job role chain
        // waits for the user.
        spinner_permanent_sscname.setAdapter(adapterCourseList);

    }

    @Override
    public void onSuccessJobId(ArrayList<JobRole> jobRoles) {
        progressDialog.dismiss();

        // Replacing the list while the QP and batch spinners still show older data means those
        // positions can point into stale lists until they are reloaded.
        this.jobRoles=jobRoles;

        ArrayList<String> jobrole_names=new ArrayList<>();
        for (int i = 0; i < jobRoles.size(); i++) {
            jobrole_names.add(jobRoles.get(i).getJobrole_name());
        }

        AdapterStringReqCode adapterCourseList = new AdapterStringReqCode(ActivityRequestGeneration.this,
                jobrole_names);
        spinner_permanent_jobrole.setAdapter(adapterCourseList);

    }

    @Override
    public void onSuccessQpMaster(ArrayList<Qp_Code> qp_code) {
        progressDialog.dismiss();

        // Stored for later reads by both downloadBatchDetails and submit, always at the QP
        // spinner's current position.
        this.qp_codes=qp_code;

        ArrayList<String> qps=new ArrayList<>();
        for (int i = 0; i < qp_code.size(); i++) {
            qps.add(qp_code.get(i).getQp_name());
        }

        AdapterStringReqCode adapterCourseList = new AdapterStringReqCode(ActivityRequestGeneration.this,
                qps);
        spinner_permanent_qpname.setAdapter(adapterCourseList);

    }


    @Override
    public void onResultDataUploadFailed() {
        // The record was already saved locally with status "0" before the upload began, so closing
        // the screen does not remove it.
        Toast.makeText(ActivityRequestGeneration.this, "Upload Failed", Toast.LENGTH_SHORT).show();

        finish();;
    }

    @Override
    public void onResultDataUploaded() {
        // The dialog cannot be cancelled, so only OK closes the screen. OK returns RESULT_OK with
        // the extra "message" set to "Added" to the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.success));
        builder.setMessage(getResources().getString(R.string.req_generate_success));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("message", "Added");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void downloadCenterDetails(){

        // Reads the three location ids at the current spinner positions. The result arrives in
        // onCenterDetailsDownloaded or onCenterDetailsDownloadFailed.
        progressDialog.setMessage("Downloading Center Code...");
        progressDialog.show();

        //fetching state
        String state_id = al_states.get(spinner_state.getSelectedItemPosition()).getPlace_id();

        //fetching district
        String dist_id = al_districts.get(spinner_district.getSelectedItemPosition()).getPlace_id();

        //fetching taluka
        String taluka_id = al_talukas.get(spinner_taluka.getSelectedItemPosition()).getPlace_id();

        new DownloadCenterDetails(ActivityRequestGeneration.this, this).getCenterDetails(state_id, dist_id, taluka_id);

    }



    @Override
    public void onCenterDetailsDownloaded(ArrayList<String> center_code) {
        // Dismisses the dialog that downloadCenterDetails showed.
        progressDialog.dismiss();

        ArrayAdapter<String> adapter=null;
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, center_code);
    }

    @Override
    public void onCenterDetailsDownloadFailed() {

        progressDialog.dismiss();
        // Removes any earlier batch list, so batches from another location cannot be submitted.
        spinner_permanent_batchid.setAdapter(null);
    }

    public void downloadBatchDetails() {

        progressDialog.setMessage("Downloading Batch Code...");
        // The dialog is shown before the try block, so the catch below has to dismiss it on every
        // error path.
        progressDialog.show();


        try {


            // Throws IndexOutOfBoundsException when a list is empty or a spinner has no selection.
            // For example, with no QP list yet, qp_codes.get(-1) or get(0) fails and the catch
            // asks for a QP code.
            String state_id = al_states.get(spinner_state.getSelectedItemPosition()).getPlace_id();

            //fetching district
            String dist_id = al_districts.get(spinner_district.getSelectedItemPosition()).getPlace_id();

            //fetching taluka
            String taluka_id = al_talukas.get(spinner_taluka.getSelectedItemPosition()).getPlace_id();

            // The center code is always sent as an empty string, so the batches are looked up by
            // location and QP id only.
            String center_code="";

            //fetching qp code
            String qp_code = qp_codes.get(spinner_permanent_qpname.getSelectedItemPosition()).getQp_id();


            new DownloadBatchCode(ActivityRequestGeneration.this, this).getBatchCode(state_id, dist_id, taluka_id, center_code, qp_code);

        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(ActivityRequestGeneration.this, "Select Qp Code", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccessBatchCode(ArrayList<Batch_Code> batch_code) {
        progressDialog.dismiss();


        // Batch names are shown, but submit reads getBatch_id from this list at the same position,
        // so the names must stay in the order of the list.
        this.batch_codes=batch_code;

        ArrayList<String> batch_ids=new ArrayList<>();
        for (int i = 0; i < batch_code.size(); i++) {
            batch_ids.add(batch_code.get(i).getBatch_name());
        }

        AdapterStringReqCode adapterCourseList = new AdapterStringReqCode(ActivityRequestGeneration.this,
                batch_ids);
        spinner_permanent_batchid.setAdapter(adapterCourseList);


        if(ssc_beans.size()!=0){

        }

    }

    @Override
    public void noData() {
        progressDialog.dismiss();
        // The message names the taluka at the current position. The batch spinner is then cleared,
        // and submit cannot build a record until a batch list loads.
        Toast.makeText(this,"Batch Id Not Available For taluka " +al_talukas.get(spinner_taluka.getSelectedItemPosition()).getPlace_name(),
                Toast.LENGTH_LONG).show();
        spinner_permanent_batchid.setAdapter(null);

        if(ssc_beans.size()!=0){

        }
    }

    @Override
    public void onFailure() {
        // Only closes the dialog. Every spinner keeps whatever it showed before the failed
        // request.
        progressDialog.dismiss();
    }
}
