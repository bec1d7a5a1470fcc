package injection

import dagger.android.DispatchingAndroidInjector

/** The injector a screen hands its fragments. */
typealias AnyAndroidInjector = DispatchingAndroidInjector<Any>
