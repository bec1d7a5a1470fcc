package app.database2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** Shared statements of ReferralCampaignDao, one per [kind]: 18 empties the code links, 19 the additional infos. */
class ThreadActionsItem(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        18 -> "DELETE FROM referral_campaign_code_link"
        else -> "DELETE FROM referral_campaign_additional_info"
    }
}
