package app.ui

/** A vote button (hot or cold): its icon, colours and whether it takes a vote. */
abstract class ImageButtonHelpers {
    abstract val isButtonEnabled: Boolean
    abstract val iconResId: Int
    abstract val buttonStyle: VoteButtonColors
}
