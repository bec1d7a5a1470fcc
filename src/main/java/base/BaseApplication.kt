package base

import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import injection.AppComponent

/**
 * Creates the application's [AppComponent] and injects the application with it before onCreate
 * goes on; activities and fragments are injected through [androidInjector], and WorkManager, which
 * starts on first use, makes the workers through the component.
 */
abstract class BaseApplication : MultiDexApplication(), HasAndroidInjector, Configuration.Provider {

    lateinit var appComponent: AppComponent
        private set

    protected abstract fun createAppComponent(): AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = createAppComponent()
        appComponent.inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = appComponent.androidInjector

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(appComponent.workerFactory).build()
}
