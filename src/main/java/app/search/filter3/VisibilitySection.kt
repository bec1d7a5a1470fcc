/*
 * Holds the expired-listings toggle and derives from its option both the hide flag and the title
 * shown.
 */
package app.search.filter3

data class VisibilitySection private constructor(
    val type: ServiceModule,
    val expiredVisibilityOption: ExpiredVisibilityOption,
    var hideExpired: Boolean
) {
    val titleResId: Int

    constructor(expiredVisibilityOption: ExpiredVisibilityOption, hideExpired: Boolean) :
        this(ServiceModule.VISIBILITY, expiredVisibilityOption, hideExpired)

    init {
        // hideExpired is overwritten here, so it always ends up matching selected; both branches
        // assign titleResId, which a val needs.
        if (expiredVisibilityOption.selected ?: false) {
            hideExpired = true
            titleResId = R.string.hide_expired_listings
        } else {
            hideExpired = false
            titleResId = R.string.show_expired_listings
        }
    }
}
