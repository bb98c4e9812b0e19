/*
 * Groups fixed String name constants into nested holder classes, one holder per kind of record, so
 * other code writes BaseColumn.Holder.CONSTANT instead of repeating a literal. There are no
 * methods and no mutable state: every field is a public static final String set from a literal.
 * That makes each one a compile-time constant, which javac copies into every class that reads it,
 * so a changed value only reaches callers once they are recompiled. The same constant name often
 * maps to different strings in different holders, for example ID is "id", "_id" or "score_id", so
 * always take the constant from the holder that matches the record being handled.
 */
package ezee.abhinav.database;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, and the holders below are
 * reached through the class name, so no BaseColumn instance is needed to read any constant.
 */
public class BaseColumn {

    /**
     * Names for the app user's registration record: identifiers, contact numbers, status flags,
     * profile fields, exam choice, place and location. Strings are mostly snake case, but deviceId
     * and examName are camel case and OTP_STATUS is upper case, so when tracing a field, search
     * for the string value as well as the constant.
     */
    public static class AppReg_Cols {

        public static final String KEYWORD = "keyword";
        public static final String DEVICE_ID = "deviceId";
        public static final String ID = "id";
        /**
         * REG_SERVER_ID, U_ID and ID are three separate strings, so none of them can stand in for
         * another.
         */
        public static final String REG_SERVER_ID = "reg_Server_id";
        public static final String U_ID = "u_id";
        public static final String APP_USER_TYPE = "app_user_type";

        public static final String USER_MOBILE_NO = "user_mobile_no";
        public static final String HEAD_MOBILE_NO = "head_mobile_no";
        public static final String REFERENCE_MOBILE_NO = "reference_mobile_no";
        public static final String OTP_STATUS = "OTP_STATUS";
        public static final String MYCT_STATUS = "myct_status";

        public static final String FIRSTNAME = "first_name";
        public static final String LASTNAME = "last_name";
        /**
         * The constant is UDSECODE but its string is "schoolcode", and
         * Theory_Result_Cols.SCOOLCODE is "scoolcode". A text search for one spelling will not
         * find uses written with the other.
         */
        public static final String UDSECODE = "schoolcode";
        public static final String ADDRESS = "address";
        public static final String REFFERALNO = "refferalno";
        public static final String PASSWORD = "password";
        public static final String EMAIL_ID = "emailid";
        public static final String PASSCODE = "passcode";
        /**
         * LAT and LONG hold "latitude" and "longitude". Practical_Result_Cols, Assessor_Data_Cols
         * and Invoice_Cols use "lat" and "long", and Ques_Result_theory uses "lattitude", so
         * location names cannot be copied from one holder to another.
         */
        public static final String LAT = "latitude";
        public static final String LONG = "longitude";
        public static final String DISCOUNT = "discount";
        public static final String DATE = "registration_date";
        public static final String TOKEN = "token";
        public static final String SCHOOL_NAME = "school_name";
        public static final String CLASS = "class";
        public static final String EXAMGROUP = "exam_group";
        public static final String EXAMID = "examid";
        public static final String EXAM_NAME = "examName";
        public static final String STATE = "state";
        public static final String DISTRICT = "district";
        public static final String TALUKA = "taluka";
        public static final String PINCODE = "pincode";
        public static final String INSTALLING_AS = "installing_as";
    }

    /**
     * Names grouped around a request code: question paper, test, sector, job role, batch, centre,
     * assessor, exam date, and five flags naming which media must be captured. REQ_SERVER_ID
     * ("req_id_server") and ID ("id") are distinct strings.
     */
    public static class RequestCode_Cols {

