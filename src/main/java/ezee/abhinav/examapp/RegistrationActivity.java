/*
 * Collects a new user's registration details, stores them in the local database and then runs a
 * two-step server exchange: registration first, then sending an OTP. initUi wires the views, fills
 * the role spinner from fixed values and the state spinner from the city database. Picking a state
 * reloads the districts, and picking a district reloads the talukas, so the three lists stay in
 * step with their spinners. onResume fills latitude, longitude and an address from GPS and the
 * Geocoder once location permission is held. A tap on register runs validate, builds a RegBean,
 * inserts it and starts AppRegService; its callbacks chain into SendOTPService, whose callbacks
 * route to the OTP screen, the dashboard or the assessor screen.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterPlaces;
import ezee.abhinav.adapters.AdapterRoleSpinner;
import ezee.abhinav.bean.Places;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.Role;
import ezee.abhinav.database.DBCityAdapter;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.other.Validations;
import ezee.abhinav.webservices_upload.AppRegService;
import ezee.abhinav.webservices_upload.SendOTPService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener for the register button, for both server callbacks and for the
 * place spinners, so every result comes back to the methods below.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener,AppRegService.OnRegistrationDone, SendOTPService.OnOTPSent,AdapterView.OnItemSelectedListener {


    DatabaseHelper db;
    EditText edit_reference_no;
    ImageView imgv_wrong_ref, imgv_right_ref;
    ImageView imgv_right, imgv_wrong;
    ProgressBar prgbr_reg;
    Button btn_reg;
    EditText edit_fname, edit_lname, edit_mobile, edit_email, edit_address;
    EditText  edit_latitude, edit_longitude;
    Spinner spinner_state, spinner_district, spinner_taluka,spinner_role;
    /**
     * Each place list backs the adapter of the spinner at the same level, and a spinner position
     * indexes straight into it. The lists are cleared and refilled in place, never replaced.
     */
    ArrayList<Places> al_states, al_districts, al_talukas;
    ArrayList<Role> al_roles;
    DBCityAdapter cityAdapter;
    /**
     * Holds the name of the last Google account seen by getEmailId, which is then put into the
     * email field.
     */
    String mail;
    /**
     * Accumulates a text dump of every account found in getEmailId, which is then printed to
     * standard output.
     */
    String possibleEmail = "";
    private static final int LOCATION_REQUEST = 1340;
    private static final String[] LOCATION_PERMS = { Manifest.permission.ACCESS_FINE_LOCATION };
    /**
     * Stay 0.0 until onResume reads GPS, and are sent as strings in the RegBean on submit.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * Keeps the permission prompt to once per activity instance, so a denial does not trigger a
     * new prompt on every resume.
     */
    private boolean locationRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        addActionBar();
        initUi();
        getEmailId();

    }
    public void addActionBar() {
        try{
            // getSupportActionBar returns null when the theme has no action bar; the catch
            // swallows that so the screen still opens, only without a title.
            getSupportActionBar().setTitle(getResources().getString(R.string.registation));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){

        }
    }

    public void initUi() {
        db = new DatabaseHelper(this);
        cityAdapter = new DBCityAdapter(this);
        edit_fname = (EditText) findViewById(R.id.edit_fname);
        // Only the required fields get their hint rewritten through Utilities.getSpannedText;
        // address, latitude and longitude keep plain hints.
        edit_fname.setHint(Utilities.getSpannedText(edit_fname.getHint().toString()));
        edit_lname = (EditText) findViewById(R.id.edit_lname);
        edit_lname.setHint(Utilities.getSpannedText(edit_lname.getHint().toString()));
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_mobile.setHint(Utilities.getSpannedText(edit_mobile.getHint().toString()));
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_email.setHint(Utilities.getSpannedText(edit_email.getHint().toString()));
        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_latitude = (EditText) findViewById(R.id.edit_latitude);
        edit_longitude = (EditText) findViewById(R.id.edit_longitude);
        edit_reference_no = (EditText) findViewById(R.id.edit_reference_no);
        edit_reference_no.setHint(Utilities.getSpannedText(edit_reference_no.getHint().toString()));
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        // State, district and taluka all report to onItemSelected, which tells them apart by view
        // id. The role spinner gets no listener and is read only on submit.
        spinner_state.setOnItemSelectedListener(this);
        spinner_district = (Spinner) findViewById(R.id.spinner_district);
        spinner_district.setOnItemSelectedListener(this);
        spinner_taluka = (Spinner) findViewById(R.id.spinner_taluka);
        spinner_taluka.setOnItemSelectedListener(this);
        spinner_role = (Spinner) findViewById(R.id.spinner_role);
        al_states = new ArrayList<Places>();
        al_districts = new ArrayList<Places>();
        al_talukas = new ArrayList<Places>();
        al_roles = new ArrayList<Role>();
        prgbr_reg = (ProgressBar) findViewById(R.id.prgbr_reg);
        prgbr_reg.setVisibility(View.GONE);

        imgv_wrong = (ImageView) findViewById(R.id.imgv_wrong);
        imgv_right = (ImageView) findViewById(R.id.imgv_right);
        imgv_right.setVisibility(View.GONE);
        imgv_wrong.setVisibility(View.GONE);
        imgv_right_ref = (ImageView) findViewById(R.id.imgv_right_ref);
        imgv_wrong_ref = (ImageView) findViewById(R.id.imgv_wrong_ref);
        imgv_right_ref.setVisibility(View.GONE);
        imgv_wrong_ref.setVisibility(View.GONE);
        btn_reg = (Button) findViewById(R.id.btn_reg);
        btn_reg.setOnClickListener(this);

        al_roles.clear();
        // Position 0 is a placeholder with id "0". validate rejects position 0, so submit only
        // parses the id of a real role.
        Role prole = new Role("0", getResources().getString(R.string.select_role));
        Role assessor_role = new Role(OtherConstants.ROLE_ASSESSOR, getResources().getString(R.string.assessor));
        Role report_officer_role = new Role(OtherConstants.ROLE_REPORT_OFCR, getResources().getString(R.string.reporting_officer));
        Role admin_role = new Role(OtherConstants.ROLE_ADMIN, getResources().getString(R.string.admin));
        Role facilitator_role = new Role(OtherConstants.ROLE_FACILITATOR, getResources().getString(R.string.facilitator));
        Role back_office_role = new Role(OtherConstants.ROLE_BACK_OFFICE, getResources().getString(R.string.back_office));
        al_roles.add(prole);
        al_roles.add(assessor_role);
        al_roles.add(report_officer_role);
        al_roles.add(admin_role);
        al_roles.add(facilitator_role);
        al_roles.add(back_office_role);
        AdapterRoleSpinner adp_spinner_role = new AdapterRoleSpinner(this, al_roles);
        spinner_role.setAdapter(adp_spinner_role);

        // Attaches live validity icons to the mobile and reference number fields.
        checkmobileCorrectorwrong();
        check_Reference_MobileCorrecORrwrong();

        al_states.clear();
        // The state cursor is fetched between open and close, then read row by row into Places
        // objects.
        cityAdapter.open();
        Cursor cui = cityAdapter.getState();
        cityAdapter.close();
        if (cui.moveToFirst()) {
            do {
                String state_id = cui.getString(cui.getColumnIndex("state_id"));
                String state_name = cui.getString(cui.getColumnIndex("state_name"));
                Places ctr = new Places(state_id, state_name);
                al_states.add(ctr);
            } while (cui.moveToNext());
        }
        cui.close();
        AdapterPlaces adp_spinner_state = new AdapterPlaces(this, al_states);
        spinner_state.setAdapter(adp_spinner_state);
        // Preselecting index 19 fires onItemSelected for the state spinner, which fills the
        // districts and, through the district spinner, the talukas.
        spinner_state.setSelection(19);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        // The inflated login menu supplies the action_login item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    private void checkmobileCorrectorwrong() {
        edit_mobile.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only a length of exactly 10 is checked. For example, typing the tenth digit
                // shows the right or wrong icon according to Validations.isValidMobileNo, and
                // deleting one digit hides both. Text starting with "+" leaves the icons as they
                // were.
                if (s.length() == 10) {
                    if (String.valueOf(edit_mobile.getText().toString().charAt(0)).equals("+")) {
                    } else {

                        if (Validations.isValidMobileNo(edit_mobile.getText().toString())) {
                            imgv_right.setVisibility(View.VISIBLE);
                            imgv_wrong.setVisibility(View.GONE);
                        } else {
                            imgv_right.setVisibility(View.GONE);
                            imgv_wrong.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    imgv_right.setVisibility(View.GONE);
                    imgv_wrong.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same rule as the mobile watcher, applied to the reference number with its own pair of icons.
     */
    private void check_Reference_MobileCorrecORrwrong() {
        edit_reference_no.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() == 10) {
                    if (String.valueOf(edit_reference_no.getText().toString().charAt(0)).equals("+")) {
                    } else {

                        if (Validations.isValidMobileNo(edit_reference_no.getText().toString())) {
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
        });
    }

    /**
     * Home goes through onBackPressed, so it also lands on CheckRegORLogin. The login item opens
     * LogIn and finishes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_login:
                Intent i = new Intent(RegistrationActivity.this, LogIn.class);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * requestPermissions exists only from API 23. Below that, hasPermission returns true, so the
     * request branch is never reached there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void onResume() {
        super.onResume();

        if (canAccessLocation()) {
            // With permission held, GPSTracker supplies the coordinates, which fill the two fields
            // and are reverse-geocoded into the address field.
            GPSTracker gpsTracker = new GPSTracker(this);
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            edit_latitude.setText(""+latitude);
            edit_longitude.setText(""+longitude);
            getCity(latitude, longitude);
        }
        else if (!locationRequested) {
            // The flag is set before the request. The resume that follows the permission dialog
            // then does not prompt again, and if access was granted it takes the GPS branch.
            locationRequested = true;
            requestPermissions(LOCATION_PERMS, LOCATION_REQUEST);
        }
    }

    private boolean canAccessLocation() {
        return(hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private boolean hasPermission(String perm) {

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
        return(PackageManager.PERMISSION_GRANTED==checkSelfPermission(perm));} else {
            return true;
        }
    }

    /**
     * Asks the Geocoder for one result and writes its first address line into the address field.
     * An empty result list makes get(0) throw, which the inner catch swallows. Geocoder failures
     * are swallowed by the outer catch, so the address field keeps whatever it held.
     */
    public void getCity(double lattitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lattitude, longitude, 1);
            try {
                String currentLocationAddress = addresses.get(0).getAddressLine(0);
                edit_address.setText(currentLocationAddress);
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_reg has this activity as its click listener.
        switch (v.getId()) {
            case R.id.btn_reg:
                if (validate()){
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, hence the + 1. Parts are not zero-padded, so a
                    // month of 2 (March) and day 5 give year-3-5.
                    String current_date = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH) + 1)+"-"+calendar.get(Calendar.DATE);
                    String first_name = edit_fname.getText().toString().trim();
                    String last_name = edit_lname.getText().toString().trim();
                    String mobile_no = edit_mobile.getText().toString().trim();
                    String email_id = edit_email.getText().toString().trim();
                    String address = edit_address.getText().toString().trim();
                    // Spinner positions index the lists directly, so each list must be the one
                    // backing its spinner's current adapter. validate rejects empty state, district
                    // and taluka spinners, whose selected position would otherwise be -1.
                    String state = al_states.get(spinner_state.getSelectedItemPosition()).getPlace_id();
                    String district = al_districts.get(spinner_district.getSelectedItemPosition()).getPlace_id();
                    String taluka = al_talukas.get(spinner_taluka.getSelectedItemPosition()).getPlace_id();
                    // The role id is parsed to an int here and turned back into a string for
                    // setInstalling_as below.
                    int role = Integer.parseInt(al_roles.get(spinner_role.getSelectedItemPosition()).getRole_id());
                    String reference_mobile_no = edit_reference_no.getText().toString();
                    TelephonyManager manager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                    String imei_no = "";
                    // The device id is read only when READ_PHONE_STATE is granted. Without it the
                    // value is an empty string, and with a null TelephonyManager it is "0".
                    boolean isImeiAllow = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    if(isImeiAllow) {
                        imei_no = manager != null ? manager.getDeviceId() : "0";
                    }
                    RegBean regBean = new RegBean(current_date, first_name,last_name, mobile_no,address,email_id,""+latitude,""+longitude, imei_no);
                    regBean.setState(state);
                    regBean.setDistrict(district);
                    regBean.setTaluka(taluka);
                    regBean.setReg_Server_id("");
                    regBean.setReference_mobile_no(reference_mobile_no);
                    regBean.setInstalling_as(""+role);
                    // The server call starts only after a successful local insert (flag > 0). If
                    // the insert fails, nothing is shown and the screen stays as it was.
                    // AppRegService reports back through onRegistrationComplete or
                    // onRegistrationFailed.
                    long flag = db.insertRegistrationDetails(regBean);
                    if (flag > 0){
                        prgbr_reg.setVisibility(View.VISIBLE);
                        new AppRegService(RegistrationActivity.this, RegistrationActivity.this).registerUser();
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failing one shows its toast and returns false, so only
     * one message appears per tap. The reference number is checked only for being non-blank after
     * trimming.
     */
    public boolean validate() {
        boolean isValid = false;
        if (Validations.isEmpty(edit_fname)) {
            Toast.makeText(this, getResources().getString(R.string.enter_first_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_lname)) {
            Toast.makeText(this, getResources().getString(R.string.enter_last_name), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_mobile)) {
            Toast.makeText(this, getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
        } else if (String.valueOf(edit_mobile.getText().toString().charAt(0)).equals("+")) {
            Toast.makeText(this, getResources().getString(R.string.enter_mobile_valid), Toast.LENGTH_SHORT).show();
        } else if (!Validations.isValidMobileNo(edit_mobile.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.enter_mobile_valid), Toast.LENGTH_SHORT).show();
        } else if (Validations.isEmpty(edit_email)) {
            Toast.makeText(this, getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
        } else if (!Validations.isEmailAddressValid(edit_email.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.enter_email_valid), Toast.LENGTH_SHORT).show();
        }
        else if (spinner_state.getCount() == 0) {
            Toast.makeText(this, getResources().getString(R.string.select_state), Toast.LENGTH_SHORT).show();
        } else if (spinner_district.getCount() == 0) {
            Toast.makeText(this, getResources().getString(R.string.select_dist), Toast.LENGTH_SHORT).show();
        } else if (spinner_taluka.getCount() == 0) {
            Toast.makeText(this, getResources().getString(R.string.select_taluka), Toast.LENGTH_SHORT).show();
        } else if (spinner_role.getSelectedItemPosition() == 0) {
            Toast.makeText(this, getResources().getString(R.string.select_role), Toast.LENGTH_SHORT).show();
        } else if (edit_reference_no.getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_reference), Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The first pass covers only Google accounts and leaves mail set to the last one's name. The
     * second pass adds every account to the dump text but does not change mail. Each pass has its
     * own catch, so a failure in one still lets the other run.
     */
    private void getEmailId() {
        try {

            Account[] accounts = AccountManager.get(RegistrationActivity.this)
                    .getAccountsByType("com.google");
            for (Account account : accounts) {
                possibleEmail += " --> " + account.name + " : "
                        + account.type + " , " + "\n";
                mail = account.name;
                possibleEmail += " " + "\n" + "\n";
            }
        } catch (Exception e) {
            Log.i("Exception", "Exception:" + e);
        }
        try {
            Account[] accountsNew = AccountManager.get(RegistrationActivity.this)
                    .getAccounts();
            for (Account account : accountsNew) {

                possibleEmail += " --> " + account.name + " : "
                        + account.type + " , " + "\n";

                possibleEmail += " " + "\n";
            }
        } catch (Exception e) {

            Log.i("Exception", "Exception:" + e);
        }

        // Prefills the email field with the Google account name found above, and the user can
        // still edit it.
        edit_email.setText(mail);
        System.out.println(possibleEmail);
    }

    /**
     * Clears the text fields only; spinners, coordinates and the role selection are left
     * unchanged.
     */
    private void setInit() {
        edit_fname.setText("");
        edit_lname.setText("");
        edit_mobile.setText("");
        edit_email.setText("");
        edit_address.setText("");
        edit_reference_no.setText("");
    }

    @Override
    public void onRegistrationComplete() {
        // The progress bar is hidden and then shown again, so it stays visible across the OTP
        // request that follows.
        prgbr_reg.setVisibility(View.GONE);
        setInit();
        prgbr_reg.setVisibility(View.VISIBLE);
        // SendOTPService reports back through onOTPSentComplete, onOTPSentFailed or
        // onOTPAlreadyVerified.
        new SendOTPService(RegistrationActivity.this, RegistrationActivity.this).sent_otp();
    }

    @Override
    public void onRegistrationFailed() {
        prgbr_reg.setVisibility(View.GONE);
    }

    @Override
    public void onOTPSentComplete() {
        // finish removes registration from the back stack once the OTP screen is open.
        startActivity(new Intent(RegistrationActivity.this, OTPActivity.class));
        finish();
    }

    @Override
    public void onOTPSentFailed() {
        prgbr_reg.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled, so the user has to confirm. The OTP is marked "1" locally
     * and the user is routed by the stored role: admin, reporting officer, facilitator and back
     * office go to the dashboard, assessor goes to AssesorRegisteredOrNot. Any other role gets a
     * toast and stays on this screen.
     */
    @Override
    public void onOTPAlreadyVerified() {
        prgbr_reg.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this);
        builder.setTitle(getResources().getString(R.string.otp_already_verified));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Routing happens only after the local OTP status update succeeds. Otherwise the
                // dialog closes and the user stays here. The role checked is the installing_as
                // value stored on submit.
                long flag = db.updateOTPStatus("1");
                if (flag > 0){
                    RegBean regBean2 = db.getRegistrationDetails();
                    String role = regBean2.getInstalling_as();
                    if (role.equals(OtherConstants.ROLE_ADMIN) || role.equals(OtherConstants.ROLE_REPORT_OFCR) || role.equals(OtherConstants.ROLE_FACILITATOR) || role.equals(OtherConstants.ROLE_BACK_OFFICE)){
                        Intent intent = new Intent(RegistrationActivity.this, ActivityDashboard.class);
                        startActivity(intent);
                        finish();
                    } else if (role.equals(OtherConstants.ROLE_ASSESSOR)){
                        Intent intent = new Intent(RegistrationActivity.this, AssesorRegisteredOrNot.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Undefined Role", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles only the state and district spinners. A taluka selection matches neither branch and
     * changes nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_state) {
            // Place ids are parsed as long, so the ids stored for states and districts must be
            // numeric strings.
            long cid = Long.parseLong(al_states.get(position).getPlace_id());
            cityAdapter.open();
            Cursor cui = cityAdapter.getDist(cid);
            cityAdapter.close();
            al_districts.clear();
            if (cui.moveToFirst()) {
                do {
                    String dist_id = cui.getString(cui.getColumnIndex("dist_id"));
                    String dist_name = cui.getString(cui.getColumnIndex("dist_name"));

                    Places ctr = new Places(dist_id, dist_name);
                    al_districts.add(ctr);
                } while (cui.moveToNext());
            }
            cui.close();
            // Setting a new district adapter makes the district spinner report a selection of its
            // own, which reaches the branch below and reloads the talukas.
            AdapterPlaces adp_spinner_district = new AdapterPlaces(RegistrationActivity.this, al_districts);
            spinner_district.setAdapter(adp_spinner_district);
        }
        if (parent.getId() == R.id.spinner_district) {
            long cid = Long.parseLong(al_districts.get(position).getPlace_id());
            cityAdapter.open();
            Cursor cui = cityAdapter.getTaluka(cid);
            cityAdapter.close();
            al_talukas.clear();
            if (cui.moveToFirst()) {
                do {
                    String taluka_id = cui.getString(cui.getColumnIndex("taluka_id"));
                    String taluka_name = cui.getString(cui.getColumnIndex("taluka_name"));

                    Places ctr = new Places(taluka_id, taluka_name);
                    al_talukas.add(ctr);
                } while (cui.moveToNext());
            }
            cui.close();
            AdapterPlaces adp_spinner_taluka = new AdapterPlaces(RegistrationActivity.this, al_talukas);
            spinner_taluka.setAdapter(adp_spinner_taluka);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Back always leads to CheckRegORLogin rather than to whatever screen came before, and finish
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(RegistrationActivity.this, CheckRegORLogin.class));
        finish();
        super.onBackPressed();
    }
}
