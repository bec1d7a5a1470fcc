/*
 * Routes an incoming data URI and never shows anything without one. onCreate finishes when the
 * intent has no data. Otherwise it sets the content and gets a launch view model and a dispatch
 * view model from the injected factory, then observes the launch event and the dispatch
 * destination. On first creation it either dispatches the URI or starts a launch. onNewIntent
 * dispatches any later URI together with the referrer.
 */
package com.pelnono.presentation.dispatch

import Z2.b_2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import androidx.lifecycle.ViewModelProvider
import bridge.ActivityBridge
import callbacks.CallbackGroup
import app.ui.compose3.ResultContract
import dispatching.DispatchContent
import dispatching.DispatchViewModel
import handlers.ActivityHandler
import javax.inject.Inject
import k.k_2
import launch.LaunchViewModel
import navigation.Navigator
import app.observer.FunctionObserver
import pi.d_2
import routing.RoutingHandler
import ui.enableEdgeToEdge
import viewmodel.ViewModelFactory

class DispatchActivity : k_2(), d_2
{
	companion object {
		private const val DEFAULT_VALUE = 0
	}

	@Inject
	lateinit var androidInjector: b_2<Any>

	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	@Inject
	lateinit var navigator: Navigator

	// Assigned only in onCreate after the data check, and publicly readable.
	lateinit var viewModel: DispatchViewModel
		private set

	@Inject
	lateinit var analyticsTracker: ActivityBridge

	private lateinit var activityResultLauncher: h.c_2<*>

	override fun c(): b_2<Any>
	{
		return this.androidInjector
	}

	override fun onNewIntent(intent: Intent)
	{
		super.onNewIntent(intent)

		// An intent without data is ignored here, while onCreate finishes in that case.
		intent.data?.let { viewModel.dispatch(it, referrer) }
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)

		// The result contract is registered before the data check, so registration happens even on
		// the path that finishes at once.
		activityResultLauncher = registerForActivityResult(ResultContract(8), CallbackGroup(this, 3))

		// With no URI there is nothing to route, so the activity finishes and return skips all
		// remaining setup.
		val data = if (intent.data == null) {
			finish()
			return
		}
		else {
			intent.data!!
		}

		f.c_2.a(this, DispatchContent.content)

		val launchViewModel = ViewModelProvider(this, viewModelFactory)[LaunchViewModel::class]
		viewModel = ViewModelProvider(this, viewModelFactory)[DispatchViewModel::class]

		// The routing handler receives the original URI, so the launch event is handled with the
		// link this activity was started for.
		launchViewModel.launchEvent.observe(this, FunctionObserver(RoutingHandler(2, this, data), 7))
		viewModel.destination.observe(this, FunctionObserver(ActivityHandler(this, 7), 7))

		// After recreation the view models kept by ViewModelProvider hold their state, so dispatch
		// or launch is not repeated.
		if (savedInstanceState == null) {
			// There are three cases. A URI equal to the configured string is dispatched as is. A
			// URI with the configured scheme and host is replaced by that configured URI, dropping
			// its own path and query. Any other URI starts a launch instead.
			if (data.toString() == getString(2131887467)) {
				viewModel.dispatch(data, referrer)
			}
			else if (data.scheme == getString(2131887591) && data.host == getString(2131886221)) {
				viewModel.dispatch(Uri.parse(getString(2131887467)), referrer)
			}
			else {
				launchViewModel.launch(a_2.i(applicationContext))
			}
		}
	}
}
