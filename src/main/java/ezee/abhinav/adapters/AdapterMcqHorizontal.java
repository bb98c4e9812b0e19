/*
 * Shows a numbered list of multiple-choice questions, each row holding a horizontal strip of
 * tappable option boxes. The constructor opens the database and loads every question's options
 * once, in list order, so index i of optionsBeanses matches index i of mcqs. Binding rebuilds each
 * row's options from that cache. A tap rewrites the selected flags in the cache before reporting
 * to the OnOptionSelected callback, so a row that scrolls away and is bound again still shows the
 * chosen option.
 */
package ezee.abhinav.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.options_beans;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnOptionSelected;

import java.util.ArrayList;
import java.util.List;

public class AdapterMcqHorizontal extends RecyclerView.Adapter<AdapterMcqHorizontal.DataHolder> {

    ArrayList<MCQQuestion> mcqs;
    Context context;
    String req_id;
    OnOptionSelected itemClick;
    DatabaseHelper db;
    /**
     * One options list per question. Each entry's selected flag (1 or 0) is the only selection
     * state, and binding reads it back.
     */
    private List<ArrayList<options_beans>> optionsBeanses = new ArrayList<>();

    public AdapterMcqHorizontal(ArrayList<MCQQuestion> mcqs, Context context, String req_id, OnOptionSelected clicked) {
        this.mcqs = mcqs;
        this.context = context;
        this.req_id = req_id;
        this.itemClick = clicked;
        db = new DatabaseHelper(context);
        db.open();
        // The lists are filled only here, so mcqs must not change size after construction or
        // positions would index past optionsBeanses.
        for (int i = 0; i < mcqs.size(); i++)
            optionsBeanses.add(db.getMCQOptions(req_id, mcqs.get(i).getQuestionId()));
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.layout_mcq_list, parent, false);
        return new DataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, int position) {
        final int pos = position;
        db.getMCQ(req_id, mcqs.get(position).getQuestionId()).getsQn();
        // Only the question number is shown here; position 0 gives "1. ".
        holder.txtv_mcq_item.setText(position + 1 + ". ");

        // A recycled holder still carries the previous question's option boxes, so they are
        // removed before this question's are added.
        holder.options_ly.removeAllViews();
        // The array keeps every box of this row so the click handler can restyle all of them, not
        // just the one tapped.
        final LinearLayout[] linearLayouts = new LinearLayout[optionsBeanses.get(position).size()];
        for (int i = 0; i < optionsBeanses.get(position).size(); i++) {

            holder.options_ly.addView(linearLayouts[i] =
                    addView(i, optionsBeanses.get(position).get(i).getO(), position));
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            linearLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < optionsBeanses.get(pos).size(); j++) {

                        // Options are matched by their text, not their index. Every option whose
                        // text equals the tapped one gets selected=1 and the checked border, and
                        // all others get 0 and the unchecked border. Two options with the same
                        // text would both be marked.
                        if (optionsBeanses.get(pos).get(finalI).getO().equals(optionsBeanses.get(pos).get(j).getO())) {

                            optionsBeanses.get(pos).get(j).setSelected(1);
                            linearLayouts[j].setBackgroundResource(R.drawable.border_checkbox);

                        } else {
                            optionsBeanses.get(pos).get(j).setSelected(0);
                            linearLayouts[j].setBackgroundResource(R.drawable.unckecked_radiobtn);
                        }
                    }
                    // Reports the tapped option's text, the question id and the adapter position,
                    // after the cache has been updated.
                    itemClick.optionSelected(optionsBeanses.get(pos).get(finalI).getO(), mcqs.get(pos).getQuestionId(), pos);
                }
            });
        }
    }

    /**
     * Builds one option box: a LinearLayout wrapping a TextView, with the option's index as its
     * view id. Its background comes from the stored selected flag, so re-binding redraws an
     * earlier choice.
     */
    private LinearLayout addView(int id, String option, int pos) {
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding here are raw pixel values, as LayoutParams and setPadding take them.
        parms.leftMargin = 10;
        parms.rightMargin = 10;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(id);
        linearLayout.setLayoutParams(parms);
        TextView textView = new TextView(context);
        textView.setLayoutParams(parms);
        textView.setText(option);
        textView.setPadding(12, 0, 12, 0);
        textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        linearLayout.addView(textView);
        // id is the option index inside the question at position pos, so this reads
        // optionsBeanses[pos][id].
        if (optionsBeanses.get(pos).get(id).getSelected() == 1) {
            linearLayout.setBackgroundResource(R.drawable.border_checkbox);
        } else {
            linearLayout.setBackgroundResource(R.drawable.unckecked_radiobtn);
        }
        return linearLayout;
    }

    @Override
    public int getItemCount() {
        return mcqs.size();
    }

    /**
     * Caches the question-number label and the container that receives the option boxes.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txtv_mcq_item;
        LinearLayout options_ly;

        public DataHolder(View itemView) {
            super(itemView);
            txtv_mcq_item = itemView.findViewById(R.id.txtv_mcq_item);
            options_ly = itemView.findViewById(R.id.options_ly);
        }
    }
}