        public static final String QP_ID = "qp_id";
        public static final String TEST_ID = "test_id";
        public static final String SSC_ID = "ssc_id";
        public static final String QP_NAME = "qp_name";
        public static final String JOB_ROLE = "job_role";
        public static final String BATCH_ID = "batch_id";
        public static final String REQ_SSC_NAME = "ssc_name";
        public static final String REQ_JOB_ROLE_NAME = "job_role_name";
        public static final String REQ_SERVER_ID = "req_id_server";
        public static final String CREATED_BY = "created_by";
        public static final String CREATED_DATE = "created_date";
        /**
         * ASSESOR_MOBILE_NO is "assesor_mobile" here, while VideoDetails_Cols has a constant of
         * the same name holding "assesor_mob"; the two are not interchangeable.
         */
        public static final String ASSESOR_MOBILE_NO = "assesor_mobile";
        public static final String ASSESSOR_PHOTO = "assessor_photo";
        public static final String EXAM_DATE = "exam_date";
        public static final String CENTER_CODE = "center_code";

        /**
         * Each of the five mandatory-media names pairs a media kind (video, start photo or end
         * photo) with an exam part. Only the practical part has a video name, so the theory part
         * has three names and the practical part has four.
         */
        public static final String VIDEO_MANDAT_PRACT = "video_mandatory_practical";
        public static final String ST_PHOTO_MANDAT_THEORY = "start_photo_mandatory_theory";
        public static final String END_PHOTO_MANDAT_THEORY = "end_photo_mandatory_theory";
        public static final String ST_PHOTO_MANDAT_PRACT = "start_photo_mandatory_practical";
        public static final String END_PHOTO_MANDAT_PRACT = "end_photo_mandatory_practical";

        public static final String ID = "id";
        public static final String REQUEST_CODE = "request_code";
    }

    /**
     * Holds the largest set of names, for a theory question and its metadata. Unlike most holders,
     * nearly every constant here equals its own string exactly, mixed case included: QuestionLevel
     * is "QuestionLevel". The exceptions are ID, QP_CODE, BATCH_CODE, CENTER_CODE, NOS_ID and
     * DOWNLOAD_REQ_ID.
     */
    public static class Theory_Ques_Cols {
        public static final String SNO = "SNO";
        /**
         * ID is "_id" here rather than the "id" used by most holders. SNO is a separate name, so
         * the two must not be swapped.
         */
        public static final String ID = "_id";
        /**
         * The strings qpCode, batchCode and centerCode are spelled the same here as in
         * PractQues_Cols, Practical_Result_Cols and Theory_Result_Cols, so this triple stays
         * identical across those four holders.
         */
        public static final String QP_CODE = "qpCode";
        public static final String BATCH_CODE = "batchCode";
        public static final String CENTER_CODE = "centerCode";

        public static final String Class_AdmLogin = "Class_AdmLogin";
        public static final String Class_AdmVerify = "Class_AdmVerify";
        public static final String Class_AdmSuggest = "Class_AdmSuggest";

        public static final String PublicationName = "PublicationName";
        public static final String TestCreaterID = "TestCreaterID";
        public static final String QuesVerify = "QuesVerify";

        public static final String MobileNo = "MobileNo";
        public static final String createdate = "createdate";
        public static final String changeDate = "changeDate";

        public static final String UniqueId = "UniqueId";
        public static final String DOUpload = "DOUpload";
        public static final String TypeOFExam = "TypeOFExam";
        public static final String userCompitativeExam = "userCompitativeExam";

        public static final String UploadFileName = "UploadFileName";
        public static final String SettingId = "SettingId";
        public static final String LoginId = "LoginId";
        public static final String MediumID = "MediumID";
        public static final String Sellanguage = "Sellanguage";

        public static final String userSubject_id = "userSubject_id";
        public static final String userChapter_id = "userChapter_id";
        public static final String userTopic_id = "userTopic_id";

        public static final String userClass_id = "userClass_id";
        public static final String QuestionLevel = "QuestionLevel";
        public static final String QuesWithImage = "QuesWithImage";

