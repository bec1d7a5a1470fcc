/*
 * Forwards text shared from another app into the deal submission form, then closes itself so only
 * the form remains.
 */
package com.pelnono.apps.android.presentation.submissionform;

import android.content.Intent;

import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource;
import com.pelnono.presentation.thread.ThreadType;

import app.submission2.InjectingActivity;

public class ShareDealActivity extends InjectingActivity {

    @Override public void setupUi() {
        // EXTRA_TEXT may be null when the share carries no text, and it is passed on unchanged.
        String dealLink = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        Intent shareIntent = PostThreadActivity.createIntent(this, ThreadType.DEAL, SubmissionFormNavigationSource.SHARE_INTENT, dealLink);
        startActivity(shareIntent);
        finish();
    }
}
