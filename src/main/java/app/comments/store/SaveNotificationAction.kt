/*
 * Converts a domain notification into its storage entities and hands them to the notification
 * store in one save call, together with the coordinator's keys and preferences DAO. Absent
 * optional parts (attachment, category, value pair) become null arguments, so the store always
 * receives the same argument list.
 */
package app.comments.store

import attachments.toAttachmentEntity
import categories.toCategoryEntity
import conversion.toContentRecord
import entity.ValuePairEntity
import items.toItemEntities
import mapping.toNotificationEntity
import model.Notification

suspend fun SyncCoordinator.saveNotificationAction(notification: Notification) {
    val store = notificationStore
    val id = notification.id
    val notificationEntity = notification.toNotificationEntity()
    val contentRecord = notification.content.toContentRecord()
    val attachmentEntity = notification.attachment?.toAttachmentEntity()
    // Item entities are built from the whole notification rather than from one field.
    val itemEntities = notification.toItemEntities()
    val categoryEntity = notification.category?.toCategoryEntity()
    val valuePair = notification.valuePair
    // The pair's two values become the entity's two fields, and a missing pair passes null rather
    // than an empty entity.
    val valuePairEntity = if (valuePair != null) ValuePairEntity(valuePair.first, valuePair.second) else null
    store.saveNotification(
        ownerKey,
        sourceKey,
        channelKey,
        preferencesDao,
        id,
        notificationEntity,
        contentRecord,
        attachmentEntity,
        itemEntities,
        categoryEntity,
        valuePairEntity
    )
}
