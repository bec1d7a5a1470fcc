/*
 * Dispatches clicks for many unrelated screens through one listener class. The constructor stores
 * a target object and a kind number, and onClick switches on the kind and casts the target to the
 * type that branch expects. A mismatched pair fails with ClassCastException when the click
 * happens, not at construction. Many branches also cast the clicked view's tag to a view holder
 * and read fields from it, so the tag must already hold that holder type. Most branches forward to
 * a method on the target, start a loader, or start or finish an activity.
 */
package app.threaddetail.callbacks;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.material.datepicker.k_2;
import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;
import com.pelnono.apps.android.app.activity.SubscriptionsActivity;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.pelnono.searchview.SearchView;

import java.net.URISyntaxException;

import app.adapter3.FragmentHolder;
import app.adapter3.ItemAction;
import app.adapter3.LocationAdapter;
import app.adapter4.ObjectAdapter;
import app.binding.EmailFormFragment;
import app.dispatch3.TaggedHolder;
import app.listadapter.TailStateSource;
import pepper.models.UserProfile;
import app.thread3.BaseThreadActivity;
import app.ui.SharedHelpersKt;
import app.version.AdapterHolder;
import app.viewholder.BaseMediaViewHolder;
import app.viewholder.ButtonViewHolder;
import app.viewholder.CheckableViewHolder;
import app.viewholder.EmptyViewHolder;
import app.viewholder.ImageTextViewHolder;
import app.viewholder.ImageViewHolder;
import app.viewholder.MediaViewHolder;
import app.viewholder.PhotoViewHolder;
import app.viewholder.TripleTextViewHolder;
import app.viewholder.VideoViewHolder;
import bindings.FollowHolder;
import bindings.ListHost;
import bindings.ReactionBinding;
import bindings.ReactionController;
import bindings.ReactionHolder;
import bindings.TailController;
import bindings.UpdateBinding;
import bottomnav.BottomMenuView;
import common.NavMenuItem;
import logging.LogCategory;
import dialog.DialogController;
import lifecycle.AdLifecycle;
import loadercontrol.LoaderController;
import logging.Logger2;
import navigation.MenuBarItemView;
import navigation.MenuBarView;
import recycler.GroupAdapterHelper;
import recycler.LoadingRow;
import smileys.SmileyListener;

public final class ClickAction implements View.OnClickListener {

    /**
     * Cast differently in each branch; some branches cast it to a wrapper and read the real
     * receiver from one of the wrapper's fields.
     */
    public final Object target;
    /**
     * Values 0 to 20 have their own branch; any other value takes the default branch, which
     * expects a SubscriptionsActivity.
     */
    public final int kind;

