/*
 * Reports one referral code of a campaign as broken; both ids fill path segments and the Void call
 * skips body conversion.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ReferralApi {

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("referral-campaign/{referral_campaign_id}/referral-code/{referral_code_id}/mark-as-broken")
    Call<Void> markCodeBroken(@Path("referral_campaign_id") long referralCampaignId, @Path("referral_code_id") long referralCodeId);
}
