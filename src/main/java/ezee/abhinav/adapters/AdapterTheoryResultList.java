/*
 * Lists request codes with theory results waiting to upload, each shown with its count of unsynced
 * theory results for the registered user's mobile number. Tapping a row's upload icon, if the
 * connectivity check passes, uploads that code's result data. On success the count is refreshed,
 * the icon becomes a green tick, and the code's theory images are uploaded next. Only when the
 * images also succeed does a non-cancelable dialog appear, whose OK opens UploadActivity on tab 0
 * and finishes the current activity. A failure at either stage shows a toast. The DatabaseHelper
 * comes from the caller and is shared with it.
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
import ezee.abhinav.webservices_upload.UploadTestImages;
import ezee.abhinav.webservices_upload.UploadTheoryResultData;

import java.util.ArrayList;

public class AdapterTheoryResultList extends RecyclerView.Adapter<AdapterTheoryResultList.DataHolder> {

    private Activity context;
    private ArrayList<String> al_requestCodes;
    /**
     * Created once per adapter and checked on every upload tap before any network work starts.
     */
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;

    private DatabaseHelper db;

    public AdapterTheoryResultList(Activity context, ArrayList<String> al_requestCodes, DatabaseHelper db){
        this.context=context;
        this.al_requestCodes=al_requestCodes;
        // Uses the caller's DatabaseHelper instead of opening its own.
        this.db=db;
        checkWifi_mobileConnectClass =new CheckWifi_MobileConnectClass(context);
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
        View v=LayoutInflater.from(context).inflate(R.layout.layout_upload_list,parent,false);
        return new AdapterTheoryResultList.DataHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {

        holder.txtv_reqCode.setText(al_requestCodes.get(position));
        // Runs a database query on each bind, and reads the registration details again for the
        // mobile number, so scrolling re-queries every code that comes into view.
        int count=db.getUnsyncedResultCountForTheoryQues(al_requestCodes.get(position),db.getRegistrationDetails().getUser_mobile_no());
        // String.valueOf is needed because setText given an int would treat it as a string
        // resource id.
        holder.txtv_records_to_upload.setText(String.valueOf(count));

        holder.imgv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without connectivity nothing is uploaded and the row stays as it is.
                if (checkWifi_mobileConnectClass.checkConnectivity()) {

                    // The callback is set through the constructor, so it is in place before
                    // uploadResultData below starts the upload.
                    UploadTheoryResultData uploadTheoryResultData = new UploadTheoryResultData(context, new UploadTheoryResultData.OnResultDataUpload()

                    {
                        @Override
                        public void onResultDataUploadFailed() {
                            // On failure the count is refreshed the same way as at bind and after
                            // success.
                            int count = db.getUnsyncedResultCountForTheoryQues(al_requestCodes.get(position), db.getRegistrationDetails().getUser_mobile_no());
                            // Appending "" turns the int into text for the same reason as
                            // String.valueOf at bind.
                            holder.txtv_records_to_upload.setText(count + "");
                            Toast.makeText(context, "" + context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResultDataUploaded() {
                            Toast.makeText(context, "" + context.getResources().getString(R.string.upload_complete), Toast.LENGTH_SHORT).show();

                            int count = db.getUnsyncedResultCountForTheoryQues(al_requestCodes.get(position), db.getRegistrationDetails().getUser_mobile_no());
                            holder.txtv_records_to_upload.setText(count + "");
                            // The tick marks this holder's view; onBindViewHolder never sets
                            // imgv_upload's image, so a recycled holder keeps the tick.
                            holder.imgv_upload.setImageResource(R.drawable.green_tick);
                            // results are uploaded, now send the theory images
                            UploadTestImages testImages = new UploadTestImages(context, new UploadTestImages.OnResultDataUpload() {
                                @Override
                                public void onResultDataUploadFailed() {
                                    // An image failure leaves the refreshed count and the green
                                    // tick from the result stage in place.
                                    Toast.makeText(context, "" + context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResultDataUploaded() {
                                    showSuccess();
                                }
                            });
                            // Starts the image upload for the same request code that the result
                            // data was sent for.
                            testImages.uploadTheoryImage(al_requestCodes.get(position));


                        }
                    });
                    uploadTheoryResultData.uploadResultData(al_requestCodes.get(position));
                } else {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_requestCodes.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{
        TextView txtv_reqCode, txtv_records_to_upload;
        ImageView imgv_upload;
        public DataHolder(View itemview) {
            super(itemview);
            txtv_reqCode=itemview.findViewById(R.id.txtv_reqCode);
            txtv_records_to_upload=itemview.findViewById(R.id.txtv_records_to_upload);
            imgv_upload=itemview.findViewById(R.id.imgv_upload);




        }
    }

    /**
     * Builds the completion dialog shown only after both result data and images have uploaded for
     * a code.
     */
    private void showSuccess() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.success));
        builder.setMessage(context.getResources().getString(R.string.data_success));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()

        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(context, UploadActivity.class);
                // UploadActivity has to read this int extra under the key "tabposition" to open on
                // the first tab.
                i.putExtra("tabposition",0);
                context.startActivity(i);
                // finish() needs context to be an Activity, which the constructor enforces through
                // its parameter type.
                context.finish();

            }
        });

        AlertDialog dialog = builder.create();
        // Non-cancelable, so back or an outside tap cannot dismiss it and OK is the only way out.
        dialog.setCancelable(false);
        dialog.show();

    }
}
