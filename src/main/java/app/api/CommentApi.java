/*
 * Retrofit declarations for the comment operations: reading one comment, thread and reply lists
 * and likers, and posting, editing, deleting, reporting and reacting. Each method returns an
 * unexecuted Call whose body is unwrapped through ApiSuccessRepresentation, and the second type
 * argument carries extra data on the cursor-paged lists. The fixed format header on each method
 * selects how much of each nested object the response holds, so changing it can change what the
 * response model receives.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.CommentAdditionalDataApiRepresentation;
import com.pelnono.network.apirepresentation.CommentApiRepresentation;
import com.pelnono.network.apirepresentation.UserFullApiRepresentation;

import java.util.List;
import java.util.Map;

import pepper.models.PaginationCursor;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentApi {

    /**
     * With return_comment set, the response type expects the updated comment; ocular_context
     * travels as a query value, so Retrofit drops the parameter when it is null.
     */
    @Headers("Pepper-JSON-Format: user=full,badge=user,formatted_text=html,message=with_code")
    @POST("comment/{comment_id}/reaction")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> addReaction(@Path("comment_id") long commentId, @Query("user_reaction_type") String userReactionType, @Query("ocular_context") String ocularContext, @Query("return_comment") boolean returnComment);

    /**
     * Multipart edit: the form id goes in a header that Retrofit leaves out when null, content and
     * ocular_context are separate parts, and each entry of parts becomes its own part, so Retrofit
     * rejects a null map.
     */
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=full,type=light,event=list,user=full,badge=user,thread_update=full,thread_top_comment=full,formatted_text=html,message=with_code")
    @Multipart
    @POST("comment/{comment_id}")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> editComment(@Header("Pepper-Form-Id") String formId, @Path("comment_id") long commentId, @Part("content") RequestBody content, @PartMap Map<String, RequestBody> parts, @Part("ocular_context") RequestBody ocularContext);

    /**
     * The response payload is an untyped list; type, reason and url are each dropped from the
     * query when null.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("comment/{comment_id}/report")
    Call<ApiSuccessRepresentation<List<Object>, Void>> reportComment(@Path("comment_id") long commentId, @Query("type") String type, @Query("reason") String reason, @Query("url") String url);

    /**
     * Cursor paging of replies: null cursors are omitted while the booleans and limit are always
     * sent, so getChildComments(5, null, null, null, null, true, false, 20, true) requests
     * comment/5/children?include_pinned_comments=true&mark_as_seen=false&limit=20&exclude_inactive=true.
     */
    @Headers({"Pepper-JSON-Format: thread=list,group=ids,type=light,event=list,user=full,badge=user,formatted_text=html,message=with_code", "Pepper-Include-Prev-And-Next-Ids: true"})
    @GET("comment/{comment_id}/children")
    Call<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> getChildComments(@Path("comment_id") long commentId, @Query("after") PaginationCursor after, @Query("before") PaginationCursor before, @Query("not_after") PaginationCursor notAfter, @Query("not_before") PaginationCursor notBefore, @Query("include_pinned_comments") boolean includePinnedComments, @Query("mark_as_seen") boolean markAsSeen, @Query("limit") int limit, @Query("exclude_inactive") boolean excludeInactive);

    /**
     * Posts to the same path as postThreadComment but adds parent_id and sort_by parts; Retrofit
     * writes parts in parameter order, so map entries land after sort_by and before
     * ocular_context.
     */
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=full,type=light,event=list,user=full,badge=user,thread_update=full,thread_top_comment=full,formatted_text=html,message=with_code")
    @Multipart
    @POST("thread/{thread_id}/comments")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> postComment(@Path("thread_id") long threadId, @Header("Pepper-Form-Id") String formId, @Part("parent_id") RequestBody parentId, @Part("content") RequestBody content, @Part("sort_by") RequestBody sortBy, @PartMap Map<String, RequestBody> parts, @Part("ocular_context") RequestBody ocularContext);

    /**
     * Removes the reaction; unlike addReaction it takes no reaction type.
     */
    @DELETE("comment/{comment_id}/reaction")
    @Headers("Pepper-JSON-Format: user=full,badge=user,formatted_text=html,message=with_code")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> removeReaction(@Path("comment_id") long commentId, @Query("ocular_context") String ocularContext, @Query("return_comment") boolean returnComment);

    /**
     * Deletion answers with a comment representation under the same extended format header as
     * posting and editing.
     */
    @DELETE("comment/{comment_id}")
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=full,type=light,event=list,user=full,badge=user,thread_update=full,thread_top_comment=full,formatted_text=html,message=with_code")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> deleteComment(@Path("comment_id") long commentId);

    /**
     * Loads replies of parent_id positioned around comment_id instead of from a cursor; both ids
     * are path segments.
     */
    @Headers({"Pepper-JSON-Format: thread=list,group=ids,type=light,event=list,user=full,badge=user,formatted_text=html,message=with_code", "Pepper-Include-Prev-And-Next-Ids: true"})
    @GET("comment/{parent_id}/children/{comment_id}/around")
    Call<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> getChildCommentsAround(@Path("parent_id") long parentId, @Path("comment_id") long commentId, @Query("include_pinned_comments") boolean includePinnedComments, @Query("mark_as_seen") boolean markAsSeen, @Query("limit") int limit);

    @GET("comment/{comment_id}")
    @Headers("Pepper-JSON-Format: user=full,badge=user,formatted_text=html,message=with_code")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> getComment(@Path("comment_id") long commentId);

    /**
     * Same around-lookup for top-level thread comments, also sending sort_by.
     */
    @Headers({"Pepper-JSON-Format: user=full,badge=user,formatted_text=html,message=with_code", "Pepper-Include-Prev-And-Next-Ids: true"})
    @GET("thread/{thread_id}/comments/{comment_id}/around")
    Call<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> getCommentAround(@Path("thread_id") long threadId, @Path("comment_id") long commentId, @Query("sort_by") String sortBy, @Query("include_pinned_comments") boolean includePinnedComments, @Query("mark_as_seen") boolean markAsSeen, @Query("limit") int limit);

    /**
     * Main cursor-paged thread listing; created_after is a fifth cursor beside the four positional
     * ones, and each null cursor is left out of the query.
     */
    @Headers({"Pepper-JSON-Format: user=full,badge=user,formatted_text=html,message=with_code", "Pepper-Include-Prev-And-Next-Ids: true"})
    @GET("thread/{thread_id}/comments")
    Call<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> getThreadComments(@Path("thread_id") long threadId, @Query("sort_by") String sortBy, @Query("after") PaginationCursor after, @Query("before") PaginationCursor before, @Query("not_after") PaginationCursor notAfter, @Query("not_before") PaginationCursor notBefore, @Query("created_after") PaginationCursor createdAfter, @Query("include_pinned_comments") boolean includePinnedComments, @Query("mark_as_seen") boolean markAsSeen, @Query("limit") int limit, @Query("exclude_inactive") boolean excludeInactive);

    /**
     * Same multipart path as postComment without parent_id or sort_by parts, with the form id as
     * the first parameter.
     */
    @Headers("Pepper-JSON-Format: thread=full,merchant=full,group=full,type=light,event=list,user=full,badge=user,thread_update=full,thread_top_comment=full,formatted_text=html,message=with_code")
    @Multipart
    @POST("thread/{thread_id}/comments")
    Call<ApiSuccessRepresentation<CommentApiRepresentation, Void>> postThreadComment(@Header("Pepper-Form-Id") String formId, @Path("thread_id") long threadId, @Part("content") RequestBody content, @PartMap Map<String, RequestBody> parts, @Part("ocular_context") RequestBody ocularContext);

    /**
     * Variant of getThreadComments at the latest subpath that accepts only the created_after
     * cursor.
     */
    @Headers({"Pepper-JSON-Format: user=full,badge=user,formatted_text=html,message=with_code", "Pepper-Include-Prev-And-Next-Ids: true"})
    @GET("thread/{thread_id}/comments/latest")
    Call<ApiSuccessRepresentation<List<CommentApiRepresentation>, CommentAdditionalDataApiRepresentation>> getLatestThreadComments(@Path("thread_id") long threadId, @Query("sort_by") String sortBy, @Query("created_after") PaginationCursor createdAfter, @Query("include_pinned_comments") boolean includePinnedComments, @Query("mark_as_seen") boolean markAsSeen, @Query("limit") int limit, @Query("exclude_inactive") boolean excludeInactive);

    /**
     * Pages by page number and limit rather than cursors, and its list holds user representations.
     */
    @Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
    @GET("comment/{comment_id}/likers")
    Call<ApiSuccessRepresentation<List<UserFullApiRepresentation>, Void>> getCommentLikers(@Path("comment_id") long commentId, @Query("sort_by") String sortBy, @Query("page") int page, @Query("limit") int limit);
}
