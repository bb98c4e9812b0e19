package ezee.abhinav.other;

/**
 * Every server address used by the app. All of them are built on BASE_URL, so changing that one
 * string moves the whole app to another server.
 *
 * Constants ending in "?" are followed by "Name=value" pairs added by the caller. Constants ending
 * in "=" (or in a parameter name without "=") are followed directly by the first value. The rest
 * are complete addresses: POST bodies are a JSON array, and every reply is a JSON object with one
 * key named after the operation plus "Result".
 */
public class URLHelper {

    // Must end with "/": the Retrofit client in APIClient uses it as its base URL.
    public static final String BASE_URL = "http://127.0.0.1:8089/ExamService/";

    // Not a server address: the app's store page, opened with ACTION_VIEW.
    public static final String URL_PLAY_STORE = "market://details?id=ezee.abhinav.examapp";

    // Account, registration, OTP, login and update checks
    public static final String URL_CHECK_AVIALABLE_UPDATE = BASE_URL + "UploadAppUpdate";
    public static final String URL_CHECK_UPDATE_JAVA = BASE_URL + "CheckUpdates?";
    public static final String URL_APP_REG = BASE_URL + "AllEzeeTestRegistration";
    public static final String URL_UPLOAD_HIDDEN_REG = BASE_URL + "UploadHiddenRegDetails";
    public static final String URL_SEND_OTP = BASE_URL + "AllEzeeTestInsertOTP";
    public static final String RESEND_OTP = BASE_URL + "ResendAppOtp";
    public static final String URL_VERIFY_OTP = BASE_URL + "CheckEzeeExamOtp";
    public static final String URL_APP_LOGIN = BASE_URL + "UploadTabDetailsNew1";
    public static final String URL_CHANGE_PASS = BASE_URL + "ChangePassword";
    public static final String URL_CHECK_ASSESOR_FORM = BASE_URL + "DownloadContactNo?MobileNo=";
    public static final String URL_FORGOT_PASS = BASE_URL + "SendPassword?Mobile=";

    // Master data. The caller adds "=" and the SSC id after the parameter name.
    public static final String URL_DOWNLOADSSC = BASE_URL + "DownloadSSC";
    public static final String URL_DOWNLOADJOBROLE = BASE_URL + "DownloadJobRole?SSC";
    public static final String URL_DOWNLOADQPMASTER = BASE_URL + "DownloadQPMaster?SSC";
    public static final String URL_DOWNLOADBATCHCODE = BASE_URL + "DownloadBatchCode?";
    public static final String URL_DOWNLOAD_CENTER_DETAILS = BASE_URL + "DownloadCenterCode?";
    public static final String URL_DOWNLOAD_CALENDER = BASE_URL + "DownloadExamDate?Mobile=";

    // A request code's exam data
    public static final String URL_DOWNLOAD_REQ_DATA = BASE_URL + "DownloadRegstration_IdNew?Request_Id=";
    public static final String URL_ANY_DOWNLOAD_REQ_DATA = BASE_URL + "DownloadRegstration?Request_Id=";
    public static final String URL_DOWNLOAD_BATCH_DATA = BASE_URL + "DownloadRequestCode?Request_Id=";
    public static final String URL_DOWNLOAD_STUDENT_LIST = BASE_URL + "DownloadConductExam?";
    public static final String URL_DOWNLOAD_STUDENT_FOR_PDF_LIST = BASE_URL + "DownloadStudentList?";
    public static final String URL_DOWNLOAD_PRACTICAL_QUESTIONS = BASE_URL + "DownloadPracticalQuesDetails1?QPId=";
    public static final String URL_DOWNLOAD_ANNEX_QUE = BASE_URL + "DownloadQPidAnnexture_Details?";
    public static final String URL_DOWNLOAD_PRACTICAL_RESULT = BASE_URL + "DownloadPractical?BatchId=";
    public static final String URL_DOWNLOAD_THEORY_RESULT = BASE_URL + "DownloadTestRecord?TestId=";

    // Uploads (POST)
    public static final String URL_UPLOAD_REQUEST_GENERATION = BASE_URL + "UploadRequestGeneration";
    public static final String URL_UPDATE_REQ_CODE_DETAILS = BASE_URL + "UpdateRequestCode";
    public static final String URL_UPLOAD_THEORY_QUES_RESULT = BASE_URL + "QuestionWiseResultNew";
    public static final String URL_UPLOAD_THEORY_IMAGE = BASE_URL + "UploadStudentImage";
    public static final String URL_UPLOAD_THEORY_RESULT = BASE_URL + "TestAppUserScoreReport";
    public static final String URL_UPLOAD_PRACT_QUES = BASE_URL + "UploadParcticalQuestionResult";
    public static final String URL_UPLOAD_PRACT_RESULT = BASE_URL + "PracticalResultNew";
    public static final String URL_UPLOAD_PRACT_RESULT_DETAILS = BASE_URL + "PracticalResultNew";
    public static final String URL_RE_UPLOAD_PRACT_QUES = BASE_URL + "ParcticalQuestionResultNew1";
    public static final String URL_UPLOAD_ANNEX_RESULT = BASE_URL + "UploadAnnextureAnswerDetailsData";
    public static final String URL_UPLOAD_ASSESSOR_IMGE_DATA = BASE_URL + "UploadAssessorImg";
    public static final String URL_UPLOAD_BATCH_IMAGE = BASE_URL + "UploadNewBatchPhoto";
    public static final String URL_UPLOAD_INVOICE = BASE_URL + "UploadExpencePara";
    public static final String URL_UPLOAD_INSERT_TRACK_DATA = BASE_URL + "UploadTrackingdata";
    public static final String URL_UPLOAD_ASSESOR_FORM = BASE_URL + "UploadRecord";

    // SOAP endpoint for SendDetailsScore (ksoap2)
    public static final String SOAPAddress = BASE_URL + "Service.asmx";

    // Reports. The first value of URL_BATCH_COUNT and URL_BATCH_DETAILS is an exam date.
    public static final String URL_BATCH_COUNT = BASE_URL + "ExamDateWiseCount?ExamDate=";
    public static final String URL_BATCH_DETAILS = BASE_URL + "DateWiseAllDetails?ExamDate=";
    public static final String URL_DOWNLOAD_REQ_CODE_LIST = BASE_URL + "DownloadRequestId?";
    public static final String URL_DOWNLOAD_INVOICE = BASE_URL + "DownloadExpencePara?Mobile=";
    public static final String URL_BATCH_PHOTO = BASE_URL + "DownloadBatchPhoto?Batch_Id=";
}
