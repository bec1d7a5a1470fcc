/*
 * Drives the collapse animation of comment bubbles in a recycled list and remembers which comment
 * ids have already collapsed, so a rebound row shows the final state instead of replaying the
 * animation. The constructor reads the collapsed size from dimensions, builds one shared 300 ms
 * transition set, and restores the id map from a saved Bundle. bindCollapsible draws a row either
 * expanded or collapsed, based on that map. animateHeightChange collapses a bubble inside a
 * delayed transition while a color animator moves its tint from the start color to the end color.
 * saveState writes the map back to the Bundle for the next constructor call.
 */
package app.main

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.color.createTintFilter
import app.coroutines.CoroutineDispatcherProvider
import app.ui.bindTextOrHide
import app.ui.resolveColorInt
import com.pelnono.presentation.threaddetail.AnimatedCommentModel
import kotlinx.coroutines.flow.MutableStateFlow

internal class CommentAnimationDelegate(
    context: Context,
    val lifecycleScope: LifecycleCoroutineScope,
    dispatcherProvider: CoroutineDispatcherProvider,
    savedInstanceState: Bundle?
) {
    /**
     * Pixel size of a collapsed bubble, read once in init and applied in both bindCollapsible and
     * animateHeightChange.
     */
    private val collapsedHeight: Int
    private val collapsedWidth: Int

    // Comment ids whose animation has already started once
    val alreadyStartedOnce = LinkedHashMap<Long, Boolean>()
    /**
     * Shared by every animateHeightChange call, so the 300 ms duration set here also sets the
     * length of each transition.
     */
    private val animatorSet: TransitionSet
    val animationState = MutableStateFlow(CommentAnimationState.WAITING)
    val handler = Handler(Looper.getMainLooper(), AnimationHandlerCallback(this))
    var started = false

    init {
        val r = context.resources
        collapsedHeight = r.getDimensionPixelSize(R.dimen.thread_comment_collapsed_height)
        collapsedWidth = r.getDimensionPixelSize(R.dimen.thread_comment_collapsed_width)
        // The 300 ms duration matches the color animator in animateHeightChange, so the tint and
        // the layout change finish together.
        animatorSet = TransitionSet()
            .addTransition(O2.e_2())
            .addTransition(O2.g_2())
            .setDuration(300L)
        if (savedInstanceState != null) {
            val stateBundle = savedInstanceState.getBundle("state:comment_adapter_delegate_animator")
            if (stateBundle != null) {
                val keys = stateBundle.getLongArray("state:already_started_once_keys")
                val values = stateBundle.getBooleanArray("state:already_started_once_values")
                // State is restored only when both arrays exist and have equal length, so index i
                // of each array pairs a key with its value; if either check fails, nothing is
                // restored and every id counts as not started.
                if (keys != null && values != null && keys.size == values.size) {
                    for ((index, key) in keys.withIndex()) {
                        alreadyStartedOnce[key] = values[index]
                    }
                }
            }
        }
    }

    /**
     * Recycled views may keep the size and tint of an earlier row, so each branch resets text,
     * layout size and background tint. The background must be a GradientDrawable, or the cast
     * throws.
     */
    fun bindCollapsible(
        displayModel: AnimatedCommentModel,
        textView: TextView
    ) {
        // An id that has already started is drawn in its end state: no text, collapsed size, and
        // the end color as tint.
        if (alreadyStartedOnce[displayModel.id] == true) {
            textView.setText(null)
            val layoutParams = textView.getLayoutParams() as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.height = collapsedHeight
                layoutParams.width = collapsedWidth
            }
            textView.setLayoutParams(layoutParams)
            val background = textView.getBackground() as GradientDrawable
            background.setColorFilter(createTintFilter(
                resolveColorInt(
                    displayModel.richContent.toColor,
                    textView.getContext()
                )
            ))
            return
        }
        // Ids that have not started get their text, the start color as tint, and wrap-content
        // size, which undoes a collapsed size left by a recycled row.
        textView.bindTextOrHide(displayModel.richContent.text)
        val background2 = textView.getBackground() as GradientDrawable
        background2.setColorFilter(createTintFilter(
            resolveColorInt(
                displayModel.richContent.fromColor,
                textView.getContext()
            )
        ))
        val p2 = textView.getLayoutParams() as? FrameLayout.LayoutParams
        if (p2 != null) {
            p2.height = FrameLayout.LayoutParams.WRAP_CONTENT
            p2.width = FrameLayout.LayoutParams.WRAP_CONTENT
        }
        textView.setLayoutParams(p2)
    }

    fun saveState(outState: Bundle) {
        // LinkedHashMap iterates keys and values in the same insertion order, so the two arrays
        // line up index by index, which the restore loop in init relies on.
        val keys = alreadyStartedOnce.keys.toLongArray()
        val values = alreadyStartedOnce.values.toBooleanArray()
        // The nested bundle and key names must match the ones read in init, or the state is lost
        // after recreation.
        outState.putBundle(
            "state:comment_adapter_delegate_animator", bundleOf(
                "state:already_started_once_keys" to keys,
                "state:already_started_once_values" to values
            )
        )
    }

    companion object {
        /**
         * Clears the text and sets the collapsed size first. A layout-param change only takes
         * effect on the next layout pass, so the transition begun at the end can capture it.
         */
        fun animateHeightChange(
            delegate: CommentAnimationDelegate,
            displayModel: AnimatedCommentModel,
            parentView: ViewGroup,
            textView: TextView
        ) {
            textView.setText(null)
            val layoutParams = textView.getLayoutParams() as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.height = delegate.collapsedHeight
                layoutParams.width = delegate.collapsedWidth
            }
            textView.setLayoutParams(layoutParams)
            // Two-entry ARGB range: the start color resolves to index 0 and the end color to index
            // 1, so the tint moves from the first toward the second over 300 ms.
            val range = intArrayOf(
                resolveColorInt(
                        displayModel.richContent.fromColor,
                        textView.getContext()
                    ),
                resolveColorInt(
                        displayModel.richContent.toColor,
                        textView.getContext()
                    )
            )
            val valueAnimator = ValueAnimator.ofArgb(*range)
            valueAnimator.setDuration(300L)
            // Tints the background with the animated color
            valueAnimator.addUpdateListener { animation ->
                val background = textView.getBackground() as GradientDrawable
                background.setColorFilter(createTintFilter(animation.animatedValue as Int))
            }
            val animatorSet = delegate.animatorSet
            // The animator, view and model are passed to GradientTransitionListener, which is
            // added to the shared set before the transition begins.
            val listener = GradientTransitionListener(valueAnimator, textView, displayModel)
            animatorSet.addListener(listener)
            TransitionManager.beginDelayedTransition(parentView, animatorSet)
        }
    }
}
