/*
 * Runs the logout through LogoutViewModel and reflects its state: a progress view follows isBusy,
 * and the activity finishes when finishActivity fires. The fragment takes its dependencies and the
 * logout reason through its constructor, so the fragment manager can only build it through a
 * custom fragment factory. The logout starts only on first creation; after recreation the retained
 * view model keeps its state and the new observers pick it up again.
 */
package com.pelnono.presentation.logout

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.activity.addCallback as addOnBackPressedCallback
import com.pelnono.presentation.R
import app.result.EdgeSide
import app.ui.compose.applyWindowInsetsPadding
import logoutflow.LogoutService as DelegatingHandler
import logoutflow.LogoutBackPressHandler
import logoutflow.LogoutViewModel
import logoutflow.LogoutTracker as ScreenRouter
import app.adapter2.ObserverAdapter
import listitem.ReactionHandler
import app.dispatch3.ComponentHolder
import java.util.EnumSet

class LogoutFragment(
    viewModelFactory: ViewModelProvider.Factory,
    logoutService: DelegatingHandler,
    logoutTracker: ScreenRouter,
    reasonForLogout: String?
) : Fragment(R.layout.fragment_logout) {

    /**
     * Scoped to this fragment and kept across configuration changes, which lets the logout state
     * survive without restarting the logout.
     */
    private val viewModel: LogoutViewModel by viewModels { viewModelFactory }
    private val logoutService = logoutService

    private val reasonForLogout: String? = reasonForLogout

    private val logoutTracker = logoutTracker

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is dropped when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addOnBackPressedCallback(this, onBackPressed = LogoutBackPressHandler(this, 0))

        // Null when the layout has no progress_bar view.
        val progress_bar = view?.findViewById<View>(R.id.progress_bar)?.let { ComponentHolder(it) }

        val canvasHandle = logoutService.createCanvasHandle()
        val it = viewModel
        if (savedInstanceState == null) {
            // Set before logout() is called, so the view model already holds the reason when the
            // logout starts.
            it.reasonForLogout = reasonForLogout
            it.logout()
        }
        // Tied to viewLifecycleOwner, so both observers stop when the view is destroyed and are
        // added again with the new view.
        it.isBusy.observe(viewLifecycleOwner, ObserverAdapter(ReactionHandler(26, progress_bar, canvasHandle), 12));
        it.finishActivity.observe(viewLifecycleOwner, ObserverAdapter(LogoutBackPressHandler(this, 1), 12));
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP, EdgeSide.BOTTOM, EdgeSide.RIGHT, EdgeSide.LEFT))
    }

}
