/*
 * Exports the rows of four SQLite result tables that match one download request id as CSV files,
 * with every data cell passed through EncryptDecrypt.Encrypt using the shared key. The constructor
 * must run first, because it creates the per-request-code folder that each export method writes
 * into. Each export method opens its own DatabaseHelper, writes a header row and then one row per
 * matching record, and closes the cursor and the database in its finally block. Any failure during
 * an export is logged and rethrown as an IOException.
 */
package ezee.abhinav.other;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.opencsv.CSVWriter;

import ezee.abhinav.database.DatabaseHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ExportCSV {
    // Key passed to EncryptDecrypt for every exported cell
    private static final String CRYPTO_KEY = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Folder that holds this instance's CSV files. For a request code "R1" it is the external
     * storage root, then OtherConstants.EZEEEXAM_DOCUMENT_FOLDER, then
     * OtherConstants.DATABASE_FOLDER, then "R1".
     */
    public File req_codeDir;
    /**
     * Context passed to each new DatabaseHelper; the export methods need it to be non-null.
     */
    public Activity activity;
    /**
     * Creates the shared parent folder first and then the request-code subfolder inside it. The
     * results of mkdirs are ignored, so a folder that cannot be created only shows up later, when
     * an export tries to open its file.
     */
    public ExportCSV(String request_code, Activity activity){
        this.activity=activity;

        String filePath = Environment.getExternalStorageDirectory() + File.separator
                + OtherConstants.EZEEEXAM_DOCUMENT_FOLDER+File.separator+OtherConstants.DATABASE_FOLDER;
        File file1 = new File(filePath, "");
        if (!file1.exists())
            file1.mkdirs();

        // Every instance built with the same request code points at the same folder, so a later
        // export with the same code overwrites files of the same name.
        req_codeDir = new File(filePath+File.separator+request_code, "");
        if (!req_codeDir.exists())
            req_codeDir.mkdirs();

    }

    /**
     * Writes the question_wise_result_theory rows whose request_id matches downloadRequestId to
     * QW_Theory_Result.csv, with 20 encrypted cells per row.
     */
    public void theoryResultQWCSV(String downloadRequestId)throws IOException {

        // A new helper is created for each call and closed in finally, so the calls do not share
        // an open database.
        DatabaseHelper db=new DatabaseHelper(activity);
        File file = new File(req_codeDir, "QW_Theory_Result.csv");

        file.createNewFile();

        CSVWriter writer=null;
        Cursor curCSV=null;
        try {
            file.createNewFile();
            // FileWriter opened without the append flag truncates the file, so each run replaces
            // the earlier contents rather than adding to them.
            writer=new CSVWriter(new FileWriter(file));

            SQLiteDatabase dba=db.getReadableDatabase();
            // String.valueOf on a null id yields the text "null", so the query then matches only
            // rows whose request_id holds that text.
            curCSV = dba.rawQuery("SELECT * FROM question_wise_result_theory WHERE request_id = ?",new String[]{String.valueOf(downloadRequestId)});

            // The header holds every column the SELECT * returns, in the table's order and
            // unencrypted, while the data rows below are built from an explicit list of column
            // names.
            writer.writeNext(curCSV.getColumnNames());
            // With no matching rows, the loop never runs and the file holds only the header row.
            while(curCSV.moveToNext())
            {

                // Each cell is looked up by column name. getColumnIndex returns -1 for a name the
                // table lacks, and any exception from the read or from Encrypt leaves the loop and
                // is handled by the catch below.
                String arrStr[] =new String[] {EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("answer")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("assesor_mobno")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("correct_answer")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("endphoto")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exameeid")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("quesid")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ques_time")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("request_id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("selected_option")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("sequence_id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("test_id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("test_time")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("status")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("server_id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("version_code")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("lattitude")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("longitude")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("display_seq_id")),CRYPTO_KEY)};


                writer.writeNext(arrStr);
            }
            // Setting writer to null after closing it stops the finally block from closing it a
            // second time.
            writer.close();
            writer=null;
        }
        catch(Exception exc) {
            // Every exception type is turned into an IOException that carries the original as its
            // cause, so callers handle a single checked type.
            Log.e("MainActivity", exc.getMessage(), exc);
            throw new IOException(exc);
        }
        finally {
            // The cursor is null if the failure happened before the query ran, which is why it is
            // checked before being closed.
            if(curCSV!=null)
                curCSV.close();
            // Closes the database that getReadableDatabase opened for this call.
            db.close();
            if(writer!=null)
                writer.close();
        }
    }

    /**
     * Writes the theory_result rows whose download_req_id matches downloadRequestId to
     * Theory_Result_Details.csv, with 13 encrypted cells per row. It uses the same open, write,
     * close and rethrow pattern as the question-wise theory export.
     */
    public void theoryResultDetailsCSV(String downloadRequestId)throws IOException {

        DatabaseHelper db=new DatabaseHelper(activity);
        File file = new File(req_codeDir, "Theory_Result_Details.csv");

        file.createNewFile();

        CSVWriter writer=null;
        Cursor curCSV=null;
        try {
            file.createNewFile();
            writer=new CSVWriter(new FileWriter(file));

            SQLiteDatabase dba=db.getReadableDatabase();
            // This table is filtered on download_req_id, while the question-wise theory table
            // above is filtered on request_id.
            curCSV = dba.rawQuery("SELECT * FROM theory_result WHERE download_req_id = ?",new String[]{String.valueOf(downloadRequestId)});

            writer.writeNext(curCSV.getColumnNames());
            while(curCSV.moveToNext())
            {

                // The imei column is read into both the third cell and the seventh cell of each
                // row.
                String arrStr[] =new String[]{EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("score_id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("test_date")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("qpCode")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("batchCode")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("centerCode")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("examee_id")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("aadhar_no")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("start_photo")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("i_card_photo")),CRYPTO_KEY),
                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exam_done")),CRYPTO_KEY),
                 EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("download_req_id")),CRYPTO_KEY)};

                writer.writeNext(arrStr);
            }
            writer.close();
            writer=null;
        }
        catch(Exception exc) {
            Log.e("MainActivity", exc.getMessage(), exc);
            throw new IOException(exc);
        }
        finally {
            if(curCSV!=null)
                curCSV.close();
            db.close();
            if(writer!=null)
                writer.close();
        }
    }

    /**
     * Writes the practical_results rows whose download_req_code matches downloadRequestId to
     * Pract_Result_Dtls.csv, with 18 encrypted cells per row.
     */
    public void practResultDetailsCSV(String downloadRequestId)throws IOException {

        DatabaseHelper db=new DatabaseHelper(activity);
        File file = new File(req_codeDir, "Pract_Result_Dtls.csv");

        file.createNewFile();

        CSVWriter writer=null;
        Cursor curCSV=null;
        try {
            file.createNewFile();
            writer=new CSVWriter(new FileWriter(file));

            SQLiteDatabase dba=db.getReadableDatabase();
            // Both practical tables are filtered on download_req_code, unlike the two theory
            // tables.
            curCSV = dba.rawQuery("SELECT * FROM practical_results WHERE download_req_code = ?",new String[]{String.valueOf(downloadRequestId)});

            writer.writeNext(curCSV.getColumnNames());
            while(curCSV.moveToNext())
            {

                // The trailing comma after the last element is legal in a Java array initializer
                // and adds no empty cell.
                String arrStr[] =new String[]{EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("id")),CRYPTO_KEY),
                                            EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("qpCode")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("centerCode")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("batchCode")),CRYPTO_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("examee_id")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("aadhar_no")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("start_photo")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("i_card_photo")),CRYPTO_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("imei_no")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("servers_update")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exam_date")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("exam_done")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("download_req_code")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("created_by")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("created_date")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("assessor_no")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("lat")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("long")),CRYPTO_KEY),

                };

                writer.writeNext(arrStr);
            }
            writer.close();
            writer=null;
        }
        catch(Exception exc) {
            Log.e("MainActivity", exc.getMessage(), exc);
            throw new IOException(exc);
        }
        finally {
            if(curCSV!=null)
                curCSV.close();
            db.close();
            if(writer!=null)
                writer.close();
        }
    }

    /**
     * Writes the pract_ques_wise_result rows whose download_req_code matches downloadRequestId to
     * QW_Pract_Result.csv, with 17 encrypted cells per row, holding marks, media references and pc
     * fields.
     */
    public void practResultQueWiseCSV(String downloadRequestId)throws IOException {

        DatabaseHelper db=new DatabaseHelper(activity);
        File file = new File(req_codeDir, "QW_Pract_Result.csv");

        file.createNewFile();

        CSVWriter writer=null;
        Cursor curCSV=null;
        try {
            file.createNewFile();
            writer=new CSVWriter(new FileWriter(file));

            SQLiteDatabase dba=db.getReadableDatabase();
            curCSV = dba.rawQuery("SELECT * FROM pract_ques_wise_result WHERE download_req_code = ?",new String[]{String.valueOf(downloadRequestId)});

            writer.writeNext(curCSV.getColumnNames());
            while(curCSV.moveToNext())
            {

                // Cells follow the order of this list rather than the table's order, so the header
                // row written above lines up with these cells only where the two orders agree.
                String arrStr[] =new String[]{EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("id")),CRYPTO_KEY),
                                            EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("examee_id")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("question")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ques_id")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("nos_id")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("obs_marks_obtain")),CRYPTO_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("observation_marks")),CRYPTO_KEY),
                        EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("viva_marks_obtain")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("viva_marks")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("download_req_code")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("servers_update")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("remark")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ansimage")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("ansvideo")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("pc_id")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("pc_code")),CRYPTO_KEY),
                                EncryptDecrypt.Encrypt(curCSV.getString(curCSV.getColumnIndex("pc_name")),CRYPTO_KEY),

                };

                writer.writeNext(arrStr);
            }
            // The writer is closed here, before the cursor and the helper in finally, so its
            // buffered rows reach the file first.
            writer.close();
            writer=null;
        }
        catch(Exception exc) {
            Log.e("MainActivity", exc.getMessage(), exc);
            throw new IOException(exc);
        }
        finally {
            if(curCSV!=null)
                curCSV.close();
            // Closing the helper after the cursor means the cursor is released before its database
            // goes away, on both the success path and the failure path.
            db.close();
            if(writer!=null)
                writer.close();
        }
    }


}
