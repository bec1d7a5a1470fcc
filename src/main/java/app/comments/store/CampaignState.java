/*
 * Carries the referral campaign DAO and the app database. ReferralCampaignQuery and
 * ReferralCodeUpdater cast their receiver to this type and use these two fields when they run.
 */
package app.comments.store;

import app.consent.ui.UiComponentFactory;
import app.coroutines.CoroutineDispatcherProvider;
import app.database2.AppDatabase;
import app.database2.ReferralCampaignDao;

public final class CampaignState {
    public final ReferralCampaignDao campaignDao;
    public final AppDatabase appDatabase;

    public CampaignState(CoroutineDispatcherProvider dispatcherProvider, UiComponentFactory uiComponentFactory, ReferralCampaignDao referralCampaignDao, AppDatabase appDatabase) {
        this.campaignDao = referralCampaignDao;
        this.appDatabase = appDatabase;
    }
}
