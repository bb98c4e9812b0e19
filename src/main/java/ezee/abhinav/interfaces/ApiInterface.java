package ezee.abhinav.interfaces;

import ezee.abhinav.bean.MCQQuesTestDetailsBeans;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints; the base URL comes from APIClient.
 */
public interface ApiInterface {

    @GET("DownloadMCQQuesTestDetails")
    Call<MCQQuesTestDetailsBeans> downloadMcqQuesTestDetailsBeansCall(@Query("TestID") String testId);
}
