package app.dispatch2

/** An activity's or fragment's injector, as dagger-android hands it out. */
typealias Injector = dagger.android.AndroidInjector<*>
