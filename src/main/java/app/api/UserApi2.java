/*
 * Retrofit declarations for account operations: activation, password reset, resending activation,
 * profile update, logout, deletion and loading the current user. Methods returning Call<Void> have
 * no body converted, while the rest unwrap a private user representation from
 * ApiSuccessRepresentation.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.UserAdditionalDataApiRepresentation;
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi2 {

    @DELETE("user/account")
    @Headers("Pepper-JSON-Format: message=with_code")
    Call<Void> deleteAccount();

    /**
     * The hash code is a path segment, which Retrofit URL-encodes by default.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/activate/{hashCode}")
    Call<ApiSuccessRepresentation<UserFullPrivateApiRepresentation, Void>> activateUser(@Path("hashCode") String hashCode);

    /**
     * The email goes in the query string of the POST, not in a body, and a null email drops the
     * parameter.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/reset")
    Call<Void> resetPassword(@Query("email") String email);

    /**
     * Form-encoded body with token, password and a separate confirmation field, each left out by
     * Retrofit when null.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/reset/execute")
    Call<Void> resetPasswordExecute(@Field("token") String token, @Field("password") String password,
            @Field("password_confirmation") String passwordConfirmation);

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/resend")
    Call<Void> resendActivation();

    /** The profile's edition: a null field is left as it is. */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=full_private,message=with_code")
    @POST("user/update")
    Call<ApiSuccessRepresentation<UserFullPrivateApiRepresentation, Void>> updateProfile(@Field("username") String username,
            @Field("description") String description);

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/logout")
    Call<Void> logout();

    /**
     * history_item_needed is always sent as true or false; the second type argument carries
     * additional user data.
     */
    @Headers("Pepper-JSON-Format: user=full_private,badge=user,message=with_code")
    @GET("user")
    Call<ApiSuccessRepresentation<UserFullPrivateApiRepresentation, UserAdditionalDataApiRepresentation>> getCurrentUser(@Query("history_item_needed") boolean historyItemNeeded);
}
