/*
 * Lets the user take attendance for a request code chosen in a spinner and attach up to five
 * attendance photos. Choosing a code loads its students from DatabaseHelper into al_students,
 * builds one checkbox row per student, and recounts present and absent from those rows. Photos are
 * kept in al_attend_photobean as encoded strings. Tapping a photo slot stores its index in
 * temp_position and its view in imageViewSet, then opens a bottom sheet. The camera or gallery
 * choice there starts an activity, and onActivityResult writes the result into that slot before
 * rebuilding the photo rows.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterReqCode;
import ezee.abhinav.bean.AttendPhotoBean;
import ezee.abhinav.bean.AttendanceType;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialogIndex;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;

import java.util.ArrayList;

public class MarkAttendance extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, BottomSheetDialogIndex.BottomSheetListener {
    DatabaseHelper db;
    Button btn_save_attendance;
    LinearLayout layout_studentList, layout_photoList, layout_addPhoto, linear_add;
    Spinner spinner_requestId;
    ImageView imgv_more, imgv_more_photos;
    TextView txtv_present_cnt, txtv_absent_cnt, txtv_batchId, txtv_centerCode, txtv_date, txtv_type;
    /**
     * One entry per photo slot. After onCreate it holds at least one entry, and onClick keeps it
     * at five at most.
     */
    ArrayList<AttendPhotoBean> al_attend_photobean = null;
    ArrayList<RequestCode> al_reqCodeDtls;
    ArrayList<StudentDtls> al_students;
    RegBean regBean;
    AttendanceType att_type;
    String req_code;
    /**
     * Both counts are rebuilt from scratch by setPresentAbsentCnt each time it runs.
     */
    int present_cnt = 0, absent_cnt = 0;
    /**
     * These flags record which section is expanded, so the arrow toggles in onClick know whether
     * to open or close it. list_open starts true; photos_open starts false and becomes true when
     * onCreate calls openPhotosList.
     */
    boolean list_open = true;
    boolean photos_open = false;
    /**
     * Index into al_attend_photobean and the ImageView of the slot last tapped. onActivityResult
     * writes the returned image there, so both must be set before the bottom sheet starts a camera
     * or gallery request.
     */
    int temp_position = 0;
    ImageView imageViewSet;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_attendance);
        addActionBar();
        initUI();

        // If the extra is missing, att_type is null and the NullPointerException is swallowed, so
        // the date and type labels keep their layout text.
        try {
            Intent intent = getIntent();
            att_type = (AttendanceType) intent.getSerializableExtra("attendance_type");
            txtv_date.setText(att_type.getDate());
            txtv_type.setText(att_type.getType());
        } catch (Exception e) {

        }

        // Expands the photo section and simulates a tap on the add button. That tap goes through
        // onClick and creates the first empty slot, so the screen opens showing "Attendance Photo
        // 1".
        openPhotosList();
        linear_add.performClick();
    }

    public void addActionBar() {
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // caught and logged so onCreate continues.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.mark_attendance));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            Log.i("Error=>", "" + e);
        }
    }

    public void initUI() {
        db = new DatabaseHelper(this);
        regBean = db.getRegistrationDetails();
        al_students = new ArrayList<>();
        al_attend_photobean = new ArrayList<>();

        layout_studentList = (LinearLayout) findViewById(R.id.layout_studentList);
        layout_photoList = (LinearLayout) findViewById(R.id.layout_photoList);
        layout_addPhoto = (LinearLayout) findViewById(R.id.layout_addPhoto);
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        linear_add.setOnClickListener(this);

        txtv_present_cnt = (TextView) findViewById(R.id.txtv_present_cnt);
        txtv_absent_cnt = (TextView) findViewById(R.id.txtv_absent_cnt);
        txtv_batchId = (TextView) findViewById(R.id.txtv_batchId);
        txtv_centerCode = (TextView) findViewById(R.id.txtv_centerCode);
        txtv_date = (TextView) findViewById(R.id.txtv_date);
        txtv_type = (TextView) findViewById(R.id.txtv_type);
        imgv_more = (ImageView) findViewById(R.id.imgv_more);
        imgv_more_photos = (ImageView) findViewById(R.id.imgv_more_photos);
        spinner_requestId = (Spinner) findViewById(R.id.spinner_requestId);
        spinner_requestId.setOnItemSelectedListener(this);

        btn_save_attendance = (Button) findViewById(R.id.btn_save_attendance);
        btn_save_attendance.setOnClickListener(this);

        // Request codes are loaded for the registered user's mobile number. With none, the spinner
        // gets no adapter and stays empty.
        al_reqCodeDtls = db.getAllRequestCodeDetails(regBean.getUser_mobile_no());
        if (al_reqCodeDtls.size() > 0) {
            AdapterReqCode adapterReqCode = new AdapterReqCode(this, al_reqCodeDtls);
            spinner_requestId.setAdapter(adapterReqCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in addActionBar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setUpStudentList() {
        // With an empty student list, get(0) throws. The batch and center labels then
        // show "--" again.
        try {
            txtv_batchId.setText(al_students.get(0).getBatchCode());
            txtv_centerCode.setText(al_students.get(0).getCenterCode());
        } catch (Exception e) {
            txtv_batchId.setText("--");
            txtv_centerCode.setText("--");
        }
        // Old rows are removed first so that child i of layout_studentList always belongs to
        // al_students.get(i), the index pairing setPresentAbsentCnt relies on.
        layout_studentList.removeAllViews();
        for (int i = 0; i < al_students.size(); i++) {

            View v2 = MarkAttendance.this.getLayoutInflater().inflate(R.layout.item_student_attendance_list, null);
            TextView txtv_studentName = (TextView) v2.findViewById(R.id.txtv_studentName);
            final CheckBox chbx_markpresent = (CheckBox) v2.findViewById(R.id.chbx_markpresent);

            txtv_studentName.setText(al_students.get(i).getFirstName() + " " + al_students.get(i).getLastName());

            // Each toggle relabels its own checkbox as present in green or absent in red, then
            // recounts every row so the totals follow each tap.
            chbx_markpresent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        chbx_markpresent.setText(getResources().getString(R.string.present));
                        chbx_markpresent.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        chbx_markpresent.setText(getResources().getString(R.string.absent));
                        chbx_markpresent.setTextColor(getResources().getColor(R.color.red));
                    }
                    setPresentAbsentCnt();
                }
            });
            layout_studentList.addView(v2);
        }
    }

    private void setUpAttendanceUI() {
        // Rebuilds every slot from al_attend_photobean, so labels and indexes renumber after a
        // removal. For example, removing slot 2 of 3 turns the old slot 3 into "Attendance Photo
        // 2".
        layout_photoList.removeAllViews();
        int z = 0;
        while (z < al_attend_photobean.size()) {
            View v = LayoutInflater.from(this).inflate(R.layout.add_image, layout_photoList, false);
            final TextView txtv_img_one = (TextView) v.findViewById(R.id.txtv_img_one);
            final ImageView imgv_attend_pic = (ImageView) v.findViewById(R.id.imgv_attend_pic);
            final ImageView removeView = (ImageView) v.findViewById(R.id.imgv_remove);
            // Final copy for the listeners; each listener keeps the index its view had when this
            // rebuild ran.
            final int position = z;
            txtv_img_one.setText(Utilities.getSpannedText("Attendance Photo " + (z + 1) + " *"));
            // Slots without an attached photo keep the layout's placeholder image.
            if (al_attend_photobean.get(z).isIsphotoAttach()) {
                imgv_attend_pic.setImageBitmap(Utilities.StringToBitMap(al_attend_photobean.get(z).getImage()));
            }
            imgv_attend_pic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    temp_position = position;
                    imageViewSet = imgv_attend_pic;
                    BottomSheetDialogIndex bottomSheetDialog = new BottomSheetDialogIndex();
                    bottomSheetDialog.show(getSupportFragmentManager(), "BOTTOM_SHEET");
                }
            });
            removeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The last remaining slot cannot be removed, so at least one slot always
                    // stays. Otherwise the entry is removed and the views rebuilt, so the captured
                    // positions line up again.
                    if (al_attend_photobean.size() > 1) {
                        al_attend_photobean.remove(position);
                        setUpAttendanceUI();
                        return;
                    }
                    Toast.makeText(MarkAttendance.this, MarkAttendance.this.getResources().getString(R.string.can_not_remove), Toast.LENGTH_SHORT).show();
                }
            });
            layout_photoList.addView(v);
            z++;
        }
    }

    public void setPresentAbsentCnt() {
        // The counts are rebuilt from the checkbox states. With 3 students and 2 boxes checked,
        // the labels read 2 and 1; with no students, both read 0.
        present_cnt = 0;
        absent_cnt = 0;
        for (int i = 0; i < al_students.size(); i++) {
            View v = layout_studentList.getChildAt(i);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.chbx_markpresent);
            if (checkBox.isChecked()) {
                present_cnt++;
            } else {
                absent_cnt++;
            }
        }

        txtv_present_cnt.setText("" + present_cnt);
        txtv_absent_cnt.setText("" + absent_cnt);
    }

    public void openStudentList() {
        layout_studentList.setVisibility(View.VISIBLE);
        list_open = true;
        imgv_more.setImageResource(R.drawable.ic_arrow_up_black_24dp);
    }

    public void closeStudentList() {
        layout_studentList.setVisibility(View.GONE);
        list_open = false;
        imgv_more.setImageResource(R.drawable.ic_arrow_down_black_24dp);
    }

    public void openPhotosList() {
        layout_addPhoto.setVisibility(View.VISIBLE);
        photos_open = true;
        imgv_more_photos.setImageResource(R.drawable.ic_arrow_up_black_24dp);
    }

    public void closePhotosList() {
        layout_addPhoto.setVisibility(View.GONE);
        photos_open = false;
        imgv_more_photos.setImageResource(R.drawable.ic_arrow_down_black_24dp);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the request code at the spinner's current position, loads that code's students
        // and rebuilds the rows. The recount that follows is needed because setUpStudentList does
        // not count.
        int ind = spinner_requestId.getSelectedItemPosition();
        req_code = al_reqCodeDtls.get(ind).getRequest_code();
        al_students = db.getStudentDetails(req_code);
        setUpStudentList();
        setPresentAbsentCnt();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_add) {
            // The size is checked before adding, so at most five slots exist. A new slot starts
            // with an empty image and no attachment flag.
            if (al_attend_photobean.size() < 5) {
                AttendPhotoBean attPhoto = new AttendPhotoBean("", false);
                al_attend_photobean.add(attPhoto);
                setUpAttendanceUI();
            } else {
                Toast.makeText(MarkAttendance.this, getResources().getString(R.string.can_not_add_more), Toast.LENGTH_SHORT).show();
            }
        }

        // Each block tests the clicked id on its own. The two arrow ids toggle their section
        // between open and closed using list_open and photos_open.
        if (v.getId() == R.id.imgv_more) {
            if (list_open) {
                closeStudentList();
            } else {
                openStudentList();
            }
        }

        if (v.getId() == R.id.imgv_more_photos) {
            if (photos_open) {
                closePhotosList();
            } else {
                openPhotosList();
            }
        }

        // The save button shows a message popup with the attendance-saved text.
        if (v.getId() == R.id.btn_save_attendance) {
            MyDialogPopup myDialogPopup = new MyDialogPopup(this, getResources().getString(R.string.message), getResources().getString(R.string.attendance_saved));
            myDialogPopup.showPopUp();
        }
    }

    /**
     * Bottom sheet callback. REQUEST_IMAGE_CAPTURE (camera) and REQUEST_IMAGE_PICK (gallery) are
     * matched again in onActivityResult.
     */
    @Override
    public void onButtonClicked(int id) {
        // On Android 6.0 and later without camera permission, this call only requests the
        // permission and starts no capture. Below 6.0 the permission is granted at install, so the
        // camera intent starts directly.
        if (id == R.id.imgv_camera) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    grantPermission();
                } else {
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
                }
            } else {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
            }
        }

        if (id == R.id.imgv_gallery) {
            // The chooser offers ACTION_GET_CONTENT for any image provider and adds the media
            // store ACTION_PICK as an extra option. Whichever the user picks reports back under
            // REQUEST_IMAGE_PICK.
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            Intent my_intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            my_intent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(photoPickerIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{my_intent});
            startActivityForResult(chooserIntent, OtherConstants.REQUEST_IMAGE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // With no output URI given, the camera app returns a small bitmap in the "data"
                // extra. It is encoded into the slot at temp_position, and the rebuild then
                // redraws every slot from the stored strings.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                imageViewSet.setImageBitmap(photo);
                imageViewSet.setScaleType(ImageView.ScaleType.FIT_CENTER);
                AttendPhotoBean attPhoto = al_attend_photobean.get(temp_position);
                attPhoto.setImage(Utilities.BitmapToString(photo));
                attPhoto.setIsphotoAttach(true);
                setUpAttendanceUI();
            }
        } else {
            if (requestCode == OtherConstants.REQUEST_IMAGE_PICK) {
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Uri selectedImage = data.getData();

                        // The full-size bitmap is read through the content resolver. Large images
                        // can exhaust memory, and OutOfMemoryError is caught separately because it
                        // is an Error, not an Exception.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        int previewSize = 60;
                        // the small preview is shown, the full picture is stored
                        Bitmap resizedBitmap = getResizedBitmap(bitmap, previewSize);
                        imageViewSet.setImageBitmap(resizedBitmap);
                        imageViewSet.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        AttendPhotoBean attPhoto = al_attend_photobean.get(temp_position);
                        attPhoto.setImage(Utilities.BitmapToString(bitmap));
                        attPhoto.setIsphotoAttach(true);
                        setUpAttendanceUI();
                    } catch (Exception e) {
                        Toast.makeText(MarkAttendance.this, "error " + e, Toast.LENGTH_SHORT).show();
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(MarkAttendance.this, "error " + e, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Request code MY_PERMISSIONS_REQUEST identifies this permission request.
     */
    public void grantPermission() {
        ArrayList<String> permisonNeeded = new ArrayList<>();
        // The list holds only permissions still denied, so requestPermissions is skipped when
        // nothing is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permisonNeeded.add(Manifest.permission.CAMERA);
        }
        if (!permisonNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permisonNeeded.toArray(new String[permisonNeeded.size()]), OtherConstants.MY_PERMISSIONS_REQUEST);
        }
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        // Float division keeps the ratio fractional. A 120x80 image gives 1.5 and becomes 60x40; a
        // portrait 80x120 gives about 0.667 and becomes 40x60; a square image takes the else
        // branch and becomes 60x60.
        float aspectRatio = bm.getWidth() /
                (float) bm.getHeight();
        int width = newWidth;
        int height;
        // the longer side gets newWidth, the other keeps the aspect ratio
        if (aspectRatio > 1) {
            height = (int) (newWidth / aspectRatio);
        } else {
            height = newWidth;
            width = (int) (newWidth * aspectRatio);
        }
        return Bitmap.createScaledBitmap(
                bm, width, height, true);
    }

}
