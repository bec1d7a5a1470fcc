/*
 * On each get() call, returns a new DelegatingInjectorFactory built from the container's first and
 * second parts, cast to AppComponent and DependencyContainer.
 */
package app.injection;

import app.di4.DependencyContainer;
import app.provider.TypedProvider;

public final class ModuleProviders implements TypedProvider {
    public final int caseIndex;
    public final DependencyContainer module;

    public ModuleProviders(final DependencyContainer module, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
    }

    @Override
    public Object get() {
        // Only caseIndex 0 passes 0. Every other value, not just 1, passes 1.
        switch (this.caseIndex) {
            default: {
                final DependencyContainer module = this.module;
                return new DelegatingInjectorFactory((AppComponent) module.first, (DependencyContainer) module.second, 1);
            }
            case 0: {
                final DependencyContainer module2 = this.module;
                return new DelegatingInjectorFactory((AppComponent) module2.first, (DependencyContainer) module2.second, 0);
            }
        }
    }
}
