package ezee.abhinav.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ezee.abhinav.bean.Invoice;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnRecyclerItemClick;

import java.util.ArrayList;

/**
 * Lists invoices with date, paid amount, bill number, expense head and approval status; a click
 * hands the invoice to the listener.
 */
public class AdapterExpences extends RecyclerView.Adapter<AdapterExpences.DataHolder> {

    private Context context;
    private ArrayList<Invoice>invoices_al;
    private OnRecyclerItemClick itemClick;

    public AdapterExpences(Context context, ArrayList<Invoice> invoices_al, OnRecyclerItemClick itemClick) {
        this.context = context;
        this.invoices_al = invoices_al;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v           = LayoutInflater.from(context).inflate(R.layout.layout_expence_list, parent, false);
        return new DataHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {

        Invoice invoice = invoices_al.get(position);

        holder.edit_date.setText(invoice.getDate());
        holder.txt_rate.setText(invoice.getPaid_amount());
        holder.textView.setText(context.getString(R.string.str_rs_symbol));

        holder.textViewBillno.setText("Bill No : "+invoice.getBill_no());

        if (position%2==0){
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }

        // Example: head "Travel", sub head "Bus", rate "50" shows as "Travel (Bus Rate <rupee
        // symbol>:50)".
        holder.textView_expences.setText(invoice.getExpence_head() +" ("+invoice.getSub_expence_head()+" Rate "+context.getString(R.string.str_rs_symbol)+":"+ invoice.getRate()+ ")");

        // Status "0" is pending, "1" approved, and any other value is shown as rejected.
        if(invoice.getApproved().equals("0")){
            holder.textViewApproved.setText("Pending ");
            holder.textViewApproved.setTextColor(context.getResources().getColor(R.color.yellow));

        } else if (invoice.getApproved().equals("1")){
            holder.textViewApproved.setText("Approved");
            holder.textViewApproved.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            holder.textViewApproved.setText("Rejected");
            holder.textViewApproved.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The listener is set again on every bind so the captured position matches the row now
        // shown.
        holder.onbind(position);
    }

    @Override
    public int getItemCount() {
        return invoices_al.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{
        TextView edit_date,txt_rate,textView_expences,textViewBillno,textView,textViewApproved;
        ConstraintLayout container;
        public DataHolder(View itemView) {
            super(itemView);
            edit_date = itemView.findViewById(R.id.edit_date);
            txt_rate = itemView.findViewById(R.id.txt_rate);
            textView_expences = itemView.findViewById(R.id.textView_expences);
            textViewBillno = itemView.findViewById(R.id.textViewBillno);
            textView = itemView.findViewById(R.id.textView);
            textViewApproved = itemView.findViewById(R.id.textViewApproved);
            container = itemView.findViewById(R.id.container);
        }

        /**
         * This adapter always reports recycler id 0 to the listener.
         */
        public void onbind(final int pos) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onRecyclerItemClicked(0, invoices_al.get(pos), pos);
                }
            });
        }
    }
}
