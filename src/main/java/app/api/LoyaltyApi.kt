/*
 * Declares two Retrofit GET calls answered in the API's success envelope: the data is a list, and
 * the envelope's second type argument carries the user's status for tiers and nothing (Void) for
 * rewards.
 */
package app.api

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LoyaltyRewardApiRepresentation
import com.pelnono.network.apirepresentation.LoyaltyStatusApiRepresentation
import com.pelnono.network.apirepresentation.LoyaltyTierApiRepresentation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

/** The loyalty program: its tiers with the signed-in user's status, and the tiers' rewards. */
interface LoyaltyApi {

    /**
     * Both calls only ask for messages with their codes, since neither answer holds users or
     * threads.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @GET("loyalty/tiers")
    fun getTiers(): Call<ApiSuccessRepresentation<List<LoyaltyTierApiRepresentation>, LoyaltyStatusApiRepresentation>>

    @Headers("Pepper-JSON-Format: message=with_code")
    @GET("loyalty/rewards")
    fun getRewards(): Call<ApiSuccessRepresentation<List<LoyaltyRewardApiRepresentation>, Void>>
}