        public static final String Question = "Question";
        public static final String Correct_answer = "Correct_answer";
        public static final String SType = "SType";
        /**
         * Option names run E, P, Q, R, S, T, while answer names run Answer1 to Answer4. The two
         * sets are separate strings, not aliases of each other.
         */
        public static final String OptionE = "OptionE";
        public static final String OptionP = "OptionP";
        public static final String OptionQ = "OptionQ";
        public static final String OptionR = "OptionR";
        public static final String OptionS = "OptionS";
        public static final String OptionT = "OptionT";
        public static final String Question_id = "Question_id";
        public static final String Subject_id = "Subject_id";
        public static final String Ischecked = "Ischecked";
        public static final String NoData = "NoData";
        public static final String CType = "CType";
        public static final String TType = "TType";
        public static final String Chapter_id = "Chapter_id";
        public static final String Topic_id = "Topic_id";
        public static final String Class_id = "Class_id";
        public static final String PType = "PType";
        public static final String Passage = "Passage";
        public static final String RType = "RType";
        public static final String UploaderMoNo = "UploaderMoNo";
        public static final String hType = "hType";
        public static final String BType = "BType";
        public static final String MarkCorrA = "MarkCorrA";
        public static final String MarkforNegative = "MarkforNegative";
        public static final String NegativeMark = "NegativeMark";
        /**
         * Q1Type, QType and QType1 are three distinct strings. Picking the wrong one of these
         * near-identical constants addresses a different name.
         */
        public static final String Q1Type = "Q1Type";
        public static final String QType = "QType";
        public static final String AType = "AType";
        public static final String DType = "DType";
        public static final String Image = "Image";
        public static final String Answer1 = "Answer1";
        public static final String Answer2 = "Answer2";
        public static final String Answer3 = "Answer3";
        public static final String Answer4 = "Answer4";
        public static final String QType1 = "QType1";
        public static final String MarkPass = "MarkPass";
        public static final String Test_ID = "Test_ID";
        public static final String Suggestion = "Suggestion";
        public static final String Exam_name = "Exam_name";
        public static final String Exam_Duration = "Exam_Duration";
        public static final String TypeofMaterial = "TypeofMaterial";
        public static final String flag = "flag";
        public static final String Qhint = "Qhint";
        /**
         * NOS_ID is "NOS_Id" here but "nos_id" in PractQues_Cols and Practical_Result_Cols. The
         * strings differ in case, so String.equals treats them as different.
         */
        public static final String NOS_ID = "NOS_Id";
        public static final String TypeofTest = "TypeofTest";
        public static final String TypeofQues = "TypeofQues";
        public static final String TypeofDB = "TypeofDB";
        public static final String passageType = "passageType";
        public static final String examQwener = "examQwener";
        /**
         * TestID ("TestID") and Test_ID ("Test_ID") are two different names in this holder,
         * differing only by the underscore.
         */
        public static final String TestID = "TestID";
        public static final String checkerLoginId = "checkerLoginId";
        /**
         * Holds "download_req_id", the same string as in StudentList_Cols, PractQues_Cols and
         * Theory_Result_Cols. Annex_Result_Cols and Annexure_Que_cols give a constant of this same
         * name other strings.
         */
        public static final String DOWNLOAD_REQ_ID = "download_req_id";

    }

    /**
     * Names for one student list entry. Most values are PascalCase, so FIRST_NAME is "FirstName",
     * while Theory_Result_Cols.FIRSTNAME is "firstname" and AppReg_Cols.FIRSTNAME is "first_name";
     * the constant name alone does not fix the string.
     */
    public static class StudentList_Cols {

