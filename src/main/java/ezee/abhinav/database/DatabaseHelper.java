/*
 * Keeps the exam app's local SQLite store: tables for the registered user, downloaded request
 * codes with their student lists, theory and practical questions, and the results, photos, videos,
 * locations, invoices and annexure answers captured on the device. Most public methods call open()
 * to point the shared db field at the writable database, run one query, insert, update or delete,
 * and close db before returning, so each call stands on its own. Helpers such as recordExists,
 * practResultQuesExists, quesResultExists, studentListPdfExists and reqGenExists skip open() and
 * must run while their caller holds db open. Rows waiting for upload are found by a flag column
 * holding "0" (status, servers_update, server_status, server_update, is_server_updated or
 * uploadded_status, per table), and most update methods store the server's id and set that flag to
 * "1". The schema lives in onCreate and is brought forward by onUpgrade with guarded ALTER TABLE
 * steps followed by a call to onCreate.
 */
package ezee.abhinav.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import ezee.abhinav.bean.AnnexQue;
import ezee.abhinav.bean.AnnexResult;
import ezee.abhinav.bean.Assessor_Data_Bean;
import ezee.abhinav.bean.BatchImage;
import ezee.abhinav.bean.DownloadMCQQuesTestDetailsResult;
import ezee.abhinav.bean.IdValue;
import ezee.abhinav.bean.Invoice;
import ezee.abhinav.bean.MCQQuestion;
import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.QuetionBean;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.Req_Generation;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.Result;
import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.StudentListPdfDetails;
import ezee.abhinav.bean.Test_Defination;
import ezee.abhinav.bean.TheoryIntermediateImage;
import ezee.abhinav.bean.TrackLocationBean;
import ezee.abhinav.bean.VideoDetails;
import ezee.abhinav.bean.options_beans;
import ezee.abhinav.other.EncryptDecrypt;
import ezee.abhinav.other.OtherConstants;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Name and Version
    public static final String DATABASE_NAME = "database_exam_app.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the database file: a fresh
     * install runs onCreate, and an older file runs onUpgrade with its stored number as
     * oldVersion. A schema change therefore needs the new column in onCreate and a guarded ALTER
     * block in onUpgrade keyed to the new number.
     */
    public static final int DATABASE_VERSION = 21;
    private Context mContext;
    /**
     * The one connection handle shared by all methods. open() reassigns it and most methods close
     * it before returning, so a value read here outside such a call may already be closed; the
     * helpers that skip open() rely on the caller having just opened it.
     */
    private SQLiteDatabase db;


    /**
     * Passes a null cursor factory, so SQLite's default cursors are used; the database file is not
     * opened here but on the first open().
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }


    /**
     * Runs on a fresh database and again at the end of every onUpgrade. Each statement uses
     * "create table if not exists", which is what lets the upgrade path call it on a file whose
     * tables already exist: existing tables and their rows are left untouched and only missing
     * tables are created, with the full current column list.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Holds the device's registration, which the methods here treat as a single row:
        // insertRegistrationDetails updates every row once any exists, and updateRegDetails and
        // updateOTPStatus have no where clause. OTP_STATUS is text, and only the value "1" counts
        // as verified.
        db.execSQL("create table if not exists app_registration(id integer primary key autoincrement , registration_date text ,keyword text ,app_user_type text ,first_name text ,last_name text ,class text ,school_name text ,head_mobile_no text " +
                ",user_mobile_no text ,reference_mobile_no text ,address text ,pincode text ,emailid text ,password text ,passcode text ,latitude text ,longitude text ,myct_status text ,state text ,district text " +
                ",taluka text ,examid text ,exam_group text ,examName text ,deviceId text ,refferalno text ,OTP_STATUS text ,installing_as text ,schoolcode text ,discount text ,reg_Server_id text ,u_id text ,token text);");
        System.out.println("Table registration created => " + db.getPath());


        // One row per saved request code. req_id_server is the server's id of the request and is
        // what saveTheoryQuestions stores as download_req_id on theory_ques. The five
        // *_mandatory_* columns are read back only by getRequestCodeDetailsFor.
        db.execSQL("create table if not exists request_code_details(id integer primary key autoincrement , request_code text ,ssc_id text ,job_role text ,qp_id text ,center_code text ,batch_id text ,assesor_mobile text ,test_id text ," +
                "created_by text ,created_date text ,req_id_server text,ssc_name text,job_role_name text,qp_name text,exam_date text,assessor_photo text,start_photo_mandatory_theory text,end_photo_mandatory_theory text,start_photo_mandatory_practical text," +
                "end_photo_mandatory_practical text,video_mandatory_practical text);");
        System.out.println("Table request code details created => " + db.getPath());


        // ServerId is the examinee id that the result tables store as examee_id; getStudentDetails
        // with an exam type matches students to results through it. download_req_id groups the
        // list so deleteStudentDetailsBy can replace it as a whole.
        db.execSQL("create table if not exists student_list(id integer primary key autoincrement , AadharCardNo text ,AssessorMobileNo text ,BatchCode text ,CenterCode text ,ExamDate text " +
                ",ExamGroupId text ,ExamTypeId text ,FirstName text ,LastName text ,Password text ,QPCode text ,ServerId text ,Status text ,UserId text ,download_req_id text);");
        System.out.println("Table student list created => " + db.getPath());


        // id integer primary key aliases the SQLite rowid, so it is filled in automatically even
        // without autoincrement, and a deleted largest id can be handed out again. nos_id groups
        // the questions for getDistinctNosIdForQuestions and getPracticalQuestionsByNos.
        db.execSQL(" create table if not exists practical_ques(id integer primary key , queId text,qpCode text,centerCode text,batchCode text,question text,outOfMarks text,download_req_id text,observation_marks text" +
                ",viva_marks text,nos_id text,practical_photo text,remark_flag text,video_flag text,pc_name text,pc_code text,pc_id text,nos_code text,photo_flag text,nos_label text);");
        System.out.println("Table practical questions created");

        // One row per examinee attempt, matched on examee_id, aadhar_no and download_req_code by
        // createOrUpdateResultDetails. exam_done defaults to 0 and any other value counts as
        // attempted; servers_update "0" marks rows still to upload, and ServerId receives the
        // server's id afterwards.
        db.execSQL(" create table if not exists practical_results(id integer primary key , qpCode text,centerCode text,batchCode text,examee_id text,aadhar_no text,start_photo text,end_photo text" +
                ",i_card_photo text,imei_no text, servers_update text ,ServerId text ,exam_date text ,exam_done integer default 0 , download_req_code text," +
                "created_by text,created_date text,assessor_no text,lat text,long text);");
        System.out.println("Table practical result created");

        // Columns mirror the downloaded MCQ bean field by field. getMCQ, getMCQOptions and
        // getTestDefination pass the stored text through EncryptDecrypt.Decrypt before use, while
        // filters on Question_id or TestID compare the stored text as it is. The last five columns
        // come from the RequestCode passed to saveTheoryQuestions rather than from the question.
        db.execSQL(" create table if not exists theory_ques(_id integer primary key autoincrement , Chapter_id text , Answer1 text , Answer2 text , Answer3 text , Answer4 text , AType text , BType text , CType text , DType text , PType text , " +
                " hType text , OptionE text , OptionP text , OptionQ text , OptionR text , OptionS text , OptionT text , Class_AdmLogin text , Class_AdmSuggest text , Class_AdmVerify text , Class_id text , Correct_answer text , DOUpload text " +
                ", Exam_Duration text , Exam_name text , Image text , Ischecked text , LoginId text , MarkCorrA text , MarkPass text , MarkforNegative text , MediumID text , MobileNo text , NegativeMark text , NoData text , Passage text " +
                ", PublicationName text , Q1Type text , QType text , QType1 text , Qhint text , QuesVerify text , QuesWithImage text , Question text , QuestionLevel text , Question_id text , RType text , SNO text , SType text , Sellanguage text , SettingId text " +
                ", Subject_id text , Suggestion text , TType text , TestCreaterID text , TestID text , Topic_id text , TypeOFExam text , TypeofDB text , TypeofMaterial text , TypeofQues text , TypeofTest text , UniqueId text , UploaderMoNo text " +
                ", UploadFileName text , changeDate text , checkerLoginId text , createdate text , examQwener text , flag text , passageType text , userChapter_id text , userClass_id text , userCompitativeExam text , userSubject_id text " +
                ", userTopic_id text , qpCode text , batchCode text , centerCode text , download_req_id text , NOS_Id text );");
        System.out.println("Table theory questions created");


        // score_id is the row key used by updateResultServerIdTheory. server_status "0" marks rows
        // still to upload, exam_done defaults to 0 with any other value treated as attempted, and
        // download_req_id ties a row to its request.
        db.execSQL("create table if not exists theory_result (score_id integer primary key autoincrement ,test_id integer ,test_date integer ,user_no integer ,file_code text ,correct_answers integer ,incorrect_answers integer " +
                ",not_answered_questions integer ,correct_answer_details text ,incorrect_answers_details text ,not_answered_questions_details text ,result text ,server_status integer ,time text ,firstname text ,lastname text " +
                ",usermobile text ,examid text ,examgroup text ,paperid text ,imei text ,starttime text ,endtime text ,subject text ,studentserverid text ,serverid text ,dserverid text ,classid text ,scoolcode text ,qpCode text " +
                ", batchCode text , centerCode text , examee_id text , aadhar_no text , start_photo text , end_photo text , i_card_photo text" +
                " , MIDDLEPHOTO_1 text , MIDDLEPHOTO_2 text , MIDDLEPHOTO_3 text , MIDDLEPHOTO_4 text , MIDDLEPHOTO_5 text , serverimagestatus text , exam_done integer default 0 , download_req_id text " +
                ");");
        System.out.println("Table theory result created");

        // Photos captured during a test; status "0" means not yet uploaded, and
        // updateImageServerId sets it to "1" together with the server's id.
        db.execSQL(" create table if not exists theory_intermediate_images(id integer primary key , exam_type text,examee_id text,request_code text,image text,taken_on text,imei text,status text,server_id text," +
                "image_type text,column1 text,column2 text,column3 text,column4 text);");
        System.out.println("Table theory result created");

        // Batch photos with the same status and server_id cycle, looked up by request_code and, in
        // getImagesForBatch, by mobile as well.
        db.execSQL(" create table if not exists batch_images(id integer primary key , mobile text,photo text,request_code text,image text,taken_on text,imei text,status text,server_id text);");
        System.out.println("Table theory result created");


        // Location samples; rows with status "0" are returned by getUnsyncedTrackLocation until
        // updateTrackLocServerId marks them "1".
        db.execSQL(" create table if not exists track_location(id integer primary key , mobile text,current_date text,current_time text,latitude text,longitude text,imei text,status text,server_id text);");
        System.out.println("Table theory result created");


        // Per-question practical marks for one examinee under one download code. Rows whose
        // ServerId is still NULL are the ones the get_Re_ methods return; servers_update drives
        // the other unsynced readers.
        db.execSQL(" create table if not exists pract_ques_wise_result(id integer primary key , examee_id text,question text,ques_id text,nos_id text,obs_marks_obtain text,observation_marks text" +
                ",viva_marks_obtain text,viva_marks text,download_req_code text,ServerId text,remark text,ansimage text,ansvideo text,pc_id text,pc_code text,pc_name text,servers_update text);");
        System.out.println("Table question wise result created");

        // One answer per question, examinee and request_id, kept unique by saveQuestionResultData
        // through quesResultExists. answer holds "1" for a correct choice and "0" otherwise;
        // status "0" means not yet uploaded.
        db.execSQL(" create table if not exists question_wise_result_theory(id integer primary key , answer text,assesor_mobno text,correct_answer text,endphoto text,exameeid text" +
                ",imei text,quesid text,ques_time text,request_id text,selected_option text,sequence_id text,test_id text,test_time text" +
                ",status text,server_id text,version_code text,lattitude text,display_seq_id text,longitude text);");
        System.out.println("Table question wise result created");


        // Assessor photo and location per request (req_id); server_update "0" marks rows still to
        // upload, and updateAssessorImage sets "1" with the server's id.
        db.execSQL(" create table if not exists assessor_data(id integer primary key , assessor_no text,image text,lat text,long text" +
                ",req_id text,created_by text,created_date_time text,qp_code text,test_id text" +
                ",server_id text,server_update text);");
        System.out.println("Table Assessor Data created");

        // Annexure questions downloaded for a request code; deleteAnnexQuesBy removes them as a
        // set by downloaded_req_code.
        db.execSQL(" create table if not exists annexure_questions(id integer primary key autoincrement, Ques_Id text,QPid text,Question text" +
                ",FlagForAttachment text,FlagForRemark text,Type text" +
                ",downloaded_req_code text);");
        System.out.println("Table Annexure Questions Created");

        // Answers to annexure questions; request_id links them to the request and servers_update
        // "0" marks rows still to upload.
        db.execSQL(" create table if not exists annexure_result(id integer primary key autoincrement, Annexture_Id text,answer_details text,attachment text" +
                ",ques_id text,remark text,assesor_no text" +
                ",server_id text,servers_update text,request_id text);");
        System.out.println("Table Annexure Results Created");

        // Expense entries. uploadded_status is an integer column defaulting to 0 and
        // getUnSyncInvoice selects on 0; updateExpence writes "1", which integer affinity stores
        // as 1. approved is set separately by updateExpences, matched on serverid.
        db.execSQL(" create table if not exists invoice(id integer primary key autoincrement, login_no text,imei text,expence_head text" +
                ",sub_expence_head text,quantity text,description text" +
                ",rate text,bill_no text,date text" +
                ",lat text,long text,serverid text" +
                ",uploadded_status integer default 0,approved text,bill_photo text, paid_amount text" +
                ");");
        System.out.println("Table invoice  Created");


        // Recorded videos keyed by request_code, examee_id and assesor_mob; is_server_updated "0"
        // means the video is still pending.
        db.execSQL(" create table if not exists video_details(id integer primary key autoincrement, examee_id text,exam_id text,request_code text" +
                ",assesor_mob text,imei text,latlong text" +
                ",local_path text,is_server_updated text" +
                ",server_id text);");
        System.out.println("Table video details Created");

        // One row per req_id, kept unique by saveStudentListPdfDetailsToLocalDB. ganerated
        // defaults to 0 and becomes 1, together with storage_path, once
        // updateStudentListPdfDetailsToLocalDB runs; exam_id carries the exam date.
        db.execSQL(" create table if not exists student_list_pdf(id integer primary key , Assessor_Mobile text,Batch_Id text,CreatedBy text,CreatedDate text," +
                "JobRole_Id text,JobRole_Name text,qp_id text,qp_name text,SCC_Id text" +
                ",SCC text,server_id text,exam_id text,req_id text" +
                ",center_address text,ganerated integer default 0,storage_path text);");
        System.out.println("Table pdf details Created");

        // Requests created on the device; status "0" marks rows not yet sent, and
        // updateReqGenerationServerId sets "1" with the server's id.
        db.execSQL(" create table if not exists req_generation(id integer primary key , Assessor_Mobile text,Batch_Id text,CreatedBy text,CreatedDate text," +
                "JobRole_Id text,JobRole_Name text,qp_id text,qp_name text,SCC_Id text,SCC text" +
                ",server_id text,exam_date text,expiry_date text,test_id text" +
                ",state_id text,req_id text,tel_id text,status text" +
                ",address text,distr_id text,center_code text);");

        System.out.println("Table req generation details Created");

    }


    /**
     * Each block adds the columns introduced at one schema version, and the oldVersion < N tests
     * let a device that skipped versions run every later block in order: from version 16, for
     * example, the blocks for 17, 18, 19, 20 and 21 all run. Exceptions are swallowed, so an ALTER
     * on a table that does not exist yet fails quietly and the closing onCreate then creates that
     * table with its full column list.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 5) {

            // Inside one try, a failing ALTER (a column that is already there, for instance) skips
            // the statements after it in the same block; the version 17 and 18 blocks instead give
            // each column its own try so one failure does not hold back the rest.
            try {
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN practical_photo text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN remark_flag text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN video_flag text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN photo_flag text");
            } catch (Exception e) {
            }

        }
        // Four of these columns go to pract_ques_wise_result and the last to practical_ques; all
        // five share one try, so they stand or fall in statement order.
        if (oldVersion < 6) {
            try {
                db.execSQL("ALTER TABLE pract_ques_wise_result ADD COLUMN remark text");
                db.execSQL("ALTER TABLE pract_ques_wise_result ADD COLUMN ansimage text");
                db.execSQL("ALTER TABLE pract_ques_wise_result ADD COLUMN ansvideo text");
                db.execSQL("ALTER TABLE pract_ques_wise_result ADD COLUMN pc_id text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN pc_name text");

            } catch (Exception e) {
            }
        }
        if (oldVersion < 7) {
            try {
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN pc_code text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN pc_id text");
                db.execSQL("ALTER TABLE pract_ques_wise_result ADD COLUMN pc_code text");
                db.execSQL("ALTER TABLE pract_ques_wise_result ADD COLUMN pc_name text");

            } catch (Exception e) {
            }
        }

        if (oldVersion < 11) {

            try {
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN nos_code text");
            } catch (Exception e) {
            }

        }

        if (oldVersion < 13) {

            try {
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN job_role_name text");
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN ssc_name text");
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN qp_name text");
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN exam_date text");
            } catch (Exception e) {
            }

        }

        if (oldVersion < 14) {

            try {
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN nos_label text");

            } catch (Exception e) {
            }
        }

        // Each of the five request-code flags has its own try, so a column that already exists
        // does not stop the others from being added.
        if (oldVersion < 17) {

            try {
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN start_photo_mandatory_theory text");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN end_photo_mandatory_theory text");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN start_photo_mandatory_practical text");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN end_photo_mandatory_practical text");
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE request_code_details ADD COLUMN video_mandatory_practical text");
            } catch (Exception e) {
            }

        }

        if (oldVersion < 18) {
            try {
                db.execSQL("ALTER TABLE app_registration ADD COLUMN u_id text");
            } catch (Exception e) {
            }

            try {
                db.execSQL("ALTER TABLE app_registration ADD COLUMN token text");
            } catch (Exception e) {
            }
        }

        if (oldVersion < 19) {

            try {
                db.execSQL("ALTER TABLE req_generation ADD COLUMN center_code text");
            } catch (Exception e) {
            }
        }
        if (oldVersion < 20) {

            try {
                db.execSQL("ALTER TABLE student_list_pdf ADD COLUMN center_address text");
            } catch (Exception e) {
            }
        }
        // These columns hold the version_code, lattitude, longitude and display_seq_id values that
        // saveQuestionResultData writes and the unsynced theory readers copy back.
        if (oldVersion < 21) {

            try {
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN version_code text");
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN lattitude text");
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN longitude text");
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN display_seq_id text");
            } catch (Exception e) {
            }

        }

        // Runs after the ALTERs so that tables new since oldVersion are created; because onCreate
        // only uses "if not exists", tables that already exist keep their rows and the columns
        // added above.
        onCreate(db);
    }

    /**
     * getWritableDatabase hands back the helper's database, opening it again after an earlier
     * close() and running onCreate or onUpgrade on first use. Because callers close db when done,
     * calling one opening method from inside another would close db under the outer one; the
     * helpers used mid-work are the ones that skip open().
     */
    public void open() throws SQLException {
        db = getWritableDatabase();
        Log.i("IN Open DB ::: ", "here is the DB " + db.getPath());
    }

    /**
     * Empties app_registration; afterwards getRegistrationDetails returns null and isOTPVerified
     * returns false until a new registration is inserted.
     */
    public void logOutUser() {
        open();
        db.delete("app_registration", null, null);
        db.close();
    }

    ///////////////////////////////////////////////// APP_REGISTRATION ////////////////////////////////////////////////////

    public long insertRegistrationDetails(RegBean registrationBean) {
        // Upserts the single registration row: when app_registration has any row, every row is
        // updated, otherwise one row is inserted. The result is the update count (1 for one row)
        // or the new row id; it stays 0 if the call throws, and insert reports its own failure as
        // -1.
        long value = 0;
        open();
        ContentValues cv = new ContentValues();
        // keyword is always this fixed text and OTP_STATUS below is reset to "0" on every call, so
        // saving registration details again clears an earlier OTP verification until
        // updateOTPStatus sets it once more.
        cv.put("keyword", "EZEEEXAM");
        cv.put("registration_date", registrationBean.getRegistration_date());
        cv.put("first_name", registrationBean.getFirst_name());
        cv.put("last_name", registrationBean.getLast_name());
        cv.put("user_mobile_no", registrationBean.getUser_mobile_no());
        cv.put("address", registrationBean.getAddress());
        cv.put("emailid", registrationBean.getEmailid());
        cv.put("latitude", registrationBean.getLatitude());
        cv.put("longitude", registrationBean.getLongitude());
        cv.put("deviceId", registrationBean.getDeviceId());
        cv.put("state", registrationBean.getState());
        cv.put("district", registrationBean.getDistrict());
        cv.put("taluka", registrationBean.getTaluka());
        cv.put("reg_Server_id", registrationBean.getReg_Server_id());
        cv.put("OTP_STATUS", "0");
        cv.put("reference_mobile_no", registrationBean.getReference_mobile_no());
        cv.put("installing_as", registrationBean.getInstalling_as());
        Cursor cursor = db.query("app_registration", null, null, null, null, null, null);
        // Only the row count is used from this cursor: one or more rows means update, none means
        // insert. The cursor is closed after the write.
        if (cursor.getCount() > 0) {
            try {
                value = db.update("app_registration", cv, null, null);
            } catch (Exception e) {
                System.out.println("Error while updating app registration details");
            }

        } else {
            try {
                value = db.insert("app_registration", null, cv);
            } catch (Exception e) {
                System.out.println("Error while inserting app registration details");
            }
        }
        cursor.close();
        db.close();
        return value;

    }

    /**
     * Reads the first row the cursor returns and builds a RegBean from it; an empty table gives
     * null, which callers must handle.
     */
    public RegBean getRegistrationDetails() {
        open();
        Cursor cs = db.query("app_registration", null, null, null, null, null, null);
        RegBean regBean = null;
        if (cs.moveToFirst()) {
            String keyWord = cs.getString(cs.getColumnIndex("keyword"));
            String regDate = cs.getString(cs.getColumnIndex("registration_date"));
            String fName = cs.getString(cs.getColumnIndex("first_name"));
            String lName = cs.getString(cs.getColumnIndex("last_name"));
            String mobNo = cs.getString(cs.getColumnIndex("user_mobile_no"));
            String addr = cs.getString(cs.getColumnIndex("address"));
            String email = cs.getString(cs.getColumnIndex("emailid"));
            String lat = cs.getString(cs.getColumnIndex("latitude"));
            String longg = cs.getString(cs.getColumnIndex("longitude"));
            String devID = cs.getString(cs.getColumnIndex("deviceId"));
            String otp_status = cs.getString(cs.getColumnIndex("OTP_STATUS"));
            String state = cs.getString(cs.getColumnIndex("state"));
            String district = cs.getString(cs.getColumnIndex("district"));
            String taluka = cs.getString(cs.getColumnIndex("taluka"));
            String id = cs.getString(cs.getColumnIndex("id"));
            String ref_no = cs.getString(cs.getColumnIndex("reference_mobile_no"));
            String installing_as = cs.getString(cs.getColumnIndex("installing_as"));
            // u_id and token exist from schema version 18 on; onUpgrade adds them to older files
            // before this is read.
            String u_id = cs.getString(cs.getColumnIndex("u_id"));
            String token = cs.getString(cs.getColumnIndex("token"));

            // reg_Server_id and installing_as fall back to "0" and OtherConstants.ROLE_ASSESSOR
            // when the column holds NULL, so a row written before those fields were set still
            // yields usable values.
            String reg_server_id = "0";
            try {
                reg_server_id = cs.getString(cs.getColumnIndex("reg_Server_id"));
            } catch (Exception e) {}
            if(reg_server_id==null){
                reg_server_id = "0";
            }
            if(installing_as == null){
                installing_as = OtherConstants.ROLE_ASSESSOR;
            }

            regBean = new RegBean(regDate, fName, lName, mobNo, addr, email, lat, longg, devID);
            regBean.setState(state);
            regBean.setDistrict(district);
            regBean.setTaluka(taluka);
            regBean.setId(id);
            regBean.setOtp_status(otp_status);
            regBean.setReg_Server_id(reg_server_id);
            regBean.setReference_mobile_no(ref_no);
            regBean.setInstalling_as(installing_as);
            regBean.setU_id(u_id);
            regBean.setToken(token);
        }
        db.close();
        cs.close();
        return regBean;
    }

    /**
     * Targets one row by its local id and returns the number of rows changed, 0 when no row has
     * that id.
     */
    public int updateRegServerId(String id, String serverID) {
        int value = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("reg_Server_id", serverID);
        value = db.update("app_registration", cv, "id=?", new String[]{id});
        db.close();
        return value;
    }

    public int updateRegDetails(String table_name, ContentValues cv  ) {
        int value = 0;
        open();
        // Always updates the registration table; the first argument is not used
        value = db.update("app_registration", cv, null, null);
        db.close();
        return value;
    }

    /**
     * Writes the status to every row of app_registration; isOTPVerified counts the newest row as
     * verified only when this text equals "1" exactly.
     */
    public int updateOTPStatus(String otp_status) {

        int value = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("OTP_STATUS", otp_status);
        value = db.update("app_registration", cv, null, null);
        db.close();
        return value;

    }

    /**
     * Sets is_server_updated for one video row by local id; getAllPendingVideos selects only "0",
     * so storing any other value takes the row out of the pending list.
     */
    public int updateServerStatusVideoDetails (String videoDetailsId , String status) {
        int value = 0;
        open();
        ContentValues cv =  new ContentValues();
        cv.put("is_server_updated" , status);
        value = db.update("video_details" , cv , "id=?" , new String[]{videoDetailsId});
        db.close();
        return value;
    }

    /**
     * Looks only at the newest row (highest id). A NULL OTP_STATUS throws on equals, the catch
     * logs it and the result stays false; an empty table also gives false.
     */
    public boolean isOTPVerified() {
        boolean status = false;
        open();
        Cursor cs = db.query("app_registration", null, null, null, null, null, "id DESC");
        if (cs.moveToFirst()) {
            try {
                String otpStatus = cs.getString(cs.getColumnIndex("OTP_STATUS"));

                // Any value other than the exact text "1", such as "0" or "true", counts as not
                // verified.
                if (otpStatus.equals("1")) {
                    status = true;
                } else {
                    status = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        cs.close();
        db.close();
        return status;
    }

    ///////////////////////////////// REQUEST CODE DETAILS /////////////////////////////////////

    public void deleteRequestCodeDetailsBy(String requestCode) {
        // Removes every row with this request code. Student lists, questions and results saved for
        // the same request live in other tables and are deleted by their own methods.
        open();
        db.delete("request_code_details", "request_code=?", new String[]{requestCode});
        db.close();
    }

    /**
     * Inserts a new row without checking for an existing one, so saving the same request code
     * twice leaves two rows and getRequestCodeDetailsFor reads whichever the cursor gives first.
     * Returns the row id, -1 from a failed insert, or 0 if insert throws.
     */
    public long saveRequestCodeDetails(RequestCode requestCode) {
        long value = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("request_code", requestCode.getRequest_code());
        cv.put("ssc_id", requestCode.getSsc_id());
        cv.put("job_role", requestCode.getJob_roleId());
        cv.put("qp_id", requestCode.getQpId());
        cv.put("center_code", requestCode.getCenterCode());
        cv.put("batch_id", requestCode.getBatchId());
        cv.put("assesor_mobile", requestCode.getAssesor_MobileNo());
        cv.put("test_id", requestCode.getTestId());
        cv.put("created_by", requestCode.getCreatedBy());
        cv.put("created_date", requestCode.getCreatedDate());
        cv.put("req_id_server", requestCode.getReq_server_id());
        cv.put("job_role_name", requestCode.getJob_name());
        cv.put("ssc_name", requestCode.getSsc_name());
        cv.put("qp_name", requestCode.getQPName());
        cv.put("req_id_server", requestCode.getReq_server_id());
        cv.put("exam_date", requestCode.getExam_date());

        cv.put("start_photo_mandatory_theory", requestCode.getSt_photo_mandat_theory());
        cv.put("end_photo_mandatory_theory", requestCode.getEnd_photo_mandat_theory());
        cv.put("start_photo_mandatory_practical", requestCode.getSt_photo_mandat_pract());
        cv.put("end_photo_mandatory_practical", requestCode.getEnd_photo_mandat_pract());
        cv.put("video_mandatory_practical", requestCode.getVideo_mandat_pract());

        try {
            value = db.insert("request_code_details", null, cv);
        } catch (Exception e) {
            System.out.println("Error while inserting request code details");
            e.printStackTrace();
        }
        db.close();
        return value;
    }



	/**
	 * Lists the rows saved for one assessor mobile number. Only the core columns and the local id
	 * are copied; names, exam date and the *_mandatory_* flags stay unset on these beans, and
	 * getRequestCodeDetailsFor is the reader that fills the flags.
	 */
	public ArrayList<RequestCode> getAllRequestCodeDetails(String assesor_mobile_no){
		ArrayList<RequestCode> requestCodeDtls = new ArrayList<RequestCode>();
		requestCodeDtls.clear();
		open();
		Cursor cursor = db.query("request_code_details", null, "assesor_mobile=?", 
				new String[]{assesor_mobile_no}, null, null, null);
		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String request_code = cursor.getString(cursor.getColumnIndex("request_code"));
				String ssc_id = cursor.getString(cursor.getColumnIndex("ssc_id"));
				String job_role = cursor.getString(cursor.getColumnIndex("job_role"));
				String qp_id = cursor.getString(cursor.getColumnIndex("qp_id"));
				String center_code = cursor.getString(cursor.getColumnIndex("center_code"));
				String batch_id = cursor.getString(cursor.getColumnIndex("batch_id"));
				String assesor_mobile = cursor.getString(cursor.getColumnIndex("assesor_mobile"));
				String test_id = cursor.getString(cursor.getColumnIndex("test_id"));
				String created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				String created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				String id = cursor.getString(cursor.getColumnIndex("req_id_server"));

				RequestCode requestCode = new RequestCode(request_code, ssc_id, job_role, qp_id, center_code, batch_id, assesor_mobile, test_id, created_by, created_date, id);
				requestCode.setId(dbId);
				requestCodeDtls.add(requestCode);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return requestCodeDtls;
	}
	
	/**
	 * Same mapping as the overload above, over every saved request code regardless of assessor.
	 */
	public ArrayList<RequestCode> getAllRequestCodeDetails(){
		ArrayList<RequestCode> requestCodeDtls = new ArrayList<RequestCode>();
		requestCodeDtls.clear();
		open();
		Cursor cursor = db.query("request_code_details", null, null, 
				null, null, null, null);
		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String request_code = cursor.getString(cursor.getColumnIndex("request_code"));
				String ssc_id = cursor.getString(cursor.getColumnIndex("ssc_id"));
				String job_role = cursor.getString(cursor.getColumnIndex("job_role"));
				String qp_id = cursor.getString(cursor.getColumnIndex("qp_id"));
				String center_code = cursor.getString(cursor.getColumnIndex("center_code"));
				String batch_id = cursor.getString(cursor.getColumnIndex("batch_id"));
				String assesor_mobile = cursor.getString(cursor.getColumnIndex("assesor_mobile"));
				String test_id = cursor.getString(cursor.getColumnIndex("test_id"));
				String created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				String created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				String id = cursor.getString(cursor.getColumnIndex("req_id_server"));

				RequestCode requestCode = new RequestCode(request_code, ssc_id, job_role, qp_id, center_code, batch_id, assesor_mobile, test_id, created_by, created_date, id);
				requestCode.setId(dbId);
				requestCodeDtls.add(requestCode);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return requestCodeDtls;
	}

	/**
	 * Deletes the whole student list saved under one download request id, so a fresh list can be
	 * saved without duplicates.
	 */
	public void deleteStudentDetailsBy(String downloadReqId){
		open();
		db.delete("student_list", "download_req_id=?", new String[]{downloadReqId});
		db.close();
	}
	
	/**
	 * Inserts each student in list order and returns the row id of the last insert, so the value
	 * says nothing about earlier items. A throwing insert is logged and the loop moves on; an
	 * empty list returns 0 and leaves the table as it was.
	 */
	public long saveStudentDetails(ArrayList<StudentDtls> studentDtls){
		open();
		long lastInsertedRowId = 0;
		for(int i = 0; i < studentDtls.size(); i ++){
			ContentValues values = new ContentValues();
			values.put("AadharCardNo", studentDtls.get(i).getAadharCardNo());
			values.put("AssessorMobileNo", studentDtls.get(i).getAssessorMobileNo());
			values.put("BatchCode", studentDtls.get(i).getBatchCode());
			values.put("CenterCode", studentDtls.get(i).getCenterCode());
			values.put("ExamDate", studentDtls.get(i).getExamDate());
			values.put("ExamGroupId", studentDtls.get(i).getExamGroupId());
			values.put("ExamTypeId", studentDtls.get(i).getExamTypeId());
			values.put("FirstName", studentDtls.get(i).getFirstName());
			values.put("LastName", studentDtls.get(i).getLastName());
			values.put("Password", studentDtls.get(i).getPassword());
			values.put("QPCode", studentDtls.get(i).getQPCode());
			values.put("ServerId", studentDtls.get(i).getServerId());
			values.put("Status", studentDtls.get(i).getStatus());
			values.put("UserId", studentDtls.get(i).getUserId());
			values.put("download_req_id", studentDtls.get(i).getDownload_req_id());
			try{
				lastInsertedRowId = db.insert("student_list", 
						null, values);
			}catch (Exception e) {
				System.out.println("Error while inserting student details list");
				e.printStackTrace();
			}
		}
		db.close();
		return lastInsertedRowId;
	}
	
	/**
	 * Returns the first row for this request code with the mandatory-photo and video flags copied
	 * in, or null when no row matches. The flags are passed on as the text saved by
	 * saveRequestCodeDetails.
	 */
	public RequestCode getRequestCodeDetailsFor(String requestCode){
		RequestCode requestCodeDtls = null;
		open();
		Cursor cursor = db.query("request_code_details", null, "request_code=?", 
				new String[]{requestCode}, null, null, null);
		if(cursor.moveToFirst()){
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String request_code = cursor.getString(cursor.getColumnIndex("request_code"));
				String ssc_id = cursor.getString(cursor.getColumnIndex("ssc_id"));
				String job_role = cursor.getString(cursor.getColumnIndex("job_role"));
				String qp_id = cursor.getString(cursor.getColumnIndex("qp_id"));
				String center_code = cursor.getString(cursor.getColumnIndex("center_code"));
				String batch_id = cursor.getString(cursor.getColumnIndex("batch_id"));
				String assesor_mobile = cursor.getString(cursor.getColumnIndex("assesor_mobile"));
				String test_id = cursor.getString(cursor.getColumnIndex("test_id"));
				String created_by = cursor.getString(cursor.getColumnIndex("created_by"));
				String created_date = cursor.getString(cursor.getColumnIndex("created_date"));
				String id = cursor.getString(cursor.getColumnIndex("req_id_server"));
				String start_photo_mandatory_theory= cursor.getString(cursor.getColumnIndex("start_photo_mandatory_theory"));
				String end_photo_mandatory_theory= cursor.getString(cursor.getColumnIndex("end_photo_mandatory_theory"));
				String start_photo_mandatory_practical= cursor.getString(cursor.getColumnIndex("start_photo_mandatory_practical"));
				String end_photo_mandatory_practical= cursor.getString(cursor.getColumnIndex("end_photo_mandatory_practical"));
				String video_mandatory_practical= cursor.getString(cursor.getColumnIndex("video_mandatory_practical"));
				requestCodeDtls = new RequestCode(request_code, 
					ssc_id, job_role, qp_id, center_code, 
					batch_id, assesor_mobile, 
					test_id, created_by, created_date, id);
				requestCodeDtls.setId(dbId);
				requestCodeDtls.setSt_photo_mandat_theory(start_photo_mandatory_theory);
				requestCodeDtls.setEnd_photo_mandat_theory(end_photo_mandatory_theory);
				requestCodeDtls.setSt_photo_mandat_pract(start_photo_mandatory_practical);
				requestCodeDtls.setEnd_photo_mandat_pract(end_photo_mandatory_practical);
				requestCodeDtls.setVideo_mandat_pract(video_mandatory_practical);
		}
		cursor.close();
		db.close();
		
		return requestCodeDtls;
	}

	/**
	 * UNION both merges the three columns and removes duplicates, so a code that appears in
	 * theory_result, practical_results and request_code_details comes back once. A NULL download
	 * id in the result tables yields one null entry in the list.
	 */
	public ArrayList<String> getRequestCodesInResultTables(){
		ArrayList<String> requestCodeDtls = new ArrayList<>();
		requestCodeDtls.clear();
		open();

		// Query Database to fetch only unique request codes
		String query = "select distinct theory_result.download_req_id" +
				" from theory_result"
				+" union " +
				"select distinct practical_results.download_req_code" +
				" from practical_results" +
				" union " +
				"select distinct request_code_details.request_code" +
				" from request_code_details";

		Cursor cursor = db.rawQuery(query, null, null);

		String requestCode = "";
		if(cursor!=null && cursor.moveToFirst()){
			do{
				// Column 0 is the only column of the union; its name comes from the first select,
				// so it is read by position.
				requestCode = cursor.getString(0);
				requestCodeDtls.add(requestCode);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return requestCodeDtls;

	}
	
	/**
	 * All students under one download request id, in the order the cursor returns them; an unknown
	 * id gives an empty list.
	 */
	public ArrayList<StudentDtls> getStudentDetails(String downloadReqId){
		ArrayList<StudentDtls> studentList = new ArrayList<StudentDtls>();
		studentList.clear();
		open();
		Cursor cursor = db.query("student_list", null, "download_req_id=?", 
				new String[]{downloadReqId}, null, null, null);
		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String aadharCardNo = cursor.getString(cursor.getColumnIndex("AadharCardNo"));
				String assessorMobileNo = cursor.getString(cursor.getColumnIndex("AssessorMobileNo"));
				String batchCode = cursor.getString(cursor.getColumnIndex("BatchCode"));
				String centerCode = cursor.getString(cursor.getColumnIndex("CenterCode"));
				String examDate = cursor.getString(cursor.getColumnIndex("ExamDate"));
				String examGroupId = cursor.getString(cursor.getColumnIndex("ExamGroupId"));
				String examTypeId = cursor.getString(cursor.getColumnIndex("ExamTypeId"));
				String firstName = cursor.getString(cursor.getColumnIndex("FirstName"));
				String lastName = cursor.getString(cursor.getColumnIndex("LastName"));
				String password = cursor.getString(cursor.getColumnIndex("Password"));
				String qpCode = cursor.getString(cursor.getColumnIndex("QPCode"));
				String serverId = cursor.getString(cursor.getColumnIndex("ServerId"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				String userId = cursor.getString(cursor.getColumnIndex("UserId"));
				String downloadReq_id = cursor.getString(cursor.getColumnIndex("download_req_id"));
				StudentDtls studentDtls = new StudentDtls(aadharCardNo, assessorMobileNo, batchCode, centerCode, 
						examDate, examGroupId, examTypeId, 
						firstName, lastName, password, 
						qpCode, serverId, status, userId);
				studentDtls.setId(dbId);
				studentDtls.setDownload_req_id(downloadReq_id);
				studentList.add(studentDtls);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return studentList;
	}
	
	/**
	 * examType selects a filter on the result tables: 1 and 2 keep students whose ServerId does or
	 * does not appear as examee_id in a theory_result row with exam_done=1, and 3 and 4 do the
	 * same against practical_results. The subqueries are not narrowed by request, so a finished
	 * exam under any download id counts. Only the values 1 to 4 build a query.
	 */
	public ArrayList<StudentDtls> getStudentDetails(String downloadReqId, int examType){
		ArrayList<StudentDtls> studentList = new ArrayList<StudentDtls>();
		studentList.clear();
		Cursor cursor = null;
		open();
		String query = "";
		// Quoted as an SQL literal so the id cannot alter the query
		String reqId = downloadReqId == null ? "null" : DatabaseUtils.sqlEscapeString(downloadReqId);
		if (examType==1) {                            //Theory completed

            query = "Select " +
							"*" +
					 " from student_list" +
					 " where download_req_id=" + reqId +
					 " and ServerId in (" +
							"select examee_id" +
							" from theory_result" +
							" where exam_done=1" +
							")";
		} else if(examType==2){							//Theory not completed
			// NOT IN yields no rows at all when any examee_id in the subquery is NULL, because SQL
			// treats the comparison with that NULL as unknown.
			query = "Select " +
							"*" +
					" from student_list" +
					" where download_req_id=" + reqId +
					" and ServerId not in (" +
							"select examee_id" +
							" from theory_result" +
							" where exam_done=1" +
							")";
		}else if(examType==3){							//Practical completed
			query = "Select " +
					"*" +
					" from student_list" +
					" where download_req_id=" + reqId +
					" and ServerId in (" +
					"select examee_id" +
					" from practical_results" +
					" where exam_done=1" +
					")";
		}else if(examType==4){						//Practical not completed
			query = "Select " +
					"*" +
					" from student_list" +
					" where download_req_id=" + reqId +
					" and ServerId not in (" +
					"select examee_id" +
					" from practical_results" +
					" where exam_done=1" +
					")";
		}

		// No bind arguments are passed because reqId is already inlined as a quoted literal.
		cursor = db.rawQuery(query, null, null);

		if(cursor.moveToFirst()){
			do{
				String dbId = cursor.getString(cursor.getColumnIndex("id"));
				String aadharCardNo = cursor.getString(cursor.getColumnIndex("AadharCardNo"));
				String assessorMobileNo = cursor.getString(cursor.getColumnIndex("AssessorMobileNo"));
				String batchCode = cursor.getString(cursor.getColumnIndex("BatchCode"));
				String centerCode = cursor.getString(cursor.getColumnIndex("CenterCode"));
				String examDate = cursor.getString(cursor.getColumnIndex("ExamDate"));
				String examGroupId = cursor.getString(cursor.getColumnIndex("ExamGroupId"));
				String examTypeId = cursor.getString(cursor.getColumnIndex("ExamTypeId"));
				String firstName = cursor.getString(cursor.getColumnIndex("FirstName"));
				String lastName = cursor.getString(cursor.getColumnIndex("LastName"));
				String password = cursor.getString(cursor.getColumnIndex("Password"));
				String qpCode = cursor.getString(cursor.getColumnIndex("QPCode"));
				String serverId = cursor.getString(cursor.getColumnIndex("ServerId"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				String userId = cursor.getString(cursor.getColumnIndex("UserId"));
				String downloadReq_id = cursor.getString(cursor.getColumnIndex("download_req_id"));
				StudentDtls studentDtls = new StudentDtls(aadharCardNo, assessorMobileNo, batchCode, centerCode,
						examDate, examGroupId, examTypeId,
						firstName, lastName, password,
						qpCode, serverId, status, userId);
				studentDtls.setId(dbId);
				studentDtls.setDownload_req_id(downloadReq_id);
				studentList.add(studentDtls);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		
		return studentList;
	}

	/**
	 * Deletes every practical question stored under one download request id.
	 */
	public void deletePracticalQuesBy(String downloadReqId){
		open();
		db.delete("practical_ques", "download_req_id=?", new String[]{downloadReqId});
		db.close();
	}

	/**
	 * Same insert loop and return value as saveStudentDetails. nos_label is saved here so
	 * getNosLabelFor can later find it by nos_code.
	 */
	public long savePracticalQuestions(ArrayList<PracticalQues> practicalQuesList){
		open();
		long lastInsertedRowId = 0;
		for(int i = 0; i < practicalQuesList.size(); i ++){
			ContentValues values = new ContentValues();
			values.put("queId", practicalQuesList.get(i).getQue_id());
			values.put("qpCode", practicalQuesList.get(i).getQp_Code());
			values.put("centerCode", practicalQuesList.get(i).getCenter_code());
			values.put("batchCode", practicalQuesList.get(i).getBatch_code());
			values.put("question", practicalQuesList.get(i).getQuestion());
			values.put("outOfMarks", practicalQuesList.get(i).getOutofmarks());
			values.put("download_req_id", practicalQuesList.get(i).getDownload_req_id());
			values.put("observation_marks", practicalQuesList.get(i).getObs_marks());
			values.put("viva_marks", practicalQuesList.get(i).getViva_marks());
			values.put("nos_id", practicalQuesList.get(i).getNos_id());
			values.put("practical_photo", practicalQuesList.get(i).getPractical_photo());
			values.put("remark_flag", practicalQuesList.get(i).getRemark_flag());
			values.put("video_flag", practicalQuesList.get(i).getVideo_flag());
			values.put("photo_flag", practicalQuesList.get(i).getPhoto_flag());

			values.put("pc_name", practicalQuesList.get(i).getPc_name());
			values.put("pc_code", practicalQuesList.get(i).getPc_code());
			values.put("nos_code", practicalQuesList.get(i).getNos_code());
			values.put("pc_id", practicalQuesList.get(i).getPc_id());
			values.put("nos_label", practicalQuesList.get(i).getNos_Label());
			try{
				lastInsertedRowId = db.insert("practical_ques",
						null, values);
			}catch (Exception e) {
				System.out.println("Error while inserting practical questions");
				e.printStackTrace();
			}
		}
		db.close();
		return lastInsertedRowId;
	}

    /**
     * Upserts each invoice by its local id: recordExists runs on the db this method has already
     * opened, then the row is updated or inserted. lastInsertedRowId ends as the update count (1)
     * when the last item existed and as the new row id when it did not; an invoice with a null id
     * is always inserted and gets a fresh autoincrement id.
     */
    public long saveInvoice(ArrayList<Invoice> invoiceList){
        open();
        long lastInsertedRowId = 0;
        boolean isRecordExist;
		for(int i = 0; i < invoiceList.size(); i ++){
			
			ContentValues values = new ContentValues();
			values.put("login_no", invoiceList.get(i).getLogin_no());
			values.put("imei", invoiceList.get(i).getImei());
			values.put("expence_head", invoiceList.get(i).getExpence_head());
			values.put("sub_expence_head", invoiceList.get(i).getSub_expence_head());
			values.put("quantity", invoiceList.get(i).getQuantity());
			values.put("description", invoiceList.get(i).getDescription());
			values.put("rate", invoiceList.get(i).getRate());
			values.put("bill_no", invoiceList.get(i).getBill_no());
			values.put("date", invoiceList.get(i).getDate());
			values.put("lat", invoiceList.get(i).getLat());
			values.put("long", invoiceList.get(i).getLongi());
			values.put("serverid", invoiceList.get(i).getServerid());
			values.put("uploadded_status", invoiceList.get(i).getUploadded_status());
			values.put("approved", invoiceList.get(i).getApproved());
			values.put("bill_photo", invoiceList.get(i).getBill_photo());
			values.put("paid_amount", invoiceList.get(i).getPaid_amount());
			try{
				// recordExists must run after open() above and before db.close() below, since it
				// neither opens nor closes db itself.
				isRecordExist = recordExists(invoiceList.get(i).getId());
				if(isRecordExist) {
					lastInsertedRowId = db.update("invoice", values,
							"id= ?", new String[] { invoiceList.get(i).getId() });
				} else {
					lastInsertedRowId = db.insert("invoice", null,
							values);
				}
			}catch (Exception e) {
				System.out.println("Error while inserting practical questions");
				e.printStackTrace();
			}
		}
        db.close();
        return lastInsertedRowId;
    }

	/**
	 * Needs db already open, which saveInvoice guarantees. The id is quoted with sqlEscapeString,
	 * so 12 becomes '12', which SQLite converts for the integer id column; a null id becomes the
	 * word null, and id=null matches nothing.
	 */
	private boolean recordExists(String id) {
		String str = "SELECT * FROM invoice where id=" + (id == null ? "null" : DatabaseUtils.sqlEscapeString(id));
		Cursor cursor = db.rawQuery(str, null, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	/**
	 * Every invoice, synced or not. login_no, imei, lat and long are not copied here, unlike
	 * getUnSyncInvoice, so those bean fields keep their defaults.
	 */
	public ArrayList<Invoice> getInvoice(){
		ArrayList<Invoice> invoiceList = new ArrayList<Invoice>();
		invoiceList.clear();
		open();
		String query = "SELECT * FROM invoice";
		Cursor cursor = db.rawQuery(query,  null,null);
		if(cursor.moveToFirst()){
			do{
				Invoice invoice = new Invoice();
				invoice.setId(cursor.getString(cursor.getColumnIndex("id")));
				invoice.setApproved(cursor.getString(cursor.getColumnIndex("approved")));
				invoice.setBill_no(cursor.getString(cursor.getColumnIndex("bill_no")));
				invoice.setDate(cursor.getString(cursor.getColumnIndex("date")));
				invoice.setBill_photo(cursor.getString(cursor.getColumnIndex("bill_photo")));
				invoice.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				invoice.setUploadded_status(cursor.getString(cursor.getColumnIndex("uploadded_status")));
				invoice.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
				invoice.setExpence_head(cursor.getString(cursor.getColumnIndex("expence_head")));
				invoice.setSub_expence_head(cursor.getString(cursor.getColumnIndex("sub_expence_head")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoice.setRate(cursor.getString(cursor.getColumnIndex("rate")));
				invoice.setPaid_amount(cursor.getString(cursor.getColumnIndex("paid_amount")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoiceList.add(invoice);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return invoiceList;
	}
	
    /**
     * Only rows whose uploadded_status is 0, the state updateExpence moves them out of; this
     * reader copies the full set of columns, login_no, imei, lat and long included.
     */
    public ArrayList<Invoice> getUnSyncInvoice(){
        ArrayList<Invoice> invoiceList = new ArrayList<Invoice>();
        invoiceList.clear();
        open();
        String query = "SELECT * FROM invoice where uploadded_status=0";
        Cursor cursor = db.rawQuery(query,  null,null);
        if(cursor.moveToFirst()){
            do{
                Invoice invoice = new Invoice();
				invoice.setId(cursor.getString(cursor.getColumnIndex("id")));
				invoice.setApproved(cursor.getString(cursor.getColumnIndex("approved")));
				invoice.setBill_no(cursor.getString(cursor.getColumnIndex("bill_no")));
				invoice.setDate(cursor.getString(cursor.getColumnIndex("date")));
				invoice.setBill_photo(cursor.getString(cursor.getColumnIndex("bill_photo")));
				invoice.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				invoice.setUploadded_status(cursor.getString(cursor.getColumnIndex("uploadded_status")));
				invoice.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
				invoice.setExpence_head(cursor.getString(cursor.getColumnIndex("expence_head")));
				invoice.setSub_expence_head(cursor.getString(cursor.getColumnIndex("sub_expence_head")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoice.setRate(cursor.getString(cursor.getColumnIndex("rate")));
				invoice.setPaid_amount(cursor.getString(cursor.getColumnIndex("paid_amount")));
				invoice.setLogin_no(cursor.getString(cursor.getColumnIndex("login_no")));
				invoice.setLat(cursor.getString(cursor.getColumnIndex("lat")));
				invoice.setLongi(cursor.getString(cursor.getColumnIndex("long")));
				invoice.setImei(cursor.getString(cursor.getColumnIndex("imei")));
				invoice.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
				invoiceList.add(invoice);

			}while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return invoiceList;
    }

    /**
     * distinct=true makes this SELECT DISTINCT nos_id, so each NOS id of the request appears once,
     * in cursor order.
     */
    public ArrayList<String> getDistinctNosIdForQuestions(String downloadReqCode){
    	open();
		ArrayList<String> nos_id_list= new ArrayList<>();
		nos_id_list.clear();
		Cursor c = db.query(true, "practical_ques", new String[]{"nos_id"}, "download_req_id=?", new String[]{downloadReqCode},null,null,null,null);

		if(c.moveToFirst()){
			do{
				nos_id_list.add(c.getString(c.getColumnIndex("nos_id")));
			} while(c.moveToNext());
		}
		c.close();
		db.close();

    	return nos_id_list;
	}

	/**
	 * DISTINCT applies to the nos_id and nos_code pair, not to nos_code alone: if code C1 is
	 * stored under ids 5 and 6 the list holds C1 twice. Entries follow distinct pairs, so they
	 * need not match getDistinctNosIdForQuestions one to one.
	 */
	public ArrayList<String> getDistinctNosCodeForQuestions(String downloadReqCode){
		open();
		ArrayList<String> nos_code_list= new ArrayList<>();
		nos_code_list.clear();
		Cursor c = db.query(true, "practical_ques", new String[]{"nos_id","nos_code"}, "download_req_id=?", new String[]{downloadReqCode},null,null,null,null);

		if(c.moveToFirst()){
			do{
				nos_code_list.add(c.getString(c.getColumnIndex("nos_code")));
			} while(c.moveToNext());
		}
		c.close();
		db.close();

		return nos_code_list;
	}




    /**
     * All practical questions of a download request. nos_label is not copied onto the beans;
     * getNosLabelFor reads it on demand.
     */
    public ArrayList<PracticalQues> getPracticalQuestionsBy(String download_req_id) {
        ArrayList<PracticalQues> ques_temp = new ArrayList<>();
        ques_temp.clear();
        this.open();
        String where_qry = "download_req_id=?";
        Cursor cursor = db.query("practical_ques", null, where_qry, new String[]{download_req_id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String queId = cursor.getString(cursor
                        .getColumnIndex("queId"));
                String qpCode = cursor.getString(cursor
                        .getColumnIndex("qpCode"));
                String centerCode = cursor.getString(cursor
                        .getColumnIndex("centerCode"));
                String batchCode = cursor.getString(cursor
                        .getColumnIndex("batchCode"));
                String question = cursor.getString(cursor
                        .getColumnIndex("question"));
                String outOfMarks = cursor.getString(cursor
                        .getColumnIndex("outOfMarks"));
                String download_req_id2 = cursor.getString(cursor
                        .getColumnIndex("download_req_id"));
                String observation_marks = cursor.getString(cursor
                        .getColumnIndex("observation_marks"));
                String viva_marks = cursor.getString(cursor
                        .getColumnIndex("viva_marks"));
                String nos_id = cursor.getString(cursor
                        .getColumnIndex("nos_id"));
                String practical_photo = cursor.getString(cursor
                        .getColumnIndex("practical_photo"));
                String remark_flag = cursor.getString(cursor
                        .getColumnIndex("remark_flag"));
                String video_flag = cursor.getString(cursor
                        .getColumnIndex("video_flag"));
                String photo_flag = cursor.getString(cursor
                        .getColumnIndex("photo_flag"));
                String pc_name = cursor.getString(cursor
                        .getColumnIndex("pc_name"));
                String pc_code = cursor.getString(cursor
                        .getColumnIndex("pc_code"));
                String nos_code = cursor.getString(cursor
                        .getColumnIndex("nos_code"));
                String pc_id = cursor.getString(cursor
                        .getColumnIndex("pc_id"));
                PracticalQues ques = new PracticalQues(queId, qpCode,
                        centerCode, batchCode, question, outOfMarks,
                        download_req_id2, observation_marks, viva_marks, nos_id);
                ques.setId(id);
                ques.setPractical_photo(practical_photo);
                ques.setRemark_flag(remark_flag);
                ques.setVideo_flag(video_flag);
                ques.setPhoto_flag(photo_flag);
                ques.setPc_name(pc_name);
                ques.setPc_code(pc_code);
                ques.setPc_id(pc_id);
                ques.setNos_code(nos_code);
                ques_temp.add(ques);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ques_temp;
    }


    /**
     * COLLATE NOCASE lets "abc" match a stored "ABC", and the limit of "1" takes the first such
     * row across all requests. Returns "" when nothing matches, or null when the matched row has
     * no label.
     */
    public String getNosLabelFor(String nos_code) {
        this.open();
        String label = "", where_qry = "nos_code=? COLLATE NOCASE";
        Cursor cursor = db.query("practical_ques", null, where_qry, new String[]{nos_code}, null, null, null, "1");
        if (cursor.moveToNext()) {
            label = cursor.getString(cursor.getColumnIndex("nos_label"));
        }
        cursor.close();
        db.close();

        return label;
    }

    /**
     * Same mapping as getPracticalQuestionsBy, narrowed to one nos_id within the request.
     */
    public ArrayList<PracticalQues> getPracticalQuestionsByNos(String download_req_id, String nos_id) {
        ArrayList<PracticalQues> ques_temp = new ArrayList<>();
        ques_temp.clear();
        this.open();
        String where_qry = "download_req_id=? AND nos_id=?";
        Cursor cursor = db.query("practical_ques", null, where_qry, new String[]{download_req_id, nos_id}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String queId = cursor.getString(cursor
                        .getColumnIndex("queId"));
                String qpCode = cursor.getString(cursor
                        .getColumnIndex("qpCode"));
                String centerCode = cursor.getString(cursor
                        .getColumnIndex("centerCode"));
                String batchCode = cursor.getString(cursor
                        .getColumnIndex("batchCode"));
                String question = cursor.getString(cursor
                        .getColumnIndex("question"));
                String outOfMarks = cursor.getString(cursor
                        .getColumnIndex("outOfMarks"));
                String download_req_id2 = cursor.getString(cursor
                        .getColumnIndex("download_req_id"));
                String observation_marks = cursor.getString(cursor
                        .getColumnIndex("observation_marks"));
                String viva_marks = cursor.getString(cursor
                        .getColumnIndex("viva_marks"));
                String nos_id2 = cursor.getString(cursor
                        .getColumnIndex("nos_id"));
                String practical_photo = cursor.getString(cursor
                        .getColumnIndex("practical_photo"));
                String remark_flag = cursor.getString(cursor
                        .getColumnIndex("remark_flag"));
                String video_flag = cursor.getString(cursor
                        .getColumnIndex("video_flag"));
                String photo_flag = cursor.getString(cursor
                        .getColumnIndex("photo_flag"));
                String pc_name = cursor.getString(cursor
                        .getColumnIndex("pc_name"));
                String pc_code = cursor.getString(cursor
                        .getColumnIndex("pc_code"));
                String nos_code = cursor.getString(cursor
                        .getColumnIndex("nos_code"));
                String pc_id = cursor.getString(cursor
                        .getColumnIndex("pc_id"));

                PracticalQues ques = new PracticalQues(queId, qpCode,
                        centerCode, batchCode, question, outOfMarks,
                        download_req_id2, observation_marks, viva_marks, nos_id2);
                ques.setId(id);
                ques.setPractical_photo(practical_photo);
                ques.setRemark_flag(remark_flag);
                ques.setVideo_flag(video_flag);
                ques.setPhoto_flag(photo_flag);
                ques.setPc_name(pc_name);
                ques.setPc_code(pc_code);
                ques.setPc_id(pc_id);
                ques.setNos_code(nos_code);
                ques_temp.add(ques);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return ques_temp;
    }

    /**
     * True when some practical_results row for this examinee and download code has exam_done other
     * than 0. The bound "0" is compared as a number because exam_done is an integer column. No
     * matching row, or any exception, gives false.
     */
    public boolean isAttemptPracticleDone(String examee_id, String download_req_code) {
        this.open();
        boolean attemptPract = true;
        try {
            String where_qry = "exam_done<>?";
            // attemptPract starts true and is only cleared on the no-row and error paths, so
            // reaching moveToFirst with a row is what keeps it true.
            Cursor cursor = db.query("practical_results", null, "examee_id=? AND download_req_code=? AND " + where_qry, new String[]{examee_id, download_req_code, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {
                // a failure while closing does not change the result
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cursor.close();
                attemptPract = false;
            }
        } catch (Exception e) {
            attemptPract = false;
            e.printStackTrace();
        }

        db.close();
        return attemptPract;
    }


    /**
     * Adds the download code once per attempted row, so the list's size is the number of attempted
     * practical results: three attempted examinees under R1 give ["R1", "R1", "R1"]. Errors are
     * logged and the list holds what was read before them.
     */
    public ArrayList<String> AttemptPracticleCount(String downloadRequestCode) {
        ArrayList<String> attempted = new ArrayList<>();

        this.open();
        try {
            String where_qry = "exam_done<>?";
            Cursor cursor = db.query("practical_results", null, "download_req_code=? AND " + where_qry, new String[]{downloadRequestCode, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {

                do {

                    attempted.add(cursor.getString(cursor.getColumnIndex("download_req_code")));

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();

        return attempted;

    }

    /**
     * Theory counterpart of isAttemptPracticleDone, checking theory_result by examee_id and
     * download_req_id with the same false on no row or error.
     */
    public boolean isAttemptTheoryDone(String examee_id, String download_request_id) {
        this.open();
        boolean attemptTheory = true;
        try {
            String where_qry = "exam_done<>?";
            Cursor cursor = db.query("theory_result", null, "examee_id=? AND download_req_id=? AND " + where_qry, new String[]{examee_id, download_request_id, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {
                // a failure while closing does not change the result
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cursor.close();
                attemptTheory = false;
            }
        } catch (Exception e) {
            attemptTheory = false;
            e.printStackTrace();
        }

        db.close();
        return attemptTheory;
    }

    /**
     * Theory counterpart of AttemptPracticleCount: one entry per theory_result row of the request
     * whose exam_done is not 0, so size() is the attempted count.
     */
    public ArrayList<String> AttemptTheoryCount(String downloadRequestId) {
        ArrayList<String> attempted = new ArrayList<>();
        attempted.clear();

        this.open();
        try {
            String where_qry = "exam_done<>?";
            Cursor cursor = db.query("theory_result", null, "download_req_id=? AND " + where_qry, new String[]{downloadRequestId, String.valueOf(0)}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    attempted.add(cursor.getString(cursor.getColumnIndex("download_req_id")));

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();

        return attempted;

    }


    /**
     * Upserts one practical_results row keyed by examinee, aadhar number and download code. The
     * result is the new row id cast to int after an insert, or the number of rows updated; it
     * stays 0 if the write throws, and insert reports its own failure as -1. On insert the key
     * columns come only from cv, so cv must carry them itself.
     */
    public int createOrUpdateResultDetails(ContentValues cv, String exameeId, String aadharNo, String downloadId) {
        this.open();
        int update_tb = 0;
        String qry = "examee_id=? AND aadhar_no=? AND download_req_code=?";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{exameeId, aadharNo, downloadId}, null, null, null);
        // The existence check and the update below both use all three keys.
        if (cursor.getCount() == 0) {
            try {
                update_tb = (int) db.insert("practical_results", null, cv);
            } catch (Exception e) {
                Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
            }
        } else {
            try {
                // This where clause includes download_req_code, so only the rows for this
                // examinee, aadhar number and download code get cv.
                update_tb = db.update("practical_results", cv, "examee_id=? AND aadhar_no=? AND download_req_code=?", new String[]{exameeId, aadharNo, downloadId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return update_tb;
    }

    /**
     * Theory counterpart of createOrUpdateResultDetails against theory_result. It has the same
     * return values and the same three-key update.
     */
    public int createOrUpdateResultDetailsForTheory(ContentValues cv, String exameeId, String aadharNo, String downloadId) {
        this.open();
        int update_tb = 0;
        String qry = "examee_id=? AND aadhar_no=? AND download_req_id=?";
        Cursor cursor = db.query("theory_result", null, qry, new String[]{exameeId, aadharNo, downloadId}, null, null, null);
        if (cursor.getCount() == 0) {
            try {

                update_tb = (int) db.insert("theory_result", null, cv);
            } catch (Exception e) {
                Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
            }
        } else {
            try {
                // As in the practical version, download_req_id is part of the update filter.
                update_tb = db.update("theory_result", cv, "examee_id=? AND aadhar_no=? AND download_req_id=?", new String[]{exameeId, aadharNo, downloadId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return update_tb;
    }


    /**
     * Distinct download ids that still have theory results with server_status "0"; a NULL download
     * id shows up as one null entry.
     */
    public ArrayList<String> getUnsyncedResultReqCodesTheory() {

        ArrayList<String> downloadReqCodes = new ArrayList<>();
        downloadReqCodes.clear();
        this.open();
        String qry = "server_status=?";
        Cursor cursor = this.db.query(true, "theory_result", new String[]{"download_req_id"}, qry, new String[]{"0"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                downloadReqCodes.add(cursor.getString(cursor.getColumnIndex("download_req_id")));

            } while (cursor.moveToNext());

        }
        cursor.close();
        this.db.close();
        return downloadReqCodes;
    }


    /**
     * The limit of "1" means at most one unsynced result comes back per call, so the do/while runs
     * once at most; getting through a request takes marking that row with
     * updateResultServerIdTheory and calling again. The MIDDLEPHOTO columns and exam_done are not
     * copied.
     */
    public ArrayList<Result> getUnsyncedResultForTheory(String downloadReqId) {
        ArrayList<Result> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "server_status=? AND download_req_id=?";
        Cursor cursor = db.query("theory_result", null, qry, new String[]{"0", downloadReqId}, null, null, null, "1");
        if (cursor.moveToNext()) {
            do {

                Result result = new Result();
                result.setId(cursor.getString(cursor.getColumnIndex("score_id")));
                result.setTest_id(cursor.getString(cursor.getColumnIndex("test_id")));
                result.setTest_date(cursor.getString(cursor.getColumnIndex("test_date")));
                result.setUser_no(cursor.getString(cursor.getColumnIndex("user_no")));
                result.setCorrect_answers(cursor.getString(cursor.getColumnIndex("correct_answers")));
                result.setIncorrect_answers(cursor.getString(cursor.getColumnIndex("incorrect_answers")));
                result.setNot_answered_questions(cursor.getString(cursor.getColumnIndex("not_answered_questions")));
                result.setCorrect_answer_details(cursor.getString(cursor.getColumnIndex("correct_answer_details")));
                result.setIncorrect_answers_details(cursor.getString(cursor.getColumnIndex("incorrect_answers_details")));
                result.setNot_answered_questions_details(cursor.getString(cursor.getColumnIndex("not_answered_questions_details")));
                result.setServer_status(cursor.getString(cursor.getColumnIndex("server_status")));
                result.setFile_code(cursor.getString(cursor.getColumnIndex("file_code")));
                result.setResult(cursor.getString(cursor.getColumnIndex("result")));
                result.setTime(cursor.getString(cursor.getColumnIndex("time")));

                result.setFirstname(cursor.getString(cursor.getColumnIndex("firstname")));
                result.setLastname(cursor.getString(cursor.getColumnIndex("lastname")));
                result.setUsermobile(cursor.getString(cursor.getColumnIndex("usermobile")));

                result.setExamid(cursor.getString(cursor.getColumnIndex("examid")));
                result.setExamgroup(cursor.getString(cursor.getColumnIndex("examgroup")));
                result.setPaperid(cursor.getString(cursor.getColumnIndex("paperid")));
                result.setImei(cursor.getString(cursor.getColumnIndex("imei")));
                result.setStarttime(cursor.getString(cursor.getColumnIndex("starttime")));
                result.setEndtime(cursor.getString(cursor.getColumnIndex("endtime")));
                result.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                result.setScoolcode(cursor.getString(cursor.getColumnIndex("scoolcode")));
                result.setStudentserverid(cursor.getString(cursor.getColumnIndex("studentserverid")));
                result.setClassid(cursor.getString(cursor.getColumnIndex("classid")));
                result.setServerid(cursor.getString(cursor.getColumnIndex("serverid")));
                result.setDserverid(cursor.getString(cursor.getColumnIndex("dserverid")));

                result.setDownload_req_id(cursor.getString(cursor.getColumnIndex("download_req_id")));

                result.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
                result.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
                result.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));


                result.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
                result.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
                result.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
                result.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
                result.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));

                results.add(result);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return results;
    }


    /**
     * Stores serverId in server_status for one score_id. The unsynced readers select server_status
     * "0", so any other value takes the row out of them, while a value of "0" leaves it in.
     */
    public int updateResultServerIdTheory(String scoreId, String serverId) {
        this.open();
        ContentValues values = new ContentValues();
        values.put("server_status", serverId);
        int i = this.db.update("theory_result", values, "score_id=?", new String[]{scoreId});
        this.db.close();
        return i;
    }

    /**
     * Counts unsynced theory results of one request. getCount is only read after moveToFirst
     * succeeds, which still gives 0 for an empty cursor.
     */
    public int getUnsyncedResultCountForTheory(String downloadRequestId) {
        this.open();
        String qry = "server_status=? AND download_req_id=?";
        Cursor cursor = db.query("theory_result", null, qry, new String[]{"0", downloadRequestId}, null, null, null);

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Practical counterpart of getUnsyncedResultReqCodesTheory: distinct download codes with
     * servers_update "0".
     */
    public ArrayList<String> getUnsyncedResultReqCodes() {

        ArrayList<String> downloadReqCodes = new ArrayList<>();
        downloadReqCodes.clear();
        this.open();
        String qry = "servers_update=?";
        Cursor cursor = this.db.query(true, "practical_results", new String[]{"download_req_code"}, qry, new String[]{"0"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                downloadReqCodes.add(cursor.getString(cursor.getColumnIndex("download_req_code")));

            } while (cursor.moveToNext());

        }
        cursor.close();
        this.db.close();
        return downloadReqCodes;
    }

    /**
     * Without distinct, one entry comes back per unsynced practical result, so size() is the count
     * of rows: two unsynced rows under R1 and one under R2 give three entries.
     */
    public ArrayList<String> getUnsyncedResultReqCodesCount() {

        ArrayList<String> downloadReqCodes = new ArrayList<>();
        downloadReqCodes.clear();
        this.open();
        String qry = "servers_update=?";
        Cursor cursor = this.db.query("practical_results", new String[]{"download_req_code"}, qry, new String[]{"0"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                downloadReqCodes.add(cursor.getString(cursor.getColumnIndex("download_req_code")));

            } while (cursor.moveToNext());

        }
        cursor.close();
        this.db.close();
        return downloadReqCodes;
    }

    /**
     * Counts unsynced practical results of one download code, 0 when none.
     */
    public int getUnsyncedResultCountFor(String downloadReqCode) {
        this.open();
        String qry = "servers_update=? AND download_req_code=?";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{"0", downloadReqCode}, null, null, null);

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getCount();
        }
        cursor.close();
        db.close();
        return count;
    }


    /**
     * Distinct examinee and code pairs of this request that still have a question-wise practical
     * result without a ServerId; each IdValue is built with the code first and the examinee
     * second. The list's size is the number of such examinees.
     */
    public ArrayList<IdValue> get_Re_ResultCountFor(String downloadReqCode) {
        ArrayList<IdValue> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "download_req_code=? AND ServerId IS NULL";
        Cursor cursor = db.query(true, "pract_ques_wise_result", new String[]{"examee_id", "download_req_code"}
                , qry, new String[]{downloadReqCode}, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                String req_code = cursor.getString(cursor.getColumnIndex("download_req_code"));
                String examee_id = cursor.getString(cursor.getColumnIndex("examee_id"));
                IdValue idValue = new IdValue(req_code, examee_id);

                results.add(idValue);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }

    /**
     * At most one unsynced practical_results row of the request, because of the limit of "1";
     * updateResultServerId sets servers_update to "1", so the next call moves on to another row.
     */
    public ArrayList<PractResult> getUnsyncedResultFor(String downloadReqCode) {
        ArrayList<PractResult> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "servers_update=? AND download_req_code=?";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{"0", downloadReqCode}, null, null, null, "1");
        if (cursor.moveToNext()) {
            do {

                PractResult result = new PractResult();
                result.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                result.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
                result.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
                result.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));


                result.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
                result.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
                result.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
                result.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
                result.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));

                result.setImei_no(cursor.getString(cursor.getColumnIndex("imei_no")));
                result.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
                result.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
                result.setCreated_by(cursor.getString(cursor.getColumnIndex("created_by")));
                result.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                result.setAssessor_no(cursor.getString(cursor.getColumnIndex("assessor_no")));
                result.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                result.setLong(cursor.getString(cursor.getColumnIndex("long")));
                results.add(result);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }


    /**
     * Ignores servers_update: takes the first row of the request whose created_by is set, synced
     * or not, and reports a NULL ServerId as "0". With the limit of "1" the list holds at most one
     * result.
     */
    public ArrayList<PractResult> get_Re_ResultFor(String downloadReqCode) {
        ArrayList<PractResult> results = new ArrayList<>();
        results.clear();
        this.open();
        String qry = "download_req_code=? AND created_by IS NOT NULL";
        Cursor cursor = db.query("practical_results", null, qry, new String[]{downloadReqCode}, null, null, null, "1");
        if (cursor.moveToNext()) {
            do {

                PractResult result = new PractResult();
                result.setId(cursor.getString(cursor
                        .getColumnIndex("id")));

                result.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
                result.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
                result.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));


                result.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
                result.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
                result.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
                result.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
                result.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));

                result.setImei_no(cursor.getString(cursor.getColumnIndex("imei_no")));
                result.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
                result.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
                result.setCreated_by(cursor.getString(cursor.getColumnIndex("created_by")));
                result.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                result.setAssessor_no(cursor.getString(cursor.getColumnIndex("assessor_no")));
                result.setLat(cursor.getString(cursor.getColumnIndex("lat")));
                result.setLong(cursor.getString(cursor.getColumnIndex("long")));
                String server_id = cursor.getString(cursor.getColumnIndex("ServerId"));
                if (server_id == null) server_id = "0";
                result.setServerId(server_id);

                results.add(result);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }




	/**
	 * Marks one practical_results row uploaded by local id, setting both ServerId and
	 * servers_update "1" in the same update.
	 */
	public int updateResultServerId(String id,String serverId) {
		open();
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("ServerId",serverId);
		initialValues.put("servers_update","1");
		
		int i = db.update("practical_results", initialValues, "id=?",new String[]{id});
		
		db.close();
		return i;

	}
	

public long saveTheoryQuestions(List<DownloadMCQQuesTestDetailsResult> questions, RequestCode reqCode)
 {
      // Inserts one theory_ques row per downloaded question, copying the bean's fields and tagging
      // each row with the request's qpId, batchId, centerCode and server id, so readers and
      // deleteTheoryQuesBy can filter on download_req_id. Keys put more than once keep the value
      // of the last put. Returns the last insert's row id, or 0 for an empty list; a throwing
      // insert is logged and skipped.
      open();
    
    long l = 0;
     
     for (int i = 0; i < questions.size(); i++) {
    	 DownloadMCQQuesTestDetailsResult qdobj=questions.get(i);
     	
		    ContentValues initialValues = new ContentValues();
		
		    initialValues.put("Chapter_id", qdobj.getChapterId());
		    initialValues.put("Class_id", qdobj.getClassId());
		    initialValues.put("Correct_answer", qdobj.getCorrectAnswer());
		    initialValues.put("Qhint", qdobj.getQhint());
		    initialValues.put("Image", qdobj.getImage());
		    initialValues.put("QuesWithImage", qdobj.getQuesWithImage());
		    initialValues.put("LoginId", qdobj.getLoginId());
		    initialValues.put("MediumID", qdobj.getMediumID());
		    initialValues.put("MobileNo", qdobj.getMobileNo());
		    initialValues.put("PublicationName", qdobj.getPublicationName());
		    initialValues.put("Q1Type", qdobj.getQ1Type());
		    initialValues.put("QType", qdobj.getQType());
		    initialValues.put("Question", qdobj.getQuestion());
		    initialValues.put("QuestionLevel", qdobj.getQuestionLevel());
		    initialValues.put("Question_id", qdobj.getQuestionId());
		    initialValues.put("SettingId", qdobj.getSettingId());
		    initialValues.put("Subject_id", qdobj.getSubjectId());
		    initialValues.put("Topic_id", qdobj.getTopicId());
		    initialValues.put("TypeofDB", qdobj.getTypeofDB());
		    initialValues.put("TypeofMaterial", qdobj.getTypeofMaterial());
		    initialValues.put("TypeofQues", qdobj.getTypeofQues());
		    initialValues.put("UniqueId", qdobj.getUniqueId());
		    initialValues.put("hType", qdobj.getHType());
		    initialValues.put("AType", qdobj.getaType());
		    initialValues.put("BType", qdobj.getBType());
		    initialValues.put("CType", qdobj.getCType());
		    initialValues.put("DType", qdobj.getDType());
		    initialValues.put("hType", qdobj.getHType());
		    initialValues.put("Answer1", qdobj.getAnswer1());
		    initialValues.put("Answer2", qdobj.getAnswer2());
		    initialValues.put("Answer3", qdobj.getAnswer3());
		    initialValues.put("Answer4", qdobj.getAnswer4());
		    initialValues.put("OptionE", qdobj.getOptionE());
			initialValues.put("OptionP", qdobj.getOptionP());
			initialValues.put("OptionQ", qdobj.getOptionQ());
			initialValues.put("OptionR", qdobj.getOptionR());
			initialValues.put("OptionS", qdobj.getOptionS());
			initialValues.put("OptionT", qdobj.getOptionT());
			initialValues.put("changeDate", qdobj.getChangeDate());
			initialValues.put("checkerLoginId", qdobj.getCheckerLoginId());
			initialValues.put("createdate", qdobj.getCreatedate());
			initialValues.put("userChapter_id", qdobj.getUserChapterId());
			initialValues.put("userClass_id", qdobj.getUserClassId());
			initialValues.put("userCompitativeExam", qdobj.getUserCompitativeExam());
			initialValues.put("userSubject_id", qdobj.getUserSubjectId());
			initialValues.put("userTopic_id", qdobj.getUserTopicId());
			initialValues.put("Chapter_id", qdobj.getChapterId());
			initialValues.put("Class_AdmLogin", qdobj.getClassAdmLogin());
			initialValues.put("Class_AdmVerify", qdobj.getClassAdmVerify());
			initialValues.put("Class_AdmSuggest", qdobj.getClassAdmSuggest());
			initialValues.put("Class_id", qdobj.getClassId());
			initialValues.put("Correct_answer", qdobj.getCorrectAnswer());
			initialValues.put("DOUpload", qdobj.getDOUpload());
			initialValues.put("Exam_Duration", qdobj.getExamDuration());
			initialValues.put("Exam_name", qdobj.getExamName());
			initialValues.put("Ischecked", qdobj.getIschecked());
			initialValues.put("MarkCorrA", qdobj.getMarkCorrA());
			initialValues.put("MarkPass", qdobj.getMarkPass());
			initialValues.put("MarkforNegative", qdobj.getMarkforNegative());
			initialValues.put("PType", qdobj.getPType());
			initialValues.put("Passage", qdobj.getPassage());
			initialValues.put("QuesVerify", qdobj.getQuesVerify());
			initialValues.put("Question", qdobj.getQuestion());
			initialValues.put("QuestionLevel", qdobj.getQuestionLevel());
			initialValues.put("RType", qdobj.getOptionR());
			initialValues.put("SNO", qdobj.getSNO());
			initialValues.put("SType", qdobj.getSType());
			initialValues.put("Sellanguage", qdobj.getSellanguage());
			initialValues.put("SettingId", qdobj.getSettingId());
			initialValues.put("TType", qdobj.getTType());
			initialValues.put("TestCreaterID", qdobj.getTestCreaterID());
			initialValues.put("TestID", qdobj.getTestID());
			initialValues.put("Topic_id", qdobj.getTopicId());
			initialValues.put("TypeOFExam", qdobj.getTypeOFExam());
			initialValues.put("TypeofDB", qdobj.getTypeofDB());
			initialValues.put("TypeofMaterial", qdobj.getTypeofMaterial());
			initialValues.put("TypeofQues", qdobj.getTypeofQues());
			initialValues.put("TypeofTest", qdobj.getTypeofTest());
			initialValues.put("UniqueId", qdobj.getUniqueId());
			initialValues.put("UploadFileName", qdobj.getUploadFileName());
			initialValues.put("UploaderMoNo", qdobj.getUploaderMoNo());
			initialValues.put("changeDate", qdobj.getChangeDate());
			initialValues.put("checkerLoginId", qdobj.getCheckerLoginId());
			initialValues.put("createdate", qdobj.getCreatedate());
			initialValues.put("examQwener", qdobj.getExamQwener());
			initialValues.put("flag", qdobj.getFlag());
			initialValues.put("hType", qdobj.getHType());
			initialValues.put("passageType", qdobj.getPassageType());
			initialValues.put("userChapter_id", qdobj.getUserChapterId());
			initialValues.put("userClass_id", qdobj.getUserClassId());
			initialValues.put("userCompitativeExam", qdobj.getUserCompitativeExam());
			initialValues.put("userSubject_id", qdobj.getSubjectId());
			initialValues.put("userTopic_id", qdobj.getUserTopicId());
			initialValues.put("NOS_Id", qdobj.getNOS_Id());
			initialValues.put("qpCode", reqCode.getQpId());
			initialValues.put("batchCode", reqCode.getBatchId());
			initialValues.put("centerCode", reqCode.getCenterCode());
			// download_req_id is the request's server id from getReq_server_id, not its
			// request_code string, so readers of theory_ques must query with that same value.
			initialValues.put("download_req_id", reqCode.getReq_server_id());
			
    
		
		    try {
		
		    l = db.insert("theory_ques", null, initialValues);
		    }
	    
		    catch (Exception e) {
			    
		    e.printStackTrace();	
		    }
    }
    db.close();
    return l;
 }


/**
 * Deletes every theory question stored under that download id.
 */
public  void deleteTheoryQuesBy(String req)
{ open();
	String args[] = {req};
	db.delete("theory_ques", "download_req_id=?", args);
    db.close();

}



/**
 * True when at least one theory question is stored under this download id. It queries db directly,
 * without its own open() or close(), and any exception leaves the result false.
 */
public boolean isReqCodeForMcq(String req)
{
	boolean b=false;
	try {
	String where = "select * from theory_ques where download_req_id=?";
	Cursor	cDB = db.rawQuery(where,new String[]{req});
		if(	cDB.getCount()>0){
			b=true;
		}
	} catch (Exception e) {

	}
	return b;
}

/**
 * ORDER BY RANDOM() shuffles the questions anew on every call, so two calls for the same request
 * give different orders. Values are copied as stored; decryption happens in getMCQ, getMCQOptions
 * and getTestDefination. String.valueOf on a null req gives the text "null".
 */
public ArrayList<MCQQuestion> getDownloadMCQQuesTestDetailsResults(String req)
{
	open();
ArrayList<MCQQuestion> list = new ArrayList<MCQQuestion>();
String where = "select * from theory_ques where download_req_id=?  ORDER BY RANDOM() ";
Cursor c = db.rawQuery(where, new String[]{String.valueOf(req)});
	if (c.moveToFirst()) {
		do {
			MCQQuestion question =new MCQQuestion();
			
			question.setChapterId(c.getString(c.getColumnIndex("Chapter_id")));
			question.setClassId(c.getString(c.getColumnIndex("Class_id")));
			question.setCorrectAnswer(c.getString(c.getColumnIndex("Correct_answer")));
			question.setQhint(c.getString(c.getColumnIndex("Qhint")));
			question.setImage(c.getString(c.getColumnIndex("Image")));
			question.setLoginId(c.getString(c.getColumnIndex("LoginId")));
			question.setMediumID(c.getString(c.getColumnIndex("MediumID")));
			question.setMobileNo(c.getString(c.getColumnIndex("MobileNo")));
			question.setPublicationName(c.getString(c.getColumnIndex("PublicationName")));
			question.setQ1Type(c.getString(c.getColumnIndex("Q1Type")));
			question.setQType(c.getString(c.getColumnIndex("QType")));
			question.setQuestion(c.getString(c.getColumnIndex("Question")));
			question.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			question.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			question.setSettingId(c.getString(c.getColumnIndex("SettingId")));
			question.setSubjectId(c.getString(c.getColumnIndex("Subject_id")));
			question.setTopicId(c.getString(c.getColumnIndex("Topic_id")));
			question.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			question.setTypeofMaterial(c.getString(c.getColumnIndex("TypeofMaterial")));
			question.setTypeofQues(c.getString(c.getColumnIndex("TypeofQues")));
			question.setUniqueId(c.getString(c.getColumnIndex("UniqueId")));
			question.setHType(c.getString(c.getColumnIndex("hType")));
			question.setQType(c.getString(c.getColumnIndex("QType")));
			question.setSNO(c.getString(c.getColumnIndex("SNO")));
			question.setaType(c.getString(c.getColumnIndex("AType")));
			question.setBType(c.getString(c.getColumnIndex("BType")));
			question.setCType(c.getString(c.getColumnIndex("CType")));
			question.setDType(c.getString(c.getColumnIndex("DType")));
			question.setAnswer2(c.getString(c.getColumnIndex("Answer2")));
			question.setAnswer3(c.getString(c.getColumnIndex("Answer3")));
			question.setAnswer4(c.getString(c.getColumnIndex("Answer4")));
			question.setAnswer1(c.getString(c.getColumnIndex("Answer1")));
			question.setOptionE(c.getString(c.getColumnIndex("OptionE")));
			question.setOptionP(c.getString(c.getColumnIndex("OptionP")));
			question.setOptionQ(c.getString(c.getColumnIndex("OptionQ")));
			question.setOptionR(c.getString(c.getColumnIndex("OptionR")));
			question.setOptionS(c.getString(c.getColumnIndex("OptionS")));
			question.setOptionT(c.getString(c.getColumnIndex("OptionT")));
			question.setPassage(c.getString(c.getColumnIndex("Passage")));
			question.setQType1(c.getString(c.getColumnIndex("QType1")));
			question.setQuesVerify(c.getString(c.getColumnIndex("QuesVerify")));
			question.setQuesWithImage(c.getString(c.getColumnIndex("QuesWithImage")));
			question.setQuestion(c.getString(c.getColumnIndex("Question")));
			question.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			question.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			question.setRType(c.getString(c.getColumnIndex("RType")));
			question.setSNO(c.getString(c.getColumnIndex("SNO")));
			question.setSType(c.getString(c.getColumnIndex("SType")));
			question.setSellanguage(c.getString(c.getColumnIndex("Sellanguage")));
			question.setSuggestion(c.getString(c.getColumnIndex("Suggestion")));
			question.setTType(c.getString(c.getColumnIndex("TType")));
			question.setTestCreaterID(c.getString(c.getColumnIndex("TestCreaterID")));
			question.setTestID(c.getString(c.getColumnIndex("TestID")));
			question.setTypeOFExam(c.getString(c.getColumnIndex("TypeOFExam")));
			question.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			question.setTypeofTest(c.getString(c.getColumnIndex("TypeofTest")));
			question.setUploadFileName(c.getString(c.getColumnIndex("UploadFileName")));
			question.setUploaderMoNo(c.getString(c.getColumnIndex("UploaderMoNo")));
			question.setChangeDate(c.getString(c.getColumnIndex("changeDate")));
			question.setCheckerLoginId(c.getString(c.getColumnIndex("checkerLoginId")));
			question.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			question.setExamQwener(c.getString(c.getColumnIndex("examQwener")));
			question.setFlag(c.getString(c.getColumnIndex("flag")));
			question.setHType(c.getString(c.getColumnIndex("hType")));
			question.setPassageType(c.getString(c.getColumnIndex("passageType")));
			question.setUserChapterId(c.getString(c.getColumnIndex("userChapter_id")));
			question.setUserClassId(c.getString(c.getColumnIndex("userClass_id")));
			question.setUserCompitativeExam(c.getString(c.getColumnIndex("userCompitativeExam")));
			question.setUserSubjectId(c.getString(c.getColumnIndex("userSubject_id")));
			question.setUserTopicId(c.getString(c.getColumnIndex("userTopic_id")));
	
			list.add(question);
		} while (c.moveToNext());

	}
	c.close();
	db.close();
	return list;
}






/**
 * Same mapping without ORDER BY; rows come back in whatever order SQLite reads them, which the SQL
 * does not fix.
 */
public ArrayList<MCQQuestion> getDownloadMCQQuesTestDetailsInSerialOrder(String req)
{
	open();
ArrayList<MCQQuestion> list = new ArrayList<MCQQuestion>();
String where = "select * from theory_ques where download_req_id=?" ;
Cursor c = db.rawQuery(where, new String[]{String.valueOf(req)});
	if (c.moveToFirst()) {
		do {
			MCQQuestion question =new MCQQuestion();
			
			question.setChapterId(c.getString(c.getColumnIndex("Chapter_id")));
			question.setClassId(c.getString(c.getColumnIndex("Class_id")));
			question.setCorrectAnswer(c.getString(c.getColumnIndex("Correct_answer")));
			question.setQhint(c.getString(c.getColumnIndex("Qhint")));
			question.setImage(c.getString(c.getColumnIndex("Image")));
			question.setLoginId(c.getString(c.getColumnIndex("LoginId")));
			question.setMediumID(c.getString(c.getColumnIndex("MediumID")));
			question.setMobileNo(c.getString(c.getColumnIndex("MobileNo")));
			question.setPublicationName(c.getString(c.getColumnIndex("PublicationName")));
			question.setQ1Type(c.getString(c.getColumnIndex("Q1Type")));
			question.setQType(c.getString(c.getColumnIndex("QType")));
			question.setQuestion(c.getString(c.getColumnIndex("Question")));
			question.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			question.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			question.setSettingId(c.getString(c.getColumnIndex("SettingId")));
			question.setSubjectId(c.getString(c.getColumnIndex("Subject_id")));
			question.setTopicId(c.getString(c.getColumnIndex("Topic_id")));
			question.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			question.setTypeofMaterial(c.getString(c.getColumnIndex("TypeofMaterial")));
			question.setTypeofQues(c.getString(c.getColumnIndex("TypeofQues")));
			question.setUniqueId(c.getString(c.getColumnIndex("UniqueId")));
			question.setHType(c.getString(c.getColumnIndex("hType")));
			question.setQType(c.getString(c.getColumnIndex("QType")));
			question.setSNO(c.getString(c.getColumnIndex("SNO")));
			question.setaType(c.getString(c.getColumnIndex("AType")));
			question.setBType(c.getString(c.getColumnIndex("BType")));
			question.setCType(c.getString(c.getColumnIndex("CType")));
			question.setDType(c.getString(c.getColumnIndex("DType")));
			question.setAnswer2(c.getString(c.getColumnIndex("Answer2")));
			question.setAnswer3(c.getString(c.getColumnIndex("Answer3")));
			question.setAnswer4(c.getString(c.getColumnIndex("Answer4")));
			question.setAnswer1(c.getString(c.getColumnIndex("Answer1")));
			question.setOptionE(c.getString(c.getColumnIndex("OptionE")));
			question.setOptionP(c.getString(c.getColumnIndex("OptionP")));
			question.setOptionQ(c.getString(c.getColumnIndex("OptionQ")));
			question.setOptionR(c.getString(c.getColumnIndex("OptionR")));
			question.setOptionS(c.getString(c.getColumnIndex("OptionS")));
			question.setOptionT(c.getString(c.getColumnIndex("OptionT")));
			question.setPassage(c.getString(c.getColumnIndex("Passage")));
			question.setQType1(c.getString(c.getColumnIndex("QType1")));
			question.setQuesVerify(c.getString(c.getColumnIndex("QuesVerify")));
			question.setQuesWithImage(c.getString(c.getColumnIndex("QuesWithImage")));
			question.setQuestion(c.getString(c.getColumnIndex("Question")));
			question.setQuestionLevel(c.getString(c.getColumnIndex("QuestionLevel")));
			question.setQuestionId(c.getString(c.getColumnIndex("Question_id")));
			question.setRType(c.getString(c.getColumnIndex("RType")));
			question.setSNO(c.getString(c.getColumnIndex("SNO")));
			question.setSType(c.getString(c.getColumnIndex("SType")));
			question.setSellanguage(c.getString(c.getColumnIndex("Sellanguage")));
			question.setSuggestion(c.getString(c.getColumnIndex("Suggestion")));
			question.setTType(c.getString(c.getColumnIndex("TType")));
			question.setTestCreaterID(c.getString(c.getColumnIndex("TestCreaterID")));
			question.setTestID(c.getString(c.getColumnIndex("TestID")));
			question.setTypeOFExam(c.getString(c.getColumnIndex("TypeOFExam")));
			question.setTypeofDB(c.getString(c.getColumnIndex("TypeofDB")));
			question.setTypeofTest(c.getString(c.getColumnIndex("TypeofTest")));
			question.setUploadFileName(c.getString(c.getColumnIndex("UploadFileName")));
			question.setUploaderMoNo(c.getString(c.getColumnIndex("UploaderMoNo")));
			question.setChangeDate(c.getString(c.getColumnIndex("changeDate")));
			question.setCheckerLoginId(c.getString(c.getColumnIndex("checkerLoginId")));
			question.setCreatedate(c.getString(c.getColumnIndex("createdate")));
			question.setExamQwener(c.getString(c.getColumnIndex("examQwener")));
			question.setFlag(c.getString(c.getColumnIndex("flag")));
			question.setHType(c.getString(c.getColumnIndex("hType")));
			question.setPassageType(c.getString(c.getColumnIndex("passageType")));
			question.setUserChapterId(c.getString(c.getColumnIndex("userChapter_id")));
			question.setUserClassId(c.getString(c.getColumnIndex("userClass_id")));
			question.setUserCompitativeExam(c.getString(c.getColumnIndex("userCompitativeExam")));
			question.setUserSubjectId(c.getString(c.getColumnIndex("userSubject_id")));
			question.setUserTopicId(c.getString(c.getColumnIndex("userTopic_id")));

			list.add(question);
		} while (c.moveToNext());

	}
	c.close();
	db.close();
	return list;
}




	/**
	 * Looks up one question by download id and stored Question_id and decrypts each field with
	 * EncryptDecrypt.Decrypt and the same key string. question_id must be passed in its stored
	 * form, since it is compared before decryption; when no row matches, the bean comes back with
	 * nothing set.
	 */
	public QuetionBean getMCQ(String request_id, String question_id)
	{
		open();
		QuetionBean queBean = new QuetionBean();
		String query = "select * from theory_ques where download_req_id=? AND Question_id=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(request_id), String.valueOf(question_id) });
			if (cursor.moveToFirst())
			{
				queBean.setCorrectOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // correct answer
				queBean.setQuestion(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // question text
				queBean.setQueImage(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("QuesWithImage")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setqType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("QType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setQuestionid(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question_id")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setHint(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Qhint")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setHtype(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("hType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				queBean.setsQn(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("SNO")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return queBean;
	}
	
	/**
	 * Builds the answer record seed for one question: correct answer, sequence number and question
	 * id, all decrypted, plus the request id as given. With no matching row the bean carries only
	 * its defaults.
	 */
	public QuestionResult getQuestionResult(String request_id, String question_id)
	{
		open();
		QuestionResult que = new QuestionResult();
		String query = "select * from theory_ques where download_req_id=? AND Question_id=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(request_id), String.valueOf(question_id) });
			if (cursor.moveToFirst())
			{
				que.setCorrectAnswer(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // correct answer
				que.setQuesId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")); // question text
				// setQuesId runs twice; the second call, with the decrypted Question_id, is the
				// value kept.
				que.setSequenceId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("SNO")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				que.setQuesId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Question_id")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				que.setRequestId(request_id);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return que;
	}

	
	/**
	 * Time saved for this examinee's answer to the question, "0" when no answer row exists yet;
	 * String.valueOf turns a null argument into the text "null". The first matching row wins.
	 */
	public String getTime(String examee_id, String ques_id)
	{
		open();
		String time = "0";
		String query = "select * from question_wise_result_theory where exameeid=? AND quesid=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(examee_id), String.valueOf(ques_id) });
			if (cursor.moveToFirst())
			{
				time = cursor.getString(cursor.getColumnIndex("ques_time"));

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return time;
	}
	
	/**
	 * Selected option of the saved answer, or "" when no row is stored; the first matching row
	 * wins.
	 */
	public String getOption(String examee_id, String ques_id)
	{
		open();
		String option = "";
		String query = "select * from question_wise_result_theory where exameeid=? AND quesid=?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(examee_id), String.valueOf(ques_id) });
			if (cursor.moveToFirst())
			{
				option = cursor.getString(cursor.getColumnIndex("selected_option"));

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();

		}

		return option;
	}

	/**
	 * Reads test settings from the first question row of the test and decrypts them; testid is
	 * compared with TestID as stored. No row gives a bean with nothing set.
	 */
	public Test_Defination getTestDefination(String testid)
	{

		open();
		Test_Defination Test_Defination = new Test_Defination();
		String query = "select * from theory_ques where TestID=? ";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(query, new String[] { String.valueOf(testid) });
			if (cursor.moveToFirst())
			{
				Test_Defination.setExam_duration(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Exam_Duration")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setExam_quetion_mark(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("MarkCorrA")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setPassing_marks(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("MarkPass")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setNegative_MArks(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("MarkforNegative")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
				Test_Defination.setTestid(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("TestID")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();
		}

		return Test_Defination;
	}

	/**
	 * Builds up to six options in the fixed order A, B, C, D, E, P. Each stored value is first
	 * compared with the two sentinel strings; a match skips the option, otherwise it is decrypted
	 * and kept only if its text is not blank after trim. Every option carries the decrypted
	 * correct answer and question id; only A also gets the sequence number.
	 */
	public ArrayList<options_beans> getMCQOptions(String request_id, String ques_id)
	{
		open();
		options_beans opt_bean;
		ArrayList<options_beans> optarray_list = new ArrayList<options_beans>();
		String query = "select * from theory_ques where download_req_id=? AND Question_id=?";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(request_id), String.valueOf(ques_id) });
		try
		{
			if (cursor.moveToFirst())
			{
				// A second moveToFirst on the same cursor stays on the first row, so the block
				// runs for that row only.
				if (cursor.moveToFirst())
				{
					// options stored as one of these two encrypted values are treated as absent
					if (cursor.getString(cursor.getColumnIndex("Answer1")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer1")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						// A NULL option column makes equals throw before this point; the catch
						// logs it and the returned list holds only the options added before that
						// column.
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer1")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("A");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("AType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						// ques_id is the caller's argument, decrypted here, not a value read from
						// the row.
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setsQId(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("SNO")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}
					if (cursor.getString(cursor.getColumnIndex("Answer2")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer2")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer2")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("B");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("BType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("Answer3")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer3")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer3")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("C");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("CType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("Answer4")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("Answer4")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Answer4")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("D");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("DType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("OptionE")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("OptionE")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("OptionE")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("E");
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						// theory_ques has no type column for E: its type stays null, shown as text.
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

					if (cursor.getString(cursor.getColumnIndex("OptionP")).equals("EuJtjmL3/iD2HYfR1SyO6g==")|| cursor.getString(cursor.getColumnIndex("OptionP")).equals("8Suf76pi7J4irkpW4pHrsg=="));
					else
					{
						opt_bean = new options_beans();
						opt_bean.setOption(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("OptionP")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setO("P");
						opt_bean.setType(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("PType")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setCorrectOrnot(EncryptDecrypt.Decrypt(cursor.getString(cursor.getColumnIndex("Correct_answer")), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						opt_bean.setQuestionId(EncryptDecrypt.Decrypt(ques_id, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
						if (!opt_bean.getOption().trim().equals(""))
						{
							optarray_list.add(opt_bean);
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			db.close();
		}
		return optarray_list;
	}

	/**
	 * Inserts one intermediate image row with status as the bean gives it; server_id stays NULL
	 * until updateImageServerId. Returns the row id, or 0 if insert throws.
	 */
	public long saveImageData(TheoryIntermediateImage image)
	{
		open();
		ContentValues cv = new ContentValues();
		cv.put("exam_type", image.getExam_type());
		cv.put("examee_id", image.getExamee_id());
		cv.put("request_code", image.getRequest_code());
		cv.put("image", image.getImage());
		cv.put("taken_on", image.getTaken_on());
		cv.put("imei", image.getImei());
		cv.put("status", image.getStatus());
		cv.put("image_type", image.getImageType());
		cv.put("column1", image.getColumn1());
		cv.put("column2", image.getColumn2());
		cv.put("column3", image.getColumn3());
		cv.put("column4", image.getColumn4());
		long x = 0;
		try
		{
			x = db.insert("theory_intermediate_images", null, cv);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return x;
	}
	
	/**
	 * Returns start_photo of the first matching row, falling back to end_photo when start_photo is
	 * NULL or empty, and "" when the examinee has no row. The row is not narrowed by request, so
	 * with several requests the first one the cursor yields decides.
	 */
	public String getProfileImageOfUserForTheory(String exameeId)
	{
		String imagePath = "";
		// the id is compared as a number, like an unquoted literal
		String query = "Select start_photo,end_photo from theory_result where examee_id = CAST(? AS NUMERIC)";
		open();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(exameeId) });
		if (cursor.moveToFirst())
		{
			imagePath = cursor.getString(0);
			if (imagePath == null || imagePath.equals(""))
				imagePath = cursor.getString(1);
		}
		cursor.close();
		db.close();
		return imagePath;
	}




	public String getIDImageOfUserForTheory(String exameeId){
		// Returns "" when no row matches, otherwise the column's value of the first row, which can
		// be NULL.
		String path="";
			String query = "Select i_card_photo from theory_result where examee_id = ?";
			open();
			// String.valueOf on a null String gives the text "null", so a null id matches
			// examee_id "null" instead of binding SQL NULL.
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(exameeId) });
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					path = c.getString(c.getColumnIndex("i_card_photo"));
				}
			}
			c.close();
			db.close();
			return path;
	}
	
	
	/**
	 * Same lookup for start_photo only, with no end_photo fallback; "" when no row matches.
	 */
	public String getStartImageOfUserForTheory(String exameeId){
		String path="";
			String query = "Select start_photo from theory_result where examee_id = ?";
			open();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(exameeId) });
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					path = c.getString(c.getColumnIndex("start_photo"));
				}
			}
			c.close();
			db.close();
			return path;
	}
	
	/**
	 * Practical version of the profile lookup; here the end_photo fallback happens only for NULL,
	 * so an empty start_photo is returned as "".
	 */
	public String getProfileImageOfUserForPracticle(String exameeId){
		String path="";
			String query = "Select start_photo,end_photo from practical_results where examee_id = ?";
			open();
			Cursor c = db.rawQuery(query, new String[] { String.valueOf(exameeId) });
				if (c.moveToFirst()) {
					path = c.getString(0);
					if(path==null){
						path = c.getString(1);
					}
			}
			c.close();
			db.close();
			return path;
	}
	//Get unsynced Data for Theory Intermediate Image Started..
	/**
	 * This Function will return unsynced Data for Theory Intermediate Images.
	 * */
	public ArrayList<TheoryIntermediateImage> getUnsyncedImagesForTheory(String request) {
		// The limit of "1" returns at most one pending image of the request per call, despite the
		// loop; updateImageServerId moves it out of the status "0" set so the next call gets
		// another.
		ArrayList<TheoryIntermediateImage> list = new ArrayList<TheoryIntermediateImage>();
		list.clear();
		open();
		Cursor c = db.query("theory_intermediate_images",
				null, "status=? AND request_code=?", new String[] { "0",request }, null,
				null, null,"1");
		if (c.moveToNext()) {
			do {
				TheoryIntermediateImage row = new TheoryIntermediateImage();
				row.setId(c.getString(c.getColumnIndex("id")));
				row.setExam_type(c.getString(c
						.getColumnIndex("exam_type")));
				row.setExamee_id(c.getString(c
						.getColumnIndex("examee_id")));
				row.setRequest_code(c.getString(c
						.getColumnIndex("request_code")));
				row.setImage(c.getString(c.getColumnIndex("image")));
				row.setTaken_on(c.getString(c
						.getColumnIndex("taken_on")));
				row.setImei(c.getString(c.getColumnIndex("imei")));
				row.setStatus(c.getString(c
						.getColumnIndex("status")));
				row.setImageType(c.getString(c
						.getColumnIndex("image_type")));
				row.setColumn1(c.getString(c
						.getColumnIndex("column1")));
				row.setColumn2(c.getString(c
						.getColumnIndex("column2")));
				row.setColumn3(c.getString(c
						.getColumnIndex("column3")));
				row.setColumn4(c.getString(c
						.getColumnIndex("column4")));
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	
	//Get unsynced Data for Theory Intermediate Image Completed.

	/**
	 * This Function is used to update server id and status of unsynced theory intermediate images
	 * */
	public int updateImageServerId(String Id, String serverId) {
		// Marks one image row uploaded: server_id is set and status becomes "1". Returns the
		// number of rows changed.
		open();
		int rowchange = 0;
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverId);
		args.put("status", "1");
		rowchange = db.update("theory_intermediate_images",
				args, strFilter, new String[] { Id });
		db.close();
		return rowchange;
	}
	// update Server Id of Inter Mediate images Completed.

	// ============Batch Upload Queries for batch images starts Started
		public long saveBatchImageData(BatchImage s){

		// Inserts a batch photo exactly as the bean holds it, status included; a bean carrying
		// status "0" makes the row visible to the unsynced queries. Returns the row id, or 0 if
		// insert throws.
		long rowId = 0;
		open();
		ContentValues initialValues = new ContentValues();
		initialValues.put("mobile", s.getMOBILE());
		initialValues.put("photo", s.getPHOTO());
		initialValues.put("request_code", s.getREQUEST_CODE());
		initialValues.put("image",s.getIMAGE());
		initialValues.put("taken_on", s.getTAKEN_ON());
		initialValues.put("imei", s.getIMEI());
		initialValues.put("status",s.getSTATUS());
		initialValues.put("server_id",s.getSERVER_ID());
		
		try {
			rowId = db.insert("batch_images",
					null, initialValues);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		return rowId;
		
	}
	/**
	 * Pending batch photos of one request; 0 when none.
	 */
	public int getUnsyncedResultCountForBatchphoto(String request) {
		open();
		int count = 0;
		Cursor c = db.query("batch_images", null,
				"status=? AND request_code=?",
				new String[] { "0",request }, null, null, null);
		if (c.moveToFirst()) {
			count = c.getCount();
		}
		
		c.close();
		db.close();
		return count;
	}
	/**
	 * Pending batch photos across all requests; getUnsyncedResultBatchPhoto computes the same
	 * count.
	 */
	public int getUnsyncedResultCountForBatchphotoAll() {
		open();
		int count = 0;
		Cursor c = db.query("batch_images", null,
				"status=? ",
				new String[] { "0" }, null, null, null);
		if (c.moveToFirst()) {
			count = c.getCount();
		}
		
		c.close();
		db.close();
		return count;
	}
	
	/**
	 * This Function Will return batch images which are not synced yet.
	 * */
	public ArrayList<BatchImage> getUnsyncedImagesForBatch(String request) {
		// Every pending photo of the request, without a limit.
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		open();
		Cursor c = db.query("batch_images",null, "status=? AND request_code=?", new String[] { "0" ,request}, null,
				null, null, null);
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				// A failure while copying one row's columns is swallowed, and the row is still
				// added with whatever fields were set before it.
				try{
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
				
			}catch(Exception e){}
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	
	/**
	 * Same filter as getUnsyncedImagesForBatch with a limit of "1", so one pending photo per call.
	 */
	public ArrayList<BatchImage> getUnsyncedImagesForBatchUpload(String request) {
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		open();
		Cursor c = db.query("batch_images",null, "status=? AND request_code=?", new String[] { "0" ,request}, null,
				null, null, "1");
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/*Show Bulk Upload*/
	public ArrayList<BatchImage> getUnsyncedImagesForBatchBulkUpload() {
		// One pending photo from any request per call, because of the limit of "1".
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		open();
		Cursor c = db.query("batch_images",null, "status=? ", new String[] { "0"}, null,
				null, null, "1");
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/**
	 * This function will return all the images taken for a particular session for particular user
	 * */
	
	public ArrayList<BatchImage> getImagesForBatch(String request,String mNo) {
		// All photos taken under this mobile number and request, synced or not.
		ArrayList<BatchImage> list = new ArrayList<BatchImage>();
		list.clear();
		open();
		Cursor c = db.query("batch_images",
				null, "mobile=? AND request_code=?", new String[] { mNo,request }, null,
				null, null,null);
		if (c.moveToFirst()) {
			do {
				BatchImage row = new BatchImage();
				
				row.setID(c.getString(c.getColumnIndex("id")));
				row.setMOBILE(c.getString(c.getColumnIndex("mobile")));
				row.setPHOTO(c.getString(c.getColumnIndex("photo")));
				row.setREQUEST_CODE(c.getString(c.getColumnIndex("request_code")));
				row.setIMAGE(c.getString(c.getColumnIndex("image")));
				row.setTAKEN_ON(c.getString(c.getColumnIndex("taken_on")));
				row.setIMEI(c.getString(c.getColumnIndex("imei")));
				row.setSTATUS(c.getString(c.getColumnIndex("status")));
				row.setSERVER_ID(c.getString(c.getColumnIndex("server_id")));
					
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/**
	 * This function work for update and status of images in database after uploading to server.
	 * */
	public int updateBatchImageServerId(String Id, String serverId) {
		// Marks one batch photo uploaded by local id: server_id set, status "1".
		open();
		int rowchange = 0;
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverId);
		args.put("status", "1");
		rowchange = db.update("batch_images",
				args, strFilter, new String[] { Id });
		db.close();
		return rowchange;
	}
	// update Batch Image Server Id Completed.
	// ============Batch Upload Queries for batch images starts Completed
	
	/**
	 * This function will update the Assessor Image Uploading Status and Server ID
	 * */
	public int updateAssessorImage(String serverid,String reqid) {
		// Matches by req_id, so every assessor_data row of the request is marked, not just one;
		// returns how many changed.
		int rowchange = 0;
		open();
		String strFilter = "req_id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverid);
		args.put("server_update", "1");
		rowchange = db.update("assessor_data",args, strFilter, new String[] { reqid });
		db.close();
		return rowchange;
	}
	
	/**
	 * This function will update the Expenses Uploading Status and Server ID
	 * */
	public int updateExpence(String serverId,String id) {
		// Marks one invoice uploaded: serverid is set and uploadded_status becomes 1, which
		// removes it from getUnSyncInvoice.
		int rowchange = 0;
		open();
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("serverid", serverId);
		args.put("uploadded_status", "1");
		rowchange = db.update("invoice",args, strFilter, new String[] { id });
		db.close();
		return rowchange;
	}
	/**
	 * This function saves the track location of a user and returns the new row id.
	 * */
	public long saveTrackLocationData(TrackLocationBean track){

		// Inserts one location sample as given and returns its row id, or 0 if insert throws.
		long rowId = 0;
		
		open();
		ContentValues initialValues = new ContentValues();
		initialValues.put("mobile", track.getMobile());
		initialValues.put("current_date", track.getCurrent_date());
		initialValues.put("current_time", track.getCurrent_time());
		initialValues.put("latitude",track.getLatitude());
		initialValues.put("longitude", track.getLongitude());
		initialValues.put("imei", track.getImei());
		initialValues.put("status",track.getStatus());
		initialValues.put("server_id",track.getServer_id());
		
		try {
			rowId = db.insert("track_location",
					null, initialValues);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		return rowId;
		
	}
	/**
	 * This function will return all track location which are not synced to server yet.
	 * */
	public ArrayList<TrackLocationBean> getUnsyncedTrackLocation() {
		// All location samples with status "0", without a limit, each carrying its local id for
		// updateTrackLocServerId.
		ArrayList<TrackLocationBean> list = new ArrayList<TrackLocationBean>();
		list.clear();
		open();
		Cursor c = db.query("track_location",
				null, "status=? ", new String[] { "0" }, null,
				null, null,null);
		if (c.moveToNext()) {
			do {
				TrackLocationBean row = new TrackLocationBean();
				row.setId(c.getString(c.getColumnIndex("id")));
				row.setMobile(c.getString(c
						.getColumnIndex("mobile")));
				row.setCurrent_date(c.getString(c
						.getColumnIndex("current_date")));
				row.setCurrent_time(c.getString(c
						.getColumnIndex("current_time")));
				row.setLatitude(c.getString(c.getColumnIndex("latitude")));
				row.setLongitude(c.getString(c
						.getColumnIndex("longitude")));
				row.setImei(c.getString(c.getColumnIndex("imei")));
				row.setStatus(c.getString(c
						.getColumnIndex("status")));
				row.setServer_id(c.getString(c
						.getColumnIndex("server_id")));
				
				list.add(row);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return list;
	}
	/**
	 * Update server id and status of track location after syncing.
	 * */
	public int updateTrackLocServerId(String Id, String serverId) {
		// Marks one location sample uploaded by local id: server_id set, status "1".
		open();
		int rowchange = 0;
		String strFilter = "id=?";
		ContentValues args = new ContentValues();
		args.put("server_id", serverId);
		args.put("status", "1");
		rowchange = db.update("track_location",
				args, strFilter, new String[] { Id });
		return rowchange;
	}
	/**
	 * Track locations methods Completed.
	 * */


	/**
	 * This below methods used for Practical Result starting !!!!!!!!!!!
	 * */
	public int createOrUpdatePractResultQWise(String examee_id,String code,ArrayList<PractResult> vlist) {

		// Inserts one row per list item with no existence check, so calling it twice for the same
		// examinee stores the questions twice; pc_code and pc_name are not written. Each row
		// starts with servers_update "0". Returns the last row id cast to int; a throwing insert
		// is logged and the loop continues.
		open();
		int success = 0;
		for (int i = 0; i < vlist.size(); i++) {
			try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("examee_id", examee_id);
				initialValues.put("ques_id",vlist.get(i).getQes_id());
				initialValues.put("question",vlist.get(i).getQuestion());
				initialValues.put("nos_id",vlist.get(i).getNos_id());
				initialValues.put("observation_marks",vlist.get(i).getObs_total());
				initialValues.put("obs_marks_obtain",vlist.get(i).getObs_obtain());
				initialValues.put("viva_marks",vlist.get(i).getViva_total());
				initialValues.put("viva_marks_obtain",vlist.get(i).getViva_obtain());
				initialValues.put("download_req_code", code);
				initialValues.put("servers_update", "0");
				initialValues.put("remark", vlist.get(i).getRemark());
				initialValues.put("ansimage", vlist.get(i).getAnsImage());
				initialValues.put("ansvideo", vlist.get(i).getAnsvideo());
				initialValues.put("pc_id", vlist.get(i).getPcId());
				success = (int) db.insert("pract_ques_wise_result", null, initialValues);
			} catch (Exception e) {
				Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
			}
		}
		db.close();
		return success;
	}
	/**
	 *Get Nos Wise Result insert in db.
	 * */
	public long createOrUpdatePractResultNosWise(String examee_id,String code,ArrayList<PractResult> vlist) {
		// Upserts each item on question id, examinee and code. servers_update is reset to "0" on
		// both paths, so a result edited after upload is picked up again by the unsynced readers,
		// while ServerId is left as it was. success holds the last update count or row id.
		open();
		long success = 0;
		for (int i = 0; i < vlist.size(); i++) {
			try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("examee_id", examee_id);
				initialValues.put("ques_id",vlist.get(i).getQes_id());
				initialValues.put("question",vlist.get(i).getQuestion());
				initialValues.put("nos_id",vlist.get(i).getNos_id());
				initialValues.put("observation_marks",vlist.get(i).getObs_total());
				initialValues.put("obs_marks_obtain",vlist.get(i).getObs_obtain());
				initialValues.put("viva_marks",vlist.get(i).getViva_total());
				initialValues.put("viva_marks_obtain",vlist.get(i).getViva_obtain());
				initialValues.put("download_req_code", code);
				initialValues.put("servers_update", "0");
				initialValues.put("remark", vlist.get(i).getRemark());
				initialValues.put("ansimage", vlist.get(i).getAnsImage());
				initialValues.put("ansvideo", vlist.get(i).getAnsvideo());	
				initialValues.put("pc_id", vlist.get(i).getPcId());
				initialValues.put("pc_code", vlist.get(i).getPcCode());
				initialValues.put("pc_name", vlist.get(i).getPcName());
				
				// practResultQuesExists runs on the db opened at the top of this method, before
				// the update or insert it decides between.
				boolean qexits=practResultQuesExists(vlist.get(i).getQes_id(), examee_id, code);
				if(qexits){
					String _in = "ques_id=? AND examee_id=? AND download_req_code=?";
					
					success = db.update("pract_ques_wise_result", initialValues,_in, new String[] { vlist.get(i).getQes_id(),
							examee_id, code });		
				}else{
					 success = db.insert("pract_ques_wise_result", null, initialValues);	
				}
			} catch (Exception e) {
				Log.e("INSERT ERROR", "Error while inserting in database Practical Ques");
			}
		}
		db.close();
		return success;
	}
	/**
	 *This Function will return Pract QuesWise Result on basis of 
	 * nosid,quesid,examee_id & reqcode inserted at the time of download.
	 * */
	public PractResult getPractQuesAnswerAvail(String examee_id,String code,String nosid,String quesid) {
		// Returns the first unsynced row for these five keys, or null. Once updatePratQuesUpload
		// or updatePratQuesUploadBulk sets servers_update to "1", this returns null even though
		// the row is still there.
		open();
		PractResult p=null;
		Cursor c = db.query("pract_ques_wise_result", null, 
				"servers_update=? AND examee_id=? AND download_req_code=? AND nos_id=? AND ques_id=? "
				, new String[] { "0",examee_id, code,nosid,quesid}, null, null, null, null);

		if (c.moveToNext()) {
				p= new PractResult();
				p.setExamee_id(c.getString(c.getColumnIndex("examee_id")));
				p.setNos_id(c.getString(c.getColumnIndex("nos_id")));
				p.setObs_obtain(c.getString(c.getColumnIndex("obs_marks_obtain")));
				p.setObs_total(c.getString(c.getColumnIndex("observation_marks")));
				p.setViva_obtain(c.getString(c.getColumnIndex("viva_marks_obtain")));
				p.setViva_total(c.getString(c.getColumnIndex("viva_marks")));
				p.setQes_id(c.getString(c.getColumnIndex("ques_id")));
				p.setRemark(c.getString(c.getColumnIndex("remark")));
				p.setAnsImage(c.getString(c.getColumnIndex("ansimage")));
				p.setAnsvideo(c.getString(c.getColumnIndex("ansvideo")));
				p.setPcId(c.getString(c.getColumnIndex("pc_id")));
		}
		c.close();
		db.close();
		return p;
	}

	/**
	 * Deletes question-wise practical results of one examinee under one code. deleteQuesWiseResult
	 * does the same delete but takes the examinee id first and the code second.
	 */
	public  void deletePracticalResultData(String req_code,String exam_id){
		open();
		db.delete("pract_ques_wise_result", 
				 "download_req_code=? AND examee_id=? "
				,new String[]{req_code,exam_id});
		db.close();
	}

	/**
	 * Returns whether a result row already exists for the question, examee and request code.
	 * */
	public boolean practResultQuesExists(String qid, String eid,String code) {
		// Needs db already open, as createOrUpdatePractResultNosWise has it. hasRow closes the
		// cursor, and the limit of "1" keeps the count at 0 or 1.
		String[] args = new String[3];
		args[0] = qid;
		args[1] = eid;
		args[2] = code;
		return 
				hasRow(db.query("pract_ques_wise_result", null,
				"ques_id=?  AND examee_id=?  AND download_req_code=?", args, null, null, null, "1"));
	}

	/**
	 * Closes the cursor it is handed, so callers must not use that cursor afterwards.
	 */
	private boolean hasRow(Cursor cursor) {
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}
	
	/**
	 * Same delete as deletePracticalResultData with the argument order reversed.
	 */
	public void deleteQuesWiseResult(String exmId,String req_code){
		
		open();
		db.delete("pract_ques_wise_result", "examee_id=? AND download_req_code=?",
				new String[]{exmId,req_code});
		db.close();
	}

	
	/**
	 * Unsynced question-wise results for one student, using the student's ServerId as examee_id
	 * and its download_req_id as the code; the same rows as getUnsyncedPractQuesAnswer with those
	 * two values.
	 */
	public ArrayList<PractResult> getPractQuesAnswer(StudentDtls std) {
		ArrayList<PractResult> _vlist = new ArrayList<PractResult>();
		_vlist.clear();
		open();
		PractResult p=null;
		Cursor c = db.query("pract_ques_wise_result", null, 
				"servers_update=? AND examee_id=? AND download_req_code=? "
				, new String[] { "0",std.getServerId(), std.getDownload_req_id()}, null, null, null, null);
		if (c.moveToNext()) {
			do{
				p= new PractResult();
				p.setId(c.getString(c.getColumnIndex("id")));
				p.setExamee_id(c.getString(c.getColumnIndex("examee_id")));
				p.setNos_id(c.getString(c.getColumnIndex("nos_id")));
				p.setObs_obtain(c.getString(c.getColumnIndex("obs_marks_obtain")));
				p.setObs_total(c.getString(c.getColumnIndex("observation_marks")));
				p.setViva_obtain(c.getString(c.getColumnIndex("viva_marks_obtain")));
				p.setViva_total(c.getString(c.getColumnIndex("viva_marks")));
				p.setQes_id(c.getString(c.getColumnIndex("ques_id")));
				p.setRemark(c.getString(c.getColumnIndex("remark")));
				p.setAnsImage(c.getString(c.getColumnIndex("ansimage")));
				p.setAnsvideo(c.getString(c.getColumnIndex("ansvideo")));
				p.setPcId(c.getString(c.getColumnIndex("pc_id")));
				p.setDownload_req_code(c.getString(c.getColumnIndex("download_req_code")));
				_vlist.add(p);		
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		return _vlist;
	}


    /*
     * Every public method except quesResultExists calls open() before touching db and closes db
     * before returning, so db is not meant to stay open between calls.
     */

		/*
		 * Shared by all methods; quesResultExists reads it without opening it, so it must
		 * only be called while another method holds it open.
		 */

		public ArrayList<PractResult> getUnsyncedPractQuesAnswer(
				String examee_id, String download_req_code) {
			// Unsynced question-wise rows of an examinee under one code, each carrying its local
			// id for updatePratQuesUploadBulk.
			ArrayList<PractResult> arr = new ArrayList<PractResult>();
			arr.clear();
			open();
			String query = "servers_update=? AND examee_id=? AND download_req_code=?";
			String[] params = new String[] { "0", examee_id, download_req_code };

			Cursor cursor = db.query("pract_ques_wise_result", null, query,
					params, null, null, null, null);
			if (cursor.moveToNext()) {
				do {
					PractResult ans = new PractResult();
					ans.setId(cursor.getString(cursor.getColumnIndex("id")));
					ans.setExamee_id(cursor.getString(cursor
							.getColumnIndex("examee_id")));
					ans.setNos_id(cursor.getString(cursor
							.getColumnIndex("nos_id")));
					ans.setObs_obtain(cursor.getString(cursor
							.getColumnIndex("obs_marks_obtain")));
					ans.setObs_total(cursor.getString(cursor
							.getColumnIndex("observation_marks")));
					ans.setViva_obtain(cursor.getString(cursor
							.getColumnIndex("viva_marks_obtain")));
					ans.setViva_total(cursor.getString(cursor
							.getColumnIndex("viva_marks")));
					ans.setQes_id(cursor.getString(cursor
							.getColumnIndex("ques_id")));
					ans.setRemark(cursor.getString(cursor
							.getColumnIndex("remark")));
					ans.setAnsImage(cursor.getString(cursor
							.getColumnIndex("ansimage")));
					ans.setAnsvideo(cursor.getString(cursor
							.getColumnIndex("ansvideo")));
					ans.setPcId(cursor.getString(cursor.getColumnIndex("pc_id")));
					ans.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
					arr.add(ans);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return arr;
		}

	    public ArrayList<PractResult> get_Re_PractQuesAnswer(String exameeId,String downloadReqCode)
	    {
	        ArrayList<PractResult> arr = new ArrayList<>();
	        arr.clear();
	        open();
	        // Only rows never given a ServerId are returned, whatever their servers_update value.
	        String query = "examee_id=? AND download_req_code=? AND ServerId IS NULL";
	        String[] params = new String[]{exameeId, downloadReqCode};
	        Cursor cursor = db.query("pract_ques_wise_result", null, query, params, null, null, null, null);
	        if (cursor.moveToNext()) {
	            do {
	                PractResult ans = new PractResult();
	                ans.setId(cursor.getString(cursor.getColumnIndex("id")));
	                ans.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
	                ans.setNos_id(cursor.getString(cursor.getColumnIndex("nos_id")));
	                ans.setObs_obtain(cursor.getString(cursor.getColumnIndex("obs_marks_obtain")));
	                ans.setObs_total(cursor.getString(cursor.getColumnIndex("observation_marks")));
	                ans.setViva_obtain(cursor.getString(cursor.getColumnIndex("viva_marks_obtain")));
	                ans.setViva_total(cursor.getString(cursor.getColumnIndex("viva_marks")));
	                ans.setQes_id(cursor.getString(cursor.getColumnIndex("ques_id")));
	                ans.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
	                ans.setAnsImage(cursor.getString(cursor.getColumnIndex("ansimage")));
	                ans.setAnsvideo(cursor.getString(cursor.getColumnIndex("ansvideo")));
	                ans.setPcId(cursor.getString(cursor.getColumnIndex("pc_id")));
	               // Because the filter requires ServerId IS NULL, this fallback sets "0" on every
	               // returned result.
	               String ServId=cursor.getString(cursor.getColumnIndex("ServerId"));
	                if(ServId==null)
	                    ServId="0";
	                ans.setServerId(ServId);
	                arr.add(ans);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return arr;
	    }

	    /**
	     * Matches on examinee and question id without the download code, so the same question of
	     * that examinee under another code is marked too.
	     */
	    public int updatePratQuesUpload(String serverId, String examId, String queId) {
	        open();
	        ContentValues args = new ContentValues();
	        args.put("ServerId", serverId);
	        args.put("servers_update", "1");
	        String query = "examee_id=? AND ques_id=?";
	        String[] params = new String[]{examId, queId};
	        int i = db.update("pract_ques_wise_result", args, query, params);
	        db.close();
	        return i;
	    }

	    /**
	     * Marks one question-wise row uploaded by its local id, so only that row changes.
	     */
	    public int updatePratQuesUploadBulk(String serverId, String id) {
	        open();
	        ContentValues args = new ContentValues();
	        args.put("ServerId", serverId);
	        args.put("servers_update", "1");
	        String query = "id=? ";
	        String[] params = new String[]{id};
	        int i = db.update("pract_ques_wise_result", args, query, params);
	        db.close();
	        return i;
	    }

	    /**
	     * Stores one theory answer, upserting on question, examinee and request id. answer is "1"
	     * when the correct answer text equals the selected option exactly and "0" otherwise, so
	     * "B" against "b" gives "0". Returns the update count or the new row id, 0 if the write
	     * throws.
	     */
	    public long saveQuestionResultData(QuestionResult saveQues)
	    {
		    long result = 0;
		    open();
		    ContentValues contentValues=new ContentValues();
		    if(saveQues.getCorrectAnswer().equals(saveQues.getSelectedOption()))
		    {
			    contentValues.put("answer","1");
		    }
		    else
		    {
			    contentValues.put("answer","0");
		    }
		    contentValues.put("assesor_mobno",saveQues.getAssessor_MobNo());
		    contentValues.put("correct_answer",saveQues.getCorrectAnswer());
		    contentValues.put("endphoto",saveQues.getEndPhoto());
		    contentValues.put("exameeid",saveQues.getExameeId());
		    contentValues.put("imei",saveQues.getIMEI());
		    contentValues.put("quesid",saveQues.getQuesId());
		    contentValues.put("ques_time",saveQues.getQuestionTime());
		    contentValues.put("request_id",saveQues.getRequestId());
		    contentValues.put("selected_option",saveQues.getSelectedOption());
		    contentValues.put("sequence_id",saveQues.getSequenceId());
		    contentValues.put("test_id",saveQues.getTestId());
		    contentValues.put("test_time",saveQues.getTestTime());
		    contentValues.put("status",saveQues.getSTATUS());
		    contentValues.put("server_id",saveQues.getSERVERID());
		    contentValues.put("version_code",saveQues.getVersion_code());
		    contentValues.put("lattitude",saveQues.getLattitude());
		    contentValues.put("longitude",saveQues.getLongitude());
		    contentValues.put("display_seq_id",saveQues.getDisp_seq_id());
		    try
		    {
			    // quesResultExists must run here, after open() and before db.close(), because it
			    // uses db without opening it.
			    if (quesResultExists(saveQues.getQuesId(), saveQues.getExameeId(), saveQues.getRequestId()))
			    {
				    String whereCaluse = "quesid=? AND exameeid=? AND request_id=?";
				    String[] whereValues = new String[]{saveQues.getQuesId(),saveQues.getExameeId(),saveQues.getRequestId()};

				    result = db.update("question_wise_result_theory", contentValues, whereCaluse, whereValues);
			    }
			    else
			    {
				    result = db.insert("question_wise_result_theory", null, contentValues);
			    }
		    }
		    catch (Exception e)
		    {
			    e.printStackTrace();
			}
		    db.close();
		    return result;
	    }

	    /**
	     * Removes every saved answer of an examinee for a test id, across all request ids.
	     */
	    public void deleteResultData(String testid,String exameeId)
	    {
		    open();
		    db.delete("question_wise_result_theory","test_id=? AND exameeid=? ",new String[]{testid,exameeId});
		    db.close();
	    }

		/**
		 * Unsynced answers of one examinee within a request, narrowed to the assessor mobile that
		 * saved them.
		 */
		public ArrayList<QuestionResult> getUnsyncedQuestionData(String requestID,String exameeId,String mob)
		{
			ArrayList<QuestionResult> questionResultArrayList = new ArrayList<>();
			questionResultArrayList.clear();
			open();
			String query="status=? AND request_id=? AND exameeid=? AND assesor_mobno=?";
			String[] parameter= new String[]{"0",requestID,exameeId,mob};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null,null);
			if(cursor.moveToNext())
			{
				do
				{
					QuestionResult questionResult=new QuestionResult();
					questionResult.setID(cursor.getString(cursor.getColumnIndex("id")));
					questionResult.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					questionResult.setAssessor_MobNo(cursor.getString(cursor.getColumnIndex("assesor_mobno")));
					questionResult.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correct_answer")));
					questionResult.setEndPhoto(cursor.getString(cursor.getColumnIndex("endphoto")));
					questionResult.setExameeId(cursor.getString(cursor.getColumnIndex("exameeid")));
					questionResult.setIMEI(cursor.getString(cursor.getColumnIndex("imei")));
					questionResult.setQuesId(cursor.getString(cursor.getColumnIndex("quesid")));
					questionResult.setQuestionTime(cursor.getString(cursor.getColumnIndex("ques_time")));
					questionResult.setRequestId(cursor.getString(cursor.getColumnIndex("request_id")));
					questionResult.setSelectedOption(cursor.getString(cursor.getColumnIndex("selected_option")));
					questionResult.setSequenceId(cursor.getString(cursor.getColumnIndex("sequence_id")));
					questionResult.setTestId(cursor.getString(cursor.getColumnIndex("test_id")));
					questionResult.setTestTime(cursor.getString(cursor.getColumnIndex("test_time")));
					questionResult.setSTATUS(cursor.getString(cursor.getColumnIndex("status")));
					questionResult.setSERVERID(cursor.getString(cursor.getColumnIndex("server_id")));
					questionResult.setVersion_code(cursor.getString(cursor.getColumnIndex("version_code")));
					questionResult.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
					questionResult.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					questionResult.setDisp_seq_id(cursor.getString(cursor.getColumnIndex("display_seq_id")));
					questionResultArrayList.add(questionResult);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return questionResultArrayList;
		}

		public QuestionResult getUnsyncedTheoryTestDetailsWithExameeId(String requestID)
		{
			open();
			QuestionResult questionResult=null;
			// Without ORDER BY, which unsynced examinee and test pair of the request comes back is
			// up to SQLite. The method returns null when no row of the request has status '0'.
			String unSyncedTheoryTestDetails = "select distinct exameeid, test_id from question_wise_result_theory where status = '0' and request_id = ? limit 1";
			Cursor unSyncedTheoryTestDetailsCursor = db.rawQuery(unSyncedTheoryTestDetails,new String[]{requestID});
			if(unSyncedTheoryTestDetailsCursor.moveToFirst())
			{
				String exameeID = unSyncedTheoryTestDetailsCursor.getString(unSyncedTheoryTestDetailsCursor.getColumnIndex("exameeid"));
				String testID = unSyncedTheoryTestDetailsCursor.getString(unSyncedTheoryTestDetailsCursor.getColumnIndex("test_id"));
				questionResult = new QuestionResult();
				questionResult.setExameeId(exameeID);
				questionResult.setTestId(testID);
			}
			unSyncedTheoryTestDetailsCursor.close();
			db.close();
			return questionResult;
		}
		/**
		 * Unsynced answers for the exact request, assessor, examinee and test combination, such as
		 * the pair getUnsyncedTheoryTestDetailsWithExameeId returns.
		 */
		public ArrayList<QuestionResult> getUnsyncedTheoryResultData(String requestID,String assessor_MobNo,String exameeID,String testID)
		{
			ArrayList<QuestionResult> questionResultArrayList = new ArrayList<>();
			questionResultArrayList.clear();
			open();
			String query="status=? AND request_id=? AND assesor_mobno=? AND exameeid=? AND test_id=?";
			String[] parameter= new String[]{"0",requestID,assessor_MobNo,exameeID,testID};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null,null);
			if(cursor.moveToNext())
			{
				do
				{
					QuestionResult questionResult=new QuestionResult();
					questionResult.setID(cursor.getString(cursor.getColumnIndex("id")));
					questionResult.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					questionResult.setAssessor_MobNo(cursor.getString(cursor.getColumnIndex("assesor_mobno")));
					questionResult.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correct_answer")));
					questionResult.setEndPhoto(cursor.getString(cursor.getColumnIndex("endphoto")));
					questionResult.setExameeId(cursor.getString(cursor.getColumnIndex("exameeid")));
					questionResult.setIMEI(cursor.getString(cursor.getColumnIndex("imei")));
					questionResult.setQuesId(cursor.getString(cursor.getColumnIndex("quesid")));
					questionResult.setQuestionTime(cursor.getString(cursor.getColumnIndex("ques_time")));
					questionResult.setRequestId(cursor.getString(cursor.getColumnIndex("request_id")));
					questionResult.setSelectedOption(cursor.getString(cursor.getColumnIndex("selected_option")));
					questionResult.setSequenceId(cursor.getString(cursor.getColumnIndex("sequence_id")));
					questionResult.setTestId(cursor.getString(cursor.getColumnIndex("test_id")));
					questionResult.setTestTime(cursor.getString(cursor.getColumnIndex("test_time")));
					questionResult.setSTATUS(cursor.getString(cursor.getColumnIndex("status")));
					questionResult.setSERVERID(cursor.getString(cursor.getColumnIndex("server_id")));
					questionResult.setVersion_code(cursor.getString(cursor.getColumnIndex("version_code")));
					questionResult.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
					questionResult.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					questionResult.setDisp_seq_id(cursor.getString(cursor.getColumnIndex("display_seq_id")));
					questionResultArrayList.add(questionResult);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return questionResultArrayList;
		}
		/**
		 * Distinct request ids that still have unsynced theory answers.
		 */
		public ArrayList<String> getUnsyncedQuesResultReqCodesTheory()
		{
			ArrayList<String> reqCodelist = new ArrayList<>();
			reqCodelist.clear();
			open();
			String query="status=?";
			String[] parameter= new String[]{"0"};
			Cursor cursor=db.query(true,"question_wise_result_theory", new String[]{"request_id"},query,parameter,null,null,null,null);
			if(cursor.moveToFirst())
			{
				do
				{
					String reqId = cursor.getString(cursor.getColumnIndex("request_id"));
					reqCodelist.add(reqId);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return reqCodelist;
		}

		/**
		 * Count of unsynced answers of a request for one assessor mobile, 0 when none.
		 */
		public int getUnsyncedResultCountForTheoryQues(String requestId,String mob)
		{
			open();
			int count=0;
			String query="status=? AND request_id=? AND assesor_mobno=?";
			String[] parameter= new String[]{"0",requestId,mob};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null);
			if(cursor.moveToFirst())
			{
				count = cursor.getCount();
			}
			cursor.close();
			db.close();
			return count;
		}
		/**
		 * Count of unsynced theory answers over all requests and assessors.
		 */
		public int getUnsyncedResultCountForTheoryQues()
		{
			open();
			int count=0;
			String query="status=?";
			String[] parameter= new String[]{"0"};

			Cursor cursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null);
			if(cursor.moveToFirst())
			{
				count = cursor.getCount();
			}
			cursor.close();
			db.close();
			return count;
		}

	    /**
	     * Count of annexure results with servers_update "0" over all requests.
	     */
	    public int getUnsyncedResultAnnaxture()
	    {
		    open();
		    int count=0;
		    String query="servers_update=?";
		    String[] parameter= new String[]{"0"};

		    Cursor cursor=db.query("annexure_result",null,query,parameter,null,null,null);
		    if(cursor.moveToFirst())
		    {
			    count = cursor.getCount();
		    }
		    cursor.close();
		    db.close();
		    return count;
	    }

	    /**
	     * Same count as getUnsyncedResultCountForBatchphotoAll.
	     */
	    public int getUnsyncedResultBatchPhoto()
	    {
		    open();
		    int count=0;
		    String query="status=?";
		    String[] parameter= new String[]{"0"};

		    Cursor cursor=db.query("batch_images",null,query,parameter,null,null,null);
		    if(cursor.moveToFirst())
		    {
			    count = cursor.getCount();
		    }
		    cursor.close();
		    db.close();
		    return count;
	    }
		/**
		 * Marks one answer row uploaded by local id, taking it out of every status "0" query
		 * above.
		 */
		public int updateQuesResultServerId(String id, String server_id){
			// updating row
			open();
			ContentValues args = new ContentValues();
			args.put("server_id", server_id);
			args.put("status", "1");

			String query="id=?";
			String[] parameter= new String[]{id};
			int i = db.update("question_wise_result_theory", args, query, parameter);
			db.close();
			return i;
		}

	    /**
	     * Marks one req_generation row sent; getUnSynckedReq_generationArrayList then leaves it
	     * out.
	     */
	    public int updateReqGenerationServerId(String id, String server_id){
		    // updating row
		    open();
		    ContentValues args = new ContentValues();
		    args.put("server_id", server_id);
		    args.put("status", "1");

		    String query="id=?";
		    String[] parameter= new String[]{id};
		    int i = db.update("req_generation", args, query, parameter);
		    db.close();
		    return i;
	    }

		// Uses the already opened database; tells whether a result row for this question exists
		public boolean quesResultExists(String queid,String exameeId,String reqid){
			// exists starts true but both branches reassign it, so the result is just whether the
			// limited query found a row.
			boolean exists=true;
			String query="quesid=?  AND exameeid=?  AND request_id=?";
			String[] parameter= new String[]{queid,exameeId,reqid};
			String limit="1";
			Cursor mCursor=db.query("question_wise_result_theory",null,query,parameter,null,null,null,limit);
			if(mCursor.getCount()>0)
			{
				exists=true;
			}
			else
			{
				exists=false;
			}
			mCursor.close();
			return exists;
		}

	    /**
	     * start_photo of the first practical_results row for the examinee, "" when there is none;
	     * not narrowed by download code.
	     */
	    public String getStartImageOfUserForPractical(String exameeId)
		{

			String query= "Select start_photo from practical_results where examee_id = ?";

			open();
	        String startImage = "";

	        Cursor cursor = db.rawQuery(query,new String[]{exameeId});
	        if(cursor.getCount() > 0)
	        {
	            if(cursor.moveToFirst())
	            {
	                startImage = cursor.getString(cursor.getColumnIndex("start_photo"));
	            }
	        }
	        cursor.close();
	        db.close();

	        return startImage;
	    }

	    /**
	     * i_card_photo of the first practical_results row for the examinee, "" when there is none;
	     * not narrowed by download code.
	     */
	    public String getIDImageOfUserForPractical(String exameeId)
	    {
		    String query= "Select i_card_photo from practical_results where examee_id = ?";

		    open();
		    String idImage = "";

		    Cursor cursor = db.rawQuery(query,new String[]{exameeId});
		    if(cursor.getCount() > 0)
		    {
			    if(cursor.moveToFirst())
			    {
				    idImage = cursor.getString(cursor.getColumnIndex("i_card_photo"));
			    }
		    }
		    cursor.close();
		    db.close();

		    return idImage;
	    }

	    /**
	     * Unsynced practical_results rows of one student in one download request.
	     * createOrUpdateResultDetails keeps one row per examinee, aadhar number and code, so
	     * several rows here differ in aadhar_no.
	     */
	    public ArrayList<PractResult> getPractResultDetails(StudentDtls studentDtls) {
	        ArrayList<PractResult> rslist = new ArrayList<>();
	        rslist.clear();
	        open();
		    Cursor cursor = db.query("practical_results", null,
				    "examee_id=? AND servers_update=? AND download_req_code=? ",
				    new String[]{studentDtls.getServerId(), "0", studentDtls.getDownload_req_id()}, null, null, null);
	        if (cursor.moveToFirst()) {
	            do {
				    PractResult rs= new PractResult();
				    rs.setId(cursor.getString(cursor.getColumnIndex("id")));
				    rs.setQpCode(cursor.getString(cursor.getColumnIndex("qpCode")));
				    rs.setCenterCode(cursor.getString(cursor.getColumnIndex("centerCode")));
				    rs.setBatchCode(cursor.getString(cursor.getColumnIndex("batchCode")));
				    rs.setExamee_id(cursor.getString(cursor.getColumnIndex("examee_id")));
				    rs.setAadhar_no(cursor.getString(cursor.getColumnIndex("aadhar_no")));
				    rs.setStart_photo(cursor.getString(cursor.getColumnIndex("start_photo")));
				    rs.setEnd_photo(cursor.getString(cursor.getColumnIndex("end_photo")));
				    rs.setI_card_photo(cursor.getString(cursor.getColumnIndex("i_card_photo")));
				    rs.setImei_no(cursor.getString(cursor.getColumnIndex("imei_no")));
				    rs.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
				    rs.setDownload_req_code(cursor.getString(cursor.getColumnIndex("download_req_code")));
				    rs.setCreated_by(cursor.getString(cursor.getColumnIndex("created_by")));
				    rs.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
				    rs.setAssessor_no(cursor.getString(cursor.getColumnIndex("assessor_no")));
				    rs.setLat(cursor.getString(cursor.getColumnIndex("lat")));
				    rs.setLong(cursor.getString(cursor.getColumnIndex("long")));
	                rslist.add(rs);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return rslist;
	    }

	    /**
	     * Matches on examinee only, so every practical_results row of that examinee, whatever its
	     * download code, gets the server id and servers_update "1".
	     */
	    public void updatePratResultDetailsUpload(String SERVER_ID,String examee_id){
	        open();
	        ContentValues args = new ContentValues();
	        args.put("ServerId", SERVER_ID);
	        args.put("servers_update", "1");
	        String query = "examee_id=?";
	        String[] params = new String[]{examee_id};
	        db.update("practical_results", args, query, params);
	        db.close();
	    }

	    /**
	     * Inserts a row per call, reading Lat, ReqId and CreatedBy straight from public fields and
	     * the rest through getters; assessor_no, test_id and server_id are left NULL. Returns the
	     * row id, 0 if insert throws.
	     */
	    public long saveAssessorData(Assessor_Data_Bean assessor_data_bean)
		{
	        long result = 0;
	        open();

	        ContentValues contentValues = new ContentValues();
	        contentValues.put("image", assessor_data_bean.getImage());
	        contentValues.put("lat", assessor_data_bean.Lat);
	        contentValues.put("long", assessor_data_bean.getLong());
	        contentValues.put("req_id", assessor_data_bean.ReqId);
	        contentValues.put("created_by", assessor_data_bean.CreatedBy);
	        contentValues.put("created_date_time", assessor_data_bean.getCreatedDateTime());
		    contentValues.put("qp_code", assessor_data_bean.getQpCode());
	        contentValues.put("server_update", assessor_data_bean.getServerUpdate());

	        try {
	                result = db.insert("assessor_data", null, contentValues);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        db.close();
	        return result;
	    }

	    /**
	     * The loop replaces the bean for every row, so the last row of the request wins. With no
	     * row, the empty bean created first is returned, never null.
	     */
	    public Assessor_Data_Bean getAssessorData(String reqId) {
	        Assessor_Data_Bean assessor_data_bean = new Assessor_Data_Bean();
	        open();
	        String query = "req_id=?";
	        String[] params = new String[]{reqId};
	        Cursor cursor = db.query("assessor_data", null, query, params, null, null, null);
	        if (cursor.moveToFirst()) {
	            do {
	                assessor_data_bean = new Assessor_Data_Bean();
	                assessor_data_bean.setImage(cursor.getString(cursor
	                        .getColumnIndex("image")));
	                assessor_data_bean.setLat(cursor.getString(cursor
	                        .getColumnIndex("lat")));
	                assessor_data_bean.setLong(cursor.getString(cursor
	                        .getColumnIndex("long")));
	                assessor_data_bean.setReqId(cursor.getString(cursor
	                        .getColumnIndex("req_id")));
	                assessor_data_bean.setCreatedBy(cursor.getString(cursor
	                        .getColumnIndex("created_by")));
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return assessor_data_bean;
	    }

	    /**
	     * All assessor rows with server_update "0", each copied with image, location, request and
	     * creator.
	     */
	    public ArrayList<Assessor_Data_Bean> getAllUnsyncedAssessorData() {
	        ArrayList<Assessor_Data_Bean> arr = new ArrayList<>();
	        open();
	        String query = "server_update=?";
	        String[] params = new String[]{"0"};
	        Cursor cursor = db.query("assessor_data", null, query, params, null, null, null);
	        if (cursor.moveToFirst()) {
	            do {
	                Assessor_Data_Bean assessor_data_bean = new Assessor_Data_Bean();
	                assessor_data_bean.setImage(cursor.getString(cursor
	                        .getColumnIndex("image")));
	                assessor_data_bean.setLat(cursor.getString(cursor
	                        .getColumnIndex("lat")));
	                assessor_data_bean.setLong(cursor.getString(cursor
	                        .getColumnIndex("long")));
	                assessor_data_bean.setReqId(cursor.getString(cursor
	                        .getColumnIndex("req_id")));
	                assessor_data_bean.setCreatedBy(cursor.getString(cursor
	                        .getColumnIndex("created_by")));
	                arr.add(assessor_data_bean);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	        return arr;
	    }

	    /**
	     * Deletes all annexure questions downloaded for one request code.
	     */
	    public void deleteAnnexQuesBy(String Downreqcode) {
	        open();
	        String query = "downloaded_req_code=?";
	        String[] params = new String[]{Downreqcode};
	        db.delete("annexure_questions", query, params);
	        db.close();
	    }

	    /**
	     * Inserts each annexure question and returns the last row id; a throwing insert is logged
	     * and skipped.
	     */
	    public long saveAnnexQuestions(ArrayList<AnnexQue> annexQues) {
	        long result = 0;
	        open();
	        for (int i = 0; i < annexQues.size(); i++) {
	            ContentValues contentValues = new ContentValues();
	            contentValues.put("Ques_Id", annexQues.get(i).getQues_Id());
	            contentValues.put("QPid", annexQues.get(i).getQPid());
	            contentValues.put("Question", annexQues.get(i).getQuestion());
	            contentValues.put("FlagForAttachment", annexQues.get(i).getFlagForAttachment());
	            contentValues.put("FlagForRemark", annexQues.get(i).getFlagForRemark());
	            contentValues.put("Type", annexQues.get(i).getType());
	            contentValues.put("downloaded_req_code", annexQues.get(i).getDownloaded_req_code());

	            try {
	                    result = db.insert("annexure_questions", null, contentValues);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        db.close();
	        return result;
	    }



	/**
	 * Annexure questions of one request code, each with its local id set.
	 */
	public ArrayList<AnnexQue> getAnnexQueFor(String downloaded_req_code) {
		ArrayList<AnnexQue> listAnnexQue = new ArrayList<AnnexQue>();
		listAnnexQue.clear();

		String selection ="downloaded_req_code=?";
		String[] selectionArgs={downloaded_req_code};
		this.open();
		Cursor cursor = db.query("annexure_questions",
				null, selection, selectionArgs, null, null, null);

		AnnexQue annexQue = null;
		if(cursor.moveToFirst()){
			do{
				String id=cursor.getString(cursor.getColumnIndex("id"));
				String Ques_Id =cursor.getString(cursor.getColumnIndex("Ques_Id"));
				String QPid	 =cursor.getString(cursor.getColumnIndex("QPid"));
				String Question =cursor.getString(cursor.getColumnIndex("Question"));
				String FlagForAttachment	 =cursor.getString(cursor.getColumnIndex("FlagForAttachment"));
				String FlagForRemark =cursor.getString(cursor.getColumnIndex("FlagForRemark"));
				String Type	 =cursor.getString(cursor.getColumnIndex("Type"));
				String row_req_code=cursor.getString(cursor.getColumnIndex("downloaded_req_code"));
				annexQue = new AnnexQue(Ques_Id, QPid, Question, FlagForAttachment, FlagForRemark, Type,row_req_code);
				annexQue.setId(id);
				listAnnexQue.add(annexQue);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return listAnnexQue;
	}
	/**
	 * Deletes all annexure results of the request, synced or not.
	 */
	public void deletePreviousAnnexureResultFor(String request_id) {
		this.open();
		String whereClause = "request_id=?";
		String[] whereArgs ={request_id};
		db.delete("annexure_result", whereClause, whereArgs);
		db.close();
	}
	/**
	 * Inserts each result with the servers_update value the bean carries and returns the last row
	 * id; unlike the other save loops it has no try around insert.
	 */
	public long addAnnexureResultToLocalDB(ArrayList<AnnexResult> listResults) {
		this.open();
		long rowind=0;
		for(int i=0; i<listResults.size(); i++)
		{
		ContentValues values = new ContentValues();
		values.put("Annexture_Id", listResults.get(i).getAnnexture_Id());
		values.put("answer_details", listResults.get(i).getAnswer_details());
		values.put("attachment", listResults.get(i).getAttachment());
		values.put("ques_id", listResults.get(i).getQues_id());
		values.put("remark", listResults.get(i).getRemark());
		values.put("assesor_no", listResults.get(i).getAssesor_no());
		values.put("servers_update", listResults.get(i).getServers_update());
		values.put("request_id", listResults.get(i).getDownload_req_id());

	   rowind= db.insert("annexure_result", null, values);
		}
	   db.close();
		return rowind;
	}

	/**
	 * Unsynced annexure results of one request. Annexture_Id is not read back: each result is
	 * built with "" as its first constructor argument, and its request id is set from the row.
	 */
	public ArrayList<AnnexResult> getAnnexResultFor(String request_id) {
		this.open();
		ArrayList<AnnexResult> listAnnResult = new ArrayList<AnnexResult>();
		listAnnResult.clear();

		String selection ="request_id=? AND servers_update=?";
		String[] selectionArgs={request_id,"0"};
		Cursor cursor = db.query("annexure_result",
				null, selection, selectionArgs, null, null, null);
		AnnexResult annexResult = null;
		if(cursor.moveToFirst()){
			do{
				String id=cursor.getString(cursor.getColumnIndex("id"));
				String answer_details =cursor.getString(cursor.getColumnIndex("answer_details"));
				String attachment =cursor.getString(cursor.getColumnIndex("attachment"));
				String ques_id =cursor.getString(cursor.getColumnIndex("ques_id"));
				String remark	 =cursor.getString(cursor.getColumnIndex("remark"));
				String assesor_no    =cursor.getString(cursor.getColumnIndex("assesor_no"));
				String request_id_res    =cursor.getString(cursor.getColumnIndex("request_id"));
				annexResult = new AnnexResult("", answer_details, attachment, ques_id,remark, assesor_no);
				annexResult.setId(id);
				annexResult.setDownload_req_id(request_id_res);
				listAnnResult.add(annexResult);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return listAnnResult;
	}

	/**
	 * Same mapping over unsynced annexure results of every request.
	 */
	public ArrayList<AnnexResult> getAnnexResultForBulk() {
		this.open();
		ArrayList<AnnexResult> listAnnResult = new ArrayList<AnnexResult>();
		listAnnResult.clear();

		String selection ="servers_update=?";
		String[] selectionArgs={"0"};
		Cursor cursor = db.query("annexure_result",
				null, selection, selectionArgs, null, null, null);
		AnnexResult annexResult = null;
		if(cursor.moveToFirst()){
			do{
				String id=cursor.getString(cursor.getColumnIndex("id"));
				String answer_details =cursor.getString(cursor.getColumnIndex("answer_details"));
				String attachment =cursor.getString(cursor.getColumnIndex("attachment"));
				String ques_id =cursor.getString(cursor.getColumnIndex("ques_id"));
				String remark	 =cursor.getString(cursor.getColumnIndex("remark"));
				String assesor_no    =cursor.getString(cursor.getColumnIndex("assesor_no"));
				String request_id_res    =cursor.getString(cursor.getColumnIndex("request_id"));
				annexResult = new AnnexResult("", answer_details, attachment, ques_id,remark, assesor_no);
				annexResult.setId(id);
				annexResult.setDownload_req_id(request_id_res);
				listAnnResult.add(annexResult);
			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return listAnnResult;
	}

	/**
	 * Marks one annexure result uploaded by local id: server_id set, servers_update "1".
	 */
	public int updateAnnexureServerId(String pid, String server_id) {
		open();
		int update;
		ContentValues cv = new ContentValues();
		cv.put("server_id", server_id);
		cv.put("servers_update", "1");
		update = db.update("annexure_result", cv, "id=?",
				new String[] { pid });
		db.close();
		return update;
	}

	/**
	 * Matches on serverid rather than the local id, so it reaches only invoices that already carry
	 * a server id, and every such row.
	 */
	public int updateExpences(String serverid,String aprroved) {
		open();
		int update;
		ContentValues cv = new ContentValues();
		cv.put("approved", aprroved);

		update = db.update("invoice", cv, "serverid=?",
				new String[] { serverid });
		db.close();
		return update;
	}


	/**
	 * Inserts every item with no duplicate check and returns the last row id; an empty list
	 * returns 0.
	 */
	public long saveVideoDetailsToLocalDB(ArrayList<VideoDetails> list_video_details) {
		open();
		long rowIndex_ans=0;
		for(int i=0; i< list_video_details.size();i++) {
			ContentValues cValues = new ContentValues();
			cValues.put("examee_id", list_video_details.get(i).getExamee_id());
			cValues.put("exam_id", list_video_details.get(i).getExam_id());
			cValues.put("request_code", list_video_details.get(i).getRequest_code());
			cValues.put("assesor_mob", list_video_details.get(i).getAssesor_mob());
			cValues.put("imei", list_video_details.get(i).getImei());
			cValues.put("latlong", list_video_details.get(i).getLatlong());
			cValues.put("local_path", list_video_details.get(i).getLocal_path());
			cValues.put("is_server_updated", list_video_details.get(i).getIs_server_updated());
			cValues.put("server_id", list_video_details.get(i).getServer_id());
			rowIndex_ans = db.insert("video_details", null, cValues);
		}
		db.close();
		return rowIndex_ans;
	}

	/**
	 * Upserts on req_id through studentListPdfExists, which reads the db opened above. The exam
	 * date goes into the exam_id column, and getAllStudentListPdfDetails reads exam_id back into
	 * setExam_date, so the pair stays consistent. Returns the update count or the new row id.
	 */
	public long saveStudentListPdfDetailsToLocalDB(StudentListPdfDetails student_list_pdf_details) {
		open();
		long rowIndex =0;
		ContentValues cValues = new ContentValues();
		cValues.put("Assessor_Mobile", student_list_pdf_details.getAssessor_Mobile());
		cValues.put("Batch_Id", student_list_pdf_details.getBatch_Id());
		cValues.put("CreatedBy", student_list_pdf_details.getCreatedBy());
		cValues.put("CreatedDate", student_list_pdf_details.getCreatedDate());

		cValues.put("JobRole_Id", student_list_pdf_details.getJobRole_Id());
		cValues.put("JobRole_Name", student_list_pdf_details.getJobRole_Name());
		cValues.put("qp_id", student_list_pdf_details.getQp_id());
		cValues.put("qp_name", student_list_pdf_details.getQp_name());
		cValues.put("SCC_Id", student_list_pdf_details.getSCC_Id());
		cValues.put("SCC", student_list_pdf_details.getSCC());
		cValues.put("server_id", student_list_pdf_details.getServer_id());
		cValues.put("storage_path", student_list_pdf_details.getStorage_path());
		cValues.put("ganerated", student_list_pdf_details.getGanerated());
		cValues.put("exam_id", student_list_pdf_details.getExam_date());
		cValues.put("req_id", student_list_pdf_details.getReq_id());
		cValues.put("center_address", student_list_pdf_details.getCenter_address());

		boolean req_code_exist= studentListPdfExists(student_list_pdf_details.getReq_id());
		if (req_code_exist)
			rowIndex = db.update("student_list_pdf", cValues, "req_id = ?", new String[]{student_list_pdf_details.getReq_id()});
		else
		rowIndex = db.insert("student_list_pdf", null, cValues);
		db.close();
		return rowIndex;
	}

	/**
	 * Needs db open, as saveStudentListPdfDetailsToLocalDB has it; the limit of "1" keeps the
	 * count at 0 or 1.
	 */
	public boolean studentListPdfExists(String req_code) {
		boolean recordExists = false;

		// checks whether a record with this request code already exists
		Cursor cursor = db.query("student_list_pdf",null,"req_id=?   ", new String[] {req_code}, null, null, null,"1");
		recordExists=cursor.getCount()>0;
		cursor.close();
		return recordExists;

	}

	/**
	 * Uses db without opening or closing it, so the caller must hold it open. With the limit of
	 * "1" the count is 0 or 1.
	 */
	public boolean reqGenExists(String server_id) {
		boolean recordExists = false;

		// checks whether a record with this server id already exists
		Cursor cursor = db.query("req_generation",null,"server_id=?   ", new String[] {server_id}, null, null, null,"1");
		recordExists=cursor.getCount()>0;
		cursor.close();
		return recordExists;

	}

	/**
	 * Records the generated PDF: ganerated becomes 1 and storage_path is stored for every row of
	 * req_id. Returns the number of rows changed.
	 */
	public long updateStudentListPdfDetailsToLocalDB(String req_id, String storage_path) {
		open();
		ContentValues cValues = new ContentValues();
		cValues.put("ganerated", 1);
		cValues.put("storage_path", storage_path);
		long val= db.update("student_list_pdf", cValues,"req_id = ?", new String[]{req_id});
		db.close();
		return val;
	}

	/**
	 * Uses db as it stands, without open() or close(), so db must be open when this runs. Returns
	 * the number of rows deleted.
	 */
	public long deleteStudentListPdfDetailsToLocalDB(String req_id) {
		return db.delete("student_list_pdf", "req_id = ?", new String[]{req_id});
	}

	/**
	 * All saved PDF rows, generated or not; ganerated is read as an int and exam_id supplies the
	 * exam date.
	 */
	public ArrayList<StudentListPdfDetails> getAllStudentListPdfDetails() {
		open();
		ArrayList<StudentListPdfDetails> list_student_list_pdf = new ArrayList<StudentListPdfDetails>();
		String SELECT_QUERY = "SELECT * from student_list_pdf";
		Cursor cursor = db.rawQuery(SELECT_QUERY, null, null);

		while (cursor.moveToNext()){
			StudentListPdfDetails studentListPdfDetails= new StudentListPdfDetails();
			studentListPdfDetails.setId(cursor.getString(cursor.getColumnIndex("id")));
			studentListPdfDetails.setAssessor_Mobile(cursor.getString(cursor.getColumnIndex("Assessor_Mobile")));
			studentListPdfDetails.setBatch_Id(cursor.getString(cursor.getColumnIndex("Batch_Id")));
			studentListPdfDetails.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			studentListPdfDetails.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
			studentListPdfDetails.setJobRole_Id(cursor.getString(cursor.getColumnIndex("JobRole_Id")));
			studentListPdfDetails.setJobRole_Name(cursor.getString(cursor.getColumnIndex("JobRole_Name")));
			studentListPdfDetails.setQp_id(cursor.getString(cursor.getColumnIndex("qp_id")));
			studentListPdfDetails.setQp_name(cursor.getString(cursor.getColumnIndex("qp_name")));
			studentListPdfDetails.setSCC_Id(cursor.getString(cursor.getColumnIndex("SCC_Id")));
			studentListPdfDetails.setSCC(cursor.getString(cursor.getColumnIndex("SCC")));
			studentListPdfDetails.setServer_id(cursor.getString(cursor.getColumnIndex("server_id")));
			studentListPdfDetails.setStorage_path(cursor.getString(cursor.getColumnIndex("storage_path")));
			studentListPdfDetails.setGanerated(cursor.getInt(cursor.getColumnIndex("ganerated")));
			studentListPdfDetails.setReq_id(cursor.getString(cursor.getColumnIndex("req_id")));
			studentListPdfDetails.setExam_date(cursor.getString(cursor.getColumnIndex("exam_id")));
			studentListPdfDetails.setCenter_address(cursor.getString(cursor.getColumnIndex("center_address")));
			list_student_list_pdf.add(studentListPdfDetails);

		}

		cursor.close();
		db.close();
		return list_student_list_pdf;
	}

	/**
	 * Maps request_code_details into the PDF bean: assesor_mobile, ssc_id, ssc_name and
	 * request_code fill Assessor_Mobile, SCC_Id, SCC and req_id. server_id, storage_path,
	 * ganerated and center_address are not set.
	 */
	public ArrayList<StudentListPdfDetails> getAllReq_codeDetailsDetails() {
		open();
		ArrayList<StudentListPdfDetails> list_student_list_pdf = new ArrayList<StudentListPdfDetails>();
		String SELECT_QUERY = "SELECT * from request_code_details";
		Cursor cursor = db.rawQuery(SELECT_QUERY, null, null);

		while (cursor.moveToNext()){
			StudentListPdfDetails studentListPdfDetails= new StudentListPdfDetails();
			studentListPdfDetails.setId(cursor.getString(cursor.getColumnIndex("id")));
			studentListPdfDetails.setAssessor_Mobile(cursor.getString(cursor.getColumnIndex("assesor_mobile")));
			studentListPdfDetails.setBatch_Id(cursor.getString(cursor.getColumnIndex("batch_id")));
			studentListPdfDetails.setCreatedBy(cursor.getString(cursor.getColumnIndex("created_by")));
			studentListPdfDetails.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
			studentListPdfDetails.setJobRole_Id(cursor.getString(cursor.getColumnIndex("job_role")));
			studentListPdfDetails.setJobRole_Name(cursor.getString(cursor.getColumnIndex("job_role_name")));
			studentListPdfDetails.setQp_id(cursor.getString(cursor.getColumnIndex("qp_id")));
			studentListPdfDetails.setQp_name(cursor.getString(cursor.getColumnIndex("qp_name")));
			studentListPdfDetails.setSCC_Id(cursor.getString(cursor.getColumnIndex("ssc_id")));
			studentListPdfDetails.setSCC(cursor.getString(cursor.getColumnIndex("ssc_name")));
			studentListPdfDetails.setReq_id(cursor.getString(cursor.getColumnIndex("request_code")));
			studentListPdfDetails.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
			list_student_list_pdf.add(studentListPdfDetails);

		}

		cursor.close();
		db.close();
		return list_student_list_pdf;
	}

	/**
	 * Every video with is_server_updated "0", in cursor order, each with its local id for
	 * updateServerStatusVideoDetails.
	 */
	public ArrayList<VideoDetails> getAllPendingVideos(){
		open();
		ArrayList<VideoDetails> pendingVida_details= new ArrayList<VideoDetails>();
		Cursor cursor = db.query("video_details",
				null, "is_server_updated=?",
				new String[] {"0"}, null, null, null,null);

		while (cursor.moveToNext()){
			String id =cursor.getString(cursor.getColumnIndex("id"));
			String examee_id =cursor.getString(cursor.getColumnIndex("examee_id"));
			String exam_id =cursor.getString(cursor.getColumnIndex("exam_id"));
			String request_code =cursor.getString(cursor.getColumnIndex("request_code"));
			String assesor_mob =cursor.getString(cursor.getColumnIndex("assesor_mob"));
			String imei =cursor.getString(cursor.getColumnIndex("imei"));
			String latlong =cursor.getString(cursor.getColumnIndex("latlong"));
			String local_path =cursor.getString(cursor.getColumnIndex("local_path"));
			String is_server_updated =cursor.getString(cursor.getColumnIndex("is_server_updated"));
			String server_id =cursor.getString(cursor.getColumnIndex("server_id"));

			VideoDetails video_details = new VideoDetails(examee_id, exam_id, request_code, assesor_mob,imei, latlong, local_path);
			video_details.setIs_server_updated(is_server_updated);
			video_details.setServer_id(server_id);
			video_details.setId(id);
			pendingVida_details.add(video_details);
		}
		cursor.close();
		db.close();
		return pendingVida_details;
	}

	/**
	 * First video row for the three keys, or null when none matches.
	 */
	public VideoDetails getVideoDetailsFor(String requst_code, String exameeId, String assessorMobile){
		VideoDetails video_details = null;
		open();

        // Arguments bind by position to the columns in this clause: the first to request_code, the
        // second to examee_id, the third to assesor_mob.
        String selection ="request_code=? AND examee_id=? AND assesor_mob=?";
        String[] selectionArgs={requst_code, exameeId, assessorMobile};

		Cursor cursor = db.query("video_details",
				null, selection,
				selectionArgs, null, null, null,null);

		if(cursor.moveToFirst()){
			String id =cursor.getString(cursor.getColumnIndex("id"));
			String examee_id =cursor.getString(cursor.getColumnIndex("examee_id"));
			String exam_id =cursor.getString(cursor.getColumnIndex("exam_id"));
			String request_code =cursor.getString(cursor.getColumnIndex("request_code"));
			String assesor_mob =cursor.getString(cursor.getColumnIndex("assesor_mob"));
			String imei =cursor.getString(cursor.getColumnIndex("imei"));
			String latlong =cursor.getString(cursor.getColumnIndex("latlong"));
			String local_path =cursor.getString(cursor.getColumnIndex("local_path"));
			String is_server_updated =cursor.getString(cursor.getColumnIndex("is_server_updated"));
			String server_id =cursor.getString(cursor.getColumnIndex("server_id"));

			video_details = new VideoDetails(examee_id, exam_id, request_code, assesor_mob,imei, latlong, local_path);
			video_details.setIs_server_updated(is_server_updated);
			video_details.setServer_id(server_id);
			video_details.setId(id);

		}

		cursor.close();
		db.close();
		return video_details;
	}

	/**
	 * Deletes every video row for the request, examinee and assessor; only the table rows are
	 * removed.
	 */
	public void deleteVideoFor(String requst_code, String exameeId, String assessorMobile){
		open();

		String whereClause = "request_code=? AND examee_id=? AND assesor_mob=?";
		String[] whereArgs ={ requst_code, exameeId, assessorMobile};
		db.delete("video_details", whereClause, whereArgs);
		db.close();
	}

	/**
	 * Always inserts, with no check for an existing row. reqGenExists is the existence
	 * check on server_id.
	 */
	public long saveReqGenerationDetailsToLocalDB(Req_Generation req_generation_details) {
		// Returns the new row id, or -1 when insert fails.
		open();
		ContentValues cValues = new ContentValues();
		cValues.put("Assessor_Mobile", req_generation_details.getAssessor_Mobile());
		cValues.put("Batch_Id", req_generation_details.getBatch_Id());
		cValues.put("CreatedBy", req_generation_details.getCreatedBy());
		cValues.put("CreatedDate", req_generation_details.getCreatedDate());

		cValues.put("JobRole_Id", req_generation_details.getJobRole_Id());
		cValues.put("JobRole_Name", req_generation_details.getJobRole_Name());
		cValues.put("qp_id", req_generation_details.getQp_id());
		cValues.put("qp_name", req_generation_details.getQp_name());
		cValues.put("SCC_Id", req_generation_details.getSCC_Id());
		cValues.put("SCC", req_generation_details.getSCC());
		cValues.put("server_id", req_generation_details.getServer_id());
		cValues.put("expiry_date", req_generation_details.getExpiry_date());
		cValues.put("test_id", req_generation_details.getTest_id());
		cValues.put("state_id", req_generation_details.getState_id());
		cValues.put("req_id", req_generation_details.getReq_id());
		cValues.put("tel_id", req_generation_details.getTel_id());
		cValues.put("distr_id", req_generation_details.getDistr_id());
		cValues.put("exam_date", req_generation_details.getExam_date());
		cValues.put("status", req_generation_details.getStatus());

		cValues.put("address", req_generation_details.getAddress());
		cValues.put("center_code", req_generation_details.getCenter_code());

		long rowIndex = db.insert("req_generation", null, cValues);
		db.close();
		return rowIndex;
	}

	/**
	 * status=0 is compared against a text column, so SQLite compares it as the text "0" and
	 * matches rows saved with status "0"; updateReqGenerationServerId writes "1". A NULL server_id
	 * comes back as "".
	 */
	public ArrayList<Req_Generation> getUnSynckedReq_generationArrayList() {
		open();
		ArrayList<Req_Generation> list_req_generation_details = new ArrayList<Req_Generation>();
		String SELECT_QUERY = "SELECT * from req_generation where status=0";
		Cursor cursor = db.rawQuery(SELECT_QUERY, null, null);

		while (cursor.moveToNext()){
			Req_Generation Req_Generation= new Req_Generation();
			Req_Generation.setId(cursor.getString(cursor.getColumnIndex("id")));
			Req_Generation.setAssessor_Mobile(cursor.getString(cursor.getColumnIndex("Assessor_Mobile")));
			Req_Generation.setBatch_Id(cursor.getString(cursor.getColumnIndex("Batch_Id")));
			Req_Generation.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			Req_Generation.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
			Req_Generation.setJobRole_Id(cursor.getString(cursor.getColumnIndex("JobRole_Id")));
			Req_Generation.setJobRole_Name(cursor.getString(cursor.getColumnIndex("JobRole_Name")));
			Req_Generation.setQp_id(cursor.getString(cursor.getColumnIndex("qp_id")));
			Req_Generation.setQp_name(cursor.getString(cursor.getColumnIndex("qp_name")));
			Req_Generation.setSCC_Id(cursor.getString(cursor.getColumnIndex("SCC_Id")));
			Req_Generation.setSCC(cursor.getString(cursor.getColumnIndex("SCC")));
			Req_Generation.setReq_id(cursor.getString(cursor.getColumnIndex("req_id")));
			Req_Generation.setExam_date(cursor.getString(cursor.getColumnIndex("exam_date")));
			Req_Generation.setExpiry_date(cursor.getString(cursor.getColumnIndex("expiry_date")));

			Req_Generation.setState_id(cursor.getString(cursor.getColumnIndex("state_id")));
			Req_Generation.setDistr_id(cursor.getString(cursor.getColumnIndex("distr_id")));
			Req_Generation.setTel_id(cursor.getString(cursor.getColumnIndex("tel_id")));
			Req_Generation.setTest_id(cursor.getString(cursor.getColumnIndex("test_id")));
			Req_Generation.setCreatedBy(cursor.getString(cursor.getColumnIndex("CreatedBy")));
			Req_Generation.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));

			Req_Generation.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			Req_Generation.setCenter_code(cursor.getString(cursor.getColumnIndex("center_code")));
			String server_id=cursor.getString(cursor.getColumnIndex("server_id"));
			if (server_id==null)server_id="";
			Req_Generation.setServer_id(server_id);

			list_req_generation_details.add(Req_Generation);

		}

		cursor.close();
		db.close();
		return list_req_generation_details;
	}

	/**
	 * Distinct download codes that still have question-wise practical results without a ServerId,
	 * the codes get_Re_ResultCountFor and get_Re_PractQuesAnswer take as input.
	 */
	public ArrayList<String> getDistingRequestIdFromQuestionWisePracticalResult() {
		ArrayList<String> allRequestIds = new ArrayList<String>();
		allRequestIds.clear();

		open();
		Cursor cursor = db.query(true,"pract_ques_wise_result",
				new String[]{"download_req_code"}, "ServerId IS NULL", null, null, null, null, null);

		if(cursor.moveToFirst()){
			do{
				String reqId =cursor.getString(cursor.getColumnIndex("download_req_code"));
				allRequestIds.add(reqId);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return allRequestIds;
	}

}
