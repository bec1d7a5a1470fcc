/*
 * Retrofit interface for one combined sign-up-or-login request posted as a form, whose answer
 * carries full private user data and badges. Null String fields and a null acceptRegulations are
 * left out of the form, so one call can carry only the credential fields that are set. The
 * withUserTokens flag is sent as a true or false header.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.MssuApiRepresentation;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SignUpApi {

	@FormUrlEncoded
	@Headers("Pepper-JSON-Format: message=with_code,user=full_private,badge=user")
	@POST("sign-up-or-login")
	Call<ApiSuccessRepresentation<MssuApiRepresentation, Void>> signUp(
			@Header("sign_request_with_user_tokens") boolean withUserTokens,
			@Field("current_screen") String currentScreen,
			@Field("email") String email,
			@Field("username") String username,
			@Field("password") String password,
			@Field("apple_auth_code") String appleAuthCode,
			@Field("facebook_token") String facebookToken,
			@Field("google_token") String googleToken,
			@Field("accept_regulation") Boolean acceptRegulations,
			@Field("firebase_instance_id") String firebaseInstanceId,
			@Field("ocular_context") String ocularContext
	);
}
