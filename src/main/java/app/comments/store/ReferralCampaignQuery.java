/*
 * Loads one ReferralCampaign for a thread id from the database behind the receiver's
 * ReferralCampaignDao. j copies the thread id into a new instance bound to a CampaignState, and
 * invoke runs that instance's l straight away. l runs the join query and gathers a list per thread
 * id, which it hands to loadCodeLinks. It then builds the campaign from the first row and returns
 * it through Logger2.wrap. A thread with no info row ends in IllegalStateException.
 */
package app.comments.store;

import android.database.Cursor;
import app.data.db.ReferralCampaign;
import app.data.db.ReferralCampaignAdditionalInfo;
import app.database2.ReferralCampaignDao;
import app.image.ImageTransformation;
import logging.Logger2;
import java.util.ArrayList;
import java.util.HashMap;

public final class ReferralCampaignQuery extends Ci.j_2 implements Ji.e_2 {
    public Object receiver;
    public final long threadId;

    public ReferralCampaignQuery(long threadId, Ai.e_2 continuation) {
        super(2, continuation);
        this.threadId = threadId;
    }

    @Override
    public Object invoke(Object receiver, Object continuation) {
        return ((ReferralCampaignQuery) j((Ai.e_2) continuation, (CampaignState) receiver)).l(wi.A_2.a);
    }

    @Override
    public Ai.e_2 j(Ai.e_2 continuation, Object receiver) {
        ReferralCampaignQuery coroutine = new ReferralCampaignQuery(threadId, continuation);
        coroutine.receiver = receiver;
        return coroutine;
    }

    @Override
    public Object l(Object result) {
        ImageTransformation.throwOnFailure(result);
        ReferralCampaignDao campaignDao = ((CampaignState) this.receiver).campaignDao;
        // The WHERE clause has a single ? placeholder on the info table's thread id, and the outer
        // SELECT picks the eight info columns in a fixed order, 0 to 7. Because of the LEFT JOIN,
        // a thread with several code link rows yields several result rows that repeat the same
        // info columns.
        B2.C_2 query = i4.i_2.h(1,
                "SELECT `referral_campaign_additional_info_thread_id`, `referral_campaign_additional_info_number_of_refresh`, `referral_campaign_additional_info_date`, `referral_campaign_additional_info_latest_code`, `referral_campaign_additional_info_latest_link`, `referral_campaign_additional_info_number_of_posters`, `referral_campaign_additional_info_is_end_of_campaign`, `referral_campaign_additional_info_offer_type` FROM (\n            SELECT *\n            FROM referral_campaign_additional_info\n            LEFT JOIN referral_campaign_code_link\n                ON referral_campaign_additional_info_thread_id = referral_campaign_code_link_thread_id\n            WHERE referral_campaign_additional_info_thread_id = ?\n        )");
        query.C(1, this.threadId);
        B2.w_2 database = campaignDao.database;
        // b and c run before the cursor opens. t runs only after the row has been fully mapped,
        // and n runs in the outer finally whatever happens.
        database.b();
        database.c();
        ReferralCampaign campaign;
        try {
            Cursor cursor = e9.x_2.e0(database, query, true);
            try {
                // Prepares an empty code link list per thread id before loading the relation
                HashMap codeLinks = new HashMap<>();
                // Every row carries the same thread id in column 0, so the map ends with at most
                // one key. For example, thread 42 with three code link rows gives three rows and
                // the map {42: []}. No rows leaves the map empty.
                while (cursor.moveToNext()) {
                    long key = cursor.getLong(0);
                    if (!codeLinks.containsKey(key)) {
                        codeLinks.put(key, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the cursor can be read again after the key
                // scan.
                cursor.moveToPosition(-1);
                // The same map is later looked up by the first row's id, so the lists must be
                // filled or updated in place by this call, not replaced.
                campaignDao.loadCodeLinks(codeLinks);
                // Reached when no info row exists for threadId, since a missing info row yields no
                // LEFT JOIN rows at all. The inner finally still closes the cursor and releases
                // the query.
                if (!cursor.moveToFirst()) {
                    throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.pelnono.database.entity.ReferralCampaign>.");
                }
                long id = cursor.getLong(0);
                int numberOfRefresh = cursor.getInt(1);
                // The date, latest code and latest link columns may be SQL NULL and become Java
                // null. Column 7 is read with getString without a null check.
                Long date = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
                String latestCode = cursor.isNull(3) ? null : cursor.getString(3);
                String latestLink = cursor.isNull(4) ? null : cursor.getString(4);
                int numberOfPosters = cursor.getInt(5);
                // The flag is stored as an integer, and any non-zero value counts as true, so 1
                // and 2 both map to true.
                boolean isEndOfCampaign = cursor.getInt(6) != 0;
                String offerType = cursor.getString(7);
                ReferralCampaignAdditionalInfo info = new ReferralCampaignAdditionalInfo(id, numberOfRefresh, date, latestCode, latestLink, numberOfPosters, isEndOfCampaign, offerType);
                // Only the first row is turned into the info object; later joined rows only add
                // keys to codeLinks. The cast requires the looked-up value to be one of the
                // ArrayList instances created above.
                ArrayList links = (ArrayList) xi.y_2.l(cursor.getLong(0), codeLinks);
                campaign = new ReferralCampaign(info, links);
                database.t();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.n();
        }
        return Logger2.wrap(campaign);
    }
}
