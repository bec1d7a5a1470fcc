package app.profile

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelnono.apps.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/** Shows [rows] on a profile page (its layout is fragment_profile_page), one line each, in place of what it showed. */
fun Fragment.showProfileRows(rows: List<String>) {
    val list = view?.findViewById<LinearLayout>(R.id.profile_page_rows) ?: return
    list.removeAllViews()
    for (row in rows) list.addView(TextView(list.context).apply { text = row; setPadding(0, 8, 0, 8) })
}

/** Runs [call] off the main thread and shows the rows [toRows] makes of its answer, or the server's refusal. */
fun <T> Fragment.loadProfileRows(call: Call<T>, toRows: (T) -> List<String>) {
    viewLifecycleOwner.lifecycleScope.launch {
        val rows = try {
            val response = withContext(Dispatchers.IO) { call.execute() }
            val body = response.body()
            if (response.isSuccessful && body != null) toRows(body) else listOf(getString(R.string.profile_page_error))
        } catch (e: java.io.IOException) {
            listOf(getString(R.string.profile_page_error))
        }
        showProfileRows(rows)
    }
}
