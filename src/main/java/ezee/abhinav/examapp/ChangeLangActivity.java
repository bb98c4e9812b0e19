/*
 * Lets the user switch the app language between English and Marathi and reports the outcome to the
 * calling activity. onCreate checks the radio button that matches the saved "default_language"
 * preference. The change button asks for confirmation, and a confirmed change applies the locale
 * through Utilities.updateResources, saves the code and returns RESULT_OK. Back returns
 * RESULT_CANCELED.
 */
package ezee.abhinav.examapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.Utilities;

public class ChangeLangActivity extends AppCompatActivity implements View.OnClickListener {

    RadioGroup rdogrp_lang;
    RadioButton rdobtn_english, rdobtn_marathi;
    Button btn_change;
    /**
     * Language code chosen on the button press, "en" or "mr"; it is read later inside the
     * confirmation dialog's listener.
     */
    private String selected_language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lang);

        addActionBar();
        initUI();

        String language = new SharedClass(this).loadLanguagePreference("default_language");

        // Only "en" and "mr" are recognised, ignoring case; any other stored value falls back to
        // English.
        if (language.equalsIgnoreCase("en")) {
            rdobtn_english.setChecked(true);

        } else if (language.equalsIgnoreCase("mr")) {
            rdobtn_marathi.setChecked(true);

        } else {
            rdobtn_english.setChecked(true);
        }
    }

    public void initUI() {
        rdogrp_lang = (RadioGroup) findViewById(R.id.rdogrp_lang);
        rdobtn_english = (RadioButton) findViewById(R.id.rdobtn_english);
        rdobtn_marathi = (RadioButton) findViewById(R.id.rdobtn_marathi);

        btn_change = (Button) findViewById(R.id.btn_change);
        btn_change.setOnClickListener(this);
    }

    public void addActionBar() {

        // Any exception from the action bar calls is ignored, so the screen still opens without an
        // action bar.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.change_language));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_change) {
            // getCheckedRadioButtonId gives -1 when nothing is checked, which lands in the toast
            // branch.
            int selected_id = rdogrp_lang.getCheckedRadioButtonId();

            if (selected_id == R.id.rdobtn_english) {
                selected_language = "en";
                showConfirmationPop();

            } else if (selected_id == R.id.rdobtn_marathi) {
                selected_language = "mr";
                showConfirmationPop();

            } else {
                Toast.makeText(this, getResources().getString(R.string.plz_select_lang), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showConfirmationPop() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.message));
        builder.setMessage(getResources().getString(R.string.chnge_lang_confirm_msg));
        builder.setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The preference save and RESULT_OK happen only when updateResources reports true;
                // otherwise the dialog closes and the screen stays open with nothing saved.
                if (Utilities.updateResources(ChangeLangActivity.this, selected_language)) {

                    new SharedClass(ChangeLangActivity.this).saveLanguagePreference("default_language", selected_language);

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Cancel keeps the current language; the dialog closes on its own after any button.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Back, and the up arrow that calls it, always returns RESULT_CANCELED with an empty intent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
