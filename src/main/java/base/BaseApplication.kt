package base

import androidx.multidex.MultiDexApplication
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import injection.AppComponent

/**
 * Creates the application's [AppComponent] and injects the application with it before onCreate
 * goes on; activities and fragments are injected through [androidInjector].
 */
abstract class BaseApplication : MultiDexApplication(), HasAndroidInjector {

    lateinit var appComponent: AppComponent
        private set

    protected abstract fun createAppComponent(): AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = createAppComponent()
        appComponent.inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector
}
