/*
 * Runs a timed multiple-choice exam for one student, showing one question at a time from the
 * questions stored locally for the student's download request. On each move between questions, on
 * submit, or when time runs out, saveData writes a QuestionResult for the question being left.
 * That result holds the chosen option, the seconds spent (added to earlier visits), the GPS
 * position and the display position. The countdown field exam_duration_in_sec is both the
 * on-screen clock and the time base for per-question timing. It is read when a question is shown
 * (que_seen_time) and when it is left (que_exit_time), so every path must set que_exit_time before
 * calling saveData. A repeating alarm also runs GetLocationExam while the exam is open. Finishing
 * stores the visit sequence and hands the student to CapturePhotoActivity for an end photo.
 */
package ezee.abhinav.examapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ezee.abhinav.adapters.RadioButtonAdapter;
import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.QuetionBean;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.Test_Defination;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.bean.options_beans;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.EncryptDecrypt;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.service.GetLocationExam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TheoryQueNewActivity extends AppCompatActivity implements View.OnClickListener {
    Intent service;
    PendingIntent pintent;
    AlarmManager alarm;
    private String qSno;
    private QuetionBean quetionBean;
    /**
     * Questions in display order; questionCount is a zero-based index into this list and every
     * other per-question lookup starts from it.
     */
    ArrayList<MCQQuestion> al_mcqs;
    private ArrayList<Integer> al_quenoList;

    private Test_Defination testDefination;
    DatabaseHelper db;

    TextView txtv_timeRemain;
    ImageView imgv_imgQuestion;
    TextView txtv_quesNo;
    TextView txtv_textQuestion;
    ListView listv_options;
    private RadioButtonAdapter adapter;
    private ArrayList<options_beans> al_optionsBean;

    Button showAnswer_button;
    ImageButton previous_button;
    ImageButton next_button;


    private String req_id;
    /**
     * Option clicked during the current visit only; empty means no click yet, in which case
     * saveData falls back to the option already stored for the question. saveData resets it after
     * each save.
     */
    private String currentQuestionSelectedOption = "";
    private String currentQuestionTime = "0";
    private StudentDtls stud_dtls;

    private Timer count_down_timer;
    int exam_duration_in_min;
    /**
     * Remaining exam seconds, decremented once per second on the main thread; also serves as the
     * clock for measuring how long each question was on screen.
     */
    int exam_duration_in_sec;

    /**
     * Zero-based index of the question currently shown; onClick must call saveData before changing
     * it, because saveData reads the question at this index.
     */
    int questionCount = 0;

    /**
     * Remaining-seconds value captured when the current question was shown; saveData subtracts
     * que_exit_time from it, e.g. seen at 1750 and left at 1700 gives 50 seconds.
     */
    int que_seen_time = 0;
    int que_exit_time = 0;

    /**
     * Maps each decrypted numeric question id to the option last clicked for it; recreated empty
     * in initUi each time the activity is created.
     */
    public static HashMap<Integer, String> hashmapOption;
    /**
     * Filled by getCorrectOption with decrypted question id to decrypted correct answer.
     */
    Map<Integer, String> correctOptions = new HashMap<Integer, String>();
    // set manage solved question
    private Set<Integer> solvedQuestions = new HashSet<Integer>();

    /**
     * One-based question numbers, each prefixed by "*", appended every time a question is
     * displayed; visiting questions 1, 2, then back to 1 gives "*1*2*1".
     */
    String que_visit_sequence = "";


    /**
     * Order matters: initUi loads the student, question list and test definition that everything
     * after it reads. setCountDown sets exam_duration_in_sec synchronously, so the first
     * prepareQuestions records the full duration as the first question's seen time. At least one
     * question must exist, since both initUi and this method read the first entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_que_new);

        addActionBar();
        initUi();
        setCountDown();
        prepareQuestions(req_id, al_mcqs.get(questionCount), questionCount);
        disablePreviousNextButton(questionCount);

        getCorrectOption();

        // Stores this exam's examinee, request, device id and type under the "ImageCapture"
        // preferences so that other code can read them; apply writes them in the background.
        RegBean regbean = db.getRegistrationDetails();
        SharedPreferences sharedPreferences = getSharedPreferences("ImageCapture", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("exam_type", "exam_type_theory");
        editor.putString("examee_id", this.stud_dtls.getServerId());
        editor.putString("request_code", this.stud_dtls.getDownload_req_id());
        editor.putString("imei", regbean.getDeviceId());
        editor.putString("image_type", "3");
        editor.apply();

        Calendar cal = Calendar.getInstance();
        service = new Intent(getBaseContext(), GetLocationExam.class);
        pintent = PendingIntent.getService(TheoryQueNewActivity.this, 0, service, 0);
        alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Start every 5 minutes
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 5 * 60 * 1000, pintent);
        // Starts the location service once immediately, besides the repeating alarm; onDestroy and
        // both dialogs stop the service and cancel the alarm.
        startService(service);
    }


    /**
     * Method use to update the actionbar
     */
    public void addActionBar() {
        // Exceptions are swallowed, so a missing action bar (getSupportActionBar returning null)
        // leaves the screen without a title instead of crashing.
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.theory_questions));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    /**
     * Method used to initilzate the ui
     */
    public void initUi() {
        db = new DatabaseHelper(this);

        // The launching intent must carry a Serializable StudentDtls under "student_object"; its
        // download request id selects the questions.
        stud_dtls = (StudentDtls) getIntent().getSerializableExtra("student_object");
        req_id = stud_dtls.getDownload_req_id();

        al_mcqs = db.getDownloadMCQQuesTestDetailsResults(req_id);

        al_quenoList = new ArrayList<Integer>();
        // The test definition, including the exam duration, is taken from the first question's
        // test id, so the whole list is treated as one test.
        testDefination = db.getTestDefination(al_mcqs.get(0).getTestID());

        hashmapOption = new HashMap<Integer, String>();

        txtv_timeRemain = (TextView) findViewById(R.id.txtv_timeRemain);
        txtv_quesNo = (TextView) findViewById(R.id.txtv_quesNo);
        txtv_textQuestion = (TextView) findViewById(R.id.txtv_textQuestion);
        listv_options = (ListView) findViewById(R.id.listv_options);
        imgv_imgQuestion = (ImageView) findViewById(R.id.imgv_imgQuestion);
        imgv_imgQuestion.setVisibility(View.GONE);

        showAnswer_button = (Button) findViewById(R.id.showAnswer_button);
        showAnswer_button.setOnClickListener(this);
        // Submit stays disabled until disablePreviousNextButton sees the last question; nothing
        // disables it again after that.
        showAnswer_button.setEnabled(false);

        previous_button = (ImageButton) findViewById(R.id.previous_button);
        previous_button.setOnClickListener(this);
        previous_button.setEnabled(false);

        next_button = (ImageButton) findViewById(R.id.next_button);
        next_button.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same confirm-to-abandon dialog as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A java.util.Timer thread ticks every second after a one-second delay, but each tick is
     * posted to the main looper, so the field and the views are only touched on the UI thread. If
     * the duration string does not parse, the exception is printed, no timer starts and the
     * remaining time stays 0.
     */
    private void setCountDown() {
        try {
            exam_duration_in_min = Integer.parseInt(testDefination.getExam_duration());
            exam_duration_in_sec = exam_duration_in_min * 60;

            count_down_timer = new Timer();
            count_down_timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            // Example: a 30-minute test starts at 1800; the first tick makes it
                            // 1799 and shows "29:59".
                            exam_duration_in_sec = exam_duration_in_sec - 1;
                            int minutes = exam_duration_in_sec / 60;
                            int seconds = exam_duration_in_sec % 60;

                            // Seconds are not zero-padded, so 65 remaining seconds shows as "1:5".
                            txtv_timeRemain.setText(minutes + ":" + seconds + "");

                            // Turns the clock red from 100 seconds left, i.e. "1:40".
                            if (exam_duration_in_sec <= 100) {
                                txtv_timeRemain.setTextColor(Color.RED);
                            }

                            // At zero the current question is saved and a non-dismissable finish
                            // dialog is shown. cancel() here is the enclosing TimerTask's, so no
                            // further ticks are scheduled.
                            if (exam_duration_in_sec == 0) {
                                que_exit_time = exam_duration_in_sec;
                                saveData(questionCount);
                                showConfirmationPopup(true);
                                cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displays the question at queCount and wires its options. The heading and text use the
     * questionCount field, which every caller has already set to queCount. The option list,
     * adapter and click listener are rebuilt on each call, so the listener always acts on the
     * options of the question now shown.
     */
    public void prepareQuestions(String reqid, final MCQQuestion question, final int queCount) {
        //****************************** Story for visit sequence  ******************************************//
        que_visit_sequence = que_visit_sequence.concat(("*" + (queCount + 1)));
        System.out.println("Visit Sequence => " + que_visit_sequence);

        Calendar calendar = Calendar.getInstance();
        // Marks the visit start in remaining seconds; saveData later measures the visit from this
        // value.
        que_seen_time = exam_duration_in_sec;
        System.out.println("Seen " + question.getQuestionId() + " @ " + que_seen_time);
        //****************************** Story for visit sequence  ******************************************//

        txtv_quesNo.setText((questionCount + 1) + " / " + al_mcqs.size());
        quetionBean = new QuetionBean();
        try {


            String quegid = question.getQuestionId();
            quetionBean = db.getMCQ(reqid, quegid);
            qSno = quetionBean.getsQn();

            // Type "0" or empty is a text question with an optional picture; any other type stores
            // the question itself as an encoded image string, which Utilities.StringToBitMap turns
            // into a bitmap while the text shows only the number.
            if (quetionBean.getqType().equals("0") || quetionBean.getqType().equals("")) {
                String questionText = quetionBean.getQuestion();
                txtv_textQuestion.setVisibility(View.VISIBLE);
                imgv_imgQuestion.setVisibility(View.GONE);
                txtv_textQuestion.setText(questionCount + 1 + ". " + questionText);
                if (!quetionBean.getQueImage().equals("")) {
                    imgv_imgQuestion.setVisibility(View.VISIBLE);
                    imgv_imgQuestion.setImageBitmap(Utilities.StringToBitMap(quetionBean.getQueImage()));
                } else {
                    imgv_imgQuestion.setVisibility(View.GONE);
                }

            } else {
                txtv_textQuestion.setVisibility(View.VISIBLE);
                txtv_textQuestion.setText((questionCount + 1) + "");
                imgv_imgQuestion.setVisibility(View.VISIBLE);
                imgv_imgQuestion.setImageBitmap(Utilities.StringToBitMap(quetionBean.getQuestion()));
            }

            // Options are read again from the database for this request and question on each
            // visit.
            al_optionsBean = db.getMCQOptions(reqid, quegid);
            setAdapter(listv_options);
            listv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The clicked option is recorded before the id is decrypted, so if
                        // decryption fails only the static map misses the entry; the selection
                        // marking below still runs because it sits outside the try.
                        currentQuestionSelectedOption = al_optionsBean.get(position).getO();
                        hashmapOption.put(Integer.parseInt(EncryptDecrypt.Decrypt(question.getQuestionId(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")), al_optionsBean.get(position).getO());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Gives radio behaviour: exactly the clicked row gets selected = 1 and all
                    // others 0. The question's index joins solvedQuestions and is never removed,
                    // even if the question is revisited.
                    for (int i = 0; i < al_optionsBean.size(); i++) {
                        if (i == position) {
                            solvedQuestions.add(questionCount);
                            al_optionsBean.get(i).setSelected(1);
                        } else {
                            al_optionsBean.get(i).setSelected(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts every question id to an int key and its correct answer. Any exception ends the loop
     * silently, so the map then holds only the questions before the failing one.
     */
    private void getCorrectOption() {
        try {
            for (int i = 0; i < al_mcqs.size(); i++) {
                MCQQuestion question = al_mcqs.get(i);
                int queiId = Integer.parseInt(EncryptDecrypt.Decrypt(question.getQuestionId(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                String correctAnswer = EncryptDecrypt.Decrypt(question.getCorrectAnswer(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                correctOptions.put(queiId, correctAnswer);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A new RadioButtonAdapter is bound for each question, because al_optionsBean is replaced on
     * every visit.
     */
    private void setAdapter(ListView lv) {

        adapter = new RadioButtonAdapter(this, R.layout.mcq_item, al_optionsBean);

        lv.setAdapter(adapter);
    }

    /**
     * Sets Previous, Next and Submit for the given index. The first block covers index 0 and the
     * second covers the last index. On a one-question test both apply and the second wins, leaving
     * Previous enabled; onClick ignores Previous at index 0.
     */
    private void disablePreviousNextButton(Integer queCount) {


        if (queCount == 0) {
            previous_button.setEnabled(false);
            next_button.setEnabled(true);
            // setBackground and Context.getDrawable(int) need API 21; older devices use
            // ContextCompat and the older setBackgroundDrawable call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previous_button.setBackground(getDrawable(R.drawable.img_navigate_disable));
            } else {
                previous_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.img_navigate_disable));
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                next_button.setBackground(getDrawable(R.drawable.button_background));
            } else {
                next_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }

        } else {
            previous_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previous_button.setBackground(getDrawable(R.drawable.button_background));
            } else {
                previous_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }

        }

        // On the last question, Next is greyed out and Submit becomes available, so the only way
        // forward from here is the confirmation dialog.
        if (queCount == (al_mcqs.size() - 1)) {
            next_button.setEnabled(false);
            showAnswer_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                showAnswer_button.setBackground(getDrawable(R.drawable.button_background_sec));
            } else {
                showAnswer_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background_sec));
            }

            previous_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previous_button.setBackground(getDrawable(R.drawable.button_background));
            } else {
                previous_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                next_button.setBackground(getDrawable(R.drawable.img_navigate_disable));
            } else {
                next_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.img_navigate_disable));
            }
        } else {
            next_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                next_button.setBackground(getDrawable(R.drawable.button_background));
            } else {
                next_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }
        }
    }

    /**
     * Every button saves the question being left before anything else. que_exit_time is captured
     * first so saveData measures the visit up to the click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.previous_button) {
            if (questionCount == 0) {
            } else {


                que_exit_time = exam_duration_in_sec;
                saveData(questionCount);

                // Steps back only after the save, so the save still refers to the question that
                // was on screen.
                --questionCount;
                prepareQuestions(req_id, al_mcqs.get(questionCount), questionCount);
                disablePreviousNextButton(questionCount);
            }

        }

        // Next is disabled on the last question by disablePreviousNextButton, which keeps the
        // incremented index inside the list in normal use.
        if (view.getId() == R.id.next_button) {
            que_exit_time = exam_duration_in_sec;
            saveData(questionCount);

            if (questionCount != al_mcqs.size()) {
                questionCount = ++questionCount;
            }

            prepareQuestions(req_id, al_mcqs.get(questionCount), questionCount);

            disablePreviousNextButton(questionCount);
        }

        // Submit saves but keeps the index; if the dialog is cancelled the student stays on the
        // same question.
        if (view.getId() == R.id.showAnswer_button) {
            que_exit_time = exam_duration_in_sec;
            saveData(questionCount);

            showConfirmationPopup(false);
        }
        System.out.println("Visit Sequence => " + que_visit_sequence);
    }


    /**
     * Reads the existing result row for this request and question, overwrites its fields with this
     * visit's data, and saves it back. It then clears the per-visit selection and time.
     */
    private void saveData(int qno) {

        String testid = testDefination.getTestid();
        RegBean regBean = db.getRegistrationDetails();
        String question_id = al_mcqs.get(qno).getQuestionId();

        QuestionResult questionResult = db.getQuestionResult(this.stud_dtls.getDownload_req_id(), question_id);

        // With no click during this visit, the option stored earlier for this examinee and
        // question is reused, so revisiting a question without clicking keeps its earlier answer.
        if (currentQuestionSelectedOption.equals("")) {
            currentQuestionSelectedOption = db.getOption(this.stud_dtls.getServerId(), questionResult.getQuesId());
        }


        // Location Lat & Long
        GPSTracker gps = new GPSTracker(this);
        double latitude = gps.getLatitude();
        double longitude = gps.getLongitude();

        //****************************** Story for visit sequence  ******************************************//
        long elapsedSeconds = que_seen_time - que_exit_time;
        // The time saved is counted once: a later save of this visit (Finish after Submit) adds
        // only the time since.
        que_seen_time = que_exit_time;
        System.out.println("Exit  @ " + que_exit_time);
        System.out.println("DIMS=> " + elapsedSeconds);
        currentQuestionTime = "" + elapsedSeconds;
        //****************************** Story for visit sequence  ******************************************//

        int new_second = Integer.parseInt(currentQuestionTime);
        // Time accumulates across visits: 50 seconds now plus 20 stored from an earlier visit
        // saves 70.
        int previous_second = Integer.parseInt(db.getTime(this.stud_dtls.getServerId(), questionResult.getQuesId()));
        int actualTotalTime = new_second + previous_second;


        questionResult.setAnswer("0");
        questionResult.setAssessor_MobNo(regBean.getUser_mobile_no());
        questionResult.setCorrectAnswer(questionResult.getCorrectAnswer());
        questionResult.setEndPhoto("");
        questionResult.setExameeId(this.stud_dtls.getServerId());
        questionResult.setIMEI(regBean.getDeviceId());
        questionResult.setQuesId(questionResult.getQuesId());

        questionResult.setQuestionTime(String.valueOf(actualTotalTime));

        questionResult.setRequestId(questionResult.getRequestId());
        questionResult.setSelectedOption(currentQuestionSelectedOption);
        questionResult.setSequenceId(questionResult.getSequenceId());
        questionResult.setTestId(testid);
        questionResult.setTestTime(testDefination.getExam_duration());
        questionResult.setSTATUS("0");
        questionResult.setSERVERID(questionResult.getSERVERID());
        questionResult.setVersion_code("3.2");
        questionResult.setLattitude(String.valueOf(latitude));
        questionResult.setLongitude(String.valueOf(longitude));

        //****************************** Story for visit sequence  ******************************************//
        questionResult.setDisp_seq_id(String.valueOf(qno + 1));
        //****************************** Story for visit sequence  ******************************************//

        db.saveQuestionResultData(questionResult);
        // Cleared so that the next question starts with no selection and no time carried over.
        currentQuestionTime = "0";
        currentQuestionSelectedOption = "";
    }


    /**
     * Builds the one-based numbers of questions with no clicked option, each followed by " , ";
     * with four questions and indices 0 and 2 solved the result is "2 , 4 , ". It returns "No any
     * question" when every index is solved.
     */
    private String getUnansweredQuestions() {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < al_mcqs.size(); i++) {
            if (!solvedQuestions.contains(i)) {
                if (i == al_mcqs.size()) {
                    sb.append(i);
                } else {
                    sb.append((i + 1) + " , ");
                }
            }
        }
        String str = sb.toString();
        return str.length() == 0 ? "No any question" : str;
    }

    @Override
    public void onBackPressed() {
        showAlertPopup();
    }

    @Override
    protected void onDestroy() {
        // Stops ticking so the timer thread does not keep posting updates to a destroyed activity.
        if (count_down_timer != null) {
            count_down_timer.cancel();
        }
        // alarm is only null if onCreate stopped before scheduling, in which case there is no
        // service or alarm to stop.
        if (alarm != null) {
            stopService(service);
            alarm.cancel(pintent);
        }
        super.onDestroy();
    }

    /**
     * Confirming abandons the exam: location tracking and the timer stop, and all saved results
     * for this test and examinee are deleted. The activity then finishes without the end photo
     * step. The dialog cannot be dismissed by touching outside it, so one of the buttons must be
     * chosen.
     */
    public void showAlertPopup() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        alertBox.setTitle(getResources().getString(R.string.alert));
        alertBox.setMessage(getResources().getString(R.string.que_back_press));

        alertBox.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        stopService(service);
                        alarm.cancel(pintent);


                        if (count_down_timer != null) {
                            count_down_timer.cancel();
                        }

                        // delete the current question result details
                        db.deleteResultData(testDefination.getTestid(), stud_dtls.getServerId());
                        finish();
                    }
                }

        );
        alertBox.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = alertBox.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Lists unanswered question numbers unless every question has a clicked option. When time has
     * run out, there is no Cancel button and the dialog cannot be dismissed, so Finish is the only
     * way out.
     */
    public void showConfirmationPopup(final boolean istimerfinished) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        alertBox.setTitle(getResources().getString(R.string.confirm));

        if (solvedQuestions.size() == al_mcqs.size())
            alertBox.setMessage(
                    getResources().getString(R.string.are_your_sure)
            );
        else
            alertBox.setMessage(getResources().getString(R.string.are_your_sure) + "\n\n" + getResources().getString(R.string.remaining_questions) + "\n" + getUnansweredQuestions());

        alertBox.setPositiveButton(R.string.finish_test,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        // Saves the current question once more before leaving, so any time and
                        // selection since the last save are kept.
                        saveData(questionCount);

                        if (count_down_timer != null) {
                            count_down_timer.cancel();
                        }
                        stopService(service);
                        alarm.cancel(pintent);
                        // Stores the visit sequence before this activity finishes, since
                        // que_visit_sequence exists only in memory.
                        save_visit_sequence_to_local_db();

                        Intent intent = new Intent(getApplicationContext(), CapturePhotoActivity.class);
                        // The end photo screen receives the same student object and exam type so
                        // it can attach the photo to this exam.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("student_object", stud_dtls);
                        intent.putExtra("photo_type", "end_photo");
                        intent.putExtra("exam_type", "exam_type_theory");
                        startActivity(intent);
                        finish();
                    }
                }

        );
        if (!istimerfinished) {
            // The empty listener is enough: AlertDialog buttons dismiss the dialog on their own.
            alertBox.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {

                }
            });
        }
        AlertDialog dialog = null;
        try {
            dialog = alertBox.create();
            dialog.show();
        } catch (Exception e) {
        }

        if (istimerfinished)
            dialog.setCancelable(false);
    }


    /***
     * Save Visit Sequence on close and finished event
     */
    public void save_visit_sequence_to_local_db() {
        Calendar cal = Calendar.getInstance();

        // Builds year-month-day without zero padding; the month is incremented because Calendar
        // months start at 0.
        String taken_on = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
        RegBean regBean = db.getRegistrationDetails();


        // The visit sequence is saved through the image table, with the sequence string placed in
        // the image field and a status of "0".
        TheoryIntermediateImage imagebean = new TheoryIntermediateImage();
        imagebean.setExam_type("exam_type_theory");
        imagebean.setExamee_id(stud_dtls.getServerId());
        imagebean.setRequest_code(stud_dtls.getDownload_req_id());
        imagebean.setImage(que_visit_sequence);
        imagebean.setTaken_on(taken_on);
        imagebean.setImei(regBean.getDeviceId());
        imagebean.setStatus("0");
        imagebean.setImageType("5");  //Image Type 5 for Visit Sequence
        imagebean.setColumn1("");
        imagebean.setColumn2("");
        imagebean.setColumn3("");
        imagebean.setColumn4("");
        db.saveImageData(imagebean);

    }

}
