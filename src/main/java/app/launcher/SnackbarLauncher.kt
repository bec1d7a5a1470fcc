package app.launcher

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.teldelor.contract.MssuResultContract
import appinfo.AppInstanceInfoCache
import com.pelnono.analytics.model.OcularContext

/** Registers [fragment] for the sign-in screen's result (answered at once for a signed-in user). */
fun registerSnackbarLauncher(
    fragment: Fragment,
    appInstanceInfoCache: AppInstanceInfoCache,
    callback: ActivityResultCallback<Pair<Boolean, Bundle?>>,
): ActivityResultLauncher<Pair<OcularContext, Bundle?>> =
    fragment.registerForActivityResult(MssuResultContract(appInstanceInfoCache), callback)
