/*
 * Backs a spinner or list with Places entries, showing each entry's id and name in a
 * spinner_places row and using the list index as the item id.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ezee.abhinav.bean.Places;
import ezee.abhinav.examapp.R;

import java.util.ArrayList;

public class AdapterPlaces extends BaseAdapter {

    private ArrayList<Places> al_places;
    private Activity activity;

    public AdapterPlaces(Activity activity, ArrayList<Places> al_places) {
        this.activity = activity;
        this.al_places = al_places;
    }

    @Override
    public int getCount() {
        return al_places.size();
    }

    @Override
    public Object getItem(int i) {
        return al_places.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates a row only when no recycled view is offered. Both texts are then reset on every
        // call, so a reused row always shows the place at index i.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.spinner_places, viewGroup, false);
        }

        TextView txtv_id = view.findViewById(R.id.txtv_id);
        TextView txtv_placeName = view.findViewById(R.id.txtv_placeName);

        txtv_id.setText(al_places.get(i).getPlace_id());
        txtv_placeName.setText(al_places.get(i).getPlace_name());
        return view;
    }
}
