package com.pelnono.presentation.logout

import android.os.Bundle
import dagger.android.AndroidInjection
import appcompat.AppComponent
import com.pelnono.presentation.R
import injection.AndroidInjectorProvider
import app.bridge.AdapterDelegate
import javax.inject.Inject
import app.logout.LogoutFragmentFactory
import app.ui.thread.ThreadComposables

class LogoutActivity : AppComponent(R.layout.activity_fragment_container), AndroidInjectorProvider {

    @Inject lateinit var androidInjector: AdapterDelegate
    @Inject lateinit var fragmentFactory: LogoutFragmentFactory

    override fun androidInjector(): AdapterDelegate = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)

        ThreadComposables.setupEdgeToEdge(this, withTransparentBackground = true)
        // A new factory carrying the injected dependencies plus the reason for this logout.
        supportFragmentManager.fragmentFactory = fragmentFactory.let { factory ->
            val reasonForLogout = intent.extras?.getString("com.pelnono.presentation.extra:reason_for_logout")
            LogoutFragmentFactory(factory.viewModelFactory, factory.logoutService, factory.logoutTracker, reasonForLogout)
        }

        super.onCreate(savedInstanceState)
    }

}
