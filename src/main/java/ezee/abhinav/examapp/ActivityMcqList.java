/*
 * Shows a student's downloaded multiple-choice questions in a list, collects the option picked for
 * each one, and on confirmation writes the answers and a finished-exam record to the local
 * database before trying an upload. onCreate reads the student from the intent, loads the
 * questions for the student's download request in serial order, and hands them to the adapter with
 * this activity as the selection callback. optionSelected fills two structures: adapter positions
 * that have been answered, and chosen options keyed by decrypted question number. The finish
 * button then runs a confirmation dialog, saveData, the summary write and either the upload or a
 * local-only finish.
 */
package ezee.abhinav.examapp;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterMcqHorizontal;
import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.QuetionBean;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.Test_Defination;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnOptionSelected;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.EncryptDecrypt;
import ezee.abhinav.webservices_upload.UploadQuesTheoryResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActivityMcqList extends AppCompatActivity  implements OnOptionSelected,View.OnClickListener {
    /**
     * Static, so one map is shared by every instance of the activity; onCreate replaces it with a
     * new empty map each time.
     */
    public static HashMap<Integer, String> hashmapOption;
    DatabaseHelper db;
    ArrayList<MCQQuestion> mcqs;
    /**
     * Decrypted integer question number mapped to the option picked on this screen; a later pick
     * for the same question overwrites the earlier one. saveData looks entries up by the stored
     * result's question id parsed as an int.
     */
    private HashMap<Integer, String> hashmapOptions;
    RecyclerView recv_mcqs;
    private QuetionBean quetionBean;
    private ArrayList<Integer> quenoList;
    private Test_Defination testDefination;
    String qSno,value;
    private Button button;
    private StudentDtls stud_dtls;
    private String req_id;
    /**
     * Zero-based adapter positions that have had an option picked; being a set, re-answering a
     * question counts once, so its size can be compared with the question count.
     */
    private Set<Integer> solvedQuestions=new HashSet<>();
    /**
     * Filled by getCorrectOption with decrypted question number mapped to decrypted correct
     * answer.
     */
    Map<Integer,String> correctOptions=new HashMap<>();
    String correctOptionString=null;
    private TextView textViewStudentName;

    /**
     * Order matters: views must be bound before the name is shown, the database must be open
     * before the queries, and the adapter is built last because it needs the questions and the
     * request id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_list);
        addActionBar();
        initComponents();

        hashmapOption = new HashMap<>();
        // The "student_object" extra must be present; its download request id keys every question
        // and result lookup below.
        stud_dtls=(StudentDtls) getIntent().getSerializableExtra("student_object");
        req_id=stud_dtls.getDownload_req_id();

        textViewStudentName.setText(stud_dtls.getFirstName()+" "+stud_dtls.getLastName());
        db = new DatabaseHelper(ActivityMcqList.this);
        db.open();
        // The list order here is the adapter order, so position i is shown to the student as
        // question number i+1 in the unanswered list.
        mcqs = db.getDownloadMCQQuesTestDetailsInSerialOrder(req_id);

        quenoList = new ArrayList<>();
        // The test definition is taken from the first question's test id, so at least one question
        // must have been loaded.
        testDefination =db.getTestDefination(mcqs.get(0).getTestID());

        hashmapOptions=new HashMap<>();

        setAdapter();

    }

    public void addActionBar()
    {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.theory_exam));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {}
    }

    private void setAdapter() {
        getCorrectOption();
        recv_mcqs.setLayoutManager(new LinearLayoutManager(this));
        recv_mcqs.setAdapter(new AdapterMcqHorizontal(mcqs, this, req_id, this));

    }

    /**
     * Decrypts each question id and correct answer with the same fixed key and stores them by
     * question number. One exception ends the whole loop, so only questions before the failing one
     * are kept.
     */
    private void getCorrectOption(){
        try {
            for(int i=0;i<mcqs.size();i++){
                MCQQuestion mcqQuestion = mcqs.get(i);
                // The decrypted id must be numeric for parseInt; otherwise the catch below is
                // reached.
                int questionNumber= Integer.parseInt(EncryptDecrypt.Decrypt(mcqQuestion.getQuestionId(),"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
                String correctAnswer=EncryptDecrypt.Decrypt(mcqQuestion.getCorrectAnswer(),"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                correctOptions.put(questionNumber,correctAnswer);
            }
        }catch (Exception ex){

        }
    }

    private void initComponents() {
        recv_mcqs=(RecyclerView)findViewById(R.id.recv_mcqs);
        button=(Button)findViewById(R.id.button);
        textViewStudentName=(TextView)findViewById(R.id.textViewStudentName);
        // The button's only action is the confirmation dialog in onClick.
        button.setOnClickListener(this);
    }

    /**
     * Called by the adapter when an option is tapped. The position is recorded before decrypting,
     * so if decryption or parsing throws, the question still counts as answered but no option is
     * stored. Example: picking "B" at position 2 for an id that decrypts to "17" gives
     * solvedQuestions {2} and hashmapOptions {17="B"}.
     */
    @Override
    public void optionSelected(String option,String questionid,int position) {
        try {
            solvedQuestions.add(position);
            int questionNumber = Integer.parseInt(EncryptDecrypt.Decrypt(questionid,"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            hashmapOptions.put(questionNumber,option);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * For every loaded question, reads the stored result row by request id and encrypted question
     * id, fills in the picked option, device and assessor details and test data, then saves it.
     * Setters called with the row's own getters leave those values unchanged.
     */
    private void saveData(){
        String testid = testDefination.getTestid();
        RegBean regBean = db.getRegistrationDetails();
        for (int i = 0; i < mcqs.size(); i++) {
            String qid  = mcqs.get(i).getQuestionId();
            QuestionResult questionResult=db.getQuestionResult(stud_dtls.getDownload_req_id(),qid);
            String user_selected_option="";
            // Fall back to the option already stored when none was picked on this screen
            if(hashmapOptions.get(Integer.parseInt(questionResult.getQuesId()))==null)
                user_selected_option=db.getOption(stud_dtls.getServerId(), questionResult.getQuesId());

            else
                user_selected_option=hashmapOptions.get(Integer.parseInt(questionResult.getQuesId()));

            // Every row gets answer "0", question time "0.0", an empty end photo, status "0" and
            // an empty server id, whatever was picked.
            questionResult.setAnswer("0");
            questionResult.setAssessor_MobNo(regBean.getUser_mobile_no());
            questionResult.setCorrectAnswer(questionResult.getCorrectAnswer());
            questionResult.setEndPhoto("");
            questionResult.setExameeId(stud_dtls.getServerId());
            questionResult.setIMEI(regBean.getDeviceId());
            questionResult.setQuesId(questionResult.getQuesId());
            questionResult.setQuestionTime(String.valueOf(0.0f));
            questionResult.setRequestId(questionResult.getRequestId());
            questionResult.setSelectedOption(user_selected_option);
            questionResult.setSequenceId(questionResult.getSequenceId());
            questionResult.setTestId(testid);
            questionResult.setTestTime(testDefination.getExam_duration());
            questionResult.setSTATUS("0");
            questionResult.setSERVERID("");
            db.saveQuestionResultData(questionResult);

        }
    }

    @Override
    public void onClick(View v) {
        showConfirmationPopup();
    }

    /**
     * The message lists remaining questions only when fewer positions are answered than questions
     * exist. Example: five questions with positions 0 and 2 answered adds "2 , 4 , 5 , ".
     */
    public void showConfirmationPopup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.confirm));
        if(solvedQuestions.size()==mcqs.size())
            alert.setMessage(getResources().getString(R.string.are_your_sure));
        else
            alert.setMessage(getResources().getString(R.string.are_your_sure)+"\n\nRemaining Questions are:\n\n"+getUnansweredQuestions());

        alert.setPositiveButton(R.string.finish_test, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              // Answer rows are written before the summary record and before any upload, so the
              // upload can read them.
              saveData();
                Calendar c = Calendar.getInstance();
                // Year-month-day with no zero padding: month 3, day 5 gives "-3-5" after the year.
                String date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);

                final ContentValues cv=new ContentValues();
                cv.put("end_photo","");
                cv.put("test_date",date);
                // exam_done 1 marks the exam finished; server_status and serverimagestatus "0" are
                // written for every save.
                cv.put("exam_done",1);
                cv.put("server_status","0");
                cv.put("serverimagestatus","0");
                cv.put("examee_id",stud_dtls.getServerId());
                cv.put("aadhar_no",stud_dtls.getAadharCardNo());
                cv.put("download_req_id",stud_dtls.getDownload_req_id());

                // The summary is matched on server id, Aadhaar number and download request id.
                db.createOrUpdateResultDetailsForTheory(cv,stud_dtls.getServerId(),stud_dtls.getAadharCardNo(),stud_dtls.getDownload_req_id());
                CheckWifi_MobileConnectClass checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(ActivityMcqList.this);
                // Online: upload, where failure shows a toast and closes, and success shows the
                // success dialog. Offline: the data stays only in the local database and the
                // screen closes.
                if(checkWifi_mobileConnectClass.checkConnectivity()){
                    UploadQuesTheoryResult uploadQuesTheoryResult=new UploadQuesTheoryResult(ActivityMcqList.this, new UploadQuesTheoryResult.OnResultDataUpload() {
                        @Override
                        public void onResultDataUploadFailed() {
                            Toast.makeText(ActivityMcqList.this,"Upload Failed",Toast.LENGTH_SHORT).show();
                            ActivityMcqList.this.finish();
                        }

                        @Override
                        public void onResultDataUploaded() {
                            showSuccess();
                        }
                    });
                    uploadQuesTheoryResult.uploadResult(stud_dtls.getDownload_req_id(),stud_dtls.getServerId());
                }else{
                    Toast.makeText(ActivityMcqList.this,"Saved Offline",Toast.LENGTH_SHORT).show();
                    ActivityMcqList.this.finish();
                }
            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog b = alert.create();
        b.show();
    }

    /**
     * Not cancelable, so the screen closes only through OK, which calls finish.
     */
    private void showSuccess() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.success));
        alert.setMessage(getResources().getString(R.string.success_msg));
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
             finish();
            }

        });

        AlertDialog b = alert.create();
        b.setCancelable(false);
        b.show();

    }

    /**
     * Returns one-based numbers of unanswered positions, each followed by " , ", or "No any
     * question" when the buffer is empty.
     */
    private String getUnansweredQuestions(){
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<mcqs.size();i++){
            if(!solvedQuestions.contains(i)) {
                if(i==mcqs.size())
                    stringBuffer.append(i);
                else
                    stringBuffer.append(i+1+" , ");

            }
        }
        String s = stringBuffer.toString();
        return s.length()==0?"No any question":s;
    }

    /**
     * The Up arrow goes through onBackPressed, so it gets the same leave confirmation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home==item.getItemId())
        {
           onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Leaving asks first; picks held only in hashmapOptions are lost if the screen closes without
     * the finish button.
     */
    @Override
    public void onBackPressed() {
        showAlertPopup();
    }

    /**
     * Not cancelable, so the user must choose OK (close the screen) or cancel (stay).
     */
    public void showAlertPopup() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.alert));
        alert.setMessage(getResources().getString(R.string.que_back_press));
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        AlertDialog b = alert.create();
        b.setCancelable(false);
        b.show();
    }

}
