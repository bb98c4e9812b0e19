/*
 * Supplies a list of strings to an AdapterView, each shown in the txtv_text view of a
 * layout_textview row.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ezee.abhinav.examapp.R;

import java.util.ArrayList;

public class AdapterUpdateList extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> al_features;




    public AdapterUpdateList(Activity activity,ArrayList<String> al_features)
    {
        this.activity=activity;
        this.al_features=al_features;
    }

    @Override
    public int getCount() {
        return al_features.size();
    }

    @Override
    public Object getItem(int position) {
        return al_features.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a null convertView leads to inflation; a recycled row is reused and only its text
        // is replaced.
        if(convertView==null)
        {
            LayoutInflater inflater=LayoutInflater.from(activity);
            convertView=inflater.inflate(R.layout.layout_textview, parent, false);
        }

        TextView txtv_text=convertView.findViewById(R.id.txtv_text);
        txtv_text.setText(al_features.get(position));

        return convertView;
    }
}
