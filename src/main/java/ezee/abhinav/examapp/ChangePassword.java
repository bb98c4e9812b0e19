/*
 * Sends the old and new passwords, together with the mobile number from the locally stored
 * registration, to the server through ChangePass once both fields are filled and a network is
 * connected. A progress dialog goes up before the request starts, and ChangePass answers through
 * onSuccess or onFailed, each of which dismisses it. On success a dialog that cannot be cancelled
 * closes the screen when OK is tapped. On failure only the progress goes away, and the typed text
 * stays for another try.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.Validations;
import ezee.abhinav.webservices_upload.ChangePass;

/**
 * Changes the password of the registered mobile number. The old and new passwords are sent through
 * ChangePass; on success a message is shown and the screen closes, on failure the user stays here.
 */
public class ChangePassword extends AppCompatActivity implements View.OnClickListener, ChangePass.OnPassChange {

    EditText edit_old_password, edit_new_password;
    Button btn_change_pass;
    DatabaseHelper db;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        addActionBar();

        db = new DatabaseHelper(this);
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(this);
        progressDialog = new ProgressDialog(this);

        edit_old_password = (EditText) findViewById(R.id.edit_old_password);
        edit_new_password = (EditText) findViewById(R.id.edit_new_password);
        btn_change_pass = (Button) findViewById(R.id.btn_change_pass);
        btn_change_pass.setOnClickListener(this);
    }

    public void addActionBar() {
        try {
            // getSupportActionBar() returns null when the theme has no action bar; the empty catch
            // swallows the resulting exception so the screen still opens, just without a title.
            getSupportActionBar().setTitle(getResources().getString(R.string.change_password));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves like Back and closes this screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_change_pass) {
            if (validate()) {
                if (checkWifi_mobileConnectClass.checkConnectivity()) {
                    JsonArray jsonArray = new JsonArray();
                    JsonObject jsonObject = new JsonObject();
                    // getRegistrationDetails() must return a record here. The request is a single
                    // object inside a JSON array, with the keys mobileNo, OldPassword and
                    // NewPassword.
                    jsonObject.addProperty("mobileNo", db.getRegistrationDetails().getUser_mobile_no());
                    jsonObject.addProperty("OldPassword", edit_old_password.getText().toString());
                    jsonObject.addProperty("NewPassword", edit_new_password.getText().toString());
                    jsonArray.add(jsonObject);

                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    // Back cannot dismiss the progress dialog, so the button cannot be tapped
                    // again until ChangePass calls back.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new ChangePass(this, this).changeUserPass(jsonArray);
                } else {
                    Toast.makeText(this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fields are checked in screen order and the check stops at the first empty one, so only one
     * toast shows at a time. What counts as empty is decided by Validations.isEmpty.
     */
    private boolean validate() {
        if (Validations.isEmpty(edit_old_password)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_old_pass), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Validations.isEmpty(edit_new_password)) {
            Toast.makeText(this, "" + getResources().getString(R.string.enter_new_pass), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.success));
        builder.setMessage(getResources().getString(R.string.password_changed));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // The screen can close only through OK, so the user always sees the confirmation.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onFailed() {
        // No message is shown here, and the fields keep their text.
        progressDialog.dismiss();
    }
}
