package parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The CREATOR shared by the parcelable spans and API objects: [index] names the class it rebuilds
 * (each class passes its own), which reads itself from the parcel through its Parcel constructor.
 */
class SpanParcelCreator<T>(private val index: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        val name = classNames[index] ?: throw IllegalArgumentException("No parcel creator $index")
        return Class.forName(name).getConstructor(Parcel::class.java).newInstance(parcel) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        java.lang.reflect.Array.newInstance(Class.forName(classNames.getValue(index)), size) as Array<T?>

    private companion object {
        private const val STYLE = "com.pelnono.apps.android.text.style."

        val classNames = mapOf(
            13 to "com.pelnono.apps.android.api.object.PepperImage",
            16 to STYLE + "ErrorImageLocationSpan",
            17 to STYLE + "ExternalUrlImageLocationSpan",
            18 to STYLE + "GifPepperImageLocationSpan",
            19 to STYLE + "LoadingImageLocationSpan",
            20 to STYLE + "PepperBoldSpan",
            21 to STYLE + "PepperBulletSpan",
            22 to STYLE + "PepperHeadlineSpan",
            23 to STYLE + "PepperImageURLSpan",
            24 to STYLE + "PepperItalicSpan",
            25 to STYLE + "PepperQuoteSpan",
            26 to STYLE + "PepperSeparatorSpan",
            28 to STYLE + "PepperStrikethroughSpan",
            29 to STYLE + "PepperURLSpan",
        )
    }
}
