/*
 * Returns either the activity's ViewModelStore or its default view-model creation extras when
 * invoked, so one class can supply both lookups for several view-model bindings.
 */
package app.main

import com.pelnono.apps.android.presentation.MainActivity
import kotlin.jvm.internal.Lambda

/** Supplies the activity's view model store or creation extras, depending on [kind]. */
class MainActivityStoreLambda(
    val activity: MainActivity,
    val kind: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Even kinds 0 to 10 return the ViewModelStore and odd kinds return the creation extras,
        // e.g. kind 7 gives extras; any kind above 10 or below 0 reaches the else branch and also
        // gets the extras.
        when (kind) {
            0 -> {
                return activity.viewModelStore
            }

            1 -> {
                return activity.defaultViewModelCreationExtras
            }

            2 -> {
                return activity.viewModelStore
            }

            3 -> {
                return activity.defaultViewModelCreationExtras
            }

            4 -> {
                return activity.viewModelStore
            }

            5 -> {
                return activity.defaultViewModelCreationExtras
            }

            6 -> {
                return activity.viewModelStore
            }

            7 -> {
                return activity.defaultViewModelCreationExtras
            }

            8 -> {
                return activity.viewModelStore
            }

            9 -> {
                return activity.defaultViewModelCreationExtras
            }

            10 -> {
                return activity.viewModelStore
            }

            else -> {
                return activity.defaultViewModelCreationExtras
            }
        }
    }
}
