/*
 * Shows how many assessor images, batch photos and annexure results are stored locally and not yet
 * synced, and uploads each kind in bulk when its upload icon is tapped. onCreateView queries the
 * DatabaseHelper once for each kind, shows only the cards whose lists are non-empty and wires all
 * three icons to onClick. onClick checks for pending data and connectivity, then hands the work to
 * an upload helper. Assessor and batch uploads report through anonymous listeners, while the
 * annexure upload reports to this fragment's own callbacks. A successful upload of any kind
 * restarts UploadActivity with tabposition 3 and finishes the current activity.
 */
package ezee.abhinav.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.bean.Assessor_Data_Bean;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.examapp.UploadActivity;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.IconDialog;
import ezee.abhinav.webservices_upload.UploadAnnexResult;
import ezee.abhinav.webservices_upload.UploadAssessorImageData;
import ezee.abhinav.webservices_upload.UploadBatchImage;
import ezee.abhinav.webservices_upload.UploadBatchImageBulk;

import java.util.ArrayList;

public class FragPendingResult extends Fragment implements View.OnClickListener, UploadBatchImage.OnResultDataUpload, UploadAnnexResult.OnAnnexResultUpload, UploadBatchImageBulk.OnBatchphotoDataUpload {

    static {
        // Runs once when the class is loaded and turns on AppCompat's support for loading vector
        // drawables from resources on older Android versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    View view;
    DatabaseHelper db;
    ArrayList<Assessor_Data_Bean> al_assesor_data;
    /**
     * These lists are filled in onCreateView. The batch and annexure lists are not read again, so
     * their taps act on what was pending when the view was created.
     */
    ArrayList<BatchImage> al_batcimage;
    ArrayList<AnnexResult> al_aanex_result;
    CheckWifi_MobileConnectClass conn;
    TextView txtv_records_to_upload_assessor_img,txtv_records_to_upload_batch_img,txtv_records_to_upload_annexure;
    CardView cardview_ass_info, cardview_batch_photo, cardview_annex_detail;
    /**
     * Created with each view and used only for the annexure upload. Both annexure callbacks
     * dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The helpers are created here rather than in onCreate, so they are rebuilt whenever the
        // view is recreated and use the context the fragment has at that point.
        db = new DatabaseHelper(getContext());
        conn = new CheckWifi_MobileConnectClass(getContext());
        progressDialog=new ProgressDialog(getContext());
        view = inflater.inflate(R.layout.fragment_pending_result, container, false);

        // There is one query for each upload kind. The card visibility and the assessor and
        // annexure counts below come straight from these list sizes.
        al_assesor_data = db.getAllUnsyncedAssessorData();
        al_batcimage = db.getUnsyncedImagesForBatchBulkUpload();
        al_aanex_result = db.getAnnexResultForBulk();

        cardview_ass_info = (CardView) view.findViewById(R.id.cardview_ass_info);
        cardview_batch_photo = (CardView) view.findViewById(R.id.cardview_batch_photo);
        cardview_annex_detail = (CardView) view.findViewById(R.id.cardview_annex_detail);

        // show only the cards that have pending records
        if (al_assesor_data.size() > 0) {
            cardview_ass_info.setVisibility(View.VISIBLE);
        } else {
            cardview_ass_info.setVisibility(View.GONE);
        }

        if (al_batcimage.size() > 0) {
            cardview_batch_photo.setVisibility(View.VISIBLE);
        } else {
            cardview_batch_photo.setVisibility(View.GONE);
        }

        if (al_aanex_result.size() > 0) {
            cardview_annex_detail.setVisibility(View.VISIBLE);
        } else {
            cardview_annex_detail.setVisibility(View.GONE);
        }

        ImageView imgv_upload_assesor_image = (ImageView) view.findViewById(R.id.imgv_upload_assesor_image);
        ImageView imgv_upload_batch_image = (ImageView) view.findViewById(R.id.imgv_upload_batch_image);
        ImageView imgv_upload_annexure = (ImageView) view.findViewById(R.id.imgv_upload_annexure);

        txtv_records_to_upload_assessor_img = (TextView) view.findViewById(R.id.txtv_records_to_upload_assessor_img);
        txtv_records_to_upload_batch_img = (TextView) view.findViewById(R.id.txtv_records_to_upload_batch_img);
        txtv_records_to_upload_annexure = (TextView) view.findViewById(R.id.txtv_records_to_upload_annexure);

        TextView txtv_reqCode_assesor_image = (TextView) view.findViewById(R.id.txtv_reqCode_assesor_image);

        //set text
        txtv_records_to_upload_assessor_img.setText("" + al_assesor_data.size());
        // The batch count comes from its own count query, not from al_batcimage.size(). The number
        // shown is therefore not tied to the list that decides card visibility and whether the
        // upload proceeds.
        txtv_records_to_upload_batch_img.setText("" + db.getUnsyncedResultCountForBatchphotoAll());
        txtv_records_to_upload_annexure.setText("" + al_aanex_result.size());

        //set on click listeners

        imgv_upload_assesor_image.setOnClickListener(this);
        // All three icons share this fragment as their listener, and onClick tells them apart by
        // view id.
        imgv_upload_batch_image.setOnClickListener(this);
        imgv_upload_annexure.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        //imgv_upload_assesor_image
        if (v.getId() == R.id.imgv_upload_assesor_image) {
            // Unlike the other two kinds, assessor data is read again on every tap, so the payload
            // reflects the database at the moment of the tap.
            al_assesor_data = db.getAllUnsyncedAssessorData();

            if (al_assesor_data.size() > 0) {
                // Builds one JSON object per record. For example, two pending records give an
                // array of two objects, each with AssessorImg, Latitude, Longitude, Request_Id and
                // Mobile_No. Mobile_No is taken from the record's creator field, and the whole
                // array goes to the server in one call.
                JsonArray josnArray = new JsonArray();
                for (int i = 0; i < al_assesor_data.size(); i++) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("AssessorImg", al_assesor_data.get(i).getImage());
                    jsonObject.addProperty("Latitude", al_assesor_data.get(i).getLat());
                    jsonObject.addProperty("Longitude", al_assesor_data.get(i).getLong());
                    jsonObject.addProperty("Request_Id", al_assesor_data.get(i).getReqId());
                    jsonObject.addProperty("Mobile_No", al_assesor_data.get(i).getCreatedBy());

                    josnArray.add(jsonObject);
                }
                // Connectivity is checked only after the array is built, so with no connection the
                // array is discarded and only a toast is shown.
                if (conn.checkConnectivity()) {
                    new UploadAssessorImageData(getActivity(), true, new UploadAssessorImageData.OnResultDataUpload() {
                        @Override
                        public void onResultDataUploaded() {
                            // On success the activity is restarted at tabposition 3 and the
                            // current one is finished. This replaces the screen instead of
                            // updating the counts in place.
                            Intent intent = new Intent(getContext(), UploadActivity.class);
                            intent.putExtra("tabposition", 3);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        // The no-data and failure outcomes take no action on this screen.
                        @Override
                        public void onResultDataUploadedNoData() {

                        }

                        @Override
                        public void onResultDataUploadFailed() {

                        }
                    }).uploadDataToServer(josnArray);

                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }

            } else {
                // An empty query result shows the nothing-to-upload dialog instead of calling the
                // server.
                new IconDialog(getActivity(), getResources().getString(R.string.message), getResources().getString(R.string.nothing_to_upload), R.drawable.ic_sentiment_neutral_orange_24dp).showPopUp();
            }

        }

        //imgv_upload_batch_image
        if (v.getId() == R.id.imgv_upload_batch_image) {

            // This check uses the list loaded in onCreateView. UploadBatchImageBulk receives no
            // data from here, because uploadBatchData() takes no arguments, so the helper itself
            // decides which photos are sent.
            if (al_batcimage.size() > 0) {
                if (conn.checkConnectivity()) {

                    new UploadBatchImageBulk(getActivity(), new UploadBatchImageBulk.OnBatchphotoDataUpload() {
                        @Override
                        public void onResultDataUploaded() {
                            Intent intent = new Intent(getContext(), UploadActivity.class);
                            intent.putExtra("tabposition", 3);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        @Override
                        public void onResultDataUploadFailed() {
                            // Unlike the assessor upload, a batch failure is reported to the user
                            // with a toast.
                            Toast.makeText(getContext(), "" + getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                        }
                    }).uploadBatchData();

                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                new IconDialog(getActivity(), getResources().getString(R.string.message), getResources().getString(R.string.nothing_to_upload), R.drawable.ic_sentiment_neutral_orange_24dp).showPopUp();
            }
        }

        //imgv_upload_annexure
        if(v.getId()==R.id.imgv_upload_annexure){

            if (al_aanex_result.size() > 0) {
                if (conn.checkConnectivity()) {
                    // The dialog is made non-cancelable so it stays on screen until one of the
                    // annexure callbacks dismisses it.
                    progressDialog.setMessage(""+getResources().getString(R.string.please_wait));
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // Passes this fragment as the listener, so the result arrives in
                    // onAnnexResultUploaded or onAnnexResultUploadFailed below.
                    new UploadAnnexResult(getActivity(),FragPendingResult.this).uploadAnnexResult(al_aanex_result);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                new IconDialog(getActivity(), getResources().getString(R.string.message), getResources().getString(R.string.nothing_to_upload), R.drawable.ic_sentiment_neutral_orange_24dp).showPopUp();
            }
            
        }

    }

    /**
     * This method is left empty. The batch upload above reports through its own anonymous listener
     * instead.
     */
    @Override
    public void onResultDataUploaded() {
    }

    /**
     * Shows the shared upload-failed message. There is no progress dialog to dismiss on this path.
     */
    @Override
    public void onResultDataUploadFailed() {
        Toast.makeText(getContext(),""+getResources().getString(R.string.upload_failed),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnnexResultUploadFailed() {
        // Dismissed first so the non-cancelable dialog does not stay on screen after a failure.
        progressDialog.dismiss();
        Toast.makeText(getContext(),""+getResources().getString(R.string.upload_failed),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnnexResultUploaded(String reqCode) {
        // Performs the same restart as the other successful uploads. The reqCode passed in is not
        // used.
        progressDialog.dismiss();
        Intent intent=new Intent(getContext(), UploadActivity.class);
        intent.putExtra("tabposition",3);
        startActivity(intent);
        getActivity().finish();
    }
}
