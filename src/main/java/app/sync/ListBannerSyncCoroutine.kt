/*
 * Converts a batch of list banners for one criteria into database rows, stores them, then derives
 * sponsored ad slots from what was stored. The single suspend invoke builds every entity list in
 * memory from items first. It then optionally clears the criteria's old rows, syncs images, writes
 * all rows in one DAO call, and hands products and keyword suggestions to their own syncs. Finally
 * it reads the stored banners back and writes sponsored thread positions for GAM banners. The
 * notifyChanges flag chooses between clearing and replacing on one side and plain inserting on the
 * other.
 */
package app.sync

import app.account.Account
import app.banner.ListBanner
import app.banner.entries.toEntryEntities
import app.banner.entry.LinkTarget
import app.banner.entry.ThreadTarget
import app.banner.id.BannerId
import app.banner.products.toProductEntities
import app.criteria.Criteria
import app.data.db.BannerInfo
import app.data.db.CommentAuthor
import app.data.db.CriteriaBanner
import app.data.db.CriteriaSponsoredThreadEntity
import app.data.db.PriceComparisonTitle
import app.data.db.SponsoredThreadEntry
import app.data.db.ThreadSuggestionEntity
import app.result.DefaultGlobalError
import app.error.GlobalError
import logging.LogCategory
import logging.Logger
import app.model.ThreadType
import app.result.ErrorReporter
import app.util.hashString
import kotlinx.coroutines.CoroutineScope

/**
 * Holds one sync run's inputs, with items as the banners for criteria; each instance handles
 * exactly that list.
 */
