/*
 * Captures the assessor's photo before an assessment can start. Tapping the photo opens the camera
 * after checking the camera permission, and the result handler shows the image and marks it taken.
 * Start then encodes the photo, adds location, time and request details, saves the record locally
 * and reads it back to build the upload JSON. The upload is started only when a connection exists,
 * but in every case a successful save records that the request has an image and moves on to the
 * photos screen with the same student object.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.Assessor_Data_Bean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialog;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_upload.UploadAssessorImageData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AssesorImage extends AppCompatActivity implements View.OnClickListener,BottomSheetDialog.BottomSheetListener,UploadAssessorImageData.OnResultDataUpload{
    /**
     * imgv_to_set is the view that the next image result is written into; it is kept across
     * recreation by its view id.
     */
    ImageView imgv_assesor_photo,imgv_to_set;
    Button btn_start_assesment;
    StudentDtls stud_dtls=null;
    DatabaseHelper db;
    /**
     * Set only by manageImageFlags, and Start refuses to continue while it is false.
     */
    boolean assesor_pic_taken=false;
    /**
     * Location sent with the record; it stays "0.0" until getLatLong succeeds.
     */
    String Lat="0.0",Long="0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        stud_dtls= (StudentDtls) getIntent().getSerializableExtra("student_object");
        addActionBar();
        InitUI();
        // Restored after InitUI so the view already exists; this reconnects the image target when
        // the activity was recreated while the camera was open.
        if(savedInstanceState!=null && savedInstanceState.containsKey("imgv_to_set_id"))
            imgv_to_set = (ImageView) findViewById(savedInstanceState.getInt("imgv_to_set_id"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only the view id is saved, since a view reference cannot go into the bundle.
        if(imgv_to_set!=null)
            outState.putInt("imgv_to_set_id", imgv_to_set.getId());
    }

    private void InitUI()
    {
        imgv_assesor_photo=findViewById(R.id.imgv_assesor_photo);
        btn_start_assesment=findViewById(R.id.btn_start_assesment);
        btn_start_assesment.setOnClickListener(this);
        imgv_assesor_photo.setOnClickListener(this);
        db=new DatabaseHelper(this);
    }
    private void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.pract_photos));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e)
        {

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_start_assesment)
        {
            // Without a photo, Start shows the select-image popup and does nothing else.
            if(assesor_pic_taken) {
                BitmapDrawable drawable = (BitmapDrawable) imgv_assesor_photo.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                String imgString= Utilities.BitmapToString(bitmap);
                // Fills Lat and Long before they are copied into the bean below.
                getLatLong();
                String cur_datetime=getDateTime();
                Assessor_Data_Bean assData=new Assessor_Data_Bean();
                assData.setImage(imgString);
                assData.setLat(Lat);
                assData.setLong(Long);
                assData.setReqId(stud_dtls.getDownload_req_id());
                assData.setCreatedBy(db.getRegistrationDetails().getUser_mobile_no());
                assData.setCreatedDateTime(cur_datetime);
                assData.setQpCode(stud_dtls.getQPCode());
                assData.setServerUpdate("0");

                // A positive id means the local save worked; otherwise nothing further happens and
                // the user stays on this screen.
                long id=db.saveAssessorData(assData);
                if(id>0)
                {
                    // The upload JSON is built from the record read back for this request id, not
                    // from the bean just built.
                    Assessor_Data_Bean assData2=db.getAssessorData(stud_dtls.getDownload_req_id());

                    // Five fields go to the server: image, latitude, longitude, request id and
                    // creator mobile; the QP code and created time are stored locally only.
                    JsonArray jsonArray = new JsonArray();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("AssessorImg", assData2.getImage());
                    jsonObject.addProperty("Latitude", assData2.getLat());
                    jsonObject.addProperty("Longitude", assData2.getLong());
                    jsonObject.addProperty("Request_Id",assData2.getReqId());

                    jsonObject.addProperty("Mobile_No", assData2.getCreatedBy());
                    jsonArray.add(jsonObject);

                    CheckWifi_MobileConnectClass checkConnection=new CheckWifi_MobileConnectClass(this);

                    if(checkConnection.checkConnectivity()) {
                        // The activity finishes right after starting the upload, and the upload
                        // callbacks below take no action.
                        UploadAssessorImageData upload=new UploadAssessorImageData(this,false,this);
                        upload.uploadDataToServer(jsonArray);
                        SharedClass pref=new SharedClass(this);
                        // Both branches save the HAVE_IMG preference under the trimmed request id
                        // before opening the photos screen.
                        pref.saveAssessorImagePrefrences(stud_dtls.getDownload_req_id().trim(), OtherConstants.HAVE_IMG);

                        Intent i=new Intent(this,PhotosActivity.class);
                        i.putExtra("student_object",stud_dtls);
                        startActivity(i);
                        finish();
                    }else
                    {
                        SharedClass pref=new SharedClass(this);
                        pref.saveAssessorImagePrefrences(stud_dtls.getDownload_req_id().trim(), OtherConstants.HAVE_IMG);
                        //Go to Photos Class
                        Intent i=new Intent(this,PhotosActivity.class);
                        i.putExtra("student_object",stud_dtls);
                        startActivity(i);
                        finish();
                    }
                }
            }else {
                MyDialogPopup myDialog=new MyDialogPopup(this,getResources().getString(R.string.message),getResources().getString(R.string.select_image));
                myDialog.showPopUp();
            }
        }

        if(v.getId()==R.id.imgv_assesor_photo)
        {
            // Without the CAMERA permission granted, the tap asks for it instead.
            if(checkPermission()) {
                // Camera results from this tap go to the assessor photo view, which is what lets
                // manageImageFlags set the taken flag.
                imgv_to_set=imgv_assesor_photo;
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Start the activity with camera_image CAPTURE request code
                int CAMERA_REQUEST = 1;
                startActivityForResult(takePicture, CAMERA_REQUEST);
            } else {
                requestPermission();
            }
        }
    }

    /**
     * Formats the current time as a 12-hour clock with an AM/PM marker; for example 3:05:09 in the
     * afternoon gives "03:05:09 PM" after the date part.
     */
    private String getDateTime()
    {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String dateTime = formatter.format(currentTime);
        System.out.println("asssessor_datetime=>"+dateTime);
        return dateTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_IMAGE_CAPTURE is the camera, which returns a small bitmap in the "data" extra.
        // REQUEST_IMAGE_PICK is a gallery pick, loaded at full size from its content URI.
        if(requestCode== OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode==RESULT_OK)
        {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgv_to_set.setImageBitmap(bitmap);
            imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The picked bitmap counts as the assessor photo only when the target view is that
            // photo.
            manageImageFlags();
        }
        if(requestCode== OtherConstants.REQUEST_IMAGE_PICK && resultCode==RESULT_OK && data!=null) {
            try {
                Uri imageUri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                imgv_to_set.setImageBitmap(bitmap);
                imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
                manageImageFlags();
            } catch (Exception e)
            {
                Toast.makeText(this,"error "+e,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any exception while creating the tracker or reading it resets both values to "0.0", so the
     * record is still saved without a location.
     */
    private void getLatLong()
    {
            try {
                GPSTracker gps = new GPSTracker(this);
                Lat=String.valueOf(gps.getLatitude()).trim();
                Long=String.valueOf(gps.getLongitude()).trim();
            }catch (Exception e){
                Lat="0.0";
                Long="0.0";
                Log.i("GPS=>","not fethced lat long");
            }
    }

    /**
     * Called by the bottom sheet with the id of the tapped option: the camera option starts a
     * capture, the gallery option starts an image pick.
     */
    @Override
    public void onButtonClicked(int button_id) {
        if(button_id== R.id.imgv_camera)
        {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Start the activity with camera_image CAPTURE request code
            int CAMERA_REQUEST = 1;
            startActivityForResult(takePicture, CAMERA_REQUEST);
        }
        if(button_id== R.id.imgv_gallery)
        {
            int SELECT_IMAGE=2;
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            //Create an Intent with action as ACTION_PICK
            Intent.createChooser(gallery_intent,"Select Image");   //Create intent to Show the selector and set the TITLE
            gallery_intent.setType("image/*");                                         //Set the desired type of the data to be browsed
            gallery_intent.putExtra("return-data",true);                               //Set extra Data for the Intent Object
            startActivityForResult(gallery_intent,SELECT_IMAGE);                                  //Start Activity for Result
        }
    }

    /**
     * True only when the CAMERA permission is already granted.
     */
    private boolean checkPermission() {
        int camera_per = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return camera_per == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        // The result of this request is not handled here, so the user must tap the photo again
        // after granting.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OtherConstants.PERMISSION_REQUEST_CODE);
    }
    /**
     * Sets the taken flag only when the image went into the assessor photo view; other targets
     * leave it unchanged.
     */
    public void manageImageFlags()
    {
        if(imgv_to_set==imgv_assesor_photo) {
            assesor_pic_taken = true;
        }
    }

    /**
     * The three upload callbacks take no action, because the screen has already moved on to the
     * photos activity.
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
