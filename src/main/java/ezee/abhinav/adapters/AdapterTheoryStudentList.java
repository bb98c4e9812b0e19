/*
 * Lists the students for a theory exam, each full name on a white or light gray row with an icon
 * showing whether the student's theory attempt is done. The attempt state is read from the
 * database when the row is bound, and that value is what the click handler checks. Tapping an
 * attempted student only shows a toast. Otherwise the adapter checks that downloaded questions
 * exist, then either passes recyler_id, the student and the position to the OnRecyclerItemClick
 * listener, or shows a blocking dialog whose OK finishes the activity.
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

import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnRecyclerItemClick;

import java.util.ArrayList;

public class AdapterTheoryStudentList extends RecyclerView.Adapter<AdapterTheoryStudentList.DataHolder>{

    private Activity context;
    private ArrayList<StudentDtls> al_studentDtls;
    private int recyler_id;
    private OnRecyclerItemClick itemClick;

    /**
     * Package-private and created from the activity in the constructor; used for the attempt check
     * and the question lookup.
     */
    DatabaseHelper db;

    public AdapterTheoryStudentList(Activity context,ArrayList<StudentDtls> al_studentDtls,OnRecyclerItemClick itemClick,int recyler_id){
        this.context=context;
        this.al_studentDtls=al_studentDtls;
        this.recyler_id=recyler_id;
        this.itemClick=itemClick;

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
        View view=LayoutInflater.from(context).inflate(R.layout.item_student_list,parent,false);
        return new AdapterTheoryStudentList.DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        // The names are joined with a single space, and Java string concatenation turns a null
        // part into the text "null".
        String name=al_studentDtls.get(position).getFirstName() + " "+al_studentDtls.get(position).getLastName();


        holder.txtv_studName.setText(name);


        // Both colours are set every time so a recycled row never keeps the background of its
        // earlier position.
        if (position % 2 == 0)
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.white));
        else
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.light_gray));


        // Looked up by the student's server id and download request id. It is final so the
        // listener below can capture the value read during this bind.
        final boolean attempted = db.isAttemptTheoryDone(al_studentDtls.get(position).getServerId(),al_studentDtls.get(position).getDownload_req_id());
        if(attempted){
            holder.imgv_attemp.setImageResource(R.drawable.ic_right_tick_green_24_dp);
        }else{
            holder.imgv_attemp.setImageResource(R.drawable.ic_access_time_black_24dp);
        }


        holder.layout_studentDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row bound before the attempt was saved still holds false here until it is
                // bound again.
                if(attempted){

                    Toast.makeText(context, context.getResources().getString(R.string.exam_attempted), Toast.LENGTH_SHORT).show();
                }else{
                    // theory questions are looked up by the request id of the first student in the list
                    ArrayList<MCQQuestion> results=db.getDownloadMCQQuesTestDetailsResults(al_studentDtls.get(0).getDownload_req_id());

                    // Any non-empty result counts as having questions; the whole StudentDtls
                    // object goes to the listener, not just the position.
                    if(results.size()>0)
                        itemClick.onRecyclerItemClicked(recyler_id,al_studentDtls.get(position),position);
                    else
                        showPopup();

                    // The list is emptied once checked because it is used only for the size check.
                    results.clear();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return al_studentDtls.size();
    }




    public class DataHolder extends RecyclerView.ViewHolder{
        TextView txtv_studName;
        ImageView imgv_attemp;
        LinearLayout layout_studentDtls;
        public DataHolder(View itemview) {
            super(itemview);
            txtv_studName=itemview.findViewById(R.id.txtv_studName);
            imgv_attemp=itemview.findViewById(R.id.imgv_attemp);
            layout_studentDtls=itemview.findViewById(R.id.layout_studentDtls);
        }
    }

    /**
     * Shown when no theory questions were found; it cannot be dismissed, and OK finishes the
     * hosting activity, so the student list closes.
     */
    public void showPopup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.no_data));
        builder.setMessage(context.getResources().getString(R.string.theory_que_not_avail));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()

        {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                context.finish();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }


}
