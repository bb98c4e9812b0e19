/*
 * Shows a batch's photos in a two-column grid, fetched from the server one page at a time. The
 * request code, assessor mobile and qp id come from the launching intent and are sent with each
 * request. Each request also carries the server id of the last photo received, starting from "0".
 * Each onSuccess appends the page, rebuilds the grid and asks for the next page; onNoData ends the
 * loop, and a popup says no photos are available when none arrived or the download failed.
 */
package ezee.abhinav.examapp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ezee.abhinav.adapters.AnnexureImageShow;
import ezee.abhinav.bean.AnnexurePhotoBean;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_download.DownloadAnnexureData;

import java.util.ArrayList;

public class ShowBatchPhoto extends AppCompatActivity implements DownloadAnnexureData.OnRequestDataDownload{

    /**
     * Intent extras read once in onCreate and reused for every page request.
     */
    String req_code,assessor_mobile,qp_id;
    RecyclerView recycler_photos;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    ArrayList<AnnexurePhotoBean> arrayListPhoto;
    ProgressBar progress_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_batch_photo);

        req_code=getIntent().getStringExtra("req_code");
        assessor_mobile=getIntent().getStringExtra("assessor_mobile");
        qp_id=getIntent().getStringExtra("qp_id");
        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(this);
        arrayListPhoto=new ArrayList<>();
        recycler_photos = (RecyclerView) findViewById(R.id.recycler_photos);
        progress_photo = (ProgressBar) findViewById(R.id.progress_photo);
        // Stays visible through the whole paging loop until onNoData or onFailure hides it.
        progress_photo.setVisibility(View.VISIBLE);

        addActionBar();
        downloadData("0");
    }
    public void addActionBar() {
        try{
            getSupportActionBar().setTitle(getResources().getString(R.string.photos));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){

        }
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public  void downloadData(String last_server_id){
        // Without a connection only a toast appears, and no request is made.
        if (checkWifi_mobileConnectClass.checkConnectivity()) {
            new DownloadAnnexureData(ShowBatchPhoto.this, ShowBatchPhoto.this).getImages(req_code, assessor_mobile,qp_id,last_server_id);
        } else {
            Toast.makeText(ShowBatchPhoto.this, ""+getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ArrayList<AnnexurePhotoBean> al_annexure) {
        for (int i = 0; i < al_annexure.size(); i++) {
            AnnexurePhotoBean annexurePhotoBean = new AnnexurePhotoBean();
            annexurePhotoBean.setAttachment(al_annexure.get(i).getAttachment());
            annexurePhotoBean.setRemark(al_annexure.get(i).getRemark());
            annexurePhotoBean.setServer_id(al_annexure.get(i).getServer_id());
            annexurePhotoBean.setRemark(al_annexure.get(i).getRemark());
            arrayListPhoto.add(annexurePhotoBean);
        }
        setRecycler();
        // The last item's server id becomes the cursor for the next page. For example, a page
        // ending with id "57" leads to getImages(..., "57").
        downloadData(al_annexure.get(al_annexure.size()-1).getServer_id());
    }

    @Override
    public void onFailure() {
        progress_photo.setVisibility(View.GONE);
        showPopUp();
    }

    @Override
    public void onNoData() {
        progress_photo.setVisibility(View.GONE);
        // An empty first page reaches here with no photos and shows the popup. A later empty page
        // just redraws the grid with everything collected so far.
        if (arrayListPhoto.size()>0)
            setRecycler();
        else
            showPopUp();


    }

    public void setRecycler(){
        // A new adapter is built over the whole list each time, so the grid is redrawn from the
        // start after every page.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        AnnexureImageShow annexureImageShow = new AnnexureImageShow(ShowBatchPhoto.this, arrayListPhoto);
        recycler_photos.setLayoutManager(gridLayoutManager);
        recycler_photos.setAdapter(annexureImageShow);
    }
    public void showPopUp(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowBatchPhoto.this);
        builder.setTitle(getResources().getString(R.string.message));
        builder.setMessage(getResources().getString(R.string.no_photo_avail));
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
