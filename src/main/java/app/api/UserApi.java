/*
 * Retrofit interface for user endpoints: following, ignoring and reporting a user, undoing follow
 * and ignore, and listing ignored or followed users. It also looks users up by name or id and
 * fetches a user's actions, badges and account settings. Follow and ignore POST to a path to add
 * and DELETE the same path to undo, each returning the updated full user. Each method returns an
 * unexecuted Call whose body wraps the data in ApiSuccessRepresentation, with a second slot for
 * extra data where an endpoint supplies it.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.BadgeUserApiRepresentation;
import com.pelnono.network.apirepresentation.TrackingPixelUrlApiRepresentation;
import com.pelnono.network.apirepresentation.UserAccountSettingsAdditionalDataApiRepresentation;
import com.pelnono.network.apirepresentation.UserAccountSettingsApiRepresentation;
import com.pelnono.network.apirepresentation.UserActionApiRepresentation;
import com.pelnono.network.apirepresentation.UserAdditionalDataApiRepresentation;
import com.pelnono.network.apirepresentation.UserFullApiRepresentation;
import pepper.models.PaginationCursor;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface UserApi {

	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@POST("user/{user_id}/follow")
	Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>> followUser(@Path("user_id") long userId);

	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@POST("user/{user_id}/ignore")
	Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>> ignoreUser(@Path("user_id") long userId);

	/**
	 * The data is typed as a list of Object, so its elements arrive untyped and the caller must
	 * inspect them.
	 */
	@Headers("Pepper-JSON-Format: message=with_code")
	@POST("user/{user_id}/report")
	Call<ApiSuccessRepresentation<List<Object>, Void>> reportUser(@Path("user_id") long userId);

	/**
	 * Undoes followUser on the same path with DELETE and returns the user as it stands afterwards.
	 */
	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@DELETE("user/{user_id}/follow")
	Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>> unfollowUser(@Path("user_id") long userId);

	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@DELETE("user/{user_id}/ignore")
	Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>> unignoreUser(@Path("user_id") long userId);

	/**
	 * Page-number paging: page and limit are primitives and always sent, and a null sortBy is left
	 * out of the query.
	 */
	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@GET("user/ignored")
	Call<ApiSuccessRepresentation<List<UserFullApiRepresentation>, Void>> getIgnoredUsers(@Query("sort_by") String sortBy,
			@Query("page") int page, @Query("limit") int limit);

	/**
	 * Same paging and sorting rules as getIgnoredUsers, for the users being followed.
	 */
	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@GET("user/following")
	Call<ApiSuccessRepresentation<List<UserFullApiRepresentation>, Void>> getFollowingUsers(@Query("sort_by") String sortBy,
			@Query("page") int page, @Query("limit") int limit);

	/**
	 * includeStats is always sent as true or false. A null username drops the parameter from the
	 * query entirely.
	 */
	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@GET("user/find")
	Call<ApiSuccessRepresentation<UserFullApiRepresentation, Void>> findUserByUsername(@Query("username") String username,
			@Query("include_stats") boolean includeStats);

	/**
	 * The second type slot carries additional user data next to the user itself. Both flags are
	 * always sent.
	 */
	@Headers("Pepper-JSON-Format: user=full,badge=user,message=with_code")
	@GET("user/{user_id}")
	Call<ApiSuccessRepresentation<UserFullApiRepresentation, UserAdditionalDataApiRepresentation>> getUser(
			@Path("user_id") long user_id, @Query("include_stats") boolean include_stats,
			@Query("history_item_needed") boolean historyItemNeeded);

	/**
	 * Cursor paging as in the activity feed: null cursors are omitted, so passing neither asks for
	 * the first page of at most limit actions. The tracking pixel data rides in the second slot.
	 */
	@Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=full,badge=user,formatted_text=html,message=with_code")
	@GET("user/{user_id}/actions")
	Call<ApiSuccessRepresentation<List<UserActionApiRepresentation>, TrackingPixelUrlApiRepresentation>> getUserActions(
			@Path("user_id") long userId, @Query("limit") int limit, @Query("after") PaginationCursor afterCursor,
			@Query("before") PaginationCursor beforeCursor
	);

	/**
	 * Returns every badge of one user in one response; there are no paging parameters.
	 */
	@Headers("Pepper-JSON-Format: badge=user,message=with_code")
	@GET("user/{user_id}/badges")
	Call<ApiSuccessRepresentation<List<BadgeUserApiRepresentation>, TrackingPixelUrlApiRepresentation>> getUserBadges(
			@Path("user_id") long userId
	);

	/**
	 * Returns the settings groups with their values, plus extra settings data in the second slot.
	 */
	@Headers("Pepper-JSON-Format: message=with_code")
	@GET("user/account-settings/groups-and-values")
	Call<ApiSuccessRepresentation<List<UserAccountSettingsApiRepresentation>, UserAccountSettingsAdditionalDataApiRepresentation>>
	getAccountSettings();
}
