package info.norvolor.gkclasses.RetrofitWebServiceAccess;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit service for the file uploads and the online tests. */
public class RetrofitInstance {

    public static RetrofitInterface getSeviceData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("gkclasses.server", "https://api.example") + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
}
