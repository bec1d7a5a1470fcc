package app.thread3

import dagger.android.DispatchingAndroidInjector

/** The injector a thread screen hands the fragments it hosts. */
typealias AdapterDelegate = DispatchingAndroidInjector<Any>
