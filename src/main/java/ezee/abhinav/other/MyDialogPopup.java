package ezee.abhinav.other;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message dialog with one button that only closes it.
 */
public class MyDialogPopup {
    private Context context;
    private String title, message;

    public MyDialogPopup(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public void showPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
