/*
 * Lists the request codes that still have unsynced theory question results, read once from the
 * database when the view is created.
 */
package ezee.abhinav.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ezee.abhinav.adapters.AdapterTheoryResultList;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;

import java.util.ArrayList;

public class FragTheoryResult extends Fragment  {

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
        view = inflater.inflate(R.layout.fragment_theory_result, container, false);

        // The list in the theory layout uses the id recv_pract_uploadList, the same id as the
        // practical list.
        RecyclerView recv_theory_uploadList = (RecyclerView) view.findViewById(R.id.recv_pract_uploadList);
        ArrayList<String> al_unsync_req_code = db.getUnsyncedQuesResultReqCodesTheory();

        recv_theory_uploadList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Alongside the codes, the adapter receives the same DatabaseHelper instance that produced
        // them.
        recv_theory_uploadList.setAdapter(new AdapterTheoryResultList(getActivity(), al_unsync_req_code, db));

        return view;
    }
}
