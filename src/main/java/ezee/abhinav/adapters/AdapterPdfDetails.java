/*
 * Lists student PDF records, showing job role, sector code, QP name, request id and exam date,
 * with a per-row action icon whose meaning depends on status. When status is "1" the icon shows a
 * refresh image, and taps go to SubItemClicked with the row position. Otherwise a tap shares the
 * row's generated PDF as a FileProvider content URI through ACTION_SEND. Row clicks and long
 * presses go to OnAdapterItemClick through DataHolder.bind. The adapter itself is the icon's click
 * listener and finds the row from the position stored in the icon's tag.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.StudentListPdfDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.interfaces.OnAdapterItemClick;
import ezee.abhinav.interfaces.SubItemClicked;
import ezee.abhinav.other.Utilities;

import java.io.File;
import java.util.ArrayList;

public class AdapterPdfDetails extends RecyclerView.Adapter<AdapterPdfDetails.DataHolder>
        implements View.OnClickListener {

    /**
     * Compared with "1" in both onBindViewHolder and onClick. equals is called on it, so it must
     * not be null.
     */
    private String status;
    private SubItemClicked subItemClicked;
    private OnAdapterItemClick listener;
    private Activity context;
    private ArrayList<StudentListPdfDetails> al_options;
    private DatabaseHelper db;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public AdapterPdfDetails(Activity context, ArrayList<StudentListPdfDetails> al_options,
                             OnAdapterItemClick clicked, String status, SubItemClicked subItemClicked) {
        this.context = context;
        this.al_options = al_options;
        this.listener = clicked;
        this.subItemClicked = subItemClicked;
        this.status = status;
        db = new DatabaseHelper(context);
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.layout_pdf_details, parent, false);
        return new DataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {

        holder.txtv_jobrole.setText(al_options.get(position).getJobRole_Name());
        holder.txtv_ssc.setText(al_options.get(position).getSCC());
        holder.qp_id.setText(al_options.get(position).getQp_name());
        holder.req_code.setText(al_options.get(position).getReq_id());
        // A missing exam date is written as empty text, so a recycled row does not keep another
        // record's date.
        if (al_options.get(position).getExam_date() != null) {
            holder.exam_date.setText(Utilities.parseDate(al_options.get(position).getExam_date()));
        } else {
            holder.exam_date.setText("");
        }
        // The tag carries the row position to onClick, which unboxes it back to an int.
        holder.imgv_share.setTag(position);
        holder.imgv_share.setOnClickListener(this);

        // The PDF image is hidden in both branches. Only the "1" branch swaps the icon to the
        // refresh drawable.
        if (status.equals("1")) {
            holder.image_pdf.setVisibility(View.GONE);
            holder.imgv_share.setImageResource(R.drawable.ic_refresh_blue_24dp);
            holder.imgv_share.setOnClickListener(this);
        } else {
            holder.image_pdf.setVisibility(View.GONE);
            holder.imgv_share.setVisibility(View.VISIBLE);
        }
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return al_options.size();
    }

    @Override
    public void onClick(View v) {

        // Depends on the Integer tag set during binding. A view without that tag would fail the
        // unboxing cast.
        int i = (int) v.getTag();

        if (status.equals("1")) {
            subItemClicked.ItemViewClicked(i);
        } else {
            // Only rows whose getGanerated() value is 1 have a file to share. Any other value
            // shows the "PDF not available" toast.
            if (al_options.get(i).getGanerated() == 1) {
                File file = new File(al_options.get(i).getStorage_path());
                // FileProvider.getUriForFile throws IllegalArgumentException if the file lies
                // outside the paths configured for this authority, so storage paths must sit under
                // those roots.
                Uri uri = FileProvider.getUriForFile(context,
                        "ezee.abhinav.examapp.provider", file);

                // Builds a send intent carrying the PDF as EXTRA_STREAM with the MIME type
                // application/pdf.
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.setType("application/pdf");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The two packages are checked in this order, and the first one found installed
                // becomes the intent's target package.
                boolean isWhatsAppInstalled = appInstalledOrNot("com.whatsapp");
                boolean isWhatsApp4BInstalled = appInstalledOrNot("com.whatsapp.w4b");
                if (isWhatsAppInstalled) {
                    whatsappIntent.setPackage("com.whatsapp");
                } else if (isWhatsApp4BInstalled)
                    whatsappIntent.setPackage("com.whatsapp.w4b");
                else
                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                context.startActivity(whatsappIntent);
            } else {
                 Toast.makeText(context, "PDF not available",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * NameNotFoundException means the package is not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_ACTIVITIES only adds activity details to the result. The call is used here
            // purely as an existence check.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtv_ssc, qp_id, exam_date,req_code,txtv_jobrole,txtv_batchId;
        ImageView imgv_share,image_pdf;


        public DataHolder(View itemView) {
            super(itemView);
            txtv_ssc = itemView.findViewById(R.id.txtv_ssc);
            qp_id = itemView.findViewById(R.id.qp_id);
            txtv_jobrole = itemView.findViewById(R.id.txt_job_role);
            req_code = itemView.findViewById(R.id.req_id);
            exam_date = itemView.findViewById(R.id.txtv_exam_date);
            imgv_share = itemView.findViewById(R.id.imgv_share);
            image_pdf = itemView.findViewById(R.id.imgv_pdf);
        }

        /**
         * Runs on every bind and replaces both row listeners, capturing the position current at
         * bind time. A plain click passes the position to onItemClicked. A long press passes 0 as
         * the first argument together with the position.
         */
        public void bind(final int position) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(position);
                }
            });

            // Returning true consumes the long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onRecyclerItemClicked(0, position);
                    return true;
                }
            });
        }
    }
}
