/*
 * Runs the home screen of an exam assessment app. It reads the registered user from the local
 * database and shows or hides cards, floating buttons and drawer entries by that user's role. It
 * also schedules a repeating location service. A download dialog takes a request code and starts a
 * chain of server downloads in which each callback starts the next step: request details, student
 * list, practical and theory questions, annexure questions, practical and theory results, then the
 * assessment calendar, all under one progress dialog. The request details loaded at the first step
 * are kept in a field that every later step reads. Logout first sends the user to the upload
 * screen while any unsynced record is counted, and on resume the screen is blocked until the
 * stored status or the role allows it.
 */
package ezee.abhinav.examapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import ezee.abhinav.adapters.AdapterHomeRecv;
import ezee.abhinav.bean.HomeOptions;
import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.OnAdapterItemClick;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.MyDialogPopup;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.SharedClass;
import ezee.abhinav.other.UpdatePopup;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.service.GetLocation;
import ezee.abhinav.service.UploadResultData;
import ezee.abhinav.webservices_download.CheckUpdates;
import ezee.abhinav.webservices_download.CheckexistingAssesor;
import ezee.abhinav.webservices_download.DownloadAnnexQuestions;
import ezee.abhinav.webservices_download.DownloadAssessmentCalender;
import ezee.abhinav.webservices_download.DownloadPractQuestions;
import ezee.abhinav.webservices_download.DownloadPracticalResult;
import ezee.abhinav.webservices_download.DownloadRequestData;
import ezee.abhinav.webservices_download.DownloadStudentList;
import ezee.abhinav.webservices_download.DownloadTheoryQuestions;
import ezee.abhinav.webservices_download.DownloadTheoryResult;
import ezee.abhinav.webservices_upload.UploadHiddenRegDetails;
import ezee.abhinav.webservices_upload.UploadTestImages;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements every download, upload and check callback interface itself, so each network helper
 * created in this class gets the activity as both context and listener, and its outcomes come back
 * to the methods below.
 */
public class ActivityDashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, OnAdapterItemClick, DownloadRequestData.OnRequestDataDownload, DownloadStudentList.OnStudentDataDownload, DownloadTheoryQuestions.OnThryQuesDownload, DownloadPractQuestions.OnPracticalQuesDownload, UploadTestImages.OnResultDataUpload, DownloadAnnexQuestions.OnAnnexQuestionDownload, FloatingActionMenu.OnMenuToggleListener, DownloadAssessmentCalender.OnDownloadCalender, CheckexistingAssesor.OnExistingChecked, DownloadPracticalResult.OnPracticalSatusDownloaded, DownloadTheoryResult.OnThryStatusDownloaded, UploadHiddenRegDetails.OnHindenRegDetailsResultUpload, CheckUpdates.OnCheckUpdate {
    ActionBarDrawerToggle toggle;
    RecyclerView recv_home_options;
    FloatingActionMenu fab_menu;
    FloatingActionButton fab_invoices;
    FloatingActionButton fab_upload;
    FloatingActionButton fab_download;
    ProgressDialog progressDialog;
    /**
     * Local database helper; onCreate creates one to read the registration, and initUI replaces it
     * with a new instance that the rest of the screen uses.
     */
    DatabaseHelper db;
    /**
     * Registration details read once in onCreate and reused by onResume for the role check.
     */
    RegBean regBean;

    GPSTracker gpsTracker;
    /**
     * The location service intent, its PendingIntent and the AlarmManager are kept as fields so
     * clearAppData can stop the same service and cancel the same pending intent at logout.
     */
    Intent service;
    PendingIntent pintent;
    AlarmManager alarm;
    private CardView students_report,date_wise_report,attendance,req_code_generation;
    CheckWifi_MobileConnectClass checkWifi_mobileConnectClass;
    /**
     * Details of the request code being downloaded, set by onRequestDataDownloaded and read by
     * every later step of the download chain; null until a code is found in the database.
     */
    RequestCode reqCode_dtls=null;
    /**
     * Theory questions read back from the database after the theory download, for the request's
     * server id.
     */
    ArrayList<MCQQuestion> mcqs=new ArrayList<>();
    TextView txtv_regName,txtv_regMobile,txtv_version,txtv_role;
    NavigationView navigationView;
    /**
     * Overlay shown while the floating menu is open; a tap on it closes the menu.
     */
    View view_layer;
    SharedClass sharedClass;
    /**
     * A separate progress dialog for the check-again flow in showNumberNotAvail, distinct from the
     * progressDialog that the download chain shows and dismisses.
     */
    ProgressDialog progressDialogCheck;
    /**
     * Status value read from preferences on each onResume.
     */
    String status;
    /**
     * Installing role from the registration; empty until onCreate sets it, which happens before
     * initUI compares it with the role constants.
     */
    String role="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        db = new DatabaseHelper(this);
        progressDialogCheck = new ProgressDialog(this);
        regBean=db.getRegistrationDetails();
        // The role must be set before setDashBoard, because initUI chooses which views to show by
        // comparing it.
        role=regBean.getInstalling_as();

