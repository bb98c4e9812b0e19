/*
 * An Android screen that collects exam batch photos for a request code chosen in a spinner and
 * stores them in the local database for later upload. The fixed slots are three group, two center,
 * three theory and two practical images, plus one to five attendance rows built at runtime.
 * Tapping a slot stores it in imageViewSet and opens a bottom sheet. The chosen camera or gallery
 * source comes back through onButtonClicked and then onActivityResult, which shows the resized
 * image and sets that slot's flag. On submit, validation() checks the required slots, and each
 * flagged image is turned into a string and saved as a BatchImage row with status "0". The upload
 * button sends unsynced rows for the selected request code through UploadbatchPhoto.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterReqCode;
import ezee.abhinav.bean.AttendPhotoBean;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialogIndex;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_upload.UploadBatchImage;
import ezee.abhinav.webservices_upload.UploadbatchPhoto;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own listener for clicks, the bottom sheet's source choice, UploadBatchImage
 * results and spinner selection, so all of these callbacks share the fields below.
 */
public class BatchPhoto extends AppCompatActivity implements View.OnClickListener, BottomSheetDialogIndex.BottomSheetListener
        , UploadBatchImage.OnResultDataUpload, AdapterView.OnItemSelectedListener {

    /**
     * Each field is bound once in initUI(), except imgv_attend_pic. setUpAttendanceUI() overwrites
     * that one for every row, so after a rebuild it holds the view of the last attendance row
     * inflated.
     */
    ImageView imgv_grp_pic, imgv_grp_pic_two, imgv_grp_pic_three, imgv_center_pic, imgv_center_pic_two, imgv_theory_pic, imgv_theory_pic_two, imgv_theory_pic_three
            , imgv_pract_pic, imgv_pract_pic_two,imgv_attend_pic;
    TextView txtv_img_one, txtv_center_img_one, txtv_theory_img_one, txtv_pract_img_one;
    /**
     * Each flag goes true in onActivityResult once an image lands in its slot, and goes back to
     * false after that slot is saved on submit. validation() reads only img_center_status,
     * img_grp_status, img_thoery_status and img_pract_status.
     */
    boolean img_center_status = false,img_center_status_two = false, img_grp_status = false, img_grp_status_two = false, img_grp_status_three = false, img_thoery_status = false, img_thoery_status_two = false
            , img_thoery_status_three = false, img_pract_status = false, img_pract_status_two = false;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    Button btn_submit, btn_upload;
    /**
     * Content URI of the file the camera writes into. onActivityResult decodes the capture from
     * this URI, not from the result intent, so it must still hold the value from the latest camera
     * launch.
     */
    Uri photoURI;
    /**
     * Slot chosen before the bottom sheet opens. onActivityResult puts the image here and then
     * compares it by reference against each slot field to pick the flag to set.
     */
    ImageView imageViewSet;
    //spinner request code
    private Spinner spinner_requestId;
    /**
     * Backs the spinner, so a spinner position is also an index into this list, as onItemSelected
     * and the submit path use it.
     */
    private ArrayList<RequestCode> al_reqCodeDtls;
    DatabaseHelper db;
    RegBean regBean;
    /**
     * Set only by onItemSelected. It is the code written into every saved BatchImage and the one
     * passed to the unsynced-image query and the upload.
     */
    String req_code;
    LinearLayout linear_attendance_photo,linear_add;
    /**
     * Index into al_attend_photobean of the attendance row whose picture was last tapped.
     * onActivityResult uses it to find the bean to fill.
     */
    int temp_position = 0;
    AttendPhotoBean attendPhotoBean;
    /**
     * One bean per attendance row. onClick caps the list at 5 entries, and a row's remove button
     * will not drop the last remaining entry.
     */
    ArrayList<AttendPhotoBean> al_attend_photobean = null;
    ScrollView scrollview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addActionBar() and initUI() must run before the performClick below, because linear_add
        // is only bound inside initUI().
        setContentView(R.layout.activity_batch_photo);
        addActionBar();
        initUI();
        // Simulates a tap on the add control so the screen opens with one empty attendance row.
        // This only happens when camera permission is already granted; otherwise onClick requests
        // the permission and no row is added.
        linear_add.performClick();
    }

    /**
     * Latest result of getUnsyncedImagesForBatch. setUploadCount and the upload button refill it
     * before reading its size.
     */
    ArrayList<BatchImage> arrayList;


    /**
     * Any exception here is swallowed, for example when getSupportActionBar() returns null, so the
     * screen still opens with no title or up arrow.
     */
    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.batch_photo));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
    }

    private void initUI() {
        db = new DatabaseHelper(this);
        arrayListBatch = new ArrayList<>();
        al_attend_photobean = new ArrayList<>();
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(BatchPhoto.this);
        arrayList = new ArrayList<>();
        // The registration record supplies the mobile number used to load request codes and stored
        // in every BatchImage, and also the device id stored with each image.
        regBean = db.getRegistrationDetails();

        spinner_requestId = (Spinner) findViewById(R.id.spinner_requestId);
        // The listener is attached before the adapter is set further down. When the spinner
        // reports its first item, req_code and the upload count get filled without any user
        // action.
        spinner_requestId.setOnItemSelectedListener(this);
        linear_attendance_photo = (LinearLayout) findViewById(R.id.linear_attendance_photo);
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        txtv_img_one = (TextView) findViewById(R.id.txtv_img_one);
        txtv_center_img_one = (TextView) findViewById(R.id.txtv_center_img_one);
        txtv_theory_img_one = (TextView) findViewById(R.id.txtv_theory_img_one);
        txtv_pract_img_one = (TextView) findViewById(R.id.txtv_pract_img_one);

        // The appended " *" marks these four labels as required. They match the four slots that
        // validation() insists on.
        txtv_img_one.setText(Utilities.getSpannedText(txtv_img_one.getText().toString() + " *"));
        txtv_center_img_one.setText(Utilities.getSpannedText(txtv_center_img_one.getText().toString() + " *"));
        txtv_theory_img_one.setText(Utilities.getSpannedText(txtv_theory_img_one.getText().toString() + " *"));
        txtv_pract_img_one.setText(Utilities.getSpannedText(txtv_pract_img_one.getText().toString() + " *"));

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_upload = (Button) findViewById(R.id.btn_upload);

        imgv_grp_pic = (ImageView) findViewById(R.id.imgv_grp_pic);
        imgv_grp_pic_two = (ImageView) findViewById(R.id.imgv_grp_pic_two);
        imgv_grp_pic_three = (ImageView) findViewById(R.id.imgv_grp_pic_three);
        imgv_center_pic = (ImageView) findViewById(R.id.imgv_center_pic);
        imgv_center_pic_two = (ImageView) findViewById(R.id.imgv_center_pic_two);
        imgv_theory_pic = (ImageView) findViewById(R.id.imgv_theory_pic);
        imgv_theory_pic_two = (ImageView) findViewById(R.id.imgv_theory_pic_two);
        imgv_theory_pic_three = (ImageView) findViewById(R.id.imgv_theory_pic_three);
        imgv_pract_pic = (ImageView) findViewById(R.id.imgv_pract_pic);
        imgv_pract_pic_two = (ImageView) findViewById(R.id.imgv_pract_pic_two);

        btn_submit.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        imgv_grp_pic.setOnClickListener(this);
        imgv_grp_pic_two.setOnClickListener(this);
        imgv_grp_pic_three.setOnClickListener(this);
        imgv_center_pic.setOnClickListener(this);
        imgv_center_pic_two.setOnClickListener(this);
        imgv_theory_pic.setOnClickListener(this);
        imgv_theory_pic_two.setOnClickListener(this);
        imgv_theory_pic_three.setOnClickListener(this);
        imgv_pract_pic.setOnClickListener(this);
        imgv_pract_pic_two.setOnClickListener(this);

        linear_add.setOnClickListener(this);

        // for request code

        al_reqCodeDtls = new ArrayList<>();
        // The list is replaced by the database query. When it comes back empty no adapter is set,
        // so the spinner count stays 0, and validation() and the upload button both check for
        // that.
        al_reqCodeDtls = db.getAllRequestCodeDetails(regBean.getUser_mobile_no());
        if (al_reqCodeDtls.size() > 0) {
            AdapterReqCode adapterReqCode = new AdapterReqCode(BatchPhoto.this, al_reqCodeDtls);
            spinner_requestId.setAdapter(adapterReqCode);
        }
    }

    /**
     * Rebuilds every attendance row from al_attend_photobean. It is called after each add, remove
     * or image pick, so a row's label and captured position always match its current index.
     */
    private void setUpAttendanceUI() {
        linear_attendance_photo.removeAllViews();
        for (int i = 0; i < al_attend_photobean.size(); i++) {
            // Final copy of the loop index, captured by this row's two listeners. It holds this
            // row's index as of the build that created them.
            final int position = i;
            View view = LayoutInflater.from(this).inflate(R.layout.add_image, linear_attendance_photo, false);
            TextView txtv_label = (TextView) view.findViewById(R.id.txtv_img_one);
            // Overwrites the shared field with each row's view in turn, so after the loop it
            // points at the last row.
            imgv_attend_pic = (ImageView) view.findViewById(R.id.imgv_attend_pic);
            imgv_attend_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageView imgv_remove = (ImageView) view.findViewById(R.id.imgv_remove);
            // Labels count from 1. For example, index 2 is shown as "Attendance Photo 3".
            txtv_label.setText(Utilities.getSpannedText("Attendance Photo " + (i + 1)));
            // Only rows whose bean is marked attached decode their stored string back into a
            // bitmap. Empty rows keep whatever image the add_image layout defines.
            if (al_attend_photobean.get(i).isIsphotoAttach()) {
                Bitmap myBitmap = Utilities.StringToBitMap(al_attend_photobean.get(i).getImage());
                imgv_attend_pic.setImageBitmap(myBitmap);

            }
            imgv_attend_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target row is carried by temp_position. imageViewSet is read from the
                    // field at tap time, so it is the last row's view, and that is the reference
                    // onActivityResult compares against to detect an attendance pick.
                    temp_position = position;
                    imageViewSet = imgv_attend_pic;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }
            });
            imgv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At least one row is always kept. After a removal the list shifts down, so
                    // the rows are rebuilt to recapture positions. For example, removing index 1
                    // of three rows makes the old index 2 the new index 1, labelled "Attendance
                    // Photo 2".
                    if (al_attend_photobean.size() > 1) {
                        al_attend_photobean.remove(position);
                        setUpAttendanceUI();
                    } else {
                        Toast.makeText(BatchPhoto.this, getResources().getString(R.string.can_not_remove), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            linear_attendance_photo.addView(view);
        }
    }

    /**
     * Slot taps and the add control only work while camera permission is granted. Without it, a
     * tap on any view, the buttons included, triggers requestPermission(). Submit and upload are
     * checked after this block either way.
     */
    @Override
    public void onClick(View v) {
        if (checkPermission()) {
            {
                // Each fixed slot follows the same two steps: record the slot as the target, then
                // show the source chooser. The choice returns through onButtonClicked.
                if (v.getId() == R.id.imgv_grp_pic) {
                    imageViewSet = imgv_grp_pic;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");

                }
                if (v.getId() == R.id.imgv_grp_pic_two) {
                    imageViewSet = imgv_grp_pic_two;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");

                }

                if (v.getId() == R.id.imgv_grp_pic_three) {
                    imageViewSet = imgv_grp_pic_three;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");

                }


                if (v.getId() == R.id.imgv_center_pic) {
                    imageViewSet = imgv_center_pic;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }

                if (v.getId() == R.id.imgv_center_pic_two) {
                    imageViewSet = imgv_center_pic_two;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }

                if (v.getId() == R.id.imgv_theory_pic) {
                    imageViewSet = imgv_theory_pic;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }


                if (v.getId() == R.id.imgv_theory_pic_two) {
                    imageViewSet = imgv_theory_pic_two;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }


                if (v.getId() == R.id.imgv_theory_pic_three) {
                    imageViewSet = imgv_theory_pic_three;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }

                if (v.getId() == R.id.imgv_pract_pic) {
                    imageViewSet = imgv_pract_pic;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }

                if (v.getId() == R.id.imgv_pract_pic_two) {
                    imageViewSet = imgv_pract_pic_two;
                    BottomSheetDialogIndex bottomSheetDialogIndex = new BottomSheetDialogIndex();
                    bottomSheetDialogIndex.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }

                if (v.getId() == R.id.linear_add) {
                    // With 0 to 4 rows a new empty bean is added. For example, a fifth tap grows
                    // the list from 4 to 5 rows, and a sixth shows the cannot-add-more toast.
                    if (al_attend_photobean.size() < 5) {
                        attendPhotoBean = new AttendPhotoBean("", false);
                        al_attend_photobean.add(attendPhotoBean);
                        setUpAttendanceUI();
                        scrollview.fullScroll(View.FOCUS_DOWN);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.can_not_add_more), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
        else {
            requestPermission();
        }

        // Submit saves nothing unless validation() passes. Every image saved in one submit shares
        // the same timestamp and request code.
        if (v.getId() == R.id.btn_submit) {
            if (validation()) {
                // Encoded now, before any slot is reset, and saved last. The cast works because
                // validation() confirmed img_grp_status, which is only set after setImageBitmap
                // placed a bitmap in this view.
                String image = Utilities.BitmapToString(((BitmapDrawable) imgv_grp_pic.getDrawable()).getBitmap());
                String timestamp = Utilities.getSysDate();
                    // Optional slots are saved only when flagged. After saving, the flag is
                    // cleared and the placeholder restored, so the next submit does not save the
                    // same photo again. The second and third group photos are stored under the
                    // same image type constant as the first.
                    if(img_grp_status_two){
                        String image_two = Utilities.BitmapToString(((BitmapDrawable) imgv_grp_pic_two.getDrawable()).getBitmap());
                        BatchImage batchImage=new BatchImage();
                        batchImage.setMOBILE(regBean.getUser_mobile_no());
                        batchImage.setPHOTO(image_two);
                        batchImage.setREQUEST_CODE(req_code);
                        batchImage.setIMAGE(OtherConstants.Image_grp_one);
                        batchImage.setTAKEN_ON(timestamp);
                        batchImage.setIMEI(regBean.getDeviceId());
                        batchImage.setSTATUS("0");
                        batchImage.setSERVER_ID("");
                        db.saveBatchImageData(batchImage);
                        img_grp_status_two=false;
                        imgv_grp_pic_two.setImageResource(R.drawable.ic_image_gray_24dp);
                    }

                // Same pattern as the second group slot: save if flagged, then reset the flag and
                // the placeholder.
                if(img_grp_status_three){
                    String image_three = Utilities.BitmapToString(((BitmapDrawable) imgv_grp_pic_three.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_three);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_grp_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_grp_status_three=false;
                    imgv_grp_pic_three.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                // The center, theory and practical slots use the same save-then-reset pattern.
                // Each pair or triple of slots shares one image type constant: Image_center_one,
                // Image_theory_one or Image_pract_one.
                if(img_center_status){
                    String image_center = Utilities.BitmapToString(((BitmapDrawable) imgv_center_pic.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_center);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_center_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_center_status=false;
                    imgv_center_pic.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                if(img_center_status_two){
                    String image_one = Utilities.BitmapToString(((BitmapDrawable) imgv_center_pic_two.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_one);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_center_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_center_status_two=false;
                    imgv_center_pic_two.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                // First theory slot. validation() requires it, so on a passing submit this branch
                // always runs.
                if(img_thoery_status){
                    String image_one = Utilities.BitmapToString(((BitmapDrawable) imgv_theory_pic.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_one);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_theory_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_thoery_status=false;
                    imgv_theory_pic.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                if(img_thoery_status_two){
                    String image_one = Utilities.BitmapToString(((BitmapDrawable) imgv_theory_pic_two.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_one);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_theory_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_thoery_status_two=false;
                    imgv_theory_pic_two.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                if(img_thoery_status_three){
                    String image_one = Utilities.BitmapToString(((BitmapDrawable) imgv_theory_pic_three.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_one);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_theory_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_thoery_status_three=false;
                    imgv_theory_pic_three.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                // First practical slot. validation() also requires it, so this branch always runs
                // after a passing check.
                if(img_pract_status){
                    String image_one = Utilities.BitmapToString(((BitmapDrawable) imgv_pract_pic.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_one);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_pract_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_pract_status=false;
                    imgv_pract_pic.setImageResource(R.drawable.ic_image_gray_24dp);
                }

                if(img_pract_status_two){
                    String image_one = Utilities.BitmapToString(((BitmapDrawable) imgv_pract_pic_two.getDrawable()).getBitmap());
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image_one);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_pract_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    db.saveBatchImageData(batchImage);
                    img_pract_status_two=false;
                    imgv_pract_pic_two.setImageResource(R.drawable.ic_image_gray_24dp);
                }


                // The first group photo is saved last, and only its insert result controls the
                // success toast. A positive return resets the view and shows success; otherwise
                // the view keeps its image, although the flag is already cleared.
                if (img_grp_status) {
                    BatchImage batchImage=new BatchImage();
                    batchImage.setMOBILE(regBean.getUser_mobile_no());
                    batchImage.setPHOTO(image);
                    batchImage.setREQUEST_CODE(req_code);
                    batchImage.setIMAGE(OtherConstants.Image_grp_one);
                    batchImage.setTAKEN_ON(timestamp);
                    batchImage.setIMEI(regBean.getDeviceId());
                    batchImage.setSTATUS("0");
                    batchImage.setSERVER_ID("");
                    long longstatus=db.saveBatchImageData(batchImage);
                    img_grp_status=false;
                    if (longstatus > 0) {
                        imgv_grp_pic.setImageResource(R.drawable.ic_image_gray_24dp);
                        Toast.makeText(this, "" + getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    }
                }
                // Rows with a null or empty image string are skipped, such as rows that were added
                // but never given a photo. Each filled row becomes one BatchImage of type
                // Image_attend.
                for (int i = 0; i < al_attend_photobean.size(); i++) {
                    String image_attnd = al_attend_photobean.get(i).getImage();
                    if(image_attnd!=null){
                        if(!image_attnd.equals("")){
                            BatchImage batchImage=new BatchImage();
                            batchImage.setMOBILE(regBean.getUser_mobile_no());
                            batchImage.setPHOTO(image_attnd);
                            batchImage.setREQUEST_CODE(req_code);
                            batchImage.setIMAGE(OtherConstants.Image_attend);
                            batchImage.setTAKEN_ON(timestamp);
                            batchImage.setIMEI(regBean.getDeviceId());
                            batchImage.setSTATUS("0");
                            batchImage.setSERVER_ID("");
                            db.saveBatchImageData(batchImage);
                        }
                    }
                }
                // Recounts unsynced images for the code currently selected in the spinner. It then
                // empties the attendance list, and the simulated add tap leaves one fresh empty
                // row, but only if camera permission is still granted.
                setUploadCount(al_reqCodeDtls.get(spinner_requestId.getSelectedItemPosition()).getRequest_code());
                al_attend_photobean.clear();
                linear_add.performClick();

            }
        }
        // Three checks run in order: there must be at least one request code, a connection, and at
        // least one unsynced image for req_code. Only then does uploadData() start.
        if (v.getId() == R.id.btn_upload) {
            if (spinner_requestId.getCount() == 0) {
                Toast.makeText(this, "" + getResources().getString(R.string.record_not_avail), Toast.LENGTH_SHORT).show();
            } else {
                if (checkWifi_mobileConnectClass.checkConnectivity()) {
                    arrayList = db.getUnsyncedImagesForBatch(req_code);
                    if (arrayList.size() > 0) {
                        uploadData();
                    } else {
                        Toast.makeText(BatchPhoto.this, "" + getResources().getString(R.string.record_not_avail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button before the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Called from the bottom sheet with the chosen source. REQUEST_IMAGE_CAPTURE is camera capture
     * into a file, and REQUEST_IMAGE_PICK is a gallery pick.
     */
    @Override
    public void onButtonClicked(int id) {
        // If createImageFile throws, or no app can handle the capture intent, photoFile stays null
        // and no camera is launched.
        if (id == R.id.imgv_camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = null;
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = Utilities.createImageFile(BatchPhoto.this);
                } catch (Exception ex) {

                }
            }
            // On Android 6.0 and above the camera permission is checked again. When it is missing,
            // grantPermission() asks for it and this tap does not open the camera, so the user
            // must tap again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    grantPermission();
                } else {
                    if (photoFile != null) {
                        // The authority string must match the FileProvider authority declared in
                        // the manifest, or getUriForFile throws.
                        photoURI = FileProvider.getUriForFile(this, "ezee.abhinav.examapp.provider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
                    }
                }
            } else {
                if (photoFile != null) {
                    photoURI = FileProvider.getUriForFile(this, "ezee.abhinav.examapp.provider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
                }
            }

        }
        // Offers a chooser built on ACTION_GET_CONTENT, with an ACTION_PICK gallery intent added
        // as an extra option. Both are limited to image types.
        if (id == R.id.imgv_gallery) {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");

            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

            startActivityForResult(chooserIntent, OtherConstants.REQUEST_IMAGE_PICK);
        }
    }

    /**
     * Asks only for permissions not yet granted, with request code MY_PERMISSIONS_REQUEST.
     */
    public void grantPermission() {

        // Holds the permission names still missing. Only camera is checked, so the request has at
        // most one entry, and it is skipped entirely when nothing is missing.
        ArrayList permissions = new ArrayList();
        if (ActivityCompat.checkSelfPermission(BatchPhoto.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[permissions.size()]), OtherConstants.MY_PERMISSIONS_REQUEST);
        }

    }

    /**
     * Handles camera and gallery results. A cancelled result, or gallery data that is null, leaves
     * the slot and its flag unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                imageViewSet.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Bitmap bmp = null;
                try {
                    // Decodes the full capture from photoURI and scales it through
                    // Utilities.getResizedBitmap with 800. The gallery path below uses this
                    // class's own getResizedBitmap instead.
                    bmp = Utilities.getResizedBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoURI), 800);
                    imageViewSet.setImageBitmap(bmp);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to get image through camera.\nPlease upload using gallery option.", Toast.LENGTH_SHORT).show();
                    // On any failure the method returns before a flag is set, so the slot still
                    // counts as empty for validation() and submit.
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to get image through camera.\nPlease upload using gallery option.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reference checks decide which flag to raise. Only the slot whose field
                // equals imageViewSet matches.
                if (imageViewSet == imgv_grp_pic) {
                    img_grp_status = true;
                }
                if (imageViewSet == imgv_grp_pic_two) {
                    img_grp_status_two = true;
                }
                if (imageViewSet == imgv_grp_pic_three) {
                    img_grp_status_three = true;
                }
                if (imageViewSet == imgv_center_pic) {
                    img_center_status = true;
                }

                if (imageViewSet == imgv_center_pic_two) {
                    img_center_status_two = true;
                }
                if (imageViewSet == imgv_theory_pic) {
                    img_thoery_status = true;
                }

                if (imageViewSet == imgv_theory_pic_two) {
                    img_thoery_status_two = true;
                }

                if (imageViewSet == imgv_theory_pic_three) {
                    img_thoery_status_three = true;
                }

                if (imageViewSet == imgv_pract_pic) {
                    img_pract_status = true;
                }

                if (imageViewSet == imgv_pract_pic_two) {
                    img_pract_status_two = true;
                }
                // For an attendance pick the bitmap is stored as a string in the bean at
                // temp_position, and the rows are rebuilt so every row redraws from its bean.
                if (imageViewSet == imgv_attend_pic) {
                    AttendPhotoBean bean = al_attend_photobean.get(temp_position);
                    bean.setImage(Utilities.BitmapToString(bmp));
                    bean.setIsphotoAttach(true);
                    setUpAttendanceUI();
                }
            }
        }
        if (requestCode == OtherConstants.REQUEST_IMAGE_PICK) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        Uri imagePath = data.getData();
                        // Uses the local resizer, which makes the longer side 800 pixels. Any
                        // decode or read error is caught below and shown as a toast, and no flag
                        // is set.
                        Bitmap bmp = getResizedBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), imagePath), 800);
                        imageViewSet.setImageBitmap(bmp);
                        imageViewSet.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        if (imageViewSet == imgv_grp_pic) {
                            img_grp_status = true;
                        }

                        if (imageViewSet == imgv_grp_pic_two) {
                            img_grp_status_two = true;
                        }

                        if (imageViewSet == imgv_grp_pic_three) {
                            img_grp_status_three = true;
                        }

                        if (imageViewSet == imgv_center_pic) {
                            img_center_status = true;
                        }
                        if (imageViewSet == imgv_center_pic_two) {
                            img_center_status_two = true;
                        }


                        if (imageViewSet == imgv_theory_pic) {
                            img_thoery_status = true;
                        }

                        if (imageViewSet == imgv_theory_pic_two) {
                            img_thoery_status_two = true;
                        }

                        if (imageViewSet == imgv_theory_pic_three) {
                            img_thoery_status_three = true;
                        }

                        if (imageViewSet == imgv_pract_pic) {
                            img_pract_status = true;
                        }

                        if (imageViewSet == imgv_pract_pic_two) {
                            img_pract_status_two = true;
                        }

                        // Same attendance handling as the camera branch: store the string in the
                        // bean at temp_position, mark it attached, and rebuild the rows.
                        if (imageViewSet == imgv_attend_pic) {
                            AttendPhotoBean bean = al_attend_photobean.get(temp_position);
                            bean.setImage(Utilities.BitmapToString(bmp));
                            bean.setIsphotoAttach(true);
                            setUpAttendanceUI();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "error " + e, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast. The
     * order is: a request code exists, then the center, group, theory and practical first slots,
     * then at least one attendance row in the list.
     */
    private boolean validation() {

        boolean status = false;
        int k = 0;
        if (spinner_requestId.getCount() == 0) {
            status = false;
            Toast.makeText(this, "" + getResources().getString(R.string.select_req_code), Toast.LENGTH_SHORT).show();
        } else if(!img_center_status){
            status = false;
            Toast.makeText(this, "" + getResources().getString(R.string.select_center_image), Toast.LENGTH_SHORT).show();
        }else if (!img_grp_status) {
            status = false;
            Toast.makeText(this, "" + getResources().getString(R.string.select_grp_image), Toast.LENGTH_SHORT).show();
        } else if (!img_thoery_status) {
            status = false;
            Toast.makeText(this, "" + getResources().getString(R.string.select_theory_image), Toast.LENGTH_SHORT).show();
        } else if (!img_pract_status) {
            status = false;
            Toast.makeText(this, "" + getResources().getString(R.string.select_pract_image), Toast.LENGTH_SHORT).show();
        } else if (al_attend_photobean.size() > 0) {
            status = true;
        } else {
            status = false;
            Toast.makeText(this, "" + getResources().getString(R.string.select_attend_atleast_image), Toast.LENGTH_SHORT).show();
        }
        for (int i = 0; i < al_attend_photobean.size(); i++) {

        }
        return status;

    }

    /**
     * Shows the unsynced count for the given code on the upload button. For example, 3 pending
     * images give "UPLOAD ( 3)", and none gives "UPLOAD".
     */
    private void setUploadCount(String req_code) {
        arrayList = db.getUnsyncedImagesForBatch(req_code);
        if (arrayList.size() > 0) {
            btn_upload.setText("UPLOAD ( " + arrayList.size() + ")");
        } else {
            btn_upload.setText("UPLOAD");
        }
    }


    /**
     * The callback reads the req_code field when the upload finishes. If the spinner selection
     * changed meanwhile, the recount is for the newly selected code.
     */
    private void uploadData() {
        UploadbatchPhoto.OnBatchphotoDataUpload onBatchphotoDataUpload = new UploadbatchPhoto.OnBatchphotoDataUpload() {
            @Override
            public void onResultDataUploaded() {
                Toast.makeText(BatchPhoto.this, "" + getResources().getString(R.string.upload_complete), Toast.LENGTH_SHORT).show();
                setUploadCount(req_code);
            }

            @Override
            public void onResultDataUploadFailed() {
                Toast.makeText(BatchPhoto.this, "" + getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }
        };
        new UploadbatchPhoto(BatchPhoto.this, onBatchphotoDataUpload).uploadBatchData(req_code);
    }

    /**
     * Result callback from the UploadBatchImage interface. It recounts pending images for the code
     * currently shown in the spinner.
     */
    @Override
    public void onResultDataUploaded() {
        setUploadCount(al_reqCodeDtls.get(spinner_requestId.getSelectedItemPosition()).getRequest_code());
        Toast.makeText(this, "" + getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultDataUploadFailed() {

    }

    /**
     * The only place req_code is set. Changing the request code immediately refreshes the pending
     * count on the upload button.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        req_code = al_reqCodeDtls.get(position).getRequest_code();
        setUploadCount(req_code);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Reports whether camera permission is currently granted. onClick uses it to decide between
     * handling slot taps and requesting the permission.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(BatchPhoto.this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses request code PERMISSION_REQUEST_CODE, while grantPermission() uses
     * MY_PERMISSIONS_REQUEST.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(BatchPhoto.this, new String[]{Manifest.permission.CAMERA}, OtherConstants.PERMISSION_REQUEST_CODE);
    }

    /**
     * Scales so the longer side becomes newHeight and the aspect ratio is kept. Example: 1600x1200
     * gives ratio 1.333, finalWidth 800 and finalHeight 600, so the call makes an 800x600 bitmap. A
     * portrait 1200x1600 gives 600x800. Smaller images are enlarged too: 400x300 becomes 800x600.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // A square image has ratio 1 and takes the else branch, so 500x500 becomes 800x800.
        // Casting to int truncates: 1000x333 has ratio about 3.003, giving a height of 266, not
        // 266.4.
        float ratio = (float) width / height;
        int finalWidth, finalHeight;
        if (ratio > 1) {
            finalHeight = (int) (newHeight / ratio);
            finalWidth = newHeight;
        } else {
            finalHeight = newHeight;
            finalWidth = (int) (newHeight * ratio);
        }


        return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);
    }

    ArrayList<BatchImage> arrayListBatch;
}
