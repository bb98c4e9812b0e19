package ezee.abhinav.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.other.OtherConstants;

/**
 * Owns the schema for every local table and the read and write helpers for them. Each helper opens
 * its own connection rather than holding one across calls.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Name and Version
    public static final String DATABASE_NAME = "database_exam_app.db";
    /**
     * Raise this whenever a table or column changes. onUpgrade runs only when the stored version
     * is lower than this value. A new column must appear both in onCreate and in a new "oldVersion
     * < N" block.
     */
    public static final int DATABASE_VERSION = 21;
    private Context mContext;
    private SQLiteDatabase db;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // All columns except id are text. Numbers and flags such as OTP_STATUS are stored and
        // compared as strings.
        db.execSQL("create table if not exists app_registration(id integer primary key autoincrement , registration_date text ,keyword text ,app_user_type text ,first_name text ,last_name text ,class text ,school_name text ,head_mobile_no text " +
                ",user_mobile_no text ,reference_mobile_no text ,address text ,pincode text ,emailid text ,password text ,passcode text ,latitude text ,longitude text ,myct_status text ,state text ,district text " +
                ",taluka text ,examid text ,exam_group text ,examName text ,deviceId text ,refferalno text ,OTP_STATUS text ,installing_as text ,schoolcode text ,discount text ,reg_Server_id text ,u_id text ,token text);");
        System.out.println("Table registration created => " + db.getPath());


        db.execSQL("create table if not exists request_code_details(id integer primary key autoincrement , request_code text ,ssc_id text ,job_role text ,qp_id text ,center_code text ,batch_id text ,assesor_mobile text ,test_id text ," +
                "created_by text ,created_date text ,req_id_server text,ssc_name text,job_role_name text,qp_name text,exam_date text,assessor_photo text,start_photo_mandatory_theory text,end_photo_mandatory_theory text,start_photo_mandatory_practical text," +
                "end_photo_mandatory_practical text,video_mandatory_practical text);");
        System.out.println("Table request code details created => " + db.getPath());


        db.execSQL("create table if not exists student_list(id integer primary key autoincrement , AadharCardNo text ,AssessorMobileNo text ,BatchCode text ,CenterCode text ,ExamDate text " +
                ",ExamGroupId text ,ExamTypeId text ,FirstName text ,LastName text ,Password text ,QPCode text ,ServerId text ,Status text ,UserId text ,download_req_id text);");
        System.out.println("Table student list created => " + db.getPath());


        // Tables declared "integer primary key" without autoincrement may reuse the id of a
        // deleted highest row. The autoincrement tables never reuse ids.
        db.execSQL(" create table if not exists practical_ques(id integer primary key , queId text,qpCode text,centerCode text,batchCode text,question text,outOfMarks text,download_req_id text,observation_marks text" +
                ",viva_marks text,nos_id text,practical_photo text,remark_flag text,video_flag text,pc_name text,pc_code text,pc_id text,nos_code text,photo_flag text,nos_label text);");
        System.out.println("Table practical questions created");

        db.execSQL(" create table if not exists practical_results(id integer primary key , qpCode text,centerCode text,batchCode text,examee_id text,aadhar_no text,start_photo text,end_photo text" +
                ",i_card_photo text,imei_no text, servers_update text ,ServerId text ,exam_date text ,exam_done integer default 0 , download_req_code text," +
                "created_by text,created_date text,assessor_no text,lat text,long text);");
        System.out.println("Table practical result created");

        db.execSQL(" create table if not exists theory_ques(_id integer primary key autoincrement , Chapter_id text , Answer1 text , Answer2 text , Answer3 text , Answer4 text , AType text , BType text , CType text , DType text , PType text , " +
                " hType text , OptionE text , OptionP text , OptionQ text , OptionR text , OptionS text , OptionT text , Class_AdmLogin text , Class_AdmSuggest text , Class_AdmVerify text , Class_id text , Correct_answer text , DOUpload text " +
                ", Exam_Duration text , Exam_name text , Image text , Ischecked text , LoginId text , MarkCorrA text , MarkPass text , MarkforNegative text , MediumID text , MobileNo text , NegativeMark text , NoData text , Passage text " +
                ", PublicationName text , Q1Type text , QType text , QType1 text , Qhint text , QuesVerify text , QuesWithImage text , Question text , QuestionLevel text , Question_id text , RType text , SNO text , SType text , Sellanguage text , SettingId text " +
                ", Subject_id text , Suggestion text , TType text , TestCreaterID text , TestID text , Topic_id text , TypeOFExam text , TypeofDB text , TypeofMaterial text , TypeofQues text , TypeofTest text , UniqueId text , UploaderMoNo text " +
                ", UploadFileName text , changeDate text , checkerLoginId text , createdate text , examQwener text , flag text , passageType text , userChapter_id text , userClass_id text , userCompitativeExam text , userSubject_id text " +
                ", userTopic_id text , qpCode text , batchCode text , centerCode text , download_req_id text , NOS_Id text );");
        System.out.println("Table theory questions created");


        // Unlike the other tables, counts and status here are integer columns. exam_done starts at
        // 0 for every new row.
        db.execSQL("create table if not exists theory_result (score_id integer primary key autoincrement ,test_id integer ,test_date integer ,user_no integer ,file_code text ,correct_answers integer ,incorrect_answers integer " +
                ",not_answered_questions integer ,correct_answer_details text ,incorrect_answers_details text ,not_answered_questions_details text ,result text ,server_status integer ,time text ,firstname text ,lastname text " +
                ",usermobile text ,examid text ,examgroup text ,paperid text ,imei text ,starttime text ,endtime text ,subject text ,studentserverid text ,serverid text ,dserverid text ,classid text ,scoolcode text ,qpCode text " +
                ", batchCode text , centerCode text , examee_id text , aadhar_no text , start_photo text , end_photo text , i_card_photo text" +
                " , MIDDLEPHOTO_1 text , MIDDLEPHOTO_2 text , MIDDLEPHOTO_3 text , MIDDLEPHOTO_4 text , MIDDLEPHOTO_5 text , serverimagestatus text , exam_done integer default 0 , download_req_id text " +
                ");");
        System.out.println("Table theory result created");

        db.execSQL(" create table if not exists theory_intermediate_images(id integer primary key , exam_type text,examee_id text,request_code text,image text,taken_on text,imei text,status text,server_id text," +
                "image_type text,column1 text,column2 text,column3 text,column4 text);");
        System.out.println("Table theory result created");

        db.execSQL(" create table if not exists batch_images(id integer primary key , mobile text,photo text,request_code text,image text,taken_on text,imei text,status text,server_id text);");
        System.out.println("Table theory result created");


        db.execSQL(" create table if not exists track_location(id integer primary key , mobile text,current_date text,current_time text,latitude text,longitude text,imei text,status text,server_id text);");
        System.out.println("Table theory result created");


        db.execSQL(" create table if not exists pract_ques_wise_result(id integer primary key , examee_id text,question text,ques_id text,nos_id text,obs_marks_obtain text,observation_marks text" +
                ",viva_marks_obtain text,viva_marks text,download_req_code text,ServerId text,remark text,ansimage text,ansvideo text,pc_id text,pc_code text,pc_name text,servers_update text);");
        System.out.println("Table question wise result created");

        db.execSQL(" create table if not exists question_wise_result_theory(id integer primary key , answer text,assesor_mobno text,correct_answer text,endphoto text,exameeid text" +
                ",imei text,quesid text,ques_time text,request_id text,selected_option text,sequence_id text,test_id text,test_time text" +
                ",status text,server_id text,version_code text,lattitude text,display_seq_id text,longitude text);");
        System.out.println("Table question wise result created");


        db.execSQL(" create table if not exists assessor_data(id integer primary key , assessor_no text,image text,lat text,long text" +
                ",req_id text,created_by text,created_date_time text,qp_code text,test_id text" +
                ",server_id text,server_update text);");
        System.out.println("Table Assessor Data created");

        db.execSQL(" create table if not exists annexure_questions(id integer primary key autoincrement, Ques_Id text,QPid text,Question text" +
                ",FlagForAttachment text,FlagForRemark text,Type text" +
                ",downloaded_req_code text);");
        System.out.println("Table Annexure Questions Created");

        db.execSQL(" create table if not exists annexure_result(id integer primary key autoincrement, Annexture_Id text,answer_details text,attachment text" +
                ",ques_id text,remark text,assesor_no text" +
                ",server_id text,servers_update text,request_id text);");
        System.out.println("Table Annexure Results Created");

        // uploadded_status starts at 0 for new rows unless a value is supplied.
        db.execSQL(" create table if not exists invoice(id integer primary key autoincrement, login_no text,imei text,expence_head text" +
                ",sub_expence_head text,quantity text,description text" +
                ",rate text,bill_no text,date text" +
                ",lat text,long text,serverid text" +
                ",uploadded_status integer default 0,approved text,bill_photo text, paid_amount text" +
                ");");
        System.out.println("Table invoice  Created");


        db.execSQL(" create table if not exists video_details(id integer primary key autoincrement, examee_id text,exam_id text,request_code text" +
                ",assesor_mob text,imei text,latlong text" +
                ",local_path text,is_server_updated text" +
                ",server_id text);");
        System.out.println("Table video details Created");

        // ganerated starts at 0 for every new row.
        db.execSQL(" create table if not exists student_list_pdf(id integer primary key , Assessor_Mobile text,Batch_Id text,CreatedBy text,CreatedDate text," +
                "JobRole_Id text,JobRole_Name text,qp_id text,qp_name text,SCC_Id text" +
                ",SCC text,server_id text,exam_id text,req_id text" +
                ",center_address text,ganerated integer default 0,storage_path text);");
        System.out.println("Table pdf details Created");

        db.execSQL(" create table if not exists req_generation(id integer primary key , Assessor_Mobile text,Batch_Id text,CreatedBy text,CreatedDate text," +
                "JobRole_Id text,JobRole_Name text,qp_id text,qp_name text,SCC_Id text,SCC text" +
                ",server_id text,exam_date text,expiry_date text,test_id text" +
                ",state_id text,req_id text,tel_id text,status text" +
                ",address text,distr_id text,center_code text);");

        System.out.println("Table req generation details Created");

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The "oldVersion < N" blocks are cumulative, not exclusive. A database stored at version
        // 4 runs every block in order, and one at version 20 runs only the last. ALTER on a column
        // that already exists, or on a table that does not exist yet, throws, and the empty catch
        // ignores it. A missing table is then created with its full column list by onCreate.
        if (oldVersion < 5) {

            try {
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN practical_photo text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN remark_flag text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN video_flag text");
                db.execSQL("ALTER TABLE practical_ques ADD COLUMN photo_flag text");
            } catch (Exception e) {
            }

        }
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

        // Each ALTER here has its own try, so one column that already exists does not stop the
        // next from being added. In blocks that share one try, the first failing statement skips
        // the rest of that block.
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
        if (oldVersion < 21) {

            try {
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN version_code text");
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN lattitude text");
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN longitude text");
                db.execSQL("ALTER TABLE question_wise_result_theory ADD COLUMN display_seq_id text");
            } catch (Exception e) {
            }

        }

        // Runs after the ALTER steps so that tables first added in a later schema version get
        // created on an upgraded install. Every CREATE uses "if not exists", so tables already
        // present keep their rows and only missing tables are built. This call never adds columns
        // to an existing table, which is why every new column needs its own ALTER step above as
        // well as its place in onCreate.
        onCreate(db);
    }

    /**
     * Each public method calls this and then closes the connection itself. The first call can
     * trigger onCreate or onUpgrade through getWritableDatabase.
     */
    public void open() throws SQLException {
        db = getWritableDatabase();
        Log.i("IN Open DB ::: ", "here is the DB " + db.getPath());
    }

    public void logOutUser() {
        open();
        // Removes every registration row. Afterwards getRegistrationDetails returns null, and the
        // next insertRegistrationDetails takes the insert path.
        db.delete("app_registration", null, null);
        db.close();
    }

    ///////////////////////////////////////////////// APP_REGISTRATION ////////////////////////////////////////////////////

    public long insertRegistrationDetails(RegBean registrationBean) {
        // Stays 0 when the update or insert throws, so 0 can also mean failure.
        long value = 0;
        open();
        ContentValues cv = new ContentValues();
        // Fixed tag written on every save. It is read back into keyWord but not passed to the
        // RegBean.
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
        // Every save resets the OTP status to unverified, even when an existing row is being
        // updated, so verification has to be repeated after re-registration.
        cv.put("OTP_STATUS", "0");
        cv.put("reference_mobile_no", registrationBean.getReference_mobile_no());
        cv.put("installing_as", registrationBean.getInstalling_as());
        // app_registration is kept to a single row. If any row exists, the update below rewrites
        // every row, because the where clause is null. Otherwise a fresh row is inserted.
        Cursor cursor = db.query("app_registration", null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            try {
                // update returns the number of rows changed, while insert returns the new row id
                // or -1. The same return value therefore means different things on the two paths.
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
     * Returns null when no registration row exists. Reads only the first row, which matches the
     * single-row rule kept by insertRegistrationDetails.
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
            String u_id = cs.getString(cs.getColumnIndex("u_id"));
            String token = cs.getString(cs.getColumnIndex("token"));

            // Defaults to "0" when the column is unreadable or null, so callers never receive a
            // null server id.
            String reg_server_id = "0";
            try {
                reg_server_id = cs.getString(cs.getColumnIndex("reg_Server_id"));
            } catch (Exception e) {}
            if(reg_server_id==null){
                reg_server_id = "0";
            }
            // A row saved without an install role is read back as an assessor.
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

    public int updateRegServerId(String id, String serverID) {
        int value = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("reg_Server_id", serverID);
        // The id is bound as text. The integer affinity of the id column lets "5" match row 5.
        // Returns 0 when no row has that id.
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

    public int updateOTPStatus(String otp_status) {

        int value = 0;
        open();
        ContentValues cv = new ContentValues();
        cv.put("OTP_STATUS", otp_status);
        // Null where clause: sets the status on every registration row.
        value = db.update("app_registration", cv, null, null);
        db.close();
        return value;

    }

    public int updateServerStatusVideoDetails (String videoDetailsId , String status) {
        int value = 0;
        open();
        ContentValues cv =  new ContentValues();
        cv.put("is_server_updated" , status);
        // Returns 0 when no video_details row has this id.
        value = db.update("video_details" , cv , "id=?" , new String[]{videoDetailsId});
        db.close();
        return value;
    }

    public boolean isOTPVerified() {
        boolean status = false;
        open();
        // Takes the newest row by id. Only the exact string "1" counts as verified. A null status
        // throws inside the try and leaves the result false.
        Cursor cs = db.query("app_registration", null, null, null, null, null, "id DESC");
        if (cs.moveToFirst()) {
            try {
                String otpStatus = cs.getString(cs.getColumnIndex("OTP_STATUS"));

                if (otpStatus.equals("1")) {
                    status = true;
                } else {
                    status = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return status;
    }

    ///////////////////////////////// REQUEST CODE DETAILS /////////////////////////////////////

    public void deleteRequestCodeDetailsBy(String requestCode) {
        open();
        // Deletes every row whose request_code matches, not just one.
        db.delete("request_code_details", "request_code=?", new String[]{requestCode});
        db.close();
    }

    /**
     * Returns the new row id, or -1 or 0 when the insert fails. The mandatory-photo and video
     * flags are stored as given, so a null getter leaves the column null.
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
            // No check for an existing request_code, so saving the same code twice stores two
            // rows. deleteRequestCodeDetailsBy removes all of them.
            value = db.insert("request_code_details", null, cv);
        } catch (Exception e) {
            System.out.println("Error while inserting request code details");
            e.printStackTrace();
        }
        db.close();
        return value;
    }


}
