/*
 * Shows the videos still pending upload in a list, reusing the practical-result layout. The
 * pending videos are read once from the database in onCreateView and handed to the adapter. The
 * layout's re-upload card is hidden, and this fragment attaches no controls to it.
 */
package ezee.abhinav.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ezee.abhinav.adapters.AdapterVideoResultList;
import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;

import java.util.ArrayList;

public class FragVideoResult extends Fragment {

    static {
        // Runs once when the class is loaded and turns on AppCompat's support for loading vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    View view;
    DatabaseHelper db;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHelper(getContext());
        // Inflates the practical-result layout rather than a layout of its own, which is why the
        // list and card ids below carry practical names.
        view = inflater.inflate(R.layout.fragment_pract_result, container, false);


        RecyclerView recv_pract_uploadList = (RecyclerView) view.findViewById(R.id.recv_pract_uploadList);
        // Read once, so the list does not change until the view is created again.
        ArrayList<VideoDetails> al_videodetails = db.getAllPendingVideos();

        recv_pract_uploadList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recv_pract_uploadList.setAdapter(new AdapterVideoResultList(getActivity(), al_videodetails));

        CardView cardv_reupload = (CardView) view.findViewById(R.id.cardv_reupload);
        // Hidden unconditionally. Unlike the practical screen, there is no menu action here that
        // shows it.
        cardv_reupload.setVisibility(View.GONE);
        return view;
    }
}
