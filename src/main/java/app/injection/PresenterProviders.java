/*
 * On each get() call, builds a new use-case factory from the AppComponent and dispatch component
 * held by the wrapped DispatchInjector; caseIndex picks the kind of factory.
 */
package app.injection;

import app.dispatch3.DispatchInjector;
import app.provider.TypedProvider;

public final class PresenterProviders implements TypedProvider {
    public final int caseIndex;
    public final DispatchInjector module;

    public PresenterProviders(final DispatchInjector module, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
    }

    @Override
    public Object get() {
        // The case number is not passed through unchanged. Cases 0 to 6 give UseCaseFactory
        // numbers 0, 6, 4, 5, 3, 2 and 1, so case 2, for example, builds UseCaseFactory number 4.
        // Any other case number returns a WrappedInjectorFactory with number 2 instead.
        switch (this.caseIndex) {
            default: {
                // Both module fields are cast on every call, so a module whose appComponent or
                // dispatchComponent holds another type fails here with ClassCastException.
                return new WrappedInjectorFactory((AppComponent) this.module.appComponent, (DispatchInjector) this.module.dispatchComponent, 2);
            }
            case 6: {
                final DispatchInjector module = this.module;
                return new UseCaseFactory((AppComponent) module.appComponent, (DispatchInjector) module.dispatchComponent, 1);
            }
            case 5: {
                final DispatchInjector module2 = this.module;
                return new UseCaseFactory((AppComponent) module2.appComponent, (DispatchInjector) module2.dispatchComponent, 2);
            }
            case 4: {
                final DispatchInjector module3 = this.module;
                return new UseCaseFactory((AppComponent) module3.appComponent, (DispatchInjector) module3.dispatchComponent, 3);
            }
            case 3: {
                final DispatchInjector module4 = this.module;
                return new UseCaseFactory((AppComponent) module4.appComponent, (DispatchInjector) module4.dispatchComponent, 5);
            }
            case 2: {
                final DispatchInjector module5 = this.module;
                return new UseCaseFactory((AppComponent) module5.appComponent, (DispatchInjector) module5.dispatchComponent, 4);
            }
            case 1: {
                final DispatchInjector module6 = this.module;
                return new UseCaseFactory((AppComponent) module6.appComponent, (DispatchInjector) module6.dispatchComponent, 6);
            }
            case 0: {
                final DispatchInjector module7 = this.module;
                return new UseCaseFactory((AppComponent) module7.appComponent, (DispatchInjector) module7.dispatchComponent, 0);
            }
        }
    }
}
