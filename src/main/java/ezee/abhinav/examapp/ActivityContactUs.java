/*
 * Shows one static layout with an action bar whose Up arrow acts like Back; it reads and sends no
 * data.
 */
package ezee.abhinav.examapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Shows the support contact details, which are fixed strings in the layout.
 */
public class ActivityContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        addActionBar();
    }

    public void addActionBar() {
        // getSupportActionBar() can return null when the theme has no action bar; the catch then
        // leaves the screen untitled instead of crashing.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.contact_us));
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
}
