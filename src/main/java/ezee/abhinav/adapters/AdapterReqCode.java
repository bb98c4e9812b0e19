/*
 * Backs a spinner with RequestCode entries, showing only each entry's request code text. getItem
 * returns the whole RequestCode, and the item id is the list index.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.examapp.R;

import java.util.ArrayList;

public class AdapterReqCode extends BaseAdapter {

    private ArrayList<RequestCode> al_reqCodeDtls;
    private Activity activity;

    public AdapterReqCode(Activity activity, ArrayList<RequestCode> al_reqCodeDtls) {
        this.activity = activity;
        this.al_reqCodeDtls = al_reqCodeDtls;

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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Inflates item_spinner_textview only when no recycled view is given. The text is set on
        // every call, so a reused view shows the entry at this position.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.item_spinner_textview, viewGroup, false);
        }

        TextView txtv_value = view.findViewById(R.id.txtv_value);
        txtv_value.setText(al_reqCodeDtls.get(position).getRequest_code());

        return view;
    }



}