        public static final String QPCODE = "QPCode";
        public static final String ID = "id";//local database id
        public static final String DOWNLOAD_REQ_ID = "download_req_id";
        public static final String USER_ID = "UserId";
        public static final String FIRST_NAME = "FirstName";
        public static final String LAST_NAME = "LastName";
        /**
         * AADHAR_NO is "AadharCardNo" here but "aadhar_no" in Practical_Result_Cols and
         * Theory_Result_Cols.
         */
        public static final String AADHAR_NO = "AadharCardNo";
        public static final String PASSWORD = "Password";
        public static final String CENTER_CODE = "CenterCode";
        public static final String BATCH_CODE = "BatchCode";
        public static final String EXAM_GRP_ID = "ExamGroupId";
        public static final String EXAM_TYPE_ID = "ExamTypeId";
        public static final String EXAM_DATE = "ExamDate";
        /**
         * SERVER_ID is "ServerId", the same string as Practical_Result_Cols.SERVER_ID, while most
         * other holders use "server_id".
         */
        public static final String SERVER_ID = "ServerId";
        public static final String ASSESOR_MOBILE = "AssessorMobileNo";
        public static final String STATUS = "Status";

    }

    /**
     * Names for one practical question. It shares the qpCode/batchCode/centerCode triple and
     * "download_req_id" with Theory_Ques_Cols, but its ID is "id" rather than "_id".
     */
    public static class PractQues_Cols {

        public static final String QP_CODE = "qpCode";
        public static final String BATCH_CODE = "batchCode";
        public static final String CENTER_CODE = "centerCode";

        public static final String ID = "id";//local database id
        public static final String DOWNLOAD_REQ_ID = "download_req_id";
        public static final String QUE_ID = "queId";
        public static final String NOS_CODE = "nos_code";
        public static final String NOS_LABEL = "nos_label";
        public static final String NOS_ID = "nos_id";
        public static final String PC_ID = "pc_id";
        public static final String PC_CODE = "pc_code";
        public static final String PC_NAME = "pc_name";
        public static final String QUESTION = "question";
        /**
         * VIVA_MARKS, OUTOF_MARKS and OBSERVATION_MARKS are separate names. OUTOF_MARKS alone is
         * camel case, so it does not equal Practical_Result_Cols.MARKS_OUTOF ("marks_outof").
         */
        public static final String VIVA_MARKS = "viva_marks";
        //outOfMarks
        public static final String OUTOF_MARKS = "outOfMarks";
        public static final String OBSERVATION_MARKS = "observation_marks";
        /**
         * PHOTO_FLAG, VIDEO_FLAG and REMARK_FLAG are plain names. Nothing in this holder sets what
         * values they take.
         */
        public static final String PHOTO_FLAG = "photo_flag";
        public static final String VIDEO_FLAG = "video_flag";
        public static final String REMARK_FLAG = "remark_flag";
        public static final String PRACTICAL_PHOTO = "practical_photo";

    }

    /**
     * Names for one practical answer result: location, the paper/batch/centre triple, student and
     * question identifiers, marks, media, remark and upload state.
     */
    public static class Practical_Result_Cols {

        public static final String ID = "id";
        public static final String SERVER_ID = "ServerId";
        /**
         * LAT and LONG are "lat" and "long", the same strings as Assessor_Data_Cols.Lat and Long
         * and as Invoice_Cols.LATE and LONG.
         */
        public static final String LAT = "lat";
        public static final String LONG = "long";
        public static final String QP_CODE = "qpCode";
        public static final String BATCH_CODE = "batchCode";
        public static final String CENTER_CODE = "centerCode";

