/*
 * Hosts SearchHistoryFragment in an activity that supplies Dagger's injector to its children.
 */
package com.pelnono.presentation.search.history

import android.os.Bundle
import dagger.android.AndroidInjection
import base.BaseActivity
import com.tippingcanoe.pepperpl.R
import dagger.android.DispatchingAndroidInjector
import injection.AndroidInjectorProvider as InjectorOwner
import javax.inject.Inject
import searchhistory.SearchHistoryFragment

class SearchHistoryActivity : BaseActivity(R.layout.activity_search_history), InjectorOwner {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so androidInjector is ready when restored fragments ask
        // for injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Skipped after recreation because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_search_history_content, SearchHistoryFragment())
                .commit()
        }
    }
}
