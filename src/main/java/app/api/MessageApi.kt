package app.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/** Sending a private message in a conversation. */
interface MessageApi {
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @POST("conversation/{conversation_id}/messages")
    fun sendMessage(@Path("conversation_id") conversationId: Long, @Field("message") message: String): Call<Void>
}
