/*
 * Lists the request codes the registered user holds for today, fetched from a web service by date
 * and mobile number, and lets the user create a new one. Opening the screen and each successful
 * return from the create screen start a download. The download object calls back into this
 * activity, which builds the list on success. A progress bar is visible only while a download is
 * running.
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterReqCodesRecv;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnAdapterItemClick;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.webservices_download.DownloadReqCodeList;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own click listener, download callback and adapter item callback.
 */
public class ActivityReqCodeList extends AppCompatActivity implements View.OnClickListener, DownloadReqCodeList.OnReqCodeListDownload, OnAdapterItemClick {
    ImageView imgv_add;
    RegBean regDtls;
    DatabaseHelper db;
    RecyclerView recv_reqDetails;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_code_list);
        addActionBar();
        // initUi must run first because the download needs the registration details and the
        // progress bar it sets up.
        initUi();
        getRequestCodeDetailsList();
    }

    private void addActionBar() {
        try {
           getSupportActionBar().setTitle(getResources().getString(R.string.request_code));
           getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {}
    }

    /**
     * Reads the registered user's details once; their mobile number is used for every download.
     */
    public void initUi(){
        db=new DatabaseHelper(ActivityReqCodeList.this);
        regDtls=db.getRegistrationDetails();

        imgv_add=(ImageView)findViewById(R.id.imgv_add);
        imgv_add.setOnClickListener(this);

        recv_reqDetails=(RecyclerView)findViewById(R.id.recv_reqDetails);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);


        // Hidden until getRequestCodeDetailsList starts a download.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.imgv_add) {
            // REQUEST_GENERATE_REQ_CODE must match the check in onActivityResult so the list
            // reloads after a new request is created.
            startActivityForResult(new Intent(ActivityReqCodeList.this,ActivityRequestGeneration.class),OtherConstants.REQUEST_GENERATE_REQ_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==OtherConstants.REQUEST_GENERATE_REQ_CODE && resultCode==RESULT_OK){
            Toast.makeText(ActivityReqCodeList.this,data.getStringExtra("message"),Toast.LENGTH_SHORT).show();
            getRequestCodeDetailsList();
        }

        // Results for REQUEST_UPDATE_REQ_CODE are handled the same way: show the message and reload.
        if (requestCode==OtherConstants.REQUEST_UPDATE_REQ_CODE && resultCode==RESULT_OK){
            Toast.makeText(ActivityReqCodeList.this,data.getStringExtra("message"),Toast.LENGTH_SHORT).show();
            getRequestCodeDetailsList();
        }

    }

    /**
     * Builds today's date as year-month-day with no zero padding, so month 3, day 5 ends in
     * "-3-5". It shows the progress bar and starts the fetch for that date and the user's mobile
     * number.
     */
    public void getRequestCodeDetailsList(){
        String user_mobile_no=regDtls.getUser_mobile_no();
        Calendar cal = Calendar.getInstance();
        String currentDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
        progressBar.setVisibility(View.VISIBLE);
        // The same activity instance is passed twice and receives the downloaded or failed
        // callback.
        new DownloadReqCodeList(this,ActivityReqCodeList.this).getRequestCodeList(currentDate,user_mobile_no);
    }


    @Override
    public void onReqCodeListDownloaded(ArrayList<RequestCode> requestCodeArrayList) {
        progressBar.setVisibility(View.GONE);
        AdapterReqCodesRecv adapterRecv=new AdapterReqCodesRecv(this,requestCodeArrayList,ActivityReqCodeList.this,recv_reqDetails.getId());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recv_reqDetails.setLayoutManager(mLayoutManager);
        recv_reqDetails.setAdapter(adapterRecv);
    }

    @Override
    public void onReqCodeListDownloadFailed() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onRecyclerItemClicked(int position, int requestCode) {

    }
}
