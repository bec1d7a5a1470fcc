package app.effect2

import android.os.Parcelable
import app.display.model.ResourceIdText
import app.display.model.TextModel

/** Shows a title, a description and, with [buttonText], a button that runs [onButtonClick]. */
class ShowTitleDescriptionAndButtonBottomSheet(
    val title: TextModel,
    val description: TextModel,
    val descriptionTextAlignment: Parcelable?,
    val buttonText: ResourceIdText?,
    val onButtonClick: (() -> Unit)?,
) : PermissionRequest()
