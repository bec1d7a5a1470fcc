package app.effect2

/** Shows [description] in a bottom sheet. */
class ShowDescriptionBottomSheet(val description: String) : PermissionRequest()
