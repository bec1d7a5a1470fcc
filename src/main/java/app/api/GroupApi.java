/*
 * Retrofit interface that fetches full group data from one endpoint, filtered either by a named
 * list and display section or by a thread type id. Null list or section strings are left out of
 * the query.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.GroupApiRepresentation;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import java.util.List;

public interface GroupApi {

	@Headers("Pepper-JSON-Format: group=full,message=with_code")
	@GET("group")
	Call<ApiSuccessRepresentation<List<GroupApiRepresentation>, Void>> getGroupsByList(@Query("list") String list,
			@Query("section") String displaySection);

	@Headers("Pepper-JSON-Format: group=full,message=with_code")
	@GET("group")
	Call<ApiSuccessRepresentation<List<GroupApiRepresentation>, Void>> getGroupsByThreadType(@Query("thread_type") long threadTypeId);
}
