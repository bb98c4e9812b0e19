/*
 * Reads the student details and a theory/practical flag from the intent, then shows the student's
 * name and the matching instructions. For theory, it counts the MCQs downloaded for the student's
 * download request and takes the exam duration from the test definition of the first question. For
 * practical, the info line is hidden. Start forwards the same student details to the chosen
 * question screen.
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.Test_Defination;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;

import java.util.ArrayList;

/**
 * Shows the exam instructions for one student. Start opens the theory test (TheoryQueNewActivity)
 * or the practical test (NosWisePractQue) and closes this screen, so the finished test cannot be
 * restarted from here.
 */
public class InstructionsActivity extends AppCompatActivity implements View.OnClickListener
{
    DatabaseHelper db;
    TextView txtv_name, txtv_test_info, txtv_instructions;
    Button btn_start;
    /**
     * The student details must be in the intent, because initUI uses them without a null check.
     */
    StudentDtls stud_dtls = null;
    boolean from_theory = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        stud_dtls = (StudentDtls) getIntent().getSerializableExtra(OtherConstants.STUDENT_DETAILS);
        // TheoryActivity's default route does not pass the flag, and it is a theory screen.
        from_theory = getIntent().getBooleanExtra(OtherConstants.FROM_THEORY, true);
        addActionBar();
        initUI();
    }

    public void addActionBar()
    {
        try {getSupportActionBar().setTitle(getResources().getString(R.string.instructions));
              getSupportActionBar().setDisplayHomeAsUpEnabled(true);} catch (Exception e){}
    }

    public void initUI()
    {
        // db is created here, so initUI must run before anything else touches it.
        db = new DatabaseHelper(InstructionsActivity.this);

        txtv_name = (TextView) findViewById(R.id.txtv_name);
        txtv_name.setText(stud_dtls.getFirstName()+" "+ stud_dtls.getLastName());

        txtv_test_info = (TextView) findViewById(R.id.txtv_test_info);
        txtv_instructions = (TextView) findViewById(R.id.txtv_instructions);

        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);

        if (from_theory)
        {
            txtv_instructions.setText(getResources().getString(R.string.theory_instructions));
            // If no questions were downloaded, the info line keeps the text from the layout.
            ArrayList<MCQQuestion> al_mcqs = db.getDownloadMCQQuesTestDetailsResults(stud_dtls.getDownload_req_id());
            if (al_mcqs.size() > 0)
            {
                // Only the first question's TestID is looked up, and the result must not be null.
                // For example, 25 questions and a duration of 30 give two lines, built from
                // no_of_questions(25) and duration_minutes(30).
                Test_Defination testDefination = db.getTestDefination(al_mcqs.get(0).getTestID());
                txtv_test_info.setText(getResources().getString(R.string.no_of_questions, al_mcqs.size()) + "\n"
                        + getResources().getString(R.string.duration_minutes, testDefination.getExam_duration()));
            }
        }
        else
        {
            txtv_instructions.setText(getResources().getString(R.string.practical_instructions));
            // GONE also removes the view's space from the layout.
            txtv_test_info.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_start)
        {
            Intent intent;
            if (from_theory)
                intent = new Intent(InstructionsActivity.this, TheoryQueNewActivity.class);
            else
                intent = new Intent(InstructionsActivity.this, NosWisePractQue.class);
            // The next screen receives the same student details this screen was given.
            intent.putExtra(OtherConstants.STUDENT_DETAILS, stud_dtls);
            startActivity(intent);
            finish();
        }
    }
}