        addActionBar();

        // navigationView has to be found before setDashBoard, since initUI reads its menu to hide
        // entries by role.
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        setNavigationHeader(headerView);

        setDashBoard();
        // Shows the pending-upload prompt on every creation of this screen when unsynced records
        // exist.
        checkForPendingUploads();
        // A missing server user id or token causes the hidden registration details to be uploaded;
        // both outcome callbacks do nothing.
        if(regBean.getU_id()==null || regBean.getToken()==null){
            new UploadHiddenRegDetails(this,this);
        }
        // Sends the installed versionName to the update check; a NameNotFoundException for the
        // app's own package is only printed, and no check is made.
        try {
            new CheckUpdates(this,this).checkForNewUpdate(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.logout, menu);

        // The logout entry is visible only when the login preference holds yes_done; any other
        // stored value hides it. sharedClass is created by initUI during onCreate, before the menu
        // is built.
        String status= sharedClass.loadLoginPrefrences("login_done");
        if (status.equals("yes_done")) {
            menu.findItem(R.id.action_logout).setVisible(true);

        } else {
            menu.findItem(R.id.action_logout).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.getItemId()==R.id.action_logout){
            // For the logout item, an open floating menu is only closed on that tap; otherwise the
            // same five unsynced counts as checkForPendingUploads decide between the upload prompt
            // and the logout confirmation.
            if(fab_menu.isOpened())
                closeFabMenu();
            else if(db.getUnsyncedResultCountForTheoryQues()>0 || db.getUnsyncedResultReqCodes().size()>0 || db.getUnsyncedResultAnnaxture()>0 || db.getUnsyncedResultBatchPhoto()>0|| db.getAllPendingVideos().size()>0){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.message));
                builder.setMessage(getResources().getString(R.string.upload_record));
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i=new Intent(ActivityDashboard.this,UploadActivity.class);
                        i.putExtra("tabposition",0);
                        startActivity(i);
                    }
                });
                AlertDialog dialog = builder.create();
                // Unlike the start-up prompt, this dialog cannot be dismissed with back, so its
                // only exit is the OK button that opens the upload screen.
                dialog.setCancelable(false);
                dialog.show();
            }else {
                showConfirmPopup();

            }
        }
        // Reached for every item, logout included; the drawer toggle consumes the home-button tap
        // and also closes an open floating menu.
        if (toggle.onOptionsItemSelected(item)) {
            if(fab_menu.isOpened())
                closeFabMenu();
            return true;
        }else

        return super.onOptionsItemSelected(item);
    }

    private void checkForPendingUploads() {
        // Any one non-zero count among unsynced theory results, request codes, annexure, batch
        // photos or pending videos is enough; OK opens the upload screen on its first tab.
        if(db.getUnsyncedResultCountForTheoryQues()>0 || db.getUnsyncedResultReqCodes().size()>0 || db.getUnsyncedResultAnnaxture()>0 || db.getUnsyncedResultBatchPhoto()>0 || db.getAllPendingVideos().size()>0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.message));
            builder.setMessage(getResources().getString(R.string.upload_record));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i=new Intent(ActivityDashboard.this,UploadActivity.class);
                    i.putExtra("tabposition",0);
                    startActivity(i);
                }
            });
            AlertDialog dialog = builder.create();
            // Cancelable here, so the user may dismiss the prompt and keep using the dashboard.
            dialog.setCancelable(true);
            dialog.show();
        }

    }

    private void setDashBoard() {
        initUI();
        // Calendar.getInstance() holds the current time, so the first alarm is due at once.
        final Calendar calendar = Calendar.getInstance();

        service = new Intent(getBaseContext(), GetLocation.class);
        // Request code 0 and flags 0; clearAppData cancels the alarm with this same PendingIntent
        // object.
        pintent = PendingIntent.getService(this, 0, service,
                0);


        // The alarm repeats every 1000 * 60 * 10 = 600000 ms, that is ten minutes, and RTC_WAKEUP
        // wakes the device for it.
        alarm = (AlarmManager) getSystemService(ALARM_SERVICE);

        //calls the service at given time interval
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                1000 * 60 * 10, pintent);
        // Starts the location service right away as well, without waiting for the alarm.
        startService(service);

    }

    private void setNavigationHeader(View headerView) {
        TextView txtv_userName=(TextView) headerView.findViewById(R.id.txtv_userName);
        TextView txtv_userMobNo=(TextView) headerView.findViewById(R.id.txtv_userMobNo);
        // Reads the registration again rather than using the field; the header shows first and
        // last name joined by one space.
        RegBean regBean=db.getRegistrationDetails();
        String name=regBean.getFirst_name()+" "+regBean.getLast_name();
        txtv_userName.setText(name);
        txtv_userMobNo.setText(regBean.getUser_mobile_no());
    }

    public void addActionBar(){
        try{
            getSupportActionBar().setTitle(getResources().getString(R.string.home_page));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            toggle = new ActionBarDrawerToggle(this,drawer,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            // syncState makes the drawer icon match the drawer's current open or closed state.
            toggle.syncState();

        }catch(Exception ex){}
    }
    public void initUI(){
        // Replaces the DatabaseHelper built in onCreate and creates the preference, GPS and
        // connectivity helpers that later handlers use.
        db = new DatabaseHelper(this);
        sharedClass = new SharedClass(this);
        gpsTracker = new GPSTracker(ActivityDashboard.this);
        checkWifi_mobileConnectClass=new CheckWifi_MobileConnectClass(this);
        txtv_regName=(TextView) findViewById(R.id.txtv_regName);
        txtv_regMobile=(TextView) findViewById(R.id.txtv_regMobile);
        txtv_version=(TextView) findViewById(R.id.txtv_version);
        txtv_role=(TextView) findViewById(R.id.txtv_role);
        Utilities.setAppInfoView(this,txtv_regName,txtv_regMobile, txtv_version,txtv_role);
        recv_home_options=(RecyclerView)findViewById(R.id.recv_home_options) ;
        students_report=(CardView)findViewById(R.id.students_report) ;
        date_wise_report=(CardView)findViewById(R.id.date_wise_report) ;
        attendance=(CardView)findViewById(R.id.attendance) ;
        req_code_generation=(CardView)findViewById(R.id.req_code_generation) ;
        view_layer=findViewById(R.id.view_layer) ;
        // The overlay starts hidden; onMenuToggle shows it while the floating menu is open.
        view_layer.setOnClickListener(this);
        view_layer.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(this);

        fab_menu=(FloatingActionMenu)findViewById(R.id.fab_menu) ;
        fab_invoices=(FloatingActionButton)findViewById(R.id.fab_invoices) ;
        fab_invoices.setOnClickListener(this);
        fab_menu.setOnMenuToggleListener(this);
        fab_upload=(FloatingActionButton)findViewById(R.id.fab_upload) ;
        fab_upload.setOnClickListener(this);
        fab_download=(FloatingActionButton)findViewById(R.id.fab_download) ;
        fab_download.setOnClickListener(this);


        students_report.setOnClickListener(this);
        req_code_generation.setOnClickListener(this);
        date_wise_report.setOnClickListener(this);
        attendance.setOnClickListener(this);


        // The list is filled for every role; the role checks below only decide whether it is
        // shown.
        setHomeRecvOptions();
        Menu nav_Menu = navigationView.getMenu();
        // Report officers see only the date-wise report card among the cards, keep the contact
        // entry in the drawer, and have no floating menu.
        if(role.equals(OtherConstants.ROLE_REPORT_OFCR)){
            date_wise_report.setVisibility(View.VISIBLE);
            recv_home_options.setVisibility(View.GONE);
            students_report.setVisibility(View.GONE);
            req_code_generation.setVisibility(View.GONE);
            attendance.setVisibility(View.GONE);
            nav_Menu.findItem(R.id.nav_expence).setVisible(false);
            nav_Menu.findItem(R.id.nav_help).setVisible(false);
            nav_Menu.findItem(R.id.nav_contactus).setVisible(true);
            nav_Menu.findItem(R.id.nav_pdf).setVisible(false);
            nav_Menu.findItem(R.id.nav_change_pass).setVisible(false);
            fab_menu.setVisibility(View.GONE);
        }
       else if(role.equals(OtherConstants.ROLE_ASSESSOR)){
            date_wise_report.setVisibility(View.GONE);
            req_code_generation.setVisibility(View.GONE);
            recv_home_options.setVisibility(View.VISIBLE);
            students_report.setVisibility(View.VISIBLE);
            attendance.setVisibility(View.GONE);
            nav_Menu.findItem(R.id.nav_expence).setVisible(true);
            nav_Menu.findItem(R.id.nav_help).setVisible(true);
            nav_Menu.findItem(R.id.nav_contactus).setVisible(true);
            nav_Menu.findItem(R.id.nav_pdf).setVisible(true);
            nav_Menu.findItem(R.id.nav_change_pass).setVisible(true);
            fab_menu.setVisibility(View.VISIBLE);
        }
        else if(role.equals(OtherConstants.ROLE_FACILITATOR)){
            date_wise_report.setVisibility(View.GONE);
            req_code_generation.setVisibility(View.GONE);
            recv_home_options.setVisibility(View.VISIBLE);
            students_report.setVisibility(View.VISIBLE);
            attendance.setVisibility(View.GONE);
            nav_Menu.findItem(R.id.nav_expence).setVisible(true);
            nav_Menu.findItem(R.id.nav_help).setVisible(true);
            nav_Menu.findItem(R.id.nav_contactus).setVisible(true);
            nav_Menu.findItem(R.id.nav_pdf).setVisible(false);
            nav_Menu.findItem(R.id.nav_change_pass).setVisible(false);
            fab_menu.setVisibility(View.VISIBLE);
        }
        else if(role.equals(OtherConstants.ROLE_BACK_OFFICE)){
            date_wise_report.setVisibility(View.GONE);
            req_code_generation.setVisibility(View.VISIBLE);
            recv_home_options.setVisibility(View.VISIBLE);
            students_report.setVisibility(View.VISIBLE);
            attendance.setVisibility(View.GONE);
            nav_Menu.findItem(R.id.nav_expence).setVisible(false);
            nav_Menu.findItem(R.id.nav_help).setVisible(true);
            nav_Menu.findItem(R.id.nav_contactus).setVisible(true);
            nav_Menu.findItem(R.id.nav_pdf).setVisible(true);
            nav_Menu.findItem(R.id.nav_change_pass).setVisible(false);
            fab_menu.setVisibility(View.VISIBLE);
        }
        else {
            attendance.setVisibility(View.GONE);
        }


    }
    /**
     * The order of the four options fixes the positions handled in onRecyclerItemClicked: 0
     * theory, 1 practical, 2 annexure, 3 batch photo.
     */
    public void setHomeRecvOptions(){
        ArrayList<HomeOptions> list=new ArrayList<>();
        HomeOptions home1= new HomeOptions(getResources().getString(R.string.theory),getResources().getString(R.string.desc_theory),R.drawable.nav_ic_theory_white_24dp);
        HomeOptions home2= new HomeOptions(getResources().getString(R.string.practical),getResources().getString(R.string.desc_pract),R.drawable.nav_ic_practical_white_24dp);
        HomeOptions home3= new HomeOptions(getResources().getString(R.string.annexure),getResources().getString(R.string.desc_annexure),R.drawable.nav_ic_annexure_24dp);
        HomeOptions home4= new HomeOptions(getResources().getString(R.string.batch_photo),getResources().getString(R.string.desc_batch_photo),R.drawable.nav_ic_batch_photo_white_24dp);

        list.add(home1);
        list.add(home2);
        list.add(home3);
        list.add(home4);

        // Two columns laid out vertically, so the four options form two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recv_home_options.setLayoutManager(layoutManager);
        // The list's view id is passed to the adapter and returned in onRecyclerItemClicked, which
        // uses it to recognise clicks from this list.
        AdapterHomeRecv adapterHomeRecv = new AdapterHomeRecv(this,list,ActivityDashboard.this,recv_home_options.getId());
        recv_home_options.setAdapter(adapterHomeRecv);
    }

    @Override
    public void onClick(View v) {
        // Each id is tested in its own if, so only the matching block acts; the overlay, upload
        // and download clicks all close the floating menu first.
        if (v.getId() == R.id.view_layer) {
            closeFabMenu();

        }
            if (v.getId() == R.id.fab_upload) {
                closeFabMenu();
                Intent i = new Intent(this, UploadActivity.class);
                i.putExtra("tabposition", 0);
                startActivity(i);
            }
            if (v.getId() == R.id.fab_download) {
                closeFabMenu();
                showDownloadPopup();

            }
            // With a login preference of yes_done, the report opens only when at least one request
            // code is stored for the registered mobile number; a database exception leaves the
            // list empty and leads to the prompt to download request details. Without that login,
            // the admin student report opens instead.
            if (v.getId() == R.id.students_report) {
                SharedClass pref = new SharedClass(this);
                String status = pref.loadLoginPrefrences("login_done");
                if (status.equals("yes_done")) {
                    ArrayList<RequestCode>rcdb=new ArrayList<>();
                    rcdb.clear();
                    try {
                         rcdb = db.getAllRequestCodeDetails(db.getRegistrationDetails().getUser_mobile_no());
                    }catch(Exception ex){}
                    if(rcdb.size()>0) {
                        Intent i = new Intent(this, StudentsReportActivity.class);
                        startActivity(i);
                    }else {
                        new MyDialogPopup(this, getResources().getString(R.string.message),getResources().getString(R.string.download_req_dtls)).showPopUp();
                    }
                }
                else {
                    Intent i=new Intent(this,ActivityAdminStudentReport.class);
                    startActivity(i);
                }
            }
        if (v.getId() == R.id.attendance ) {
                    Intent i = new Intent(this, AttendanceTypes.class);
                    startActivity(i);
                }
            if (v.getId() == R.id.req_code_generation ) {
                // The request code list opens only with connectivity; otherwise a short toast asks
                // for an active internet connection.
                if(checkWifi_mobileConnectClass.checkConnectivity()) {
                    Intent i = new Intent(this, ActivityReqCodeList.class);
                    startActivity(i);
                }
                else
                    Toast.makeText(this,""+getResources().getString(R.string.make_sure_active_internet),Toast.LENGTH_SHORT).show();
            }
        if (v.getId() == R.id.date_wise_report ) {
            startActivity(new Intent(this,BatchWiseReportCount.class));

        }
                if (v.getId() == R.id.fab_invoices ) {
                    Intent i = new Intent(this, InvoicesActivity.class);
                    startActivity(i);
                }






    }
    /**
     * Passing true animates the close.
     */
    public void closeFabMenu(){
        fab_menu.close(true);
    }

    /**
     * Plain item clicks need no action here; the home list reports through onRecyclerItemClicked.
     */
    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onRecyclerItemClicked(int id, int position) {
        // Only clicks from the home option list are handled; the theory screen is opened with the
        // photo jump flag as its jumpto extra.
        if (id == R.id.recv_home_options) {
            if (position == 0) {
                Intent intent = new Intent(ActivityDashboard.this, TheoryActivity.class);
                intent.putExtra("jumpto", OtherConstants.JUMPTOPHOTO);
                startActivity(intent);

            }
            if (position == 1) {
                Intent i=new Intent(this, PracticalStudListActivity.class);
                startActivity(i);
            }
            if (position == 2) {
                Intent i=new Intent(this, AnnexureActivity.class);
                startActivity(i);
            }
            if (position == 3) {
                Intent i=new Intent(this, BatchPhoto.class);
                startActivity(i);
            }
        }
    }


    /**
     * The request code comes from the dialog's edit text. Empty text shows an error toast;
     * otherwise the trimmed code is downloaded only when a connection is present. The dialog
     * closes after the button press in every case.
     */
    public void showDownloadPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.download));
        builder.setIcon(R.drawable.ic_file_download_green_24dp);
        View view = getLayoutInflater().inflate(R.layout.download_data_popup,null);
        builder.setView(view);
        final EditText edit_requestCode = (EditText) view.findViewById(R.id.edit_requestCode);
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(edit_requestCode.getText().toString().equals("")){
                    Toast.makeText(ActivityDashboard.this, ""+getResources().getString(R.string.request_code_error), Toast.LENGTH_SHORT).show();
                }
                else {
                    if (checkWifi_mobileConnectClass.checkConnectivity()){
                        downloadRequestData(edit_requestCode.getText().toString().trim());
                    } else {
                        Toast.makeText(ActivityDashboard.this, "" + getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CHANGE_LANGUAGE is the request code used when opening ChangeLangActivity. On
        // success the dashboard relaunches itself and finishes, so the screen is rebuilt under the
        // new language.
        if(requestCode==OtherConstants.REQUEST_CHANGE_LANGUAGE && resultCode==RESULT_OK){
            startActivity(new Intent(this, ActivityDashboard.class));
            finish();
        }
    }




    /**
     * First step of the download chain. The progress dialog is non-cancelable and stays up until a
     * callback that ends the chain dismisses it; the user's mobile number is sent along with the
     * code.
     */
    public void downloadRequestData(String requestCode){
        progressDialog.setMessage("Downloading Request Code...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        new DownloadRequestData(this,this).getRequestData(requestCode,db.getRegistrationDetails().getUser_mobile_no());
    }
    /**
     * Last step of the chain. With a login preference of yes_done the calendar is skipped;
     * otherwise it is downloaded only while the REMINDER flag updatedCalender is false. Every
     * branch that starts no download dismisses the dialog, and a started download leaves dismissal
     * to its callbacks.
     */
    public void downloadAssessmentCalender(){
        SharedClass pref = new SharedClass(this);
        String status = pref.loadLoginPrefrences("login_done");
        if (status.equals("yes_done")) {
            Log.d(ActivityDashboard.class.getName(),"Access Denied calender");
            progressDialog.dismiss();
        } else {
            SharedPreferences settings = getSharedPreferences("REMINDER", MODE_PRIVATE);
            boolean calendarUpdated = settings.getBoolean("updatedCalender", false);
            if (!calendarUpdated) {
                new DownloadAssessmentCalender(this, this).getDownloadCalender(db.getRegistrationDetails().getUser_mobile_no());
            } else {
                progressDialog.dismiss();
            }
        }




    }

    @Override
    public void onRequestDataDownloaded(String request_code) {

        // Looks up the stored details by code and keeps them in reqCode_dtls for every later step;
        // if none are found the chain ends here.
        reqCode_dtls = db.getRequestCodeDetailsFor(request_code);
        if(reqCode_dtls!=null) {

            String qpid=reqCode_dtls.getQpId();
            String batch_id=reqCode_dtls.getBatchId();
            String assesor_mobile_no=reqCode_dtls.getAssesor_MobileNo();

            progressDialog.setMessage("Downloading Students List...");
            // The student list is requested with the literal "0" as its second argument, plus
            // batch id, assessor mobile number and request code.
            new DownloadStudentList(this, this).getStudentList(qpid,"0",batch_id,assesor_mobile_no,request_code);
        } else {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onRequestDataDownloadFailed() {
        progressDialog.dismiss();
        Log.i("RequestIdDwnld","Failed");

    }

    @Override
    public void onStudentListDownloaded() {
        Toast.makeText(ActivityDashboard.this,"Student List Downloaded",Toast.LENGTH_SHORT).show();
        downloadPracticalQuestions();
    }

    /**
     * A failed student list still moves on to the practical questions; only an empty list ends the
     * chain.
     */
    @Override
    public void onStudentListDownloadFailed() {
        downloadPracticalQuestions();
    }

    @Override
    public void onStudentListDownloadNoData() {
        progressDialog.dismiss();
    }

    /**
     * Starts the practical question download only when request details are loaded; the center code
     * and the request's server id come from them.
     */
    public void downloadPracticalQuestions(){
        if(reqCode_dtls!=null){
            String qpid=reqCode_dtls.getQpId();
            String batch_id=reqCode_dtls.getBatchId();
            String center_code=reqCode_dtls.getCenterCode();
            String request_id=reqCode_dtls.getReq_server_id();

            progressDialog.setMessage("Downloading Practical Questions...");
            new DownloadPractQuestions(this, this).getPracticalQuestions(qpid, center_code, batch_id, request_id);
        }
    }

    @Override
    public void onQuestionsDownloaded() {
        Toast.makeText(ActivityDashboard.this,"Practical Questions Downloaded",Toast.LENGTH_SHORT).show();
        downloadTheoryQuestions();
    }

    /**
     * Failure does not stop the chain; the theory questions are fetched next either way.
     */
    @Override
    public void onQuestionsDownloadFailed() {
        downloadTheoryQuestions();
    }

    /**
     * Hands the whole request details object to the theory downloader.
     */
    private void downloadTheoryQuestions(){
        progressDialog.setMessage("Downloading Theory Questions...");
        new DownloadTheoryQuestions(this,this).getRequestData(reqCode_dtls);

    }

    @Override
    public void onThryQueDataDownloaded() {
        Toast.makeText(ActivityDashboard.this,"Theory Questions Downloaded",Toast.LENGTH_SHORT).show();
        // Caches the downloaded theory questions for this request's server id in mcqs.
        mcqs=db.getDownloadMCQQuesTestDetailsResults(reqCode_dtls.getReq_server_id());
        downloadAnnextureQuestions();
    }

    @Override
    public void onThryQueDataDownloadFailed() {
        downloadAnnextureQuestions();
    }

    /**
     * Missing theory questions are reported with a toast, but the chain still continues to the
     * annexure step.
     */
    @Override
    public void onThryQueDataDownloadNoData() {
        downloadAnnextureQuestions();
        Toast.makeText(ActivityDashboard.this,""+getResources().getString(R.string.no_theory_questions_available),Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the question paper id and the request code from reqCode_dtls.
     */
    private void downloadAnnextureQuestions() {
        progressDialog.setMessage("Downloading Annexure Questions...");
        String qpid=reqCode_dtls.getQpId();
        new DownloadAnnexQuestions(this,this).getAnnexQuestions(qpid,reqCode_dtls.getRequest_code());
    }

    @Override
    public void onAnnexQueDownloaded() {

        downloadPracticalResults();
        Toast.makeText(ActivityDashboard.this,"Annexture Details Downloaded",Toast.LENGTH_SHORT).show();
    }

    /**
     * An annexure failure also moves on to the practical results.
     */
    @Override
    public void onAnnexQueDownloadFailed() {
        downloadPracticalResults();
    }

    /**
     * The request details go to the constructor rather than to the call.
     */
    public void downloadPracticalResults(){
        progressDialog.setMessage("Downloading Practical Results...");
        new DownloadPracticalResult(this,this,reqCode_dtls).getPracticalResult();
    }

    /**
     * Success, failure and no data all lead to the theory results, so the practical result step
     * never ends the chain.
     */
    @Override
    public void onPracticalResultDownload() {
        downloadTheoryResults();
    }

    @Override
    public void onPracticalResultDownloadFailed() {
        downloadTheoryResults();
    }

    @Override
    public void onPracticalResultDownloadNoData() {
        downloadTheoryResults();
    }

    public void downloadTheoryResults(){
        progressDialog.setMessage("Downloading Theory Results...");
        new DownloadTheoryResult(this,this,reqCode_dtls).getTheoryResult();
    }

    /**
     * Only a successful theory result download reaches the calendar step; failure and no data end
     * the chain below.
     */
    @Override
    public void onTheoryResultDownload() {
        downloadAssessmentCalender();
    }

    /**
     * The chain ends here; dismissing the progress dialog is the only cleanup.
     */
    @Override
    public void onTheoryResultDownloadFailed() {
        progressDialog.dismiss();
    }

    @Override
    public void onTheoryResultDownloadNoData() {
        progressDialog.dismiss();
    }

    /**
     * Makes the same calendar decision as downloadAssessmentCalender without touching the progress
     * dialog.
     */
    public void downloadAssessment() {
        SharedClass pref = new SharedClass(this);
        String status = pref.loadLoginPrefrences("login_done");
        if (status.equals("yes_done")) {
            Log.d(ActivityDashboard.class.getName(),"Access Denied calender");
        } else {
            SharedPreferences settings = getSharedPreferences("REMINDER", MODE_PRIVATE);
            boolean calendarUpdated = settings.getBoolean("updatedCalender", false);
            if (!calendarUpdated) {
                new DownloadAssessmentCalender(this, this).getDownloadCalender(db.getRegistrationDetails().getUser_mobile_no());
            }
        }
    }

    /**
     * Both upload outcomes are reported only by a short toast.
     */
    @Override
    public void onResultDataUploadFailed() {
        Toast.makeText(ActivityDashboard.this,"Failed",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultDataUploaded(){
        Toast.makeText(ActivityDashboard.this,"Success",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        // The dashboard is usable only when the status is "one" or the role is report officer,
        // admin, facilitator or back office. Anyone else gets a blocking dialog.
        status = sharedClass.statusValue(OtherConstants.Status);
        // Example: an assessor whose stored status is not Status_one fails every test here and
        // gets the blocking dialog, while a facilitator passes on role alone whatever the status.
        if (status.equals(OtherConstants.Status_one) ||regBean.getInstalling_as().equals(OtherConstants.ROLE_REPORT_OFCR) ||regBean.getInstalling_as().equals(OtherConstants.ROLE_ADMIN) ||regBean.getInstalling_as().equals(OtherConstants.ROLE_FACILITATOR) ||regBean.getInstalling_as().equals(OtherConstants.ROLE_BACK_OFFICE)) {

        }
        else
            showNumberNotAvail();
        super.onResume();
    }

@Override
protected void onPause() {
    super.onPause();
}
    /**
     * Back closes the drawer first, then the floating menu, and only then asks whether to exit.
     */
    @Override
    public void onBackPressed() {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (fab_menu.isOpened()){
                    closeFabMenu();
            }
            else{
                exitAlert();
            }

    }
    private void exitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.exitApp));    // Setting Dialog Title
        builder.setMessage(getResources().getString(R.string.exitAlert));// Setting Dialog Message

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts the UploadResultData service and then finishes; the location
                // alarm stays scheduled, since only logout cancels it.
                Intent intent=new Intent(ActivityDashboard.this,UploadResultData.class);
                startService(intent);

                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        builder.create().show();


    }

    /**
     * Confirming logout calls clearAppData; No only closes the dialog.
     */
    private void showConfirmPopup(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.logout));    // Setting Dialog Title
        builder.setMessage(getResources().getString(R.string.logout_alert));// Setting Dialog Message

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearAppData();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();


    }

    /**
     * Stops the location service and cancels its alarm first, because both run apart from this
     * activity; without the cancel the service would keep being started every ten minutes after
     * logout.
     */
    private void clearAppData(){
        stopService(service);
        alarm.cancel(pintent);
        // Calls the preference helper's clear method with four keys, among them login_done and
        // status, which onCreateOptionsMenu and onResume read.
        sharedClass.clearAssessorImage("assessor_image");
        sharedClass.clearAssessorImage("ExistingAssessor");
        sharedClass.clearAssessorImage("login_done");
        sharedClass.clearAssessorImage("status");
        // The database logout runs next, then the register-or-login screen replaces this one.
        db.logOutUser();
        Intent intent = new Intent(ActivityDashboard.this, CheckRegORLogin.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMenuToggle(boolean opened) {
        // opened is true while the menu is open. The overlay covers the screen for that time.
        if(opened){
            view_layer.setVisibility(View.VISIBLE);
        }
        else
            view_layer.setVisibility(View.GONE);
    }

    //side menu
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The PDF and expense entries are denied when the login preference is yes_done, while
        // change password requires it; help does nothing.
        if (id == R.id.nav_pdf) {
            SharedClass pref = new SharedClass(this);
            String status = pref.loadLoginPrefrences("login_done");
            if (status.equals("yes_done")) {
                Toast.makeText(this, "Access Denied", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, ActivityGaneratePdf.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactus) {
            Intent intent = new Intent(this, ActivityContactUs.class);
            startActivity(intent);
        } else if (id == R.id.nav_expence) {
            SharedClass pref = new SharedClass(this);
            String status = pref.loadLoginPrefrences("login_done");
            if (status.equals("yes_done")) {
                Toast.makeText(this, "Access Denied", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, InvoicesActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_help) {

        } else if (id == R.id.nav_change_pass) {
            SharedClass pref = new SharedClass(this);
            String status = pref.loadLoginPrefrences("login_done");
            if (status.equals("yes_done")) {
                Intent intent = new Intent(this, ChangePassword.class);
                startActivity(intent);
            } else {
                Toast.makeText(ActivityDashboard.this, "" + getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_change_lang) {
            Intent i = new Intent(this, ChangeLangActivity.class);
            // The result is handled in onActivityResult under REQUEST_CHANGE_LANGUAGE.
            startActivityForResult(i,OtherConstants.REQUEST_CHANGE_LANGUAGE);

        }

        // The drawer closes after every selection, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCalenderDownloadFailed() {
        // End of the download chain on failure.
        progressDialog.dismiss();
    }

    @Override
    public void onCalenderDownloaded() {
        // Setting updatedCalender to true makes later download chains skip the calendar and only
        // dismiss the progress dialog.
        SharedPreferences settings = getSharedPreferences("REMINDER", MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("updatedCalender", true); // Storing boolean - true/false
        editor.apply();
        progressDialog.dismiss();
    }
    /**
     * Non-cancelable: the user must exit or check again. Check again shows its own non-cancelable
     * progress and asks the server about an existing assessor for the registered mobile number.
     */
    private void showNumberNotAvail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alert));    // Setting Dialog Title
        builder.setMessage(getResources().getString(R.string.alert_msg1));
// Setting Dialog Message
        builder.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.check_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                progressDialogCheck.setMessage(getResources().getString(R.string.please_wait));
                progressDialogCheck.setCancelable(false);
                progressDialogCheck.setCanceledOnTouchOutside(false);
                progressDialogCheck.show();
                new CheckexistingAssesor(ActivityDashboard.this, ActivityDashboard.this).getExistingChecked(db.getRegistrationDetails().getUser_mobile_no());
            }

        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public void onExistAssessorDownloaded() {
        // Saving Status_one before calling onResume makes its check pass, so the blocking dialog
        // is not shown again.
        sharedClass.savestatusValue(OtherConstants.Status, OtherConstants.Status_one);
        progressDialogCheck.dismiss();
        onResume();


    }

    @Override
    public void onExistAssessorDownloadFailed() {
        // The status is unchanged on failure, so calling onResume shows the blocking dialog again
        // for any role that depends on the status.
        progressDialogCheck.dismiss();
        onResume();

        Log.d("output","");
    }

    /**
     * Neither outcome of the hidden registration upload needs any action on this screen.
     */
    @Override
    public void onHiddenRegDetailsUploaded() {

    }

    @Override
    public void onHiddenRegDetailsUploadFailed() {

    }

    /**
     * Shows an update popup with the server's version code and download link; a failed check shows
     * nothing.
     */
    @Override
    public void onCheckUpdateSuccess(String versionCode,String downloadUrl) {

            new UpdatePopup(this,versionCode,getResources().getString(R.string.update_available),downloadUrl).showPopUp();

    }

    @Override
    public void onCheckUpdateFailed() {

    }
}
