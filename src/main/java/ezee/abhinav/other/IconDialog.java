/*
 * Shows a modal alert with the title, icon and message given to the constructor, and one Okay
 * button that dismisses it; a blank message is swapped for an italic placeholder.
 */
package ezee.abhinav.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * Common showpopup class for showing popup
 */

public class IconDialog {
    private Activity activity;
    private String title, message;
    /**
     * Drawable resource id passed to setIcon.
     */
    private int icon;

    public IconDialog(Activity activity, String title, String message, int icon) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.icon = icon;
    }

    public void showPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.title);
        builder.setIcon(this.icon);
        // Whitespace-only text counts as blank. The placeholder is stored back into message, so a
        // second showPopUp on the same object finds it non-blank and shows it without italics.
        if (message.trim().equals("")) {
            message = "No message available for this.";

            SpannableString spanString = new SpannableString(message);
            spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, message.length(), 0);
            builder.setMessage(spanString);
        } else {
            builder.setMessage(this.message);
        }
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
