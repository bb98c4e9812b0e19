package ezee.abhinav.other;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.widget.TextView;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: image and file encoding, dates, contacts, locale and a few
 * view helpers. Images and files travel as Base64 text without line breaks.
 *
 * Dates sent to the server or stored are formatted with Locale.ENGLISH, so a Marathi locale does
 * not change their digits.
 */
public class Utilities {

    /**
     * JPEG at quality 90, then Base64. StringToBitMap reads the result back.
     */
    public static String BitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Returns null for null, "", "null" or text that is not a Base64 image. Never throws.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Colours every "*" in the text red; it marks a mandatory field. Used for both text and hints.
     */
    public static Spanned getSpannedText(String text) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '*') {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Returns true when GPS is on. Otherwise asks the user to turn location on, offering the
     * location settings, and returns false.
     */
    public static boolean checkGPSEnable(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Location is off");
        builder.setMessage("Please turn on GPS to continue.");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return false;
    }

    /**
     * The whole file as Base64, or "" when it cannot be read.
     */
    public static String convertFileToByteArray(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            fis.close();
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A new empty jpg in the app's external Pictures folder, which the FileProvider
     * "ezee.abhinav.examapp.provider" covers. The camera writes the full-size photo into it.
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Time of day as HH:mm:ss.
     */
    public static String currentSystemTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Draws a drawable resource (vector or not) into a new bitmap of its intrinsic size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * examDate is the unpadded "yyyy-M-d" from the exam date picker. Returns the date two days
     * later as "yyyy-MM-dd", or "" when examDate does not parse.
     */
    public static String getExpiryDate(String examDate) {
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(input.parse(examDate));
            calendar.add(Calendar.DAY_OF_MONTH, 2);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * month is zero-based, as Calendar and DatePicker give it. Example: (5, 2, 2019) gives
     * "Tue, 05 Mar 2019".
     */
    public static String getFormattedDate(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return new SimpleDateFormat("EEE, dd MMM yyyy").format(calendar.getTime());
    }

    /**
     * Scales so the longer side becomes newHeight, keeping the aspect ratio. Same contract as
     * BatchPhoto.getResizedBitmap.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = (float) width / height;
        int finalWidth, finalHeight;
        if (ratio > 1) {
            finalWidth = newHeight;
            finalHeight = (int) (newHeight / ratio);
        } else {
            finalWidth = (int) (newHeight * ratio);
            finalHeight = newHeight;
        }
        return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);
    }

    /**
     * The phone number of a contact picked with type Phone.CONTENT_TYPE, or "" when it cannot be
     * read.
     */
    public static String getSelectedContact(Uri contactUri, Activity activity) {
        String number = "";
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = activity.getContentResolver().query(contactUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            cursor.close();
        }
        return number == null ? "" : number;
    }

    /**
     * Current date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSysDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Reformats an exam date for display as "dd-MM-yyyy". Accepts the server's "M/d/yyyy" (with or
     * without a time after a space) and "yyyy-M-d". Anything else, and null, comes back unchanged.
     */
    public static String parseDate(String date) {
        if (date == null) {
            return null;
        }
        String datePart = date.trim().split(" ")[0];
        String[] patterns = {"M/d/yyyy", "yyyy-M-d"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.ENGLISH);
                input.setLenient(false);
                Date parsed = input.parse(datePart);
                return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(parsed);
            } catch (Exception e) {
                // try the next pattern
            }
        }
        return date;
    }

    /**
     * Keeps only the digits and, when more than ten are left (country code or leading 0), the last
     * ten. Null gives "".
     */
    public static String removeCharInMobile(String mobile, Context context) {
        if (mobile == null) {
            return "";
        }
        String digits = mobile.replaceAll("[^0-9]", "");
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        return digits;
    }

    /**
     * Fills the drawer header from the stored registration: full name, mobile, app version and
     * role name.
     */
    public static void setAppInfoView(Activity activity, TextView txtv_name, TextView txtv_mobile,
                                      TextView txtv_version, TextView txtv_role) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            txtv_version.setText("Version " + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RegBean regBean = new DatabaseHelper(activity).getRegistrationDetails();
        if (regBean == null) {
            return;
        }
        txtv_name.setText(regBean.getFirst_name() + " " + regBean.getLast_name());
        txtv_mobile.setText(regBean.getUser_mobile_no());

        String role = regBean.getInstalling_as();
        int roleName = R.string.assessor;
        if (OtherConstants.ROLE_REPORT_OFCR.equals(role)) {
            roleName = R.string.reporting_officer;
        } else if (OtherConstants.ROLE_ADMIN.equals(role)) {
            roleName = R.string.admin;
        } else if (OtherConstants.ROLE_FACILITATOR.equals(role)) {
            roleName = R.string.facilitator;
        } else if (OtherConstants.ROLE_BACK_OFFICE.equals(role)) {
            roleName = R.string.back_office;
        }
        txtv_role.setText(activity.getResources().getString(roleName));
    }

    /**
     * Switches the app's resources to the language code ("en" or "mr"). Returns false when the
     * configuration could not be updated.
     */
    public static boolean updateResources(Context context, String language) {
        try {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
