/*
 * Opens a DatePickerDialog on the given activity, starting from today's date as read from
 * Calendar, and passes the chosen date to the listener as zero-padded text. The listener runs only
 * when a date is set, not when the dialog is cancelled.
 */
package ezee.abhinav.other;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date picker opened on today and passes the picked date to the listener as "yyyy-MM-dd".
 */
public class DatepickerUtils {

    private Activity activity;
    private onDateSelected listener;

    public interface onDateSelected {
        void onDateSet(String text);
    }

    public DatepickerUtils(Activity activity, onDateSelected listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void ShowDatePicker() {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed here.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Locale.ENGLISH keeps the digits ASCII. For example, day 5 of the third month arrives
            // as monthOfYear 2 and is printed as month 03, day 05.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based
                listener.onDateSet(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
