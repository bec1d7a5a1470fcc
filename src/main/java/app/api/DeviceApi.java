/*
 * Retrofit interface that registers this device with the backend through form-encoded POSTs to one
 * path. The form carries the hardware id, platform, push tokens, first-install time, ad
 * identifiers, consent flags and push sound. Both methods expect the registered device back as
 * data.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.DeviceApiRepresentation;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface DeviceApi {

    /**
     * Null String fields are left out of the form, and the two booleans are always sent as true or
     * false. deviceAttributes go into the URL query rather than the form body, and Retrofit
     * rejects a null map, key or value there with IllegalArgumentException.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("device")
    Call<ApiSuccessRepresentation<DeviceApiRepresentation, Void>> registerDevice(
            @Field("hardware_id") String hardwareId,
            @Field("platform") String platform,
            @Field("token") String pushToken,
            @Field("firebase_token") String firebaseToken,
            @Field("app_first_installed_at") String appFirstInstalledAt,
            @Field("adjust_adid") String adjustADID,
            @Field("advertising_id") String advertisingID,
            @Field("allow_pii_in_analytics") boolean allowPiiInAnalytics,
            @Field("allow_personalization") boolean allowPersonalization,
            @Field("push_sound") String pushSound,
            @Field("ocular_context") String ocularContext,
            @QueryMap Map<String, String> deviceAttributes
    );

    /**
     * withUserTokens is sent as a request header holding true or false, not as a form field. This
     * variant sends no ocular_context and no query attributes.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("device")
    Call<ApiSuccessRepresentation<DeviceApiRepresentation, Void>> registerDeviceWithUserTokens(
            @Header("sign_request_with_user_tokens") boolean withUserTokens,
            @Field("hardware_id") String hardwareId,
            @Field("platform") String platform,
            @Field("token") String pushToken,
            @Field("firebase_token") String firebaseToken,
            @Field("app_first_installed_at") String appFirstInstalledAt,
            @Field("adjust_adid") String adjustADID,
            @Field("advertising_id") String advertisingID,
            @Field("allow_pii_in_analytics") boolean allowPiiInAnalytics,
            @Field("allow_personalization") boolean allowPersonalization,
            @Field("push_sound") String pushSound
    );
}
