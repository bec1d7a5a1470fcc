package app.api

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.ThreadVoteApiRepresentation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The thread calls of the REST API.
 */
interface ThreadApi {

    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=full,type=light,user=full,badge=user,formatted_text=html,message=with_code")
    @GET("thread/{thread_id}")
    fun getThread(
        @Path("thread_id") threadId: Long,
        @Query("include_additional_data") includeAdditional: Boolean,
        @Query("with_metadata") withMetadata: Boolean,
    ): Call<ApiSuccessRepresentation<ThreadFullApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: thread=full,merchant=full,type=light,user=full,message=with_code")
    @POST("thread/{thread_id}/vote")
    fun voteThread(
        @Path("thread_id") threadId: Long,
        @Query("vote") vote: String,
    ): Call<ApiSuccessRepresentation<ThreadVoteApiRepresentation, Void>>
}
