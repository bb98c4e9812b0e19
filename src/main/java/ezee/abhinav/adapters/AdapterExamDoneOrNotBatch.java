package ezee.abhinav.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import ezee.abhinav.bean.PractResultBatch;
import ezee.abhinav.bean.ResultBatch;
import ezee.abhinav.bean.StudentDtlsBatch;
import ezee.abhinav.examapp.R;

import java.util.ArrayList;

/**
 * Batch variant: attempt state comes from scanning result lists passed in at construction, not
 * from the database, and one icon covers both exams.
 */
public class AdapterExamDoneOrNotBatch extends RecyclerView.Adapter<AdapterExamDoneOrNotBatch.DataHolder> {

    private Activity context;
    private ArrayList<StudentDtlsBatch> al_studentDtls;
    ArrayList<PractResultBatch> al_practDtlsbatch;
    ArrayList<ResultBatch> al_thry_result;
    public AdapterExamDoneOrNotBatch(Activity context, ArrayList<StudentDtlsBatch> al_studentDtls, ArrayList<PractResultBatch> al_practDtlsbatch, ArrayList<ResultBatch> al_thry_result) {
        this.context = context;
        this.al_studentDtls = al_studentDtls;
        this.al_practDtlsbatch = al_practDtlsbatch;
        this.al_thry_result=al_thry_result;
    }

    @Override
    public int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(final int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_report_batch_list, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        holder.txtv_batchId.setText(al_studentDtls.get(position).getBatchCode());
        String studentId=al_studentDtls.get(position).getServerId()+"";
        holder.txtv_studid.setText(studentId);
        String studentName=al_studentDtls.get(position).getFirstName()+" "+al_studentDtls.get(position).getLastName();
        holder.txtv_studName.setText(studentName);

        if (position%2==0){
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }

        // Reset on every bind, since the holder may carry a previous student.
        boolean is_practDone=false;
        boolean is_thry_done=false;

        // A practical result matches only when both the examinee id and the download request code
        // equal the student's. With 50 students and 200 results, binding all rows costs 10,000
        // comparisons.
        if(al_practDtlsbatch.size()>0) {
            for (int k = 0; k < al_practDtlsbatch.size(); k++) {
                String examee_id = al_studentDtls.get(position).getServerId();
                String download_req=al_studentDtls.get(position).getDownload_req_id();
                if(examee_id.equals(al_practDtlsbatch.get(k).getExamee_id()) && download_req.equals(al_practDtlsbatch.get(k).getDownload_req_code()) ){
                    is_practDone=true;
                }
            }
        }if(al_thry_result.size()>0){
            // Theory results match on examinee id and download request id; the scan continues
            // after a match.
            String examee_id=al_studentDtls.get(position).getServerId();
            String download_req_id=al_studentDtls.get(position).getDownload_req_id();
            for (int k = 0; k < al_thry_result.size(); k++) {
                if (examee_id.equals(al_thry_result.get(k).getExamee_id()) && download_req_id.equals(al_thry_result.get(k).getDownload_req_id())){
                    is_thry_done=true;
                }
            }
        }

            // Tick if either the practical or the theory exam is attempted
            if(!is_practDone && !is_thry_done){
                holder.imgv_attemp_pract.setImageResource(R.drawable.ic_access_time_white_24dp);
                holder.imgv_attemp_pract.setBackgroundResource(R.drawable.circle_orange_gradient);
            }else {
                holder.imgv_attemp_pract.setImageResource(R.drawable.ic_right_tick_white);
                holder.imgv_attemp_pract.setBackgroundResource(R.drawable.circle_green);
            }

    }

    @Override
    public int getItemCount() {
        return al_studentDtls.size();
    }

    /**
     * Holds the views of one item_student_report_batch_list row.
     */
    class DataHolder extends RecyclerView.ViewHolder {

        TextView txtv_batchId, txtv_studid, txtv_studName;
        CircleImageView img_profile;
        ImageView imgv_attemp_pract;
        LinearLayout layout_studentDtls;

        public DataHolder(View itemView) {
            super(itemView);
            txtv_batchId = itemView.findViewById(R.id.txtv_batchId);
            txtv_studid = itemView.findViewById(R.id.txtv_studid);
            txtv_studName = itemView.findViewById(R.id.txtv_studName);
            img_profile = itemView.findViewById(R.id.img_profile);
            imgv_attemp_pract = itemView.findViewById(R.id.imgv_attemp_pract);
            layout_studentDtls = itemView.findViewById(R.id.layout_studentDtls);
        }
    }

}
