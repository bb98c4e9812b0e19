/*
 * Shows received request codes in a RecyclerView, one row per RequestCode with its server id, the
 * date part of its exam date, batch id, QP name and two mobile numbers. Rows alternate white and
 * light gray by position. Tapping a row sends the adapter's recv_id and the row position to the
 * OnAdapterItemClick listener, so one listener can serve several lists. The edit icon instead
 * opens UpdateReqCode with that RequestCode and waits for a result, which is why the adapter holds
 * an Activity rather than a plain Context.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.examapp.UpdateReqCode;
import ezee.abhinav.interfaces.OnAdapterItemClick;
import ezee.abhinav.other.OtherConstants;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class AdapterReqCodesRecv extends RecyclerView.Adapter<AdapterReqCodesRecv.DataHolder> {

    private Activity context;
    private ArrayList<RequestCode> al_reqCodes;
    private OnAdapterItemClick listener;

    private DatabaseHelper db;
    /**
     * Passed back unchanged on every row tap, so the shared listener can tell which list the click
     * came from.
     */
    private int recv_id;

    public AdapterReqCodesRecv(Activity context, ArrayList<RequestCode> al_reqCodes, OnAdapterItemClick listener,int rvc_id){
        this.context=context;
        this.al_reqCodes=al_reqCodes;
        this.listener = listener;
        this.recv_id=rvc_id;

        db = new DatabaseHelper(context);
    }




    /**
     * Defers to the default, which gives every row view type 0, so onCreateViewHolder can ignore
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Defers to RecyclerView's default, which returns NO_ID for every position.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public AdapterReqCodesRecv.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent's
        // layout params are still applied to it.
        View view=LayoutInflater.from(context).inflate(R.layout.item_reqcode_details,parent,false);
        return new AdapterReqCodesRecv.DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {
        // keep only the date part of the exam date-time
        String examDate= al_reqCodes.get(position).getExam_date().trim();
        // StringTokenizer splits on spaces, so only the text before the first space is shown and a
        // value with no space is shown whole; an empty or all-blank exam date makes nextToken
        // throw NoSuchElementException.
        StringTokenizer st=new StringTokenizer(examDate," ");
        String date = st.nextToken();
        holder.txtv_reqCode.setText(al_reqCodes.get(position).getReq_server_id());
        holder.txtv_examDate.setText(date);
        holder.txtv_batch_code.setText(al_reqCodes.get(position).getBatchId());
        holder.txtv_qpName.setText(al_reqCodes.get(position).getQPName());
        holder.txtv_assessorMobile.setText(al_reqCodes.get(position).getAssesor_MobileNo());
        holder.txtv_conduct_mob.setText(al_reqCodes.get(position).getConducting_assessor_mobile());



        // Both branches set a colour because a recycled holder keeps whatever background it had
        // for its last position.
        if (position % 2 == 0)
            holder.layout_details.setBackgroundColor(context.getResources().getColor(R.color.white));
        else
            holder.layout_details.setBackgroundColor(context.getResources().getColor(R.color.light_gray));

        holder.layout_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                listener.onRecyclerItemClicked(recv_id, position);
            }
        });


        holder.imgv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RequestCode object goes into the Intent as an extra, so its class has to be
                // Serializable or Parcelable for putExtra to accept it.
                Intent intent=new Intent(context, UpdateReqCode.class);
                // UpdateReqCode has to read the extra under this same key.
                intent.putExtra("request_code_details", al_reqCodes.get(position));

                // The result returns to the hosting activity's onActivityResult with request code
                // REQUEST_UPDATE_REQ_CODE, so that check must use the same value.
                context.startActivityForResult(intent,OtherConstants.REQUEST_UPDATE_REQ_CODE);
            }
        });




    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so a caller that changes the list must notify the
        // adapter.
        return al_reqCodes.size();
    }


    /**
     * Looks up each child view once, when the row is created, so binding only has to set text,
     * colours and listeners.
     */
    public class DataHolder extends RecyclerView.ViewHolder{
        LinearLayout layout_details;
        TextView txtv_reqCode,txtv_examDate,txtv_batch_code,txtv_qpName,txtv_assessorMobile,txtv_conduct_mob;
        ImageView imgv_edit;
        public DataHolder(View itemview) {
            super(itemview);
            layout_details=itemview.findViewById(R.id.layout_details);
            imgv_edit=itemview.findViewById(R.id.imgv_edit);
            txtv_reqCode=itemview.findViewById(R.id.txtv_reqCode);
            txtv_examDate=itemview.findViewById(R.id.txtv_examDate);
            txtv_batch_code=itemview.findViewById(R.id.txtv_batch_code);
            txtv_qpName=itemview.findViewById(R.id.txtv_qpName);
            txtv_assessorMobile=itemview.findViewById(R.id.txtv_assessorMobile);
            txtv_conduct_mob=itemview.findViewById(R.id.txtv_conduct_mob);
        }






    }


}
