/*
 * Holds one discussion or feedback feed item: id, image content, line limit and data holder.
 */
package app.threaddetail.display

import pepper.models.ImageRef

data class DiscussionOrFeedback(
    override val id: Long,
    override val content: ImageRef,
    override val contentMaxLines: Int,
    override val dataHolder: DiscussionDataHolder
) : FeedItem()
