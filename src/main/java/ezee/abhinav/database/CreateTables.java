/*
 * Holds the schema of the app's local SQLite database as string constants. Each CREATE TABLE
 * statement is paired with a constant holding that table's name. The tables cover registration,
 * downloaded request codes, student lists, theory and practical questions and results, images,
 * videos, invoices, location tracking and annexure questions and answers. Every statement uses
 * "create table if not exists", so running it against a database that already has the table leaves
 * that table and its columns as they are.
 */
package ezee.abhinav.database;

/**
 * Only constants live here. Adding a column to one of these strings has no effect on an installed
 * database that already has the table, because the whole statement is skipped when the table
 * exists. The new column would have to be added some other way, such as with ALTER TABLE.
 */
public class CreateTables extends BaseColumn {

	// Table For StartUp
	public static final String TABLE_CREATE_REGISTRATION = "create table if not exists app_registration(id integer primary key autoincrement , registration_date text ,keyword text ,"
			+ "app_user_type text ,first_name text ,last_name text ,class text ,school_name text ,"
			+ "head_mobile_no text ,user_mobile_no text ,reference_mobile_no text ,"
			+ "address text ,pincode text ,emailid text ,password text ,passcode text ,latitude text ,"
			+ "longitude text ,myct_status text ,state text ,district text ,taluka text ,examid text ,exam_group text ,examName text ,"
			+ "deviceId text ,refferalno text ,OTP_STATUS text ,installing_as text ,schoolcode text ,"
			+ "discount text ,reg_Server_id text ,u_id text ,token text);";

	/**
	 * The four start and end photo-mandatory columns and video_mandatory_practical are declared
	 * text. Their flag values are stored and read back as strings, not as 0/1 integers.
	 */
	public static final String TABLE_CREATE_REQUEST_CODE_DETAILS = "create table if not exists request_code_details(id integer primary key autoincrement , request_code text ,ssc_id text ,"
			+ "job_role text ,qp_id text ,center_code text ,batch_id text ,assesor_mobile text ,"
			+ "test_id text ,created_by text ,created_date text ,req_id_server text,ssc_name text,"
			+ "job_role_name text,qp_name text,exam_date text,assessor_photo text,"
			+ "start_photo_mandatory_theory text,end_photo_mandatory_theory text,"
			+ "start_photo_mandatory_practical text,end_photo_mandatory_practical text,video_mandatory_practical text);";

	/**
	 * download_req_id ties each student row to a download request. theory_result, practical_ques
	 * and theory_ques use the same column name, but pract_ques_wise_result and practical_results
	 * call it download_req_code, so joins must pick the right spelling per table.
	 */
	public static final String TABLE_CREATE_STUDENT_LIST = "create table if not exists student_list(id integer primary key autoincrement , AadharCardNo text ,AssessorMobileNo text ,"
			+ "BatchCode text ,CenterCode text ,ExamDate text ,ExamGroupId text ,"
			+ "ExamTypeId text ,FirstName text ,LastName text ,Password text ,"
			+ "QPCode text ,ServerId text ,Status text ,UserId text ,download_req_id text);";

	/**
	 * These name constants must match, letter for letter, the table names written inside the
	 * matching create strings. One string creates the table and the other is the name queries
	 * address.
	 */
	public static final String STUDENT_LIST = "student_list";
	public static final String APP_REGISTRATION = "app_registration";
	public static final String REQUEST_CODE_DETAILS = "request_code_details";