        public static final String AADHAR_NO = "aadhar_no";
        public static final String QUES_ID = "ques_id";
        public static final String NOS_ID = "nos_id";
        public static final String PC_ID = "pc_id";
        public static final String EXAM_DONE = "exam_done";
        public static final String EXAM_DATE = "exam_date";
        /**
         * DOWNLOAD_REQ_CODE holds "download_req_code", not the "download_req_id" of the question
         * holders. The two strings differ, so take each from its own holder.
         */
        public static final String DOWNLOAD_REQ_CODE = "download_req_code";
        public static final String IMEI = "imei_no";
        public static final String QUESTION = "question";
        public static final String QUES_WISE_MARKS = "ques_wise_marks";
        /**
         * VIVA_MARKS with VIVA_MARKS_OBTAIN, and OBSERVATION_MARKS with OBSERVATION_MARKS_OBTAIN,
         * are distinct pairs. The shortened obs_ prefix exists only in the string
         * "obs_marks_obtain".
         */
        public static final String VIVA_MARKS_OBTAIN = "viva_marks_obtain";
        public static final String OBSERVATION_MARKS_OBTAIN = "obs_marks_obtain";
        public static final String VIVA_MARKS = "viva_marks";
        public static final String OBSERVATION_MARKS = "observation_marks";
        public static final String END_PHOTO = "end_photo";
        public static final String REMARK = "remark";
        public static final String ASSESSOR_NO = "assessor_no";
        public static final String CREATED_BY = "created_by";
        public static final String CREATED_DATE = "created_date";
        public static final String ANSIMAGE = "ansimage";
        public static final String EXAMEE_ID = "examee_id";
        public static final String MARKS_OUTOF = "marks_outof";
        /**
         * SERVER_UPDATE is "servers_update", the same as Annex_Result_Cols.SERVER_UPDATE, whereas
         * Assessor_Data_Cols.SERVERUPDATE is "server_update".
         */
        public static final String SERVER_UPDATE = "servers_update";
        public static final String ANSVIDEO = "ansvideo";
        public static final String MARKS_OBTAIN = "marks_obtain";
        public static final String PC_CODE = "pc_code";
        public static final String PC_NAME = "pc_name";
        public static final String I_CARD_PHOTO = "i_card_photo";
        public static final String START_PHOTO = "start_photo";
    }

    /**
     * Unlike its siblings this holder is not static, so creating an instance would need an
     * enclosing BaseColumn object. Its constants are still read through the class name, for
     * example BaseColumn.Theory_Result_Cols.RESULT yields "result".
     */
    public class Theory_Result_Cols {

        /**
         * SERVER_STATUS ("server_status") and SERVER_IMAGE_STATUS ("serverimagestatus") are
         * separate names.
         */
        public static final String SERVER_STATUS = "server_status";
        public static final String FILE_CODE = "file_code";
        public static final String DOWNLOAD_REQ_ID = "download_req_id";
        public static final String QP_CODE = "qpCode";
        public static final String BATCH_CODE = "batchCode";
        public static final String CENTER_CODE = "centerCode";

        /**
         * The numbered middle photo names stop at five, so any further photo slot needs a new
         * constant added here.
         */
        public static final String MIDDLEPHOTO_1 = "MIDDLEPHOTO_1";
        public static final String MIDDLEPHOTO_2 = "MIDDLEPHOTO_2";
        public static final String MIDDLEPHOTO_3 = "MIDDLEPHOTO_3";
        public static final String MIDDLEPHOTO_4 = "MIDDLEPHOTO_4";
        public static final String MIDDLEPHOTO_5 = "MIDDLEPHOTO_5";

        public static final String SERVER_IMAGE_STATUS = "serverimagestatus";
        /**
         * Each plain answer name has a separate _details name. Note the singular
         * CORRECT_ANSWER_DETAILS against the plural INCORRECT_ANSWERS_DETAILS and
         * NOT_ANSWERED_QUESTIONS_DETAILS.
         */
        public static final String CORRECT_ANSWERS = "correct_answers";
        public static final String INCORRECT_ANSWERS = "incorrect_answers";
        public static final String NOT_ANSWERED_QUESTIONS = "not_answered_questions";
        public static final String TIME = "time";
        public static final String EXAM_DONE = "exam_done";
        public static final String USER_NO = "user_no";
        public static final String AADHAR_NO = "aadhar_no";

        /**
         * DOWNLOAD_SERVERID ("dserverid"), SERVERID ("serverid") and STUDENTSERVERID
         * ("studentserverid") are three different names, and none of them is the "server_id" used
         * elsewhere.
         */
        public static final String DOWNLOAD_SERVERID = "dserverid";

