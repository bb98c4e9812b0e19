/*
 * Shows the locally stored invoices in a vertical list, with an info text instead when there are
 * none. The floating button opens AddInvoiceActivity to add an invoice, and tapping a row opens
 * the same screen with that invoice unless it is approved. A refresh menu item, visible only when
 * invoices exist, downloads updates for the registered mobile number when the device is online. On
 * success the list is rebuilt from the database. The list and the refresh item's visibility are
 * reloaded on every resume, so changes made on the add screen show up on return.
 */
package ezee.abhinav.examapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.adapters.AdapterExpences;
import ezee.abhinav.bean.Invoice;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnRecyclerItemClick;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.webservices_download.DownloadExpences;

import java.util.ArrayList;

public class InvoicesActivity extends AppCompatActivity implements OnRecyclerItemClick, DownloadExpences.OnDownloadExpences {

    RecyclerView recycler_view_expences;
    DatabaseHelper db;
    TextView txt_info;
    /**
     * Holds the list the current adapter was built from; onRecyclerItemClicked indexes it by the
     * clicked position, so it must stay the same list the adapter displays.
     */
    ArrayList<Invoice> invoices = new ArrayList<>();
    /**
     * Set only in onCreateOptionsMenu; setOptionMenu reads it, so that method must not run before
     * the menu has been created.
     */
    Menu optionMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        db=new DatabaseHelper(this);
        recycler_view_expences=(RecyclerView)findViewById(R.id.recycler_view_expences);
        txt_info=(TextView)findViewById(R.id.txt_info);

        setSupportActionBar(toolbar);
        setAdapter();
        addActionBar();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(InvoicesActivity.this,AddInvoiceActivity.class);
                startActivity(intent);
            }
        });
    }
    //---------------- CUSTOM ACTION BAR----------------
    public void addActionBar(){
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.str_invoices));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list from the database so invoices added or edited on AddInvoiceActivity
        // appear after returning.
        setAdapter();
        // Makes the menu be created again, which calls setOptionMenu and updates the refresh
        // item's visibility for the new invoice count.
        invalidateOptionsMenu();
    }

    private void setAdapter(){
        // Each call re-queries the database and builds a new adapter, not an update of the old
        // one.
        invoices=db.getInvoice();
        if(invoices.size()>0){
            txt_info.setVisibility(View.GONE);
        }else {
            txt_info.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        AdapterExpences adapter=new AdapterExpences(this,invoices,this);
        recycler_view_expences.setLayoutManager(LayoutManager);
        recycler_view_expences.setAdapter(adapter);
    }

    public void setOptionMenu() {
        // Re-queries the database, so the refresh item follows the current stored count rather
        // than the list last shown.
        invoices=db.getInvoice();
        MenuItem menuReferesh = optionMenu.findItem(R.id.action_refresh);
        if(invoices.size()>0) {
            menuReferesh.setVisible(true);
        }else {
            menuReferesh.setVisible(false);
        }
    }
    @Override
    public void onRecyclerItemClicked(int action, Object object, int position) {
        // Only the exact string "1" blocks editing; any other approved value opens the editor.
        if(invoices.get(position).getApproved().equals("1")){
            Toast.makeText(this,"Expence is  approved cannot edit",Toast.LENGTH_SHORT).show();
        }else {

            Intent intent = new Intent(this, AddInvoiceActivity.class);
            // The invoice is passed as an extra, so Invoice must be Serializable or Parcelable for
            // this overload to compile.
            intent.putExtra("invoice", invoices.get(position));
            startActivity(intent);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh, menu);
        optionMenu = menu;
        setOptionMenu();
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_refresh:

                updateExpences();

                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateExpences() {
        CheckWifi_MobileConnectClass checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(this);
        // With no connectivity only a toast is shown and no download starts.
        if(checkWifi_mobileConnectClass.checkConnectivity()) {
            DownloadExpences downloadExpences=new DownloadExpences(this,this);
            // The result comes back asynchronously through onExpencesDownloaded or
            // onExpencesDownloadFailed on this activity.
            downloadExpences.getUpdateExpences(db.getRegistrationDetails().getUser_mobile_no());
        }else {
            Toast.makeText(this,"Please connect to internet",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onExpencesDownloaded() {
        Toast.makeText(this,"Updated Successfully",Toast.LENGTH_SHORT).show();
        // Reloads the list from the database after the download; on failure the current list is
        // left unchanged.
        setAdapter();
    }

    @Override
    public void onExpencesDownloadFailed() {
        Toast.makeText(this,"Failed to update",Toast.LENGTH_SHORT).show();

    }
}
