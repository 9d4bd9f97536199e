/*
 * Declares the server's REST calls for Retrofit, whose instance is built elsewhere with a Gson
 * converter. Two multipart POSTs each upload one file part, for classwork and homework. Two GETs
 * fetch online-test data as lists of OnlineTestItems, first the subjects and then the tests of one
 * subject.
 */
package info.norvolor.gkclasses.RetrofitWebServiceAccess;

import java.util.List;

import info.norvolor.gkclasses.onlineTest.OnlineTestItems;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** The server's REST endpoints: homework/classwork file uploads and the online tests. */
public interface RetrofitInterface {

    /**
     * Each upload sends exactly one multipart part. The caller builds it with the file, and the
     * raw response body is returned unparsed.
     */
    @Multipart
    @POST("api/UploadClasswork")
    Call<ResponseBody> SendClassworkFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("api/UploadHomework")
    Call<ResponseBody> SendHomeworkFile(@Part MultipartBody.Part file);

    /**
     * The three ids go out as the query parameters Head_Id, Std_Id and Batch_Id. The JSON array
     * returned is converted into the item list.
     */
    @GET("api/OnlineTestSubject")
    Call<List<OnlineTestItems>> OnlineTestSubject(@Query("Head_Id") String Head, @Query("Std_Id") String Std, @Query("Batch_Id") String Batch);

    /**
     * This uses the same ids as the subject call, plus Sub_Id to narrow the request to one
     * subject's tests.
     */
    @GET("api/OnlineTest")
    Call<List<OnlineTestItems>> OnlineTest(@Query("Head_Id") String Head, @Query("Std_Id") String Std, @Query("Batch_Id") String Batch,
                                           @Query("Sub_Id") String Sub_Id);
}
