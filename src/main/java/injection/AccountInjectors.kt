package injection

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.SignUpApi
import com.pelnono.presentation.mssu.MssuActivity
import dagger.android.AndroidInjector
import javax.inject.Provider
import mssuflow.MssuViewModel
import viewmodel.InsetsHelper

/** What the component gives the account part's screens: the sign-in flow's view model. */
internal fun accountInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<MssuActivity> {
        it.viewModelFactory = InsetsHelper(viewModelFactory {
            initializer {
                MssuViewModel(
                    component.application,
                    component.retrofit.get().create(SignUpApi::class.java),
                    component.authenticatedUserRepository.get(),
                    component.coroutineDispatcherProvider.get(),
                )
            }
        })
    },
)

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
