/*
 * Builds the stream of header banner tags and logs tags that fail validation. loadTags resolves
 * criteria for the query through the review repository. It then observes the feed store's data
 * source under the criteria's config key and wraps the result in two ConvertingFlow layers. Errors
 * raised while setting up the source, other than cancellation, are turned into a failure value
 * instead of being thrown. logInvalidTag does not depend on loadTags and sends one exception log
 * entry describing both the banner and the tag.
 */
package app.headerbanner

import Yi.J_2
import app.result.DefaultGlobalError
import app.draralix.Mapper
import app.result.Result.Failure
import bj.Y_2
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException
import config.Configuration
import forum.comment.FeedStore
import flow.SuspendFunctionWrapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import app.criteria.CriteriaQuery
import review.ReviewRepository

class HeaderBannerTagSource(
    private val tagDao: FeedStore,
    api: Configuration,
    private val oMFeedTracker: ReviewRepository,
) {

    suspend fun loadTags(context: CriteriaQuery): Flow<Any?> {
        // This runs outside the try, so failures here and while reading the dependencies reach the
        // caller instead of becoming a failure value.
        val criteria = oMFeedTracker.resolveCriteria(context)
        val dependencies = tagDao.dependencies
        val client = dependencies.client
        val tags: Flow<Any?> = try {
            val dataSource = dependencies.dataSource
            val key = criteria.config().key
            val source = dataSource.observe(client, dependencies.database, key)
            Y_2.q(Y_2.l(ConvertingFlow(source, criteria, 6)), J_2.a)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the catch below does not turn it into a failure
            // value.
            throw e
        } catch (e: Throwable) {
            // A source that can't be set up yields a single failure instead.
            Mapper(Failure(DefaultGlobalError(e, 2)), 2)
        }
        // The outer layer gets this source as its argument and kind 0, while the inner layer got
        // the criteria and kind 6.
        return ConvertingFlow(
            upstream = Y_2.q(Y_2.l(SuspendFunctionWrapper(tags, 29)), J_2.a),
            argument = this,
            kind = 0,
        )
    }

    fun logInvalidTag(banner: HeaderBanner, tag: Tag) {
        // When the banner has no title, the message part reads "null | null | null", because each
        // templated part is null.
        val bannerTitle = banner.headerBannerTitle
        ExceptionLogger.log(
            LogException.InvalidHeaderBannerTag(
                banner.id,
                banner.displayType.value,
                tag.id,
                "${bannerTitle?.title} | ${bannerTitle?.moreInfoTitle} | ${bannerTitle?.moreInfoContent}",
                null,
                tag.title,
                tag.destination?.id,
                tag.template.value,
                tag.imageUrl,
                tag.imagePlaceholderType?.value,
                tag.analytics.ocularOnClickEventHash,
                tag.analytics.onClickTrackingPixelUrl,
                tag.analytics.onImpressionTrackingPixelUrl,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            )
        )
    }
}
