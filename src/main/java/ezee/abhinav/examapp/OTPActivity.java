/*
 * Handles OTP entry: the entered code is checked through VerifyOTPService. A resend link sends a
 * new code through ResentOTPService and is locked for 45 seconds after each send. The service
 * callbacks hide the progress bar. When a code is verified, the OTP status is stored as "1" and
 * the registered role decides whether the dashboard or AssesorRegisteredOrNot opens, and this
 * screen closes.
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.webservices_upload.ResentOTPService;
import ezee.abhinav.webservices_upload.SendOTPService;
import ezee.abhinav.webservices_upload.VerifyOTPService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, VerifyOTPService.OnOTPVerify, SendOTPService.OnOTPSent {
    ImageView imgv_next;
    EditText edit_otp;
    TextView txtv_resend;
    DatabaseHelper db;
    ProgressBar prgbr_otp;
    /**
     * Holds the most recently started countdown, which onDestroy cancels.
     */
    CountDownTimer resendTimer;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initUI();
        // The resend link starts locked for the full countdown as soon as the screen opens.
        countDownForResendOtp();

    }

    public void initUI() {
        db = new DatabaseHelper(this);

        edit_otp = (EditText) findViewById(R.id.edit_otp);
        imgv_next = (ImageView) findViewById(R.id.imgv_next);
        txtv_resend = (TextView) findViewById(R.id.txtv_resend);

        imgv_next.setOnClickListener(this);
        txtv_resend.setOnClickListener(this);
        prgbr_otp=(ProgressBar)findViewById(R.id.prgbr_otp);
        prgbr_otp.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgv_next) {
            String otp = edit_otp.getText().toString().trim();
            // The input is trimmed, so a blank or spaces-only entry gets the toast and sends no
            // request.
            if (otp.length() > 0) {
                prgbr_otp.setVisibility(View.VISIBLE);
                new VerifyOTPService(this, this).verify_otp(otp);
            } else {
                Toast.makeText(this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
            }
        }
        if (view.getId() == R.id.txtv_resend) {
            // Resending also restarts the 45-second lock. The link stays disabled while the lock
            // runs, so it cannot be tapped again until onFinish.
            prgbr_otp.setVisibility(View.VISIBLE);
            resendOtp();
            countDownForResendOtp();
        }
    }

    private void countDownForResendOtp() {
        txtv_resend.setEnabled(false);
        txtv_resend.setBackgroundColor(ContextCompat.getColor(this.getApplication(), R.color.light_orange));
        // Runs 45000 ms in total with a tick every 1000 ms. The label shows whole seconds by
        // integer division, so 30500 ms remaining reads 30.
        resendTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtv_resend.setText(
                        "Please Wait for  " + millisUntilFinished / 1000 + "  seconds");
            }

            public void onFinish() {
                txtv_resend.setEnabled(true);
                txtv_resend.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.dark_orange));
                txtv_resend.setText("Resend OTP?");
            }
        }.start();
        Toast.makeText(getApplicationContext(), "please wait 45 second", Toast.LENGTH_SHORT).show();
    }

    private void resendOtp() {
        // Without registration details, nothing is sent.
        RegBean rbn = db.getRegistrationDetails();
        if(rbn!=null) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // A single JSON object inside an array carries the device id and mobile number
                // from the registration record, plus fixed keyword, Id and RefMobileNumber values.
                jsonObject.put("AppKeyword", "EZEEEXAM");
                jsonObject.put("IMEINumber", rbn.getDeviceId());
                jsonObject.put("Id", "1");
                jsonObject.put("MobileNumber", rbn.getUser_mobile_no());
                jsonObject.put("RefMobileNumber", "0");
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ResentOTPService(this, this, jsonArray.toString(), this).execute("");
        }
    }


    @Override
    public void onOTPSentComplete() {
        prgbr_otp.setVisibility(View.GONE);
        Toast.makeText(this, "Send", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOTPSentFailed() {
        prgbr_otp.setVisibility(View.GONE);
    }

    @Override
    public void onOTPAlreadyVerified() {
        prgbr_otp.setVisibility(View.GONE);
        // Navigation happens only if the update changed at least one row. finish removes this
        // screen from the back stack, so back does not return to OTP entry.
        if (db.updateOTPStatus("1") > 0) {
            String role = db.getRegistrationDetails().getInstalling_as();
            // Admin, report officer, facilitator and back office go to the dashboard and an
            // assessor goes to AssesorRegisteredOrNot. Any other role stays on this screen.
            if (role.equals(OtherConstants.ROLE_ADMIN) || role.equals(OtherConstants.ROLE_REPORT_OFCR) || role.equals(OtherConstants.ROLE_FACILITATOR) || role.equals(OtherConstants.ROLE_BACK_OFFICE)) {
                Intent i = new Intent(OTPActivity.this, ActivityDashboard.class);
                startActivity(i);
                finish();
            } else if (role.equals(OtherConstants.ROLE_ASSESSOR)) {
                Intent i = new Intent(OTPActivity.this, AssesorRegisteredOrNot.class);
                startActivity(i);
                finish();

            }
        }
    }

    @Override
    public void onOTPVerifyComplete() {
        prgbr_otp.setVisibility(View.GONE);
        // Uses the same role routing as onOTPAlreadyVerified, here for a freshly verified code.
        if (db.updateOTPStatus("1") > 0) {
            String role = db.getRegistrationDetails().getInstalling_as();
            if (role.equals(OtherConstants.ROLE_ADMIN) || role.equals(OtherConstants.ROLE_REPORT_OFCR) || role.equals(OtherConstants.ROLE_FACILITATOR) || role.equals(OtherConstants.ROLE_BACK_OFFICE)) {
                Intent i = new Intent(OTPActivity.this, ActivityDashboard.class);
                startActivity(i);
                finish();
            } else if (role.equals(OtherConstants.ROLE_ASSESSOR)) {
                Intent i = new Intent(OTPActivity.this, AssesorRegisteredOrNot.class);
                startActivity(i);
                finish();

            }
        }
    }

    @Override
    public void onOTPVerifyFailed() {
        prgbr_otp.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
