/*
 * Declares a Retrofit request that posts one thread's survey rating to csat/rating; nothing is
 * sent until the returned Call is run.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CsatService {
    /**
     * Form encoding turns the four annotated parameters into body fields, and the fixed header is
     * added to every call.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("csat/rating")
    Call<ApiSuccessRepresentation<Void, Void>> submitRating(@Field("threadId") long threadId, @Field("survey") String survey,
                                                               @Field("rating") int rating, @Field("message") String message);
}
