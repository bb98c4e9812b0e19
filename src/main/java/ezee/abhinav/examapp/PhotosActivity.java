/*
 * Collects two photos of an exam candidate, a face photo and an ID card photo, before a practical
 * exam. onCreate reads the serialized student from the launching intent, and initUI loads any
 * photos already stored for that student and sets the matching taken flags. Tapping an image
 * checks camera permission, records the target view in imgv_to_set and starts a capture;
 * onActivityResult then puts the returned bitmap on that view and sets its flag. Once both flags
 * are true, the next button encodes both bitmaps as strings, writes a result row and opens the
 * instructions screen.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.content.ContentValues;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;

public class PhotosActivity extends AppCompatActivity implements View.OnClickListener
{
    DatabaseHelper db;
    TextView txtv_name;
    ImageView imgv_candidate,imgv_idCard,imgv_to_set;
    Button btn_next;
    /**
     * Both flags must be true before the next button writes anything. They are set either from
     * stored photos in initUI or by manageImageFlags after a capture.
     */
    Boolean candidate_pic_taken=false,id_pic_taken=false;
    StudentDtls stud_dtls =null;
    RegBean regDtls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        // initUI dereferences stud_dtls directly, so this screen must be launched with a
        // "student_object" extra.
        stud_dtls = (StudentDtls) getIntent().getSerializableExtra("student_object");
        addActionBar();
        initUI();
        // findViewById returns the same view instance that initUI stored in the fields, so the
        // identity checks in manageImageFlags still match after the activity is recreated.
        if(savedInstanceState!=null && savedInstanceState.containsKey("imgv_to_set_id"))
            imgv_to_set = (ImageView) findViewById(savedInstanceState.getInt("imgv_to_set_id"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // This is only set once a capture has started. Saving its id lets a photo that arrives
        // after recreation still reach the right view.
        if(imgv_to_set!=null)
            outState.putInt("imgv_to_set_id", imgv_to_set.getId());
    }

    public void addActionBar()
    {
        // Any exception here, for example when there is no action bar, is swallowed, so only the
        // title and the up arrow are lost.
        try {getSupportActionBar().setTitle(getResources().getString(R.string.pract_photos));
              getSupportActionBar().setDisplayHomeAsUpEnabled(true);} catch (Exception e){}
    }

    public void initUI()
    {
        db = new DatabaseHelper(PhotosActivity.this);
        // regDtls can be null. The next button then stores an empty device id.
        regDtls = db.getRegistrationDetails();

        txtv_name = (TextView) findViewById(R.id.txtv_name);
        txtv_name.setText(stud_dtls.getFirstName()+" "+ stud_dtls.getLastName());

        imgv_candidate = (ImageView) findViewById(R.id.imgv_candidate);
        imgv_candidate.setOnClickListener(this);

        imgv_idCard = (ImageView) findViewById(R.id.imgv_idCard);
        imgv_idCard.setOnClickListener(this);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        String strImage = db.getStartImageOfUserForPractical(stud_dtls.getServerId());
        String strID = db.getIDImageOfUserForPractical(stud_dtls.getServerId());
        // A null or empty string means no photo is stored for this server id. A stored photo
        // counts as taken, so a returning candidate can press next without retaking it.
        if(strImage!=null && !strImage.equals(""))
        {
            imgv_candidate.setImageBitmap(Utilities.StringToBitMap(strImage));
            imgv_candidate.setScaleType(ImageView.ScaleType.FIT_CENTER);
            candidate_pic_taken = true;
        }
        if(strID!=null && !strID.equals(""))
        {
            imgv_idCard.setImageBitmap(Utilities.StringToBitMap(strID));
            imgv_idCard.setScaleType(ImageView.ScaleType.FIT_CENTER);
            id_pic_taken = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow behaves like back. The call still falls through to super for its return
        // value.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {

        if (v.getId() == R.id.imgv_candidate)
        {
            // Check Permissions Now
            if (checkPermission())
            {
                // Both images use REQUEST_IMAGE_CAPTURE, so this field alone tells onActivityResult
                // which view the returned photo belongs to.
                imgv_to_set = imgv_candidate;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
            }
            else
            {
                // This tap only asks for the permission. A capture starts on a later tap, once the
                // permission is granted.
                requestPermission();
            }
        }

        if (v.getId() == R.id.imgv_idCard)
        {

            if(checkPermission())
            {
                imgv_to_set = imgv_idCard;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
            }
            else
            {
                requestPermission();
            }
        }

        if (v.getId() == R.id.btn_next)
        {
            if(candidate_pic_taken && id_pic_taken)
            {
                // setImageBitmap wraps the bitmap in a BitmapDrawable, so the cast holds for any
                // view whose flag was set through setImageBitmap.
                Bitmap bitmap1 = ((BitmapDrawable)imgv_candidate.getDrawable()).getBitmap();
                Bitmap bitmap2 = ((BitmapDrawable)imgv_idCard.getDrawable()).getBitmap();
                String starPhoto = Utilities.BitmapToString(bitmap1);
                String idCardPhoto = Utilities.BitmapToString(bitmap2);
                String imei = "";
                if(regDtls!=null)
                    imei = regDtls.getDeviceId();

                ContentValues cv = new ContentValues();
                cv.put("qpCode",stud_dtls.getQPCode());
                cv.put("centerCode",stud_dtls.getCenterCode());
                cv.put("batchCode",stud_dtls.getBatchCode());
                cv.put("examee_id",stud_dtls.getServerId());
                cv.put("aadhar_no",stud_dtls.getAadharCardNo());
                cv.put("start_photo",starPhoto);
                cv.put("i_card_photo",idCardPhoto);
                cv.put("download_req_code",stud_dtls.getDownload_req_id());
                cv.put("imei_no",imei);
                // At this stage the end photo column gets "0".
                cv.put("end_photo","0");
                // The row is matched by server id, Aadhaar number and download request id. A
                // result of 0 or less leaves the user on this screen with no message.
                int res = db.createOrUpdateResultDetails(cv,stud_dtls.getServerId(),stud_dtls.getAadharCardNo(),stud_dtls.getDownload_req_id());
                if(res>0)
                {
                    Intent intent = new Intent(PhotosActivity.this,InstructionsActivity.class);
                    intent.putExtra("student_object", stud_dtls);
                    // false marks this as the practical flow for InstructionsActivity.
                    intent.putExtra("from_theory",false);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so back from the
                    // instructions does not return here.
                    finish();
                }
            }
            else
            {
                new MyDialogPopup(this,getResources().getString(R.string.message),
                        getResources().getString(R.string.select_both_images)).showPopUp();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK)
        {
            // With no output Uri, ACTION_IMAGE_CAPTURE returns only a small thumbnail in the
            // "data" extra. That thumbnail is what is later encoded and stored.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgv_to_set.setImageBitmap(bitmap);
            imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
            manageImageFlags();
        }

        // A picked image is read in full resolution from the returned Uri. Any failure while
        // loading it is shown as a toast with the exception text, and no flag is set.
        if (requestCode == OtherConstants.REQUEST_IMAGE_PICK && resultCode == RESULT_OK && data != null)
        {
            try
            {
                Uri ExamSelectUri = data.getData();
                Bitmap ExamSelectbitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), ExamSelectUri);
                imgv_to_set.setImageBitmap(ExamSelectbitmap);
                imgv_to_set.setScaleType(ImageView.ScaleType.FIT_CENTER);
                manageImageFlags();
            }
            catch (Exception e)
            {
                Toast.makeText(this, "error " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void manageImageFlags()
    {
        // Views are compared by identity. If imgv_to_set is null, neither flag changes.
        if(imgv_to_set==imgv_candidate)
            candidate_pic_taken = true;
        if(imgv_to_set==imgv_idCard)
            id_pic_taken = true;
    }

    /**
     * Only the CAMERA permission is checked. Both image taps depend on it.
     */
    private boolean checkPermission()
    {
        return ContextCompat.checkSelfPermission(PhotosActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {

        ActivityCompat.requestPermissions(PhotosActivity.this, new String[]{Manifest.permission.CAMERA}, OtherConstants.PERMISSION_REQUEST_CODE);
    }
}
