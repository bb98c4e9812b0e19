package ezee.abhinav.other;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance, on the same server as URLHelper. Replies are mapped with Gson and
 * delivered on the main thread, as Retrofit does on a device (where it detects Android itself).
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLHelper.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        public void execute(Runnable r) {
                            new Handler(Looper.getMainLooper()).post(r);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
