/*
 * Fetches assessment dates for a mobile number from a web service and turns each one into a device
 * calendar event with a reminder. getDownloadCalender sends a GET on a fresh Volley queue. The
 * response handler stops at the first row whose NoData is "107" or whose Error is "105"; otherwise
 * it collects ExamDate and Id into two parallel lists. Each date is then split into month, day and
 * year and passed to insertEvent. insertEvent picks a writable calendar, skips ids that
 * checkAvailability already finds, and inserts the event and its reminder. The caller learns the
 * outcome only through OnDownloadCalender.
 */
package ezee.abhinav.webservices_download;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAssessmentCalender {

    OnDownloadCalender listener;
    /**
     * Serves as the Volley context, the Toast context, the content resolver source and the
     * permission-check context, so every step below depends on it.
     */
    private Activity activity;

    public DownloadAssessmentCalender(Activity activity, OnDownloadCalender listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The mobile number is appended to the base URL as given, without encoding. Each call builds
     * and starts its own request queue.
     */
    public void getDownloadCalender(final String mobile) {

        String url = URLHelper.URL_DOWNLOAD_CALENDER + mobile;
        System.out.println("Downloading INVOICE Que => " + url);
        final RequestQueue queue = Volley.newRequestQueue(activity);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The queue exists for this one request, so it is stopped as soon as an
                        // answer arrives, on both the success and the error path.
                        queue.stop();
                        if (response != null) {

                            try {
                                Log.d("Response==>", response);
                                ArrayList<String> dateList = new ArrayList<>();
                                ArrayList<String> idList = new ArrayList<>();
                                dateList.clear();
                                JSONObject jObj = new JSONObject(response);
                                // A missing key or a body that is not JSON throws here, and the
                                // catch below turns it into a failure callback.
                                JSONArray jArray = jObj.getJSONArray("DownloadExamDateResult");

                                // Set when a flagged row has already reported failure, so the
                                // checks after the loop do not report it a second time.
                                boolean isInvalidResult = false;
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject object = jArray.getJSONObject(i);
                                    String error = object.getString("Error");
                                    String noData = object.getString("NoData");


                                    // NoData is tested before Error, so a row carrying both flags
                                    // is treated as "no data". The break leaves the later rows
                                    // unread, and any dates gathered before it are dropped,
                                    // because the check after the loop needs this flag to be
                                    // false.
                                    if (noData.equals("107")) {
                                        Toast.makeText(activity, "No Annexure Found", Toast.LENGTH_SHORT).show();
                                        listener.onCalenderDownloadFailed();
                                        isInvalidResult = true;
                                        break;
                                    } else if (error.equals("105")) {
                                        Toast.makeText(activity, "Server Error while getting Asseessment dates", Toast.LENGTH_SHORT).show();
                                        listener.onCalenderDownloadFailed();
                                        isInvalidResult = true;
                                        break;

                                    } else {
                                        // dateList and idList grow together, so index i in one
                                        // matches index i in the other when events are created.
                                        String date = object.getString("ExamDate");
                                        dateList.add(date);
                                        String id = object.getString("Id");
                                        idList.add(id);
                                    }
                                }//end for

                                if (dateList.size() > 0 && !isInvalidResult) {
                                    boolean isCal = false;
                                    for (int i = 0; i < dateList.size(); i++) {
                                        String[] parts;
                                        String date = dateList.get(i);
                                        // The date is expected as month/day/year, optionally
                                        // followed by a space and a time. For "3/15/2024 12:00:00
                                        // AM", parts[0] is "3/15/2024", which splits into month 3,
                                        // day 15 and year 2024.
                                        parts = date.split(" ");
                                        String dateOnly = parts[0];

                                        parts = dateOnly.split("/");
                                        int mounth = Integer.parseInt(parts[0]);
                                        int day = Integer.parseInt(parts[1]);
                                        int year = Integer.parseInt(parts[2]);

                                        Log.d("day=mounth=year", day + "=" + mounth + "=" + year);
                                        // java.util.Calendar months start at zero, so month 3
                                        // becomes index 2.
                                        int month = mounth - 1;

                                        // insertEvent is on the left of the OR so it runs for
                                        // every date even after one success; with isCal first,
                                        // short-circuiting would skip the remaining inserts. The
                                        // event id is "70" followed by the server Id; Id "15"
                                        // gives "7015".
                                        isCal = insertEvent(year, day, month, "eZeeexam Assessment Reminder ", "Tomarrow is your assessment", "70" + idList.get(i)) || isCal;

                                    }
                                    // onCalenderDownloaded fires when at least one event was added;
                                    // otherwise (no calendar, all events already there, no permission) failure.
                                    if (isCal) {
                                        listener.onCalenderDownloaded();
                                    } else {
                                        listener.onCalenderDownloadFailed();
                                    }


                                } else if (!isInvalidResult) {
                                    // Reached when the result array is empty. Flagged rows already
                                    // reported failure inside the loop.
                                    listener.onCalenderDownloadFailed();
                                }


                            } catch (Exception e) {
                                // Also catches NumberFormatException or
                                // ArrayIndexOutOfBoundsException from a malformed date, and any
                                // exception insertEvent lets escape from the calendar provider.
                                e.printStackTrace();
                                listener.onCalenderDownloadFailed();
                            }

                        } else {
                            listener.onCalenderDownloadFailed();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors land here. Each one reports failure after the
                        // queue is stopped.
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onCalenderDownloadFailed();
                    }
                }
        );

        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // which is why they can show Toasts.
        queue.add(request);

    }

    /**
     * Adds one event from 08:00 to 10:00 on the given day (month zero-based) and a reminder for
     * it. Returns true only when both inserts happen. Returns false when there is no calendar to
     * write to, the event id already exists or WRITE_CALENDAR is not granted.
     */
    private boolean insertEvent(int year, int day, int mounth, String title, String message, String eventId) {
        boolean isCal = false;
        Log.d("day=mounth=year", day + "=" + mounth + "=" + year);
        ContentResolver cr = activity.getContentResolver();
        Calendar startCal = Calendar.getInstance();

        startCal.set(year, mounth, day, 8, 0);
        Calendar endCal = Calendar.getInstance();
        endCal.set(year, mounth, day, 10, 0);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startCal.getTimeInMillis());
        // Writing the row's _ID as the derived event id lets checkAvailability find the same event
        // by that id on a later download.
        values.put(CalendarContract.Events._ID, eventId);
        values.put(CalendarContract.Events.DTEND, endCal.getTimeInMillis());
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, message);
        // The event goes into the first calendar the app may write to; with none there, nothing
        // is added.
        Cursor calendars = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?", new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (!calendars.moveToFirst()) {
            calendars.close();
            return false;
        }
        // Takes the _id of the first calendar returned with at least contributor access.
        values.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
        calendars.close();
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/London");

        values.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, "1");
        values.put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, "1");

        // An event that already exists leaves isCal false, so it does not count toward the
        // caller's success.
        if (isEventInCal(activity, eventId)) {
            Log.d("calender==>", "Remider Already Exist");
        } else {

            int eventID = 0;
            // The permission is checked only right before the writes. Without it the method
            // returns false without inserting anything.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                Log.d("permission", "permission not available");
                return false;
            }
            // get the event ID that is the last element in the Uri
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // The provider returns the new row's URI, and its last segment is the numeric event id
            // that the reminder must reference.
            eventID = Integer.parseInt(uri.getLastPathSegment());

            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminders.put(CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_DEFAULT);
            // 60 * 24 = 1440 minutes, so the reminder fires one day before the 08:00 start, at
            // 08:00 the previous day.
            reminders.put(CalendarContract.Reminders.MINUTES, 60 * 24);
            Uri uri2 = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            int id = Integer.parseInt(uri2.getLastPathSegment());
            // Success depends on the reminder insert returning a positive row id.
            if (id > 0) {
                isCal = true;
                Log.d("calender==>", "Remider Created Successfully");
            } else {
                Log.d("calender==>", "Remider failed to insert");
            }
        }

        return isCal;
    }

    /**
     * A public entry point to checkAvailability, matching on the event's _id string.
     */
    public boolean isEventInCal(Context context, String eventID) {

        return checkAvailability(context, eventID);

    }

    /**
     * Deletes the event row whose _id equals id by appending it to the events URI. No callback
     * reports the result.
     */
    public  void  deleteEvents(int id)
    {
        ContentResolver cr =  activity.getContentResolver();
        Uri uri = Uri.parse("content://com.android.calendar/events");
        deleteEvent(cr,uri,id);
    }

    private void deleteEvent(ContentResolver contentResolver, Uri events, int id) {
        events = ContentUris.withAppendedId(events, id);
        contentResolver.delete(events, null, null);
    }


    /**
     * Together with selection, this is read by checkAvailability. The id is bound as a query
     * argument rather than built into the SQL text.
     */
    String[] projection =
            new String[] {
                    CalendarContract.Events._ID
            };
    String selection = " _id = ? ";

    private boolean checkAvailability(Context context, String eventID) {

        ContentResolver contentResolver = context.getContentResolver();

        Uri calendarsUri = Uri.parse("content://com.android.calendar/events");

        String[] selectionArgs1 = new String[]{eventID};
        Cursor cursor = contentResolver.query(calendarsUri, projection,selection, selectionArgs1, null);


        boolean isAvailable= false;

        // Any returned row means an event with that _id exists. The cursor is closed before the
        // result is returned.
        if (cursor.moveToFirst()) {

            // this event already exists.
            isAvailable= true;
        } else {

            // this event does not exist.
            isAvailable= false;
        }
        cursor.close();

        return isAvailable;
    }


    /**
     * The response and error handlers in getDownloadCalender report their results through these
     * two methods.
     */
    public interface OnDownloadCalender {
        void onCalenderDownloaded();

        void onCalenderDownloadFailed();
    }
}//end class
