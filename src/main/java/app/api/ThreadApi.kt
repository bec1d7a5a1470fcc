/*
 * Declares the thread endpoints as Retrofit calls; each returns a Call that the caller still has
 * to execute. Most answers come in the API's success envelope with the data typed per call and
 * Void as the extra part; the page call carries additional data there, and the bookmark calls
 * answer Void. The JSON format header asks the server for each object at a set detail, such as
 * full threads for one thread and list threads for pages, so a header must match the
 * representation type its answer is read into. Form posts send their images as one repeated
 * description_images[] field per id, and thread ids always travel in the path.
 */
package app.api

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.ThreadVoteApiRepresentation
import com.pelnono.network.apirepresentation.MerchantApiRepresentation
import com.pelnono.network.apirepresentation.ThreadPostApiRepresentation
import com.pelnono.network.apirepresentation.ThreadPreValidationApiRepresentation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Headers
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The thread calls of the REST API.
 */
interface ThreadApi {

    /**
     * Both flags are sent as true or false query values; the header asks for the full thread with
     * its merchant, group and user, and its text formatted as HTML.
     */
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=full,type=light,user=full,badge=user,formatted_text=html,message=with_code")
    @GET("thread/{thread_id}")
    fun getThread(
        @Path("thread_id") threadId: Long,
        @Query("include_additional_data") includeAdditional: Boolean,
        @Query("with_metadata") withMetadata: Boolean,
    ): Call<ApiSuccessRepresentation<ThreadFullApiRepresentation, Void>>

    /**
     * The vote travels as a query parameter of the POST rather than a form field, and its string
     * is sent exactly as given.
     */
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,type=light,user=full,message=with_code")
    @POST("thread/{thread_id}/vote")
    fun voteThread(
        @Path("thread_id") threadId: Long,
        @Query("vote") vote: String,
    ): Call<ApiSuccessRepresentation<ThreadVoteApiRepresentation, Void>>

    /** Posts a new thread: its form fields, and the gallery images of its description. */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=ids,type=light,user=full,message=with_code")
    @POST("thread")
    fun postThread(
        @FieldMap fields: Map<String, String>,
        @Field("description_images[]") imageIds: List<String>,
    ): Call<ApiSuccessRepresentation<ThreadFullApiRepresentation, Void>>

    /** Edits a thread of the signed-in user with the fields sent. */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=ids,type=light,user=full,message=with_code")
    @POST("thread/{thread_id}")
    fun editThread(
        @Path("thread_id") threadId: Long,
        @FieldMap fields: Map<String, String>,
        @Field("description_images[]") imageIds: List<String>,
    ): Call<ApiSuccessRepresentation<ThreadFullApiRepresentation, Void>>

    /** The threads that a thread about to be posted may repeat. */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: thread=list,merchant=full,group=ids,type=light,user=list,message=with_code")
    @POST("thread/pre-validate")
    fun preValidateThread(@FieldMap fields: Map<String, String>): Call<ApiSuccessRepresentation<ThreadPreValidationApiRepresentation, Void>>

    /**
     * The updates are read into post representations, the same type that the post and edit calls
     * below answer with, and their users come at list detail.
     */
    @Headers("Pepper-JSON-Format: user=list,message=with_code")
    @GET("thread/{thread_id}/updates")
    fun getThreadUpdates(@Path("thread_id") threadId: Long): Call<ApiSuccessRepresentation<List<ThreadPostApiRepresentation>, Void>>

    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=list,message=with_code")
    @POST("thread/{thread_id}/updates")
    fun postThreadUpdate(
        @Path("thread_id") threadId: Long,
        @Field("content") content: String,
        @Field("form_id") formId: String?,
        @Field("priority_update") priorityUpdate: Boolean,
        @Field("move_above_content") moveAboveContent: Boolean,
        @Field("description_images[]") imageIds: List<String>,
    ): Call<ApiSuccessRepresentation<ThreadPostApiRepresentation, Void>>

    /**
     * Same body as an update, but without the priority and placement flags.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=list,message=with_code")
    @POST("thread/{thread_id}/additional-info")
    fun postAdditionalInfo(
        @Path("thread_id") threadId: Long,
        @Field("content") content: String,
        @Field("form_id") formId: String?,
        @Field("description_images[]") imageIds: List<String>,
    ): Call<ApiSuccessRepresentation<ThreadPostApiRepresentation, Void>>

    /**
     * Addresses one update by both the thread id and the update id in the path; the fields match
     * postThreadUpdate, with the same null and list rules.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=list,message=with_code")
    @POST("thread/{thread_id}/updates/{update_id}")
    fun editThreadUpdate(
        @Path("thread_id") threadId: Long,
        @Path("update_id") updateId: Long,
        @Field("content") content: String,
        @Field("form_id") formId: String?,
        @Field("priority_update") priorityUpdate: Boolean,
        @Field("move_above_content") moveAboveContent: Boolean,
        @Field("description_images[]") imageIds: List<String>,
    ): Call<ApiSuccessRepresentation<ThreadPostApiRepresentation, Void>>

    /**
     * Edits one additional info, addressed by thread id and info id; its fields follow
     * postAdditionalInfo.
     */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=list,message=with_code")
    @POST("thread/{thread_id}/additional-info/{additional_info_id}")
    fun editAdditionalInfo(
        @Path("thread_id") threadId: Long,
        @Path("additional_info_id") additionalInfoId: Long,
        @Field("content") content: String,
        @Field("form_id") formId: String?,
        @Field("description_images[]") imageIds: List<String>,
    ): Call<ApiSuccessRepresentation<ThreadPostApiRepresentation, Void>>

    /**
     * Merchants matching the query, which Retrofit URL-encodes as a query value; merchants come at
     * full detail.
     */
    @Headers("Pepper-JSON-Format: merchant=full,message=with_code")
    @GET("merchant")
    fun findMerchants(@Query("query") query: String): Call<ApiSuccessRepresentation<List<MerchantApiRepresentation>, Void>>

    /**
     * A page of the list the criteria (a JSON object) describe: [limit] threads past the cursor
     * [after], or before [before].
     */
    @Headers("Pepper-JSON-Format: thread=list,merchant=full,group=ids,type=light,user=list,message=with_code")
    @GET("thread")
    fun getThreads(
        @Query("criteria") criteria: String,
        @Query("limit") limit: Int,
        @Query("after") after: String?,
        @Query("before") before: String?,
    ): Call<ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>>

    /** Bookmarks the thread for the signed-in user. */
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("thread/{thread_id}/save")
    fun saveThread(@Path("thread_id") threadId: Long): Call<Void>

    /** Takes the signed-in user's bookmark of the thread back. */
    @Headers("Pepper-JSON-Format: message=with_code")
    @DELETE("thread/{thread_id}/save")
    fun unsaveThread(@Path("thread_id") threadId: Long): Call<Void>
}
