/*
 * Holds app-wide constant values: preference file and key names, notification channel settings,
 * folder names, role, status and type codes, activity and permission request codes, and size and
 * time limits. Most codes are strings compared by value, so the exact text matters wherever it is
 * stored or sent. Fields declared without final can be reassigned at runtime, and any change is
 * seen by every class that reads them.
 */
package ezee.abhinav.other;

/**
 * Class for other constants like file locations
 */
public class OtherConstants {
    //Firebase
    public final static String FIREBASE_PREF_KEY = "firebase_regId";
    public final static String MESSAGE = "message";
    public final static String CHANNEL_NAME = "eZeeExam";
    public final static String CHANNEL_DESCRIPTION = "eZeeExam app notification";
    /**
     * MyFirebaseMessagingService uses this id both to create the channel and to post
     * notifications; a new value creates a separate channel.
     */
    public final static String CHANNEL_ID = "examapp_channel_1";
    public final static String SHARED_PREF = "ah_firebase";

    public static String EZEEEXAM_DOCUMENT_FOLDER="Ezee Documents";
    public static String VIDEOS_FOLDER="Videos";
    public static String DATABASE_FOLDER="Database";

    public static String DOCUMENT_START_FILE_NAME="Attendance";


    /**
     * Role codes are strings and are not numbered in listing order: assessor is 1, report officer
     * 2, admin 3, facilitator 4 and back office 5.
     */
    public static String ROLE_ADMIN = "3";
    public static String ROLE_ASSESSOR = "1";
    public static String ROLE_REPORT_OFCR = "2";
    public static String ROLE_FACILITATOR = "4";
    public static String ROLE_BACK_OFFICE = "5";

    public static String Status = "Status";
    public static String Status_one = "1";
    public static String Status_zero = "0";


    public static int JUMPTOPHOTO =1;
    public static int JUMPTOMCQLIST=2;

    //Constants
    public final static String SERVER_UPDATE_DONE = "1";
    public final static String SERVER_UPDATE_NOT_DONE = "0";
    //Exam Request Code
    public final static int REQUEST_CODE_DOC = 100;
    //Permission request code
    public final static int REQUEST_IMAGE_CAPTURE = 1;
    public final static int REQUEST_TAKE_VIDEO = 1234;
    public final static int REQUEST_IMAGE_PICK = 2;
    /**
     * PermissionsCheck.getLocationPermissions requests with this code, so a result handler must
     * compare against 178.
     */
    public static final int MY_PERMISSIONS_REQUEST = 178;
    public final static String CORRECT_ANSWER = "1";
    public final static String WRONG_ANSWER = "0";
    //Language Code

    public static final String DEFAULT_LANGUAGE = "default_language";

    public final static String LANGUAGE_MARATHI = "mr";
    /**
     * Language codes; SharedClass.loadLanguagePreference returns LANGUAGE_ENGLISH when none is
     * saved.
     */
    public final static String LANGUAGE_ENGLISH = "en";
    public static String STRICT_UPDATE="3";

    public final static String TYPE_TEXT ="0";
    public final static String TYPE_INTERMEDIATE="3";
    public final static String TYPE_START="2";
    public final static String TYPE_END="4";
    public final static String TYPE_VISIT_SEQUENCE="5";

    public final static String REGISTRATION_COMPLETE = "registrationComplete";



    //Expence Constants
    public final static String EXPENCE_PENDING="0";
    public final static String EXPENCE_APPROVED="1";
    public final static String EXPENCE_REJECTED="2";


    //Remark Falgs
    public final static int REMARK_OPTIONAL=1;
    public final static int REMARK_COMPULSARY=2;
    public final static int REMARK_NONE=3;

    public final static String YES_DONE="yes_done";
    public final static String NOT_DONE="not_done";

    //Photo Flag
    public final static String END_PHOTO="end_photo";
    public final static String END_PHOTO_NOT_TAKEN="0";


    public final static int REQUEST_CHANGE_LANGUAGE = 25;

    public final static String OTP_VERIFIED="1";
    public final static String OTP_NOT_VERIFIED="0";
    public final static String OTP_ALREADY_VERIFIED="0";
    public final static String OTP_STATUS_VERIFIED="5";
    //Login

