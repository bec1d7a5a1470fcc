/*
 * On each get() call, builds a new consent or delegating factory from the two parts held by the
 * wrapped module; the branch is fixed by caseIndex at construction.
 */
package app.injection;

import app.consent.ConsentAndInboxHelper;
import app.dispatch2.ScopedFactory;
import app.injection.android.Injector;
import app.provider.TypedProvider;

public final class ListenerProviders implements TypedProvider {
    public final int caseIndex;
    public final Injector module;

    public ListenerProviders(final Injector module, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
    }

    @Override
    public Object get() {
        // module is declared only as Injector, so each branch casts it to the class it expects,
        // and a module of another class makes get() throw ClassCastException. Case 0 and the
        // default differ only in the final number, 8 versus 9.
        switch (this.caseIndex) {
            default: {
                final ConsentAndInboxHelper consentAndInboxHelper = (ConsentAndInboxHelper)this.module;
                return new ConsentScopedFactory((AppComponent) consentAndInboxHelper.store, (ConsentAndInboxHelper) consentAndInboxHelper.cache, 9);
            }
            case 1: {
                final ScopedFactory scopedFactory = (ScopedFactory)this.module;
                return new DelegatingInjectorFactory((AppComponent) scopedFactory.owner, (ScopedFactory) scopedFactory.handle, 2);
            }
            case 0: {
                final ConsentAndInboxHelper consentAndInboxHelper2 = (ConsentAndInboxHelper)this.module;
                return new ConsentScopedFactory((AppComponent) consentAndInboxHelper2.store, (ConsentAndInboxHelper) consentAndInboxHelper2.cache, 8);
            }
        }
    }
}
