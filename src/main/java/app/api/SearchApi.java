/*
 * Two search requests sharing one criteria model: suggestions, and a thread list at the thread
 * path capped by limit. The criteria is annotated AsJson and sent as the single criteria query
 * parameter.
 */
package app.api;

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation;
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation;
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation;
import com.pelnono.network.retrofit.AsJson;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * Suggestions use a format header that also asks for event=list and badge=user, which the
     * thread search leaves out.
     */
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=list,user=list,badge=user,formatted_text=html,message=with_code")
    @GET("search/suggestions")
    Call<ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>> searchSuggestions(@Query("criteria") @AsJson SearchCriteriaApiRepresentation criteria);

    /** The first [limit] threads that match the criteria: the search's results. */
    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,user=list,formatted_text=html,message=with_code")
    @GET("thread")
    Call<ApiSuccessRepresentation<List<ThreadFullApiRepresentation>, Void>> searchThreads(@Query("criteria") @AsJson SearchCriteriaApiRepresentation criteria, @Query("limit") int limit);
}
