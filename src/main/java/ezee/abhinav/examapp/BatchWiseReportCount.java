/*
 * Shows, for one day, the number of batches, exams conducted and exams pending, fetched from a web
 * service. On open it loads today's counts. Picking another date from a dialog capped at today
 * reloads them. Tapping the conducted or pending box opens BatchDetails with a type constant and
 * the date string held in txtv_date, unless that box shows "0". txtv_date is shared state: every
 * download and every details launch reads the date from it.
 */
package ezee.abhinav.examapp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_download.BatchCountDwnld;

import java.util.Calendar;

public class BatchWiseReportCount extends AppCompatActivity implements View.OnClickListener {
    TextView txtv_exam_count;
    TextView txtv_exam_conducted;
    TextView txtv_exam_pending;
    ProgressBar progress_batch_count;
    TextView txtv_date;
    TextView txtv_formatted_date;
    ImageView imgv_pick_date;
    LinearLayout linear_date;
    LinearLayout linear_exam_conducted;
    LinearLayout linear_exam_pending;
    DatePickerDialog datePickerDialog;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_wise_report_count);
        addActionBar();
        initUI();
    }

    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(this.getResources().getString(R.string.date_wise_report));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {

        }
    }

    /**
     * Wires the click targets, then sets today as the starting date and starts its download, so
     * the screen fills without user input.
     */
    public void initUI() {
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(BatchWiseReportCount.this);
        progress_batch_count = (ProgressBar) findViewById(R.id.progress_batch_count);
        txtv_exam_count = (TextView) findViewById(R.id.txtv_exam_count);
        txtv_exam_conducted = (TextView) findViewById(R.id.txtv_exam_conducted);
        txtv_exam_pending = (TextView) findViewById(R.id.txtv_exam_pending);
        txtv_date = (TextView) findViewById(R.id.txtv_date);
        txtv_formatted_date = (TextView) findViewById(R.id.txtv_formatted_date);
        imgv_pick_date = (ImageView) findViewById(R.id.imgv_pick_date);
        linear_date = (LinearLayout) findViewById(R.id.linear_date);
        linear_exam_conducted = (LinearLayout) findViewById(R.id.linear_exam_conducted);
        linear_exam_pending = (LinearLayout) findViewById(R.id.linear_exam_pending);
        linear_date = (LinearLayout) findViewById(R.id.linear_date);
        imgv_pick_date.setOnClickListener(this);
        linear_date.setOnClickListener(this);
        linear_exam_conducted.setOnClickListener(this);
        linear_exam_pending.setOnClickListener(this);
        Calendar cal = Calendar.getInstance();
        final int yr = cal.get(Calendar.YEAR);
        final int monthoOfYear = cal.get(Calendar.MONTH);
        final int dayOfMonth1 = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added and nothing is zero-padded. For the
        // fifth of January the string ends in "-1-5". This raw form is what goes to the server and
        // to BatchDetails.
        String date = yr + "-" + (monthoOfYear + 1) + "-" + dayOfMonth1;
        // The formatter gets the zero-based month as Calendar gives it, not the +1 value used in
        // the raw string.
        txtv_formatted_date.setText(Utilities.getFormattedDate(dayOfMonth1, monthoOfYear, yr));
        progress_batch_count.setVisibility(View.GONE);
        txtv_date.setText(date);
        downloaddata(date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            BatchWiseReportCount.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The image and the date row both open the same picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgv_pick_date) {
            selectDate();
        }
        if (id == R.id.linear_date) {
            selectDate();
        }
        if (id == R.id.linear_exam_conducted) {
            // The check compares the shown text, so the "0" set by onFailure also blocks opening
            // the details.
            if (txtv_exam_conducted.getText().toString().equals("0")) {
                Toast.makeText(this, "" + getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, BatchDetails.class);
                intent.putExtra("type", OtherConstants.examDone);
                intent.putExtra("date", txtv_date.getText().toString());
                startActivity(intent);
            }
        }
        if (id == R.id.linear_exam_pending) {
            if (txtv_exam_pending.getText().toString().equals("0")) {
                Toast.makeText(this, "" + getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, BatchDetails.class);
                intent.putExtra("type", OtherConstants.examPending);
                intent.putExtra("date", txtv_date.getText().toString());
                startActivity(intent);
            }
        }
    }

    /**
     * The dialog opens on today, and choosing a date writes both the raw and the formatted text
     * before downloading again.
     */
    private void selectDate() {
        Calendar calSelectAttnddDate = Calendar.getInstance();
        // Adding zero years leaves this at the current moment, which becomes the picker's upper
        // limit.
        calSelectAttnddDate.add(Calendar.YEAR, 0);
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int monthofYear = cal.get(Calendar.MONTH);
        final int dayofMonth = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
                String formatDate = Utilities.getFormattedDate(dayOfMonth, monthOfYear, yr);
                txtv_date.setText(yr + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                txtv_formatted_date.setText(formatDate);
                // Reads the date back from txtv_date, the same value that later goes to
                // BatchDetails.
                downloaddata(txtv_date.getText().toString());
            }
        }, year, monthofYear, dayofMonth);
        datePickerDialog.show();
        // no date after today can be picked
        datePickerDialog.getDatePicker().setMaxDate(calSelectAttnddDate.getTimeInMillis());
    }

    /**
     * Offline, only a toast is shown and the three counts keep their previous values.
     */
    private void downloaddata(String date) {
        if (checkWifi_mobileConnectClass.checkConnectivity()) {
            progress_batch_count.setVisibility(View.VISIBLE);
            // The counts are shown as the strings the service returns. On failure all three become
            // "0", which also disables both detail taps.
            BatchCountDwnld batchCountDwnld = new BatchCountDwnld(BatchWiseReportCount.this, new BatchCountDwnld.OnRequestDataDownload() {
                @Override
                public void onSuccess(String batch_count, String examdone_count, String pending_count) {
                    progress_batch_count.setVisibility(View.GONE);
                    txtv_exam_count.setText(batch_count);
                    txtv_exam_conducted.setText(examdone_count);
                    txtv_exam_pending.setText(pending_count);
                }

                @Override
                public void onFailure() {
                    progress_batch_count.setVisibility(View.GONE);
                    txtv_exam_count.setText("0");
                    txtv_exam_conducted.setText("0");
                    txtv_exam_pending.setText("0");
                }
            });
            batchCountDwnld.getCount(date);
        } else {
            Toast.makeText(this, "" + this.getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
