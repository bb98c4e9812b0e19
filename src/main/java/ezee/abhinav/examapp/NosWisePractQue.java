/*
 * Runs the practical part of an exam for one student, showing one page of questions per NOS id and
 * letting the assessor enter observation and viva marks, remarks and answer photos. onCreate loads
 * the distinct NOS ids and codes for the student's download request, and current_page indexes both
 * lists. getQuestionsForNosId rebuilds the rows for the current page. Next and Finish call
 * validate and saveQuesResultData, and Finish also needs a recorded video. Row i of
 * layout_questions always matches al_pract_ques index i. A repeating alarm and the GetLocationExam
 * service run from onCreate until the assessor finishes or confirms going back.
 */
package ezee.abhinav.examapp;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.FilePath;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.service.GetLocationExam;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the click listener for the Prev, Next and Finish buttons. Camera and video results
 * come back through onActivityResult.
 */
public class NosWisePractQue extends AppCompatActivity implements View.OnClickListener{

    /**
     * Read from the "student_object" extra in onCreate. Its download request id and server id are
     * the keys for every database query and save below.
     */
    StudentDtls stud_dtls=null;
    /**
     * Loaded in initUI. record_video puts its mobile number into the video file name.
     */
    RegBean reg_dtls=null;
    DatabaseHelper db;
    /**
     * Questions of the current page, replaced on each page change. validate, calculateMarks and
     * onActivityResult find each question's row with layout_questions.getChildAt(i), so this order
     * must match the order in which the rows were added.
     */
    ArrayList<PracticalQues> al_pract_ques=null;

    /**
     * Strings written into the result header by saveQuesResultData. getLatLong refreshes them
     * before each save, and "0.0" is used when GPS reading throws.
     */
    String Lat="0.0";
    String Long="0.0";

    TextView txtv_name, txtv_nosCode, txtv_nos_label, txtv_obs_obt_marks, txtv_viva_obt_marks, txtv_toalObs_marks, txtv_toalViva_marks;
    LinearLayout layout_questions;
    ScrollView scroll_bar;
    Button btn_prev, btn_next, btn_finish_test;

    /**
     * Two parallel lists filled by separate queries on the same request id. Position k in one must
     * describe the same NOS as position k in the other.
     */
    ArrayList<String> al_nosIds, al_nosCodes;

    /**
     * Created in onCreate. Cancelled and stopped only on the two exit paths: proceeding from
     * showMessagePopup or confirming showAlert.
     */
    Intent service;
    PendingIntent pintent;
    AlarmManager alarm;
    /**
     * Zero-based index into al_nosIds and al_nosCodes.
     */
    int current_page=0;

    /**
     * Reset to zero for each page in setNosWiseQuestions, then summed from each question's maximum
     * marks.
     */
    int tot_out_of_marks_obs=0;
    int tot_out_of_marks_viva=0;

    int tot_obt_marks_obs=0;
    int tot_obt_marks_viva=0;

