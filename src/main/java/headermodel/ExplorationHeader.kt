package headermodel

/** What an exploration's header shows. */
sealed interface ExplorationHeader

/** A title in the toolbar, with a small image beside it when [image] is given, on [background] (a colour resource). */
data class SimpleHeader(val title: CharSequence, val image: String?, val background: Int) : ExplorationHeader

/**
 * A large image ([headerImage]) behind the toolbar: the title and the up arrow are tinted with
 * [tintColor] over [background]; [motionBackground] shows while the header collapses.
 */
sealed class ImageHeader : ExplorationHeader {
    abstract val title: CharSequence
    abstract val image: String
    abstract val background: Int
    abstract val motionBackground: Int
    abstract val tintColor: Int

    fun headerImage(): String = image
}

/** An image header whose title and icons are light, over a dark image. */
data class LightContentImageHeader(
    override val title: CharSequence,
    override val image: String,
    override val background: Int,
    override val motionBackground: Int,
    override val tintColor: Int,
) : ImageHeader()

/** An image header whose title and icons are dark, over a light image. */
data class DarkContentImageHeader(
    override val title: CharSequence,
    override val image: String,
    override val background: Int,
    override val motionBackground: Int,
    override val tintColor: Int,
) : ImageHeader()
