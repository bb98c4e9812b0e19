/*
 * Lists batch details for one status and date, both taken from the starting Intent's "type" and
 * "date" extras. The type picks the toolbar title from three constants and is forwarded, with the
 * date, to both the download and the list adapter. When a connection is available,
 * BatchDetailsDwnld fetches the data while a progress bar shows. Success binds the results to the
 * RecyclerView, and failure closes the screen. Without a connection, only a toast appears and the
 * list stays empty.
 */
package ezee.abhinav.examapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.BatchDetailsAdapter;
import ezee.abhinav.bean.BatchDetailsBean;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.webservices_download.BatchDetailsDwnld;

import java.util.ArrayList;

public class BatchDetails extends AppCompatActivity {
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    ArrayList<BatchDetailsBean> arrayListBatchDtls;
    TextView txtv_batch_date;
    String type,date;
    RecyclerView recycler_batch_details;
    BatchDetailsAdapter batchDetailsAdapter;
    ProgressBar progress_batch_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_details);
        // Both extras must be read before addActionBar, since the title depends on type. If type
        // is missing, equals throws inside addActionBar's try, so neither a title nor the up arrow
        // is set.
        type= getIntent().getStringExtra("type");
        date= getIntent().getStringExtra("date");

        addActionBar();
        initUI();
    }

    public void initUI() {
        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(BatchDetails.this);
        arrayListBatchDtls=new ArrayList<>();
        progress_batch_details=(ProgressBar)findViewById(R.id.progress_batch_details);
        txtv_batch_date=(TextView)findViewById(R.id.txtv_batch_date);
        recycler_batch_details=(RecyclerView)findViewById(R.id.recycler_batch_details);

        // The date is shown as received from the Intent, with no formatting.
        txtv_batch_date.setText(date);

        downloadBatchDetails();
    }

    public void addActionBar(){
        try {
            // A type matching none of the three constants keeps the default title but still gets
            // the up arrow.
            if(type.equals(OtherConstants.examDone)){
                getSupportActionBar().setTitle(getResources().getString(R.string.conducted));

            }else if(type.equals(OtherConstants.examPending)){
                getSupportActionBar().setTitle(getResources().getString(R.string.exam_pending));

            }else if(type.equals(OtherConstants.examSchedule)){
                getSupportActionBar().setTitle(getResources().getString(R.string.schedule_batch));
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }catch (Exception e){

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void downloadBatchDetails(){
        if(checkWifi_mobileConnectClass.checkConnectivity()){
            progress_batch_details.setVisibility(View.VISIBLE);
            // The anonymous callback hides the progress bar in both outcomes, so it never stays
            // visible after a response.
            new BatchDetailsDwnld(BatchDetails.this, new BatchDetailsDwnld.OnBatchDetailsDownload() {
                @Override
                public void onSuccess(ArrayList<BatchDetailsBean> paramArrayList) {
                    progress_batch_details.setVisibility(View.GONE);
                    setRecyclerview(paramArrayList);
                }

                @Override
                public void onFailure() {
                    progress_batch_details.setVisibility(View.GONE);
                    // On failure the activity closes instead of showing an empty list, returning
                    // the user to the previous screen.
                    finish();
                }
            }).getBatchDetails(type,date);

        }else {
            Toast.makeText(BatchDetails.this,""+getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
        }
    }

    public void setRecyclerview(ArrayList<BatchDetailsBean> arrayList){
        // getApplicationContext() is used for the layout manager, while the adapter receives the
        // activity itself.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // A new adapter is created on each call, replacing any earlier one. It receives type and
        // date so its rows know which status and date they belong to.
        batchDetailsAdapter=new BatchDetailsAdapter(arrayList,BatchDetails.this,type,date);
        recycler_batch_details.setLayoutManager(layoutManager);
        recycler_batch_details.setAdapter(batchDetailsAdapter);
    }
}
