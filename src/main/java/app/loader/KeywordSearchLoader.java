/*
 * Builds a KeywordSearchRequest from the bundle arguments and runs it as a KeywordSearchAction
 * through Yi.z_2.B. It returns 1 for a Success, or the status that com.facebook.appevents.m.W
 * derives from the Failure. readArguments fills the fields that execute reads.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.keyword.KeywordSearchAction;
import app.comments.KeywordSearchRepository;
import app.keyword.KeywordSearchRequest;
import app.preferences.PreferenceStore;
import app.ui.thread.UiUtils;

import com.pelnono.analytics.model.OcularContext;

public final class KeywordSearchLoader extends BaseKeywordLoader {

    public final KeywordSearchRepository repository;

    // arguments
    public String keywordHash;
    /**
     * Starts at -1, the same default readArguments uses when arg:keyword_id is absent.
     */
    public long keywordId = -1;
    public String keyword;
    public int temperature;
    public boolean instantEmail;
    public String analyticsSource;
    public String analyticsSubscriptionType;
    public String extraTrackingInformation;
    public Boolean isThreadExpired;
    public OcularContext ocularContext;

    public KeywordSearchLoader(Context context, Bundle arguments, PreferenceStore preferenceStore, KeywordSearchRepository repository) {
        super(context, arguments, preferenceStore);
        this.repository = repository;
    }

    @Override
    public final Integer execute() {
        // The ocular context is passed through android.support.v4.media.session.a_2.R before it
        // goes into the request. The constructor takes its arguments in a different order from the
        // fields, with keyword, temperature and instantEmail first.
        KeywordSearchRequest request = new KeywordSearchRequest(keyword, temperature, instantEmail, keywordHash, android.support.v4.media.session.a_2.R(ocularContext), keywordId, analyticsSource, analyticsSubscriptionType, extraTrackingInformation, isThreadExpired);
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new KeywordSearchAction(repository, request, null));
        return result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure) result);
    }

    @Override
    public final void readArguments(Bundle args) {
        keywordHash = args.getString("arg:keyword_hash", null);
        // Every read supplies a default, so absent keys give null strings, an id of -1,
        // temperature 0 and instantEmail false.
        keywordId = args.getLong("arg:keyword_id", -1);
        keyword = args.getString("arg:keyword", null);
        temperature = args.getInt("arg:temperature", 0);
        instantEmail = args.getBoolean("arg:instant_email", false);
        analyticsSource = args.getString("arg:analytics_source", null);
        analyticsSubscriptionType = args.getString("arg:analytics_subscription_type", null);
        extraTrackingInformation = args.getString("arg:extra_tracking_information", null);
        // The Boolean stays null when arg:is_thread_expired is absent, rather than defaulting to
        // false.
        isThreadExpired = args.containsKey("arg:is_thread_expired") ? Boolean.valueOf(args.getBoolean("arg:is_thread_expired")) : null;
        ocularContext = (OcularContext) UiUtils.getParcelableCompat(args, "arg:ocular_context", OcularContext.class);
    }
}
