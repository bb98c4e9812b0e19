/*
 * Captures a closing photo of a candidate, stores it with the candidate's exam result, and then
 * uploads the results or reports success when offline. The candidate, the photo kind and the exam
 * kind arrive as intent extras. The photo comes from the camera or the gallery through
 * onActivityResult, which puts the bitmap in imgv_pic and sets pic_taken. Pressing next reads that
 * bitmap back, writes it through DatabaseHelper and exports CSV files. Theory exams then upload
 * result data and then test images; practical exams upload question answers and then result
 * details, chained through the listener callbacks this class implements.
 */
package ezee.abhinav.examapp;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialog;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.ExportCSV;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_upload.UploadPractQuesAnswer;
import ezee.abhinav.webservices_upload.UploadPractResult;
import ezee.abhinav.webservices_upload.UploadPractResultDetails;
import ezee.abhinav.webservices_upload.UploadQuesTheoryResult;
import ezee.abhinav.webservices_upload.UploadTestImages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class CapturePhotoActivity extends AppCompatActivity implements View.OnClickListener, BottomSheetDialog.BottomSheetListener,
        UploadPractQuesAnswer.OnResultDataUpload, UploadPractResultDetails.OnResultDetailsUpload {


    TextView txtv_studentName;
    ImageView imgv_pic;
    Button btn_next;
    /**
     * Candidate passed in as the "student_object" extra; its server id, Aadhaar number and
     * download request id key the database writes and uploads below.
     */
    StudentDtls stud_dtls = null;
    /**
     * Taken from the "photo_type" extra; the value "end_photo" retitles the screen, relabels the
     * next button and blocks going back.
     */
    String photo_type = "";
    /**
     * Set to true only in onActivityResult, after a bitmap has been placed in imgv_pic; next
     * refuses to save until then, which is what lets the BitmapDrawable cast in onClick hold.
     */
    boolean pic_taken = false;
    /**
     * Compared with "exam_type_theory" to choose the theory flow; any other value takes the
     * practical flow.
     */
    String Exam_Type = "";

    ProgressDialog progressDialog;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_photo);

        stud_dtls = (StudentDtls) getIntent().getSerializableExtra("student_object");
        photo_type = getIntent().getStringExtra("photo_type");
        Exam_Type = getIntent().getStringExtra("exam_type");

        addActionBar();
        initUI();

        // Wipes all entries of the ImageCapture preferences each time the screen is created;
        // commit writes synchronously, so the store is empty before the user can act.
        SharedPreferences sharedPreferences = getSharedPreferences("ImageCapture", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public void addActionBar() {

        // Action bar calls sit in a try block that ignores any exception, so a screen without a
        // support action bar still opens.
        try {
            if (photo_type.equals("end_photo")) {
                getSupportActionBar().setTitle(getResources().getString(R.string.end_photo));
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    public void initUI() {
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(this);
        db = new DatabaseHelper(this);

        txtv_studentName = (TextView) findViewById(R.id.txtv_studentName);
        imgv_pic = (ImageView) findViewById(R.id.imgv_pic);
        imgv_pic.setOnClickListener(this);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // The name is shown only when the extra held a candidate; otherwise the view keeps its
        // layout text.
        if (stud_dtls != null) {
            String studentName = stud_dtls.getFirstName() + " " + stud_dtls.getLastName();
            txtv_studentName.setText(studentName);
        }

        if (photo_type.equals("end_photo")) {
            btn_next.setText(getResources().getString(R.string.finish_test));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow goes through onBackPressed, so it obeys the end-photo back lock.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // REQUEST_IMAGE_CAPTURE marks a camera capture in onActivityResult.
        if (view.getId() == R.id.imgv_pic) {

            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePicture, OtherConstants.REQUEST_IMAGE_CAPTURE);
        }

        if (view.getId() == R.id.btn_next) {

            // Without a photo, a popup asks for one and nothing is saved.
            if (!pic_taken) {

                MyDialogPopup mdp = new MyDialogPopup(CapturePhotoActivity.this,
                        getResources().getString(R.string.message),
                        getResources().getString(R.string.add_photo));
                mdp.showPopUp();

            } else {

                Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, hence the +1; parts are not zero-padded, so month
                // index 2 and day 5 give YEAR-3-5.
                String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                Drawable drawable = imgv_pic.getDrawable();
                // imgv_pic holds a BitmapDrawable here because both capture paths set it with
                // setImageBitmap before pic_taken becomes true.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The same string form of the bitmap goes into the result row and into the image
                // record below.
                String bitmap_string = Utilities.BitmapToString(bitmap);

                if (Exam_Type.equals("exam_type_theory")) {

                    // Theory result row: marks the exam done, stamps the date and sets both status
                    // columns to "0".
                    ContentValues cv = new ContentValues();
                    cv.put("end_photo", bitmap_string);
                    cv.put("test_date", date);
                    cv.put("exam_done", 1);
                    cv.put("server_status", "0");
                    cv.put("serverimagestatus", "0");

                    db.createOrUpdateResultDetailsForTheory(cv, stud_dtls.getServerId(), stud_dtls.getAadharCardNo(),
                            stud_dtls.getDownload_req_id());

                    // CSV export failures are only printed; saving and upload continue regardless.
                    try {
                        ExportCSV exportCSV = new ExportCSV(stud_dtls.getDownload_req_id(), CapturePhotoActivity.this);
                        exportCSV.theoryResultQWCSV(stud_dtls.getDownload_req_id());
                        exportCSV.theoryResultDetailsCSV(stud_dtls.getDownload_req_id());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Registration details supply the device id stored as the IMEI of the image
                    // record.
                    RegBean registrationDetails = db.getRegistrationDetails();

                    TheoryIntermediateImage theoryIntermediateImage = new TheoryIntermediateImage();
                    theoryIntermediateImage.setExam_type("exam_type_theory");
                    theoryIntermediateImage.setExamee_id(stud_dtls.getServerId());
                    theoryIntermediateImage.setRequest_code(stud_dtls.getDownload_req_id());
                    theoryIntermediateImage.setImage(bitmap_string);
                    theoryIntermediateImage.setTaken_on(date);
                    theoryIntermediateImage.setImei(registrationDetails.getDeviceId());
                    theoryIntermediateImage.setStatus("0");
                    theoryIntermediateImage.setImageType("4");

                    // The four spare columns are set to empty strings rather than left null.
                    theoryIntermediateImage.setColumn1("");
                    theoryIntermediateImage.setColumn2("");
                    theoryIntermediateImage.setColumn3("");
                    theoryIntermediateImage.setColumn4("");

                    db.saveImageData(theoryIntermediateImage);

                    // With a connection, the upload starts and its callbacks decide what follows;
                    // offline, the data stays in the database and the success dialog is shown at
                    // once.
                    if (checkWifi_mobileConnectClass.checkConnectivity()) {
                        uploadTheoryData();
                    } else {
                        showSuccess();
                    }


                } else {

                    // The practical result row uses exam_date and servers_update where the theory
                    // row uses test_date and server_status.
                    ContentValues cv = new ContentValues();
                    cv.put("end_photo", bitmap_string);
                    cv.put("exam_date", date);
                    cv.put("exam_done", 1);
                    cv.put("servers_update", "0");

                    db.createOrUpdateResultDetails(cv, stud_dtls.getServerId(), stud_dtls.getAadharCardNo(),
                            stud_dtls.getDownload_req_id());

                    try {
                        ExportCSV exportCSV = new ExportCSV(stud_dtls.getDownload_req_id(), CapturePhotoActivity.this);
                        exportCSV.practResultDetailsCSV(stud_dtls.getDownload_req_id());
                        exportCSV.practResultQueWiseCSV(stud_dtls.getDownload_req_id());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The practical upload chain starts with question answers;
                    // uploadPractQuesAnswer moves on to result details.
                    if (checkWifi_mobileConnectClass.checkConnectivity()) {
                        uploadPractQuesAnswer();
                    } else {
                        showSuccess();
                    }
                }

            }
        }
    }

    /**
     * Second step of the practical upload: builds one JSON object per stored result-detail row for
     * this candidate and sends the array with the candidate's server id. Fields with no value on
     * this screen go as empty strings, and Id and LocalId both carry the row id. With no rows it
     * only shows a toast, so no success dialog follows.
     */
    private void uploadPractResultDetails() {
        ArrayList<PractResult> resultdetails = db.getPractResultDetails(stud_dtls);

        if (resultdetails.size() > 0) {

            UploadPractResultDetails uploadPractResultDetails = new UploadPractResultDetails(this, this);

            JsonArray jsonElementsArray = new JsonArray();
            for (int i = 0; i < resultdetails.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("AadharNo", resultdetails.get(i).getAadhar_no());
                jsonObject.addProperty("AssessorMob_No", resultdetails.get(i).getAssessor_no());
                jsonObject.addProperty("BatchCode", resultdetails.get(i).getBatchCode());
                jsonObject.addProperty("CenterCode", resultdetails.get(i).getCenterCode());
                jsonObject.addProperty("EndPhoto", resultdetails.get(i).getEnd_photo());
                jsonObject.addProperty("ExamDate", resultdetails.get(i).getExam_date());
                jsonObject.addProperty("Examee_Id", resultdetails.get(i).getExamee_id());
                jsonObject.addProperty("ICardPhoto", resultdetails.get(i).getI_card_photo());
                jsonObject.addProperty("IMEI", resultdetails.get(i).getImei_no());
                jsonObject.addProperty("Id", resultdetails.get(i).getId());
                jsonObject.addProperty("Latitude", resultdetails.get(i).getLat());
                jsonObject.addProperty("LocalId", resultdetails.get(i).getId());
                jsonObject.addProperty("Longitude", resultdetails.get(i).getLong());
                jsonObject.addProperty("MarksObtainedViva", "");
                // MobileNo is read from the registration details on each pass and is the same for
                // every row.
                jsonObject.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                jsonObject.addProperty("NOS", "");
                jsonObject.addProperty("ObsObtainedMarks", "");
                jsonObject.addProperty("ObsTotalMarks", "");
                jsonObject.addProperty("PractQues_Id", "");
                jsonObject.addProperty("QPCode", resultdetails.get(i).getQpCode());
                jsonObject.addProperty("QueWiseMarks", "");
                jsonObject.addProperty("RequestCode", resultdetails.get(i).getDownload_req_code());
                jsonObject.addProperty("StartPhoto", resultdetails.get(i).getStart_photo());
                jsonObject.addProperty("TotalMarksViva", "");
                jsonObject.addProperty("strings", "");

                jsonElementsArray.add(jsonObject);
            }
            // This activity is the listener, so the outcome comes back through its onResultDetails
            // methods below.
            uploadPractResultDetails.uploadDataToServer(jsonElementsArray, stud_dtls.getServerId());

        } else {
            Toast.makeText(this, "no data found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First step of the practical upload: sends one JSON object per stored question answer,
     * including remarks, answer image and video, and PC id. With no answers it skips straight to
     * uploadPractResultDetails, so result details are sent either way.
     */
    private void uploadPractQuesAnswer() {
        ArrayList<PractResult> practQuesAnswer = db.getPractQuesAnswer(stud_dtls);

        if (practQuesAnswer.size() > 0) {

            UploadPractQuesAnswer uploadPractQuesAnswer = new UploadPractQuesAnswer(this, this);

            JsonArray jsonElementsArray = new JsonArray();
            for (int i = 0; i < practQuesAnswer.size(); i++) {

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ExameeId", practQuesAnswer.get(i).getExamee_id());
                jsonObject.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                jsonObject.addProperty("NOS_Id", practQuesAnswer.get(i).getNos_id());
                jsonObject.addProperty("ObsObtainedMarks", practQuesAnswer.get(i).getObs_obtain());
                jsonObject.addProperty("ObsTotalMarks", practQuesAnswer.get(i).getObs_total());
                jsonObject.addProperty("PractQuesId", practQuesAnswer.get(i).getQes_id());
                jsonObject.addProperty("VivaObtained", practQuesAnswer.get(i).getViva_obtain());
                jsonObject.addProperty("VivaTotalMarks", practQuesAnswer.get(i).getViva_total());

                jsonObject.addProperty("PractAnsRemark", practQuesAnswer.get(i).getRemark());
                jsonObject.addProperty("PractAnsImage", practQuesAnswer.get(i).getAnsImage());
                jsonObject.addProperty("PractAnsVideo", practQuesAnswer.get(i).getAnsvideo());
                jsonObject.addProperty("PC_Id", practQuesAnswer.get(i).getPcId());
                jsonObject.addProperty("Id", practQuesAnswer.get(i).getId());
                jsonObject.addProperty("RequestId", practQuesAnswer.get(i).getDownload_req_code());

                jsonElementsArray.add(jsonObject);

            }
            // This activity is the listener; its onResultDataUploaded and onResultDataUploadFailed
            // both continue with uploadPractResultDetails.
            uploadPractQuesAnswer.uploadDataToServer(jsonElementsArray);

        } else {
            uploadPractResultDetails();
        }
    }

    /**
     * Handles the choice made in the bottom sheet. REQUEST_IMAGE_PICK marks a gallery pick.
     */
    @Override
    public void onButtonClicked(int buttonId) {
        // Camera and gallery results both land in onActivityResult, told apart by request code.
        if (buttonId == R.id.imgv_camera) {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePicture, OtherConstants.REQUEST_IMAGE_CAPTURE);
        }

        if (buttonId == R.id.imgv_gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent.createChooser(intent, "Select Image");
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_PICK);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // A camera intent without an output URI returns only a small thumbnail bitmap in the
            // "data" extra, and that thumbnail is what is shown and later saved.
            Bitmap bitmap_photo = (Bitmap) data.getExtras().get("data");
            imgv_pic.setImageBitmap(bitmap_photo);
            imgv_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pic_taken = true;

        }

        // A gallery pick decodes the full image from the returned URI; a decode failure shows a
        // toast and leaves pic_taken unchanged.
        if (requestCode == OtherConstants.REQUEST_IMAGE_PICK && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    Bitmap bitmap_photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    imgv_pic.setImageBitmap(bitmap_photo);
                    imgv_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    pic_taken = true;
                } catch (Exception e) {
                    Toast.makeText(this, "error " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        // During the end photo, back is refused with a toast, so the screen closes only through
        // finish() calls.
        if (photo_type.equals("end_photo")) {
            Toast.makeText(CapturePhotoActivity.this, getResources().getString(R.string.can_not_go_back), Toast.LENGTH_SHORT).show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Theory upload runs in two stages: first the question results for this request and candidate,
     * then, after they succeed, the test images for the request. A failure in either stage shows a
     * toast and finishes without the success dialog; only a successful image upload reaches
     * showSuccess.
     */
    private void uploadTheoryData() {

        UploadQuesTheoryResult uploadQuesTheoryResult = new UploadQuesTheoryResult(this, new UploadQuesTheoryResult.OnResultDataUpload() {
            @Override
            public void onResultDataUploaded() {

                UploadTestImages uploadTestImages = new UploadTestImages(CapturePhotoActivity.this, new UploadTestImages.OnResultDataUpload() {
                    @Override
                    public void onResultDataUploaded() {
                        showSuccess();
                    }

                    @Override
                    public void onResultDataUploadFailed() {
                        Toast.makeText(CapturePhotoActivity.this, getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

                uploadTestImages.uploadTheoryImage(stud_dtls.getDownload_req_id());
            }

            @Override
            public void onResultDataUploadFailed() {
                Toast.makeText(CapturePhotoActivity.this, "Upload Failed", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        uploadQuesTheoryResult.uploadResult(stud_dtls.getDownload_req_id(), stud_dtls.getServerId());
    }

    private void uploadPracticalData() {

        UploadPractResult uploadPractResult = new UploadPractResult(this, new UploadPractResult.OnResultDataUpload() {
            @Override
            public void onResultDataUploaded() {
                showSuccess();
            }

            @Override
            public void onResultDataUploadFailed() {
                Toast.makeText(CapturePhotoActivity.this, "Upload Failed", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        uploadPractResult.uploadData(stud_dtls.getDownload_req_id());

    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch, so OK, which finishes the
     * activity, is the only way out.
     */
    private void showSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.success));
        builder.setMessage(getResources().getString(R.string.success_msg));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The result-details upload is the last practical step, so success is shown here.
     */
    @Override
    public void onResultDetailsUploaded() {

        showSuccess();
    }

    /**
     * The question-answer upload succeeded; the chain moves on to result details and announces
     * completion.
     */
    @Override
    public void onResultDataUploaded() {

        uploadPractResultDetails();
        Toast.makeText(CapturePhotoActivity.this, "" + getResources().getString(R.string.upload_complete), Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing happens here, so neither a dialog nor finish follows when no details are reported.
     */
    @Override
    public void onResultDetailsUploadedNoData() {

    }

    /**
     * Nothing happens here either, so the chain stops without moving on to result details.
     */
    @Override
    public void onResultDataUploadedNoData() {

    }

    /**
     * A failed answer upload still proceeds to result details, so the rest of the data is
     * attempted.
     */
    @Override
    public void onResultDataUploadFailed() {
        uploadPractResultDetails();
    }

    /**
     * A failed detail upload still shows the success dialog; the data was already saved in the
     * database before any upload started.
     */
    @Override
    public void onResultDetailsUploadFailed() {
        showSuccess();
    }


}
