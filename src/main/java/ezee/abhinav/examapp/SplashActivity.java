/*
 * Runs the launch screen. It applies the saved language, makes sure a database file named SDT is
 * present, then asks for runtime permissions on API 23 and above before checking for an app
 * update. The update check sends the installed version name to UpdateAppService, which answers
 * through one of the three AppUpdateCheck callbacks, and each of those goes to showUpdateDialog.
 * Offline, no update, or an optional update accepted or skipped all end in jump_to_next, which
 * waits two seconds on a Timer and then opens the next screen from the stored registration, OTP
 * state, login preference and role. A mandatory update never reaches jump_to_next: its Update
 * button opens the store link and Cancel closes the activity.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.CopySDTFile;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.URLHelper;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_download.UpdateAppService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, UpdateAppService.AppUpdateCheck {
    LinearLayout layout_splash;
    TextView txtv_version;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    SharedClass sharedClass;
    DatabaseHelper db;
    /**
     * Holds the mandatory-update dialog once it is shown; the optional-update dialog is not stored
     * here.
     */
    Dialog dialog;

    /**
     * Order matters: initUI must run first, because checkUpdate (reached from both branches below)
     * uses the connectivity checker, and jump_to_next uses db and sharedClass, all created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initUI();

        setDefaultLanguage();

        getFireBaseRegistrationId();

        // Before API 23 permissions are granted at install, so the update check starts at once.
        // From API 23 on, checkUpdate runs from onRequestPermissionsResult, after the user answers
        // the permission prompt, or at once when every permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            grantPermission();
        } else {
            checkUpdate();
        }
    }

    /**
     * The stored "default_language" value is compared case-insensitively, so "EN" or "Mr" also
     * match; any other value falls back to "en".
     */
    public void setDefaultLanguage() {
        SharedClass sharedClass=new SharedClass(this);
        String str_loadLang_pref=sharedClass.loadLanguagePreference("default_language");
        if(str_loadLang_pref.equalsIgnoreCase("en")){
            Utilities.updateResources(this,"en");
        }else if(str_loadLang_pref.equalsIgnoreCase("mr")){
            Utilities.updateResources(this,"mr");
        }else{
            Utilities.updateResources(this,"en");
        }
    }

    /**
     * Only reads the registration id stored under "ah_firebase" and prints it; when nothing is
     * stored, getString returns the null default and "null" is printed.
     */
    private void getFireBaseRegistrationId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("firebase_regId", null);
        System.out.println("###########################################=> " + regId);
    }

    public void initUI() {
        sharedClass=new SharedClass(this);
        try {
            // A failure to go fullscreen is ignored so the splash still loads.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {

        }

        // db, sharedClass and the connectivity checker are kept as fields because checkUpdate and
        // the delayed task in jump_to_next use them later.
        db=new DatabaseHelper(this);

        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(this);
        layout_splash = (LinearLayout) findViewById(R.id.layout_splash);
        layout_splash.setOnClickListener(this);

        txtv_version = (TextView) findViewById(R.id.txtv_version);
        // The label is fixed text, while checkUpdate sends the versionName read from the package
        // manager, so the two can differ.
        txtv_version.setText("Version : " + "3.2");

        try {
            // The path is built from the data directory and the package's databases folder.
            // copyFile is called only when no SDT file exists there, which is on first launch or
            // after the file is removed. Any exception is printed and launch continues.
            File sdtFile = new File(Environment.getDataDirectory() + "/data/ezee.abhinav.examapp/databases/" + "SDT");
            if (!sdtFile.exists()) {
                CopySDTFile copySDTFile = new CopySDTFile(getApplicationContext());
                copySDTFile.copyFile();
            }
        } catch (Exception e) {
            System.out.println("Exception === " + e);
        }
    }

    /**
     * Offline devices skip the server check and go straight to jump_to_next. Online, the payload
     * is a one-element JSON array; for example, versionName "3.2" gives
     * [{"AppName":"EZEEEXAM","AppVersion":"3.2"}]. The reply comes back later through the
     * AppUpdateCheck callbacks.
     */
    public void checkUpdate() {
        if (checkWifi_mobileConnectClass.checkConnectivity()) {
            PackageManager manager = getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);

                String version = info.versionName;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("AppName", "EZEEEXAM");
                jsonObject.addProperty("AppVersion", version);

                JsonArray jsonArray = new JsonArray();
                jsonArray.add(jsonObject);

                // The activity is passed in several roles, including the AppUpdateCheck listener
                // that receives the result, so nothing navigates here; the flow waits for the
                // callback.
                new UpdateAppService(this, this, jsonArray.toString(), this).execute();

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            jump_to_next();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Only permissions not yet granted are requested. When every permission is already granted, no
     * request is made and the update check starts at once.
     */
    public void grantPermission() {
        // All missing permissions are gathered into one list so the user sees a single combined
        // request, and the system then calls onRequestPermissionsResult.
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECEIVE_SMS);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.SEND_SMS);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.GET_ACCOUNTS);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_CONTACTS);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            // Request code MY_PERMISSIONS_REQUEST is not checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), OtherConstants.MY_PERMISSIONS_REQUEST);
        } else {
            checkUpdate();
        }
    }

    /**
     * Moves on to checkUpdate whatever grantResults hold, so a denied permission does not stop
     * launch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkUpdate();
    }

    /**
     * Creates the videos folder under the app's document folder on external storage if it is
     * absent, then schedules the routing decision on a one-shot Timer.
     */
    public void jump_to_next() {
        String path = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER + File.separator + OtherConstants.VIDEOS_FOLDER;
        File dir = new File(path, "");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task cancels its own Timer first, so the timer's thread ends after this
                // single run.
                timer.cancel();
                RegBean regBean = db.getRegistrationDetails();

                // No registration, or a server id of "0" or "", counts as unregistered and goes to
                // CheckRegORLogin. The null test comes first, so the id is never read from a null
                // bean.
                if (regBean == null || regBean.getReg_Server_id().equals("0") || regBean.getReg_Server_id().equals("")) {
                    Intent intent = new Intent(SplashActivity.this, CheckRegORLogin.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A user who is registered but whose OTP is not yet verified goes to
                    // OTPActivity before any role is checked.
                    if (db.getRegistrationDetails()!=null && !db.isOTPVerified()) {
                        Intent intent = new Intent(SplashActivity.this, OTPActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        // Routing now depends on the registered role. The assessor is the only
                        // role that needs a login check; the four roles listed in the next branch
                        // open the dashboard directly, and a role matching none of the five starts
                        // no activity.
                        String role = regBean.getInstalling_as();
                        if (role.equals(OtherConstants.ROLE_ASSESSOR)) {
                            // An assessor reaches the dashboard when "login_done" holds
                            // "yes_done", or when the saved "existMobile" equals the registered
                            // mobile number. For example, a matching number with no login flag
                            // still opens the dashboard; otherwise the assessor goes back to
                            // CheckRegORLogin.
                            String exUser = sharedClass.loadSpinnerSharedPrefrences("existMobile");

                            if (sharedClass.loadLoginPrefrences("login_done").equals("yes_done")) {
                                Intent intent = new Intent(SplashActivity.this, ActivityDashboard.class);
                                startActivity(intent);
                                finish();
                            } else if (exUser.equals(regBean.getUser_mobile_no())) {
                                Intent intent = new Intent(SplashActivity.this, ActivityDashboard.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, CheckRegORLogin.class);
                                startActivity(intent);
                                finish();
                            }

                        } else if (role.equals(OtherConstants.ROLE_REPORT_OFCR) || role.equals(OtherConstants.ROLE_ADMIN) || role.equals(OtherConstants.ROLE_FACILITATOR) || role.equals(OtherConstants.ROLE_BACK_OFFICE)) {
                            Intent intent = new Intent(SplashActivity.this, ActivityDashboard.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        };
        // The splash stays on screen for two seconds before routing.
        long delay = 2000L;
        timer.schedule(task, delay);
    }

    /**
     * Each of the three UpdateAppService callbacks passes one flag to showUpdateDialog.
     */
    @Override
    public void isUpdateMandatoryAvailable() {
        showUpdateDialog(OtherConstants.UPDATE_MANDATORY);
    }

    @Override
    public void isUpdateNotMandatoryAvailable() {
        showUpdateDialog(OtherConstants.UPDATE_OPTIONAL);
    }

    @Override
    public void isUpdateNotAvailable() {
        showUpdateDialog(OtherConstants.UPDATE_NOT_AVAILABLE);
    }

    //This show dialog of any type
    private void showUpdateDialog(int flag) {
        // Optional update: both buttons continue to jump_to_next. Update first tries to open the
        // store link; if no app can open it, the ActivityNotFoundException is printed and launch
        // still continues through the finally block.
        if (flag == OtherConstants.UPDATE_OPTIONAL) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
            alertDialog.setTitle("A New Update is Available");

            alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLHelper.URL_PLAY_STORE)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        dialog.dismiss();
                        jump_to_next();
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    jump_to_next();
                }
            });
            // The dialog is shown only while the activity is not finishing, since the callback
            // arrives asynchronously. setCancelable(false) blocks back and outside taps, so one of
            // the two buttons is the only way on.
            if (!isFinishing()) {
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

        } else if (flag == OtherConstants.UPDATE_MANDATORY) {
            // Mandatory update: Update opens the store link and dismisses the dialog but does not
            // call jump_to_next, so launch goes no further. Cancel finishes the activity.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
            alertDialog.setTitle("A New Update is Available");

            alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLHelper.URL_PLAY_STORE)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        dialog.dismiss();
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            if (!isFinishing()) {
                alertDialog.setCancelable(false);
                dialog = alertDialog.show();
            }

        } else {
            // UPDATE_NOT_AVAILABLE, and any other flag, go straight to navigation.
            jump_to_next();
        }
    }

}
