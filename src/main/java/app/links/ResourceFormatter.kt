package app.links

import android.content.res.Resources

/** A screen's texts from the app's [resources]. */
class ResourceFormatter(private val resources: Resources) {
    fun getString(id: Int): String = resources.getString(id)
}