    /**
     * Becomes true once the assessor accepts the previous-page warning. After that, Prev moves
     * back without asking again for the rest of the activity's life.
     */
    boolean previousStatus=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nos_wise_pract_que);
        // If the extra is missing, the cast gives null and the name line below throws a
        // NullPointerException.
        stud_dtls=(StudentDtls)getIntent().getSerializableExtra("student_object");
        addActionBar();
        // Must run before the name line and the queries, because it creates db and looks up the
        // text views.
        initUI();
        txtv_name.setText(stud_dtls.getFirstName()+" "+stud_dtls.getLastName());

        // Opens the first page at once. If the request has no NOS ids, get(0) throws
        // IndexOutOfBoundsException.
        al_nosIds=db.getDistinctNosIdForQuestions(stud_dtls.getDownload_req_id());
        al_nosCodes=db.getDistinctNosCodeForQuestions(stud_dtls.getDownload_req_id());
        getQuestionsForNosId(al_nosIds.get(current_page), al_nosCodes.get(current_page));

        // Location service repeats every 5 minutes while the exam is open
        Calendar cal = Calendar.getInstance();
        service = new Intent(getBaseContext(), GetLocationExam.class);
        pintent = PendingIntent.getService(this, 0, service, 0);
        alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The first trigger time is now, so the alarm fires immediately in addition to the direct
        // startService call below. The PendingIntent uses request code 0 and no flags.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (10 * 30000), pintent);
        startService(service);
    }

    /**
     * Any exception is swallowed, for example when getSupportActionBar returns null. The screen
     * then simply shows no title or up arrow.
     */
    public void addActionBar(){
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.practical_questions));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_addVideo item handled below.
        getMenuInflater().inflate(R.menu.menu_practical_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it shows the same discard confirmation as
        // the back key.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            // A VideoDetails row for this request, student and mobile number means a video already
            // exists, so the assessor is warned before recording again. Without one, recording
            // starts directly. Exceptions are only printed.
            case R.id.action_addVideo:
                try{
                    RegBean reg = db.getRegistrationDetails();
                    VideoDetails vd = db.getVideoDetailsFor(stud_dtls.getDownload_req_id(),stud_dtls.getServerId(),reg.getUser_mobile_no());
                    if(vd!=null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Warning");
                        builder.setMessage(getResources().getString(R.string.video_record_note));
                        builder.setPositiveButton("Record", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                record_video();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else{
                        record_video();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a video path under external storage and starts the camera app with duration and size
     * limits. For QP code "QP7", server id "15" and mobile "555", the file name is "P_QP7_15_555",
     * with no extension.
     */
    public void record_video(){
        String fPath = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER + File.separator + OtherConstants.VIDEOS_FOLDER;
        File sd = new File(fPath, "");
        // The result of mkdirs is not checked, so a folder that cannot be created is not reported
        // here.
        if (!sd.exists()) {
            sd.mkdirs();
        }
        String fileName = "P_"+stud_dtls.getQPCode()+"_"+stud_dtls.getServerId()+"_"+reg_dtls.getUser_mobile_no();
        String filePath = Environment.getExternalStorageDirectory() + File.separator + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER + File.separator + OtherConstants.VIDEOS_FOLDER + File.separator+fileName;
        System.out.println("FileName => "+fileName);
        System.out.println("FilePath => "+filePath);
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, OtherConstants.VIDEO_DURATION_LIMIT);
        takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, OtherConstants.VIDEO_SIZE_LIMIT);
        // Quality 0 asks the camera app for low-quality video, while 1 would ask for high quality.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // onActivityResult reads the saved path from the returned Uri, not from this value.
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        // Request code REQUEST_TAKE_VIDEO marks a video result. REQUEST_IMAGE_CAPTURE is used for
        // answer photos.
        startActivityForResult(takeVideoIntent, OtherConstants.REQUEST_TAKE_VIDEO);
    }

    /**
     * Creates the database helper and empty lists and wires the views. onCreate replaces the NOS
     * lists right afterwards with the query results.
     */
    public void initUI(){
        db=new DatabaseHelper(this);
        reg_dtls=db.getRegistrationDetails();
        al_pract_ques=new ArrayList<PracticalQues>();
        al_nosIds=new ArrayList<String>();
        al_nosCodes=new ArrayList<String>();

        txtv_name=(TextView)findViewById(R.id.txtv_name);
        txtv_nosCode=(TextView)findViewById(R.id.txtv_nosCode);
        txtv_nos_label=(TextView)findViewById(R.id.txtv_nos_label);
        txtv_obs_obt_marks=(TextView)findViewById(R.id.txtv_obs_obt_marks);
        txtv_viva_obt_marks=(TextView)findViewById(R.id.txtv_viva_obt_marks);
        txtv_toalObs_marks=(TextView)findViewById(R.id.txtv_toalObs_marks);
        txtv_toalViva_marks=(TextView)findViewById(R.id.txtv_toalViva_marks);
        layout_questions=(LinearLayout)findViewById(R.id.layout_questions);
        scroll_bar=(ScrollView)findViewById(R.id.scroll_bar);
        btn_prev=(Button)findViewById(R.id.btn_prev);
        // All three buttons share this activity's onClick, which tells them apart by view id.
        btn_prev.setOnClickListener(this);

        btn_finish_test=(Button)findViewById(R.id.btn_finish_test);
        btn_finish_test.setOnClickListener(this);

        btn_next=(Button)findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    /**
     * Shows the NOS code and its label, loads that NOS's questions, rebuilds the rows and sets the
     * buttons. With 3 NOS ids, page 0 shows only Next, page 1 shows Prev and Next, and page 2
     * shows Prev and Finish. With a single NOS id, only Finish shows.
     */
    public void getQuestionsForNosId(String nos_id, String nos_code){
        txtv_nosCode.setText(": "+nos_code);
        String nos_label=db.getNosLabelFor(nos_code);
        txtv_nos_label.setText(nos_label);

        al_pract_ques=db.getPracticalQuestionsByNos(stud_dtls.getDownload_req_id(), nos_id);
        setNosWiseQuestions(al_pract_ques);

        if(current_page==0){
            btn_prev.setVisibility(View.GONE);
        }else{
            btn_prev.setVisibility(View.VISIBLE);
        }

        if(current_page==(al_nosIds.size()-1)){
            btn_next.setVisibility(View.GONE);
            btn_finish_test.setVisibility(View.VISIBLE);
        }else{
            btn_next.setVisibility(View.VISIBLE);
            btn_finish_test.setVisibility(View.GONE);
        }

        // The rows were just rebuilt, so the view scrolls back to the first question.
        scroll_bar.smoothScrollTo(0,0);
    }

    /**
     * Clears the rows and builds one inflated row per question, adding them in list order. It
     * restores any answer already saved for this student, request, page NOS id and question. Each
     * row shows or hides its remark, photo and video sections from the question's flags and gets
     * watchers that keep the header totals current.
     */
    public void setNosWiseQuestions(final ArrayList<PracticalQues> al_ques){
        tot_obt_marks_obs=0;
        tot_obt_marks_viva=0;
        tot_out_of_marks_obs=0;
        tot_out_of_marks_viva=0;

        txtv_obs_obt_marks.setText("0");
        txtv_viva_obt_marks.setText("0");

        layout_questions.removeAllViews();
        for(int i=0;i<al_ques.size();i++){
            // Non-null when this question was saved before, for example after returning with Prev.
            // The saved marks, remark and photo are then restored below.
            PractResult pr = db.getPractQuesAnswerAvail(stud_dtls.getServerId(), stud_dtls.getDownload_req_id(), al_nosIds.get(current_page), al_ques.get(i).getQue_id());

            // Indexes al_pract_ques while the loop runs over al_ques. The only caller passes
            // al_pract_ques, so both are the same list. A maximum mark that is not an integer
            // throws NumberFormatException.
            int obs_marks=Integer.parseInt(al_pract_ques.get(i).getObs_marks());
            tot_out_of_marks_obs=tot_out_of_marks_obs+obs_marks;
            // Updated on every pass, so the label ends at the page sum. For maximum marks of 5, 10
            // and 0, it reads 15.
            txtv_toalObs_marks.setText(""+tot_out_of_marks_obs);

            int viva_marks=Integer.parseInt(al_pract_ques.get(i).getViva_marks());
            tot_out_of_marks_viva=tot_out_of_marks_viva+viva_marks;
            txtv_toalViva_marks.setText(""+tot_out_of_marks_viva);

            View layout_que = getLayoutInflater().inflate(R.layout.item_practical_question, null);
            TextView txtv_que_no = (TextView) layout_que.findViewById(R.id.txtv_que_no);
            final TextView txtv_question = (TextView) layout_que.findViewById(R.id.txtv_question);
            final TextView txtv_attach_image = (TextView) layout_que.findViewById(R.id.txtv_attach_image);

            final TextView txtv_marksOutOfObs = (TextView) layout_que.findViewById(R.id.txtv_marksOutOfObs);
            final TextView txtv_marksOutOfViva = (TextView) layout_que.findViewById(R.id.txtv_marksOutOfViva);

            final ImageView quesImage=(ImageView)layout_que.findViewById(R.id.imgv_que_photo);
            final ImageView imgv_ans_photo = (ImageView) layout_que.findViewById(R.id.imgv_ans_photo);

            final LinearLayout linear_remark = (LinearLayout)layout_que.findViewById(R.id.linearRemark);
            final LinearLayout linear_photo = (LinearLayout)layout_que.findViewById(R.id.linear_photo);
            final LinearLayout linear_video = (LinearLayout)layout_que.findViewById(R.id.linear_video);
            final LinearLayout linear_main = (LinearLayout)layout_que.findViewById(R.id.linear_main);

            final EditText ed_obs_marks = (EditText) layout_que.findViewById(R.id.edit_marksObtainedObs);
            final EditText ed_viva_marks = (EditText) layout_que.findViewById(R.id.edit_marksObtainedViva);
            final EditText ed_remarks = (EditText) layout_que.findViewById(R.id.edit_remark);

            txtv_question.setText(al_ques.get(i).getQuestion());
            txtv_que_no.setText(al_ques.get(i).getPc_code()+" : ");
            // These prefills run before the watchers are attached below, so they do not trigger
            // the watchers' parsing or error checks.
            if(pr!=null){
                ed_obs_marks.setText(pr.getObs_obtain());
                ed_viva_marks.setText(pr.getViva_obtain());
                ed_remarks.setText(pr.getRemark());
                if(pr.getAnsImage()!=null && !pr.getAnsImage().equals("")){
                    imgv_ans_photo.setImageBitmap(Utilities.StringToBitMap(pr.getAnsImage()));
                    // Marks the photo as present, so validate accepts a mandatory photo without a
                    // new capture.
                    al_pract_ques.get(i).setImage_flag(true);
                }
            }

            // Mandatory shows the remark box with "*" added to its hint, Optional shows it plain,
            // and any other value hides it.
            if (al_ques.get(i).getRemark_flag().equals(OtherConstants.Mandatory)) {
                linear_remark.setVisibility(View.VISIBLE);
                ed_remarks.setHint(Utilities.getSpannedText(ed_remarks.getHint() + "*"));
            } else if (al_ques.get(i).getRemark_flag().equals(OtherConstants.Optional)) {
                linear_remark.setVisibility(View.VISIBLE);
            } else {
                linear_remark.setVisibility(View.GONE);
            }

            // An empty base64 string hides the question image. Otherwise it is decoded with
            // Utilities.StringToBitMap.
            if(al_ques.get(i).getPractical_photo().equals("")){
                quesImage.setVisibility(View.GONE);
            }else{
                quesImage.setImageBitmap(Utilities.StringToBitMap(al_ques.get(i).getPractical_photo()));
            }

            // The branches are tested in order, so a Mandatory photo wins even when the video is
            // also Mandatory. With photo Optional and video Optional, none of the first five tests
            // match and the final else shows the photo section only.
            if (al_ques.get(i).getPhoto_flag().equals(OtherConstants.Mandatory)) {
                linear_photo.setVisibility(View.VISIBLE);
                txtv_attach_image.setText(Utilities.getSpannedText(txtv_attach_image.getText()+"*"));
                linear_video.setVisibility(View.GONE);
            } else if (al_ques.get(i).getPhoto_flag().equals(OtherConstants.Optional) && al_ques.get(i).getVideo_flag().equals(OtherConstants.NotRequired)) {
                linear_photo.setVisibility(View.VISIBLE);
                linear_video.setVisibility(View.GONE);
            } else if (al_ques.get(i).getVideo_flag().equals(OtherConstants.Mandatory)){
                linear_photo.setVisibility(View.GONE);
                linear_video.setVisibility(View.VISIBLE);
            }else if (al_ques.get(i).getVideo_flag().equals(OtherConstants.Optional) && al_ques.get(i).getPhoto_flag().equals(OtherConstants.NotRequired)) {
                linear_photo.setVisibility(View.GONE);
                linear_video.setVisibility(View.VISIBLE);
            } else if (al_ques.get(i).getVideo_flag().equals(OtherConstants.NotRequired) && al_ques.get(i).getPhoto_flag().equals(OtherConstants.NotRequired)) {
                // When neither photo nor video is needed, the whole attachment area is hidden.
                linear_main.setVisibility(View.GONE);
                linear_video.setVisibility(View.GONE);
                linear_photo.setVisibility(View.GONE);
            } else{
                linear_video.setVisibility(View.GONE);
                linear_photo.setVisibility(View.VISIBLE);
            }

            // A maximum of "0" forces the field to "0" and disables it. This lets validate's
            // empty-field check pass for parts that carry no marks.
            if (al_ques.get(i).getObs_marks().equals("0")) {
                txtv_marksOutOfObs.setText(al_ques.get(i).getObs_marks());
                ed_obs_marks.setText("0");
                ed_obs_marks.setEnabled(false);
            } else {
                txtv_marksOutOfObs.setText(al_ques.get(i).getObs_marks());
                ed_obs_marks.setEnabled(true);
            }

            if (al_ques.get(i).getViva_marks().equals("0")) {
                txtv_marksOutOfViva.setText(al_ques.get(i).getViva_marks());
                ed_viva_marks.setText("0");
                ed_viva_marks.setEnabled(false);
            } else {
                txtv_marksOutOfViva.setText(al_ques.get(i).getViva_marks());
                ed_viva_marks.setEnabled(true);
            }

            // Each row's maxima are captured here for its watchers' over-limit checks.
            final int outofobs = Integer.parseInt(txtv_marksOutOfObs.getText().toString().trim());
            final int outofviva = Integer.parseInt(txtv_marksOutOfViva.getText().toString().trim());

            // Clears the error before every edit. On a change, a leading "." empties the field,
            // and the change caused by that is skipped by the length test. Any other text is
            // parsed, the header is recomputed, and an error is set above the maximum. With a
            // maximum of 10, typing "12" sets the error at the second digit.
            ed_viva_marks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    ed_viva_marks.setError(null);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() > 0) {
                        if (s.charAt(0) == '.') {
                            ed_viva_marks.setText("");
                        } else {
                            double currentmarksviva = Double.parseDouble(s.toString());
                            tot_obt_marks_viva = (int)(tot_obt_marks_viva+ currentmarksviva);
                            // The header total comes from setMarks summing every row's field.
                            // Fields of 4, 2.5 and empty show 6.5.
                            setMarks(al_ques);
                            if (currentmarksviva > outofviva) {
                                ed_viva_marks.setError(getResources().getString(R.string.invalid_marks));
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Does the same for the observation field as the viva watcher does, checking against
            // this row's observation maximum.
            ed_obs_marks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    ed_obs_marks.setError(null);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() > 0) {
                        if (s.charAt(0) == '.') {
                            ed_obs_marks.setText("");
                        } else {
                            double currentmarksobs = Double.parseDouble(s.toString());
                            tot_obt_marks_obs = (int) (tot_obt_marks_obs + currentmarksobs);
                            setMarks(al_ques);
                            if (currentmarksobs > outofobs) {
                                ed_obs_marks.setError(getResources().getString(R.string.invalid_marks));
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Clears the mandatory-remark error set by validate as soon as the assessor types.
            ed_remarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ed_remarks.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
            // Copies the loop index, because the click listener needs a final value to capture.
            final int finalI = i;
            try{
                quesImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(NosWisePractQue.this, ImageZoomActivity.class);
                        // Passes the question photo's base64 string, read at click time, to
                        // ImageZoomActivity.
                        i.putExtra(OtherConstants.imageBase64, al_pract_ques.get(finalI).getPractical_photo());
                        startActivity(i);
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }

            final int finalI1 = i;
            imgv_ans_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers which row the camera result belongs to. Only one pending capture
                    // is tracked, and onActivityResult uses it for REQUEST_IMAGE_CAPTURE.
                    imgv_to_attach=imgv_ans_photo;
                    temp_pos=finalI1;
                    // No EXTRA_OUTPUT is given, so the camera app returns a small bitmap in the
                    // "data" extra, which onActivityResult shows.
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, OtherConstants.REQUEST_IMAGE_CAPTURE);
                    // Clears the missing-photo error as soon as a capture starts.
                    txtv_attach_image.setError(null);
                }
            });

            // The row's child position now equals i, which getChildAt(i) relies on later.
            layout_questions.addView(layout_que);
        }

        // Shows the totals of the prefilled marks, since the watchers did not run for them.
        setMarks(al_ques);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_prev){
            // The first Prev press asks for confirmation through showPreviousAlert. Going back
            // neither validates nor saves the current page.
            if(previousStatus){
                if(current_page>0){
                    current_page=current_page-1;
                    getQuestionsForNosId(al_nosIds.get(current_page), al_nosCodes.get(current_page));
                }
            }else{
                showPreviousAlert();
            }
        }

        // Finishing needs a saved video row for this request, student and mobile number. Only then
        // does it validate, save this page and show the final confirmation. Validation failures
        // here show only the field errors, with no toast.
        if(v.getId()==R.id.btn_finish_test){
            RegBean reg = db.getRegistrationDetails();
            VideoDetails vd = db.getVideoDetailsFor(stud_dtls.getDownload_req_id(),stud_dtls.getServerId(),reg.getUser_mobile_no());
            if(vd!=null){
                if(validate()){
                    saveQuesResultData();
                    showMessagePopup();
                }
            }else{
                Toast.makeText(this,"Please Add Video", Toast.LENGTH_SHORT).show();
            }
        }

        if(v.getId()==R.id.btn_next){
            // The page is saved only when it validates. current_page advances only when it is not
            // already the last index.
            if(validate()){
                saveQuesResultData();
                if(current_page<(al_nosIds.size()-1)){
                    current_page=current_page+1;
                    getQuestionsForNosId(al_nosIds.get(current_page), al_nosCodes.get(current_page));
                }
            }else{
                Toast.makeText(this,""+getResources().getString(R.string.validate_msg),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The thumbnail bitmap from the camera's "data" extra.
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            imgv_to_attach.setImageBitmap(bmp);
            imgv_to_attach.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // temp_pos was set by the row's click listener. The flag lets validate and
            // calculateMarks treat the photo as present.
            al_pract_ques.get(temp_pos).setImage_flag(true);
        }

        if(requestCode==OtherConstants.REQUEST_TAKE_VIDEO && resultCode==RESULT_OK){
            // FilePath.getPath resolves the returned Uri. A leading "/" is removed, so
            // "/storage/v.mp4" becomes "storage/v.mp4". A null path leaves path as "".
            String filePath=FilePath.getPath(this,data.getData());
            String path="";
            if(filePath!=null){
                if(filePath.charAt(0)=='/'){
                    path=filePath.substring(1,filePath.length());
                }else{
                    path=filePath;
                }
            }

            if(stud_dtls!=null){
                String imei="";
                RegBean reg = db.getRegistrationDetails();
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE the method returns here, and no video row is written.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                try{
                    // An exception from getDeviceId leaves the IMEI as an empty string.
                    imei = telephonyManager.getDeviceId();
                }catch (Exception e){
                    imei="";
                }
                String latlong="";
                // Adds the location only when fine location is granted, as latitude and longitude
                // joined by "#", for example "18.5#73.8". Otherwise it is empty.
                if (canAccessLocation()) {
                    GPSTracker gps=new GPSTracker(this);
                    latlong = gps.getLatitude()+"#"+gps.getLongitude();
                }else{
                    latlong="";
                }

                ArrayList<VideoDetails> al_vd = new ArrayList<VideoDetails>();
                al_vd.clear();

                String user_mobile_no = reg.getUser_mobile_no();

                // Takes the request id from the first question of the current page, so that page
                // must have at least one question.
                VideoDetails vd = new VideoDetails(stud_dtls.getServerId(),"", al_pract_ques.get(0).getDownload_req_id(), user_mobile_no,imei,latlong,path);
                vd.setIs_server_updated("0");
                vd.setServer_id("0");
                al_vd.add(vd);

                // Deletes any earlier row for the same request, student and mobile number before
                // saving, so re-recording replaces the old entry. The toast appears only for a
                // positive insert id.
                db.deleteVideoFor(al_vd.get(0).getRequest_code(),al_vd.get(0).getExamee_id(),reg.getUser_mobile_no());
                long id = db.saveVideoDetailsToLocalDB(al_vd);
                if (id > 0) {
                    Toast.makeText(this, "Video recorded", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private boolean canAccessLocation() {
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Below Android M, permissions are granted at install time, so this returns true.
     */
    private boolean hasPermission(String perm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (PackageManager.PERMISSION_GRANTED == checkSelfPermission(perm));
        }
        return true;
    }

    /**
     * Checks every row of the page. An empty observation or viva field sets focus and returns
     * false at once. Marks above the maximum, a missing mandatory remark or a missing mandatory
     * photo set an error but let the loop go on, so all such errors show together. With an
     * observation maximum of 5, an entry of 5.5 fails.
     */
    public boolean validate(){
        boolean flg=true;
        for(int i=0;i<al_pract_ques.size();i++) {
            View layout_que = layout_questions.getChildAt(i);

            EditText ed_obs_marks = (EditText) layout_que.findViewById(R.id.edit_marksObtainedObs);
            TextView txtv_marksOutOfObs = (TextView) layout_que.findViewById(R.id.txtv_marksOutOfObs);
            TextView txtv_attach_image = (TextView) layout_que.findViewById(R.id.txtv_attach_image);

            EditText ed_viva_marks = (EditText) layout_que.findViewById(R.id.edit_marksObtainedViva);
            TextView txtv_marksOutOfViva = (TextView) layout_que.findViewById(R.id.txtv_marksOutOfViva);

            EditText ed_remarks = (EditText) layout_que.findViewById(R.id.edit_remark);
            ImageView imgv_ans_photo = (ImageView) layout_que.findViewById(R.id.imgv_ans_photo);

            int obs = Integer.parseInt(txtv_marksOutOfObs.getText().toString().trim());
            tot_out_of_marks_obs = tot_out_of_marks_obs +obs;
            if (ed_obs_marks.getText().toString().trim().equals("")) {
                ed_obs_marks.setError(getResources().getString(R.string.marks_obtained));
                ed_obs_marks.requestFocus();
                return false;
            } else {
                double currentmarksobs = Double.parseDouble(ed_obs_marks.getText().toString().trim());
                if (currentmarksobs > obs) {
                    ed_obs_marks.setError(getResources().getString(R.string.invalid_marks));
                    flg = false;
                }
            }

            int viva = Integer.parseInt(txtv_marksOutOfViva.getText().toString().trim());
            tot_out_of_marks_viva = tot_out_of_marks_viva +viva;
            if (ed_viva_marks.getText().toString().trim().equals("")) {
                ed_viva_marks.setError(getResources().getString(R.string.marks_obtained));
                ed_viva_marks.requestFocus();
                return false;
            } else {
                double currentmarksviva = Double.parseDouble(ed_viva_marks.getText().toString().trim());
                if (currentmarksviva > viva) {
                    ed_viva_marks.setError(getResources().getString(R.string.invalid_marks));
                    flg = false;
                }
            }

            // The remark is compared without trimming, so a remark made only of spaces passes.
            if (al_pract_ques.get(i).getRemark_flag().equals(OtherConstants.Mandatory) && ed_remarks.getText().toString().equals("")) {
                ed_remarks.setError(getResources().getString(R.string.remarks_enter));
                ed_remarks.requestFocus();
                flg = false;
            }

            // image_flag is set either when restoring a saved photo in setNosWiseQuestions or
            // after a capture in onActivityResult.
            if (al_pract_ques.get(i).getPhoto_flag().equals(OtherConstants.Mandatory) && al_pract_ques.get(i).isImage_flag()==false) {
                txtv_attach_image.setError(getResources().getString(R.string.select_image));
                txtv_attach_image.requestFocus();
                flg = false;
            }
        }
        return flg;
    }

    /**
     * Refreshes Lat and Long, then creates or updates the result header keyed by server id,
     * Aadhaar number and request id. It then writes one PractResult per question of the current
     * page.
     */
    public void saveQuesResultData(){
        getLatLong();
        String cDate = getTodayDate();

        ContentValues cv = new ContentValues();
        cv.put("assessor_no",stud_dtls.getAssessorMobileNo());
        cv.put("created_by",db.getRegistrationDetails().getUser_mobile_no());
        cv.put("exam_date",stud_dtls.getExamDate());
        cv.put("created_date",cDate);
        cv.put("lat",Lat);
        cv.put("long",Long);
        db.createOrUpdateResultDetails(cv, stud_dtls.getServerId(), stud_dtls.getAadharCardNo(), stud_dtls.getDownload_req_id());

        ArrayList<PractResult> al_pr = calculateMarks();
        db.createOrUpdatePractResultNosWise(stud_dtls.getServerId(), stud_dtls.getDownload_req_id(), al_pr);
    }

    /**
     * Any exception falls back to "0.0" for both values.
     */
    private void getLatLong() {
        try{
            GPSTracker gps=new GPSTracker(this);
            Lat=String.valueOf(gps.getLatitude()).trim();
            Long=String.valueOf(gps.getLongitude()).trim();
        }catch(Exception e){
            Lat="0.0";
            Long="0.0";
            Log.i("GPS=>","not fethced lat long");
        }
    }

    /**
     * Calendar.MONTH is zero-based, so index 2 becomes 3. Values are not zero-padded, which gives
     * strings such as "Y-3-5".
     */
    private String getTodayDate(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int currentmonth = cal.get(Calendar.MONTH);
        int month = currentmonth + 1;
        int day = cal.get(Calendar.DATE);
        return year + "-" + month + "-" + day;
    }

    /**
     * Shown after a successful final save. Proceed stops location tracking, opens
     * CapturePhotoActivity for the end photo and closes this screen. Cancel keeps the assessor on
     * the page, with the data already saved.
     */
    public void showMessagePopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NosWisePractQue.this);
        builder.setTitle(R.string.message);
        builder.setMessage(R.string.can_not_edit_later);
        builder.setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                stopService(service);
                alarm.cancel(pintent);
                Intent endphoto = new Intent(NosWisePractQue.this, CapturePhotoActivity.class);
                endphoto.putExtra("student_object", stud_dtls);
                endphoto.putExtra("photo_type", "end_photo");
                endphoto.putExtra("exam_type", "exam_type_practicle");
                startActivity(endphoto);
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds results from the current rows using their untrimmed text. The answer photo is left
     * empty when the photo is NotRequired. It is always encoded when Mandatory, which validate has
     * already required, and encoded for Optional only when image_flag is set. The video field is
     * always empty.
     */
    private ArrayList<PractResult> calculateMarks(){
        ArrayList<PractResult> al_practRes = new ArrayList<PractResult>();
        for(int i=0;i<al_pract_ques.size();i++) {
            View layout_que = layout_questions.getChildAt(i);
            EditText ed_obs = (EditText) layout_que.findViewById(R.id.edit_marksObtainedObs);
            EditText ed_viva = (EditText) layout_que.findViewById(R.id.edit_marksObtainedViva);
            EditText ed_remark = (EditText) layout_que.findViewById(R.id.edit_remark);
            TextView txt_obs = (TextView) layout_que.findViewById(R.id.txtv_marksOutOfObs);

            String obs_obtain = ed_obs.getText().toString();
            String viva_obtain = ed_viva.getText().toString();
            String remark = ed_remark.getText().toString();

            ImageView imgv_ans_photo = (ImageView) layout_que.findViewById(R.id.imgv_ans_photo);
            String ans_image="";

            if(al_pract_ques.get(i).getPhoto_flag().equals(OtherConstants.NotRequired)){
                ans_image="";
            }else{
                if(al_pract_ques.get(i).getPhoto_flag().equals(OtherConstants.Mandatory)){
                    // Relies on the ImageView holding the captured or restored bitmap, which
                    // validate guarantees for Mandatory photos.
                    Bitmap myBitmap = ((BitmapDrawable)imgv_ans_photo.getDrawable()).getBitmap();
                    ans_image = Utilities.BitmapToString(myBitmap);
                }else{
                    if(al_pract_ques.get(i).isImage_flag()){
                        Bitmap myBitmap = ((BitmapDrawable)imgv_ans_photo.getDrawable()).getBitmap();
                        ans_image = Utilities.BitmapToString(myBitmap);
                    }else{
                        ans_image = "";
                    }
                }
            }
            String ans_video="";

            // Copies each question's maximum marks and identifiers from al_pract_ques alongside
            // the entered values.
            PractResult pracRes = new PractResult();
            pracRes.setQes_id(al_pract_ques.get(i).getQue_id());
            pracRes.setObs_total(al_pract_ques.get(i).getObs_marks());
            pracRes.setViva_total(al_pract_ques.get(i).getViva_marks());
            pracRes.setObs_obtain(obs_obtain);
            pracRes.setViva_obtain(viva_obtain);
            pracRes.setQuestion(al_pract_ques.get(i).getQuestion());
            pracRes.setNos_id(al_pract_ques.get(i).getNos_id());
            pracRes.setPcId(al_pract_ques.get(i).getPc_id());
            pracRes.setPcCode(al_pract_ques.get(i).getPc_code());
            pracRes.setPcName(al_pract_ques.get(i).getPc_name());
            pracRes.setRemark(remark);
            pracRes.setAnsImage(ans_image);
            pracRes.setAnsvideo(ans_video);
            al_practRes.add(pracRes);
        }
        return al_practRes;
    }

    @Override
    public void onBackPressed() {
        // Every back action, including the up arrow, goes through the discard confirmation.
        showAlert();
    }

    /**
     * OK stops location tracking, deletes the practical result data for this request and student,
     * and closes the screen. The dialog is not cancelable, so the assessor must choose a button.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setMessage(getResources().getString(R.string.que_back_press));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                stopService(service);
                alarm.cancel(pintent);
                db.deletePracticalResultData(stud_dtls.getDownload_req_id(),stud_dtls.getServerId());
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Set together by the answer-photo click listener. Both are unset until a photo row is tapped,
     * and only the most recent tap is kept.
     */
    ImageView imgv_to_attach;
    int temp_pos;

    /**
     * Adds up the parsed values of every non-empty observation and viva field on the page. The
     * results show as doubles, for example "15.0" or "6.5".
     */
    private void setMarks(ArrayList<PracticalQues> al_ques) {
        double totalObsMarks=0;
        double totalVivaMarks=0;

        for (int i = 0; i < al_ques.size(); i++) {
            View layout_que = layout_questions.getChildAt(i);

            EditText ed_obs_marks = (EditText)layout_que.findViewById(R.id.edit_marksObtainedObs);
            EditText ed_viva_marks = (EditText)layout_que.findViewById(R.id.edit_marksObtainedViva);

            if(!ed_obs_marks.getText().toString().equals("")) {
                totalObsMarks = totalObsMarks + Double.parseDouble(ed_obs_marks.getText().toString());
            }

            if(!ed_viva_marks.getText().toString().equals("")) {
                totalVivaMarks = totalVivaMarks + Double.parseDouble(ed_viva_marks.getText().toString());
            }
        }
        txtv_obs_obt_marks.setText(""+totalObsMarks);
        txtv_viva_obt_marks.setText(""+totalVivaMarks);
    }

    /**
     * OK sets previousStatus and moves back one page without saving the current one. Later Prev
     * presses skip this dialog. The dialog is not cancelable.
     */
    private void showPreviousAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setMessage(getResources().getString(R.string.previous_press));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                previousStatus=true;
                if(current_page>0){
                    current_page=current_page-1;
                    getQuestionsForNosId(al_nosIds.get(current_page), al_nosCodes.get(current_page));
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }
}
