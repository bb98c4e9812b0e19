/*
 * Lists recorded exam videos by examee id, each row with an upload icon whose image reflects the
 * item's server status. Tapping the icon, when a connection is available, uploads the local video
 * file to Firebase Storage, fetches its download URL, stores it in the bean and writes the whole
 * bean to the Realtime Database under ezeeExam/<assessor mobile>/<examee id>. Once the written
 * node reports its first child, the row's status becomes "1" both in the shared list and in the
 * local database, and the list is refreshed. Binding any row whose status is "1" opens
 * UploadActivity on tab 2 and finishes the host activity, so a refresh after a successful upload
 * leaves this screen.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.examapp.StudentsReportActivity;
import ezee.abhinav.examapp.UploadActivity;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;

import java.io.File;
import java.util.ArrayList;

public class AdapterVideoResultList extends RecyclerView.Adapter<AdapterVideoResultList.DataHolder> {
    /**
     * Needs an Activity, not a plain Context: binding calls finish() on it and it hosts the
     * progress and alert dialogs.
     */
    private Activity context;
    /**
     * The caller's list, used directly: a successful upload sets the status of the item at the
     * clicked position in this same list.
     */
    private ArrayList<VideoDetails> al_videoDetails;
    /**
     * Local store whose video record gets its server status set to "1" after the cloud write is
     * confirmed.
     */
    DatabaseHelper db;
    /**
     * Checked on each tap; no upload starts while it reports no connectivity.
     */
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    public AdapterVideoResultList(Activity context,ArrayList<VideoDetails> al_videoDetails ){
        this.context=context;
        this.al_videoDetails=al_videoDetails;
        db=new DatabaseHelper(context);
        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(context);
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    @NonNull
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_video_list,parent,false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {
        // The status must be non-null, since equals is called on it directly.
        holder.examee_id.setText(al_videoDetails.get(position).getExamee_id());
        // Status "1" means uploaded: besides the green tick, binding such a row starts
        // UploadActivity with "tabposition" 2 and finishes this activity.
        if(al_videoDetails.get(position).getIs_server_updated().equals("1")){
            holder.imgv_upload.setImageResource(R.drawable.green_tick);
            Intent intent=new Intent(context, UploadActivity.class);
            intent.putExtra("tabposition",2);
            context.startActivity(intent);
            context.finish();
        }else {
            holder.imgv_upload.setImageResource(R.drawable.ic_upload_cloud_red);
        }
        // position is captured at bind time, so the click uploads the item that was at that index
        // when the row was bound.
        holder.imgv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkWifi_mobileConnectClass.checkConnectivity()){
                    uploadVideo(al_videoDetails.get(position),position);
                }else {
                    Toast.makeText(context,""+context.getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The record-count text is cleared for every video row.
        holder.txtv_records_to_upload.setText("");
    }

    @Override
    public int getItemCount() {
        return al_videoDetails.size();
    }
    /**
     * Non-cancelable success alert whose OK button only closes it.
     */
    private void showSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.success));
        builder.setMessage(context.getResources().getString(R.string.data_success));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows a non-cancelable progress dialog for the whole upload. Only the failure, child-added
     * and cancelled callbacks below dismiss it.
     */
    private void uploadVideo(final VideoDetails videoDetails, final int position){
        // Max 100 so the progress value can be a whole percentage.
        final ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setTitle("Uploading data");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StorageReference storageRef= FirebaseStorage.getInstance().getReference();
        // The storage object takes the local file's name, so two local files with the same name
        // map to the same path "video/<name>".
        Uri file= Uri.fromFile(new File(videoDetails.getLocal_path()));
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("video/*").build();
        final StorageReference pathRef = storageRef.child("video/"+file.getLastPathSegment());
        UploadTask uploadTask = pathRef.putFile(file,metadata);

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Percentage of bytes sent; 2,500,000 of 10,000,000 bytes gives 25.0, and the int
                // cast truncates, so 25.9 shows as 25.
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                System.out.println("Upload is " + progress + "% done");
                int currentprogress = (int) progress;
                progressDialog.setProgress(currentprogress);
            }
        }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                // A pause only logs; the dialog stays up.
                System.out.println("Upload is paused");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Storage upload failed: the dialog is closed and a failure toast shown, and no
                // database write happens.
                progressDialog.dismiss();
                Toast.makeText(context, "" + context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL is only available after the upload succeeds, so it is requested
                // here.
                pathRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        Log.d(StudentsReportActivity.TAG, ":success "+uri);
                        // One node per examee under the assessor's mobile, so uploading again for
                        // the same examee replaces that node.
                        final DatabaseReference videoRef = FirebaseDatabase.getInstance().getReference("ezeeExam/" + videoDetails.getAssesor_mob()).child(videoDetails.getExamee_id());
                        // Set before setValue so the saved bean already carries the download URL.
                        videoDetails.setServer_rul(uri.toString());
                        videoRef.setValue(videoDetails, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                        // A failed database write ends the flow the same way as a failed upload;
                        // the local status stays unchanged.
                        if (databaseError != null) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "" + context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Attached once the server has the write. onChildAdded fires once per existing child,
                        // i.e. once for each field of the saved bean; the listener removes
                        // itself on the first call.
                        videoRef.addChildEventListener(new ChildEventListener() {
                            @Override
                            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                                // Removed first so the events for the remaining fields do not
                                // repeat the status update.
                                videoRef.removeEventListener(this);
                                progressDialog.dismiss();
                                // The in-memory list and the local database are both set to "1" so
                                // the row and stored data agree.
                                al_videoDetails.get(position).setIs_server_updated("1");
                                db.updateServerStatusVideoDetails(videoDetails.getId(),"1");
                                // Rebinding now reaches the status-"1" branch for this row, which
                                // opens UploadActivity and finishes this screen.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                            }

                            @Override
                            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                            }

                            @Override
                            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                // The listener was cancelled before any child arrived: the dialog
                                // closes without a toast and the status stays unchanged.
                                progressDialog.dismiss();
                            }
                        });
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The file is stored but its URL could not be read; nothing is written to
                        // the database.
                        progressDialog.dismiss();
                        Toast.makeText(context, "" + context.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Caches the id text, the record-count text and the upload icon so binding avoids repeated
     * view lookups.
     */
    public class DataHolder extends RecyclerView.ViewHolder{
        TextView examee_id,txtv_records_to_upload;
        ImageView imgv_upload;
        public DataHolder(View itemView) {
            super(itemView);
            examee_id=itemView.findViewById(R.id.examee_id);
            txtv_records_to_upload=itemView.findViewById(R.id.txtv_records_to_upload);
            imgv_upload=itemView.findViewById(R.id.imgv_upload);
        }
    }
}