	/**
	 * The key of theory_result is score_id, not id. The answer counts are integers while their
	 * matching details columns are text. exam_done has default 0, so a row inserted without that
	 * column reads 0 until it is updated.
	 */
	public static final String TABLE_CREATE_THEORY_RESULT = "create table if not exists theory_result (score_id integer primary key autoincrement ,"
			+ "test_id integer ,test_date integer ,user_no integer ,file_code text ,correct_answers integer ,"
			+ "incorrect_answers integer ,not_answered_questions integer ,correct_answer_details text ,"
			+ "incorrect_answers_details text ,not_answered_questions_details text ,result text ,server_status integer ,time text ,"
			+ "firstname text ,lastname text ,usermobile text ,examid text ,examgroup text ,paperid text ,"
			+ "imei text ,starttime text ,endtime text ,subject text ,studentserverid text ,serverid text ,dserverid text ,"
			+ "classid text ,scoolcode text ,qpCode text , batchCode text , centerCode text , examee_id text , aadhar_no text , start_photo text , end_photo text , i_card_photo text , "
			+ "MIDDLEPHOTO_1 text , MIDDLEPHOTO_2 text , MIDDLEPHOTO_3 text , MIDDLEPHOTO_4 text , MIDDLEPHOTO_5 text , serverimagestatus text , exam_done integer default 0 , download_req_id text );";
	/**
	 * Used as the table name for theory_result.
	 */
	public static final String TABLE_THEORY_RESULT = "theory_result";

	/**
	 * Like batch_images, req_generation and the practical tables, track_location uses "integer
	 * primary key" without autoincrement. In SQLite such a key can be reused: if row 7 is the
	 * highest and is deleted, the next insert gets 7 again. Autoincrement tables such as invoice
	 * never hand out a deleted id.
	 */
	public static final String TABLE_CREATE_TRACK_LOCATION = " create table if not exists track_location(id integer primary key , mobile text,current_date text,current_time text,latitude text,longitude text,imei text,status text,server_id text);";
	public static final String TABLE_TRACK_LOCATION = "track_location";

	/**
	 * uploadded_status defaults to 0, so new invoice rows start at 0. quantity, rate and
	 * paid_amount are text, so any arithmetic on them depends on SQLite converting the stored
	 * strings.
	 */
	public static final String TABLE_CREATE_INVOICE = " create table if not exists invoice(id integer primary key autoincrement, login_no text,imei text,expence_head text,sub_expence_head text,quantity text,description text,rate text,bill_no text,date text,lat text,long text,serverid text,uploadded_status integer default 0,approved text,bill_photo text, paid_amount text);";
	public static final String TABLE_INVOICE = "invoice";

	/**
	 * latlong holds the location in one text column. Other tables split it into latitude and
	 * longitude, or lat and long.
	 */
	public static final String TABLE_CREATE_VIDEO_DETAILS = " create table if not exists video_details(id integer primary key autoincrement, examee_id text,exam_id text,request_code text,assesor_mob text,imei text,latlong text,local_path text,is_server_updated text,server_id text);";
	public static final String TABLE_VIDEO_DETAILS = "video_details";

	/**
	 * batch_images keeps both a photo and an image column, plus status and server_id as text.
	 */
	public static final String TABLE_CREATE_BATCH_IMAGES = " create table if not exists batch_images(id integer primary key , mobile text,photo text,request_code text,image text,taken_on text,imei text,status text,server_id text);";
	public static final String TABLE_BATCH_IMAGES = "batch_images";

	/**
	 * Assessor_Mobile through server_id are spelled the same here as in student_list_pdf. A rename
	 * in one table is not carried over to the other.
	 */
	public static final String TABLE_CREATE_REQ_GENERATION = " create table if not exists req_generation(id integer primary key , Assessor_Mobile text,Batch_Id text,CreatedBy text,CreatedDate text,JobRole_Id text,"
			+ "JobRole_Name text,qp_id text,qp_name text,SCC_Id text,SCC text,server_id text,exam_date text,expiry_date text,"
			+ "test_id text,state_id text,req_id text,tel_id text,status text,address text,distr_id text,center_code text);";
	public static final String TABLE_REQ_GENERATION = "req_generation";

	/**
	 * column1 to column4 are generic text columns; their names say nothing about their contents.
	 */
	public static final String TABLE_CREATE_THEORY_INTERMEDIATE_IMAGES = " create table if not exists theory_intermediate_images(id integer primary key , exam_type text,examee_id text,request_code "
			+ "text,image text,taken_on text,imei text,status text,server_id text,image_type text,column1 text,column2 "
			+ "text,column3 text,column4 text);";

	public static final String TABLE_THEORY_INTERMEDIATE_IMAGES = "theory_intermediate_images";

