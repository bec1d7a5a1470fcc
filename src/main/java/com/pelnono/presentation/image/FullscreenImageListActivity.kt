package com.pelnono.presentation.image

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import appcompat.AppComponent
import com.pelnono.presentation.R
import coroutines.DispatcherProvider
import coroutines.launch
import app.gesture.FullscreenImageContent
import app.gesture.FullscreenImageListViewModel
import app.gesture.LoadThreadCoroutine
import injection.AndroidInjectorProvider
import app.bridge.AdapterDelegate
import javax.inject.Inject
import dagger.android.AndroidInjection
import app.ui.thread.ThreadComposables
import viewutils.applyNavigationBar
import app.ui.shared.isNightMode
import app.dispatch3.AppUtils
import viewmodel.InsetsHelper

class FullscreenImageListActivity : AppComponent(), AndroidInjectorProvider {

    @Inject lateinit var androidInjector: AdapterDelegate
    @Inject lateinit var viewModelFactory: InsetsHelper

    val viewModel: FullscreenImageListViewModel by viewModels { viewModelFactory }

    override fun androidInjector(): AdapterDelegate = androidInjector


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run first because the lazy viewModel reads viewModelFactory, and the
        // thread id block below touches viewModel during this call.
        AndroidInjection.inject(this)

        ThreadComposables.setupEdgeToEdge(this, withTransparentBackground = true)

        super.onCreate(savedInstanceState)

        val imageUrl = intent.extras?.getString("com.pelnono.presentation.extra:image_url")
        // The thread load starts only when the thread id extra is present. Without it, only the
        // single imageUrl is passed to the content.
        AppUtils.getLongExtra("com.pelnono.presentation.extra:thread_id", intent)?.let { number ->
            val threadId = number.toLong()
            val listViewModel = viewModel
            // Cancels a load still in progress before starting a new one.
            listViewModel.loadThreadJob?.cancel(null)
            listViewModel.loadThreadJob = listViewModel.viewModelScope.launch(
                DispatcherProvider.io,
                block = LoadThreadCoroutine(listViewModel, threadId, null),
            )
        }
        // A missing index falls back to 0 and a missing placeholder to ic_placeholder_image, so
        // the content always gets non-null values.
        val requestedIndex = AppUtils.getIntExtra("com.pelnono.presentation.extra:selected_index", intent) ?: REQUEST_INDEX_DEFAULT
        val placeholderResId = AppUtils.getIntExtra("com.pelnono.presentation.extra:placeholder", intent) ?: R.drawable.ic_placeholder_image

        compose.ComposeHost.setContent(this, composeruntime.ComposeLambda(1870581778, FullscreenImageContent(this, imageUrl, requestedIndex, placeholderResId, 2), true));

        // Passes true outside night mode and false in it.
        window.applyNavigationBar(this, !this.isNightMode())
    }

    companion object {

        const val REQUEST_INDEX_DEFAULT = 0

    }

}
