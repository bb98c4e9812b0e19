/*
 * Adapts a list of strings to an AdapterView, placing each string in the txtv_value view of an
 * item_spinner_textview row.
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

public class AdapterStringReqCode extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> al_reqCodeDtls;




    public AdapterStringReqCode(Activity activity,ArrayList<String> al_reqCodeDtls)
    {
        this.activity=activity;
        this.al_reqCodeDtls=al_reqCodeDtls;
    }

    @Override
    public int getCount() {
        return al_reqCodeDtls.size();
    }

    @Override
    public Object getItem(int position) {
        return al_reqCodeDtls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the strings
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when the AdapterView passes no view to recycle; otherwise the old
        // row gets new text.
        if(convertView==null)
        {
            LayoutInflater inflater=LayoutInflater.from(activity);
            convertView=inflater.inflate(R.layout.item_spinner_textview, parent, false);
        }

        TextView txtv_value=convertView.findViewById(R.id.txtv_value);
        txtv_value.setText(al_reqCodeDtls.get(position));

        return convertView;
    }
}