        public static final String STUDENTSERVERID = "studentserverid";
        public static final String CLASSID = "classid";
        public static final String SCOOLCODE = "scoolcode";
        public static final String USERMOBILE = "usermobile";
        public static final String TEST_DATE = "test_date";
        public static final String TEST_ID = "test_id";
        public static final String PAPERID = "paperid";
        public static final String EXAMID = "examid";
        public static final String EXAMEE_ID = "examee_id";
        public static final String SUBJECT = "subject";
        public static final String FIRSTNAME = "firstname";
        public static final String LASTNAME = "lastname";
        public static final String EXAMGROUP = "examgroup";
        public static final String RESULT = "result";
        public static final String SERVERID = "serverid";
        public static final String CORRECT_ANSWER_DETAILS = "correct_answer_details";
        public static final String INCORRECT_ANSWERS_DETAILS = "incorrect_answers_details";
        public static final String NOT_ANSWERED_QUESTIONS_DETAILS = "not_answered_questions_details";
        public static final String ENDTIME = "endtime";
        public static final String STARTTIME = "starttime";

        public static final String I_CARD_PHOTO = "i_card_photo";
        public static final String START_PHOTO = "start_photo";
        public static final String END_PHOTO = "end_photo";
        public static final String IMEI = "imei";
        /**
         * ID is "score_id", and this is the only holder whose ID constant uses that string.
         */
        public static final String ID = "score_id";
    }

    /**
     * Names for one intermediate image record: request code, exam type, examee, device, status,
     * image type, capture time and server id, plus four generic names COLUMN1 to COLUMN4.
     */
    public static class Theory_intermediate_images {

        public static final String ID = "id";
        public static final String REQUEST_CODE = "request_code";
        public static final String EXAM_TYPE = "exam_type";
        public static final String EXAMEE_ID = "examee_id";
        public static final String IMEI = "imei";
        public static final String STATUS = "status";
        public static final String IMAGE_TYPE = "image_type";
        public static final String IMAGE = "image";
        public static final String TAKEN_ON = "taken_on";
        public static final String SERVER_ID = "server_id";
        public static final String COLUMN1 = "column1";
        public static final String COLUMN2 = "column2";
        public static final String COLUMN3 = "column3";
        public static final String COLUMN4 = "column4";
    }

    /**
     * Names for one batch image record. PHOTO ("photo") and IMAGE ("image") are two distinct names
     * in the same holder, and MOBILE is used here rather than an examee name.
     */
    public static class Batch_images {

        public static final String ID = "id";
        public static final String REQUEST_CODE = "request_code";
        public static final String IMEI = "imei";
        public static final String STATUS = "status";
        public static final String PHOTO = "photo";
        public static final String IMAGE = "image";
        public static final String TAKEN_ON = "taken_on";
        public static final String SERVER_ID = "server_id";
        public static final String MOBILE = "mobile";
    }

    /**
     * Names for one location record. Date and time are two separate names, CURRENT_DATE and
     * CURRENT_TIME, and the coordinate strings match AppReg_Cols ("latitude", "longitude").
     */
    public static class Track_location {
        public static final String ID = "id";
        public static final String MOBILE = "mobile";
        public static final String STATUS = "status";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String CURRENT_DATE = "current_date";
        public static final String CURRENT_TIME = "current_time";
        public static final String SERVER_ID = "server_id";
        public static final String IMEI = "imei";
    }

    /**
     * Names for one answered theory question. Constant names here are mixed case while their
     * strings are lower or snake case, so SelectedOption is "selected_option" and ExameeId is
     * "exameeid" with no underscore.
     */
    public static class Ques_Result_theory {

