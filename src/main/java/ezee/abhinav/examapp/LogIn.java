/*
 * Login screen that validates a mobile number and password, checks connectivity, and posts a
 * single-object JSON array with the credentials, device ID, last known location, Wi-Fi IP and
 * fixed fields through LogInService. When login succeeds, the stored OTP status is set to "1".
 * Only if that update changes a row does it check for an existing assessor by the registered
 * mobile number. When that check succeeds, it saves a status preference and opens the dashboard;
 * when it fails, a dialog offers exit or a retry. A forgot-password dialog sends a number through
 * SendPassword, and an eye icon toggles password visibility. One ProgressDialog is reused across
 * these asynchronous steps.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.other.Validations;
import ezee.abhinav.webservices_download.CheckexistingAssesor;
import ezee.abhinav.webservices_download.SendPassword;
import ezee.abhinav.webservices_upload.LogInService;

public class LogIn extends AppCompatActivity implements View.OnClickListener,LogInService.OnLoginDone, CheckexistingAssesor.OnExistingChecked {

    Button btn_login;
    EditText edit_mobile,edit_password;
    DatabaseHelper db;

    TextView txtv_forgot_pass;
    ImageView  img_Pass;
    ProgressDialog progressDialog;


    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;

    /**
     * Both stay 0 until onResume reads them from GPSTracker; they are sent to the server as
     * strings.
     */
    double latitude=0,longitude=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        addActionBar();
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login sends the location from the most recent resume,
        // not a fresh fix at click time.
        GPSTracker gpsTracker=new GPSTracker(LogIn.this);
        latitude=gpsTracker.getLatitude();
        longitude=gpsTracker.getLongitude();
    }

    //---------------- CUSTOM ACTION BAR----------------
    public void addActionBar(){
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.login));
        }catch (Exception e){}
    }

    private void initUi() {
        try {
            // Switches the window to fullscreen; any failure here is ignored and the screen still
            // loads.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){

        }

        db=new DatabaseHelper(this);
        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(this);
        progressDialog = new ProgressDialog(this);

        btn_login=(Button)findViewById(R.id.btn_login);
        edit_mobile=(EditText)findViewById(R.id.edit_mobile);
        edit_password=(EditText)findViewById(R.id.edit_password);
        txtv_forgot_pass=(TextView)findViewById(R.id.txtv_forgot_pass);
        img_Pass=(ImageView)findViewById(R.id.img_password);

        btn_login.setOnClickListener(this);
        txtv_forgot_pass.setOnClickListener(this);
        img_Pass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.img_password){
            // Compares against the shared singleton transformation instances; if the field uses
            // any other transformation, neither branch runs and the icon does not change.
            if (edit_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                ((ImageView) (view)).setImageResource(R.drawable.ic_password_visible);
                //Show Password
                edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Moves the cursor to the end of the text after the transformation is swapped.
                edit_password.setSelection(edit_password.getText().length());
            }
            else if(edit_password.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
                ((ImageView) (view)).setImageResource(R.drawable.ic_password_visibility);
                //Hide Password
                edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edit_password.setSelection(edit_password.getText().length());
            }
        }
        // The view IDs are tested with separate ifs, not else-if, so each click is checked against
        // all three controls.
        if(view.getId()==R.id.btn_login){
            if(validation()){
                if(checkWifi_mobileConnectClass.checkConnectivity()) {

                    TelephonyManager telephonyManager;
                    // IMEI stays empty when the phone-state permission is not granted, and becomes
                    // "0" only when permission is granted but no TelephonyManager is available.
                    String IMEI="";
                    telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(LogIn.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (telephonyManager != null)
                            IMEI = telephonyManager.getDeviceId();
                        else
                            IMEI = "0";
                    }

                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    progressDialog.show();

                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                    // The request body is an array holding one object whose values are all
                    // strings; latitude and longitude are string-concatenated, so 0 is sent as
                    // "0.0".
                    JsonArray jsonArray=new JsonArray();
                    JsonObject jsonObject=new JsonObject();
                    jsonObject.addProperty( "mobileNo",edit_mobile.getText().toString());
                    jsonObject.addProperty("IMEI",""+IMEI);
                    jsonObject.addProperty("Password",edit_password.getText().toString());
                    jsonObject.addProperty("CurrentDate",Utilities.getSysDate());
                    jsonObject.addProperty("latitude",""+latitude);
                    jsonObject.addProperty("longitude",""+longitude);
                    jsonObject.addProperty("keyword","EZEEEXAM");
                    jsonObject.addProperty("VersionCode","3.2");
                    jsonObject.addProperty("IPAddress",ip);
                    jsonArray.add(jsonObject);

                    // IMEI and coordinates are also passed separately. The outcome arrives through
                    // onLoginComplete or onLoginFailed, and both dismiss the progress dialog.
                    new LogInService(this,this).loginUser(jsonArray,""+IMEI,""+latitude,""+longitude);

                }else {
                    Toast.makeText(this,""+getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
                }
            }

        }
        if(view.getId()==R.id.txtv_forgot_pass){
            showForgotPassPopup();
        }
    }

    /**
     * Checks run in order (empty mobile, invalid mobile, empty password); the first failure shows
     * its toast and stops.
     */
    private boolean validation() {
        if(Validations.isEmpty(edit_mobile)){
            Toast.makeText(this,""+getResources().getString(R.string.enter_mobile),Toast.LENGTH_SHORT).show();
            return false;
        }else if(!Validations.isValidMobileNo(edit_mobile.getText().toString())){
            Toast.makeText(this,""+getResources().getString(R.string.enter_mobile_valid),Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(Validations.isEmpty(edit_password)){
            Toast.makeText(this,""+getResources().getString(R.string.enter_pass),Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onLoginComplete() {
        progressDialog.dismiss();
        // Only a positive row count continues. With 0 rows the dialog is already dismissed and
        // nothing else happens, leaving the user on this screen.
        long count=db.updateOTPStatus("1");
        if(count>0) {
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            //  CHECK FOR EXISTIN ASSESSOR STARTS
            CheckexistingAssesor checkexistingAssesor = new CheckexistingAssesor(this, LogIn.this);
            checkexistingAssesor.getExistingChecked(db.getRegistrationDetails().getUser_mobile_no());
            //  CHECK FOR EXISTIN ASSESSOR ENDS
            new SharedClass(this).saveLoginPrefrences("login_done", "yes_done");
        }
    }

    @Override
    public void onLoginFailed() {
        Toast.makeText(this,"Something went wrong\nPlease enter correct credentials",Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Shown when the assessor check fails. The dialog is not cancelable, so the user must either
     * close the activity or repeat the same check with the progress dialog shown again.
     */
    private void showNumberNotAvail() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(LogIn.this);
        builder1.setTitle(getResources().getString(R.string.alert));
        builder1.setMessage(getResources().getString(R.string.alert_msg1));
        builder1.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder1.setNegativeButton(getResources().getString(R.string.check_again), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                CheckexistingAssesor checkexistingAssesor=new CheckexistingAssesor(LogIn.this,LogIn.this);
                checkexistingAssesor.getExistingChecked(db.getRegistrationDetails().getUser_mobile_no());
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.setCancelable(false);
        alert11.show();
    }

    @Override
    public void onExistAssessorDownloaded() {
        // Stores the status flag before opening the dashboard. finish() then removes the login
        // screen from the back stack.
        new SharedClass(this).savestatusValue(OtherConstants.Status,OtherConstants.Status_one);
        progressDialog.dismiss();
        startActivity(new Intent(LogIn.this, ActivityDashboard.class));
        finish();
    }

    @Override
    public void onExistAssessorDownloadFailed() {
        progressDialog.dismiss();
        showNumberNotAvail();
    }

    @Override
    public void onBackPressed() {

        // Back navigation opens CheckRegORLogin and closes this screen instead of returning to
        // whatever was below it.
        Intent intent=new Intent(LogIn.this,CheckRegORLogin.class);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    public void showPassword(View view) {
    }
    public void showForgotPassPopup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.get_pass));
        LayoutInflater inflater =getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.forgot_pass_popup, null);
        builder.setView(dialogView);
        final EditText edit_mobile_forgot = (EditText) dialogView.findViewById(R.id.edit_mobile_forgot);

        builder.setPositiveButton(R.string.send,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The checks run in order. The charAt(0) test for a leading "+" is reached only
                // after the empty check, so it always has a character to read.
                if(edit_mobile_forgot.getText().toString().equals("")){
                    Toast.makeText(LogIn.this, ""+getResources().getString(R.string.enter_mobile),Toast.LENGTH_SHORT).show();
                }
                else if(String.valueOf(edit_mobile_forgot.getText().toString().charAt(0)).equals("+")){
                    Toast.makeText(LogIn.this, getResources().getString(R.string.enter_mobile_valid),Toast.LENGTH_SHORT).show();
                }
                else if(!Validations.isValidMobileNo(edit_mobile_forgot.getText().toString())){
                    Toast.makeText(LogIn.this, getResources().getString(R.string.enter_mobile_valid),Toast.LENGTH_SHORT).show();
                }else {
                    // An AlertDialog button closes the dialog once this handler returns, so a
                    // validation toast shows with the dialog already gone.
                    if(checkWifi_mobileConnectClass.checkConnectivity()) {
                        // The anonymous callback routes the send result to passwordSent or
                        // passwordSentfail.
                        SendPassword sendPassword = new SendPassword(LogIn.this, new SendPassword.OnPassSend() {
                            @Override
                            public void onPasswordSent() {
                                passwordSent();
                            }


                            @Override
                            public void onPasswordSentFailed() {
                                passwordSentfail();
                            }
                        });
                        sendPassword.sendPass(edit_mobile_forgot.getText().toString());

                    }else {
                        Toast.makeText(LogIn.this, ""+getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Tells the user the password was sent; the OK button only closes this message.
     */
    public void passwordSent(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(getResources().getString(R.string.password_sent_success));


        builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder1.create().show();
    }
    /**
     * Tells the user sending failed; the user can reopen the forgot-password dialog to try again.
     */
    public void passwordSentfail(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(getResources().getString(R.string.password_sent_fail));


        builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder1.create().show();
    }

}