    public ClickAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ActivationValidatedFragment activationValidatedFragment = (ActivationValidatedFragment) target;
                // Kind 0 is set by ActivationValidatedFragment on its button.
                activationValidatedFragment.getActivity().finish();
                break;
            case 1:
                ConversationFragment conversationFragment = (ConversationFragment) target;
                conversationFragment.Prepare();
                // Surrounding whitespace is dropped before both the empty check and the send, so a
                // message made only of spaces counts as empty and shows the error.
                String trim = conversationFragment.messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    conversationFragment.messageInput.setError(conversationFragment.getString(2131887324));
                    break;
                } else {
                    com.facebook.appevents.i_2.F(conversationFragment);
                    LoaderController loaderManager = conversationFragment.getLoaderManager();
                    // A send starts only when no loader with this id exists, so taps made while
                    // one is present start nothing new.
                    if (loaderManager.getLoader(2131297141) == null) {
                        Bundle bundle = new Bundle(7);
                        bundle.putString("arg:form_id", conversationFragment.formId);
                        bundle.putLong("arg:conversation_id", conversationFragment.conversationId);
                        bundle.putString("arg:username", conversationFragment.username);
                        bundle.putString("arg:content", trim);
                        bundle.putLong("arg:recipient_id", conversationFragment.recipientId);
                        UserProfile currentUser = conversationFragment.userSession.getCurrentUser();
                        // A current user without an id is sent as -1; the current user itself must
                        // not be null.
                        bundle.putLong("arg:user_id", currentUser.getId() != null ? currentUser.getId().longValue() : -1L);
                        bundle.putParcelable("arg:ocular_context", conversationFragment.getOcularContext());
                        loaderManager.startLoader(2131297141, bundle, conversationFragment.sendMessageCallbacks);
                        // The sending flag is set after the loader starts, and updateSendingState
                        // then reflects it.
                        conversationFragment.sending = true;
                        conversationFragment.updateSendingState();
                        break;
                    }
                }
                break;
            case 2:
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) target;
                maintenanceFragment.retry();
                // Starts the loader with no arguments right after retry.
                maintenanceFragment.getLoaderManager().startLoader(2131297133, null, maintenanceFragment.loaderCallbacks);
                break;
            case 3:
                Fragment notificationFragment = (NotificationCancelFragment) target;
                try {
                    // finish comes after startActivity inside the try, so on a URISyntaxException
                    // the error is logged and the screen stays open.
                    notificationFragment.startActivity(Intent.parseUri(notificationFragment.getString(2131887357), 268435456));
                    notificationFragment.getActivity().finish();
                } catch (URISyntaxException e) {
                    SharedHelpersKt.logNonNetworkError(e);
                }
                break;
            case 4:
                EmailFormFragment.submitEmail((EmailFormFragment) target);
                break;
            case 5:
                ((CountrySelectionFragment) ((TaggedHolder) target).primary).onCountrySelected(((ImageTextViewHolder) view.getTag()).primaryLabel, ((ImageTextViewHolder) view.getTag()).secondaryLabel);
                break;
            case 6:
                ((ReactionBinding) ((ReactionController) ((ReactionHolder) target).controller)).onPhotoClicked((PhotoViewHolder) view.getTag());
                break;
            case 7:
                CheckableViewHolder checkableViewHolder = (CheckableViewHolder) view.getTag();
                CompoundButton compoundButton = checkableViewHolder.checkBox;
                // The checkbox is toggled here by hand, and the new state is copied into the
                // selected location; with no selected location only the checkbox changes.
                compoundButton.setChecked(!compoundButton.isChecked());
                LocationAdapter locationAdapter = (LocationAdapter) ((AdapterHolder) target).adapter;
                PepperLocation pepperLocation = locationAdapter.selectedLocation;
                if (pepperLocation != null) {
                    pepperLocation.setOptionChecked(checkableViewHolder.checkedId, compoundButton.isChecked());
                    locationAdapter.refresh();
                    break;
                }
                break;
            case 8:
                ListHost listHost = (ListHost) ((ReactionController) ((FollowHolder) target).controller);
                BaseMediaViewHolder videoViewHolder = (VideoViewHolder) view.getTag();
                MutedUsersFragment mutedUsersFragment = (MutedUsersFragment) listHost;
                Bundle bundle2 = new Bundle(2);
                // Starts the loader with the holder's user id and the ignore flag false;
                // MutedUsersFragment builds an IgnoreUserLoader for this id in createLoaderById
                // and shows a snackbar when the result code is 1.
                bundle2.putLong("arg:user_id", videoViewHolder.baseTime);
                bundle2.putBoolean("arg:ignore", false);
                mutedUsersFragment.getLoaderManager().startLoader(2131297157, bundle2, mutedUsersFragment.ignoreLoaderCallbacks);
                break;
            case 9:
                CountrySelectionFragment countrySelectionFragment = (CountrySelectionFragment) ((AdLifecycle) target).fragment;
                ImageViewHolder imageViewHolder = (ImageViewHolder) view.getTag();
                // Both labels are passed as null here, unlike kind 5.
                countrySelectionFragment.onCountrySelected(null, null);
                break;
            case 10:
                FragmentHolder fragmentHolder = (FragmentHolder) ((GroupAdapterHelper) target).adapter;
                MediaViewHolder mediaViewHolder = (MediaViewHolder) view.getTag();
                Fragment fragment = (MainGroupSelectionFragment) fragmentHolder;
                Intent intent = new Intent();
                // Both extras come from the tapped holder; -1 is Activity.RESULT_OK, and the
                // activity finishes right after the result is set.
                intent.putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", mediaViewHolder.mediaId);
                intent.putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_name", mediaViewHolder.mediaUrl);
                Activity requireActivity = fragment.requireActivity();
                requireActivity.setResult(-1, intent);
                requireActivity.finish();
                break;
            case 11:
                SmileysContainerView smileysContainerView = (SmileysContainerView) ((ObjectAdapter) target).value;
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) view.getTag();
                SmileyListener smileyListener = smileysContainerView.listener;
                // Without a listener the tap is ignored.
                if (smileyListener != null) {
                    smileyListener.onSmileySelected(buttonViewHolder.buttonTag);
                    break;
                }
                break;
            case 12:
                TailController tailController = ((TailStateSource) ((LoadingRow) target).tailState);
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) view.getTag();
                // Resets the tail state taken from the loading row.
                tailController.reset();
                break;
            case 13:
                ((ThreadUpdatesFragment) ((ItemAction) ((UpdateBinding) target).action)).onTripleTextClicked((TripleTextViewHolder) view.getTag());
                break;
            case 14:
                SearchView searchView = (SearchView) target;
                // Kind 14 compares the view by identity with the close and voice buttons; any
                // other view does nothing.
                if (view == searchView.closeButton) {
                    searchView.onCloseClicked();
                } else if (view == searchView.voiceButton) {
                    SearchableInfo searchableInfo = searchView.searchableInfo;
                    if (searchableInfo != null) {
                        try {
                            // Web search is tried first, and the recognizer intent is used only
                            // when web search is off; if both are off, nothing happens.
                            if (searchableInfo.getVoiceSearchLaunchWebSearch()) {
                                Intent intent2 = new Intent(searchView.webSearchIntent);
                                ComponentName searchActivity = searchableInfo.getSearchActivity();
                                // The extra is null when the searchable info has no search
                                // activity.
                                intent2.putExtra("calling_package", searchActivity != null ? searchActivity.flattenToShortString() : null);
                                searchView.getContext().startActivity(intent2);
                                break;
                            } else if (searchableInfo.getVoiceSearchLaunchRecognizer()) {
                                Intent createVoiceAppSearchIntent = searchView.createVoiceAppSearchIntent(searchView.voiceQuery, searchableInfo);
                                searchView.getContext().startActivity(createVoiceAppSearchIntent);
                                break;
                            }
                        } catch (ActivityNotFoundException e) {
                            // A missing voice search activity is logged rather than thrown.
                            Logger2.log(8, LogCategory.LEGACY_JAVA, "SearchView", "Could not find voice search activity");
                            break;
                        }
                    }
                }
                break;
            case 15:
                k_2 calendar = (k_2) target;
                int selector = calendar.u;
                // A stored value of 2 leads to O(1) and 1 leads to O(2), so the value swaps
                // between the two; any other value is left alone.
                if (selector == 2) {
                    calendar.O(1);
                    break;
                } else if (selector == 1) {
                    calendar.O(2);
                    break;
                }
                break;
            case 16:
                DialogController dialogController = (DialogController) target;
                Message message;
                // The tapped button must match and also have a message; the message is copied with
                // Message.obtain, so the stored one can be sent again on a later tap.
                if (view != dialogController.positiveButton || dialogController.positiveMessage == null) {
                    if (view != dialogController.negativeButton || dialogController.negativeMessage == null) {
                        if (view != dialogController.neutralButton || dialogController.neutralMessage == null) {
                            message = null;
                        } else {
                            message = Message.obtain(dialogController.neutralMessage);
                        }
                    } else {
                        message = Message.obtain(dialogController.negativeMessage);
                    }
                } else {
                    message = Message.obtain(dialogController.positiveMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 carrying the dialog is posted after every tap, even when no button
                // message was sent.
                dialogController.handler.obtainMessage(1, dialogController.dialog).sendToTarget();
                break;
            case 17:
                ((Preference) target).v(view);
                break;
            case 18:
                int noArg = AccountActivationRequiredActivity.NO_ARG;
                Activity activity = (Activity) target;
                // Kind 18 expects an Activity and opens AccountActivationRequiredActivity on top
                // of it.
                activity.startActivity(new Intent(activity, AccountActivationRequiredActivity.class));
                break;
            case 19:
                BaseThreadActivity threadActivity = (BaseThreadActivity) target;
                // Restarts the presenter of the thread screen.
                threadActivity.presenter.restart();
                break;
            case 20:
                NavMenuItem itemData = ((MenuBarItemView) view).getItemData();
                MenuBarView menuBarView = (BottomMenuView) target;
                // The view must be a MenuBarItemView; when performItemAction returns false, the
                // item is marked checked here instead.
                if (!menuBarView.menu.performItemAction(itemData, menuBarView.menuPresenter, 0)) {
                    itemData.setChecked(true);
                    break;
                }
                break;
            default:
                ((SubscriptionsActivity) target).fragment.retryLoading();
                break;
        }
    }
}
