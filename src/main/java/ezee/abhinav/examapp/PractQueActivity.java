/*
 * Shows the practical questions downloaded for one student, lets the assessor enter observation
 * and viva marks, remarks and camera photos, and saves the result. onCreate loads the questions
 * and builds one row per question in layout_questions, and it starts a location service that an
 * alarm repeats. validate and calculateMarks later read the inputs back by row index, so row i
 * must stay matched to question i in al_pract_ques. Confirming the popup saves the result header
 * and the per-question results, stops the location service and alarm, and opens the end-photo
 * capture screen.
 */
package ezee.abhinav.examapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.service.GetLocationExam;

import java.util.ArrayList;
import java.util.Calendar;

public class PractQueActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Student received through the "student_object" extra; its server id, Aadhaar number and
	 * download request id key every database write in this screen.
	 */
	StudentDtls stud_dtls = null;
	DatabaseHelper db;
	
	/**
	 * Questions in display order; its index i is also the child index of the matching row in
	 * layout_questions.
	 */
	ArrayList<PracticalQues> al_pract_ques = null;
	ArrayList<PracticalQues> al_pract_img = null;
	LinearLayout layout_questions;
	Button btn_next;
	/**
	 * The answer photo view and question index of the last camera launch, written just before the
	 * camera starts and read in onActivityResult to place the returned picture.
	 */
	ImageView imgv_to_attach;
	int temp_pos;
	/**
	 * Running totals of maximum marks; validate adds to them on each call, and calculateMarks
	 * resets only the observation totals.
	 */
	int tot_out_of_marks_obs = 0;
	int tot_out_of_marks_viva = 0;
	double tot_obtained_marks_obs = 0;
	double tot_obtained_marks_viva = 0;
	String que_wise_marks_obs = "";
	String que_wise_marks_obs_viva = "";
	/**
	 * Location saved with the result as strings; "0.0" stays when no fix is read.
	 */
	String Lat ="0.0";
	String Long ="0.0";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pract_que);
		
		// Every later step assumes this extra is present.
		stud_dtls = (StudentDtls) getIntent().getSerializableExtra("student_object");
		
		addActionBar();
		// initUI must run before the next line because it creates db; the empty list it assigns to
		// al_pract_ques is replaced here.
		initUI();
		
		al_pract_ques = db.getPracticalQuestionsBy(stud_dtls.getDownload_req_id());
		setQuestions(al_pract_ques);

		// Periodically start the location service while the exam is running
		Calendar cal = Calendar.getInstance();
		// Starts the location service now and repeats it through the alarm until the assessor
		// proceeds. Both are stopped in the proceed handler and when the screen is destroyed.
		service = new Intent(getBaseContext(), GetLocationExam.class);
		// Request code 0 and no flags; onDestroy and the proceed handler cancel the alarm with
		// this same PendingIntent.
		pintent = PendingIntent.getService(PractQueActivity.this, 0, service, 0);
		alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		// AlarmManager takes milliseconds, so 3,000,000 repeats the service every 50 minutes; the
		// first trigger is the current time from cal.
		int interval = 3000000;
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), interval, pintent);
		startService(service);
	}
	
	public void addActionBar() {
		try {
			// Any failure while setting the title or the up arrow is caught, so the screen still
			// opens without them.
			getSupportActionBar().setTitle(getResources().getString(R.string.practical_questions));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
		} catch (Exception e) {
		}

	}
	
	public void initUI() {
		db = new DatabaseHelper(PractQueActivity.this);
		al_pract_ques = new ArrayList<PracticalQues>();
		al_pract_img = new ArrayList<PracticalQues>();
		
		layout_questions = (LinearLayout) findViewById(R.id.layout_questions);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like the back key, and the call then still falls through to super.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Both values are created in onCreate; stopping the service and cancelling the alarm here
		// keeps the alarm from restarting the service after the screen is gone.
		if (service != null) {
			stopService(service);
		}
		if (alarm != null && pintent != null) {
			alarm.cancel(pintent);
		}
		super.onDestroy();
	}

	
	public void setQuestions(final ArrayList<PracticalQues> list) {
		// Clears old rows first so the child indexes start at 0 and match the list indexes again.
		layout_questions.removeAllViews();
		for(int i=0;i<list.size();i++){
			View row = getLayoutInflater().inflate(R.layout.item_practical_question,null);
			TextView txtv_que_no = (TextView) row.findViewById(R.id.txtv_que_no);
			TextView txtv_question = (TextView) row.findViewById(R.id.txtv_question);
			TextView txtv_marksOutOfObs = (TextView) row.findViewById(R.id.txtv_marksOutOfObs);
			TextView txtv_marksOutOfViva = (TextView) row.findViewById(R.id.txtv_marksOutOfViva);
			ImageView imgv_que_photo = (ImageView) row.findViewById(R.id.imgv_que_photo);
			final ImageView imgv_ans_photo = (ImageView) row.findViewById(R.id.imgv_ans_photo);
			final LinearLayout linearRemark = (LinearLayout) row.findViewById(R.id.linearRemark);
			final LinearLayout linear_photo = (LinearLayout) row.findViewById(R.id.linear_photo);
			final LinearLayout linear_video = (LinearLayout) row.findViewById(R.id.linear_video);
			final LinearLayout linear_main = (LinearLayout) row.findViewById(R.id.linear_main);


            final EditText edit_marksObtainedObs = (EditText) row.findViewById(R.id.edit_marksObtainedObs);

            final EditText edit_marksObtainedViva = (EditText) row.findViewById(R.id.edit_marksObtainedViva);

            final EditText edit_remark = (EditText) row.findViewById(R.id.edit_remark);
			
			// Moves focus through observation, then viva, then remark when the keyboard action is
			// Next or Done; returning false leaves the default handling in place.
			edit_marksObtainedObs.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					   if (actionId == EditorInfo.IME_ACTION_NEXT
					     || actionId == EditorInfo.IME_ACTION_DONE) {
						   edit_marksObtainedViva.requestFocus();
					   }
					return false;
				}

			});


            edit_marksObtainedViva.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT
                            || actionId == EditorInfo.IME_ACTION_DONE) {
                        edit_remark.requestFocus();
                    }
                    return false;
                }

            });
			
			txtv_question.setText(list.get(i).getQuestion());
			txtv_que_no.setText((i+1)+"]");
			
			// A mandatory remark shows the field with an asterisk on its hint; optional shows it
			// plain; any other flag hides it.
			if (list.get(i).getRemark_flag().equals(OtherConstants.Mandatory)) {
				linearRemark.setVisibility(View.VISIBLE);
				
				edit_remark.setHint(Utilities.getSpannedText(edit_remark.getHint()+"*"));
			}else if (list.get(i).getRemark_flag().equals(OtherConstants.Optional)) {
				linearRemark.setVisibility(View.VISIBLE);
			}else {
				linearRemark.setVisibility(View.GONE);
			}
			
			
			//Show question image if present
			if (list.get(i).getPractical_photo().equals("")) {
				imgv_que_photo.setVisibility(View.GONE);
	        }else {
	        	imgv_que_photo.setImageBitmap(Utilities.StringToBitMap(list.get(i).getPractical_photo()));
			}


			
			// Branches are checked in order, so a mandatory photo wins over any video flag.
			// Example: photo Optional and video Optional match no earlier branch and reach the
			// final else, which shows the photo block. Only when both flags are NotRequired is the
			// whole media block hidden.
			if (list.get(i).getPhoto_flag().equals(OtherConstants.Mandatory)) {
				linear_photo.setVisibility(View.VISIBLE);
				linear_video.setVisibility(View.GONE);
			}else if(list.get(i).getPhoto_flag().equals(OtherConstants.Optional) && list.get(i).getVideo_flag().equals(OtherConstants.NotRequired))  {
				linear_photo.setVisibility(View.VISIBLE);
				linear_video.setVisibility(View.GONE);
			}else if(list.get(i).getVideo_flag().equals(OtherConstants.Mandatory)){
				linear_photo.setVisibility(View.GONE);
				linear_video.setVisibility(View.VISIBLE);
			}else if(list.get(i).getVideo_flag().equals(OtherConstants.Optional) && list.get(i).getPhoto_flag().equals(OtherConstants.NotRequired)){
				linear_photo.setVisibility(View.GONE);
				linear_video.setVisibility(View.VISIBLE);
			}else if(list.get(i).getVideo_flag().equals(OtherConstants.NotRequired) && list.get(i).getPhoto_flag().equals(OtherConstants.NotRequired)){
				linear_main.setVisibility(View.GONE);
				linear_video.setVisibility(View.GONE);
				linear_photo.setVisibility(View.GONE);
			}else {
				linear_video.setVisibility(View.GONE);
				linear_photo.setVisibility(View.VISIBLE);
			}
			
			
			// A question worth 0 observation marks gets "0" filled in as obtained, so validate's
			// empty-field check passes without typing.
			if (list.get(i).getObs_marks().equals("0")) {
				txtv_marksOutOfObs.setText(list.get(i).getObs_marks());
				edit_marksObtainedObs.setText("0");
				txtv_marksOutOfObs.setEnabled(false);
			}else {
				txtv_marksOutOfObs.setText(list.get(i).getObs_marks());
				txtv_marksOutOfObs.setEnabled(true);
			}
			
			
			if (list.get(i).getViva_marks().equals("0")) {
				txtv_marksOutOfViva.setText(list.get(i).getViva_marks());
				edit_marksObtainedViva.setText("0");
				txtv_marksOutOfViva.setEnabled(false);
			}else{
				txtv_marksOutOfViva.setText(list.get(i).getViva_marks());
				txtv_marksOutOfViva.setEnabled(true);
			}
			
			
                // Maximums are parsed back from the labels just filled in, so the stored
                // observation and viva marks must be integer strings or parseInt throws and the
                // screen cannot be built.
                final int outofobs = Integer.parseInt(txtv_marksOutOfObs.getText().toString().trim());
                final int outofviva = Integer.parseInt(txtv_marksOutOfViva.getText().toString().trim());
            edit_marksObtainedViva
                    .addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(
                                CharSequence s, int start,
                                int before, int count) {
                            // A leading dot clears the field; otherwise any value above the
                            // maximum only marks an error and keeps the text. Example: with a
                            // maximum of 5, typing "6" shows the error, and the next edit clears
                            // it in beforeTextChanged before it is checked again.
                            if (s.toString().trim().length() > 0) {
                                if (s.charAt(0) == '.') {
                                    edit_marksObtainedViva.setText("");
                                } else if (Double.parseDouble(s.toString()) > outofviva) {
                                    edit_marksObtainedViva
                                            .setError(getResources()
                                                    .getString(R.string.invalid_marks));
                                }
                            }
                        }

                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start,
                                int count, int after) {
                            edit_marksObtainedViva.setError(null);

                        }

                        @Override
                        public void afterTextChanged(
                                Editable s) {

                        }
                    });
            edit_marksObtainedObs
                    .addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(
                                CharSequence s, int start,
                                int before, int count) {
                            if (s.toString().trim().length() > 0) {
                                if (s.charAt(0) == '.') {
                                    edit_marksObtainedObs.setText("");
                                } else if (Double.parseDouble(s.toString()) > outofobs) {
                                    edit_marksObtainedObs
                                            .setError(getResources()
                                                    .getString(R.string.invalid_marks));
                                }
                            }
                        }

                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start,
                                int count, int after) {
                            edit_marksObtainedObs.setError(null);

                        }

                        @Override
                        public void afterTextChanged(
                                Editable s) {

                        }
                    });
			
			
			try {
				// Captures the loop index so the zoom screen reads the photo of the tapped row
				// from al_pract_ques.
				final int finalI = i;
				imgv_que_photo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PractQueActivity.this, ImageZoomActivity.class);
						intent.putExtra(OtherConstants.imageBase64, al_pract_ques.get(finalI).getPractical_photo());
						startActivity(intent);
						
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			final int finalI = i;
			imgv_ans_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Records which row asked for the camera; the result comes back later in
					// onActivityResult, which relies on these two fields.
					imgv_to_attach = imgv_ans_photo;
					temp_pos = finalI;
					Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// REQUEST_IMAGE_CAPTURE is the code checked in onActivityResult.
					startActivityForResult(camera_intent, OtherConstants.REQUEST_IMAGE_CAPTURE);
					
				}
			});
			layout_questions.addView(row);
			
		
	}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed captures are ignored, so the row keeps its earlier picture and flag.
		if (requestCode == OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode==Activity.RESULT_OK) {
			   // The "data" extra holds the small bitmap the camera returns for
			   // ACTION_IMAGE_CAPTURE without an output file.
			   Bitmap bp = (Bitmap) data.getExtras().get("data");
			   imgv_to_attach.setImageBitmap(bp);
			   imgv_to_attach.setScaleType(ImageView.ScaleType.FIT_CENTER);
			   // This flag is what validate checks for mandatory photos and what calculateMarks
			   // uses for optional ones.
			   al_pract_ques.get(temp_pos).setImage_flag(true);
			  }
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btn_next) {
			// The confirmation popup appears only after every row passes validation.
			if (validate()) {
				showMessagePopup();
			}
		}
		
	}
	
	public void showMessagePopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PractQueActivity.this);
		
		builder.setTitle(R.string.message);
		builder.setMessage(R.string.can_not_edit_later);
		
		builder.setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Steps run in order: read location, write the result header, build the
				// per-question list from the rows, delete the old per-question rows, then insert
				// the new ones.
				getLatLong();
				String today_date = getTodayDate();
				ContentValues values = new ContentValues();
				values.put("assessor_no", stud_dtls.getAssessorMobileNo());
				values.put("created_by", db.getRegistrationDetails().getUser_mobile_no());
				values.put("exam_date", stud_dtls.getExamDate());
				values.put("created_date", today_date);
				values.put("lat", Lat);
				values.put("long", Long);
				
				//Create or Update Result table
				int result = db.createOrUpdateResultDetails(values, stud_dtls.getServerId(), stud_dtls.getAadharCardNo(), stud_dtls.getDownload_req_id());
				
				//Calculate question wise marks
				ArrayList<PractResult> al_pract_result = calculateMarks();
				
				//Enter question wise result in result_que table
				db.deleteQuesWiseResult(stud_dtls.getServerId(), stud_dtls.getDownload_req_id());
				int result_question = db.createOrUpdatePractResultQWise(stud_dtls.getServerId(), stud_dtls.getDownload_req_id(), al_pract_result);
				// The location service and alarm stop once the save has run, whatever the save
				// returned.
				stopService(service);
				alarm.cancel(pintent);
				
				// The end-photo screen opens only when both writes report a positive result;
				// otherwise this screen stays open.
				if (result > 0 && result_question> 0) {
					Intent intent = new Intent(PractQueActivity.this, CapturePhotoActivity.class);
					intent.putExtra("student_object", stud_dtls);
					intent.putExtra("photo_type", "end_photo");
					intent.putExtra("exam_type", "exam_type_practicle");
					startActivity(intent);
					finish();
				}

				
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
			}
		});
		builder.create().show();
		
		
		
	}
	/**
	 * Created in onCreate and used by the proceed handler and onDestroy to stop the location work.
	 */
	AlarmManager alarm;
	PendingIntent pintent;
	Intent service;


	private String getTodayDate(){
		Calendar calendar = Calendar.getInstance();
		
		// Calendar.MONTH counts from 0, hence the +1; parts are not zero padded, so March 5 gives
		// YYYY-3-5.
		return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE);
	}
	
		
