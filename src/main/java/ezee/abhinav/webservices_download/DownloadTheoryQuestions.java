/*
 * Downloads the questions of one test through a Retrofit call and, when real rows come back,
 * stores them locally for the request. getRequestData enqueues the call asynchronously. Its
 * response handler checks the first result row for the server's no-data and error codes, and only
 * a clean row leads to saveDetailsToLocalDb. That method deletes and rewrites the stored questions
 * and then reports to the OnThryQuesDownload listener.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;

import ezee.abhinav.bean.DownloadMCQQuesTestDetailsResult;
import ezee.abhinav.bean.MCQQuesTestDetailsBeans;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.interfaces.ApiInterface;
import ezee.abhinav.other.APIClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadTheoryQuestions {

    DatabaseHelper db;
    Activity activity;
    OnThryQuesDownload listener;

    public DownloadTheoryQuestions(Activity activity, OnThryQuesDownload listener)
    {
        this.activity=activity;
        this.listener=listener;
        db=new DatabaseHelper(activity);
    }

    /**
     * Only the test id from reqId_dtls goes into the request; its server id is used later to pick
     * which stored questions are deleted.
     */
    public void getRequestData(final RequestCode reqId_dtls)
    {
        Call<MCQQuesTestDetailsBeans> call1=APIClient.getClient().create(ApiInterface.class).downloadMcqQuesTestDetailsBeansCall(reqId_dtls.getTestId());
        call1.enqueue(new Callback<MCQQuesTestDetailsBeans>() {
            @Override
            public void onResponse(Call<MCQQuesTestDetailsBeans> call, Response<MCQQuesTestDetailsBeans> response) {
                MCQQuesTestDetailsBeans body = response.body();
                // A missing body or missing result list is treated as a failure, while an empty
                // list is treated as no data.
                List<DownloadMCQQuesTestDetailsResult> al_downloadMCQQuesTestDetailsResult = body == null ? null : body.getDownloadMCQQuesTestDetailsResult();
                if (al_downloadMCQQuesTestDetailsResult == null) {
                    listener.onThryQueDataDownloadFailed();
                    return;
                }
                if (al_downloadMCQQuesTestDetailsResult.isEmpty()) {
                    listener.onThryQueDataDownloadNoData();
                    return;
                }
                // Only the first row is checked for status codes; if it has neither Error nor
                // NoData the whole list is saved. NoData is checked before Error, so a first row
                // carrying both 107 and 105 is reported as no data.
                if((al_downloadMCQQuesTestDetailsResult.get(0).getError()==null)&&(al_downloadMCQQuesTestDetailsResult.get(0).getNoData()==null))
                {
                    saveDetailsToLocalDb(al_downloadMCQQuesTestDetailsResult,reqId_dtls);
                }
                else if("107".equals(al_downloadMCQQuesTestDetailsResult.get(0).getNoData()))
                {
                    listener.onThryQueDataDownloadNoData();
                }
                else if("105".equals(al_downloadMCQQuesTestDetailsResult.get(0).getError()))
                {
                    listener.onThryQueDataDownloadFailed();
                }
            }

            @Override
            public void onFailure(Call<MCQQuesTestDetailsBeans> call, Throwable t) {
                listener.onThryQueDataDownloadFailed();
            }
        });
    }

    /**
     * Runs the delete keyed on the request's server id before the save, whatever the save then
     * returns. It is also public, so callers can store a list obtained elsewhere.
     */
    public void saveDetailsToLocalDb(List<DownloadMCQQuesTestDetailsResult> al_downloadMCQQuesTestDetailsResult,RequestCode reqCode)
    {
        db.deleteTheoryQuesBy(reqCode.getReq_server_id());
        long res=db.saveTheoryQuestions(al_downloadMCQQuesTestDetailsResult,reqCode);
        // A save count of zero or less is reported as a failure.
        if(res>0)
        {
            listener.onThryQueDataDownloaded();
        }
        else
        {
            listener.onThryQueDataDownloadFailed();
        }
    }

    /**
     * Implemented by the caller to receive the outcome of getRequestData from the Retrofit
     * callbacks.
     */
    public interface OnThryQuesDownload
    {
        void onThryQueDataDownloaded();
        void onThryQueDataDownloadFailed();
        void onThryQueDataDownloadNoData();
    }
}
