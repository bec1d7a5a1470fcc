/*
 * Flattens one ShowPayload into Room row objects and stores them for its thread. It first reads
 * the payload's optional fields, substituting defaults for nulls. From these it builds a
 * ShowRecord, a DetailRecord and child rows for groups, locations, link, gallery items, title,
 * extras and ticket. It then runs six ThreadDaoCallable steps through CoroutinesRoom.execute on
 * syncStep.db, pushes the title through the repository, and writes the ticket in a transaction on
 * database.db. Last, it saves the remaining rows in one SaveThreadBlock transaction; these writes
 * happen in separate calls, so the sequence as a whole is not atomic.
 */
package app.sync

import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import app.convert.toMerchant
import app.data.db.DetailRecord
import app.data.db.ExtraRecord
import app.data.db.GalleryItemEntity
import app.data.db.GroupRecord
import app.data.db.ShowRecord
import app.data.db.ThreadGroupEntity
import app.data.db.ThreadLinkEntity
import app.data.db.ThreadLocationEntity
import app.data.db.ThreadTitleEntity
import app.data.db.TicketEntity
import app.database2.AppDatabase
import app.database2.SyncRepository
import app.display.toModelPair
import app.mapping.toGroupRecord
import app.mapping.toGroupRecords
import app.mapping.valueOrNull
import app.model.CodeTicket
import app.model.LinkCodeTicket
import app.model.LinkTicket
import app.model.ShowPayload
import app.persistence.TicketWriteBlock
import session.MixedExtra
import session.SourceRef
import session.TextExtra