//	Get Latitude & Longitude 
		private void getLatLong() {
			// Any exception while reading the position falls back to "0.0" for both values, so the
			// result row always gets a latitude and longitude.
			try {
				GPSTracker gps = new GPSTracker(PractQueActivity.this);
				Lat = String.valueOf(gps.getLatitude()).trim();
				Long= String.valueOf(gps.getLongitude()).trim();
			} catch (Exception e) {
				Lat = "0.0";
				Long = "0.0";
				Log.i("GPS=>", "not fethced lat long");
			}

		}

	
	/**
	 * Empty observation or viva marks flag that field and return at once; over-limit marks, a
	 * missing mandatory remark or a missing mandatory photo set answer to false but the loop
	 * continues, so later rows are also checked and flagged.
	 */
	public boolean validate(){
		boolean answer = true;
		
		for(int i=0;i<al_pract_ques.size();i++){
			// Relies on row i having been added for question i in setQuestions.
			View row = layout_questions.getChildAt(i);
			EditText edit_marksObtainedObs = (EditText) row.findViewById(R.id.edit_marksObtainedObs);
			TextView txtv_marksOutOfObs = (TextView) row.findViewById(R.id.txtv_marksOutOfObs);
			TextView txtv_attach_image = (TextView) row.findViewById(R.id.txtv_attach_image);

			EditText edit_marksObtainedViva = (EditText) row.findViewById(R.id.edit_marksObtainedViva);
			TextView txtv_marksOutOfViva = (TextView) row.findViewById(R.id.txtv_marksOutOfViva);
			
			EditText edit_remark = (EditText) row.findViewById(R.id.edit_remark);
			ImageView imgv_ans_photo = (ImageView) row.findViewById(R.id.imgv_ans_photo);

			// Labels hold integers, while obtained marks are parsed as doubles, so fractions such
			// as 4.5 are accepted.
			int marks_out_of_obs = Integer.parseInt(txtv_marksOutOfObs.getText().toString().trim());
			tot_out_of_marks_obs += marks_out_of_obs;// Calculating total marks out of

			if (edit_marksObtainedObs.getText().toString().trim().equals("")) {
				answer = false;
				edit_marksObtainedObs
						.setError(getResources().getString(
								R.string.marks_obtained));
				edit_marksObtainedObs.requestFocus();
				return answer;
			} else if (Double.parseDouble(edit_marksObtainedObs.getText()
					.toString().trim()) > marks_out_of_obs) {
				answer = false;
				edit_marksObtainedObs.setError(getResources().getString(
						R.string.invalid_marks));
			}
			
			int marks_out_of_viva = Integer.parseInt(txtv_marksOutOfViva.getText().toString().trim());
			

			tot_out_of_marks_viva += marks_out_of_viva;// Calculating total marks out of

			if (edit_marksObtainedViva.getText().toString().trim().equals("")) {
				answer = false;
				edit_marksObtainedViva
						.setError(getResources().getString(
								R.string.marks_obtained));
				edit_marksObtainedViva.requestFocus();
				return answer;
			} else if (Double.parseDouble(edit_marksObtainedViva.getText()
					.toString().trim()) > marks_out_of_viva) {
				answer = false;
				edit_marksObtainedViva.setError(getResources().getString(
						R.string.invalid_marks));
			}
			
			// The remark is compared without trimming, so a remark of only spaces passes.
			if (al_pract_ques.get(i).getRemark_flag().equals(OtherConstants.Mandatory)) {
				if (edit_remark.getText().toString().equals("")){
					edit_remark.setError(getResources().getString(R.string.remarks_enter));
					edit_remark.requestFocus();
					answer = false;
				}
				
			}
			
			if (al_pract_ques.get(i).getPhoto_flag().equals(OtherConstants.Mandatory)) {
				// The flag is set only by a successful camera result in onActivityResult.
				if (al_pract_ques.get(i).isImage_flag() == false){
					txtv_attach_image.setError(getResources().getString(R.string.select_image));
					txtv_attach_image.requestFocus();
					answer = false;
				}
				
			}
			
			
		}
		return answer;
	}
	
	/**
	 * Builds one PractResult per row, in question order, from the stored question data and the raw
	 * text of the fields; it assumes validate has already passed.
	 */
	private ArrayList<PractResult> calculateMarks() {
		ArrayList<PractResult> al_result = new ArrayList<PractResult>();
		tot_out_of_marks_obs = 0;
		tot_obtained_marks_obs = 0;
		que_wise_marks_obs = "";
		for (int i = 0; i < al_pract_ques.size(); i++) {
			View row = layout_questions.getChildAt(i);
			EditText edit_marksObtainedObs = (EditText) row.findViewById(R.id.edit_marksObtainedObs);
			EditText edit_marksObtainedViva = (EditText) row.findViewById(R.id.edit_marksObtainedViva);
			EditText edit_remark = (EditText) row.findViewById(R.id.edit_remark);
			TextView txtv_marksOutOfObs = (TextView) row.findViewById(R.id.txtv_marksOutOfObs);
			String obs_obtain = edit_marksObtainedObs.getText().toString();
			String viva_obtain = edit_marksObtainedViva.getText().toString();
			String remark = edit_remark.getText().toString();
			String ansImage = "";
			ImageView imgv_photo = (ImageView) row.findViewById(R.id.imgv_ans_photo);
			String ansVideo = edit_remark.getText().toString();
			
			
			// NotRequired saves no image; Mandatory always encodes the drawable, which validate
			// has required to be a captured photo; any other flag encodes it only when a photo was
			// captured.
			if (al_pract_ques.get(i).getPhoto_flag().equals(OtherConstants.NotRequired)) {
				ansImage = "";
			}else if (al_pract_ques.get(i).getPhoto_flag().equals(OtherConstants.Mandatory)) {
				ansImage = Utilities.BitmapToString(((BitmapDrawable)imgv_photo.getDrawable()).getBitmap());
			}else if (al_pract_ques.get(i).isImage_flag()) {
				ansImage = Utilities.BitmapToString(((BitmapDrawable)imgv_photo.getDrawable()).getBitmap());
			}else {
				ansImage = "";
			}
			
			PractResult prac_result = new PractResult();

			prac_result.setQes_id(al_pract_ques.get(i).getQue_id());
			// Totals come from the stored question, while obtained marks, remark and image come
			// from the row's views.
			prac_result.setObs_total(al_pract_ques.get(i).getObs_marks());
			prac_result.setViva_total(al_pract_ques.get(i).getViva_marks());
			prac_result.setObs_obtain(obs_obtain);
			prac_result.setViva_obtain(viva_obtain);
			prac_result.setQuestion(al_pract_ques.get(i).getQuestion());
			prac_result.setNos_id(al_pract_ques.get(i).getNos_id());
			prac_result.setPcId(al_pract_ques.get(i).getPc_name());
			prac_result.setRemark(remark);
			prac_result.setAnsImage(ansImage);
			prac_result.setAnsvideo(ansVideo);
			al_result.add(prac_result);
		}
		return al_result;
	}
	
}
