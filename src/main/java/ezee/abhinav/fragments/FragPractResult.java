/*
 * Lists the request codes that have unsynced practical results and lets the user re-upload the
 * practical result for one chosen request ID. The re-upload card stays hidden until the options
 * menu's reupload action reveals it. Pressing its button checks connectivity and asks for
 * confirmation in a warning dialog. It then runs ReUploadPractResult with this fragment as the
 * callback, which ends in a success dialog or a failure toast.
 */
package ezee.abhinav.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterPractResultList;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_upload.ReUploadPractResult;

import java.util.ArrayList;

public class FragPractResult extends Fragment implements ReUploadPractResult.OnResultDataUpload {

    static {
        // Runs once when the class is loaded and turns on AppCompat's support for loading vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    View view;
    DatabaseHelper db;
    CardView cardv_reupload;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called and the reupload item is added to the
        // host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reupload, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only reveals the card. The item is not consumed here, so the result from the superclass
        // is returned.
        if (item.getItemId() == R.id.action_reupload) {
            cardv_reupload.setVisibility(View.VISIBLE);
        }


        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHelper(getContext());
        view = inflater.inflate(R.layout.fragment_pract_result, container, false);

        RecyclerView recv_pract_uploadList = (RecyclerView) view.findViewById(R.id.recv_pract_uploadList);
        // The unsynced request codes are handed to the adapter once, and this fragment does not
        // refresh them afterwards.
        ArrayList<String> al_unsync_req_code = db.getUnsyncedResultReqCodes();
        recv_pract_uploadList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recv_pract_uploadList.setAdapter(new AdapterPractResultList(getActivity(), al_unsync_req_code));

        cardv_reupload = (CardView) view.findViewById(R.id.cardv_reupload);
        final Spinner spinner_requestId = (Spinner) view.findViewById(R.id.spinner_requestId);
        ImageView imgv_close = (ImageView) view.findViewById(R.id.imgv_close);
        Button btn_reupload = (Button) view.findViewById(R.id.btn_reupload);

        // The spinner choices are the distinct request IDs from the question-wise practical
        // results. This query is separate from the list query above.
        final ArrayList<String> al_req_ids = db.getDistingRequestIdFromQuestionWisePracticalResult();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, al_req_ids);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_requestId.setAdapter(dataAdapter);



        btn_reupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // A new connectivity checker is created on every press rather than kept in a
                    // field.
                    CheckWifi_MobileConnectClass conn=new CheckWifi_MobileConnectClass(getActivity());
                    if(conn.checkConnectivity()){

                        // With an empty spinner the selected position is -1
                        // (AdapterView.INVALID_POSITION). The get call then throws, and the catch
                        // below shows the select-request-ID toast.
                        int position = spinner_requestId.getSelectedItemPosition();
                        String request_id = al_req_ids.get(position);
                        showWarningPopup(request_id);

                    }else{
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
                    }
                }catch(Exception e){
                    // The catch handles any exception from the block, not only a missing
                    // selection, and shows the same message each time.
                    Toast.makeText(getActivity(), "Please Select Request Id", Toast.LENGTH_SHORT).show();
                }

            }
        });


        imgv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardv_reupload.setVisibility(View.GONE);
            }
        });



        // Hidden last, so the card starts closed each time the view is created. After that, the
        // menu action shows it and the close icon hides it.
        cardv_reupload.setVisibility(View.GONE);
        return view;
    }


    /**
     * Reached from ReUploadPractResult through the listener passed in showWarningPopup.
     */
    @Override
    public void onResultDataUploadFailed() {
        Toast.makeText(getActivity(), "Upload Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultDataUploaded() {
        showSuccess();
    }


    private void showSuccess() {
        // The dialog is non-cancelable and its OK handler does nothing, so the user must press OK,
        // which just closes it.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getActivity().getResources().getString(R.string.success));
        alert.setMessage(getActivity().getResources().getString(R.string.data_success));
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog alertclose = alert.create();
        alertclose.setCancelable(false);
        alertclose.show();
    }
  private void showWarningPopup(final String request_id){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getActivity().getResources().getString(R.string.message));
        // Only the OK button starts the upload. Cancel just closes the dialog.
        alert.setMessage("Re Uploading may override your previous data. Do you still want to continue?");
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                // A new uploader is created for each confirmation, with this fragment as the
                // callback for the result.
                ReUploadPractResult uploadPractResult=new ReUploadPractResult(getActivity(),FragPractResult.this);
                uploadPractResult.uploadData(request_id);
            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alertclose = alert.create();
        alertclose.setCancelable(false);
        alertclose.show();
    }
}
