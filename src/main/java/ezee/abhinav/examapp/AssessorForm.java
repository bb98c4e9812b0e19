/*
 * Runs a two-page sign-up form for an assessor and uploads it as one JSON record. Page one takes
 * name, current and permanent address, contact details, date of birth and a passport photo; page
 * two takes document images, a resume file, references, identity numbers and bank details, and
 * each page is checked by its own validator before moving on. State, district and taluka spinners
 * for both addresses are filled from the local city database, and each selection reloads the level
 * below it. Image taps record a target view in imgv_to_set, open a camera-or-gallery sheet, and
 * the result lands in onActivityResult, which draws the bitmap and sets that image's flag. After
 * upload, the callbacks store a status value and the registered mobile number in shared
 * preferences and go to the dashboard, or ask the user to check again.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.adapters.AdapterPlaces;
import ezee.abhinav.bean.Places;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DBCityAdapter;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialogIndex;
import ezee.abhinav.other.FilePath;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.other.Validations;
import ezee.abhinav.webservices_download.CheckexistingAssesor;
import ezee.abhinav.webservices_upload.UploadAssesorForm;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;

public class AssessorForm extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, BottomSheetDialogIndex.BottomSheetListener, UploadAssesorForm.OnResultDataUpload, CheckexistingAssesor.OnExistingChecked {
    /**
     * Spinners for the current address; each holds an AdapterPlaces over the matching list below,
     * so a spinner position is also an index into that list.
     */
    Spinner spinner_state, spinner_district, spinner_taluka;
    /**
     * Spinners for the permanent address, wired the same way and sharing the state list with the
     * current address.
     */
    Spinner spinner_permanent_state, spinner_permanent_district, spinner_permanent_taluka;
    /**
     * Its position is sent as is in the upload, and position 0 is rejected at submit.
     */
    Spinner spinner_qualification_pack;
    EditText edit_fname, edit_mname, edit_lname, edit_current_address, edit_pincode,
            edit_mobile, edit_alter_mobile, edit_email, edit_permanent_address, edit_permanent_pincode;
    EditText edit_dob, edit_reference_one, edit_reference_two,
            edit_aadhar_no, edit_pan_no, edit_acc_name, edit_acc_no, edit_ifsc_code,
            edit_bank_name, edit_bank_address;
    /**
     * Image views that act both as tap targets and as storage for the chosen bitmaps; submitData
     * reads the bitmaps back out of them.
     */
    ImageView imgv_passport_photo, imgv_qualification, imgv_experience, imgv_adhar;
    /**
     * imgv_attach only opens the document picker; it never receives an image and has no flag.
     */
    ImageView imgv_pan, imgv_passbook, imgv_attach;
    Button btn_next, btn_submit;
    LinearLayout linear_personal_details, linear_extra_details;
    TextView txtv_mandatory;
    /**
     * Lists kept in step with the spinner adapters: al_states backs both state spinners, while
     * each district and taluka spinner has its own list that is cleared and refilled when its
     * parent changes.
     */
    ArrayList<Places> al_states, al_districts, al_talukas, al_permanent_districts, al_permanent_talukas;
    DBCityAdapter cityAdapter;
    /**
     * The image view that the next camera or gallery result is drawn into; it is set on tap and
     * kept across recreation by its view id.
     */
    private ImageView imgv_to_set;
    /**
     * One flag per required image, set by manageImageFlags once a bitmap has been drawn, read by
     * the validators, and reset by clearText.
     */
    private Boolean pass_photo_taken = false, qualification_photo = false, experience_photo = false, adhar_photo = false;
    private Boolean pan_photo = false, passbook_photo = false;
    /**
     * Empty means no resume has been picked yet; validate_submit checks for exactly that.
     */
    String resume_file_path = "";
    TextView txtv_filePath;
    DatePickerDialog datePickerDialog;
    /**
     * Registration record from the local database; its mobile number prefills the form and is sent
     * and saved after upload.
     */
    RegBean regDtls;
    SharedClass sharedClass;
    /**
     * Shown while the "check again" request is running and dismissed in both CheckexistingAssesor
     * callbacks.
     */
    ProgressDialog progressDialogCheck;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI, because initUI looks up every view by id.
        setContentView(R.layout.activity_assessor_form);
        addActionBar();
        initUI();
        // Recreation (for example after the camera app) would lose the target view, so its id is
        // read back and the view is looked up again; the key is only present if a target was set
        // before saving.
        if(savedInstanceState!=null && savedInstanceState.containsKey("imgv_to_set_id"))
            imgv_to_set = (ImageView) findViewById(savedInstanceState.getInt("imgv_to_set_id"));
        // CAMERA is asked for up front with PERMISSION_REQUEST_CODE; the camera path in
        // onButtonClicked asks again on its own if it is still missing.
        if (!checkPermission()) {
            requestPermission();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only the view id can go into the Bundle, so the target is stored as an int and resolved
        // again in onCreate.
        if(imgv_to_set!=null)
            outState.putInt("imgv_to_set_id", imgv_to_set.getId());
    }

    /**
     * Opens the database helpers, binds every view, attaches listeners, prefills the mobile
     * number, shows page one, and loads the state list; setting the state adapters sets off the
     * district and taluka loads through onItemSelected.
     */
    private void initUI() {
        db = new DatabaseHelper(this);
        progressDialogCheck = new ProgressDialog(this);
        sharedClass = new SharedClass(this);
        cityAdapter = new DBCityAdapter(this);
        linear_personal_details = findViewById(R.id.linear_personal_details);
        linear_extra_details = findViewById(R.id.linear_extra_details);
        txtv_mandatory = findViewById(R.id.txtv_mandatory);
        spinner_state = findViewById(R.id.spinner_state);
        spinner_district = findViewById(R.id.spinner_district);
        spinner_taluka = findViewById(R.id.spinner_taluka);
        spinner_permanent_state = findViewById(R.id.spinner_permanent_state);
        spinner_permanent_district = findViewById(R.id.spinner_permanent_district);
        spinner_permanent_taluka = findViewById(R.id.spinner_permanent_taluka);
        spinner_qualification_pack = findViewById(R.id.spinner_qualification_pack);
        edit_fname = findViewById(R.id.edit_fname);
        edit_mname = findViewById(R.id.edit_mname);
        edit_lname = findViewById(R.id.edit_lname);
        edit_current_address = findViewById(R.id.edit_current_address);
        edit_pincode = findViewById(R.id.edit_pincode);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_alter_mobile = findViewById(R.id.edit_alter_mobile);
        edit_email = findViewById(R.id.edit_email);
        edit_permanent_address = findViewById(R.id.edit_permanent_address);
        edit_permanent_pincode = findViewById(R.id.edit_permanent_pincode);
        edit_dob = findViewById(R.id.edit_dob);
        edit_reference_one = findViewById(R.id.edit_reference_one);
        edit_reference_two = findViewById(R.id.edit_reference_two);
        edit_aadhar_no = findViewById(R.id.edit_aadhar_no);
        edit_pan_no = findViewById(R.id.edit_pan_no);
        edit_acc_name = findViewById(R.id.edit_acc_name);
        edit_acc_no = findViewById(R.id.edit_acc_no);
        edit_ifsc_code = findViewById(R.id.edit_ifsc_code);
        edit_bank_name = findViewById(R.id.edit_bank_name);
        edit_bank_address = findViewById(R.id.edit_bank_address);
        imgv_passport_photo = findViewById(R.id.imgv_passport_photo);
        imgv_qualification = findViewById(R.id.imgv_qualification);
        imgv_experience = findViewById(R.id.imgv_experience);
        imgv_adhar = findViewById(R.id.imgv_adhar);
        imgv_pan = findViewById(R.id.imgv_pan);
        imgv_passbook = findViewById(R.id.imgv_passbook);
        imgv_attach = findViewById(R.id.imgv_attach);
        btn_next = findViewById(R.id.btn_next);
        btn_submit = findViewById(R.id.btn_submit);
        txtv_filePath = findViewById(R.id.txtv_filePath);
        spinner_state.setOnItemSelectedListener(this);
        spinner_district.setOnItemSelectedListener(this);
        spinner_taluka.setOnItemSelectedListener(this);
        spinner_permanent_state.setOnItemSelectedListener(this);
        spinner_permanent_district.setOnItemSelectedListener(this);
        spinner_permanent_taluka.setOnItemSelectedListener(this);
        btn_next.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        imgv_passport_photo.setOnClickListener(this);
        imgv_qualification.setOnClickListener(this);
        imgv_experience.setOnClickListener(this);
        imgv_adhar.setOnClickListener(this);
        imgv_pan.setOnClickListener(this);
        imgv_passbook.setOnClickListener(this);
        imgv_attach.setOnClickListener(this);
        edit_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });
        // The registration row supplies the mobile number shown here and later sent as MobileNo.
        regDtls = db.getRegistrationDetails();
        edit_mobile.setText(regDtls.getUser_mobile_no());
        // Page one starts visible and page two hidden; btn_next swaps them once validate_next
        // passes.
        linear_personal_details.setVisibility(View.VISIBLE);
        linear_extra_details.setVisibility(View.GONE);

        al_states = new ArrayList<>();
        al_districts = new ArrayList<>();
        al_talukas = new ArrayList<>();
        al_permanent_districts = new ArrayList<>();
        al_permanent_talukas = new ArrayList<>();
        al_states.clear();
        Cursor cursor;
        // The adapter is closed straight after the query, and the rows are read from the returned
        // cursor afterwards.
        cityAdapter.open();
        cursor = cityAdapter.getState();
        cityAdapter.close();
        // Each row becomes a Places with its state_id and state_name, in cursor order, which fixes
        // the spinner positions.
        if (cursor.moveToFirst()) {
            do {
                String state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                String state_name = cursor.getString(cursor.getColumnIndex("state_name"));
                Places places = new Places(state_id, state_name);
                al_states.add(places);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // One adapter serves both state spinners, which is why the permanent-state branch in
        // onItemSelected indexes al_states.
        AdapterPlaces adapter = new AdapterPlaces(this, al_states);
        spinner_state.setAdapter(adapter);
        // Index 19 needs at least 20 state rows, or setSelection has no such item; clearText uses
        // the same index.
        spinner_state.setSelection(19);
        spinner_permanent_state.setAdapter(adapter);
        spinner_permanent_state.setSelection(19);
    }

    /**
     * Sets the title and the up arrow; any exception, such as getSupportActionBar returning null
     * when the theme has no action bar, is ignored and the screen shows without them.
     */
    private void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.assesor_form));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it takes the same route to
        // AssesorRegisteredOrNot as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The four checks are separate ifs keyed on the spinner id, and i indexes the list backing
     * that spinner; a new district adapter makes that spinner select again, which in turn reloads
     * its talukas, so the levels cascade.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.spinner_state) {
            String selID = al_states.get(i).getPlace_id();
            // Place ids are stored as strings and parsed to long for the query; a non-numeric id
            // would throw NumberFormatException here.
            long selIDint = Long.parseLong(selID);
            Cursor cursor;
            cityAdapter.open();
            cursor = cityAdapter.getDist(selIDint);
            cityAdapter.close();
            // Clearing before refilling keeps al_districts in step with the new adapter, so later
            // lookups by position hit the right row.
            al_districts.clear();
            if (cursor.moveToFirst()) {
                do {
                    String dist_id = cursor.getString(cursor.getColumnIndex("dist_id"));
                    String dist_name = cursor.getString(cursor.getColumnIndex("dist_name"));
                    Places places = new Places(dist_id, dist_name);
                    al_districts.add(places);
                } while (cursor.moveToNext());
            }
            cursor.close();
            AdapterPlaces adapter = new AdapterPlaces(this, al_districts);
            spinner_district.setAdapter(adapter);
        }
        // Uses al_districts, so it is only right while the district spinner holds the adapter
        // built from that list.
        if (adapterView.getId() == R.id.spinner_district) {
            String selID = al_districts.get(i).getPlace_id();
            long selIDint = Long.parseLong(selID);
            Cursor cursor;
            cityAdapter.open();
            cursor = cityAdapter.getTaluka(selIDint);
            cityAdapter.close();
            // If the district has no taluka rows the list stays empty, the spinner has no selected
            // item, and submitData sends an empty currenttaluka.
            al_talukas.clear();
            if (cursor.moveToFirst()) {
                do {
                    String taluka_id = cursor.getString(cursor.getColumnIndex("taluka_id"));
                    String taluka_name = cursor.getString(cursor.getColumnIndex("taluka_name"));
                    Places places = new Places(taluka_id, taluka_name);
                    al_talukas.add(places);
                } while (cursor.moveToNext());
            }
            cursor.close();
            AdapterPlaces adapter = new AdapterPlaces(this, al_talukas);
            spinner_taluka.setAdapter(adapter);
        }
        /////// Permanent Address
        if (adapterView.getId() == R.id.spinner_permanent_state) {
            // Indexes al_states, not a separate list, because both state spinners share the one
            // adapter built from al_states.
            String selID = al_states.get(i).getPlace_id();
            long selIDint = Long.parseLong(selID);
            Cursor cursor;
            cityAdapter.open();
            cursor = cityAdapter.getDist(selIDint);
            cityAdapter.close();
            al_permanent_districts.clear();
            if (cursor.moveToFirst()) {
                do {
                    String dist_id = cursor.getString(cursor.getColumnIndex("dist_id"));
                    String dist_name = cursor.getString(cursor.getColumnIndex("dist_name"));
                    Places places = new Places(dist_id, dist_name);
                    al_permanent_districts.add(places);
                } while (cursor.moveToNext());
            }
            cursor.close();
            AdapterPlaces adapter = new AdapterPlaces(this, al_permanent_districts);
            spinner_permanent_district.setAdapter(adapter);
        }
        if (adapterView.getId() == R.id.spinner_permanent_district) {
            // Reads from al_permanent_districts, kept apart from al_districts so the two addresses
            // can name different districts.
            String selID = al_permanent_districts.get(i).getPlace_id();
            long selIDint = Long.parseLong(selID);
            Cursor cursor;
            cityAdapter.open();
            cursor = cityAdapter.getTaluka(selIDint);
            cityAdapter.close();
            al_permanent_talukas.clear();
            if (cursor.moveToFirst()) {
                do {
                    String taluka_id = cursor.getString(cursor.getColumnIndex("taluka_id"));
                    String taluka_name = cursor.getString(cursor.getColumnIndex("taluka_name"));
                    Places places = new Places(taluka_id, taluka_name);
                    al_permanent_talukas.add(places);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // An empty al_permanent_talukas gives an empty spinner, which submitData turns into an
            // empty permanenttaluka.
            AdapterPlaces adapter = new AdapterPlaces(this, al_permanent_talukas);
            spinner_permanent_taluka.setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // The ids are checked with separate ifs, and a click matches at most one of them.
        if (view.getId() == R.id.btn_next) {
            if (validate_next()) {
                linear_personal_details.setVisibility(View.GONE);
                linear_extra_details.setVisibility(View.VISIBLE);
                // Focus moves to the mandatory-fields label on page two before the keyboard is
                // hidden, so no field on the hidden page keeps it.
                txtv_mandatory.requestFocus();
                hideSoftKeyboard();
            }
        }
        if (view.getId() == R.id.btn_submit) {
            // Only page two is checked here; page one was checked before btn_next showed this
            // page.
            if (validate_submit()) {
                submitData();
            }
        }
        if (view.getId() == R.id.imgv_passport_photo) {
            // The target is stored before the sheet opens, because the result comes back later
            // through onButtonClicked and onActivityResult, where only imgv_to_set says which view
            // to fill.
            imgv_to_set = imgv_passport_photo;
            BottomSheetDialogIndex bottomSheet = new BottomSheetDialogIndex();
            bottomSheet.show(getSupportFragmentManager(), "BOTTOM_SHEET");
        }
        if (view.getId() == R.id.imgv_qualification) {
            imgv_to_set = imgv_qualification;
            BottomSheetDialogIndex bottomSheet = new BottomSheetDialogIndex();
            bottomSheet.show(getSupportFragmentManager(), "BOTTOM_SHEET");
        }
        if (view.getId() == R.id.imgv_experience) {
            imgv_to_set = imgv_experience;
            BottomSheetDialogIndex bottomSheet = new BottomSheetDialogIndex();
            bottomSheet.show(getSupportFragmentManager(), "BOTTOM_SHEET");
        }
        if (view.getId() == R.id.imgv_adhar) {
            imgv_to_set = imgv_adhar;
            BottomSheetDialogIndex bottomSheet = new BottomSheetDialogIndex();
            bottomSheet.show(getSupportFragmentManager(), "BOTTOM_SHEET");
        }
        if (view.getId() == R.id.imgv_pan) {
            imgv_to_set = imgv_pan;
            BottomSheetDialogIndex bottomSheet = new BottomSheetDialogIndex();
            bottomSheet.show(getSupportFragmentManager(), "BOTTOM_SHEET");
        }
        if (view.getId() == R.id.imgv_passbook) {
            imgv_to_set = imgv_passbook;
            BottomSheetDialogIndex bottomSheet = new BottomSheetDialogIndex();
            bottomSheet.show(getSupportFragmentManager(), "BOTTOM_SHEET");
        }
        if (view.getId() == R.id.imgv_attach) {
            // The resume is picked as a file, not an image, so it skips the bottom sheet and sets
            // no target view.
            getDocument();
        }
    }

    /**
     * Any file type is accepted. The result arrives in onActivityResult under request code
     * REQUEST_CODE_DOC.
     */
    private void getDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, OtherConstants.REQUEST_CODE_DOC);
    }

    /**
     * Checks page one in a fixed order and stops at the first failure, showing one toast for it;
     * it returns true only when every check passes, and the alternate mobile number is not
     * checked.
     */
    private boolean validate_next() {
        boolean validate_flag = false;
        if (Validations.isEmpty(edit_fname)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_first_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_mname)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_middle_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_lname)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_last_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_current_address)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_current_address), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_pincode)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_pincode), Toast.LENGTH_SHORT).show();
        } else if (edit_pincode.getText().toString().length() < 6) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_pincode_correct), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_mobile)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
        } else if (!Validations.isValidMobileNo(edit_mobile.getText().toString())) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_mobile_valid), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_email)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
        } else if (!Validations.isEmailAddressValid(edit_email.getText().toString())) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_email_valid), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_permanent_address)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_perm_add), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_permanent_pincode)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_pincode), Toast.LENGTH_SHORT).show();
        } else if (edit_permanent_pincode.getText().toString().length() < 6) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_pincode), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_dob)) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_date_of_birth), Toast.LENGTH_SHORT).show();
        } else if (pass_photo_taken == false) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_pass_image), Toast.LENGTH_SHORT).show();
        } else {
            validate_flag = true;
        }
        return validate_flag;
    }

    /**
     * Checks page two the same way, first failure only; the image flags and resume path stand for
     * files chosen through onActivityResult, not for text fields.
     */
    private boolean validate_submit() {
        boolean validate_flag = false;
        if (qualification_photo == false) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_qual_image), Toast.LENGTH_SHORT).show();
        } else if (experience_photo == false) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_exp_image), Toast.LENGTH_SHORT).show();
        } else if (resume_file_path.equals("")) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_resume), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_reference_one)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_ref_one), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_reference_two)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_ref_two), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_aadhar_no)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_aadhar), Toast.LENGTH_SHORT).show();
        } else if (edit_aadhar_no.getText().toString().length() < 12) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_aadhar_correct), Toast.LENGTH_SHORT).show();
        } else if (adhar_photo == false) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_aadhar_img), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_pan_no)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_pan), Toast.LENGTH_SHORT).show();
        } else if (edit_pan_no.getText().toString().length() < 10) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_pan_correct), Toast.LENGTH_SHORT).show();
        } else if (pan_photo == false) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_pan_image), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_acc_name)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_benif_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_acc_no)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_acc_no), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_ifsc_code)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_ifsc), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_bank_name)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_bank_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_bank_address)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_bank_addr), Toast.LENGTH_SHORT).show();
        } else if (passbook_photo == false) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_passbook_image), Toast.LENGTH_SHORT).show();
        } else if (spinner_qualification_pack.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            validate_flag = true;
        }
        return validate_flag;
    }

    /**
     * Opens a date picker whose latest choosable date is today minus 18 years and writes the
     * picked date into edit_dob.
     */
    private void selectDate() {
        // date picker dialog
        Calendar maxcalendar = Calendar.getInstance();
        // For example, on 10 June 2024 the max becomes 10 June 2006, so later dates cannot be
        // picked.
        maxcalendar.add(Calendar.YEAR, -18);
        final Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The month is 0-based and is shifted by one; parts are not zero-padded,
                        // so 5 March 2000 gives "2000-3-5".
                        edit_dob.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // The max date is put on the picker after show, using the limit computed at the start of
        // the method.
        datePickerDialog.getDatePicker().setMaxDate(maxcalendar.getTimeInMillis());
    }

    /**
     * Handles the bottom sheet choice. Camera results use REQUEST_IMAGE_CAPTURE and gallery results
     * use REQUEST_IMAGE_PICK; onActivityResult matches on these codes.
     */
    @Override
    public void onButtonClicked(int buttonId) {
        if (buttonId == R.id.imgv_camera) {
            // Runtime permission checks apply from API 23 (M); older versions grant CAMERA at
            // install, so the capture intent is sent straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When CAMERA is missing, only the permission request goes out and the camera
                    // does not open; the user must choose the camera again after granting.
                    grantPermission();
                } else {
                    // No output file is passed, so the camera returns only a small thumbnail in
                    // the "data" extra, which onActivityResult reads.
                    Intent m_intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(m_intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
                }
            } else {
                Intent m_intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(m_intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
            }
        }
        if (buttonId == R.id.imgv_gallery) {
            // The chooser offers both a GET_CONTENT picker and, through EXTRA_INITIAL_INTENTS, a
            // MediaStore PICK, all filtered to images; every one comes back as REQUEST_IMAGE_PICK.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            Intent intentPick = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentPick.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "Select Image");
            chooserIntent.putExtra
                    (
                            Intent.EXTRA_INITIAL_INTENTS,
                            new Intent[]{intentPick}
                    );
            startActivityForResult(chooserIntent, OtherConstants.REQUEST_IMAGE_PICK);
        }
    }

    /**
     * Asks only for what is not yet granted, and makes no request when the list ends up empty.
     * Request code MY_PERMISSIONS_REQUEST is shared with grantReadPermission.
     */
    public void grantPermission() {
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    OtherConstants.MY_PERMISSIONS_REQUEST);
        }
    }

    private void grantReadPermission() {
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    OtherConstants.MY_PERMISSIONS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results carry the bitmap inline in the "data" extra; it is drawn into the view
        // chosen before the sheet opened.
        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            imgv_to_set.setImageBitmap(thumbnail);
            imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The flag is chosen by which view imgv_to_set points at, so that has to be the same
            // view that was tapped.
            manageImageFlags();
        }
        // Gallery results carry a content Uri, and the full bitmap is loaded from it through the
        // ContentResolver.
        if (requestCode == OtherConstants.REQUEST_IMAGE_PICK && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    imgv_to_set.setImageBitmap(bitmap);
                    imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    manageImageFlags();
                } catch (Exception e) {
                    Toast.makeText(this, "error " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The Uri is resolved to a file path by FilePath.getPath; when that returns null the
        // previous resume path is kept.
        if (requestCode == OtherConstants.REQUEST_CODE_DOC && resultCode == RESULT_OK) {
            String path = FilePath.getPath(this, data.getData());
            if (path != null) {
                // A leading slash is removed, for example "/storage/docs/cv.pdf" becomes
                // "storage/docs/cv.pdf", and this is the path submitData later opens.
                if (path.charAt(0) == '/') {
                    resume_file_path = path.substring(1, path.length());
                } else {
                    resume_file_path = path;
                }
            }
            // Shows the path kept for the resume, which is still the old one if this pick could
            // not be resolved.
            txtv_filePath.setText(resume_file_path);
        }
    }

    private String getFileNameByUri(Context context, Uri uri) {
        String filepath = "";
        File file;
        if (uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.ORIENTATION}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filepath = cursor.getString(column_index);
            cursor.close();

        } else if (uri.getScheme().compareTo("file") == 0) {
            try {
                file = new File(new URI(uri.toString()));
                if (file.exists())
                    filepath = file.getAbsolutePath();

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            filepath = uri.getPath();
        }
        return filepath;
    }

    /**
     * Compares view references, not ids, and sets the flag for the one view that matches
     * imgv_to_set; a null target or imgv_attach sets nothing.
     */
    public void manageImageFlags() {
        if (imgv_to_set == imgv_passport_photo) {
            pass_photo_taken = true;
        }
        if (imgv_to_set == imgv_qualification) {
            qualification_photo = true;
        }
        if (imgv_to_set == imgv_experience) {
            experience_photo = true;
        }
        if (imgv_to_set == imgv_adhar) {
            adhar_photo = true;
        }
        if (imgv_to_set == imgv_pan) {
            pan_photo = true;
        }
        if (imgv_to_set == imgv_passbook) {
            passbook_photo = true;
        }
    }

    /**
     * Packs every field and image into one JsonObject inside a JsonArray and hands it to
     * UploadAssesorForm; it relies on both validators having passed.
     */
    private void submitData() {
        // The cast holds because an image is only flagged after setImageBitmap, which gives the
        // view a BitmapDrawable; each bitmap goes to a string through Utilities.BitmapToString.
        String strpassport_photo = Utilities.BitmapToString(((BitmapDrawable) imgv_passport_photo.getDrawable()).getBitmap());
        String strqualification = Utilities.BitmapToString(((BitmapDrawable) imgv_qualification.getDrawable()).getBitmap());
        String strexperience = Utilities.BitmapToString(((BitmapDrawable) imgv_experience.getDrawable()).getBitmap());
        String stradhar = Utilities.BitmapToString(((BitmapDrawable) imgv_adhar.getDrawable()).getBitmap());
        String strpan = Utilities.BitmapToString(((BitmapDrawable) imgv_pan.getDrawable()).getBitmap());
        String strpassbook = Utilities.BitmapToString(((BitmapDrawable) imgv_passbook.getDrawable()).getBitmap());
        // The resume is read from resume_file_path as it stands after onActivityResult, with its
        // leading slash removed.
        String strresume = Utilities.convertFileToByteArray(new File(resume_file_path));
        JsonArray jsonarray = new JsonArray();
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("AcNo", edit_acc_no.getText().toString());
        jsonobject.addProperty("CurrentAdd", edit_current_address.getText().toString());
        jsonobject.addProperty("DOB", edit_dob.getText().toString());
        jsonobject.addProperty("FName", edit_fname.getText().toString());
        jsonobject.addProperty("IFSCCode", edit_ifsc_code.getText().toString());
        jsonobject.addProperty("LName", edit_lname.getText().toString());
        jsonobject.addProperty("MName", edit_mname.getText().toString());
        jsonobject.addProperty("Passportphoto", strpassport_photo);
        // The spinner position is sent, not the item, so the server gets a number such as 3 and
        // not a label.
        jsonobject.addProperty("QualificationPack", spinner_qualification_pack.getSelectedItemPosition());
        jsonobject.addProperty("Refer1", edit_reference_one.getText().toString());
        jsonobject.addProperty("Refer2", edit_reference_two.getText().toString());
        jsonobject.addProperty("adharImg", stradhar);
        jsonobject.addProperty("adharno", edit_aadhar_no.getText().toString());
        jsonobject.addProperty("alternateno", edit_alter_mobile.getText().toString());
        jsonobject.addProperty("bankAdd", edit_bank_address.getText().toString());
        jsonobject.addProperty("bankname", edit_bank_name.getText().toString());
        // contactno is the number as it stands in the field, while MobileNo is always the
        // registered number, even if the field was changed.
        jsonobject.addProperty("contactno", edit_mobile.getText().toString());
        jsonobject.addProperty("MobileNo", regDtls.getUser_mobile_no());
        // The district id is found by spinner position in al_districts, which is why that list has
        // to match the adapter now shown.
        jsonobject.addProperty("currentdistrict", al_districts.get(spinner_district.getSelectedItemPosition()).getPlace_id());
        jsonobject.addProperty("currentpincode", edit_pincode.getText().toString());
        jsonobject.addProperty("currentstate", al_states.get(spinner_state.getSelectedItemPosition()).getPlace_id());
        // getSelectedItem is null when the taluka spinner is empty, and then an empty string is
        // sent in place of an index lookup.
        if (spinner_taluka != null && spinner_taluka.getSelectedItem() != null) {
            jsonobject.addProperty("currenttaluka", al_talukas.get(spinner_taluka.getSelectedItemPosition()).getPlace_id());
        } else {
            jsonobject.addProperty("currenttaluka", "");
        }
        jsonobject.addProperty("emailid", edit_email.getText().toString());
        jsonobject.addProperty("highQualification", strqualification);
        // name repeats the first name already sent as FName.
        jsonobject.addProperty("name", edit_fname.getText().toString());
        jsonobject.addProperty("panImg", strpan);
        jsonobject.addProperty("panno", edit_pan_no.getText().toString());
        jsonobject.addProperty("permanentAdd", edit_permanent_address.getText().toString());
        jsonobject.addProperty("permanentdistrict", al_permanent_districts.get(spinner_permanent_district.getSelectedItemPosition()).getPlace_id());
        jsonobject.addProperty("permanentpincode", edit_permanent_pincode.getText().toString());
        jsonobject.addProperty("permanentstate", al_states.get(spinner_permanent_state.getSelectedItemPosition()).getPlace_id());
        if (spinner_permanent_taluka != null && spinner_permanent_taluka.getSelectedItem() != null) {
            jsonobject.addProperty("permanenttaluka", al_permanent_talukas.get(spinner_permanent_taluka.getSelectedItemPosition()).getPlace_id());
        } else {
            jsonobject.addProperty("permanenttaluka", "");
        }
        jsonobject.addProperty("pincode", edit_permanent_pincode.getText().toString());
        jsonobject.addProperty("uploadResume", strresume);
        jsonobject.addProperty("uploadpassbook", strpassbook);
        jsonobject.addProperty("yearofExp", strexperience);
        // The server gets an array holding this one record.
        jsonarray.add(jsonobject);
        // The upload runs through UploadAssesorForm, and this activity is passed as both context
        // and listener, so one of the four OnResultDataUpload callbacks below reports the outcome.
        new UploadAssesorForm(this, this).uploadDataToServer(jsonarray);
    }

    @Override
    public void onResultDataUploadFailed() {
        // The form is left as it is, so the user can press submit again.
        Toast.makeText(this, "" + getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultDataUploadedNoData() {
        Toast.makeText(this, "" + getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultDataUploadedNoAvail() {
        // The server reported the number as not available, so the user is asked whether to check
        // again.
        showNumberNotAvail();
    }

    /**
     * On success the status becomes Status_one and the registered number is saved as existMobile,
     * then the form is cleared and the dashboard opened.
     */
    @Override
    public void onResultDataUploaded() {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        SharedClass sharedClass = new SharedClass(this);
        sharedClass.saveSharedPrefrences("existMobile", regDtls.getUser_mobile_no());
        sharedClass.savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        clearText();
        Intent intent = new Intent(AssessorForm.this, ActivityDashboard.class);
        // CLEAR_TOP drops activities above any dashboard already in the stack, and finish closes
        // this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Resets the text fields, image views and flags; the resume path and the qualification pack
     * spinner are not reset here.
     */
    private void clearText() {
        // Moving the state spinners back to index 19 reloads their district and taluka lists
        // through onItemSelected.
        spinner_state.setSelection(19);
        spinner_permanent_state.setSelection(19);
        edit_fname.setText("");
        edit_mname.setText("");
        edit_lname.setText("");
        edit_current_address.setText("");
        edit_mobile.setText("");
        edit_alter_mobile.setText("");
        edit_email.setText("");
        edit_permanent_address.setText("");
        edit_permanent_pincode.setText("");
        edit_dob.setText("");
        edit_reference_one.setText("");
        edit_reference_two.setText("");
        edit_aadhar_no.setText("");
        edit_pan_no.setText("");
        edit_acc_name.setText("");
        edit_acc_no.setText("");
        edit_ifsc_code.setText("");
        edit_bank_name.setText("");
        edit_bank_address.setText("");
        pass_photo_taken = false;
        qualification_photo = false;
        experience_photo = false;
        adhar_photo = false;
        pan_photo = false;
        passbook_photo = false;
        imgv_passport_photo.setImageResource(R.drawable.ic_image_gray_24dp);
        imgv_qualification.setImageResource(R.drawable.ic_image_gray_24dp);
        imgv_experience.setImageResource(R.drawable.ic_image_gray_24dp);
        imgv_adhar.setImageResource(R.drawable.ic_image_gray_24dp);
        imgv_pan.setImageResource(R.drawable.ic_image_gray_24dp);
        imgv_passbook.setImageResource(R.drawable.ic_image_gray_24dp);
    }

    /**
     * Shows a dialog that cannot be dismissed and has two outcomes: OK stores Status_zero and goes
     * to the dashboard, and "check again" asks the server once more.
     */
    private void showNumberNotAvail() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("" + getResources().getString(R.string.alert));
        builder.setMessage("" + getResources().getString(R.string.alert_msg));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK stores Status_zero together with the registered number and leaves for the
                // dashboard without another request.
                sharedClass.savestatusValue(OtherConstants.Status, OtherConstants.Status_zero);
                sharedClass.saveSharedPrefrences("existMobile", regDtls.getUser_mobile_no());
                clearText();
                Intent intent = new Intent(AssessorForm.this, ActivityDashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("" + getResources().getString(R.string.check_again),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog cannot be cancelled, so it stays up until one of the
                        // CheckexistingAssesor callbacks dismisses it.
                        progressDialogCheck.setMessage(getResources().getString(R.string.please_wait));
                        progressDialogCheck.setCancelable(false);
                        progressDialogCheck.show();
                        // The mobile number is read from the database again, not from regDtls; the
                        // result comes back through onExistAssessorDownloaded or
                        // onExistAssessorDownloadFailed.
                        new CheckexistingAssesor(AssessorForm.this, AssessorForm.this).getExistingChecked(db.getRegistrationDetails().getUser_mobile_no());
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        // Setting the dialog as not cancelable means back or a touch outside cannot close it, so
        // one of the two buttons must be chosen.
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public void onExistAssessorDownloaded() {
        sharedClass.savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        sharedClass.saveSharedPrefrences("existMobile", regDtls.getUser_mobile_no());
        progressDialogCheck.dismiss();
        clearText();
        Intent intent = new Intent(AssessorForm.this, ActivityDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onExistAssessorDownloadFailed() {
        sharedClass.savestatusValue(OtherConstants.Status, OtherConstants.Status_zero);
        sharedClass.saveSharedPrefrences("existMobile", regDtls.getUser_mobile_no());
        progressDialogCheck.dismiss();
        clearText();
        Intent intent = new Intent(AssessorForm.this, ActivityDashboard.class);
        // NEW_TASK is added alongside CLEAR_TOP here, unlike the other routes to the dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        progressDialogCheck.dismiss();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AssessorForm.this, AssesorRegisteredOrNot.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Checks only CAMERA; onCreate uses it to decide whether to ask at start.
        return ContextCompat.checkSelfPermission(AssessorForm.this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code PERMISSION_REQUEST_CODE is separate from the MY_PERMISSIONS_REQUEST used by the
     * on-demand permission requests.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(AssessorForm.this, new String[]{android.Manifest.permission.CAMERA}, OtherConstants.PERMISSION_REQUEST_CODE);
    }
}
