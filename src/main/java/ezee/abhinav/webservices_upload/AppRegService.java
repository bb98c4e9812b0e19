/*
 * Sends the locally stored registration record to the registration endpoint, then writes the
 * server-assigned id from the reply back into the local database. registerUser reads one RegBean
 * from DatabaseHelper and turns it into a single JSON object inside an array. It hands that array
 * to CommonAsync together with URLHelper.URL_APP_REG, and the reply text arrives in processFinish.
 * Results go to the caller through the OnRegistrationDone callback given to the constructor, and
 * messages go to the user as toasts on the held Activity.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRegService {


    /**
     * The Activity serves as the DatabaseHelper context and is also used later, inside the
     * response callback, for toasts and string resources.
     */
    public Activity activity;
    DatabaseHelper db;
    OnRegistrationDone onRegDone;


    public AppRegService(Activity activity, OnRegistrationDone onRegDone) {
        this.activity = activity;
        this.onRegDone = onRegDone;
        db = new DatabaseHelper(activity);

    }

    /**
     * onRegistrationComplete follows a stored server id. onRegistrationFailed follows an empty
     * result array, null output or any exception while parsing.
     */
    public interface OnRegistrationDone {
        void onRegistrationComplete();

        void onRegistrationFailed();

    }


    /**
     * When no registration details are stored, nothing is sent and neither callback is called.
     */
    public void registerUser() {


        RegBean details = db.getRegistrationDetails();
        if (details != null) {

            JsonArray array = new JsonArray();
            JsonObject object = new JsonObject();
            object.addProperty("District", details.getDistrict());
            // Keys with no RegBean source get fixed string values: mostly "0", the fixed keyword
            // text, and "1" for Qualification and Registration.
            object.addProperty("Favorite", "0");
            object.addProperty("Id", details.getId());
            object.addProperty("LadlineNo", "0");
            object.addProperty("Spatialization", "0");
            object.addProperty("firmName", "0");
            object.addProperty("RefMobileNo", details.getReference_mobile_no());
            object.addProperty("RoleID", details.getInstalling_as());
            object.addProperty("State", details.getState());
            object.addProperty("Taluka", details.getTaluka());
            object.addProperty("UdiseCode", "0");
            object.addProperty("Village", "0");
            object.addProperty("address", details.getAddress());
            object.addProperty("eMailId", details.getEmailid());
            object.addProperty("firstName", details.getFirst_name());
            object.addProperty("keyword", "EZEEEXAM");
            object.addProperty("lastName", details.getLast_name());
            object.addProperty("latitude", details.getLatitude());
            object.addProperty("longitude", details.getLongitude());
            object.addProperty("passcode", "0");
            object.addProperty("mobileNo", details.getUser_mobile_no());
            // Concatenating with an empty string turns the device id into a String, so a null id
            // is sent as the text "null".
            object.addProperty("strDevId", "" + details.getDeviceId());
            object.addProperty("strSimSerialNo", "0");
            object.addProperty("typeOfUse_Id", "0");
            object.addProperty("usertype", "0");
            object.addProperty("pincode", "0");
            object.addProperty("Qualification", "1");
            object.addProperty("Registration", "1");

            // The request body is always a one-element array.
            array.add(object);

            String URL = URLHelper.URL_APP_REG;
            System.out.println("Hitting URl=> " + URL);
            CommonAsync regAsync = new CommonAsync(URL, array, new CommonAsync.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    JSONArray regjArray;
                    try {
                        // Null output is reported with the active-internet message and then as a
                        // failure.
                        if (output != null) {
                            JSONObject reg_jobject = new JSONObject(output);
                            regjArray = reg_jobject.getJSONArray("AllEzeeTestRegistrationResult");
                            if (regjArray.length() > 0) {
                                // reg_res holds only the row count from the last updateRegServerId
                                // call. For example, if two entries return 1 and then 0, reg_res
                                // ends at 0 and onRegistrationComplete is not called.
                                int reg_res = 0;
                                for (int i = 0; i < regjArray.length(); i++) {
                                    JSONObject innerobject = regjArray.getJSONObject(i);
                                    String Error = innerobject.getString("Error");
                                    String NoData = innerobject.getString("NoData");

                                    // Error is checked before NoData. Either match shows a toast
                                    // and stops the loop, so reg_res keeps the value set by
                                    // earlier entries.
                                    if (Error.equals("105")) {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                        break;

                                    } else if (NoData.equals("107")) {
                                        Toast.makeText(activity, activity.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                                        break;
                                    } else {

                                        // Each accepted entry hands its LocalId and ServerId pair
                                        // to updateRegServerId.
                                        String LocalId = innerobject.getString("LocalId");
                                        String ServerId = innerobject.getString("ServerId");
                                        reg_res = db.updateRegServerId(LocalId, ServerId);

                                    }

                                }
                                if (reg_res > 0) {
                                    onRegDone.onRegistrationComplete();
                                }
                            } else {
                                onRegDone.onRegistrationFailed();
                            }
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.make_sure_active_internet), Toast.LENGTH_SHORT).show();
                            onRegDone.onRegistrationFailed();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(activity, "Parse Error while Registering Details", Toast.LENGTH_SHORT).show();
                        System.out.println("PARSE EXCEPTION=> " + ex);
                        onRegDone.onRegistrationFailed();
                    }

                }
            });
            regAsync.execute();
        }

    }
}
