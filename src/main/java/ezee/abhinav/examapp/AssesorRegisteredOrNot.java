/*
 * Lets a user choose between filling in a new assessor form and signing in as an assessor who is
 * already registered. For the registered path, it checks the network and starts
 * CheckexistingAssesor with the mobile number from the local registration record. The activity
 * receives the result through the OnExistingChecked callbacks. On success it stores the number and
 * a status value in shared preferences, then opens the dashboard. On failure it shows a blocking
 * alert and stays on this screen.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.webservices_download.CheckexistingAssesor;

public class AssesorRegisteredOrNot extends AppCompatActivity implements View.OnClickListener, CheckexistingAssesor.OnExistingChecked {

    Button btn_new_assesor, btn_registered;

    DatabaseHelper db;
    SharedClass sharedClass;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    ProgressDialog progressDialog;

    String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesor_registered_or_not);
        addActionBar();

        btn_new_assesor = (Button) findViewById(R.id.btn_new_assesor);
        btn_registered = (Button) findViewById(R.id.btn_registered);
        sharedClass = new SharedClass(AssesorRegisteredOrNot.this);
        db = new DatabaseHelper(AssesorRegisteredOrNot.this);
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(AssesorRegisteredOrNot.this);
        progressDialog = new ProgressDialog(AssesorRegisteredOrNot.this);
        // The number is read once, here. The same value is sent to the server check and, on
        // success, saved under "existMobile", so both always use the number that was stored when
        // the screen opened.
        mobile= db.getRegistrationDetails().getUser_mobile_no();

        btn_new_assesor.setOnClickListener(this);
        btn_registered.setOnClickListener(this);

    }

    public void addActionBar() {
        // getSupportActionBar() returns null when the theme has no action bar. The empty catch
        // then swallows the NullPointerException and the screen simply has no title.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.assesor_type));

        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_new_assesor) {
            startActivity(new Intent(AssesorRegisteredOrNot.this, AssessorForm.class));
            // finish() removes this chooser from the back stack, so pressing back in the form does
            // not return here.
            finish();

        }
        if (v.getId() == R.id.btn_registered) {

            // With no connection, no request is made and no dialog appears, so the user can tap
            // again once online.
            if(checkWifi_mobileConnectClass.checkConnectivity()){
                new CheckexistingAssesor(this,this).getExistingChecked(mobile);
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                progressDialog.show();
            }else {
                Toast.makeText(AssesorRegisteredOrNot.this,""+getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onExistAssessorDownloaded() {

        progressDialog.dismiss();
        // Both preference writes happen before the dashboard is started, so they are already
        // stored when it opens.
        sharedClass.saveSharedPrefrences("existMobile",mobile);
        sharedClass.savestatusValue(OtherConstants.Status,OtherConstants.Status_one);
        startActivity(new Intent(AssesorRegisteredOrNot.this,ActivityDashboard.class));
        finish();

    }

    @Override
    public void onExistAssessorDownloadFailed() {
        progressDialog.dismiss();
        showNotRegistered();

    }

    private void showNotRegistered() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setMessage(getResources().getString(R.string.assessor_msg));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });


        AlertDialog dialog = builder.create();
        // Because it cannot be cancelled, back and outside touches do not close the dialog. Only
        // the OK button does, and AlertDialog dismisses itself when its button is pressed even
        // though the listener is empty.
        dialog.setCancelable(false);
        dialog.show();
    }

}
