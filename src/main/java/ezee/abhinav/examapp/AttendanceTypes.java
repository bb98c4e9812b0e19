/*
 * Shows three attendance groups (OD, bridge and assessment) as rows in separate LinearLayouts,
 * with a spinner of request codes above them. initUI must run before the three setUp methods. It
 * finds the containers and fills the lists they iterate, in code, with fixed entries; only the
 * first OD entry is marked as taken. The spinner lists the request codes stored for the registered
 * user's mobile number. Picking one looks up that code's students and shows the first student's
 * batch and centre codes. Tapping any row opens MarkAttendance with that row's AttendanceType
 * passed under the extra "attendance_type".
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ezee.abhinav.adapters.AdapterReqCode;
import ezee.abhinav.bean.AttendanceType;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;

import java.util.ArrayList;

public class AttendanceTypes extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    TextView txtv_batchId,txtv_centerCode;
    Spinner spinner_requestId;
    DatabaseHelper db;

    /**
     * Holds the same list the spinner adapter is built from, so a spinner position is also an
     * index into this list.
     */
    ArrayList<RequestCode> al_reqCodeDtls;
    /**
     * Replaced on every spinner selection; only its first element is read.
     */
    ArrayList<StudentDtls> al_students;
    ArrayList<AttendanceType> al_odTypes;
    ArrayList<AttendanceType> al_bridgeTypes;
    ArrayList<AttendanceType> al_assementTypes;

    /**
     * Each container holds one inflated row per entry of the matching list; the rows are rebuilt
     * from scratch by the setUp methods.
     */
    LinearLayout layout_od,layout_bridge,layout_assessment;

    RegBean regBean;
    String req_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_types);
        addActionBar();

        initUI();
        setUpODLayout();
        setUpBridgeLayout();
        setUpAssessmentLayout();
    }

    public void addActionBar() {

        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.attendance));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // Logs and continues when there is no support action bar, leaving the screen without a
            // title or up arrow.
            Log.i("Error=>",""+e);
        }

    }

    public void initUI() {
        db = new DatabaseHelper(AttendanceTypes.this);
        regBean=db.getRegistrationDetails();
        al_reqCodeDtls=new ArrayList<>();
        al_odTypes=new ArrayList<>();
        al_bridgeTypes=new ArrayList<>();
        al_assementTypes=new ArrayList<>();

        txtv_batchId=(TextView)findViewById(R.id.txtv_batchId);
        txtv_centerCode=(TextView)findViewById(R.id.txtv_centerCode);

        spinner_requestId=(Spinner)findViewById(R.id.spinner_requestId);
        spinner_requestId.setOnItemSelectedListener(this);


        layout_od=(LinearLayout)findViewById(R.id.layout_od);
        layout_bridge=(LinearLayout)findViewById(R.id.layout_bridge);
        layout_assessment=(LinearLayout)findViewById(R.id.layout_assessment);

        // The adapter is attached only when at least one request code exists. With none, the
        // spinner has no items, onItemSelected never runs, and the batch and centre views keep
        // their layout text.
        al_reqCodeDtls=db.getAllRequestCodeDetails(regBean.getUser_mobile_no());
        if(al_reqCodeDtls.size()>0){
            AdapterReqCode adapterReqCode=new AdapterReqCode(AttendanceTypes.this,al_reqCodeDtls);
            spinner_requestId.setAdapter(adapterReqCode);
        }

        //setUp al_odTypes
        AttendanceType odtype1=new AttendanceType("1","OD1","24-03-2019",true);
        AttendanceType odtype2=new AttendanceType("2","OD2","25-03-2019",false);
        AttendanceType odtype3=new AttendanceType("3","OD3","26-03-2019",false);

        // List order is the on-screen row order, because setUpODLayout adds rows by ascending
        // index.
        al_odTypes.add(odtype1);
        al_odTypes.add(odtype2);
        al_odTypes.add(odtype3);

        //setUp al_bridgeTypes
        AttendanceType bridgetype1=new AttendanceType("4","B1","01-04-2019",false);
        AttendanceType bridgetype2=new AttendanceType("5","B2","02-04-2019",false);
        AttendanceType bridgetype3=new AttendanceType("6","B3","03-04-2019",false);
        AttendanceType bridgetype4=new AttendanceType("7","B4","04-04-2019",false);
        AttendanceType bridgetype5=new AttendanceType("8","B5","05-04-2019",false);
        AttendanceType bridgetype6=new AttendanceType("9","B6","06-04-2019",false);

        al_bridgeTypes.add(bridgetype1);
        al_bridgeTypes.add(bridgetype2);
        al_bridgeTypes.add(bridgetype3);
        al_bridgeTypes.add(bridgetype4);
        al_bridgeTypes.add(bridgetype5);
        al_bridgeTypes.add(bridgetype6);

        //setUp al_assementTypes
        AttendanceType assementtype1=new AttendanceType("10","A1","10-04-2019",false);
        AttendanceType assementtype2=new AttendanceType("11","A2","11-04-2019",false);

        al_assementTypes.add(assementtype1);
        al_assementTypes.add(assementtype2);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // The up arrow, enabled in addActionBar, behaves exactly like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setUpODLayout(){
        // Clearing the container first lets this method run again without duplicating rows. The
        // same holds for the bridge and assessment versions.
        layout_od.removeAllViews();

        for (int i = 0; i < al_odTypes.size(); i++) {
            // With a null parent, the item root's own layout attributes are not applied. addView
            // then gives each row the container's default layout parameters.
            View view=getLayoutInflater().inflate(R.layout.item_attendance_type,null);

            TextView txtv_attendance_type=(TextView)view.findViewById(R.id.txtv_attendance_type);
            TextView txtv_date=(TextView)view.findViewById(R.id.txtv_date);
            ImageView imgv_tick=(ImageView)view.findViewById(R.id.imgv_tick);

            txtv_attendance_type.setText(al_odTypes.get(i).getType());
            txtv_date.setText(al_odTypes.get(i).getDate());

            // Both branches are set explicitly so the tick depends only on isIs_taken, whatever
            // the item layout's default is. GONE also removes the tick's space, not just its
            // image.
            if(al_odTypes.get(i).isIs_taken()){
                imgv_tick.setVisibility(View.VISIBLE);
            }else{
                imgv_tick.setVisibility(View.GONE);
            }


            // The anonymous listener can only capture an effectively final local, so the index is
            // copied. The list is read at click time, so tapping the second bridge row sends
            // al_bridgeTypes.get(1), the "B2" entry.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(AttendanceTypes.this,MarkAttendance.class);
                    // This putExtra call compiles only because AttendanceType is Serializable or
                    // Parcelable; the whole object is sent to MarkAttendance.
                    intent.putExtra("attendance_type",al_odTypes.get(finalI));
                    startActivity(intent);
                }
            });

            layout_od.addView(view);
        }

    }

    public void setUpBridgeLayout(){
        layout_bridge.removeAllViews();

        // Same row-building steps as setUpODLayout, applied to the bridge list and container.
        for (int i = 0; i < al_bridgeTypes.size(); i++) {
            View view=getLayoutInflater().inflate(R.layout.item_attendance_type,null);

            TextView txtv_attendance_type=(TextView)view.findViewById(R.id.txtv_attendance_type);
            TextView txtv_date=(TextView)view.findViewById(R.id.txtv_date);
            ImageView imgv_tick=(ImageView)view.findViewById(R.id.imgv_tick);

            txtv_attendance_type.setText(al_bridgeTypes.get(i).getType());
            txtv_date.setText(al_bridgeTypes.get(i).getDate());

            if(al_bridgeTypes.get(i).isIs_taken()){
                imgv_tick.setVisibility(View.VISIBLE);
            }else{
                imgv_tick.setVisibility(View.GONE);
            }

            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(AttendanceTypes.this,MarkAttendance.class);
                    intent.putExtra("attendance_type",al_bridgeTypes.get(finalI));
                    startActivity(intent);
                }
            });

            layout_bridge.addView(view);
        }

    }

    public void setUpAssessmentLayout(){
        layout_assessment.removeAllViews();

        // Same row-building steps as the other two groups, applied to the two assessment entries.
        for (int i = 0; i < al_assementTypes.size(); i++) {
            View view=getLayoutInflater().inflate(R.layout.item_attendance_type,null);

            TextView txtv_attendance_type=(TextView)view.findViewById(R.id.txtv_attendance_type);
            TextView txtv_date=(TextView)view.findViewById(R.id.txtv_date);
            ImageView imgv_tick=(ImageView)view.findViewById(R.id.imgv_tick);

            txtv_attendance_type.setText(al_assementTypes.get(i).getType());
            txtv_date.setText(al_assementTypes.get(i).getDate());

            if(al_assementTypes.get(i).isIs_taken()){
                imgv_tick.setVisibility(View.VISIBLE);
            }else{
                imgv_tick.setVisibility(View.GONE);
            }

            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(AttendanceTypes.this,MarkAttendance.class);
                    intent.putExtra("attendance_type",al_assementTypes.get(finalI));
                    startActivity(intent);
                }
            });

            layout_assessment.addView(view);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's current position, which equals the position argument here. It
        // indexes al_reqCodeDtls because that list backs the adapter.
        int selectedPos=spinner_requestId.getSelectedItemPosition();
        req_code=al_reqCodeDtls.get(selectedPos).getRequest_code();
        // Students are loaded from the local database for the chosen request code, with no network
        // call.
        al_students=db.getStudentDetails(req_code);
        // If the request code has no students, get(0) throws. The catch then shows "--" again,
        // so the previous selection's batch and centre are not shown.
        try{
            txtv_batchId.setText(al_students.get(0).getBatchCode());
            txtv_centerCode.setText(al_students.get(0).getCenterCode());

        }catch(Exception e){
            txtv_batchId.setText("--");
            txtv_centerCode.setText("--");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