	// Table For Practical
	public static final String TABLE_CREATE_QUES_WISE_RESULT = " create table if not exists pract_ques_wise_result(id integer primary key , examee_id text,question text,ques_id "
			+ "text,nos_id text,obs_marks_obtain text,observation_marks text,viva_marks_obtain text,viva_marks text,download_req_code text,ServerId text,remark"
			+ " text,ansimage text,ansvideo text,pc_id text,pc_code text,pc_name text,servers_update text);";
	/**
	 * The table behind this constant is pract_ques_wise_result, not ques_wise_result, so queries
	 * must use the constant rather than a name built from it.
	 */
	public static final String TABLE_QUES_WISE_RESULT = "pract_ques_wise_result";

	/**
	 * assessor_data stores the location as separate lat and long text columns, and its upload
	 * marker is server_update, not servers_update.
	 */
	public static final String TABLE_CREATE_ASSESSOR_DATA = " create table if not exists assessor_data(id integer primary key , assessor_no text,image text,lat text,long text,req_id"
			+ " text,created_by text,created_date_time text,qp_code text,test_id text,server_id text,server_update text);";
	public static final String TABLE_ASSESSOR_DATA = "assessor_data";

	/**
	 * As in theory_result, exam_done defaults to 0. A practical attempt therefore reads as not
	 * done until that column is set.
	 */
	public static final String TABLE_CREATE_PRACTICAL_RESULTS = " create table if not exists practical_results(id integer primary key , qpCode text,centerCode text,batchCode text,examee_id "
			+ "text,aadhar_no text,start_photo text,end_photo text,i_card_photo text,imei_no text, servers_update text ,ServerId text ,exam_date text ,exam_done integer default 0 ,"
			+ " download_req_code text,created_by text,created_date text,assessor_no text,lat text,long text);";
	public static final String TABLE_PRACTICAL_RESULTS = "practical_results";

	/**
	 * outOfMarks, observation_marks and viva_marks are all text. remark_flag, video_flag and
	 * photo_flag are text flags as well, not integers.
	 */
	public static final String TABLE_CREATE_PRACTICAL_QUES = " create table if not exists practical_ques(id integer primary key , queId text,qpCode text,centerCode text,batchCode"
			+ " text,question text,outOfMarks text,download_req_id text,observation_marks text,viva_marks text,nos_id text,"
			+ "practical_photo text,remark_flag text,video_flag text,pc_name text,pc_code text,pc_id text,nos_code text,photo_flag text,"
			+ "nos_label text);";
	public static final String TABLE_PRACTICAL_QUES = "practical_ques";

	/**
	 * The column names lattitude, assesor_mobno and exameeid must be used exactly as written here.
	 * Queries against this table will not find lookalike spellings.
	 */
	public static final String TABLE_CREATE_QUES_RESULT_THEORY = " create table if not exists question_wise_result_theory(id integer primary key , answer text,assesor_mobno text,"
			+ "correct_answer text,endphoto text,exameeid text,imei text,quesid text,ques_time text,request_id " 
			+ "text,selected_option text,sequence_id text,test_id text,test_time text,status text,server_id text,"
			+ "version_code text,lattitude text,display_seq_id text,longitude text);";
	public static final String TABLE_QUESTIONWISE_RESULT_THEORY = "question_wise_result_theory";

	/**
	 * ganerated defaults to 0, so a new row reads 0 until that column is updated. storage_path is
	 * a separate text column.
	 */
	public static final String TABLE_CREATE_STUDENT_LIST_PDF = " create table if not exists student_list_pdf(id integer primary key , Assessor_Mobile text,Batch_Id text,CreatedBy text,CreatedDate "
			+ "text,JobRole_Id text,JobRole_Name text,qp_id text,qp_name text,SCC_Id text,SCC text,server_id text,exam_id text,req_id text,"
			+ "center_address text,ganerated integer default 0,storage_path text);";
	public static final String TABLE_STUDENT_LIST_PDF = "student_list_pdf";

