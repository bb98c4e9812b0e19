/*
 * Lists students for the practical exam, with alternating row colours and an icon showing whether
 * each student's practical is already attempted. A tap on an attempted student shows only a toast.
 * Otherwise the adapter loads the practical questions for the student's download request id. If
 * any exist, the student and position go to OnRecyclerItemClick together with recyler_id; if none
 * exist, a dialog appears whose OK finishes the activity.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnRecyclerItemClick;

import java.util.ArrayList;

public class AdapterPractStudentList extends RecyclerView.Adapter<AdapterPractStudentList.DataHolder> {

    private Activity context;
    private ArrayList<StudentDtls> al_studentDtls;
    private OnRecyclerItemClick itemClick;
    /**
     * Passed back unchanged with every click, so one listener can tell which list the click came
     * from.
     */
    private int recyler_id;
    DatabaseHelper db;

    public AdapterPractStudentList(Activity context, ArrayList<StudentDtls> al_studentDtls,
                                   OnRecyclerItemClick clicked, int recyler_id) {
        this.context = context;
        this.al_studentDtls = al_studentDtls;
        this.recyler_id = recyler_id;
        this.itemClick = clicked;
        db = new DatabaseHelper(context);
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
                inflate(R.layout.item_student_list, parent, false);
        return new DataHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        String name = al_studentDtls.get(position).getFirstName() + " " + al_studentDtls.get(position).getLastName();
        holder.txtv_studName.setText(name);

        // Even positions get white and odd positions get light gray, so position 0 is white and
        // position 1 is gray.
        if (position % 2 == 0) {
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }

        // Queried once per bind and captured as final, so the click handler acts on the attempt
        // state as it was when the row was last bound.
        final boolean attempted = db.isAttemptPracticleDone(al_studentDtls.get(position).getServerId(),
                al_studentDtls.get(position).getDownload_req_id());

        if (attempted) {
            holder.imgv_attemp.setImageResource(R.drawable.ic_right_tick_green_24_dp);
        } else {
            holder.imgv_attemp.setImageResource(R.drawable.ic_access_time_black_24dp);
        }

        holder.layout_studentDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attempted) {
                    Toast.makeText(context, context.getResources().getString(R.string.exam_attempted),
                            Toast.LENGTH_SHORT).show();
                } else {

                    // The questions are loaded on each tap only to test whether any exist for this
                    // request id.
                    ArrayList<PracticalQues> al_practQue = db.getPracticalQuestionsBy(al_studentDtls.get(position).
                            getDownload_req_id());

                    if (al_practQue.size() > 0) {
                        itemClick.onRecyclerItemClicked(recyler_id, al_studentDtls.get(position), position);
                    } else {
                        showPopup();
                    }
                    al_practQue.clear();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_studentDtls.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtv_studName;
        ImageView imgv_attemp;
        LinearLayout layout_studentDtls;

        public DataHolder(View itemView) {
            super(itemView);
            txtv_studName = itemView.findViewById(R.id.txtv_studName);
            imgv_attemp = itemView.findViewById(R.id.imgv_attemp);
            layout_studentDtls = itemView.findViewById(R.id.layout_studentDtls);
        }
    }

    /**
     * A non-cancelable dialog for the case where no questions are found. OK finishes the hosting
     * activity.
     */
    public void showPopup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.no_data));
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.theory_que_not_avail));
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
