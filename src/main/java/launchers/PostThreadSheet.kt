package launchers

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import appinfo.AppInstanceInfoCache
import sheet.PostThreadSheetHandle

/**
 * Registers [fragment]'s launcher for the screens the post sheet opens (signing in); when one
 * returns, [onResult] runs, as the signed-in state ([appInstanceInfoCache]) may have changed.
 */
fun registerPostThreadSheet(fragment: Fragment, appInstanceInfoCache: AppInstanceInfoCache, onResult: () -> Unit): PostThreadSheetHandle =
    PostThreadSheetHandle(fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult() })
