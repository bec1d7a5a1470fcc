package host

import app.richcontent.ToolbarActivity
import com.pelnono.apps.android.R

/** A screen of one fragment under its toolbar: the fragment goes into R.id.content. */
abstract class BaseFragmentActivity : ToolbarActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_fragment_content
}