        public static final String ID = "id";
        public static final String IMEI = "imei";
        public static final String QuesId = "quesid";
        public static final String SelectedOption = "selected_option";
        public static final String CorrectAnswer = "correct_answer";
        public static final String Answer = "answer";
        public static final String TestId = "test_id";
        public static final String ExameeId = "exameeid";
        /**
         * SequenceId ("sequence_id") and DISPLAY_SEQ_ID ("display_seq_id") are separate names.
         */
        public static final String SequenceId = "sequence_id";
        public static final String TestTime = "test_time";
        public static final String QuestionTime = "ques_time";
        /**
         * The string is "lattitude", which does not equal the "latitude" of Track_location and
         * AppReg_Cols.
         */
        public static final String LATTITUDE = "lattitude";
        public static final String LONGITUDE = "longitude";
        public static final String EndPhoto = "endphoto";
        public static final String RequestId = "request_id";
        public static final String SERVER_ID = "server_id";
        public static final String Assessor_MobNo = "assesor_mobno";
        public static final String STATUS = "status";
        public static final String VERSION_CODE = "version_code";
        public static final String DISPLAY_SEQ_ID = "display_seq_id";
    }

    /**
     * Names for assessor data tied to a test and request. SEREVERID holds "server_id" and
     * SERVERUPDATE holds "server_update".
     */
    public static class Assessor_Data_Cols {

        public static final String ID = "id";
        public static final String TestId = "test_id";
        public static final String QpCode = "qp_code";
        public static final String ReqId = "req_id";
        public static final String AssessorNo = "assessor_no";
        public static final String Lat = "lat";
        public static final String Long = "long";
        public static final String Image = "image";
        public static final String CreatedBy = "created_by";
        public static final String CreatedDateTime = "created_date_time";
        public static final String SEREVERID = "server_id";
        public static final String SERVERUPDATE = "server_update";
    }

    /**
     * Here DOWNLOAD_REQ_ID is "request_id" and ASSESSOR_NO is "assesor_no", unlike
     * Practical_Result_Cols.ASSESSOR_NO ("assessor_no"). Constant names repeat across holders but
     * their strings do not.
     */
    public static class Annex_Result_Cols {
        public static final String ID = "id";
        public static final String DOWNLOAD_REQ_ID = "request_id";
        public static final String ASSESSOR_NO = "assesor_no";
        public static final String QUESTION_ID = "ques_id";
        public static final String ANNEX_ID = "Annexture_Id";
        public static final String ANSWER_DETAILS = "answer_details";
        public static final String ATTACHMENT = "attachment";
        public static final String REMARK = "remark";
        public static final String SERVER_UPDATE = "servers_update";
        public static final String SERVER_ID = "server_id";
    }

    /**
     * DOWNLOAD_REQ_ID here is "downloaded_req_code", a third string for that constant name.
     * QUES_ID_SERVER is "Ques_Id", which differs from Annex_Result_Cols.QUESTION_ID ("ques_id")
     * only in case.
     */
    public static class Annexure_Que_cols {

        public static final String DOWNLOAD_REQ_ID = "downloaded_req_code";
        public static final String ID = "id";
        public static final String QPID = "QPid";
        public static final String TYPE = "Type";
        public static final String QUESTION = "Question";
        public static final String QUES_ID_SERVER = "Ques_Id";
        public static final String FLAG_FOR_ATTACHMENT = "FlagForAttachment";
        public static final String FLAG_FOR_REMARK = "FlagForRemark";

    }

    /**
     * Names for one video record. IS_SERVER_UPDATE is "is_server_updated", and location is a
     * single name, LATLONG, rather than a separate latitude and longitude.
     */
    public static class VideoDetails_Cols {
        public static final String EXAM_ID = "exam_id";
        public static final String EXAMEE_ID = "examee_id";
        public static final String ASSESOR_MOBILE_NO = "assesor_mob";
        public static final String IMEI = "imei";
        public static final String SERVER_ID = "server_id";