    public final static String LOGIN_DONE="login_done";
    /**
     * Requirement levels here are NOT_REQUIRED 1, OPTIONAL 2 and MANDATORY 3, while Optional,
     * Mandatory and NotRequired below map 1, 2 and 3 differently, so values from one set must not
     * be compared with the other.
     */
    public final static String NOT_REQUIRED = "1";
    public final static String OPTIONAL = "2";
    public final static String MANDATORY="3";


    //Exam Tyoe
    public final static String EXAM_TYPE="exam_type";
    public final static String EXAM_TYPE_THEORY="exam_type_theory";
    public final static String EXAM_TYPE_PRACTICLE="exam_type_practicle";


    public static final String STUDENT_DETAILS="student_object";
    public static final String REQUEST_CODE_DETAILS="request_code_details";

    //Photo Type
    public final static String PHOTO_TYPE="photo_type";

    //Att Type
    public final static String ATTENDANCE_TYPE="attendance_type";

    //from theory
    public final static String FROM_THEORY="from_theory";

    //Priority Status

    public static String LOW_PRIRITY = "1";
    public static String NOMINAL_PRIRITY = "2";

    //PDF Status
    public final static int PDF_NOT_GENERATTED=0;
    public final static int PDF_GENERATTED=1;

    public final static String TYPE_ID_CARD ="1";
    public static String Mandatory = "2";
    public static String Optional = "1";
    public static String NotRequired = "3";

    //Image Flags
    public static String Image_one = "image1";
    public static String Image_two = "image2";
    public static String Image_three = "image3";
    public static String Image_center_one = "1";
    public static String Image_grp_one = "2";
    public static String Image_theory_one = "3";
    public static String Image_pract_one = "4";
    public static String Image_attend = "5";
    public static String imageBase64 = "image";
    public static String NO_IMG = "no_img";
    public static String HAVE_IMG = "have_img";

    public static String SOLVE_MANUALLY="solve_manually";
    public static String INCORRECT_PASSWORD="Password Is Incorrect!!!";

    public static final String APP_KEYWORD="EZEEEXAM";

    public static final String DECRYPT_KEY="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Equals 24 hours times 60 minutes times 60 seconds times 1000, that is 86,400,000
     * milliseconds; declared long.
     */
    public static long MILLI_SECODS_IN_DAY=86400000;

    /**
     * Update availability as ints 1 to 3; NO_UPDATES is a separate string, "0".
     */
    public static int UPDATE_MANDATORY=1;
    public static int UPDATE_OPTIONAL=2;
    public static int UPDATE_NOT_AVAILABLE=3;
    public static String NO_UPDATES="0";

    public static String INVALID_CREDENTIAL="INVALID";
    public static String USER_NOT_REGISTERED="USER NOT REGISTER!";
    public final static int PERMISSION_REQUEST_CODE = 200;

    public final static String BOTTOM_SHEET="BOTTOM_SHEET";

    /**
     * The product 50 times 1024 times 1024 is 52,428,800, computed in int and then widened to
     * long. It fits, but a factor large enough to pass the int maximum would overflow before
     * widening unless one operand is made long.
     */
    public final static long VIDEO_SIZE_LIMIT=50 * 1024 * 1024;

    public final static int VIDEO_DURATION_LIMIT=120;

    public final static int REQUEST_CONTACT_PICK=1111;

    /**
     * Exam status strings run pending 0, schedule 1 and done 2; EXAM_NOT_DONE and EXAM_DONE below
     * are ints 0 and 1 and are not interchangeable with them.
     */
    public static String examSchedule = "1";
    public static String examPending = "0";
    public static String examDone = "2";
    /**
     * The generate and update request codes differ by one, so a result handler can tell them
     * apart.
     */
    public final static int REQUEST_GENERATE_REQ_CODE=1432;
    public final static int REQUEST_UPDATE_REQ_CODE=1433;


    public static final int  EXAM_NOT_DONE =0;
    public static final int  EXAM_DONE =1;
    /**
     * An int request code, 123, not the permission string itself.
     */
    public static final int READ_EXTERNAL_STORAGE = 123;

}
