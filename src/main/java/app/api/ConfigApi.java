/*
 * Single configuration request; include_countries=true sits in the relative URL itself, so every
 * call sends it with no parameter.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.CountryConfigurationApiRepresentation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConfigApi {

    @GET("configuration?include_countries=true")
    @Headers("Pepper-JSON-Format: message=with_code")
    Call<ApiSuccessRepresentation<CountryConfigurationApiRepresentation, Void>> getConfiguration();
}
