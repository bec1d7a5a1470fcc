package app.submission2

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapter2.SuspendAdapter
import app.bridge.AdapterDelegate
import ui.ThreadUiUtils
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.postthread.PostThreadViewModel
import app.ui.compose3.ResultContract
import app.lifecycle.LifecycleBase
import util.injectActivity
import injection.AndroidInjectorProvider
import javax.inject.Inject
import kotlinx.coroutines.launch
import viewmodel.InsetsHelper

abstract class InjectingActivity : AppCompatActivity(), AndroidInjectorProvider {

    @Inject
    lateinit var androidInjector: AdapterDelegate

    override fun androidInjector() = androidInjector

    @Inject
    lateinit var viewModelFactory: InsetsHelper

    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule

    private val viewModel by viewModels<PostThreadViewModel> { viewModelFactory }
    private val formViewModel by viewModels<LifecycleBase> { viewModelFactory }

    abstract fun setupUi()

    private var pendingOperation: ActivityResultLauncher<String>? = null
    private var activityLauncher: ActivityResultLauncher<ResourceLocation>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before anything in
        // onCreate reads them, including the lazy view model factories.
        injectActivity(this)
        super.onCreate(savedInstanceState)
        setContent {}

        // Result launchers have to be registered before the activity reaches STARTED, so
        // registration happens here in onCreate.
        activityLauncher =
            registerForActivityResult(ResultContract()) { uri ->
                uri ?: return@registerForActivityResult

                formViewModel.onActivityLauncherResult(uri)
            }

        // setupUi is never called directly in onCreate; it is handed to this launcher as a
        // callback, along with finish.
        pendingOperation =
            ThreadUiUtils.registerInstanceInfoLauncher(
                this,
                appInstanceInfoCache,
                this::setupUi,
                this::finish,
            )

        formViewModel.events.observe(this) { viewEvent ->
            when (viewEvent) {
                is LaunchActivityEvent -> {
                    activityLauncher?.launch(viewEvent.activityResultType)
                }
            }
        }

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.eventFlow.collect(SuspendAdapter(this@InjectingActivity, 21))
            }
        }

        formViewModel.initialize(android.support.v4.media.session.a_2.i(applicationContext))

    }

    companion object {
        const val DEFAULT = 0
    }

}
