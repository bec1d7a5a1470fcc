/*
 * Declares one POST that applies for the creator program; Call<Void> means no response body is
 * converted.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CreatorProgramApi {
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("creator-program/apply")
    Call<Void> applyForCreatorProgram();
}