/** Converts [resp] into its database rows and stores them. */
internal suspend fun syncEpisodesContinuation(
    resp: ShowPayload,
    syncStep: StandardThreadItemAlt,
    assistRepository: SyncRepository,
    database: AppDatabase,
) {
    val brandId = resp.brand.id
    val show = resp.show
    // A missing show is stored as showId -1 rather than null; movieId below follows the same
    // convention.
    val showId = show?.id ?: -1L
    val ownerId = resp.owner.id
    val formatValue = resp.format.value
    // An absent publish time becomes 0, so readers cannot tell "unknown" from the epoch.
    val publishedAt = resp.publishedAt ?: 0L
    val displayPriority = resp.displayPriority
    val networkId = resp.networkId
    val timeslotId = resp.timeslotId
    val ratingId = resp.ratingId
    val releasePatternId = resp.releasePatternId
    val categoryId = resp.categoryId
    // Unlike the other flags, which default to false, isCurrent defaults to true when the payload
    // omits it.
    val isCurrent = resp.isCurrent ?: true
    val yearFound = resp.yearFound ?: 0
    val isSelectTv = resp.isSelectTv ?: false
    val hasWriteActions = resp.hasWriteActions ?: false
    val requiresLogin = resp.requiresLogin ?: false
    val isExpired = resp.isExpired ?: false
    val hasUserMapping = resp.hasUserMapping ?: false
    val isChecked = resp.isChecked ?: false
    val hasTastemakes = resp.hasTastemakes ?: false
    val hasSpecialCoverage = resp.hasSpecialCoverage ?: false
    val hasNews = resp.hasNews ?: false
    val hasSupergraph = resp.hasSupergraph ?: false
    val hasModules = resp.hasModules ?: false
    val hasChapterRefs = resp.hasChapterRefs ?: false
    val userReaction = resp.userReaction ?: 0
    val movie = resp.movie
    val movieId = movie?.id ?: -1L
    val isNotCaught = resp.isNotCaught ?: false
    val titleInfo = resp.titleInfo
    // The value is titleInfo's language code, not its text; it is null when either titleInfo or
    // its language is missing.
    val movieTitle = titleInfo?.language?.code

    // Arguments are positional, so their order must match ShowRecord's constructor exactly;
    // swapping two values of the same type would still compile and silently store them in the
    // wrong columns.
    val showRecord = ShowRecord(
        resp.threadId, movieId, showId, brandId, ownerId, hasTastemakes, isCurrent, resp.website,
        resp.metaLevel, resp.letterboxUrl, resp.slug, isChecked, hasModules, isSelectTv, resp.tmdbId,
        displayPriority, resp.isLocalized, networkId, timeslotId, resp.overallProgress, resp.reaction,
        ratingId, resp.synopsis, resp.title, hasSpecialCoverage, hasWriteActions, requiresLogin, isExpired,
        hasUserMapping, resp.altYear, hasNews, resp.duration, resp.originalTitle, resp.externalRating,
        resp.externalDate, resp.referenceUrl, yearFound, resp.videoSource, resp.videoUrl, resp.trailerUrl,
        resp.trailerTitle, resp.seasonRef, resp.categoryName, hasSupergraph, releasePatternId, resp.genres,
        resp.sponsor, resp.musicRef, hasChapterRefs, categoryId, formatValue, resp.flixRating, resp.runtime,
        resp.fallbackTmdbId, userReaction, resp.imdbId, resp.urlOverride, publishedAt, resp.lastPosition,
        isNotCaught, movieTitle,
    )

    // The main display is always converted, while alternateDisplay below is converted only when
    // present and otherwise stays null.
    val display = toModelPair(resp.display)
    val participantCount = resp.participants.size
    val link = resp.link
    val linkUrl = link?.url
    val chapters = resp.chapters
    // For chapters with ids 3 and 7 this gives "3,7"; an empty list gives "" and missing chapters
    // give null.
    val chapterIds = chapters?.map { it.id }?.joinToString(",")
    // A missing rank is stored as position 0.
    val rankPosition = resp.rank?.position ?: 0
    val gallery = resp.gallery
    val galleryCaption = gallery?.caption
    val media = resp.media
    val thumbnailUrl = media?.thumbnailUrl
    val previewUrl = media?.previewUrl
    val fullUrl = media?.fullUrl
    val altText = media?.altText
    val credit = media?.credit
    // Without media the boolean flags fall back to false, while the URLs, text and size fields
    // stay null.
    val isPortrait = media?.isPortrait ?: false
    val isAnimated = media?.isAnimated ?: false
    val mediaWidth = media?.size?.width
    val mediaHeight = media?.size?.height
    val alternateDisplay = resp.alternateDisplay?.let { toModelPair(it) }

    val detail = DetailRecord(
        resp.threadId, display, participantCount, resp.showRatings, resp.showComments, resp.showShare,
        resp.showVotes, resp.showMerchant, resp.showPrice, resp.showShipping, resp.shareText, linkUrl,
        resp.isPinned, resp.isHidden, galleryCaption, fullUrl, mediaWidth, mediaHeight, thumbnailUrl,
        previewUrl, altText, credit, isPortrait, isAnimated, resp.isEditable, resp.isPromoted,
        resp.coverUrl, chapterIds, resp.badge, resp.commentCount, resp.isScored, resp.imageCount,
        resp.releasedAt, resp.voucherRef, resp.allowsReplies, resp.allowsVotes, resp.allowsAlerts,
        resp.allowsSharing, resp.isLocked, resp.isArchived, resp.isFeatured, resp.lastVisit, rankPosition,
        alternateDisplay, resp.isDistributed, resp.voucherCode,
    )

    // This is the same value as resp.threadId, which later lines still read directly.
    val threadId = resp.threadId
    val movieEntity = movie?.let { ThreadGroupEntity(it.id, threadId) }
    val movies = resp.movies
    var groupEntities: List<ThreadGroupEntity> = movies.map { ThreadGroupEntity(it.id, threadId) }
    // The main movie is appended when it is not already part of the list.
    if (movieEntity != null) {
        val updated = groupEntities.toMutableList()
        // The duplicate check uses ThreadGroupEntity's equals. For example, movies with ids [1, 2]
        // and a main movie 2 stay [1, 2], while a main movie 5 gives [1, 2, 5].
        if (updated.indexOf(movieEntity) == -1) {
            updated.add(movieEntity)
        }
        groupEntities = updated
    }
    val groupRecord = movie?.let { toGroupRecord(it) }
    var groupRecords: List<GroupRecord> = toGroupRecords(movies)
    if (groupRecord != null) {
        val updated = groupRecords.toMutableList()
        // The same append-if-absent rule applies to the group records, relying on GroupRecord's
        // equals.
        if (updated.indexOf(groupRecord) == -1) {
            updated.add(groupRecord)
        }
        groupRecords = updated
    }
    val merchant = show?.let { toMerchant(it) }
    val locationEntities = chapters?.map { ThreadLocationEntity(it.id, threadId) }
    val linkEntity = link?.let { ThreadLinkEntity(it.url, it.label) }
    // The list index becomes each item's stored position, which keeps the payload's gallery order;
    // the result is null when the gallery or its items are missing.
    val galleryEntities = gallery?.items?.mapIndexed { index, item ->
        GalleryItemEntity(
            item.id, resp.threadId, item.url, index, item.mimeType, item.thumbnailUrl, item.caption,
            item.width, item.height, item.rotation,
        )
    }
    val titleEntity = titleInfo?.let { ThreadTitleEntity(it.language, it.text) }
    // The when has no else branch, so it compiles only while it covers every extra type; each type
    // fills whichever of text and url it carries and leaves the other null.
    val extraEntities = valueOrNull(resp.ticketState)?.extras()?.map { extra ->
        when (extra) {
            is TextExtra -> ExtraRecord(extra.id, resp.threadId, extra.text, null)
            is SourceRef -> ExtraRecord(extra.id, resp.threadId, null, extra.url)
            is MixedExtra -> ExtraRecord(extra.id, resp.threadId, extra.text, extra.url)
        }
    }
    // ticketState is unwrapped again here; a null result means no ticket row is written.
    val ticketEntity = when (val ticket = valueOrNull(resp.ticketState)) {
        null -> null
        is LinkTicket -> TicketEntity(
            ticket.id, ticket.status, ticket.expiry?.value, ticket.link, null, ticket.quantity,
            ticket.isUsed, ticket.source.name,
        )
        is CodeTicket -> TicketEntity(
            ticket.id, ticket.status, ticket.expiry?.value, null, ticket.code, ticket.quantity,
            ticket.isUsed, ticket.source.name,
        )
        is LinkCodeTicket -> TicketEntity(
            ticket.id, ticket.status, ticket.expiry?.value, ticket.link, ticket.code, ticket.quantity,
            ticket.isUsed, ticket.source.name,
        )
    }

    // Each DAO step runs as its own Room transaction call, in this fixed order.
    CoroutinesRoom.execute(syncStep.db, true, ThreadDaoCallable(syncStep, threadId, 8))
    // These steps pass resp.threadId, which is the same value as threadId in the first call.
    CoroutinesRoom.execute(syncStep.db, true, ThreadDaoCallable(syncStep, resp.threadId, 5))
    CoroutinesRoom.execute(syncStep.db, true, ThreadDaoCallable(syncStep, resp.threadId, 1))
    CoroutinesRoom.execute(syncStep.db, true, ThreadDaoCallable(syncStep, resp.threadId, 7))
    CoroutinesRoom.execute(syncStep.db, true, ThreadDaoCallable(syncStep, resp.threadId, 6))
    CoroutinesRoom.execute(syncStep.db, true, ThreadDaoCallable(syncStep, resp.threadId, 4))

    if (titleEntity != null) {
        // The title is pushed through the repository on its own, outside any of the transactions
        // below.
        assistRepository.push(titleEntity)
    }
    if (ticketEntity != null) {
        // The ticket goes through database.db rather than syncStep.db, in a separate transaction
        // from the thread rows.
        database.db.withTransaction(TicketWriteBlock(database, ticketEntity, 10))
    }
    // All remaining rows are saved together here; nullable lists such as locations, gallery and
    // extras are passed through unchanged when null.
    syncStep.db.withTransaction(
        SaveThreadBlock(
            syncStep, showRecord, detail, groupEntities, groupRecords, merchant, locationEntities,
            linkEntity, galleryEntities, extraEntities,
        )
    )
}