	/**
	 * The key column of theory_ques is _id, the name Android's CursorAdapter expects. The other
	 * tables use id or score_id instead.
	 */
	public static final String TABLE_CREATE_THEORY_QUES = " create table if not exists theory_ques(_id "
			+ "integer primary key autoincrement "
			+ ", Chapter_id text "
			+ ", Answer1 text "
			+ ", Answer2 text "
			+ ", Answer3 text "
			+ ", Answer4 text "
			+ ", AType text "
			+ ", BType text "
			+ ", CType text "
			+ ", DType text "
			+ ", PType text "
			+ ",  hType text "
			+ ", OptionE text "
			+ ", OptionP text "
			+ ", OptionQ text "
			+ ", OptionR text "
			+ ", OptionS text "
			+ ", OptionT text "
			+ ", Class_AdmLogin text "
			+ ", Class_AdmSuggest text "
			+ ", Class_AdmVerify text "
			+ ", Class_id text "
			+ ", Correct_answer text "
			+ ", DOUpload text "
			+ ", Exam_Duration text "
			+ ", Exam_name text "
			+ ", Image text "
			+ ", Ischecked text "
			+ ", LoginId text "
			+ ", MarkCorrA text "
			+ ", MarkPass text "
			+ ", MarkforNegative text "
			+ ", MediumID text "
			+ ", MobileNo text "
			+ ", NegativeMark text "
			+ ", NoData text "
			+ ", Passage text "
			+ ", PublicationName text "
			+ ", Q1Type text "
			+ ", QType text "
			+ ", QType1 text "
			+ ", Qhint text "
			+ ", QuesVerify text "
			+ ", QuesWithImage text "
			+ ", Question text "
			+ ", QuestionLevel text "
			+ ", Question_id text "
			+ ", RType text "
			+ ", SNO text "
			+ ", SType text "
			+ ", Sellanguage text "
			+ ", SettingId text "
			+ ", Subject_id text "
			+ ", Suggestion text "
			+ ", TType text "
			+ ", TestCreaterID text "
			+ ", TestID text "
			+ ", Topic_id text "
			+ ", TypeOFExam text "
			+ ", TypeofDB text "
			+ ", TypeofMaterial text "
			+ ", TypeofQues text "
			+ ", TypeofTest text "
			+ ", UniqueId text "
			+ ", UploaderMoNo text "
			+ ", UploadFileName text "
			+ ", changeDate text "
			+ ", checkerLoginId text "
			+ ", createdate text "
			+ ", examQwener text "
			+ ", flag text "
			+ ", passageType text "
			+ ", userChapter_id text "
			+ ", userClass_id text "
			+ ", userCompitativeExam text "
			+ ", userSubject_id text "
			+ ", userTopic_id text "
			+ ", qpCode text "
			+ ", batchCode text "
			+ ", centerCode text "
			+ ", download_req_id text "
			+ ", NOS_Id text );";

	/**
	 * Used as the table name for theory_ques.
	 */
	public static final String TABLE_THEORY_QUES = "theory_ques";

	/**
	 * The constant is spelled ANNEXTURE, but the table it creates is annexure_questions.
	 */
	public static final String TABLE_CREATE_ANNEXTURE_QUESTIONS = " create table if not exists annexure_questions(id integer primary key autoincrement, Ques_Id text,QPid text,"
			+ "Question text,FlagForAttachment text,FlagForRemark text,Type text,downloaded_req_code text);";

	/**
	 * Table name matching TABLE_CREATE_ANNEXTURE_QUESTIONS.
	 */
	public static final String TABLE_ANNEX_QUES = "annexure_questions";

	/**
	 * Annexture_Id and ques_id both refer back to questions. The assessor column is assesor_no,
	 * unlike assessor_no in assessor_data.
	 */
	public static final String TABLE_CREATE_ANNEX_RESULT = " create table if not exists annexure_result(id integer primary key autoincrement, Annexture_Id text,answer_details text,"
			+ "attachment text,ques_id text,remark text,assesor_no text,server_id text,servers_update text,request_id text);";

	/**
	 * Used as the table name for annexure_result.
	 */
	public static final String TABLE_ANNEX_RESULT = "annexure_result";

}
