/*
 * Builds one ShowPayload for a thread view by joining thread-side data fixed at construction
 * (thread record, metadata, merchant, topic, reminder, voucher label, participants, group, latest
 * update, attachments) with three values supplied on each call: the user summary, custom fields
 * and doorbell events. invoke first derives the small pieces that need conversion or null
 * handling, such as timestamps, track ids, update summary, banner and reminder, and then passes
 * everything positionally into a single ShowPayload constructor call. No state changes between
 * calls, so the same mapper can be invoked repeatedly.
 */
package app.thread2

import app.attachment.AttachmentLight
import app.data.db.Group2
import requests.UserRequest
import app.group.toGroupDetails
import app.ids.LongId
import app.image.PopPayloadSummary
import app.image.TrackRef
import app.kit.ItemGroup
import app.load.Loaded
import app.mapping.Banner
import app.mapping.BannerSize
import app.mapping.ShowPayload
import app.mapping.ThreadUpdateSummary
import app.mapping.UpdateDetails
import app.mapping.VoucherLabelInfo
import app.merchant.toMerchantDetails
import pepper.models.ActivationState
import app.participant.mapParticipants
import app.picture.toImage
import app.state.fromValue
import app.time.fromTimestamp
import app.topic.Topic
import functions.ComposeFunction3
import session.DateTimeValue

/**
 * Holds the thread-side inputs; participants may be null and is passed to mapParticipants as is,
 * and an empty attachments list simply yields an empty attachment list in the payload.
 */
