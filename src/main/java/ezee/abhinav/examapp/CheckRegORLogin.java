package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Start screen for a phone that is not registered or not logged in. Register opens
 * RegistrationActivity and Login opens LogIn. Both of those screens open a new CheckRegORLogin on
 * Back, so this screen finishes itself when it opens either of them.
 */
public class CheckRegORLogin extends AppCompatActivity implements View.OnClickListener {

    Button btn_register, btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_reg_or_login);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_register) {
            startActivity(new Intent(CheckRegORLogin.this, RegistrationActivity.class));
            finish();
        }
        if (view.getId() == R.id.btn_login) {
            startActivity(new Intent(CheckRegORLogin.this, LogIn.class));
            finish();
        }
    }
}
