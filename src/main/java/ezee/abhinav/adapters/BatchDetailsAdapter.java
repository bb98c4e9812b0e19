/*
 * Lists exam batches, showing facility name, batch id, assessor, conducting party and request code
 * for each. Rows alternate white and light gray backgrounds by position. The details button is
 * visible only when the adapter's type equals OtherConstants.examDone; tapping it then opens
 * BatchStudentReport with the row's fields and the adapter's date as extras.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ezee.abhinav.bean.BatchDetailsBean;
import ezee.abhinav.examapp.BatchStudentReport;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.OtherConstants;

import java.util.ArrayList;

public class BatchDetailsAdapter extends RecyclerView.Adapter<BatchDetailsAdapter.DataHolder>{
    /**
     * Both are fixed for the adapter's life: type decides whether rows offer details, and date
     * goes unchanged into every details intent.
     */
    String type,date;
    private  ArrayList<BatchDetailsBean> al_batchDtls;
    private Activity context;
    public BatchDetailsAdapter(ArrayList<BatchDetailsBean> al_batchDtls,Activity context,String type,String date){
        this.al_batchDtls=al_batchDtls;
        this.context=context;
        this.type=type;
        this.date=date;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_report_list,parent,false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {
        // Read once into finals so the click listener sends this row's values.
        final String fasc_name=al_batchDtls.get(position).getFASCNAME();
        final String batchid=al_batchDtls.get(position).getBATCHID();
        final String assessor_name=al_batchDtls.get(position).getASSESSORNAME();
        final String conductedby=al_batchDtls.get(position).getCONDUCTEDBY();
        final String req_code=al_batchDtls.get(position).getREQUESTCODE();
        final String assessor_mobile=al_batchDtls.get(position).getASSESSORMOBILE();
        holder.txtv_fasc_name.setText(": "+fasc_name);
        holder.txtv_batchId.setText(": "+batchid);
        holder.txtv_assessor_name.setText(": "+assessor_name);
        holder.txtv_conducted_by.setText(": "+conductedby);
        // The request code is shown without the ": " prefix the other fields get.
        holder.txtv_req_code.setText(al_batchDtls.get(position).getREQUESTCODE());

        // Hidden and never shown again, which holds up under view recycling only because type is
        // the same for every row.
        if(!type.equals(OtherConstants.examDone)){
            holder.txtv_batch_details.setVisibility(View.GONE);
        }
        // Even positions get a white row with a light-gray button, odd ones the reverse; position
        // 0 is white, position 1 light gray.
        if(position%2==0){
            holder.linear_main.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.txtv_batch_details.setBackgroundResource(R.drawable.rounded_light_gray);
        }else{
            holder.linear_main.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            holder.txtv_batch_details.setBackgroundResource(R.drawable.rounded_white);
        }
        holder.txtv_batch_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again so a tap starts the report only for finished exams.
                if(type.equals(OtherConstants.examDone)){
                    Intent intent=new Intent(context, BatchStudentReport.class);
                    intent.putExtra("req_code",req_code);
                    intent.putExtra("assessor_mobile",assessor_mobile);
                    intent.putExtra("fasc_name",fasc_name);
                    intent.putExtra("batchid",batchid);
                    intent.putExtra("assessor_name",assessor_name);
                    intent.putExtra("conductedby",conductedby);
                    intent.putExtra("date",date);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_batchDtls.size();
    }
    /**
     * Holds the five text fields, the details button and the row container whose background
     * alternates.
     */
    public class DataHolder extends RecyclerView.ViewHolder{
     TextView txtv_fasc_name,txtv_batchId,txtv_batch_details,txtv_assessor_name,txtv_conducted_by,txtv_req_code;
     LinearLayout linear_main;
        public DataHolder(View itemView) {
            super(itemView);
            txtv_fasc_name=itemView.findViewById(R.id.txtv_fasc_name);
            txtv_batchId=itemView.findViewById(R.id.txtv_batchId);
            txtv_batch_details=itemView.findViewById(R.id.txtv_batch_details);
            txtv_assessor_name=itemView.findViewById(R.id.txtv_assessor_name);
            txtv_conducted_by=itemView.findViewById(R.id.txtv_conducted_by);
            txtv_req_code=itemView.findViewById(R.id.txtv_req_code);
            linear_main=itemView.findViewById(R.id.linear_main);
        }
    }
}
