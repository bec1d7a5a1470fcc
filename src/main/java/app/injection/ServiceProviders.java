/*
 * Creates a new ApiService or ViewInjectorFactory on every get() call, each built from the wrapped
 * component's appComponent and componentSelf plus a number that caseIndex selects.
 */
package app.injection;

import app.provider.TypedProvider;

public final class ServiceProviders implements TypedProvider {
    public final int caseIndex;
    public final MainActivityComponent module;

    public ServiceProviders(final MainActivityComponent module, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
    }

    @Override
    public Object get() {
        // Cases map to numbers out of order. Cases 0, 1, 3, 4, 5, 6 and 7 build ApiService with 0,
        // 4, 6, 5, 3, 1 and 2, while cases 2 and 8 build ViewInjectorFactory with 2 and 0. Every
        // other index reaches the default and builds ViewInjectorFactory 1, so caseIndex 9 and -1
        // behave the same.
        switch (this.caseIndex) {
            default: {
                final MainActivityComponent module = this.module;
                // No casts are applied in this class: appComponent and componentSelf are passed on
                // exactly as read from the module.
                return new ViewInjectorFactory(module.appComponent, module.componentSelf, 1);
            }
            case 8: {
                final MainActivityComponent module2 = this.module;
                return new ViewInjectorFactory(module2.appComponent, module2.componentSelf, 0);
            }
            case 7: {
                final MainActivityComponent module3 = this.module;
                return new ApiService(module3.appComponent, module3.componentSelf, 2);
            }
            case 6: {
                final MainActivityComponent module4 = this.module;
                return new ApiService(module4.appComponent, module4.componentSelf, 1);
            }
            case 5: {
                final MainActivityComponent module5 = this.module;
                return new ApiService(module5.appComponent, module5.componentSelf, 3);
            }
            case 4: {
                final MainActivityComponent module6 = this.module;
                return new ApiService(module6.appComponent, module6.componentSelf, 5);
            }
            case 3: {
                final MainActivityComponent module7 = this.module;
                return new ApiService(module7.appComponent, module7.componentSelf, 6);
            }
            case 2: {
                final MainActivityComponent module8 = this.module;
                return new ViewInjectorFactory(module8.appComponent, module8.componentSelf, 2);
            }
            case 1: {
                final MainActivityComponent module9 = this.module;
                return new ApiService(module9.appComponent, module9.componentSelf, 4);
            }
            case 0: {
                final MainActivityComponent module10 = this.module;
                return new ApiService(module10.appComponent, module10.componentSelf, 0);
            }
        }
    }
}