        public static final String ID = "id";
        public static final String LOCAL_PATH = "local_path";
        public static final String IS_SERVER_UPDATE = "is_server_updated";
        public static final String REQUEST_CODE = "request_code";
        public static final String LATLONG = "latlong";

    }

    /**
     * Names for one expense bill: location, date, expense head and sub-head, amount, quantity,
     * rate, bill photo and number, upload status, login number, server id, description and
     * approval.
     */
    public static class Invoice_Cols {
        public static final String ID = "id";
        public static final String IMEI = "imei";
        /**
         * The constant is LATE, but its string is "lat", the same as Practical_Result_Cols.LAT.
         */
        public static final String LATE = "lat";
        public static final String LONG = "long";
        public static final String DATE = "date";
        public static final String EXPENCE_HEAD = "expence_head";
        public static final String SUB_EXPENCE_HEAD = "sub_expence_head";
        public static final String PAID_AMOUNT = "paid_amount";
        public static final String QUANTITY = "quantity";
        public static final String RATE = "rate";
        public static final String BILL_PHOTO = "bill_photo";
        public static final String UPLOADDED_STATUS = "uploadded_status";
        public static final String LOGIN_NO = "login_no";
        public static final String BILL_NO = "bill_no";
        public static final String SERVERID = "serverid";
        public static final String DESCRIPTION = "description";
        public static final String APPROVED = "approved";

    }

    /**
     * Shares thirteen constants, with identical names and strings, with Table_Req_Generation, from
     * ID through JOBROLE_NAME. CENTER_ADDRESS, STORAGE_PATH and GANERATTED exist only in this
     * holder.
     */
    public static class Table_student_list_pdf {

        public static final String ID = "id";
        public static final String REQ_ID = "req_id";
        public static final String SERVER_ID = "server_id";
        public static final String JOBROLE_ID = "JobRole_Id";
        public static final String SCC_ID = "SCC_Id";
        public static final String CENTER_ADDRESS = "center_address";
        public static final String EXAM_DATE = "exam_id";
        public static final String BATCH_ID = "Batch_Id";
        public static final String SCC = "SCC";
        public static final String QP_ID = "qp_id";
        public static final String QP_NAME = "qp_name";
        public static final String STORAGE_PATH = "storage_path";
        public static final String CREATEDBY = "CreatedBy";
        public static final String CREATEDDATE = "CreatedDate";
        public static final String ASSESSOR_MOBILE = "Assessor_Mobile";
        public static final String JOBROLE_NAME = "JobRole_Name";
        public static final String GANERATTED = "ganerated";

    }

    /**
     * Beyond the set shared with Table_student_list_pdf, this holder adds CENTER_CODE, TEST_ID,
     * TAL_ID, ADDRESS, STATUS, EXPIRY_DATE, DISTR_ID and STATE_ID.
     */
    public static class Table_Req_Generation {

        public static final String ID = "id";
        public static final String REQ_ID = "req_id";
        public static final String SERVER_ID = "server_id";
        public static final String JOBROLE_ID = "JobRole_Id";
        public static final String JOBROLE_NAME = "JobRole_Name";
        public static final String SCC = "SCC";
        public static final String SCC_ID = "SCC_Id";
        public static final String CENTER_CODE = "center_code";
        public static final String EXAM_DATE = "exam_date";
        public static final String BATCH_ID = "Batch_Id";
        public static final String QP_ID = "qp_id";
        public static final String QP_NAME = "qp_name";
        public static final String TEST_ID = "test_id";
        public static final String CREATEDBY = "CreatedBy";
        public static final String CREATEDDATE = "CreatedDate";
        public static final String ASSESSOR_MOBILE = "Assessor_Mobile";
        public static final String TAL_ID = "tel_id";
        public static final String ADDRESS = "address";
        public static final String STATUS = "status";
        public static final String EXPIRY_DATE = "expiry_date";
        public static final String DISTR_ID = "distr_id";
        public static final String STATE_ID = "state_id";
    }

}
