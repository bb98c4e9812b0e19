package ezee.abhinav.bean;

/**
 * One row of the DownloadMCQQuesTestDetails reply. All fields and getters come from MCQQuestion, so
 * Gson reads the JSON keys named after MCQQuestion's fields.
 */
public class DownloadMCQQuesTestDetailsResult extends MCQQuestion {
}
