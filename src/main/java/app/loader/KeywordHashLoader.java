/*
 * Sends a keyword hash request. execute builds a KeywordHashRequest from the three arguments,
 * passes a KeywordHashAction to Yi.z_2.B, and returns the status as an Integer instead of filling
 * a bundle.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.dispatch3.TaggedHolder;
import app.keyword.KeywordHashAction;
import app.keyword.KeywordHashRequest;
import app.preferences.PreferenceStore;

public final class KeywordHashLoader extends BaseKeywordLoader {

    public final TaggedHolder repository;

    // arguments
    public String keywordHash;
    public String extraTrackingInformation;
    public Boolean isThreadExpired;

    public KeywordHashLoader(Context context, Bundle arguments, PreferenceStore preferenceStore, TaggedHolder repository) {
        super(context, arguments, preferenceStore);
        this.repository = repository;
    }

    @Override
    public final Integer execute() {
        KeywordHashRequest request = new KeywordHashRequest(keywordHash, extraTrackingInformation, isThreadExpired);
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new KeywordHashAction(repository, request, null));
        // Returns 1 for a Success. Any other result is cast to Failure and mapped by
        // com.facebook.appevents.m.W.
        return result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure) result);
    }

    @Override
    public final void readArguments(Bundle args) {
        keywordHash = args.getString("arg:keyword_hash");
        extraTrackingInformation = args.getString("arg:extra_tracking_information");
        // This is tri-state: null when arg:is_thread_expired is absent, otherwise the stored true
        // or false, so an absent key stays distinguishable from false.
        isThreadExpired = args.containsKey("arg:is_thread_expired") ? Boolean.valueOf(args.getBoolean("arg:is_thread_expired")) : null;
    }
}
