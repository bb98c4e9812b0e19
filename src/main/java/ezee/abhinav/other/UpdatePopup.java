package ezee.abhinav.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * The dashboard's update dialog. CheckUpdates reports the update's priority and its what's-new
 * text, and the dashboard passes them on as the second and fourth arguments. "Update" opens the
 * store page.
 */
public class UpdatePopup {
    private Activity activity;
    private String priority, message, whatsnew;

    public UpdatePopup(Activity activity, String priority, String message, String whatsnew) {
        this.activity = activity;
        this.priority = priority;
        this.message = message;
        this.whatsnew = whatsnew;
    }

    public void showPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(message);
        builder.setMessage("Priority: " + priority + "\n\nWhat's new:\n" + whatsnew);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLHelper.URL_PLAY_STORE)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }
}
