/*
 * Shows a fullscreen image screen built with Compose, taking the image URL, an optional thread id,
 * the selected index and a placeholder drawable from the intent extras. When a thread id is given,
 * onCreate starts a thread load on the view model's scope on the IO dispatcher before setting the
 * content, so the load runs alongside composition. Injection must run before the view model is
 * first read, because its factory is an injected field.
 */
package com.pelnono.presentation.image

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.pelnono.presentation.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.gesture.FullscreenImageContent
import app.gesture.FullscreenImageListViewModel
import app.gesture.LoadThreadCoroutine
import injection.AndroidInjectorProvider
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import dagger.android.AndroidInjection
import edgetoedge.setupEdgeToEdge
import viewutils.applyNavigationBar
import app.ui.shared.isNightMode
import viewmodel.InsetsHelper

class FullscreenImageListActivity : AppCompatActivity(), AndroidInjectorProvider {

    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var viewModelFactory: InsetsHelper

    /**
     * Built lazily on first read through the injected factory, so it must not be touched before
     * AndroidInjection.inject has run.
     */
    val viewModel: FullscreenImageListViewModel by viewModels { viewModelFactory }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector


    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the lateinit fields before super.onCreate, which may recreate fragments that ask
        // this activity for its injector.
        AndroidInjection.inject(this)

        setupEdgeToEdge(this, true)

        super.onCreate(savedInstanceState)

        val imageUrl = intent.extras?.getString("com.pelnono.presentation.extra:image_url")
        // A missing extra is told apart from a stored zero, so no load starts when the intent
        // carries no thread id.
        intent.getLongExtraOrNull("com.pelnono.presentation.extra:thread_id")?.let { number ->
            val threadId = number.toLong()
            val listViewModel = viewModel
            // Cancels a load still in progress before starting a new one.
            listViewModel.loadThreadJob?.cancel(null)
            // Kept on the view model, which outlives the activity, so a later onCreate, for
            // example after rotation, cancels this job through the line above before starting
            // another.
            listViewModel.loadThreadJob = listViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = LoadThreadCoroutine(listViewModel, threadId, null),
            )
        }
        // A missing extra falls back to REQUEST_INDEX_DEFAULT, which is 0.
        val requestedIndex = intent.getIntExtraOrNull("com.pelnono.presentation.extra:selected_index") ?: REQUEST_INDEX_DEFAULT
        val placeholderResId = intent.getIntExtraOrNull("com.pelnono.presentation.extra:placeholder") ?: R.drawable.ic_placeholder_image

        setContent { FullscreenImageContent(this, imageUrl, requestedIndex, placeholderResId) }

        // The second argument is true in day mode and false in night mode.
        window.applyNavigationBar(this, !this.isNightMode())
    }

    companion object {

        const val REQUEST_INDEX_DEFAULT = 0

    }

}

/** The long extra [name], or null when the intent has none. */
private fun android.content.Intent.getLongExtraOrNull(name: String): Long? = if (hasExtra(name)) getLongExtra(name, 0) else null

/** The int extra [name], or null when the intent has none. */
private fun android.content.Intent.getIntExtraOrNull(name: String): Int? = if (hasExtra(name)) getIntExtra(name, 0) else null
