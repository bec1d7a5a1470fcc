package app.threaddetail.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * A screen's answer to the result of a screen it started; [kind] 5: the prize screen closes once the
 * account activation screen it opened returns.
 */
class FragmentResultCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (kind == 5) (target as PrizeFragment).requireActivity().finish()
    }
}
