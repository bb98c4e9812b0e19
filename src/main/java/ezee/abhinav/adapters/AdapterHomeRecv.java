package ezee.abhinav.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ezee.abhinav.bean.HomeOptions;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnAdapterItemClick;
import ezee.abhinav.other.MyDialogPopup;

import java.util.ArrayList;

/**
 * Home menu. Every option opens only when at least one request code is stored for the registered
 * mobile number.
 */
public class AdapterHomeRecv extends RecyclerView.Adapter<AdapterHomeRecv.DataHolder> {
    private Activity context;
    private ArrayList<HomeOptions> al_options;
    private OnAdapterItemClick listener;
    private int recv_id;
    private DatabaseHelper db;

    public AdapterHomeRecv(Activity context, ArrayList<HomeOptions> al_options, OnAdapterItemClick listener, int recv_id) {
        this.context = context;
        this.al_options = al_options;
        this.listener = listener;
        this.recv_id = recv_id;
        db=new DatabaseHelper(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recv, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        holder.txtv_title.setText(al_options.get(position).getTitle());
        holder.txtv_desc.setText(al_options.get(position).getDescription());
        holder.imgv_icon.setImageResource(al_options.get(position).getIcon());

        // Only positions 0 to 3 get a colored circle; later rows keep the layout's background.
        if (position==0){
            holder.imgv_icon.setBackgroundResource(R.drawable.circle_violet);
        }
        if (position==1){
            holder.imgv_icon.setBackgroundResource(R.drawable.circle_pink);
        }
        if (position==2){
            holder.imgv_icon.setBackgroundResource(R.drawable.circle_green);
        }
        if (position==3){
            holder.imgv_icon.setBackgroundResource(R.drawable.circle_yellow);
        }
        if (position>3){
            holder.imgv_icon.setBackground(holder.default_icon_bg);
        }

        holder.layout_home_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes are read at click time, so codes downloaded after the list was shown are
                // seen.
                ArrayList<RequestCode> getAllRequestCode=new ArrayList<>();
                getAllRequestCode.clear();
                // Any exception from either lookup keeps the empty list, so the download prompt
                // below is shown.
                try{
                    getAllRequestCode = db.getAllRequestCodeDetails(db.getRegistrationDetails().getUser_mobile_no());
                }catch (Exception e){
                    // no registration details yet: treated as no request codes
                }

                // The listener receives this adapter's id and the bound position, not the option
                // object.
                if(getAllRequestCode.size() > 0){
                        listener.onRecyclerItemClicked(recv_id, position);
                }else{

                    new MyDialogPopup(context,context.getResources().getString(R.string.message),context.getResources().getString(R.string.download_req_dtls)).showPopUp();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return al_options.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txtv_title, txtv_desc;
        ImageView imgv_icon;
        Drawable default_icon_bg;
        LinearLayout layout_home_item;

        public DataHolder(View itemView) {
            super(itemView);
            txtv_title = itemView.findViewById(R.id.txtv_title);
            txtv_desc = itemView.findViewById(R.id.txtv_desc);
            imgv_icon = itemView.findViewById(R.id.imgv_icon);
            default_icon_bg = imgv_icon.getBackground();
            layout_home_item = itemView.findViewById(R.id.layout_home_item);
        }
    }
}
