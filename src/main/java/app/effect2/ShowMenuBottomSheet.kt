package app.effect2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Shows the items of the menu [menuResId] in a bottom sheet; [onResult] gets the picked one. */
class ShowMenuBottomSheet(
    val menuResId: Int,
    val headerTitleResId: Int,
    val resultPayload: Parcelable?,
    val filterMenu: Serializable?,
    val titlePlaceholder: String?,
    val selectedId: Long?,
    val onResult: (Bundle) -> Unit,
) : PermissionRequest()
