/*
 * Drives the annexure checklist screen. The user picks a request code in the spinner; the
 * questions for that code are loaded from the local database and built as one inflated row per
 * question, with a remark box, an attachment image and a yes/no choice. Save checks the rows and
 * then replaces any stored results for that code with the current answers. Upload sends every
 * stored result for the selected code and reports back through the upload callbacks. Row i of the
 * form always belongs to question i of al_que, and validation, saving and clearing all rely on
 * that.
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterReqCode;
import ezee.abhinav.bean.AnnexQue;
import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BottomSheetDialog;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.IconDialog;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_upload.UploadAnnexResult;

import java.util.ArrayList;

public class AnnexureActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, BottomSheetDialog.BottomSheetListener,UploadAnnexResult.OnAnnexResultUpload,View.OnClickListener {
    /**
     * Questions for the selected request code, in the same order as the child rows of
     * layout_annex_form; each entry's attached flag records whether its row has an image.
     */
    ArrayList<AnnexQue> al_que;
    /**
     * Request codes for the registered user; a spinner position indexes straight into this list.
     */
    ArrayList<RequestCode> al_reqCodeDtls;
    TextView txtv_note;
    LinearLayout layout_annex_form;
    Spinner spinner_requestId;
    DatabaseHelper db;
    Button btn_save,btn_upload;
    ProgressBar progress_upload;
    CheckWifi_MobileConnectClass check_connection;
    /**
     * Image view of the row whose attachment icon was last tapped; the image-picker result is
     * written into it.
     */
    ImageView imgv_to_attach;
    /**
     * Index into al_que of that same row, so the picked image can mark the right question as
     * attached.
     */
    int temp_pos=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annexure);
        addActionBar();
        initUI();
    }

    /**
     * Must run before any spinner callback, because onItemSelected and the save and upload paths
     * use db, al_reqCodeDtls and the views found here.
     */
    public void initUI()
    {
        db=new DatabaseHelper(this);
        al_reqCodeDtls=new ArrayList<>();
        check_connection=new CheckWifi_MobileConnectClass(this);

        al_que=new ArrayList<>();
        layout_annex_form=findViewById(R.id.layout_annex_form);
        txtv_note=findViewById(R.id.txtv_note);
        btn_save=findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        // Save stays hidden until setUpQuestions has built at least one question row.
        btn_save.setVisibility(View.GONE);

        btn_upload=findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(this);

        spinner_requestId=findViewById(R.id.spinner_requestId);
        spinner_requestId.setOnItemSelectedListener(this);

        progress_upload=findViewById(R.id.progress_upload);
        progress_upload.setVisibility(View.GONE);

        // Replaces the empty list made above with the request codes stored for the registered
        // user's mobile number.
        al_reqCodeDtls=db.getAllRequestCodeDetails(db.getRegistrationDetails().getUser_mobile_no());
        // With no codes the spinner gets no adapter, so no item is ever selected and the form
        // stays empty with the note showing.
        if(al_reqCodeDtls.size()>0)
        {
            AdapterReqCode adapt=new AdapterReqCode(this,al_reqCodeDtls);
            spinner_requestId.setAdapter(adapt);
        }


    }
    public void addActionBar()
    {
        try{
            getSupportActionBar().setTitle(getResources().getString(R.string.annexure));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e)
        {
            Log.i("Error=>",""+e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_annexure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the whole form from the given list: every old row is removed and one row per
     * question is inflated in list order. An empty list shows the note and hides Save instead.
     */
    public void setUpQuestions(ArrayList<AnnexQue> al_que)
    {
        if(al_que.size()>0)
        {
            txtv_note.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
            layout_annex_form.removeAllViews();

            for(int ii=0;ii<al_que.size();ii++)
            {
                View annex_ques = getLayoutInflater().inflate(R.layout.layout_annex_ques,null);
                final LinearLayout layout_question=annex_ques.findViewById(R.id.layout_question);
                final LinearLayout layout_attach=annex_ques.findViewById(R.id.layout_attach);
                TextView txtv_question=annex_ques.findViewById(R.id.txtv_question);
                TextView txtv_questionNo=annex_ques.findViewById(R.id.txtv_questionNo);
                final TextView txtv_attachment=annex_ques.findViewById(R.id.txtv_attachment);
                final ImageView imgv_attachment=annex_ques.findViewById(R.id.imgv_attachment);
                final EditText edit_remark=annex_ques.findViewById(R.id.edit_remark);

                // The flags are stored as strings; a value that is not numeric makes parseInt
                // throw and stops the form build.
                final int remark_flag=Integer.parseInt(al_que.get(ii).getFlagForRemark());
                int attach_flag=Integer.parseInt(al_que.get(ii).getFlagForAttachment());

                // Question numbers start at 1, so the third question shows as "3]".
                txtv_questionNo.setText((ii+1)+"]");
                txtv_question.setText(al_que.get(ii).getQuestion());



                // Only the compulsory and none cases change the remark box; any other flag value
                // leaves it as the layout defines it.
                switch (remark_flag)
                {
                    case OtherConstants.REMARK_COMPULSARY:
                        edit_remark.setVisibility(View.VISIBLE);
                        // A compulsory remark gets an asterisk added to its hint; validate later
                        // rejects it if left blank.
                        edit_remark.setHint(Utilities.getSpannedText(edit_remark.getHint()+"*"));
                        break;

                    case OtherConstants.REMARK_NONE:
                        edit_remark.setVisibility(View.GONE);
                        break;
                }

                // Flag 2 adds an asterisk to the attachment label and shows the attachment row,
                // and validate then requires an image; flag 3 hides the row; other values keep the
                // layout default.
                switch (attach_flag)
                {
                    case 2:
                        txtv_attachment.setText(Utilities.getSpannedText(txtv_attachment.getText()+"*"));
                        layout_attach.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        layout_attach.setVisibility(View.GONE);
                        break;
                }

                // Typing clears any error that validate put on this remark box.
                edit_remark.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        edit_remark.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Copies the loop index into a final local so the click listener can record which
                // question it belongs to.
                final int finalI1 = ii;
                imgv_attachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the target view and question before the chooser opens, because
                        // the image arrives later in onActivityResult with no other link to this
                        // row.
                        imgv_to_attach=imgv_attachment;
                        temp_pos= finalI1;
                        txtv_attachment.setError(null);
                        BottomSheetDialog bottom_sheet=new BottomSheetDialog();
                        bottom_sheet.show(getSupportFragmentManager(),"BOTTOM_SHEET");
                    }
                });

                layout_annex_form.addView(annex_ques);
            }
        }else {
            layout_annex_form.removeAllViews();
            txtv_note.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each spinner selection, including the first one after the adapter is set, and loads
     * that code's questions, rebuilds the form and refreshes the upload count.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's current position rather than the position argument; both name the
        // selected item.
        int selectedPos=spinner_requestId.getSelectedItemPosition();
        String requestId=al_reqCodeDtls.get(selectedPos).getRequest_code();
        al_que=db.getAnnexQueFor(requestId);
        setUpQuestions(al_que);
        setUploadCount(requestId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called by the bottom sheet with the id of the option tapped: the camera option starts an
     * image capture, the gallery option starts an image pick, and onActivityResult puts the result
     * into the remembered row.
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
            Intent gallery_intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);                            //Create an Intent with action as ACTION_PICK
            Intent.createChooser(gallery_intent,"Select Image");   //Create intent to Show the selector and set the TITLE
            gallery_intent.setType("image/*");                                         //Set the desired type of the data to be browsed
            gallery_intent.putExtra("return-data",true);                               //Set extra Data for the Intent Object
            startActivityForResult(gallery_intent,SELECT_IMAGE);                                  //Start Activity for Result
        }
    }

    /**
     * Checks rows in order and stops at the first problem, marking only that field; it returns
     * true only when every compulsory remark is non-blank and every flag-2 question has an image.
     */
    public boolean validate()
    {
        boolean status=true;

        for(int ii=0;ii<al_que.size();ii++)
        {
            // Child ii is the row built for question ii by setUpQuestions.
            View child=layout_annex_form.getChildAt(ii);
            EditText edit_remark=child.findViewById(R.id.edit_remark);
            TextView txtv_attachment=child.findViewById(R.id.txtv_attachment);

            final int remark_flag=Integer.parseInt(al_que.get(ii).getFlagForRemark());
            final int attach_flag=Integer.parseInt(al_que.get(ii).getFlagForAttachment());

            if(remark_flag==OtherConstants.REMARK_COMPULSARY)
            {
                // A remark of only spaces counts as empty because of the trim.
                if(edit_remark.getText().toString().trim().equals(""))
                {
                    edit_remark.setError(""+getResources().getString(R.string.enter_remark));
                    return false;
                }
            }
            if(attach_flag==2)
            {
                if (al_que.get(ii).isAttached()==false)
                {
                    txtv_attachment.setError(""+getResources().getString(R.string.attach_image));
                    return false;
                }
            }
        }

        return status;
    }

    /**
     * Gathers one result per question from the form and stores them for the selected request code.
     * It returns the id from the database insert when it is positive, or 0 when there are no
     * questions or the insert fails, and a toast explains each 0 case.
     */
    public long saveAnnexResultToLocalDb()
    {
        long result_id=0;

        int selected_pos=spinner_requestId.getSelectedItemPosition();
        String assesorNo=al_reqCodeDtls.get(selected_pos).getAssesor_MobileNo();
        String requestCode=al_reqCodeDtls.get(selected_pos).getRequest_code();

        ArrayList<AnnexResult> alAnnexResult=new ArrayList<>();
        if(al_que.size()>0)
        {
            for(int ii=0;ii<al_que.size();ii++)
            {
                String attachment="";

                View child=layout_annex_form.getChildAt(ii);
                RadioGroup rdogrp_yesNo=child.findViewById(R.id.rdogrp_yesNo);

                // An image is read from the row only when the question is marked attached, so rows
                // without one store an empty attachment string.
                if(al_que.get(ii).isAttached())
                {
                    ImageView imgv_attachment=child.findViewById(R.id.imgv_attachment);
                    BitmapDrawable drawable = (BitmapDrawable) imgv_attachment.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    // The displayed bitmap is encoded to a string so it can be stored with the
                    // result.
                    attachment= Utilities.BitmapToString(bitmap);
                }
                String remark="";
                // Questions whose flag is REMARK_NONE store an empty remark even if the box held
                // text.
                int remarkFlag=Integer.parseInt(al_que.get(ii).getFlagForRemark());
                if(remarkFlag==OtherConstants.REMARK_NONE){
                    remark="";
                }else {
                    EditText edit_remark=child.findViewById(R.id.edit_remark);
                    remark=edit_remark.getText().toString();
                }
                // The chosen option's label text, not its id, is what gets stored as the answer.
                RadioButton rdobtn=child.findViewById(rdogrp_yesNo.getCheckedRadioButtonId());
                String yes_no_option=rdobtn.getText().toString();
                String id=al_que.get(ii).getId();
                String queId=al_que.get(ii).getQues_Id();

                AnnexResult annex_result=new AnnexResult("",yes_no_option,attachment,queId,remark,assesorNo);
                // New results start with server update "0", and setUploadCount counts the stored
                // rows for this code.
                annex_result.setServers_update("0");
                annex_result.setDownload_req_id(requestCode);

                alAnnexResult.add(annex_result);
            }

            /**
             * Delete Previous Annexure Result for that Particular RequestCode, from Local Database
             */
            db.deletePreviousAnnexureResultFor(requestCode);
            // The old results for this code were deleted just before, so after a save only the
            // current set is stored.
            long id=db.addAnnexureResultToLocalDB(alAnnexResult);
            if(id>0)
            {
                result_id=id;
            }else {
                Toast.makeText(this,""+getResources().getString(R.string.fail_save_local),Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this,""+getResources().getString(R.string.nothing_to_save),Toast.LENGTH_SHORT).show();
        }
        return result_id;
    }

    /**
     * Resets each row to the yes option, an empty remark and the default attach icon, and marks
     * every question unattached so a new save needs new images.
     */
    public void clearData()
    {
        for(int ii=0;ii<al_que.size();ii++)
        {
            View child=layout_annex_form.getChildAt(ii);
            EditText edit_remark=child.findViewById(R.id.edit_remark);
            ImageView imgv_attachment=child.findViewById(R.id.imgv_attachment);
            RadioButton rdobtn_yes=child.findViewById(R.id.rdobtn_yes);

            rdobtn_yes.setChecked(true);
            edit_remark.setText("");
            al_que.get(ii).setAttached(false);
            imgv_attachment.setImageResource(R.drawable.ic_attach_file_gray_24dp);
            imgv_attachment.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * Shows how many results are stored for the code, for example "UPLOAD ( 3 )" for three rows,
     * or plain "UPLOAD" when there are none.
     */
    private void setUploadCount(String requestCode)
    {
        ArrayList<AnnexResult> dataToBeUpload=db.getAnnexResultFor(requestCode);
        if(dataToBeUpload.size()>0)
        {
            btn_upload.setText("UPLOAD ( "+dataToBeUpload.size()+" )");
        }else {
            btn_upload.setText("UPLOAD");
        }
    }


    /**
     * Save runs validate, then the local save; only a positive id refreshes the count, shows the
     * toast and clears the form. Upload needs connectivity and a selected code first.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save)
        {
            if(validate())
            {
                long id=saveAnnexResultToLocalDb();
                if(id>0)
                {
                    int selected_pos=spinner_requestId.getSelectedItemPosition();
                    String requestCode=al_reqCodeDtls.get(selected_pos).getRequest_code();
                    setUploadCount(requestCode);

                    Toast.makeText(this,""+getResources().getString(R.string.ann_save),Toast.LENGTH_SHORT).show();
                    clearData();
                }
            }
        }

        if(v.getId()==R.id.btn_upload)
        {
            if(check_connection.checkConnectivity())
            {
                /**
                 *Upload All annexure Results related to selected requestCode
                 */
                int selected_pos=spinner_requestId.getSelectedItemPosition();
                // An empty spinner reports a negative position, so upload stops here instead of
                // indexing the list.
                if(selected_pos<0)
                {
                    return;
                }
                String requestCode=al_reqCodeDtls.get(selected_pos).getRequest_code();
                ArrayList<AnnexResult> dataToBeUpload=db.getAnnexResultFor(requestCode);
                if(dataToBeUpload.size()>0)
                {
                    // The progress bar stays visible until one of the upload callbacks hides it.
                    progress_upload.setVisibility(View.VISIBLE);
                    UploadAnnexResult uploadAnnexResult=new UploadAnnexResult(this,this);
                    uploadAnnexResult.uploadAnnexResult(dataToBeUpload);
                }else {
                    IconDialog icondialog=new IconDialog(this,getResources().getString(R.string.message),getResources().getString(R.string.nothing_to_upload)+"\n "+getResources().getString(R.string.for_req_code)+requestCode,R.drawable.ic_sentiment_neutral_orange_24dp);
                    icondialog.showPopUp();
                }
            }else {
                Toast.makeText(this,getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ACTION_IMAGE_CAPTURE with no output URI returns a small bitmap in the "data" extra; a
        // gallery pick (REQUEST_IMAGE_PICK) is loaded from its content URI. Either goes into the
        // row remembered in imgv_to_attach and temp_pos.
        if(requestCode== OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode==RESULT_OK)
        {
            // The camera result is read from the "data" extra of the returned intent.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgv_to_attach.setImageBitmap(bitmap);
            imgv_to_attach.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Marks the question remembered when the row's icon was tapped, which is what validate
            // and the save step check.
            al_que.get(temp_pos).setAttached(true);
        }
        if(requestCode== OtherConstants.REQUEST_IMAGE_PICK && resultCode==RESULT_OK && data!=null)
        {
            try {
                // Errors while loading the picked image, for example an unreadable URI, are caught
                // and shown as a toast.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imgv_to_attach.setImageBitmap(bitmap);
                imgv_to_attach.setScaleType(ImageView.ScaleType.FIT_CENTER);
                al_que.get(temp_pos).setAttached(true);
            } catch (Exception e) {
                Toast.makeText(this,"error "+e,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the progress bar and recounts for the code selected now, while the popup names the
     * code that the upload reports.
     */
    @Override
    public void onAnnexResultUploaded(String requestCode) {
        progress_upload.setVisibility(View.GONE);
        int selected_pos=spinner_requestId.getSelectedItemPosition();
        String selected_req_code=al_reqCodeDtls.get(selected_pos).getRequest_code();
        setUploadCount(selected_req_code);
        MyDialogPopup uploadPopup=new MyDialogPopup(this,getResources().getString(R.string.message),getResources().getString(R.string.annexure_data_upload)+"\n "+getResources().getString(R.string.for_req_code)+requestCode);
        uploadPopup.showPopUp();
    }

    @Override
    public void onAnnexResultUploadFailed() {
        progress_upload.setVisibility(View.GONE);
    }
}
