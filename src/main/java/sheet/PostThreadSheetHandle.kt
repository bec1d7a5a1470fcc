package sheet

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

/** The post sheet's way to open a screen (signing in) whose result brings the screen back up to date. */
class PostThreadSheetHandle(val launcher: ActivityResultLauncher<Intent>)
