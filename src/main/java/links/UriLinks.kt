package links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/** Opens [uri] in the app that shows it; without one, a toast of [missingAppMessage]. */
fun Activity.openUri(uri: Uri, missingAppMessage: Int) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, missingAppMessage, Toast.LENGTH_SHORT).show()
    }
}
