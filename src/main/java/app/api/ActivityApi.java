/*
 * Retrofit interface for the activity feed: paging through activities, marking one activity, one
 * thread's activities or all activities read, marking all as seen, and reading or writing the
 * per-group activity configuration. Each method returns a Retrofit Call that sends nothing until
 * the caller executes or enqueues it. The feed and mark-read calls ask for a rich JSON format and
 * for the unseen activity and message counters in their headers. The bulk and configuration calls
 * ask only for coded messages.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.TrackingPixelUrlApiRepresentation;
import com.pelnono.network.apirepresentation.UserActivityApiRepresentation;
import com.pelnono.network.apirepresentation.UserActivityGroupApiRepresentation;
import com.pelnono.network.model.PostUserActivityConfigurationRequestApiRepresentation;
import pepper.models.PaginationCursor;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface ActivityApi {

    /**
     * The activity id fills the path segment. activityTypeId is a boxed Long, and Retrofit leaves
     * a null query value out of the URL, so null sends no activity_type_id. The fixed
     * return_activity=true asks for the updated activity back as data.
     */
    @Headers({
            "Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=full,badge=user,formatted_text=html,message=with_code",
            "Pepper-Include-Counters:  unseen_activities,unseen_messages"
    })
    @POST("activity-v2/{user_activity_id}/mark_read?return_activity=true")
    Call<ApiSuccessRepresentation<UserActivityApiRepresentation, Void>> markActivityRead(
            @Path("user_activity_id") long userActivityId,
            @Query("activity_type_id") Long activityTypeId
    );

    /**
     * Cursor paging: Retrofit drops null query values, so passing neither cursor asks for the
     * first page of at most limit items. A cursor object is turned into its query string by
     * Retrofit's string conversion. The second type slot carries tracking pixel data beside the
     * list.
     */
    @GET("activity-v2/")
    @Headers({
            "Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=full,badge=user,formatted_text=html,message=with_code",
            "Pepper-Include-Counters: unseen_activities,unseen_messages"
    })
    Call<ApiSuccessRepresentation<List<UserActivityApiRepresentation>, TrackingPixelUrlApiRepresentation>> getActivities(
            @Query("limit") int limit,
            @Query("after") PaginationCursor afterCursor,
            @Query("before") PaginationCursor beforeCursor
    );

    /**
     * Marks every activity of one thread as read. threadId is a primitive long, so thread_id is
     * always sent.
     */
    @Headers(
            {
                    "Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=full,badge=user,formatted_text=html,message=with_code",
                    "Pepper-Include-Counters: unseen_activities,unseen_messages"
            }
    )
    @POST("feed/mark-read/")
    Call<ApiSuccessRepresentation<UserActivityApiRepresentation, Void>> markThreadActivitiesRead(@Query("thread_id") long threadId);

    /**
     * With Call<Void> the response body is dropped, so success can only be read from the HTTP
     * status.
     */
    @Headers({
            "Pepper-JSON-Format: message=with_code",
            "Pepper-Include-Counters: unseen_activities,unseen_messages"
    })
    @POST("activity/read-all")
    Call<Void> markAllActivitiesRead();

    @Headers({
            "Pepper-JSON-Format: message=with_code",
            "Pepper-Include-Counters: unseen_activities,unseen_messages"
    })
    @POST("activity-v2/see-all")
    Call<Void> markAllActivitiesSeen();

    /**
     * The GET here and postActivityConfiguration share one path: GET reads the groups, and POST
     * writes entries back.
     */
    @GET("activity-v2/configuration")
    @Headers("Pepper-JSON-Format: message=with_code")
    Call<ApiSuccessRepresentation<List<UserActivityGroupApiRepresentation>, Void>> getActivityConfiguration();

    /**
     * The list is serialized as the request body by the configured converter, while ocularContext
     * travels in the query and is left out when null.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("activity-v2/configuration")
    Call<Void> postActivityConfiguration(@Query("ocular_context") String ocularContext,
            @Body List<PostUserActivityConfigurationRequestApiRepresentation> userActivities);
}
