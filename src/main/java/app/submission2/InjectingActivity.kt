/*
 * A base activity that injects its dependencies and then requires a signed-in user before it
 * builds its screen. onCreate injects first, sets empty Compose content and registers a sign-in
 * result contract built from the app instance cache. The contract's callback then either calls the
 * subclass's setupUi or finishes the activity. Subclasses only supply setupUi.
 */
package app.submission2

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.teldelor.contract.MssuResultContract
import appinfo.AppInstanceInfoCache
import com.pelnono.analytics.model.OcularContext
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import injection.AndroidInjectorProvider
import javax.inject.Inject
import org.json.JSONObject
import viewmodel.InsetsHelper

abstract class InjectingActivity : AppCompatActivity(), AndroidInjectorProvider {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector() = androidInjector

    @Inject
    lateinit var viewModelFactory: InsetsHelper

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    abstract fun setupUi()

    private var pendingOperation: ActivityResultLauncher<Pair<OcularContext, Bundle?>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so the lateinit fields, which the contract below
        // reads, are already set.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContent {}

        // setupUi is never called directly in onCreate; it runs once the user is signed in (at
        // once when they are already), and the screen finishes otherwise.
        pendingOperation = registerForActivityResult(MssuResultContract(appInstanceInfoCache)) { (signedIn, _) ->
            if (signedIn) setupUi() else finish()
        }
        // The check is launched only on first creation. After a recreation the registered callback
        // still receives any pending result, so launching again would repeat the sign-in check.
        if (savedInstanceState == null) {
            pendingOperation?.launch(OcularContext(JSONObject().put("screen_name", "share_intent").toString()) to null)
        }
    }

    companion object {
        const val DEFAULT = 0
    }

}
