/*
 * Supplies Role entries to an AdapterView, each row drawn from the spinner_idvalue layout. The row
 * holds both the role id and the role name, but the id text is hidden, so only the name is
 * visible.
 */
package ezee.abhinav.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ezee.abhinav.bean.Role;
import ezee.abhinav.examapp.R;

import java.util.ArrayList;

public class AdapterRoleSpinner extends BaseAdapter{

    private Activity activity;
    private ArrayList<Role> al_roles;





    public AdapterRoleSpinner(Activity activity,ArrayList<Role> al_roles)
    {
        this.activity=activity;
        this.al_roles=al_roles;
    }

    @Override
    public int getCount() {
        return al_roles.size();
    }

    @Override
    public Object getItem(int position) {
        return al_roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as it is, and a new row is inflated only when it is
        // null.
        if(convertView==null)
        {
            LayoutInflater inflater=LayoutInflater.from(activity);
            convertView=inflater.inflate(R.layout.spinner_idvalue, parent, false);
        }

        TextView txtv_id=convertView.findViewById(R.id.txtv_id);
        TextView txtv_value=convertView.findViewById(R.id.txtv_value);
        txtv_id.setText(al_roles.get(position).getRole_id());
        txtv_value.setText(al_roles.get(position).getRole_name());

        // Set on every call, recycled views included, so the id view is GONE whatever the layout
        // declares.
        txtv_id.setVisibility(View.GONE);

        return convertView;
    }
}
