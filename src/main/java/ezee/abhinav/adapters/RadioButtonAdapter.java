/*
 * Renders the answer options of one multiple-choice question as rows with a letter label, a radio
 * button, and either text or an image. Which option is chosen comes from the static map
 * TheoryQueNewActivity.hashmapOption, keyed by the numeric question id, whose value is compared
 * with each option's getO(); a match marks that option selected. Each row's checked state and
 * background are then derived from its own flag and from whether any option in the list is
 * selected.
 */
package ezee.abhinav.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ezee.abhinav.bean.options_beans;
import ezee.abhinav.examapp.R;
import ezee.abhinav.examapp.TheoryQueNewActivity;
import ezee.abhinav.other.Utilities;

import java.util.List;

public class RadioButtonAdapter extends ArrayAdapter<options_beans> {

    Context context;

    /**
     * The same list handed to the ArrayAdapter constructor, read by position and scanned for a
     * selected sibling.
     */
    List<options_beans> optionList;

    public RadioButtonAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<options_beans> objects
    ) {
        super(context, resource, objects);

        optionList = objects;
        this.context = context;
    }

    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final options_beans option = optionList.get(position);
        final ViewHolder holder;
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated without a parent and its views are cached in a tag; recycled rows
        // reuse that holder.
        if (convertView == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.mcq_item, null);
            holder.layoutParent = (LinearLayout) view.findViewById(R.id.layoutParent);
            holder.radio0 = (RadioButton) view.findViewById(R.id.radio0);
            holder.textoption = (TextView) view.findViewById(R.id.textoption);
            holder.imgOption = view.findViewById(R.id.imgOption);
            holder.imgCorrectOrWrong = view.findViewById(R.id.imgCorrectOrWrong);
            holder.textIndex=view.findViewById(R.id.textIndex);
            view.setTag(holder);

        } else {

            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Positions 0 to 5 get labels A) to F); with no default case, any later position keeps
        // whatever label the view already had.
        switch (position)
        {
            case 0:
                holder.textIndex.setText("A) ");
                break;

            case 1:
                holder.textIndex.setText("B) ");
                break;

            case 2:
                holder.textIndex.setText("C) ");
                break;

            case 3:
                holder.textIndex.setText("D) ");
                break;

            case 4:
                holder.textIndex.setText("E) ");
                break;

            case 5:
                holder.textIndex.setText("F) ");
                break;
        }
        // The question id must parse as an int or parseInt throws; for id "12" with stored value
        // "3", the option whose getO() is "3" gets selected set to 1.
        if (TheoryQueNewActivity.hashmapOption.get(Integer.parseInt(option.getQuestionId())) != null) {
            if (TheoryQueNewActivity.hashmapOption.get(Integer.parseInt(option.getQuestionId())).equals(option.getO())) {
                option.setSelected(1);

            }
        }

        // The flag is only ever set to 1 here, never cleared, so a selection made earlier stays.
        if (option.getSelected() == 0) {
            boolean isChecked = false;
            // Scans every option so an unselected row knows whether another option was chosen.
            for (int j = 0; j < optionList.size(); j++) {
                if (optionList.get(j).getSelected() == 1) {
                    isChecked = true;
                }
            }
            // With a sibling selected, this row gets the unchecked border; with none selected the
            // background is left untouched.
            if (isChecked) {

                holder.imgCorrectOrWrong.setVisibility(View.GONE);
                    holder.radio0.setChecked(false);
                // Context.getDrawable exists from API 21; older versions load through
                // ContextCompat and the older setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.layoutParent.setBackground(context.getDrawable(R.drawable.unckecked_radiobtn));

                } else {
                    holder.layoutParent.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.unckecked_radiobtn));
                }
            } else {

                holder.imgCorrectOrWrong.setVisibility(View.GONE);
                    holder.radio0.setChecked(false);
            }
        } else {

            // The correct-or-wrong icon is hidden in every branch.
            holder.imgCorrectOrWrong.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutParent.setBackground(context.getDrawable(R.drawable.border_checkbox));
            } else {
                holder.layoutParent.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.border_checkbox));
            }
                holder.radio0.setChecked(true);

        }
        // Type "2" shows an image, "0" or "" shows text, any other non-null type also shows an
        // image, and a null type shows text.
        if (option.getType() != null) {
            String type = option.getType();
            if (type.equals("2")) {

                holder.imgOption.setVisibility(View.VISIBLE);
                holder.imgOption.setImageBitmap(Utilities.StringToBitMap(option.getOption()));

                holder.textoption.setVisibility(View.GONE);

            } else if (type.equals("0") || type.equals("")) {
                holder.textoption.setVisibility(View.VISIBLE);
                holder.textoption.setText(option.getOption());
                holder.imgOption.setVisibility(View.GONE);
            } else {
                holder.textoption.setVisibility(View.GONE);
                holder.imgOption.setVisibility(View.VISIBLE);
                holder.imgOption.setImageBitmap(Utilities.StringToBitMap(option.getOption()));
            }
        } else {
            holder.textoption.setVisibility(View.VISIBLE);
            holder.textoption.setText(option.getOption());
            holder.imgOption.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row container, radio, option text and image, correct-or-wrong icon and letter
     * label.
     */
    public static class ViewHolder {

        LinearLayout layoutParent;
        RadioButton radio0;
        ImageView imgOption;
        ImageView imgCorrectOrWrong;
        TextView textoption,textIndex;

    }
}
