package app.api

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ConversationApiRepresentation
import com.pelnono.network.apirepresentation.MessageApiRepresentation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's conversations; sending a private message in a conversation; a conversation's messages, by its id or the other user's name. */
interface MessageApi {
    /** The user's conversations, most recently updated first. */
    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @GET("conversation")
    fun getConversations(): Call<ApiSuccessRepresentation<List<ConversationApiRepresentation>, Void>>

    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @POST("conversation/{conversation_id}/messages")
    fun sendMessage(@Path("conversation_id") conversationId: Long, @Field("message") message: String): Call<Void>

    /** Sends to the user named [username], starting the conversation with them if there is none. */
    @FormUrlEncoded
    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @POST("conversation/with-user-name/{username}/messages")
    fun sendMessageToUser(@Path("username") username: String, @Field("message") message: String): Call<ApiSuccessRepresentation<MessageApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @GET("conversation/{conversation_id}/messages")
    fun getMessages(@Path("conversation_id") conversationId: Long, @Query("mark_as_read") markAsRead: Boolean): Call<ApiSuccessRepresentation<List<MessageApiRepresentation>, Void>>

    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @GET("conversation/with-user-name/{username}/messages")
    fun getMessagesWithUser(@Path("username") username: String, @Query("mark_as_read") markAsRead: Boolean): Call<ApiSuccessRepresentation<List<MessageApiRepresentation>, Void>>
}
