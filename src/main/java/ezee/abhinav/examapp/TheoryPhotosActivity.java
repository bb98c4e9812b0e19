/*
 * Collects a student's face photo and ID card photo before the theory exam, and saves both before
 * moving to the exam instructions. On start it shows any photos already stored for the student and
 * marks them as taken. Tapping a photo opens the camera, and onActivityResult puts the result into
 * whichever view imgv_to_set points at; manageImageFlags then marks that photo as taken. The
 * bottom-sheet callback can start the camera or a gallery pick into the same imgv_to_set target.
 * When both flags are set, Next encodes the two bitmaps as strings, writes one result row and two
 * image records through DatabaseHelper, and opens InstructionsActivity.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialog;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;

import java.util.ArrayList;
import java.util.Calendar;

public class TheoryPhotosActivity
        extends AppCompatActivity
        implements View.OnClickListener, BottomSheetDialog.BottomSheetListener{

    /**
     * Read from the "student_object" extra. initUI uses it with no null check, so the activity
     * must be started with that extra.
     */
    private StudentDtls stud_dtls = null;
    /**
     * imgv_to_set holds no view of its own. It points at imgv_candidate or imgv_idCard, and the
     * code tests it with == to tell which one a result belongs to.
     */
    private ImageView imgv_candidate,imgv_idCard,imgv_to_set;
    private DatabaseHelper db;
    private RegBean regDtls;
    private Button btn_next;
    /**
     * Next requires both flags. Each one is set either when initUI loads a stored image or after a
     * successful camera or gallery result.
     */
    private Boolean candidate_pic_taken=false,id_pic_taken=false;

    TextView txtv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_photos);
        // The Intent's extras can be read before setContentView has run, but initUI needs this
        // object, so it must come first.
        stud_dtls = (StudentDtls)getIntent().getSerializableExtra("student_object");
        Log.i("studtls",""+stud_dtls);
        addActionBar();
        initUI();
        // The camera can cause this activity to be recreated. The target view is then restored
        // from the saved code (1 is the candidate photo, 2 is the ID card, 0 or missing leaves it
        // null), so onActivityResult can still find it.
        if(savedInstanceState!=null){
            int target = savedInstanceState.getInt("imgv_to_set", 0);
            if(target==1)
                imgv_to_set=imgv_candidate;
            else if(target==2)
                imgv_to_set=imgv_idCard;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the code that onCreate reads back. For example, after tapping the ID card image
        // imgv_to_set == imgv_idCard, so 2 is saved.
        outState.putInt("imgv_to_set", imgv_to_set==imgv_candidate?1:(imgv_to_set==imgv_idCard?2:0));
    }

    private void initUI() {
        // The database must exist before the registration details and stored images are read
        // below.
        db=new DatabaseHelper(TheoryPhotosActivity.this);
        regDtls = db.getRegistrationDetails();

        txtv_name = (TextView)findViewById(R.id.txtv_name);
        txtv_name.setText(stud_dtls.getFirstName()+" "+stud_dtls.getLastName());

        imgv_candidate = (ImageView)findViewById(R.id.imgv_candidate_for_thry);
        imgv_candidate.setOnClickListener(this);

        imgv_idCard = (ImageView)findViewById(R.id.imgv_idCard_for_thry);
        imgv_idCard.setOnClickListener(this);

        btn_next = (Button)findViewById(R.id.btn_next_for_thry);
        btn_next.setOnClickListener(this);
        // Stored images are looked up by the student's server id. A non-empty string is decoded
        // into the view and sets its flag, so a returning student does not have to retake that
        // photo.
        String stImage = db.getStartImageOfUserForTheory(stud_dtls.getServerId());
        String idImage = db.getIDImageOfUserForTheory(stud_dtls.getServerId());
        if(stImage!=null && !stImage.equals("")){
            imgv_candidate.setImageBitmap(Utilities.StringToBitMap(stImage));
            imgv_candidate.setScaleType(ImageView.ScaleType.FIT_CENTER);
            candidate_pic_taken = true;
        }
        if(idImage!=null && !idImage.equals("")){
            imgv_idCard.setImageBitmap(Utilities.StringToBitMap(idImage));
            imgv_idCard.setScaleType(ImageView.ScaleType.FIT_CENTER);
            id_pic_taken = true;
        }
    }

    private void addActionBar() {
        // getSupportActionBar() can return null when the theme has no action bar. The catch
        // swallows the resulting exception, so the screen still opens.
        try
        {
            getSupportActionBar().setTitle(getResources().getString(R.string.theory_photos));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Checking the ID of the pressed item after click
        switch (item.getItemId()) {
            // There is no break here. Control leaves the switch, and the superclass handler also
            // runs for the Up button.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //adding onclick event
    @Override
    public void onClick(View v) {
        // These are three separate ifs, not else-ifs. A view has only one id, so at most one
        // branch runs.
        if(v.getId()==R.id.imgv_candidate_for_thry){
            if(checkPermission()){
                // Both images launch the camera with REQUEST_IMAGE_CAPTURE. imgv_to_set is the only
                // record of which view gets the result, so it must be set before launching.
                imgv_to_set=imgv_candidate;
                startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), OtherConstants.REQUEST_IMAGE_CAPTURE);
            }
            else {
                requestPermission();
            }
        }
        if(v.getId()==R.id.imgv_idCard_for_thry){
            if(checkPermission()){
                imgv_to_set=imgv_idCard;
                startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), OtherConstants.REQUEST_IMAGE_CAPTURE);
            }
            else {
                requestPermission();
            }
        }
        if(v.getId()==R.id.btn_next_for_thry){
            if(candidate_pic_taken && id_pic_taken){
                //save images in database

                String IMAGE_TYPE_ID_CARD = "1";
                String IMAGE_TYPE_STARTED = "2";

                // The casts to BitmapDrawable hold because both flags are set only after
                // setImageBitmap has filled that view.
                String startImage = Utilities.BitmapToString(((BitmapDrawable) imgv_candidate.getDrawable()).getBitmap());
                String idCardImage = Utilities.BitmapToString(((BitmapDrawable) imgv_idCard.getDrawable()).getBitmap());

                // When no registration row exists, the device id is stored as an empty string.
                String deviceId = regDtls!=null?regDtls.getDeviceId():"";
                ContentValues values = new ContentValues();
                values.put("qpCode",stud_dtls.getQPCode());
                values.put("centerCode",stud_dtls.getCenterCode());
                values.put("batchCode",stud_dtls.getBatchCode());
                values.put("examee_id",stud_dtls.getServerId());
                values.put("aadhar_no",stud_dtls.getAadharCardNo());
                values.put("start_photo",startImage);
                values.put("i_card_photo",idCardImage);

                String downloadReqId_fromSwipeScreen = stud_dtls.getDownload_req_id();

                values.put("download_req_id",downloadReqId_fromSwipeScreen);
                values.put("imei",deviceId);

                // The returned id decides below whether the activity moves on. The two image
                // records that follow are saved whatever it returns.
                int resultId = db.createOrUpdateResultDetailsForTheory(values,stud_dtls.getServerId(),
                        stud_dtls.getAadharCardNo(),downloadReqId_fromSwipeScreen);

                // Calendar.MONTH starts at 0, so 1 is added. A month index of 2 and day 5 give
                // "YYYY-3-5", with no zero padding.
                final Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH);
                month = month+1;
                String fdate = calendar.get(Calendar.YEAR)+"-"+month+"-"+calendar.get(Calendar.DATE);
                // The ID card record is saved first, with image type "1" and status "0". The four
                // spare columns are left empty.
                TheoryIntermediateImage theoryIntermediateImage = new TheoryIntermediateImage();
                theoryIntermediateImage.setExam_type("exam_type_theory");
                theoryIntermediateImage.setExamee_id(stud_dtls.getServerId());
                theoryIntermediateImage.setRequest_code(downloadReqId_fromSwipeScreen);
                theoryIntermediateImage.setImage(idCardImage);
                theoryIntermediateImage.setTaken_on(fdate);
                theoryIntermediateImage.setImei(deviceId);
                theoryIntermediateImage.setStatus("0");
                theoryIntermediateImage.setImageType(IMAGE_TYPE_ID_CARD);
                theoryIntermediateImage.setColumn1("");
                theoryIntermediateImage.setColumn2("");
                theoryIntermediateImage.setColumn3("");
                theoryIntermediateImage.setColumn4("");
                db.saveImageData(theoryIntermediateImage);

                // A new object is made so the second record does not reuse the one already passed
                // to saveImageData. This record holds the face photo, with image type "2".
                theoryIntermediateImage = new TheoryIntermediateImage();
                theoryIntermediateImage.setExam_type("exam_type_theory");
                theoryIntermediateImage.setExamee_id(stud_dtls.getServerId());
                theoryIntermediateImage.setRequest_code(downloadReqId_fromSwipeScreen);
                theoryIntermediateImage.setImage(startImage);
                theoryIntermediateImage.setTaken_on(fdate);
                theoryIntermediateImage.setImei(deviceId);
                theoryIntermediateImage.setStatus("0");
                theoryIntermediateImage.setImageType(IMAGE_TYPE_STARTED);
                theoryIntermediateImage.setColumn1("");
                theoryIntermediateImage.setColumn2("");
                theoryIntermediateImage.setColumn3("");
                theoryIntermediateImage.setColumn4("");
                db.saveImageData(theoryIntermediateImage);
                // If resultId is 0 or less, the user stays on this screen and no message is shown.
                if(resultId>0) {
                    Intent intent = new Intent(TheoryPhotosActivity.this, InstructionsActivity.class);
                    intent.putExtra("student_object", stud_dtls);
                    intent.putExtra("from_theory", true);
                    startActivity(intent);
                    finish();
                }
            }
            else{
                new MyDialogPopup(TheoryPhotosActivity.this,getResources().getString(R.string.message),getResources().getString(R.string.select_both_images)).showPopUp();
            }
        }
    }

    @Override
    public void onButtonClicked(int id) {
        switch (id) {
            case R.id.imgv_camera:
                // Before Android 6.0, camera permission is granted at install, so no check is
                // needed. On 6.0 and later, a missing permission leads to a request and the camera
                // is not opened in that case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(TheoryPhotosActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        grantPermission();
                    }
                    else
                        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), OtherConstants.REQUEST_IMAGE_CAPTURE);
                }
                else {
                    startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), OtherConstants.REQUEST_IMAGE_CAPTURE);
                }

                break;
            case R.id.imgv_gallery:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent.createChooser(intent, "Select Image");
                intent.setType("image/*");

                intent.putExtra("return-data", true);

                // Gallery picks come back under REQUEST_IMAGE_PICK and are decoded in
                // onActivityResult.
                startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_PICK);
                break;
        }
    }

    public void grantPermission() {
        // Lists only the permissions not yet granted. If the list is empty, no request is made.
        ArrayList<String> permissionList = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(TheoryPhotosActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        if (!permissionList.isEmpty())
        {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(TheoryPhotosActivity.this,
                    permissions,
                    OtherConstants.MY_PERMISSIONS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // The camera returns a small bitmap in the "data" extra, not a file. That bitmap is what
        // gets shown and later encoded.
        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            imgv_to_set.setImageBitmap(photo);
            imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
            manageImageFlags();
        }


        // A gallery pick returns a content Uri, which is decoded through the ContentResolver. Any
        // failure, such as an unreadable Uri, is shown as a toast and sets no flag.
        if (requestCode == OtherConstants.REQUEST_IMAGE_PICK && resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                imgv_to_set.setImageBitmap(bitmap);
                imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
                manageImageFlags();
            } catch (Exception e) {
                Toast.makeText(TheoryPhotosActivity.this, "error " + e, Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void manageImageFlags(){
        // Flags are matched by reference. If imgv_to_set is null, neither flag changes.
        if(imgv_to_set==imgv_candidate)
            candidate_pic_taken = true;
        if(imgv_to_set==imgv_idCard)
            id_pic_taken = true;
    }

    private boolean checkPermission() {
        // Returns true only when CAMERA is granted. onClick then opens the camera, and otherwise
        // asks for the permission.
        int result = ContextCompat.checkSelfPermission(TheoryPhotosActivity.this, Manifest.permission.CAMERA);

        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;

    }

    private void requestPermission() {
        // Uses request code PERMISSION_REQUEST_CODE, while grantPermission uses
        // MY_PERMISSIONS_REQUEST for the same permission.
        ActivityCompat.requestPermissions(TheoryPhotosActivity.this, new String[]{Manifest.permission.CAMERA}, OtherConstants.PERMISSION_REQUEST_CODE);
    }
}
