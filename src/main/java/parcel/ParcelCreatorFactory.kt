/*
 * Rebuilds several parcelable models from a Parcel, and the constructor's integer chooses which
 * one. createFromParcel either hands the parcel to a class's own Parcel constructor, which it
 * finds by name through reflection, or reads the fields itself. newArray gives a typed array for
 * the models read here and an Object array for the rest. Each reader must take the fields in the
 * writer's exact order, with the same null markers, or every later field comes out shifted.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.model.DateInSeconds
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.DestinationInformation
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.PreFilledFields
import com.pelnono.presentation.thread.ThreadType
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType

/**
 * The Parcelable.Creator of several models, picked by [kind]: 0 a user mention span, 1 a static
 * image span, 2 a date validator, 9 a date in seconds, 10 a destination, 11 a destination's
 * information. Each reads the fields in the order its model's writeToParcel writes them.
 */
class ParcelCreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * Kinds 3 to 8, like any value other than 0 to 2 and 9 to 11, throw IllegalArgumentException.
     * The cast to T is unchecked, so a creator whose T does not match its kind fails only where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The spans and the validator read themselves from the parcel.
        0 -> construct("com.pelnono.apps.android.text.style.PepperUserMentionSpan", parcel)
        1 -> construct("com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan", parcel)
        // Kind 2 reads one Serializable and passes it to the validator's constructor that takes a
        // callback.Callback. If the object read is not of that type, newInstance throws.
        2 -> Class.forName("com.pelnono.presentation.tools.SimpleDateValidator")
            .getConstructor(Class.forName("callback.Callback"))
            .newInstance(parcel.readSerializable())
        9 -> DateInSeconds(parcel.readLong())
        // A destination reads two non-null strings, the second an enum constant name. Next comes a
        // presence int, where 0 means no information follows. After that it reads nullable strings
        // and a string array.
        10 -> Destination(
            parcel.readString()!!,
            DestinationType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else readInformation(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArray(),
            parcel.readString(),
        )
        11 -> readInformation(parcel)
        else -> throw IllegalArgumentException("No creator of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        9 -> arrayOfNulls<DateInSeconds>(size)
        10 -> arrayOfNulls<Destination>(size)
        11 -> arrayOfNulls<DestinationInformation>(size)
        else -> arrayOfNulls<Any>(size)
    } as Array<T?>

    private fun construct(className: String, parcel: Parcel): Any =
        Class.forName(className).getConstructor(Parcel::class.java).newInstance(parcel)

    private fun readInformation(parcel: Parcel): DestinationInformation {
        // Each nullable value is preceded by a presence int. A 0 means null, and nothing more is
        // read for it. Otherwise a long follows, or for bool a second int where any non-zero value
        // is true, so 1 then 0 reads as false.
        fun long(): Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        fun bool(): Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        // Enums come back by constant name through valueOf, so a renamed constant or a null name
        // throws.
        return DestinationInformation(
            commentId = long(),
            eventId = long(),
            fieldName = DestinationFieldName.valueOf(parcel.readString()!!),
            fieldType = DestinationFieldType.valueOf(parcel.readString()!!),
            groupId = long(),
            groupName = parcel.readString(),
            hash = parcel.readString(),
            merchantId = long(),
            query = parcel.readString(),
            section = DestinationSection.valueOf(parcel.readString()!!),
            tab = DestinationTab.valueOf(parcel.readString()!!),
            threadId = long(),
            threadType = if (parcel.readInt() == 0) null else ThreadType.CREATOR.createFromParcel(parcel),
            threadUpdateId = long(),
            url = parcel.readString(),
            username = parcel.readString(),
            userId = long(),
            additionalInfoId = long(),
            recipient = parcel.readString(),
            subject = parcel.readString(),
            body = parcel.readString(),
            appendDebugInfoToBody = bool(),
            webViewUrl = parcel.readString(),
            webViewTitle = parcel.readString(),
            webViewScreenName = parcel.readString(),
            explorationDefinition = parcel.readParcelable(ExplorationDefinition::class.java.classLoader),
            askForHistoryItem = bool(),
            extraTrackingInformation = parcel.readString(),
            preFilledFields = if (parcel.readInt() == 0) null else PreFilledFields(parcel),
            commentChildrenId = long(),
            commentParentId = long(),
        )
    }
}
