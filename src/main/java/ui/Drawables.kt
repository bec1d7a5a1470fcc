package ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** The drawable this resource id names. */
fun Int.getDrawable(context: Context): Drawable? = AppCompatResources.getDrawable(context, this)
