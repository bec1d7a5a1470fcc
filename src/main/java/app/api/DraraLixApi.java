/*
 * Retrofit interface for keyword subscriptions. It lists, creates and deletes the user's
 * subscriptions and fetches popular, group-suggested and thread-suggested keywords. Every call
 * asks for coded messages and receives a single item or a list wrapped in
 * ApiSuccessRepresentation. All parameters, even on POST and DELETE, travel in the URL query.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.DraraLixApiRepresentation;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface DraraLixApi {

	@Headers("Pepper-JSON-Format: message=with_code")
	@GET("keyword-v2/subscriptions")
	Call<ApiSuccessRepresentation<List<DraraLixApiRepresentation>, Void>> getKeywordSubscriptions(@Query("platform") String platform);

	/**
	 * Everything goes in the query string even though this is a POST. Null boxed values such as
	 * keywordId and isThreadExpired, and null strings, are dropped, while temperature and
	 * instantEmail are always sent. The encoded QueryMap entries are added verbatim, so their keys
	 * and values must already be URL-encoded.
	 */
	@Headers("Pepper-JSON-Format: message=with_code")
	@POST("keyword-v2/subscriptions")
	Call<ApiSuccessRepresentation<DraraLixApiRepresentation, Void>> createKeywordSubscription(@Query("label") String label,
			@Query("temperature") int temperature, @Query("instant_email") boolean instantEmail, @Query("keyword_id") Long keywordId,
			@Query("analytics_source") String source, @Query("analytics_subscription_type") String subscriptionType,
			@Query("ocular_context") String ocularContext, @Query("is_thread_expired") Boolean isThreadExpired,
			@QueryMap(encoded = true) Map<String, String> triggeringThreadDeviceUserDataIds,
			@Query("platform") String platform);

	/**
	 * keyword_id is a primitive and always sent. The Void data slot means a success carries no
	 * subscription back.
	 */
	@Headers("Pepper-JSON-Format: message=with_code")
	@DELETE("keyword-v2/subscriptions")
	Call<ApiSuccessRepresentation<Void, Void>> deleteKeywordSubscription(@Query("keyword_id") long keywordId,
			@Query("is_thread_expired") Boolean isThreadExpired,
			@QueryMap(encoded = true) Map<String, String> triggeringThreadDeviceUserDataIds, @Query("platform") String platform);

	@Headers("Pepper-JSON-Format: message=with_code")
	@GET("keyword-v2/popular")
	Call<ApiSuccessRepresentation<List<DraraLixApiRepresentation>, Void>> getPopularKeywords(@Query("platform") String platform);

	@Headers("Pepper-JSON-Format: message=with_code")
	@GET("keyword-v2/suggested-group-keywords")
	Call<ApiSuccessRepresentation<List<DraraLixApiRepresentation>, Void>> getSuggestedGroupKeywords(@Query("platform") String platform);

	/**
	 * Keyword suggestions are scoped to one thread through its id in the path.
	 */
	@Headers("Pepper-JSON-Format: message=with_code")
	@GET("thread/{thread_id}/keyword-suggestions")
	Call<ApiSuccessRepresentation<List<DraraLixApiRepresentation>, Void>> getThreadKeywordSuggestions(@Path("thread_id") long threadId);
}
