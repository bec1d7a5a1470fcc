/*
 * Hosts one private message conversation. createIntent builds the launching intent. onCreate reads
 * the username, conversation id and recipient id, sends an analytics event and adds a
 * ConversationFragment, or finishes when there is neither a conversation id nor a username. A
 * later intent with a different username retargets the existing fragment instead of opening
 * another screen. The username is kept both here, for the title and saved state, and in the
 * fragment. The menu is shown only once the fragment exists and is not loading.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.ConversationFragment;

import fragment.FragmentTransactions;

import analytics.AnalyticsDispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import navigation.BackPressedCallback;

import dagger.android.AndroidInjection;
import core.FormIds;

import confirmation.ConfirmationListener;
import confirmation.ConfirmationDialogFragment;

import injection.AndroidInjectorProvider;

import dagger.android.DispatchingAndroidInjector;

import analytics.AnalyticsEvent;

import app.richcontent.ToolbarActivity;

public class ConversationActivity extends ToolbarActivity implements AndroidInjectorProvider {
    public static final int NO_ARG = 0;
    /**
     * Set by AndroidInjection.inject at the start of onCreate, before its first use.
     */
    public AnalyticsDispatcher analyticsTracker;
    /**
     * Set by injection and handed out by androidInjector.
     */
    public DispatchingAndroidInjector<Object> conversationHost;
    public ConversationFragment conversationFragment;
    /**
     * Falls back to the conversation id when the intent carries no recipient id.
     */
    public long recipientId;
    public String username;

    /**
     * Always sets insert_conversation to true, and adds the tracking text only when it is
     * non-empty. It puts in no recipient id, so onCreate uses conversationId as the recipient id.
     */
    public static Intent createIntent(Context context, long conversationId, String username, String trackingInformation) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("com.tippingcanoe.pepperpl.extra:conversation_id", conversationId);
        intent.putExtra("com.tippingcanoe.pepperpl.extra:username", username);
        if (!TextUtils.isEmpty(trackingInformation)) {
            intent.putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation);
        }
        intent.putExtra("com.tippingcanoe.pepperpl.extra:insert_conversation", true);
        return intent;
    }

    @Override
    public final DispatchingAndroidInjector<Object> androidInjector() {
        return this.conversationHost;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Injection runs first so the injected fields are set before the rest of onCreate reads
        // them.
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        if (bundle == null) {
            BaseBundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                this.username = extras.getString("com.tippingcanoe.pepperpl.extra:username");
                long conversationId = extras.getLong("com.tippingcanoe.pepperpl.extra:conversation_id", -1);
                this.recipientId = extras.getLong("com.tippingcanoe.pepperpl.extra:recipient_id", conversationId);
                // A conversation id of 0 or more means an existing conversation; -1 is the default
                // when it is absent.
                boolean hasConversation = conversationId > -1;
                // Sent on every fresh start that has extras, even when the screen finishes just
                // below for lack of both an id and a username.
                this.analyticsTracker.dispatch(new AnalyticsEvent(null, java.util.Collections.emptyMap(), "private_message_conversation"));
                // Without an id, a non-empty username is enough to open a conversation with that
                // user.
                if (hasConversation || !TextUtils.isEmpty(this.username)) {
                    boolean insertConversation = extras.getBoolean("com.tippingcanoe.pepperpl.extra:insert_conversation", false);
                    // The two branches differ only in whether the conversation id goes into the
                    // fragment's arguments.
                    if (hasConversation) {
                        String name = this.username;
                        long recipient = this.recipientId;
                        ConversationFragment conversationFragment2 = new ConversationFragment();
                        Bundle bundle2 = new Bundle(4);
                        bundle2.putLong("arg:conversation_id", conversationId);
                        bundle2.putString("arg:username", name);
                        bundle2.putBoolean("arg:insert_conversation", insertConversation);
                        bundle2.putLong("arg:recipient_id", recipient);
                        conversationFragment2.setArguments(bundle2);
                        this.conversationFragment = conversationFragment2;
                    } else {
                        String name = this.username;
                        long recipient = this.recipientId;
                        ConversationFragment conversationFragment3 = new ConversationFragment();
                        Bundle bundle3 = new Bundle(3);
                        bundle3.putString("arg:username", name);
                        bundle3.putBoolean("arg:insert_conversation", insertConversation);
                        bundle3.putLong("arg:recipient_id", recipient);
                        conversationFragment3.setArguments(bundle3);
                        this.conversationFragment = conversationFragment3;
                    }
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.add(2131296642, this.conversationFragment, "ConversationFragment");
                    beginTransaction.commit();
                } else {
                    finish();
                }
            }
        } else {
            // After recreation the username comes from onSaveInstanceState, and the fragment is
            // found by the same tag used when it was added.
            this.username = bundle.getString("state:username");
            this.conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag("ConversationFragment");
        }
        // finish does not stop the rest of onCreate, so the title is set only when the screen
        // stays open; the back callback is registered either way.
        if (!isFinishing()) {
            setTitle(this.username);
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623936, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseBundle extras = intent.getExtras();
        // Only an intent that carries a username, and only once a fragment exists, can retarget
        // the conversation.
        if (extras != null && extras.containsKey("com.tippingcanoe.pepperpl.extra:username") && this.conversationFragment != null) {
            this.username = extras.getString("com.tippingcanoe.pepperpl.extra:username");
            if (!TextUtils.isEmpty(this.username)) {
                setTitle(this.username);
                ConversationFragment conversationFragment2 = this.conversationFragment;
                String newUsername = this.username;
                // A missing insert flag reads as false.
                boolean insertConversation = extras.getBoolean("com.tippingcanoe.pepperpl.extra:insert_conversation");
                // A different username starts a new conversation in the same fragment. The id is
                // reset to -1, the insert flag is taken from the intent and a fresh form id is
                // generated. The old loader is destroyed and messages reloaded only when the
                // fragment's view has been created.
                if (!TextUtils.equals(conversationFragment2.username, newUsername)) {
                    conversationFragment2.username = newUsername;
                    conversationFragment2.conversationId = -1;
                    conversationFragment2.insertConversation = insertConversation;
                    conversationFragment2.formId = FormIds.generateFormId();
                    if (conversationFragment2.viewCreated) {
                        conversationFragment2.getLoaderManager().destroyLoader(2131297181);
                        conversationFragment2.needsReload = true;
                        conversationFragment2.reloadMessages();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The home item goes through the back dispatcher, so the registered BackPressedCallback
        // handles it the same as a back press.
        if (itemId == 16908332) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        if (itemId == 2131297269) {
            this.conversationFragment.refresh();
        } else if (itemId == 2131297249) {
            Fragment fragment = this.conversationFragment;
            ConfirmationDialogFragment.newInstance(1).show(fragment.getChildFragmentManager(), "ConfirmationDialogFragment");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (!super.onPrepareOptionsMenu(menu)) {
            return false;
        }
        ConversationFragment conversationFragment2 = this.conversationFragment;
        // Returning false keeps the menu hidden while there is no fragment or while it is still
        // loading.
        if (conversationFragment2 == null || conversationFragment2.isLoading()) {
            return false;
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Pairs with the restore branch of onCreate; the fragment keeps its own copy of the
        // username.
        bundle.putString("state:username", this.username);
    }
}
