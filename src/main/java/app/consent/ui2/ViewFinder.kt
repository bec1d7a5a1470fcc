/*
 * Looks up one view in host on every call, with fieldType choosing both the view class and the id
 * passed to findViewById.
 */
package app.consent.ui2

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

class ViewFinder(
    val host: ThreadBadgeSource,
    val fieldType: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        // Nothing is cached, so each call repeats the lookup. Any fieldType outside 0 to 3 gets
        // the Toolbar.
        return when (fieldType) {
            1 -> this.host.findViewById<ViewPager>(2131297845)

            0 -> this.host.findViewById<AppBarLayout>(2131297820)

            3 -> this.host.findViewById<UCSecondLayerHeader>(2131297867)

            2 -> this.host.findViewById<UCSecondLayerFooter>(2131297861)

            else -> this.host.findViewById<Toolbar>(2131297894)
        }
    }
}
