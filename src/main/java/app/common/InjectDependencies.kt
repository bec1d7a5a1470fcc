package app.common

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection

/** Injects the activity's @Inject fields through the application's injector. */
fun injectDependencies(activity: Activity) = AndroidInjection.inject(activity)

/** Injects the fragment's @Inject fields through the nearest injector (its parents', its activity's, the application's). */
fun injectDependencies(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
