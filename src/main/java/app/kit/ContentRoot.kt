package app.kit

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/** The activity's content view, where its snackbars show. */
fun FragmentActivity.getContentRoot(): ViewGroup = findViewById(android.R.id.content)
