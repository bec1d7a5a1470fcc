/*
 * Hosts a single LogoutFragment in a container layout and installs a fragment factory that adds
 * the logout reason from the intent to the injected dependencies. The factory is set before
 * super.onCreate because the fragment manager rebuilds saved fragments during that call and needs
 * the factory by then.
 */
package com.pelnono.presentation.logout

import android.os.Bundle
import dagger.android.AndroidInjection
import androidx.appcompat.app.AppCompatActivity as AppComponent
import com.pelnono.presentation.R
import injection.AndroidInjectorProvider
import app.thread3.AdapterDelegate
import javax.inject.Inject
import app.logout.LogoutFragmentFactory
import edgetoedge.setupEdgeToEdge
import com.pelnono.presentation.logout.LogoutFragment

class LogoutActivity : AppComponent(R.layout.activity_fragment_container), AndroidInjectorProvider {

    @Inject lateinit var androidInjector: AdapterDelegate
    @Inject lateinit var fragmentFactory: LogoutFragmentFactory

    override fun androidInjector(): AdapterDelegate = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first so both injected fields are set before the factory is built below.
        AndroidInjection.inject(this)

        // The fragment pads itself on every side, so the content gets no bottom margin.
        setupEdgeToEdge(this, setupBottomInsets = false)
        // A new factory carrying the injected dependencies plus the reason for this logout.
        supportFragmentManager.fragmentFactory = fragmentFactory.let { factory ->
            val reasonForLogout = intent.extras?.getString("com.pelnono.presentation.extra:reason_for_logout")
            LogoutFragmentFactory(factory.viewModelFactory, factory.logoutService, factory.logoutTracker, reasonForLogout)
        }

        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, LogoutFragment::class.java, null).commit()
        }
    }

}
