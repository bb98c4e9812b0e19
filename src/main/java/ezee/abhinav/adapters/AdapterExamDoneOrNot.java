package ezee.abhinav.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnRecyclerItemClick;
import ezee.abhinav.other.Utilities;

import java.util.ArrayList;

/**
 * Lists students of a download request with one status icon for the practical attempt and one for
 * the theory attempt.
 */
public class AdapterExamDoneOrNot extends RecyclerView.Adapter<AdapterExamDoneOrNot.DataHolder> {

    private Activity context;
    private ArrayList<StudentDtls> al_studentDtls;
    private OnRecyclerItemClick itemClick;
    private int recyler_id;
    DatabaseHelper db;

    public AdapterExamDoneOrNot(Activity context, ArrayList<StudentDtls> al_studentDtls, OnRecyclerItemClick itemClick,
                                int recyler_id) {
        this.context = context;
        this.al_studentDtls = al_studentDtls;
        this.recyler_id = recyler_id;
        this.itemClick = itemClick;
        // One helper for the adapter's lifetime; every bind runs several queries through it.
        db = new DatabaseHelper(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_report_list, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        holder.txtv_batchId.setText(al_studentDtls.get(position).getBatchCode());
        String studentId=al_studentDtls.get(position).getServerId()+"";
        holder.txtv_studid.setText(studentId);
        String studentName=al_studentDtls.get(position).getFirstName()+" "+al_studentDtls.get(position).getLastName();
        holder.txtv_studName.setText(studentName);

        // Alternating rows: even positions white, odd light gray. Both branches set a color
        // because a recycled row keeps its last background.
        if (position%2==0){
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            holder.layout_studentDtls.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }

        // Both lookups are keyed by the student's server id together with the download request id.
        boolean attemptedPracticle = db.isAttemptPracticleDone(al_studentDtls.get(position).getServerId(), al_studentDtls.get(position).getDownload_req_id());
        boolean attemptTheoryDone = db.isAttemptTheoryDone(al_studentDtls.get(position).getServerId(), al_studentDtls.get(position).getDownload_req_id());

        // Each branch sets both the icon and its circle so a recycled row never mixes the done and
        // pending looks.
        if(attemptedPracticle){
            holder.imgv_attemp_pract.setImageResource(R.drawable.ic_right_tick_white);
            holder.imgv_attemp_pract.setBackgroundResource(R.drawable.circle_green);
        }else{
            holder.imgv_attemp_pract.setImageResource(R.drawable.ic_access_time_white_24dp);
            holder.imgv_attemp_pract.setBackgroundResource(R.drawable.circle_orange_gradient);
        }

        if(attemptTheoryDone){
            holder.imgv_attemp.setImageResource(R.drawable.ic_right_tick_white);
            holder.imgv_attemp.setBackgroundResource(R.drawable.circle_green);
        }else{
            holder.imgv_attemp.setImageResource(R.drawable.ic_access_time_white_24dp);
            holder.imgv_attemp.setBackgroundResource(R.drawable.circle_orange_gradient);
        }

        // Theory photo first, then practical photo, otherwise the default account icon
        String profileImageOfUserForTheory = db.getProfileImageOfUserForTheory(al_studentDtls.get(position).getServerId());
        String profileImageOfUserForPracticle = db.getProfileImageOfUserForPracticle(al_studentDtls.get(position).getServerId());
        if (!profileImageOfUserForTheory.equals("")) {
            Bitmap bitmap = Utilities.StringToBitMap(profileImageOfUserForTheory);
            holder.img_profile.setImageBitmap(bitmap);
        }else if(!profileImageOfUserForPracticle.equals("")){
            Bitmap bitmap = Utilities.StringToBitMap(profileImageOfUserForPracticle);
            holder.img_profile.setImageBitmap(bitmap);
            holder.img_profile.setImageBitmap(Utilities.StringToBitMap(profileImageOfUserForPracticle));
        } else if(!profileImageOfUserForTheory.equals("null") && !profileImageOfUserForPracticle.equals("null")){

            Bitmap bitmapFromVectorDrawable = Utilities.getBitmapFromVectorDrawable(context, R.drawable.ic_account_circle_white_24dp);
            holder.img_profile.setImageBitmap(bitmapFromVectorDrawable);
        } else
        {
            Bitmap bitmapFromVectorDrawable = Utilities.getBitmapFromVectorDrawable(context, R.drawable.ic_account_circle_white_24dp);
            holder.img_profile.setImageBitmap(bitmapFromVectorDrawable);
        }

        // The listener captures the bound position and practical flag. A student whose practical
        // is attempted only gets a toast; theory state is not checked on click.
        holder.layout_studentDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(attemptedPracticle) {
                    Toast.makeText(context, context.getResources().getString(R.string.exam_attempted), Toast.LENGTH_SHORT).show();
                }else {
                    itemClick.onRecyclerItemClicked(recyler_id, al_studentDtls.get(position), position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return al_studentDtls.size();
    }

    /**
     * Holds the views of one item_student_report_list row.
     */
    class DataHolder extends RecyclerView.ViewHolder {

        TextView txtv_batchId, txtv_studid, txtv_studName;
        ImageView imgv_attemp;


        CircleImageView img_profile;
        ImageView imgv_attemp_pract;
        LinearLayout layout_studentDtls;

        public DataHolder(View itemView) {
            super(itemView);
            txtv_batchId = itemView.findViewById(R.id.txtv_batchId);
            txtv_studid = itemView.findViewById(R.id.txtv_studid);
            txtv_studName = itemView.findViewById(R.id.txtv_studName);
            imgv_attemp = itemView.findViewById(R.id.imgv_attemp);

            img_profile = itemView.findViewById(R.id.img_profile);
            imgv_attemp_pract = itemView.findViewById(R.id.imgv_attemp_pract);
            layout_studentDtls = itemView.findViewById(R.id.layout_studentDtls);
        }
    }

}
