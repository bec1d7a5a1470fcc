package injection

import dagger.android.HasAndroidInjector

/**
 * A screen that injects the fragments it hosts: they ask it for its injector.
 */
interface AndroidInjectorProvider : HasAndroidInjector
