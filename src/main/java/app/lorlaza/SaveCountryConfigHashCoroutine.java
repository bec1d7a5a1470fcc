/*
 * Saves a country configuration hash into a ConfigStore through its editor provider, skipping
 * empty hashes. The hash is fixed at construction and copied into each instance that j builds,
 * while the store arrives in L$0. invokeSuspend always returns Unit, whether or not anything was
 * written.
 */
package app.lorlaza;

import app.image.ImageTransformation;
import app.injection.MultiAdapter;
import logging.Logger2;
import logging.LogCategory;
import app.ui.compose2.UiHelpers2;

public final class SaveCountryConfigHashCoroutine extends Ci.SuspendLambda implements Ji.Function2 {

    public Object L$0;

    /**
     * Holds the hash to save. It must not be null, because invokeSuspend calls length() on it
     * without a check.
     */
    public final String countryConfigHash;

    public SaveCountryConfigHashCoroutine(String countryConfigHash, Ai.Continuation completion) {
        super(2, completion);
        this.countryConfigHash = countryConfigHash;
    }

    @Override
    public final Ai.Continuation j(Ai.Continuation completion, Object value) {
        SaveCountryConfigHashCoroutine coroutine = new SaveCountryConfigHashCoroutine(this.countryConfigHash, completion);
        coroutine.L$0 = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveCountryConfigHashCoroutine) this.j((Ai.Continuation) completion, value)).invokeSuspend(wi.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bi.CoroutineSingletons coroutineState = Bi.CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        ConfigStore store = (ConfigStore) this.L$0;
        String hash = this.countryConfigHash;

        // An empty hash is logged under the pepper configuration category and nothing is written,
        // so any previously saved token stays in place.
        if (hash.length() == 0) {
            Logger2.log(12, LogCategory.PEPPER_CONFIGURATION, null, "Country configuration hash is empty", null);
            return wi.Unit.INSTANCE;
        }
        MultiAdapter editor = store.editorProvider.get();
        // The hash is saved together with a millisecond value that UiHelpers2 derives from the
        // store's timeout, and both are then committed through the same adapter.
        editor.saveCountryConfigurationToken(UiHelpers2.toMillis(store.timeout), hash);
        editor.commit();
        return wi.Unit.INSTANCE;
    }
}
