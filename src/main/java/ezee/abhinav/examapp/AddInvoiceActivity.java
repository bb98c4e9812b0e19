/*
 * Screen for entering or editing one expense record. The user picks an expense head and a matching
 * sub-head, then enters quantity, rate, bill number, a date and a camera photo of the bill; the
 * GPS position is filled in for them. If an Invoice arrives in the "invoice" extra, the form is
 * loaded from it and the saved record keeps its id and server id. Submit validates the fields,
 * builds an Invoice whose paid amount is quantity times rate, saves it through DatabaseHelper, and
 * then tries to upload unsynced records through ExpenceUpload. Each upload outcome clears the form
 * and refreshes an action-bar badge that counts unsynced invoices.
 */
package ezee.abhinav.examapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ezee.abhinav.bean.Invoice;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.BadgeDrawable;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.DatepickerUtils;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_upload.ExpenceUpload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")@SuppressLint("DefaultLocale")
public class AddInvoiceActivity extends AppCompatActivity implements View.OnClickListener, DatepickerUtils.onDateSelected, AdapterView.OnItemSelectedListener, View.OnTouchListener,ExpenceUpload.OnResultDataUpload {
    /**
     * getExpencePosition replaces this list with the head names from resources before searching
     * it.
     */
    List<String> expence_list=new ArrayList<>();
    Button btn_submit;
    EditText edit_quantity,edit_rate,edit_paid_amount,edit_billno,edit_descreption,edit_latitude,edit_longitude;
    ImageView imgv_bill_for_invoice;
    Spinner spinner_expence,spinner_subexpence;
    private List<String> subExpenceArray;
    EditText txt_date;
    /**
     * Hold the chosen date text and the bill photo as a string; an empty string means not set yet.
     */
    String date="",photo="";
    DatabaseHelper db;
    GPSTracker gpsTracker;
    /**
     * Read once in initComponents; submit saves the text of the latitude and longitude fields, not
     * these values.
     */
    Double lat,longi;
    /**
     * Set in onCreateOptionsMenu; the upload callbacks and the offline path pass it to
     * updateMenus.
     */
    private Menu mOptionsMenu;
    /**
     * Non-null only in edit mode; setSubExpenceAdapter and the submit branch both check it.
     */
    Invoice invoices;
    private ArrayAdapter<String> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        db=new DatabaseHelper(AddInvoiceActivity.this);
        addActionBar();
        initComponents();
        // Runs after initComponents because it writes into the views found there.
        getIntentDate();
    }
    private void getIntentDate()
    {
        invoices=(Invoice) getIntent().getSerializableExtra("invoice");
        if(invoices!=null)
        {
            getSupportActionBar().setTitle(getResources().getString(R.string.str_edit_expence));
            // The onItemSelected callback that follows builds the sub-head list and, because
            // invoices is already set, selects the saved sub-head.
            spinner_expence.setSelection(getExpencePosition());
            edit_quantity.setText(invoices.getQuantity());
            edit_rate.setText(invoices.getRate());
            edit_paid_amount.setText(invoices.getPaid_amount());
            edit_billno.setText(invoices.getBill_no());
            edit_descreption.setText(invoices.getDescription());
            txt_date.setText(invoices.getDate());
            // Restoring photo as well as the image lets validate pass without taking a new
            // picture.
            imgv_bill_for_invoice.setImageBitmap(Utilities.StringToBitMap(invoices.getBill_photo()));
            photo=invoices.getBill_photo();
            date=invoices.getDate();
        }
    }

    private int getExpencePosition()
    {
        expence_list= Arrays.asList(getResources().getStringArray(R.array.type_of_expence));
        // indexOf gives -1 when the saved head is not in the resource array.
        return expence_list.indexOf(invoices.getExpence_head());
    }

    private int getSubExpencePosition(List<String> subExpenceArray)
    {
        return subExpenceArray.indexOf(invoices.getSub_expence_head());
    }
    private void initComponents()
    {
        spinner_expence=(Spinner)findViewById(R.id.spinner_expence);
        spinner_subexpence=(Spinner)findViewById(R.id.spinner_subexpence);
        edit_quantity=(EditText)findViewById(R.id.edit_quantity);
        edit_rate=(EditText)findViewById(R.id.edit_rate);
        edit_billno=(EditText)findViewById(R.id.edit_billno);
        txt_date=(EditText)findViewById(R.id.txt_date);
        edit_descreption=(EditText)findViewById(R.id.edit_descreption);
        edit_latitude=(EditText)findViewById(R.id.edit_latitude);
        edit_longitude=(EditText)findViewById(R.id.edit_longitude);
        edit_paid_amount=(EditText)findViewById(R.id.edit_paid_amount);
        imgv_bill_for_invoice=(ImageView)findViewById(R.id.imgv_bill_for_invoice);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        // Coordinates are read once, when the screen is created, and shown as text.
        gpsTracker=new GPSTracker(this);
        lat=gpsTracker.getLatitude();
        longi=gpsTracker.getLongitude();
        edit_latitude.setText(String.valueOf(lat));
        edit_longitude.setText(String.valueOf(longi));
        txt_date.setOnClickListener(this);
        imgv_bill_for_invoice.setOnClickListener(this);
        edit_rate.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        spinner_expence.setOnItemSelectedListener(this);
        // Paid amount cannot be typed, because the key listener is removed; a touch recomputes it
        // in onTouch.
        edit_paid_amount.setOnTouchListener(this);
        edit_paid_amount.setKeyListener(null);
        // Clears the error that validate puts on the date field as soon as its text changes, for
        // example after a date is picked.
        txt_date.addTextChangedListener(new TextWatcher() {@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            txt_date.setError(null);}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                txt_date.setError(null);}
            @Override public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * Reuses the BadgeDrawable already in the ic_badge layer, or creates one, then sets its count;
     * mutate keeps the change from reaching other users of the same icon resource.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);

        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    public void addActionBar() {
        try {
            getSupportActionBar().setTitle(getResources().getString(R.string.str_add_expence));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.txt_date:
                // The picked date comes back through onDateSet.
                DatepickerUtils picker=new DatepickerUtils(this,this);
                picker.ShowDatePicker();
                break;

            case R.id.imgv_bill_for_invoice:
                Intent intentt=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The picture comes back in onActivityResult under the same request code.
                startActivityForResult(intentt,OtherConstants.REQUEST_IMAGE_CAPTURE);
                break;

            case R.id.btn_submit:

                if (validate()) {
                    Invoice invoice = new Invoice();

                    // Edit mode carries over the loaded record's id and server id; a new record
                    // gets server id "0".
                    if (invoices != null) {
                        invoice.setId(invoices.getId());
                        invoice.setServerid(invoices.getServerid());
                        // Paid amount is recomputed from the quantity and rate fields, not read
                        // from edit_paid_amount; quantity "3" and rate "12.5" give "37.5".
                        double quantity = Integer.parseInt(edit_quantity.getText().toString());
                        double rate = Double.parseDouble(edit_rate.getText().toString());
                        invoice.setPaid_amount(String.valueOf(quantity * rate));
                    } else {
                        invoice.setServerid("0");
                        invoice.setPaid_amount(String.valueOf(Integer.parseInt(edit_quantity.getText().toString()) * Double.parseDouble(edit_rate.getText().toString())));
                    }

                    // Mobile number and device id come from the stored registration details.
                    String user_mobile_no = db.getRegistrationDetails().getUser_mobile_no();
                    String deviceId = db.getRegistrationDetails().getDeviceId();

                    invoice.setSub_expence_head(spinner_subexpence.getSelectedItem().toString());
                    invoice.setExpence_head(spinner_expence.getSelectedItem().toString());
                    invoice.setQuantity(edit_quantity.getText().toString());
                    invoice.setDescription(edit_descreption.getText().toString());
                    invoice.setBill_photo(photo);
                    invoice.setBill_no(edit_billno.getText().toString());
                    // Uploaded status and approved start at "0" on every save, edits included.
                    invoice.setUploadded_status("0");
                    invoice.setLogin_no(user_mobile_no);
                    invoice.setRate(edit_rate.getText().toString());
                    invoice.setLat(edit_latitude.getText().toString());
                    invoice.setLongi(edit_longitude.getText().toString());
                    invoice.setLongi(edit_longitude.getText().toString());
                    invoice.setDate(date);
                    invoice.setImei(deviceId);
                    invoice.setApproved("0");

                    // saveInvoice takes a list, so the single record is wrapped in one.
                    ArrayList<Invoice> list = new ArrayList<>();
                    list.add(invoice);
                    db.saveInvoice(list);
                    // The save comes first, so the record stays in the database whether or not the
                    // upload that follows succeeds.
                    uploadUnsyncdata();
                } else {
                    Toast.makeText(AddInvoiceActivity.this, ""+getResources().getString(R.string.please_enter_req_field), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void uploadUnsyncdata()
    {
        // Without a connection the form is cleared at once and the badge refreshed, so the record
        // just saved is counted as unsynced.
        if(new CheckWifi_MobileConnectClass(AddInvoiceActivity.this).checkConnectivity()) //Check Internet
        {
            // Completion arrives through one of the onResultData callbacks, which clear the form
            // and refresh the badge.
            new ExpenceUpload(AddInvoiceActivity.this,AddInvoiceActivity.this).uploadExpence();
        }
        else
        {
            clearAllField();
            updateMenus(mOptionsMenu);
            Toast.makeText(AddInvoiceActivity.this, R.string.make_sure_active_internet, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Resets only the text fields, photo and date; the spinners, coordinates and invoices are left
     * as they are.
     */
    private void clearAllField() {
        edit_quantity.setText("");
        edit_rate.setText("");
        edit_billno.setText("");
        txt_date.setText("");
        edit_paid_amount.setText("");
        edit_descreption.setText("");
        photo = "";
        date = "";
        imgv_bill_for_invoice.setImageResource(R.drawable.ic_photo_camera_violet_48dp);
    }
    /**
     * Checks run in a fixed order and stop at the first empty field, which is the only one marked.
     * True needs every field filled and a photo; with only the photo missing it returns false and
     * sets no field error, so the caller's toast is the only message.
     */
    private boolean validate()
    {
        boolean status=false;
        // Position 0 in either spinner counts as nothing chosen.
        if(spinner_expence.getSelectedItemPosition()==0)
            setSpinnerError(spinner_expence,""+getResources().getString(R.string.select_exp));
        else if(spinner_subexpence.getSelectedItemPosition()==0)
            setSpinnerError(spinner_subexpence,""+getResources().getString(R.string.select_subexp));
        else if(edit_quantity.getText().toString().equals(""))
            edit_quantity.setError(""+getResources().getString(R.string.enter_quantity));
        else if(edit_rate.getText().toString().equals(""))
            edit_rate.setError(""+getResources().getString(R.string.enter_rate));
        else if(edit_billno.getText().toString().equals(""))
            edit_billno.setError(""+getResources().getString(R.string.enter_bill_no));
        else if(txt_date.getText().toString().equals(""))
            txt_date.setError(getResources().getString(R.string.select_date));
        else if(!photo.equals(""))
            status=true;
        return status;
    }
    /**
     * Callback from DatepickerUtils; keeps the text in date for the Invoice and shows it in the
     * field.
     */
    @Override
    public void onDateSet(String text) {
        date=text;
        txt_date.setText(text);
    }
    /**
     * Marks the spinner's selected item view with an error and red text, replacing only what is
     * shown; it does nothing when that view is null or not a TextView.
     */
    private void setSpinnerError(Spinner spinner, String error){
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error"); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which the error message is displayed
            selectedTextView.setText(error); // actual error message
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_IMAGE_CAPTURE matches the camera intent in onClick. Without an output URI,
        // ACTION_IMAGE_CAPTURE returns only a small bitmap in the "data" extra, which is kept as a
        // string in photo.
        if(requestCode==OtherConstants.REQUEST_IMAGE_CAPTURE && resultCode==RESULT_OK)
        {
            Bitmap photoBitmap=(Bitmap)data.getExtras().get("data");
            imgv_bill_for_invoice.setImageBitmap(photoBitmap);
            photo= Utilities.BitmapToString(photoBitmap);
            imgv_bill_for_invoice.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
    /**
     * Head position 0 to 5 maps to one sub-head resource array. Any other position leaves
     * subExpenceArray empty and does not touch the adapter, so the sub-head spinner keeps its old
     * list.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        subExpenceArray=new ArrayList<>();
        switch (position)
        {
            case 0:
                subExpenceArray=Arrays.asList(getResources().getStringArray(R.array.type_of_subexpence_zero));
                setSubExpenceAdapter();
                break;
            case 1:
                subExpenceArray=Arrays.asList(getResources().getStringArray(R.array.type_of_subexpence_stationary));
                setSubExpenceAdapter();
                break;
            case 2:
                subExpenceArray=Arrays.asList(getResources().getStringArray(R.array.type_of_subexpence_travelling));
                setSubExpenceAdapter();
                break;
            case 3:
                subExpenceArray=Arrays.asList(getResources().getStringArray(R.array.type_of_subexpence_residency));
                setSubExpenceAdapter();
                break;
            case 4:
                subExpenceArray=Arrays.asList(getResources().getStringArray(R.array.type_of_subexpence_food));
                setSubExpenceAdapter();
                break;
            case 5:
                subExpenceArray=Arrays.asList(getResources().getStringArray(R.array.type_of_subexpence_other));
                setSubExpenceAdapter();
                break;
        }
    }

    /**
     * A new adapter each time puts the sub-head spinner back at position 0; in edit mode the saved
     * sub-head is then selected again.
     */
    private void setSubExpenceAdapter() {
        adapter = new ArrayAdapter<String>(AddInvoiceActivity.this, android.R.layout.simple_spinner_item, subExpenceArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_subexpence.setAdapter(adapter);
       if(invoices!=null)
           spinner_subexpence.setSelection(getSubExpencePosition(subExpenceArray));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
    /**
     * Runs on every touch event on the paid amount field. Rate "12.5" and quantity "4" give
     * "50.0"; if either field is empty the amount is cleared and a toast asks for both. Returning
     * false lets the field's normal touch handling go on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(view.getId())
        {
            case R.id.edit_paid_amount:

                String editrate=edit_rate.getText().toString();
                String editquan=edit_quantity.getText().toString();
                if(!editrate.equals("") && !editquan.equals(""))
                {
                    Double rate = Double.valueOf(editrate);
                    int quantity = Integer.valueOf(editquan);
                    Double amount=rate*quantity;
                    edit_paid_amount.setText(String.valueOf(amount));
                }
                else
                {
                    edit_paid_amount.setText("");
                    Toast.makeText(this, ""+getResources().getString(R.string.enter_rate_quant), Toast.LENGTH_SHORT).show();
                }
        }
        return false;
    }

    /**
     * Keeps the menu so later calls to updateMenus can reach the upload item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_upload, menu);
        mOptionsMenu = menu;
        updateMenus(mOptionsMenu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hides the upload item when nothing is unsynced; otherwise shows it with the count as its
     * badge, so 3 unsynced invoices show "3".
     */
    private void updateMenus(Menu menu) {
        MenuItem uploadmenu = menu.findItem(R.id.action_cart);
        // The cast needs the menu icon to be a LayerDrawable that has an ic_badge layer.
        LayerDrawable icon = (LayerDrawable) uploadmenu.getIcon();

        int num=db.getUnSyncInvoice().size();

        if(num==0) {
            uploadmenu.setVisible(false);
        }
        else {
            uploadmenu.setVisible(true);
            setBadgeCount(this, icon, String.valueOf(num));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            // Lets the user retry uploading the saved records by hand.
            case R.id.action_cart:
                uploadUnsyncdata();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * On failure the record stays saved, so the refreshed badge still counts it.
     */
    @Override
    public void onResultDataUploadFailed() {
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        clearAllField();
        updateMenus(mOptionsMenu);
    }

    @Override
    public void onResultDataUploaded() {
        Toast.makeText(this, ""+getResources().getString(R.string.exp_sub_for_approval), Toast.LENGTH_SHORT).show();
        clearAllField();
        updateMenus(mOptionsMenu);
        finish();
    }

    @Override
    public void onResultDataUploadedNoData() {
        Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
        clearAllField();
        updateMenus(mOptionsMenu);
    }
}
