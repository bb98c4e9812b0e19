/*
 * Runs a timed multiple-choice exam for one examinee. onCreate loads the downloaded questions and
 * the test definition for the request id, starts a countdown of the exam duration, shows the first
 * question and schedules a repeating location service. Each Previous, Next or Finish press first
 * records the seconds spent on the current question with setNewQuestiontime, then has saveData
 * write that time and the chosen option to the database, and only then moves the index or asks for
 * confirmation. The countdown ticks on the main thread; at 0:0 it runs the same save and shows a
 * finish dialog that can't be dismissed. Finishing stops the timer, service and alarm and opens
 * the end-photo screen, while backing out deletes the saved results.
 */
package ezee.abhinav.examapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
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

/**
 * minute and interval together form the countdown clock, as minutes and seconds within the minute.
 * questionCount is the 0-based index into mcqs of the question on screen, and navigation, saving
 * and the option click handler all share it.
 */
public class TheoryQueActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView previous_button ;
    private Button showAnswer_button ;
    private ImageView next_button ;
    private TextView quesNoWithOutOfQuesText;
    /**
     * Seconds spent on the current question during this visit, set by setNewQuestiontime; saveData
     * reads it and then resets it to "0".
     */
    String currentQuestionTime="0";
    /**
     * Option code picked during this visit. Empty means nothing was clicked yet, and saveData then
     * falls back to the option already stored for the question.
     */
    String currentQuestionSelectedOption ="";
    private ListView listView;
    private RadioButtonAdapter adapter;
    /**
     * 0-based indices of questions whose option was clicked in this session. The finish dialog
     * compares its size with mcqs.size() to decide whether to list remaining questions.
     */
    private Set<Integer> solvedQuestions = new HashSet<>();
    /**
     * Keyed by the decrypted question id; filled by getCorrectOption.
     */
    Map<Integer, String> correctOptions = new HashMap<>();
    private Integer questionCount = 0;
    String correctOptionString = null;
    private ArrayList<options_beans> optionsBeanses;
    private QuetionBean quetionBean;
    private String req_id;
    TextView textViewTime;
    // timer object
    private Timer timer;
    private Test_Defination testDefination;
    int minute = 0;
    int interval;
    int initialmin =0;
    int initialsec =59;
    double currentTime =0.0;
    /**
     * Keys are decrypted question ids parsed as int; values are option codes from
     * options_beans.getO().
     */
    public static HashMap<Integer,String> hashmapOption;// store all the selected options here
    DatabaseHelper db;
    double startTime =0.0 ;
    /**
     * Gets one index per setNewQuestiontime call, with duplicates; the code checks only whether it
     * is empty and whether it contains an index.
     */
    private ArrayList<Integer> quenoList;
    String qSno;
    /**
     * Clock value in seconds left at the last setNewQuestiontime call, the base for the next
     * measurement.
     */
    double previoustime;
    double diff;
    String timeDiffText;
    /**
     * Accumulates one "number*seconds#" entry per timing call across the whole exam.
     */
    private String timeString ="";
    private StudentDtls stud_dtls;
    AlarmManager alarm,alarm1;
    String examStartTime;
    String examEndTime;
    Intent service;
    PendingIntent pintent,pintent1;
    ArrayList<MCQQuestion> mcqs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_que);
        db =new DatabaseHelper(this);
        addActionBar();
        initUI();
        // RadioButtonAdapter marks the chosen option from TheoryQueNewActivity's map, so this
        // screen fills that same map.
        hashmapOption = TheoryQueNewActivity.hashmapOption = new HashMap<>();
        stud_dtls = (StudentDtls) getIntent().getSerializableExtra("student_object");
        req_id = stud_dtls.getDownload_req_id();
        mcqs =db.getDownloadMCQQuesTestDetailsResults(req_id);
        quenoList = new ArrayList<>();
        // mcqs.get(0) assumes at least one downloaded question. The test definition must load
        // before setCountDown, which reads its exam duration, and before any saveData call.
        testDefination= db.getTestDefination(mcqs.get(0).getTestID());
        setCountDown();
        prepareQuestions();
        RegBean regBean = db.getRegistrationDetails();
        // store all data into shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("ImageCapture",MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putString("exam_type","exam_type_theory");
        editor.putString("examee_id",stud_dtls.getServerId());
        editor.putString("request_code",stud_dtls.getDownload_req_id());
        editor.putString("imei",regBean.getDeviceId());
        editor.putString("image_type","3");
        editor.apply();

        // Start service
        final Calendar calendar = Calendar.getInstance();

        // The same pintent is cancelled on both exit paths, finish and back, so the repeating
        // alarm stops together with the exam.
        service = new Intent(getBaseContext(),GetLocationExam.class);
        pintent = PendingIntent.getService(this, 0, service, 0);
        alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
        // Start service every five minutes
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 300000, pintent);
        startService(service);

    }

    private void initUI()
    {
        previous_button =  (ImageView) findViewById(R.id.previous_button) ;
        showAnswer_button =  (Button) findViewById(R.id.showAnswer_button) ;
        next_button =  (ImageView) findViewById(R.id.next_button) ;
        textViewTime =  (TextView) findViewById(R.id.time) ;
        quesNoWithOutOfQuesText = (TextView) findViewById(R.id.QuestionNoWithOutOfQuestionText);
        next_button.setOnClickListener(this);
        previous_button.setOnClickListener(this);
        showAnswer_button.setOnClickListener(this);
        showAnswer_button.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            showAnswer_button.setBackground(getDrawable(R.drawable.img_navigate_disable));
        }
        else
        {
            showAnswer_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.img_navigate_disable));
        }
    }


    //Setting default count down timer
    private void setCountDown()
    {
        try {
            // The exam duration is parsed as whole minutes; if parsing fails, the exception is
            // printed and the countdown never starts. initialmin:initialsec, e.g. 29:59 for a
            // 30-minute exam, matches the clock after its first tick, which setNewQuestiontime
            // takes as the start.
            minute = Integer.parseInt(testDefination.getExam_duration());
            initialmin = minute - 1;
            interval = 1;
            examStartTime= Utilities.currentSystemTime();
            setTimeCountDown();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Builds the 1-based numbers of questions not in solvedQuestions, each followed by " , ". For
     * example, three questions with only the second answered give "1 , 3 , ". An empty result
     * becomes "No any question".
     */
    private String getUnansweredQuestions() {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < mcqs.size(); i++) {
            if (!solvedQuestions.contains(i)) {
                if (i == mcqs.size())
                    sb.append(i);
                else
                    sb.append((i + 1) + " , ");
            }
        }
        String unanswerdQuestions = sb.toString();
        if (unanswerdQuestions.length() == 0)
            unanswerdQuestions = "No any question";
        return unanswerdQuestions;
    }
    //Setting default count down timer

    private void setTimeCountDown() {
        // interval starts at 0 so the first tick rolls the minute down. The task fires after one
        // second and then every second.
        timer = new Timer();
        interval = 0;
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // The TimerTask runs on the Timer's own thread; posting to the main looper lets
                // each tick update views and the shared clock fields on the same thread as the
                // click handlers.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        setInterval();
                        // display the timer
                        textViewTime.setText("Time Left: " + "" + minute + ":" + interval);
                        // turn the timer red in the last minute
                        if (minute <= 1) {
                            textViewTime.setTextColor(Color.RED);
                        }
                        // The time-up path saves the current question just as navigation does,
                        // then cancel() stops this TimerTask so the path runs once.
                        if (minute == 0 && (interval == 0)) {
                            setNewQuestiontime(questionCount);
                            saveData(questionCount);
                            showConfirmationPopup(true);
                            cancel();
                        }

                    }
                });
            }
        }, 1000, 1000);
    }

    //setting interval between each one second
    private final int setInterval() {
        if (minute > 0) {
            if (interval == 0) {
                minute--;
                interval = 60;
            }
        } else {

            if (interval == 1) {
                timer.cancel();
            }
        }
        return --interval;
    }

    // show the first question
    private void prepareQuestions()
    {
        // Sets button states for index 0 and renders the first question before the correct-option
        // map is built.
        disablePreviousNextButton(questionCount);
        prepareQuestion(req_id,mcqs.get(questionCount));
        getCorrectOption();
        next_button.setEnabled(true);
        previous_button.setEnabled(true);
    }

    // decrypt and store the correct option of each question
    private void getCorrectOption()
    {
        try
        {
            // Decrypts each question id and correct answer with the same fixed key and maps id to
            // answer; each id must decrypt to an integer. Any exception ends the loop silently and
            // keeps the entries already added.
            for (int i = 0; i < mcqs.size(); i++)
            {
                MCQQuestion question = mcqs.get(i);

                String questionId = EncryptDecrypt.Decrypt(question.getQuestionId(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                int key = Integer.parseInt(questionId);
                String value = EncryptDecrypt.Decrypt(question.getCorrectAnswer(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                correctOptions.put(key, value);
            }
        }
        catch (Exception e)
        {
        }
    }
    //enabling /disabling of next previous and showAnswer_button
    private void disablePreviousNextButton(Integer currentItem)
    {

        // Index 0 disables Previous; the last index disables Next and enables Finish. With a
        // single question both apply, and the last-index branch turns Previous back on. Finish
        // stays enabled after the user goes back, since no other path disables it again.
        if (currentItem == 0)
        {
            previous_button.setEnabled(false);
            next_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                previous_button.setBackground(getDrawable(R.drawable.img_navigate_disable));
            }
            else
            {
                previous_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.img_navigate_disable));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                next_button.setBackground(getDrawable(R.drawable.button_background));
            }
            else
            {
                next_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }
        }
        else
        {
            previous_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                previous_button.setBackground(getDrawable(R.drawable.button_background));
            }
            else
            {
                previous_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }
        }
        if (currentItem == mcqs.size() - 1)
        {
            next_button.setEnabled(false);
            showAnswer_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                showAnswer_button.setBackground(getDrawable(R.drawable.button_background));
            }
            else
            {
                showAnswer_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }

            previous_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                previous_button.setBackground(getDrawable(R.drawable.button_background));
            }
            else
            {
                previous_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                next_button.setBackground(getDrawable(R.drawable.img_navigate_disable));
            }
            else
            {
                next_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.img_navigate_disable));
            }
        }
        else
        {
            next_button.setEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                next_button.setBackground(getDrawable(R.drawable.button_background));
            }
            else
            {
                next_button.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.button_background));
            }
        }
    }

    /**
     * Loads the stored question and its options for the given request and question id and renders
     * them. A qType of "0" or empty means text with an optional image; any other value means the
     * question itself is an image string, shown under just its number.
     */
    public void prepareQuestion(String requestId,final MCQQuestion question)
    {
        TextView questionView = (TextView) findViewById(R.id.textViewQuetion);
        final ImageView questionImage = (ImageView) findViewById(R.id.imgQuetion);
        listView = (ListView)findViewById(R.id.mcq_choiceslist);
        quetionBean = new QuetionBean();
        try
        {
            String questionId = question.getQuestionId();
            quetionBean = db.getMCQ(requestId,questionId);
            qSno = quetionBean.getsQn();
            // Progress text is 1-based, e.g. "3/20" at index 2.
            quesNoWithOutOfQuesText.setText((questionCount+1)+"/"+mcqs.size());

            if (quetionBean.getqType().equals("0") || quetionBean.getqType().equals(""))
            {
                String que = quetionBean.getQuestion();
                questionImage.setVisibility(View.GONE);
                questionView.setVisibility(View.VISIBLE);
                questionView.setText((questionCount+1)+"."+" "+que);

                if (!quetionBean.getQueImage().equals(""))
                {
                    questionImage.setVisibility(View.VISIBLE);
                    questionImage.setImageBitmap(Utilities.StringToBitMap(quetionBean.getQueImage()));
                }
                else
                {
                    questionImage.setVisibility(View.GONE);
                }
            }
            else
            {
                questionView.setVisibility(View.VISIBLE);
                questionView.setText(""+(questionCount+1));
                questionImage.setVisibility(View.VISIBLE);
                questionImage.setImageBitmap(Utilities.StringToBitMap(quetionBean.getQuestion()));
            }

            correctOptionString = correctOptions.get(questionCount);
            optionsBeanses = db.getMCQOptions(requestId,questionId);
            setAdapter(listView);
            // The listener keeps the question it was built for, so the clicked option is stored
            // under that question's decrypted id, while solvedQuestions uses questionCount as read
            // at click time.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // remember the selected option of this question
                    try
                    {
                        currentQuestionSelectedOption = optionsBeanses.get(position).getO();
                        hashmapOption.put(Integer.parseInt(EncryptDecrypt.Decrypt(question.getQuestionId(), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")), optionsBeanses.get(position).getO());

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Only the clicked option keeps selected set to 1, which gives the adapter a
                    // single choice to show.
                    for (int i = 0; i < optionsBeanses.size(); i++)
                    {
                        if (i == position)
                        {
                            solvedQuestions.add(questionCount);
                            optionsBeanses.get(i).setSelected(1);
                        }
                        else
                        {
                            optionsBeanses.get(i).setSelected(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void setAdapter(ListView listView)
    {
        // A new adapter is built per question because optionsBeanses is replaced on every render.
        adapter = new RadioButtonAdapter(this, R.layout.mcq_item, optionsBeanses);
        listView.setAdapter(adapter);
    }

    //adding actionbar
    public void addActionBar()
    {
        try
        {
            getSupportActionBar().setTitle(getResources().getString(R.string.theory_questions));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // The Up arrow goes through the same confirmation as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back never leaves directly; only confirming the popup closes the screen.
        showAlertPopup();
    }
    private void alertUser()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.alert_back));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        int viewId =v.getId();
        if (viewId == R.id.previous_button)
        {
            // Time and result are saved for the question being left before the counter moves
            // back.
            setNewQuestiontime(questionCount);
            saveData(questionCount);
            // At index 0 Previous still saves and then reloads the same question.
            if (questionCount != 0)
            {
                questionCount = questionCount - 1;
            }
            prepareQuestion(req_id,mcqs.get(questionCount));
            disablePreviousNextButton(questionCount);
        }
        else if (viewId == R.id.next_button)
        {
            setNewQuestiontime(questionCount);
            saveData(questionCount);
            if (questionCount != mcqs.size())
            {
                questionCount = questionCount + 1;
            }
            prepareQuestion(req_id,mcqs.get(questionCount));
            disablePreviousNextButton(questionCount);

        }
        else if (viewId == R.id.showAnswer_button)
        {
            // Finish saves the current question before the dialog, so cancelling the dialog leaves
            // that question saved with its time so far.
            setNewQuestiontime(questionCount);
            saveData(questionCount);
            showConfirmationPopup(false);
        }
    }

    /**
     * Measures time on the current question in seconds, counting the clock minute and interval
     * as seconds left, e.g. minute 28 and interval 40 give 1720. The first measurement is taken
     * from initialmin:initialsec, the clock after its first tick; every later one from
     * previoustime, the clock at the previous call.
     */
    private void setNewQuestiontime(int currentQuestionNumber)
    {
        try
        {
            if(quenoList.isEmpty())
            {
                startTime = initialmin * 60 + initialsec;
            }
            currentTime = minute * 60 + interval;
            if(quenoList.isEmpty())
            {
                diff = startTime-currentTime;
                // Whole seconds, e.g. 1799 - 1720 gives "79".
                timeDiffText = String.valueOf((int) diff);
            }
            else {
                // Later calls measure from previoustime; e.g. previoustime 1720 with the clock at
                // 1650 gives "70".
                diff = previoustime-currentTime;
                timeDiffText = String.valueOf((int) diff);
            }

            currentQuestionTime =timeDiffText;
            // Appends one "<number>*<time>#" entry per call, using the 1-based questionCount
            // rather than the argument, e.g. "3*79#".
            timeString = timeString+(questionCount+1)+"*"+timeDiffText+'#';
            quenoList.add(questionCount);
            previoustime = minute * 60 + interval;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns whether setNewQuestiontime has recorded the given 0-based index.
     */
    public boolean isSolved(int question)
    {
        return quenoList.contains(question);
    }

    public void showConfirmationPopup(boolean isTimeUp)
    {

        AlertDialog.Builder builder=new AlertDialog.Builder(TheoryQueActivity.this);
        builder.setTitle(getResources().getString(R.string.confirm));
        // The remaining questions are listed only when the clicked count differs from the question
        // count.
        if(solvedQuestions.size()!=mcqs.size())
        {
            builder.setMessage(getResources().getString(R.string.are_your_sure)+"\n\nRemaining Questions are:\n\n"+getUnansweredQuestions());

        }
        else
            builder.setMessage(getResources().getString(R.string.are_your_sure));
        builder.setPositiveButton(R.string.finish_test,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Puts the clock at the last second of minute zero before the timer is cancelled.
                minute = 0;
                interval = 1;
                examEndTime= Utilities.currentSystemTime();
                if (timer != null)
                {
                    timer.cancel();
                }
                stopService(service);
                alarm.cancel(pintent);
                // The end-photo screen receives the same student object and the theory exam type.
                Intent captureEndPhotoIntent = new Intent(getApplicationContext(), CapturePhotoActivity.class);
                captureEndPhotoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                captureEndPhotoIntent.putExtra("student_object", stud_dtls);
                captureEndPhotoIntent.putExtra("photo_type", "end_photo");
                captureEndPhotoIntent.putExtra("exam_type", "exam_type_theory");
                startActivity(captureEndPhotoIntent);
                finish();
            }
        });

        // The time-up dialog gets no Cancel button and is made non-cancelable, so the exam can
        // only end.
        if(!isTimeUp)
        {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }
        AlertDialog alert1 = builder.create();
        alert1.show();
        if(isTimeUp)
        {
            alert1.setCancelable(false);
        }

    }

    // Show Alert on back Press
    public void showAlertPopup()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(TheoryQueActivity.this);
        builder.setTitle(getResources().getString(R.string.alert));
        builder.setMessage(getResources().getString(R.string.que_back_press));
        builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (timer != null)
                {
                    timer.cancel();
                }
                stopService(service);
                alarm.cancel(pintent);
                // Confirming deletes the result rows stored for this test and examinee, discarding
                // every answer saved so far, then closes.
                db.deleteResultData(testDefination.getTestid(),stud_dtls.getServerId());
                finish();
            }
        });

        builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog  = builder.create();
        // Non-cancelable, so only its two buttons close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Updates the stored result row for the question at the given index. Time accumulates: this
     * visit's seconds plus the stored time, so 79 now and 40 from an earlier visit store "119.0".
     * If no option was clicked this visit, the option already stored is kept. It must follow
     * setNewQuestiontime, which sets currentQuestionTime.
     */
    private void saveData(int currentQuestionCount)
    {
        String testid = testDefination.getTestid();
        QuestionResult questionResult;
        String questionId;
        RegBean regBean = db.getRegistrationDetails();
        questionId = mcqs.get(currentQuestionCount).getQuestionId();
        questionResult = db.getQuestionResult(stud_dtls.getDownload_req_id(),questionId);
        if (currentQuestionSelectedOption.equals(""))
        {
            currentQuestionSelectedOption = db.getOption(stud_dtls.getServerId(),questionResult.getQuesId());
        }
        // The GPS position is read at save time and stored with each question result.
        GPSTracker gps = new GPSTracker(this);
        double latitude = gps.getLatitude();
        double longitude = gps.getLongitude();

        float totalQuestionTime =Float.parseFloat(currentQuestionTime)+Float.parseFloat(db.getTime(stud_dtls.getServerId(),questionResult.getQuesId()));

        // Answer and STATUS are written as "0" on every save.
        questionResult.setAnswer("0");
        questionResult.setAssessor_MobNo(regBean.getUser_mobile_no());
        questionResult.setCorrectAnswer(questionResult.getCorrectAnswer());
        questionResult.setEndPhoto("");
        questionResult.setExameeId(stud_dtls.getServerId());
        questionResult.setIMEI(regBean.getDeviceId());
        questionResult.setQuesId(questionResult.getQuesId());
        questionResult.setQuestionTime(String.valueOf(totalQuestionTime));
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
        // Display sequence is the 1-based position in mcqs.
        questionResult.setDisp_seq_id(String.valueOf(currentQuestionCount + 1));
        db.saveQuestionResultData(questionResult);

        // Resetting the per-visit state lets the next question start with zero time and no
        // selection.
        currentQuestionTime = "0";
        currentQuestionSelectedOption = "";
    }
}