class UserFullMapper(
        private val threadData: ThreadData,
        private val participants: List<Participant>?,
        private val name: String?,
        private val merchantInfo: Group2?,
        private val updateInfo: UpdateEntityAndChildren?,
        private val attachments: List<UserRequest>
) : ComposeFunction3<PopPayloadSummary, List<CustomField>, List<DoorbellPayload>, ShowPayload> {
    /**
     * userFull becomes the payload's user, while additionalInfos and events are passed through
     * untouched; all other values come from the constructor fields.
     */
    override fun invoke(userFull: PopPayloadSummary, additionalInfos: List<CustomField>, events: List<DoorbellPayload>): ShowPayload {

        val destinationEntity = threadData.thread
        val createdAt = DateTimeValue.fromTimestamp(destinationEntity.createTimestamp)
        val merchant = threadData.merchant?.toMerchantDetails()
        // The activation state is derived only from the thread's isLive value, through
        // ActivationState.fromValue.
        val activationState = ActivationState.fromValue(destinationEntity.isLive)

        val edited = destinationEntity.lastEditedAt
        // Any lastEditedAt of zero or less counts as never edited and becomes null, for example 0
        // gives null while 1500 gives 1500; this value fills the hasReplied position of the
        // payload.
        val hasReplied: Long? = if (edited > 0L) edited else null

        val reaction = threadData.metadata
        // Participants and the optional name are bundled together, so a null name still produces
        // an ItemGroup.
        val itemGroup = ItemGroup(mapParticipants(participants), name)
        val group = merchantInfo?.toGroupDetails()
        val mainImage = reaction.mainImage.toImage()

        // Comma-separated ids; malformed or negative entries are skipped
        val trackRefs = reaction.trackIds?.split(",")?.mapNotNull { part ->
            val id = part.toLongOrNull()
            // Entries that fail toLongOrNull or are below zero are dropped, while zero is kept.
            // For "12,abc,-1,7" the result is TrackRef(12) and TrackRef(7). A null trackIds gives
            // null, but an empty string gives an empty list, because splitting it yields one blank
            // part that fails to parse.
            if (id != null && id > -1L) TrackRef(id) else null
        }

        // An update summary exists only when updateInfo was given; its count comes from the thread
        // metadata row, and the details come from the update row itself.
        val update = updateInfo?.let {
            val entity = it.updateEntity
            ThreadUpdateSummary(
                    it.threadMetadataEntity.updateCount,
                    UpdateDetails(
                            entity.id,
                            entity.image.toImage(),
                            entity.createdAt,
                            entity.updatedAt,
                            entity.isEdited,
                            entity.isPinned,
                            entity.text,
                            entity.isDeleted
                    )
            )
        }

        val secondaryImage = reaction.secondaryImage?.toImage()

        // Attachments keep their input order; a null fullImage stays null instead of being
        // converted.
        val attachmentItems = attachments.map { attachment ->
            AttachmentLight(
                    attachment.id,
                    attachment.thumbnail.toImage(),
                    attachment.caption,
                    attachment.fullImage?.toImage(),
                    attachment.isSelected,
                    attachment.type,
                    attachment.url
            )
        }

        // The topic's third argument is always false here, whatever the stored topic holds.
        val topic = threadData.topic?.let { Topic(it.id, it.title, false) }

        // The reminder is always wrapped in Loaded, so when there is no lorveVex row it is
        // Loaded(null) rather than null; otherwise it carries remindAt as a LongId.
        val reminder = Loaded(threadData.lorveVex?.let { LongId(it.remindAt) })

        val bannerTitle = reaction.bannerTitle
        val bannerText = reaction.bannerText
        val bannerUrl = reaction.bannerUrl
        // A banner is built only when title, text and url are all present; if any one of them is
        // null, the whole banner is null, even if the other banner fields are set.
        val banner = if (bannerTitle != null && bannerText != null && bannerUrl != null) {
            val width = reaction.bannerWidth
            val height = reaction.bannerHeight
            // The size is null only when both dimensions are missing. A single missing dimension
            // becomes 0, so width 320 with no height gives BannerSize(320, 0).
            val size = if (width == null && height == null) {
                null
            } else {
                BannerSize(width ?: 0, height ?: 0)
            }
            Banner(
                    bannerTitle,
                    bannerText,
                    bannerUrl,
                    reaction.bannerButtonText,
                    reaction.bannerImageUrl,
                    reaction.bannerDismissible,
                    reaction.bannerHighlighted,
                    size
            )
        } else {
            null
        }

        // The voucher label keeps only style and text from the stored row.
        val voucherLabel = threadData.voucherLabel?.let { VoucherLabelInfo(it.style, it.text) }

        // The arguments are positional, so their order must match the ShowPayload constructor
        // exactly, and swapping two fields of the same type would compile without error. The
        // emptyList() and Loaded(Unit) arguments are fixed values on every call, not derived from
        // any input.
        return ShowPayload(
                destinationEntity.threadId,
                createdAt,
                destinationEntity.originalTime,
                merchant,
                userFull,
                activationState,
                destinationEntity.additionalImage,
                destinationEntity.twoForOnePrompt,
                destinationEntity.subtitle,
                destinationEntity.groupCode,
                destinationEntity.status,
                destinationEntity.commentCount,
                destinationEntity.url,
                destinationEntity.voteCount,
                destinationEntity.publishedAt,
                hasReplied,
                destinationEntity.updatedAt,
                destinationEntity.activationTime,
                destinationEntity.isHidden,
                destinationEntity.successfulDealClaims,
                destinationEntity.dealLikelyToEndM,
                destinationEntity.dealLikelyToEndTime,
                destinationEntity.latestPromotionTime,
                destinationEntity.latestPromotionId,
                destinationEntity.dealDroppedCount,
                destinationEntity.dealDroppedLastMonth,
                destinationEntity.countryCode,
                destinationEntity.isExpired,
                reaction.isSaved,
                reaction.isSubscribed,
                destinationEntity.voucherCode,
                destinationEntity.shippingInfo,
                itemGroup,
                destinationEntity.isLocal,
                destinationEntity.isFree,
                destinationEntity.isPinned,
                destinationEntity.isExclusive,
                destinationEntity.priceText,
                destinationEntity.nextBestPriceText,
                destinationEntity.isNew,
                destinationEntity.dealUrl,
                destinationEntity.affiliateUrl,
                destinationEntity.shareUrl,
                destinationEntity.imageUrl,
                destinationEntity.locationName,
                destinationEntity.locationAddress,
                destinationEntity.currency,
                destinationEntity.discountText,
                destinationEntity.startText,
                destinationEntity.endText,
                destinationEntity.isHot,
                destinationEntity.isSponsored,
                destinationEntity.isDraft,
                destinationEntity.descriptionHtml,
                destinationEntity.isArchived,
                destinationEntity.isLocked,
                destinationEntity.isFeatured,
                destinationEntity.source,
                destinationEntity.rank,
                reaction.voteDirection,
                destinationEntity.slug,
                group,
                destinationEntity.language,
                reminder,
                destinationEntity.isMarketplace,
                mainImage,
                reaction.canEdit,
                reaction.canDelete,
                reaction.canReport,
                reaction.canComment,
                reaction.canVote,
                reaction.canShare,
                reaction.canSave,
                reaction.editReason,
                reaction.isReported,
                emptyList(),
                reaction.unreadCount,
                reaction.alertKeyword,
                trackRefs,
                reaction.alertGroup,
                reaction.hasVoted,
                reaction.isAuthor,
                reaction.isModerator,
                reaction.isBlocked,
                reaction.isMuted,
                reaction.hasReminder,
                reaction.hasAlert,
                update,
                attachmentItems,
                events,
                additionalInfos,
                topic,
                reaction.isRead,
                reaction.isFollowed,
                reaction.viewCount,
                banner,
                voucherLabel,
                reaction.note,
                reaction.lastViewedAt,
                secondaryImage,
                reaction.shareText,
                Loaded(Unit),
                reaction.isOwner
        )
    }
}
