// Stand-in for CFAlertDialog (com.crowdfire.cfalertdialog.CFAlertDialog): a titled dialog of coloured stacked buttons on the appcompat AlertDialog.
package com.crowdfire.cfalertdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog extends AlertDialog {

    private CFAlertDialog(Context context) {
        super(context);
    }

    /**
     * Only POSITIVE exists in this stub; the library's enum also has DEFAULT and NEGATIVE.
     */
    public enum CFAlertActionStyle {
        POSITIVE
    }

    /**
     * Only JUSTIFIED exists in this stub, unlike the library, which also offers START, CENTER and
     * END.
     */
    public enum CFAlertActionAlignment {
        /** The button spans the dialog's width. */
        JUSTIFIED
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private final List<ButtonSpec> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.title = context.getText(titleId);
            return this;
        }

        /**
         * Adds a button below the previous ones. A click calls the listener with the dialog and the
         * button's index (0 for the first added); the listener decides whether to dismiss.
         */
        public Builder addButton(String buttonText, int textColor, int backgroundColor,
                                 CFAlertActionStyle style, CFAlertActionAlignment alignment,
                                 DialogInterface.OnClickListener onClickListener) {
            // The style argument is dropped here, so buttons differ only by the colours given,
            // whereas the library also styles a button by its action style.
            buttons.add(new ButtonSpec(buttonText, textColor, backgroundColor, alignment, onClickListener));
            return this;
        }

        /** Builds the dialog from the title and buttons given so far and shows it. */
        public CFAlertDialog show() {
            final CFAlertDialog dialog = new CFAlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            float density = context.getResources().getDisplayMetrics().density;
            int pad = Math.round(16 * density);
            int gap = Math.round(4 * density);

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(pad, gap * 2, pad, gap * 2);
            for (int i = 0; i < buttons.size(); i++) {
                final ButtonSpec spec = buttons.get(i);
                final int which = i;
                Button button = new Button(context);
                button.setText(spec.text);
                button.setTextColor(spec.textColor);
                button.setBackgroundColor(spec.backgroundColor);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (spec.listener != null) {
                            spec.listener.onClick(dialog, which);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        spec.alignment == CFAlertActionAlignment.JUSTIFIED
                                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.setMargins(0, gap, 0, gap);
                column.addView(button, lp);
            }
            dialog.setView(column);
            dialog.show();
            return dialog;
        }
    }

    private static final class ButtonSpec {
        final String text;
        final int textColor;
        final int backgroundColor;
        final CFAlertActionAlignment alignment;
        final DialogInterface.OnClickListener listener;

        ButtonSpec(String text, int textColor, int backgroundColor, CFAlertActionAlignment alignment,
                   DialogInterface.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.alignment = alignment;
            this.listener = listener;
        }
    }
}
