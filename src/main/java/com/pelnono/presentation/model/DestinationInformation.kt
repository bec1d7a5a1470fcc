/*
 * Carries every field that any destination type may need in one parcelable value, most of them
 * nullable. writeToParcel lays fields out in a fixed order: nullable numbers and booleans get an
 * int presence flag and then the value, strings are written directly, enums by name, and nested
 * objects behind a flag or through writeParcelable. equals and hashCode both cover every
 * constructor field, so equal instances always hash alike, and toString lists them all. The
 * CREATOR must read the fields back in exactly this order.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.thread.ThreadType
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import parcel.ParcelCreatorFactory

/*
 * Merged destination information for all destination types.
 */
class DestinationInformation(
    val commentId: Long?,
    val eventId: Long?,
    val fieldName: DestinationFieldName,
    val fieldType: DestinationFieldType,
    val groupId: Long?,
    val groupName: String?,
    val hash: String?,
    val merchantId: Long?,
    val query: String?,
    val section: DestinationSection,
    val tab: DestinationTab,
    val threadId: Long?,
    val threadType: ThreadType?,
    val threadUpdateId: Long?,
    val url: String?,
    val username: String?,
    val userId: Long?,
    val additionalInfoId: Long?,
    val recipient: String?,
    val subject: String?,
    val body: String?,
    val appendDebugInfoToBody: Boolean?,
    val webViewUrl: String?,
    val webViewTitle: String?,
    val webViewScreenName: String?,
    val explorationDefinition: ExplorationDefinition?,
    val askForHistoryItem: Boolean?,
    val extraTrackingInformation: String?,
    val preFilledFields: PreFilledFields?,
    val commentChildrenId: Long?,
    val commentParentId: Long?,
) : Parcelable {
    /**
     * Any field added, removed or moved here must change the CREATOR's reader at the same
     * position, or every later field is read from the wrong offset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: commentId 42 writes int 1 then long 42, while null writes only int 0, so the
        // reader checks the flag before reading a long.
        if (commentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(commentId)
        }
        if (eventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(eventId)
        }
        // These enum fields are non-null and go in by constant name with no flag.
        dest.writeString(fieldName.name)
        dest.writeString(fieldType.name)
        if (groupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(groupId)
        }
        // Strings need no flag, since Parcel.writeString also writes null.
        dest.writeString(groupName)
        dest.writeString(hash)
        if (merchantId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(merchantId)
        }
        dest.writeString(query)
        dest.writeString(section.name)
        dest.writeString(tab.name)
        if (threadId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(threadId)
        }
        if (threadType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested type writes its own fields here with no class name, so the reader must
            // know it is a ThreadType.
            threadType.writeToParcel(dest, flags)
        }
        if (threadUpdateId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(threadUpdateId)
        }
        dest.writeString(url)
        dest.writeString(username)
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userId)
        }
        if (additionalInfoId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(additionalInfoId)
        }
        dest.writeString(recipient)
        dest.writeString(subject)
        dest.writeString(body)
        // A Boolean? takes two ints, the flag and then 1 for true or 0 for false. Example: false
        // writes 1 then 0, and null writes only 0.
        if (appendDebugInfoToBody == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (appendDebugInfoToBody) 1 else 0)
        }
        dest.writeString(webViewUrl)
        dest.writeString(webViewTitle)
        dest.writeString(webViewScreenName)
        // writeParcelable writes a null marker, or the class name followed by the contents, so the
        // reader needs readParcelable with a matching class loader.
        dest.writeParcelable(explorationDefinition, flags)
        if (askForHistoryItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (askForHistoryItem) 1 else 0)
        }
        dest.writeString(extraTrackingInformation)
        // Unlike the field above, this one uses a flag and writes its contents directly, so the
        // reader must build a PreFilledFields itself.
        if (preFilledFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            preFilledFields.writeToParcel(dest, flags)
        }
        if (commentChildrenId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(commentChildrenId)
        }
        // Last field in the layout; a field appended later goes after this block on both the write
        // and the read side.
        if (commentParentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(commentParentId)
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Uses an is check, so an instance of a subclass can equal this one, unlike the runtime class
     * check in Destination.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DestinationInformation) {
            return false
        }

        // On nullable boxed numbers != compares values rather than identity, and two nulls count
        // as equal.
        if (commentId != other.commentId) {
            return false
        }
        if (eventId != other.eventId) {
            return false
        }
        if (fieldName != other.fieldName) {
            return false
        }
        if (fieldType != other.fieldType) {
            return false
        }
        if (groupId != other.groupId) {
            return false
        }
        if (groupName != other.groupName) {
            return false
        }
        if (hash != other.hash) {
            return false
        }
        if (merchantId != other.merchantId) {
            return false
        }
        if (query != other.query) {
            return false
        }
        if (section != other.section) {
            return false
        }
        if (tab != other.tab) {
            return false
        }
        if (threadId != other.threadId) {
            return false
        }
        if (threadType != other.threadType) {
            return false
        }
        if (threadUpdateId != other.threadUpdateId) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (username != other.username) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (additionalInfoId != other.additionalInfoId) {
            return false
        }
        if (recipient != other.recipient) {
            return false
        }
        if (subject != other.subject) {
            return false
        }
        if (body != other.body) {
            return false
        }
        // Null differs from false here, matching the separate null case written to the parcel.
        if (appendDebugInfoToBody != other.appendDebugInfoToBody) {
            return false
        }
        if (webViewUrl != other.webViewUrl) {
            return false
        }
        if (webViewTitle != other.webViewTitle) {
            return false
        }
        if (webViewScreenName != other.webViewScreenName) {
            return false
        }
        // Nested objects compare through their own equals.
        if (explorationDefinition != other.explorationDefinition) {
            return false
        }
        if (askForHistoryItem != other.askForHistoryItem) {
            return false
        }
        if (extraTrackingInformation != other.extraTrackingInformation) {
            return false
        }
        if (preFilledFields != other.preFilledFields) {
            return false
        }
        if (commentChildrenId != other.commentChildrenId) {
            return false
        }
        if (commentParentId != other.commentParentId) {
            return false
        }
        return true
    }

    /**
     * Each nullable field uses Kotlin's hashCode extension, which gives 0 for null. Example:
     * commentId null and eventId 5 give 0, then 31 * 0 + 5 = 5, and each later field multiplies by
     * 31 and adds its own hash, with Int overflow wrapping around.
     */
    override fun hashCode(): Int {
        var result = commentId.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + fieldName.hashCode()
        result = 31 * result + fieldType.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + hash.hashCode()
        result = 31 * result + merchantId.hashCode()
        result = 31 * result + query.hashCode()
        result = 31 * result + section.hashCode()
        result = 31 * result + tab.hashCode()
        result = 31 * result + threadId.hashCode()
        result = 31 * result + threadType.hashCode()
        result = 31 * result + threadUpdateId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + additionalInfoId.hashCode()
        result = 31 * result + recipient.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + body.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false, and null to 0.
        result = 31 * result + appendDebugInfoToBody.hashCode()
        result = 31 * result + webViewUrl.hashCode()
        result = 31 * result + webViewTitle.hashCode()
        result = 31 * result + webViewScreenName.hashCode()
        result = 31 * result + explorationDefinition.hashCode()
        result = 31 * result + askForHistoryItem.hashCode()
        result = 31 * result + extraTrackingInformation.hashCode()
        result = 31 * result + preFilledFields.hashCode()
        result = 31 * result + commentChildrenId.hashCode()
        result = 31 * result + commentParentId.hashCode()
        return result
    }

    override fun toString(): String =
        "DestinationInformation(commentId=$commentId, eventId=$eventId, fieldName=$fieldName, fieldType=$fieldType, groupId=$groupId, groupName=$groupName, hashCode=$hash, merchantId=$merchantId, query=$query, section=$section, tab=$tab, threadId=$threadId, threadType=$threadType, threadUpdateId=$threadUpdateId, url=$url, username=$username, userId=$userId, additionalInfoId=$additionalInfoId, recipient=$recipient, subject=$subject, body=$body, appendDebugInfoToBody=$appendDebugInfoToBody, webViewUrl=$webViewUrl, webViewTitle=$webViewTitle, webViewScreenName=$webViewScreenName, explorationDefinition=$explorationDefinition, askForHistoryItem=$askForHistoryItem, extraTrackingInformation=$extraTrackingInformation, preFilledFields=$preFilledFields, commentChildrenId=$commentChildrenId, commentParentId=$commentParentId)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DestinationInformation> = ParcelCreatorFactory(11)

    }

}
