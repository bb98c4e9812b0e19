/*
 * Hosts a ViewPager of four upload tabs, in order theory results, practical results, videos and
 * other pending uploads, each titled with its pending count from the local database when that
 * count is above zero. onCreate reads the starting tab from the "tabposition" extra, then builds
 * the adapter and selects that tab. Counts are read only while the pager is built, and the upload
 * callbacks have empty bodies.
 */
package ezee.abhinav.examapp;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuItem;

import ezee.abhinav.adapters.AdapterUploadPager;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.fragments.FragPendingResult;
import ezee.abhinav.fragments.FragPractResult;
import ezee.abhinav.fragments.FragTheoryResult;
import ezee.abhinav.fragments.FragVideoResult;
import ezee.abhinav.webservices_upload.UploadAssessorImageData;

public class UploadActivity extends AppCompatActivity implements UploadAssessorImageData.OnResultDataUpload {
    /*Layout Variables*/
    ViewPager viewpg_uploadList;
    /*object Variables*/
    DatabaseHelper db;
    /**
     * Index of the tab to open; 0, the theory tab, when the extra is absent.
     */
    int currentTab = 0;

    static {
        // Runs once when the class loads, before any layout inflates, so AppCompat can load vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        currentTab = getIntent().getIntExtra("tabposition", 0);
        addActionBar();
        initUI();
        setUpViewPager();//initialize the viewpager
    }

    public void addActionBar() {
        // getSupportActionBar returns null without an action bar; the catch keeps the screen
        // opening without a title.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.upload_data));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {

        }

    }

    public void initUI() {
        viewpg_uploadList = (ViewPager) findViewById(R.id.viewpg_uploadList);
    }

    /*Initialize viewpager*/
    public void setUpViewPager() {
        // Built with the application context, so the helper is not tied to this activity.
        db = new DatabaseHelper(getApplicationContext());
        AdapterUploadPager adapterUploadPager = new AdapterUploadPager(getSupportFragmentManager());
        // Tabs are added in a fixed order, so tabposition 0 to 3 maps to theory, practical, videos
        // and pending; e.g. 3 unsynced theory results give the theory label followed by "(3)", and
        // the count query runs a second time for the title.
        if (db.getUnsyncedResultCountForTheoryQues() > 0) {
            adapterUploadPager.addFragment(new FragTheoryResult(), getResources().getString(R.string.theory_results) + "(" + db.getUnsyncedResultCountForTheoryQues() + ")");
        } else {
            adapterUploadPager.addFragment(new FragTheoryResult(), getResources().getString(R.string.theory_results));
        }

        // Counts request codes with unsynced practical results, via the list size, not individual
        // results.
        if (db.getUnsyncedResultReqCodesCount().size() > 0) {
            adapterUploadPager.addFragment(new FragPractResult(), getResources().getString(R.string.practical_results) + "(" + db.getUnsyncedResultReqCodesCount().size() + ")");
        } else {
            adapterUploadPager.addFragment(new FragPractResult(), getResources().getString(R.string.practical_results));
        }

        if (db.getAllPendingVideos().size() > 0) {
            adapterUploadPager.addFragment(new FragVideoResult(), getResources().getString(R.string.upload_videos) + "(" + db.getAllPendingVideos().size() + ")");
        } else {
            adapterUploadPager.addFragment(new FragVideoResult(), getResources().getString(R.string.upload_videos));
        }
        // The last tab sums three sources, e.g. 2 annexures, 1 batch photo and 4 assessor records
        // give "(7)"; each source is queried again for the sum.
        if ((db.getUnsyncedResultAnnaxture() > 0) || (db.getUnsyncedResultBatchPhoto() > 0) || (db.getAllUnsyncedAssessorData().size() > 0)) {
            int pendingport = 0;
            pendingport = (db.getUnsyncedResultAnnaxture() + db.getUnsyncedResultBatchPhoto() + db.getAllUnsyncedAssessorData().size());
            adapterUploadPager.addFragment(new FragPendingResult(), getResources().getString(R.string.pending_uploads) + "(" + pendingport + ")");
        } else {
            adapterUploadPager.addFragment(new FragPendingResult(), getResources().getString(R.string.pending_uploads));
        }
        viewpg_uploadList.setAdapter(adapterUploadPager);
        // Must follow setAdapter; ViewPager clamps an index past the last tab to the last one.
        viewpg_uploadList.setCurrentItem(currentTab);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes this activity; the Up arrow also routes here through onOptionsItemSelected.
        finish();
        super.onBackPressed();
    }

    /**
     * Upload outcomes are ignored here, so tab titles keep the counts read when the pager was
     * built.
     */
    @Override
    public void onResultDataUploaded() {

    }

    @Override
    public void onResultDataUploadFailed() {

    }

    @Override
    public void onResultDataUploadedNoData() {

    }
}
