package converters

import pepper.models.TitleStyle

/** Room's conversion of a stored title style (`*_title_style`) to and from [TitleStyle]. */
object TitleStyleConverter {
    @JvmStatic
    fun fromString(value: String?): TitleStyle? = TitleStyle.findNullableByValue(value)

    @JvmStatic
    fun toTitleStyle(value: String?): TitleStyle? = fromString(value)

    @JvmStatic
    fun toString(style: TitleStyle?): String? = style?.value
}
