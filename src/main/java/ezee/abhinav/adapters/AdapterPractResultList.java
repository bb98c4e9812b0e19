/*
 * Lists request codes that have practical results, each with its count of unsynced records and an
 * upload button. A tap first checks connectivity and then runs UploadPractResult for that row's
 * request code. On success the row is marked uploaded and a non-cancelable dialog appears; its OK
 * restarts UploadActivity with tabposition 1 and finishes the current activity. On failure only a
 * toast is shown.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.examapp.UploadActivity;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_upload.UploadPractResult;

import java.util.ArrayList;

public class AdapterPractResultList extends RecyclerView.Adapter<AdapterPractResultList.DataHolder> {
    private Activity context;
    /**
     * Each entry is used both as the row label and as the key for the unsynced count and the
     * upload.
     */
    private ArrayList<String> al_requestCodes;
    DatabaseHelper db;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;

    public AdapterPractResultList(Activity context, ArrayList<String> al_requestCodes) {
        this.context = context;
        this.al_requestCodes = al_requestCodes;
        db = new DatabaseHelper(context);
        checkWifi_mobileConnectClass = new CheckWifi_MobileConnectClass(context);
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
                inflate(R.layout.layout_upload_list, parent, false);
        return new DataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {

        holder.txtv_reqCode.setText(al_requestCodes.get(position));

        holder.imgv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast appears, and no upload is started.
                if (checkWifi_mobileConnectClass.checkConnectivity()) {
                    new UploadPractResult(context, new UploadPractResult.OnResultDataUpload() {
                        @Override
                        public void onResultDataUploaded() {
                            // The success dialog and the row update both happen in the same
                            // callback. The green tick replaces the upload icon.
                            showSuccess();
                            holder.txtv_records_to_upload.setText("0");
                            holder.imgv_upload.setImageResource(R.drawable.green_tick);
                        }

                        @Override
                        public void onResultDataUploadFailed() {
                            Toast.makeText(context, context.getResources().getString(R.string.upload_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }).uploadData(al_requestCodes.get(position));
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.make_sure_active_internet),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The count is read from the database on every bind, so 3 unsynced rows for a code show "3
        // Records".
        int count = db.getUnsyncedResultCountFor(al_requestCodes.get(position));
        holder.txtv_records_to_upload.setText(count+" Records");
    }

    @Override
    public int getItemCount() {
        return al_requestCodes.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtv_reqCode, txtv_records_to_upload;
        ImageView imgv_upload;

        public DataHolder(final View itemView) {
            super(itemView);
            txtv_reqCode = itemView.findViewById(R.id.txtv_reqCode);
            txtv_records_to_upload = itemView.findViewById(R.id.txtv_records_to_upload);
            imgv_upload = itemView.findViewById(R.id.imgv_upload);
        }
    }

    /**
     * Because the dialog is not cancelable, the user can leave it only through OK. OK starts
     * UploadActivity and finishes this activity.
     */
    private void showSuccess() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.success));
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.data_success));
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(context, UploadActivity.class);
                // Passes tab index 1 under the key "tabposition" and then finishes this activity,
                // so the new UploadActivity instance takes its place.
                intent.putExtra("tabposition", 1);
                context.startActivity(intent);
                context.finish();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
