/*
 * Checks ScrollHideListener's thresholds by calling onScrolled directly with vertical deltas, with
 * no layout or real scrolling involved.
 */
package app.threadlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrollHideListenerTest {

    @Test
    fun hidesAfterScrollingDownPastThresholdAndShowsAgainScrollingUp() {
        val context = RuntimeEnvironment.getApplication()
        val target = View(context)
        val list = RecyclerView(context)
        val listener = ScrollHideListener(target)

        // After 60 and then 50 px down, 110 px in all, the target is still shown; one more pixel,
        // 111 in all, hides it.
        listener.onScrolled(list, 0, 60)
        listener.onScrolled(list, 0, 50)
        assertTrue(listener.shown)
        listener.onScrolled(list, 0, 1)
        assertFalse(listener.shown)

        // Scrolling back up by 121 px in total shows it again.
        listener.onScrolled(list, 0, -120)
        listener.onScrolled(list, 0, -1)
        assertTrue(listener.shown)
    }
}
