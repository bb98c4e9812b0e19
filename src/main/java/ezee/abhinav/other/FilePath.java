/*
 * Resolves a Uri to a file path by branching on what kind of Uri it is. Document Uris from the
 * external storage, downloads and media providers are decoded from their document id. Other
 * content Uris are queried for the DATA column, and file Uris return their path directly. Any
 * exception, an unknown document provider, a non-primary storage volume or a missing row gives
 * null, so callers must handle null.
 */
package ezee.abhinav.other;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into an absolute file system path, or null when the Uri has none.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        try {
            // Document Uris exist only from KitKat on, so older devices go straight to the scheme
            // checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // "primary:Download/a.pdf"
                    String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        // For example, primary:Download/a.pdf becomes the external storage root
                        // followed by /Download/a.pdf.
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    if (docId.startsWith("raw:")) {
                        // A raw: id already holds the full path after its four-character prefix.
                        return docId.substring(4);
                    }
                    // Otherwise the id must be numeric; Long.valueOf throws on anything else, and
                    // the catch then returns null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // "image:12", "video:12" or "audio:12"
                    String[] split = docId.split(":");
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null) {
                        // For example, image:12 queries the images table for the row whose _id is
                        // 12.
                        return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows. The cursor is closed after it has been read.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
