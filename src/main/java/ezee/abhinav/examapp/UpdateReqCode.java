/*
 * Shows an existing request code passed in by the launching intent and lets the user change its
 * conducting assessor mobile number, exam date and expiry date, then sends the change to the
 * server. onCreate reads the RequestCode extra, then initUI binds the views and attaches the
 * mobile watcher before setExistingData fills them, so the prefilled number is checked too. One
 * onClick routes taps to the contact picker, the two date pickers and the update call.
 * calendarExamDate is shared between the pickers: the exam picker sets it and the expiry picker
 * uses it as its lower bound. The upload helper reports back through onReqCodeDtlsUpdated or
 * onReqCodeDtlsUpdateFailed, and success returns RESULT_OK to the caller.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.other.Validations;
import ezee.abhinav.webservices_upload.UpdateReqGenerationDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UpdateReqCode extends AppCompatActivity implements View.OnClickListener, UpdateReqGenerationDetails.OnReqCodeDetailsUpdated {
    CardView cardv_pickContact;
    EditText edit_conducting_mobileno;
    TextView txtv_request_code, txtv_sscName, txtv_job_role, txtv_qpName, txtv_district, txtv_state, txtv_batchId, txtv_taluka;
    EditText edit_exam_date, edit_expirydate;
    Button btn_update;
    /**
     * Reused by whichever picker was opened last; each tap builds a new dialog.
     */
    DatePickerDialog datePickerDialog;
    DatabaseHelper db;
    /**
     * Registration of this device's user, loaded once in initUI; its mobile number is sent as
     * ModifiedBy.
     */
    RegBean regDtls;
    /**
     * Record from the "request_code_details" extra; its server id, location ids and batch id go
     * unchanged into the update payload, while its mobile and dates only prefill the editable
     * fields.
     */
    RequestCode req_code_details;
    ImageView imgv_wrong_ref, imgv_right_ref;
    /*Selected exam date*/
    Calendar calendarExamDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_req_code);
        // The activity expects to be started with this extra, since setExistingData reads it
        // without a null check.
        req_code_details = (RequestCode) getIntent().getSerializableExtra("request_code_details");
        addActionBar();
        initUI();
        // Runs after initUI so the text watcher is already attached and setting the mobile text
        // shows the tick or cross at once.
        setExistingData();
    }

    private void addActionBar() {
        // getSupportActionBar returns null when the theme has no action bar; the catch lets the
        // screen open without a title then.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.update_request_code));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
    }

    public void initUI() {
        db = new DatabaseHelper(this);
        regDtls = db.getRegistrationDetails();
        txtv_request_code = (TextView) findViewById(R.id.txtv_request_code);
        txtv_sscName = (TextView) findViewById(R.id.txtv_sscName);
        txtv_job_role = (TextView) findViewById(R.id.txtv_job_role);
        txtv_qpName = (TextView) findViewById(R.id.txtv_qpName);
        txtv_state = (TextView) findViewById(R.id.txtv_state);
        txtv_district = (TextView) findViewById(R.id.txtv_district);
        txtv_taluka= (TextView) findViewById(R.id.txtv_taluka);
        txtv_batchId = (TextView) findViewById(R.id.txtv_batchId);
        imgv_wrong_ref = (ImageView) findViewById(R.id.imgv_wrong_ref);
        imgv_right_ref = (ImageView) findViewById(R.id.imgv_right_ref);
        cardv_pickContact = (CardView) findViewById(R.id.cardv_pickContact);
        cardv_pickContact.setOnClickListener(this);
        // Both validity icons start hidden; the watcher decides which one, if either, to show.
        imgv_wrong_ref.setVisibility(View.GONE);
        imgv_right_ref.setVisibility(View.GONE);
        edit_conducting_mobileno = (EditText) findViewById(R.id.edit_conducting_mobileno);
        edit_exam_date = (EditText) findViewById(R.id.edit_exam_date);
        edit_exam_date.setOnClickListener(this);
        edit_expirydate = (EditText) findViewById(R.id.edit_expirydate);
        edit_expirydate.setOnClickListener(this);
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_update.setOnClickListener(this);
        checkmobileCorrectorwrong();
    }

    public void setExistingData() {
        txtv_request_code.setText(req_code_details.getReq_server_id());
        txtv_sscName.setText(req_code_details.getSsc_name());
        txtv_job_role.setText(req_code_details.getJob_name());
        txtv_qpName.setText(req_code_details.getQPName());
        txtv_state.setText(req_code_details.getState_name());
        txtv_district.setText(req_code_details.getDist_name());
        txtv_taluka.setText(req_code_details.getTal_name());
        txtv_batchId.setText(req_code_details.getBatchId());
        edit_conducting_mobileno.setText(req_code_details.getConducting_assessor_mobile());
        // Puts the cursor after the prefilled number so typing appends to it.
        edit_conducting_mobileno.setSelection(edit_conducting_mobileno.getText().toString().length());
        String exam_date = req_code_details.getExam_date();
        String expiry_date = req_code_details.getExpiry_date();
        // Dates are shown as stored on the record; calendarExamDate stays null until the user
        // picks an exam date.
        edit_exam_date.setText(exam_date);
        edit_expirydate.setText(expiry_date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves like Back and closes this screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /*Check Mobile number is correct or wrong for validatiom*/
    private void checkmobileCorrectorwrong() {
        edit_conducting_mobileno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 10 is judged; e.g. "98765" hides both icons, while a
                // 10-character number goes to Validations.isValidMobileNo.
                if (s.length() == 10) {//10 mobile no size
                    String symble_charecter = String.valueOf(edit_conducting_mobileno.getText().toString().charAt(0));
                    // numbers starting with "+" are left unmarked
                    if (!symble_charecter.equals("+")) {
                        // Tick and cross are never shown together: a valid number shows the tick
                        // and hides the cross, otherwise the reverse.
                        if (Validations.isValidMobileNo(edit_conducting_mobileno.getText().toString())) {
                            imgv_right_ref.setVisibility(View.VISIBLE);
                            imgv_wrong_ref.setVisibility(View.GONE);
                        } else {
                            imgv_right_ref.setVisibility(View.GONE);
                            imgv_wrong_ref.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    imgv_right_ref.setVisibility(View.GONE);
                    imgv_wrong_ref.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*Select Exam Date*/
    private void selectExamDate() {
        // calnow gives the lower bound and c the dialog's initial date, both taken as now.
        Calendar calnow = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int Year = c.get(Calendar.YEAR); // current year
        int month = c.get(Calendar.MONTH); // current month
        int day = c.get(Calendar.DAY_OF_MONTH); // current day
// date picker dialog
        datePickerDialog = new DatePickerDialog(UpdateReqCode.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        int mon = monthOfYear + 1;
                        // The picker's month is zero-based, so mon is the calendar month; month
                        // and day are zero-padded, e.g. monthOfYear 2 and dayOfMonth 5 give "03"
                        // and "05".
                        String exam_month = "" + mon;
                        String exam_day = "" + dayOfMonth;
                        if (mon < 10) {
                            exam_month = "0" + exam_month;
                        }
                        if (dayOfMonth < 10) {
                            exam_day = "0" + exam_day;
                        }
                        String examDate = year + "-" + exam_month + "-" + exam_day;
                        edit_exam_date.setText(examDate);
                        // The expiry is derived from the unpadded form, e.g. "<year>-3-5", and
                        // overwrites any expiry picked earlier, so choosing an exam date resets
                        // the expiry.
                        String expiryDate = Utilities.getExpiryDate(year + "-" + mon + "-" + dayOfMonth);
                        edit_expirydate.setText(expiryDate);
                        // Kept so a later expiry pick uses this date as its bound instead of
                        // parsing the text field; set keeps the current time of day and changes
                        // only the date.
                        calendarExamDate = Calendar.getInstance();
                        calendarExamDate.set(year, monthOfYear, dayOfMonth);
                    }
                }, Year, month, day);
        datePickerDialog.show();
        // The minimum is now minus one millisecond, so today stays selectable and earlier days are
        // disabled; it is applied to the dialog's own DatePicker after show.
        datePickerDialog.getDatePicker().setMinDate(calnow.getTimeInMillis() - 1);
    }

    private void selectExpiryDate() {
        try {
            // throws when no exam date has been picked or shown yet
            if (calendarExamDate == null) {
                // Falls back to the field's text, parsed with the US month/day/year pattern; a
                // parse failure jumps to the catch and shows the toast.
                Date shownExamDate = new SimpleDateFormat("M/d/yyyy", Locale.US).parse(edit_exam_date.getText().toString().trim());
                calendarExamDate = Calendar.getInstance();
                calendarExamDate.setTime(shownExamDate);
            }
            // Cloned so adding two days leaves calendarExamDate unchanged for later picks; e.g. an
            // exam on day 10 gives a minimum of day 12.
            Calendar minExpiry = (Calendar) calendarExamDate.clone();
            minExpiry.add(Calendar.DATE, 2);
            // The dialog opens on today even when the allowed range starts later.
            Calendar c = Calendar.getInstance();
            int Year = c.get(Calendar.YEAR); // current year
            int month = c.get(Calendar.MONTH); // current month
            int day = c.get(Calendar.DAY_OF_MONTH); // current day
// date picker dialog
            datePickerDialog = new DatePickerDialog(UpdateReqCode.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // set day of month , month and year value in the edit text
                            int mon = monthOfYear + 1;
                            String exam_month = "" + mon;
                            String exam_day = "" + dayOfMonth;
                            if (mon < 10) {
                                exam_month = "0" + exam_month;
                            }
                            if (dayOfMonth < 10) {
                                exam_day = "0" + exam_day;
                            }
                            // Only the expiry field changes here; calendarExamDate is left as it
                            // was.
                            String expiryDate = year + "-" + exam_month + "-" + exam_day;
                            edit_expirydate.setText(expiryDate);
                        }
                    }, Year, month, day);
            datePickerDialog.show();

            /*Min date for expiry date is two days after the exam date, and never before one day after today*/
            datePickerDialog.getDatePicker().setMinDate(Math.max(minExpiry.getTimeInMillis(), c.getTimeInMillis() + OtherConstants.MILLI_SECODS_IN_DAY));
        } catch (Exception e) {
            // An exception raised before the dialog is shown ends here, so no picker opens.
            Toast.makeText(UpdateReqCode.this, "Please select exam date", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardv_pickContact) {
            // Collects only permissions still missing; an empty list means the contact picker can
            // open directly.
            final List<String> permissionsList = new ArrayList<String>();

            int readContacts = ActivityCompat.checkSelfPermission(UpdateReqCode.this, Manifest.permission.READ_CONTACTS);

            if (readContacts != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.READ_CONTACTS);

            if (permissionsList.isEmpty()) {
                // Picks a single phone entry rather than a whole contact; the result arrives in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // REQUEST_CONTACT_PICK must match the request code checked in onActivityResult.
                startActivityForResult(intent, OtherConstants.REQUEST_CONTACT_PICK);
            } else {
                // MY_PERMISSIONS_REQUEST is the permission request code. The list only ever holds
                // READ_CONTACTS.
                ActivityCompat.requestPermissions(UpdateReqCode.this, permissionsList.toArray(new String[permissionsList.size()]),

                        OtherConstants.MY_PERMISSIONS_REQUEST);

            }
        }
        // Each check is separate, and a view id matches at most one branch.
        if (view.getId() == R.id.edit_exam_date) {
            selectExamDate();
        }
        if (view.getId() == R.id.edit_expirydate) {
            selectExpiryDate();
        }
        if (view.getId() == R.id.btn_update) {
            updateRequestCodeDetails();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-pick result is handled; a cancelled pick leaves the field unchanged.
        if (requestCode == OtherConstants.REQUEST_CONTACT_PICK) {
            if (resultCode == RESULT_OK) {
                String phoneNumber = Utilities.getSelectedContact(data.getData(), UpdateReqCode.this);
                showSelectedNumber(phoneNumber);
            }
        }
    }

    public void showSelectedNumber(String mobile) {
        // Setting the cleaned number fires the watcher, which updates the validity icons.
        String reformatted_mobile = Utilities.removeCharInMobile(mobile, UpdateReqCode.this);
        edit_conducting_mobileno.setText(reformatted_mobile);
    }

    /**
     * Shown from the success callback; the dialog's button, not the update itself, ends the
     * activity.
     */
    public void showSuccessPoup(String request_code) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(UpdateReqCode.this);
        builder.setTitle(getResources().getString(R.string.message));
        builder.setMessage("Details Updated For Request Code " + request_code);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent updateIntent = new Intent();
                updateIntent.putExtra("message", "Updated");
                // The caller gets RESULT_OK with message "Updated" in its activity result.
                setResult(RESULT_OK, updateIntent);
                finish();
            }
        });
        builder.create().show();
    }

    public void updateRequestCodeDetails() {
        // The payload is a one-element array and Id is the fixed string "1".
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Id", "1");
        jsonObject.addProperty("requestCode", req_code_details.getReq_server_id());
        // The mobile is sent as typed; the dates are trimmed of surrounding spaces.
        jsonObject.addProperty("Assessor_Mobile", edit_conducting_mobileno.getText().toString());
        jsonObject.addProperty("ExamDate", edit_exam_date.getText().toString().trim());
        jsonObject.addProperty("ExpiryDate", edit_expirydate.getText().toString().trim());
        jsonObject.addProperty("ModifiedBy", regDtls.getUser_mobile_no());
        // Location and batch come from the original record, not from anything edited on this
        // screen.
        jsonObject.addProperty("Taluka", req_code_details.getTal_id());
        jsonObject.addProperty("District", req_code_details.getDist_id());
        jsonObject.addProperty("BatchId", req_code_details.getBatchId());
        jsonArray.add(jsonObject);
        // This activity is passed as both arguments; it implements OnReqCodeDetailsUpdated, whose
        // two callbacks below report the outcome.
        new UpdateReqGenerationDetails(this, UpdateReqCode.this).updateRequestCodeDetails(jsonArray);
    }

    @Override
    public void onReqCodeDtlsUpdated( String reqCode) {
        // The request code reported back is the one the popup displays.
        showSuccessPoup(reqCode);
    }

    @Override
    public void onReqCodeDtlsUpdateFailed() {
        // Failure leaves the screen open with the edits in place so the user can try again.
        Toast.makeText(UpdateReqCode.this, "Update Failed", Toast.LENGTH_SHORT).show();
    }
}
