/*
 * Acts as a function over ExplorationDefinition: each call hands the definition and the header
 * views given at construction to the activity's bindExploration, so the same views are rebound for
 * every new definition.
 */
package headerupdates

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.model.ExplorationDefinition

/** Binds each new definition of an exploration to its screen's header views. */
class HeaderUpdateCallback(
    private val activity: ExplorationThreadListActivity,
    private val motionLayout: MotionLayout,
    private val headerDefaultImageView: ImageView,
    private val headerImageViewContainer: FrameLayout,
    private val appBarLayout: LinearLayout,
    private val kind: Int,
) : (ExplorationDefinition) -> Unit {
    /**
     * Passes the motion layout, default image, image container and app bar, then the definition.
     */
    override fun invoke(definition: ExplorationDefinition) = activity.bindExploration(
        motionLayout, headerDefaultImageView, headerImageViewContainer, appBarLayout, definition,
    )
}