class ListBannerSyncCoroutine(
    private val criteria: Criteria,
    private val errorReporter: ErrorReporter,
    private val account: Account,
    private val assetSync: AssetSync,
    private val keywordSuggestionSync: KeywordSuggestionSync,
    private val listBannerMetaDao: ListBannerMetaDao,
    private val bannerProductSync: BannerProductSync,
    private val items: List<ListBanner>,
    private val notifyChanges: Boolean,
) {
    /**
     * The scope parameter is not read in this body; every step runs sequentially in the caller's
     * coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val criteriaHash = criteria.hash
        // These banners are the only ones that get CommentAuthor rows and keyword suggestion saves
        // further down.
        val draraLixItems = items.filter { it.banner.type == ThreadType.KEYWORD_ALERT_SUGGESTIONS }
        val entryEntities = items.flatMap {
            toEntryEntities(com.facebook.appevents.i_2.b0(it.banner.content.entries))
        }
        val productEntities = items.flatMap {
            toProductEntities(com.facebook.appevents.i_2.b0(it.banner.content.entries))
        }
        // Emits one ThreadSuggestionEntity per entry, keyed by the banner hash: a ThreadTarget
        // fills the thread id and leaves url and image null, while a LinkTarget leaves the thread
        // id null and fills the target's url and imageUrl.
        val bannerItems = items.flatMap { data ->
            val hash = data.banner.bannerHash
            data.banner.content.entries.map { entry ->
                val label = entry.label?.text
                when (val target = entry.target) {
                    is ThreadTarget -> ThreadSuggestionEntity(
                        0,
                        entry.position.toLong(),
                        target.thread.id,
                        hash,
                        "banner",
                        entry.asset.url,
                        entry.title,
                        target.thread.title,
                        entry.description,
                        null,
                        null,
                        label,
                    )
                    is LinkTarget -> ThreadSuggestionEntity(
                        0,
                        entry.position.toLong(),
                        null,
                        hash,
                        "banner",
                        entry.asset.url,
                        entry.title,
                        target.title,
                        entry.description,
                        target.url,
                        target.imageUrl,
                        label,
                    )
                }
            }
        }
        // One CriteriaBanner per item links the banner hash to this criteria with its position and
        // active window; the ad slot loop later reads these positions.
        val threadEntities = items.map { item ->
            CriteriaBanner(
                criteriaHash,
                item.banner.bannerHash,
                item.position,
                item.startTime,
                item.endTime,
                item.enabled,
            )
        }
        // The first content image becomes contentImageUrl, which a GAM banner must have to produce
        // any sponsored slot; cards are reduced to their count.
        val bannerInfos = items.map { item ->
            val banner = item.banner
            val content = banner.content
            val style = content.style
            BannerInfo(
                banner.bannerHash,
                banner.image?.url,
                banner.type,
                content.title,
                content.subtitle,
                content.description,
                content.buttonText,
                content.deepLink,
                content.backgroundColor,
                content.adTemplateId,
                content.textColor,
                content.timestamp,
                content.adRepeatInterval,
                content.adUnitId,
                content.adFormat,
                content.adContentUrl,
                content.images.firstOrNull()?.url,
                content.priceComparison?.key,
                content.trackingId,
                content.trackingLabel,
                content.campaignId,
                content.campaignName,
                content.placement,
                content.cards?.size,
                content.layout,
                content.isDismissible,
                content.variant,
                style?.backgroundColor,
                style?.textColor,
                style?.accentColor,
                content.tags.firstOrNull { it.isNotBlank() },
            )
        }

        // Banners without a price comparison add nothing, so this list can be shorter than items.
        val sponsors = items.mapNotNull { data ->
            val priceComparison = data.banner.content.priceComparison

            priceComparison?.let {
                val details = it.details
                PriceComparisonTitle(
                    it.key,
                    it.provider,
                    details.title,
                    details.currentPrice,
                    details.previousPrice,
                    details.merchantName,
                    details.currency,
                )
            }
        }
        // Banners with null cards are dropped, and flatten joins the per-banner card lists into
        // one list of entries.
        val headers = items.mapNotNull { data ->
            val bannerHash = data.banner.bannerHash
            data.banner.content.cards?.map { card ->
                SponsoredThreadEntry(
                    card.id,
                    bannerHash,
                    card.title,
                    card.subtitle,
                    card.price,
                    card.nextBestPrice,
                    card.merchant,
                    card.link,
                    card.label,
                    card.image.url,
                )
            }
        }.flatten()
        // Each CommentAuthor stores the hash of "list_banner_" followed by the banner hash as its
        // third field.
        val mediaRefs = draraLixItems.mapNotNull { item ->
            val banner = item.banner
            if (banner.type == ThreadType.KEYWORD_ALERT_SUGGESTIONS) {
                CommentAuthor(
                    criteria.hash,
                    banner.bannerHash,
                    hashString("list_banner_" + banner.bannerHash),
                )
            } else {
                null
            }
        }

        // Per banner the order is banner image, first content image, then every card image; a null
        // image or null cards simply adds nothing.
        val assetLists = items.flatMap { item ->
            buildList {
                val banner = item.banner
                banner.image?.let { add(it) }
                val content = banner.content
                content.images.firstOrNull()?.let { add(it) }
                content.cards?.map { it.image }?.let { addAll(it) }
            }
        }
        // The criteria's banner and sponsored thread rows are removed before the deleteUnused
        // calls, and all of this runs before the insert below, so the new data is what remains for
        // this criteria.
        if (notifyChanges) {
            listBannerMetaDao.deleteCriteriaBanners(criteriaHash)
            listBannerMetaDao.deleteCriteriaSponsoredThreads(criteriaHash)
            listBannerMetaDao.deleteUnusedBannerInfos()
            listBannerMetaDao.deleteUnusedThreadSuggestions()
            listBannerMetaDao.deleteUnusedPriceComparisonTitles()
            listBannerMetaDao.deleteUnusedSponsoredThreadEntries()
            listBannerMetaDao.deleteUnusedCommentAuthors()
        }
        // Images are synced before the rows that reference their urls are written.
        assetSync.sync(account, errorReporter, assetLists)
        listBannerMetaDao.insertListBannerData(
            entryEntities,
            threadEntities,
            bannerInfos,
            bannerItems,
            sponsors,
            headers,
            mediaRefs,
        )
        bannerProductSync.sync(account, productEntities)
        for (item in draraLixItems) {
            val banner = item.banner
            keywordSuggestionSync.save(account, BannerId(banner.bannerHash), banner.content.keywordSuggestions)
        }
        // Reads back after the insert, so the loop below works from stored rows rather than from
        // items.
        val bannersWithInfo = listBannerMetaDao.getCriteriaBannersWithInfo(criteriaHash)
        val total = listBannerMetaDao.countCriteriaThreads(criteriaHash)

        val sponsoredThreads = ArrayList<CriteriaSponsoredThreadEntity>()
        var error: GlobalError? = null
        for (bannerWithInfo in bannersWithInfo) {
            val bannerInfo = bannerWithInfo.bannerInfo
            // Only GAM banners become sponsored threads; every other type is skipped.
            if (bannerInfo.type != ThreadType.GAM) {
                continue
            }
            val adUnitId = bannerInfo.adUnitId
            val adFormat = bannerInfo.adFormat
            val adTemplateId = bannerInfo.adTemplateId
            val contentImageUrl = bannerInfo.contentImageUrl
            // A single GAM banner missing any of these four fields stops the whole loop, and no
            // sponsored thread rows are written in that run.
            if (adUnitId == null || adFormat == null || adTemplateId == null || contentImageUrl == null) {
                error = DefaultGlobalError()
                break
            }
            val criteriaBanner = bannerWithInfo.criteriaBanner
            val position = criteriaBanner.position
            // Banners stored at position 25 or beyond produce no slot and no repeats.
            if (position < 25) {
                sponsoredThreads.add(
                    CriteriaSponsoredThreadEntity(
                        criteriaHash,
                        bannerInfo.bannerHash,
                        position,
                        adUnitId,
                        adFormat,
                        bannerInfo.adContentUrl,
                        adTemplateId,
                        contentImageUrl,
                    )
                )
                // With start 3, interval 5 and total 30, the bound is min(25, 28 / 5 - 1 + 30) =
                // 25, so extra slots land at 8, 13, 18 and 23.
                val repeatInterval = bannerInfo.adRepeatInterval
                if (repeatInterval != null) {
                    val start = criteriaBanner.position
                    // Repeats the GAM slot every repeatInterval positions below 25.
                    val repeatPositions = (start + repeatInterval until
                        minOf(25, (total - start + 1) / repeatInterval - 1 + total)) step repeatInterval
                    for (repeatPosition in repeatPositions) {
                        sponsoredThreads.add(
                            CriteriaSponsoredThreadEntity(
                                criteriaHash,
                                bannerInfo.bannerHash,
                                repeatPosition,
                                adUnitId,
                                adFormat,
                                bannerInfo.adContentUrl,
                                adTemplateId,
                                contentImageUrl,
                            )
                        )
                    }
                }
            }
        }
        // On error only a log entry is written, so sponsored rows stored earlier for this criteria
        // stay unchanged.
        if (error != null) {
            Logger.error(
                LogCategory.SPONSORED_THREAD,
                null,
                "ListBannerMetaDao",
                "An error occurred during updating CriteriaSponsoredThreadEntity. $error",
            )
        } else if (notifyChanges) {
            // With notifyChanges the collected slots replace the criteria's sponsored threads;
            // otherwise they are added with a plain insert.
            listBannerMetaDao.replaceCriteriaSponsoredThreads(sponsoredThreads)
        } else {
            listBannerMetaDao.insertCriteriaSponsoredThreads(sponsoredThreads)
        }
    }
}
