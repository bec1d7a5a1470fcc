/*
 * Shows a placeholder panel with an image, a title, a subtitle and an optional action button,
 * picked from a fixed set of states covering loading, empty lists, errors and confirmations.
 * Assigning the type property drives everything. Its setter resolves the drawable and strings for
 * the state, updates the child views, stores the new value and then notifies the type-change
 * listener. The child views come from the empty_view layout inflated in the constructor. They are
 * looked up in onFinishInflate, which also switches the view to the loading state, so no type may
 * be set before that. The current type and visibility survive state saving through SavedState, and
 * visibility changes toggle pull-to-refresh in the listening fragment.
 */
package com.pelnono.apps.android.widget

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import animation.ImageViewTarget
import com.pelnono.apps.android.R
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.visibility.VisibilityChangedListener
import logging.LogCategory
import androidx.appcompat.view.ContextThemeWrapper
import app.emptyview.TypeChangeListener as OnTypeChangeListener
import logging.Logger2

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.lang.ref.WeakReference

/**
 * Takes a context and an attribute set, the two-argument signature the layout inflater uses when
 * this view is declared in XML.
 */
open class EmptyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Each constant selects one image, title and subtitle combination in the type setter. The enum
     * is Parcelable by its constant name, so SavedState can write it with writeParcelable and read
     * it back through CREATOR.
     */
    enum class Type : Parcelable {
        LOADING,
        ACCOUNT_DELETED,
        ACTIVATION_FAILED,
        ACTIVATION_TOKEN_INVALID,
        CANNOT_REPORT_COMMENT,
        CANNOT_SEND_MESSAGES,
        COMMENT_NOT_FOUND,
        COMMENT_REPORT_SENT,
        EMERGENCY_MODE_ENABLED,
        EMPTY_ADDITIONAL_INFO_LIKERS,
        EMPTY_COMMENTS,
        EMPTY_COMMENT_LIKERS,
        EMPTY_MUTED_USERS,
        ERROR_COULD_NOT_FETCH_DATA,
        EMPTY_DEAL_THREAD_POSTED,
        EMPTY_DISCUSSION_THREAD_POSTED,
        EMPTY_FEEDBACK_THREAD_POSTED,
        EMPTY_FEED_DEAL_THREADS,
        EMPTY_FOLLOWED_USERS,
        EMPTY_GROUPS,
        EMPTY_INBOX_CONVERSATIONS,
        EMPTY_NONE,
        EMPTY_PEPPER_ACTIVITIES,
        EMPTY_SAVED_THREADS,
        EMPTY_THREAD_UPDATES,
        EMPTY_UNREAD_CONVERSATIONS,
        EMPTY_USER_STATISTICS_BADGES,
        EMPTY_USER_SUGGESTIONS,
        ERROR_ALREADY_REPORTED_FOR_THIS_REASON,
        ERROR_ALREADY_REPORTED_THIS_COMMENT,
        ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD,
        ERROR_NOT_AUTHORIZED,
        ERROR_THREAD_MUTEX,
        ERROR_COULD_NOT_LOAD_SETTINGS,
        EVENT_NOT_FOUND,
        EXPECTED_THREAD_TYPE_DEAL,
        EXPECTED_THREAD_TYPE_DISCUSSION,
        EXPECTED_THREAD_TYPE_FEEDBACK,
        EXPECTED_THREAD_TYPE_UNKNOWN,
        EXPECTED_THREAD_TYPE_VOUCHER,
        GROUP_NOT_FOUND,
        INTERNAL_ERROR,
        INVALID_THREAD_TYPE,
        MERCHANT_NOT_FOUND,
        NETWORK_ERROR,
        NETWORK_OR_SERVER_UNKNOWN_ERROR,
        NOT_ALLOWED_TO_EDIT_THIS_THREAD,
        NOT_LOGGED_IN,
        NOT_LOGGED_IN_ACTIVITIES,
        NOT_LOGGED_IN_INBOX,
        OAUTH_INVALID_TOKEN,
        RESET_USER_PASSWORD_EMAIL_SENT,
        RESET_USER_PASSWORD_HASH_INVALID,
        SERVER_ERROR,
        SOCKET_TIMEOUT_ERROR,
        SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED,
        THREAD_DELETED,
        THREAD_GROUP_NOT_FOUND,
        THREAD_NOT_FOUND,
        THREAD_REPORT_SENT,
        UNKNOWN_ERROR,
        UNKNOWN_HOST_ERROR,
        USER_BANNED,
        USER_DELETED,
        USER_NOT_FOUND,
        USER_SUSPENDED,
        WAITING_FOR_INPUT,
        WARNING_MERCHANT_MODERATION;

        /**
         * No file descriptors are written, so the content flags are zero.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the constant's name is written, and the flags are not used. createFromParcel
         * reverses this with valueOf, so a parcel holding a name that is not a constant of this
         * enum makes reading throw IllegalArgumentException.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            @Suppress("UNUSED")
            val CREATOR: Parcelable.Creator<Type> = object : Parcelable.Creator<Type> {
                // The !! turns a null string into a NullPointerException instead of passing null
                // to valueOf.
                override fun createFromParcel(parcel: Parcel): Type {
                    return Type.valueOf(parcel.readString()!!)
                }

                // Returns an array of nulls of the requested size, as the Creator contract
                // expects.
                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The three lateinit views are assigned in onFinishInflate. Reading any of them earlier throws
     * UninitializedPropertyAccessException, which is why the type setter must not run before
     * inflation finishes.
     */
    lateinit var imageView: ImageView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    /**
     * Nullable, unlike the other views. setButtonProperties checks it and logs when it is null,
     * but the type setter dereferences it with !!. The layout therefore needs an empty_view_button
     * for any type change to succeed.
     */
    var actionButton: Button? = null

    /**
     * Only read in onVisibilityChanged, where it is cast to the fragment whose view holds the
     * swipe_container refresh layout. Any other implementation makes that cast throw.
     */
    var visibilityChangedListener: VisibilityChangedListener? = null
    /**
     * Called after each effective type change, once the new value is stored. Same-value
     * assignments do not call it, and neither does setTypeToUnknownWithMessage.
     */
    var typeChangeListener: OnTypeChangeListener? = null
    /**
     * The backing field starts as EMPTY_NONE without running the setter, so the views show only
     * what the layout declares until onFinishInflate assigns LOADING. Subclasses may override the
     * property, but the display logic lives only in this setter.
     */
    open var type: Type = Type.EMPTY_NONE
        set(value) {
            // A same-value assignment does nothing. It does not call the listener and does not
            // hide the button. For example, restoring a saved LOADING right after onFinishInflate
            // set LOADING returns here.
            if (field == value) return

            // Every real change hides the button. INVISIBLE keeps its space in the layout. Callers
            // must call setButtonProperties after setting the type if the button should show.
            actionButton!!.visibility = View.INVISIBLE

            // Resources come from the view's own context. Drawables below are loaded with a null
            // theme, so the EmptyViewTheme wrapper from the constructor does not style them.
            val res = context.resources
            // These stay null unless a branch sets them. A null image hides the image view, and a
            // null string clears its text view.
            var imageDrawable: Drawable? = null
            var titleString: String? = null
            var subtitleString: String? = null
            // LOADING takes its own path. It sets only a title, so the subtitle is cleared. It
            // never touches the image view's visibility, which stays as the previous type left it,
            // for example GONE after WAITING_FOR_INPUT.
            if (value == Type.LOADING) {
                titleString = res.getString(R.string.loading)
                // Loads the loading animation from the raw resources and shows it in the image view once ready
                val drawable = LottieDrawable()
                // The image view's own context goes to the factory. fromRawRes returns a task, and
                // the target added as its listener receives the composition when that task
                // completes. The drawable is created here and handed to that target.
                val imageContext = imageView.context
                LottieCompositionFactory.fromRawRes(imageContext, R.raw.loading)
                    .addListener(ImageViewTarget(drawable, imageView))
            } else {
                // Maps every other type to a drawable and two strings, and several types share
                // resources. NETWORK_ERROR, NETWORK_OR_SERVER_UNKNOWN_ERROR and UNKNOWN_HOST_ERROR
                // all show the network_error subtitle with the error icon and the information
                // title.
                when (value) {
                    Type.ACCOUNT_DELETED -> {
                        imageDrawable = res.getDrawable(R.drawable.account_deleted100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_account_deleted)
                        subtitleString = res.getString(R.string.activity_empty_view_account_deleted)
                    }
                    Type.ACTIVATION_FAILED -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_error)
                        subtitleString = res.getString(R.string.activity_empty_view_activation_failed)
                    }
                    Type.ACTIVATION_TOKEN_INVALID -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_error)
                        subtitleString = res.getString(R.string.activity_empty_view_activation_token_invalid)
                    }
                    Type.CANNOT_REPORT_COMMENT -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_cannot_report_comment)
                    }
                    Type.CANNOT_SEND_MESSAGES -> {
                        imageDrawable = res.getDrawable(R.drawable.mail100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_messages_disabled)
                        subtitleString = res.getString(R.string.activity_empty_view_cannot_send_messages)
                    }
                    Type.COMMENT_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_comment_not_found)
                    }
                    Type.COMMENT_REPORT_SENT -> {
                        imageDrawable = res.getDrawable(R.drawable.flag100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_report_sent)
                        subtitleString = res.getString(R.string.activity_empty_view_comment_report_sent)
                    }
                    Type.EMERGENCY_MODE_ENABLED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_emergency_mode_enabled)
                    }
                    Type.EMPTY_ADDITIONAL_INFO_LIKERS -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_additional_info_likers)
                    }
                    Type.EMPTY_COMMENTS -> {
                        imageDrawable = res.getDrawable(R.drawable.comments100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_no_content)
                    }
                    Type.EMPTY_COMMENT_LIKERS -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_comment_hasnt_been_liked_yet)
                    }
                    Type.EMPTY_MUTED_USERS -> {
                        imageDrawable = res.getDrawable(R.drawable.flag100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_no_users)
                        subtitleString = res.getString(R.string.activity_empty_view_muted_users_empty)
                    }
                    // Pairs the error icon with the empty title instead of the error or
                    // information title.
                    Type.ERROR_COULD_NOT_FETCH_DATA -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_error_could_not_fetch_data)
                    }
                    Type.EMPTY_DEAL_THREAD_POSTED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_deal_thread_posted_empty)
                    }
                    Type.EMPTY_DISCUSSION_THREAD_POSTED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_discussion_thread_posted_empty)
                    }
                    Type.EMPTY_FEEDBACK_THREAD_POSTED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_feedback_thread_posted_empty)
                    }
                    Type.EMPTY_FEED_DEAL_THREADS -> {
                        imageDrawable = res.getDrawable(R.drawable.price_tag100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_no_results)
                        subtitleString = res.getString(R.string.activity_empty_view_feed_deal_threads_empty)
                    }
                    Type.EMPTY_FOLLOWED_USERS -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_followed_users_empty)
                    }
                    Type.EMPTY_GROUPS -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_no_groups)
                        subtitleString = res.getString(R.string.activity_empty_view_groups_empty)
                    }
                    Type.EMPTY_INBOX_CONVERSATIONS -> {
                        imageDrawable = res.getDrawable(R.drawable.mail100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_no_message)
                        subtitleString = res.getString(R.string.activity_empty_view_inbox_empty)
                    }
                    // Leaves all three values null. The image view is then hidden below, and both
                    // texts are cleared.
                    Type.EMPTY_NONE -> {
                    }
                    Type.EMPTY_PEPPER_ACTIVITIES -> {
                        imageDrawable = res.getDrawable(R.drawable.postman100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_no_activities)
                        subtitleString = res.getString(R.string.activity_empty_view_pepper_activities_empty)
                    }
                    Type.EMPTY_SAVED_THREADS -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_no_content)
                    }
                    Type.EMPTY_THREAD_UPDATES -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_comment_updates_empty)
                    }
                    Type.EMPTY_UNREAD_CONVERSATIONS -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_unread_conversations_empty)
                    }
                    Type.EMPTY_USER_STATISTICS_BADGES -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_empty)
                        subtitleString = res.getString(R.string.activity_empty_view_no_content)
                    }
                    // Sets no image, so the image view goes GONE below. WAITING_FOR_INPUT does the
                    // same.
                    Type.EMPTY_USER_SUGGESTIONS -> {
                        titleString = res.getString(R.string.activity_empty_view_title_no_suggestions)
                        subtitleString = res.getString(R.string.activity_empty_view_users_empty)
                    }
                    Type.ERROR_ALREADY_REPORTED_FOR_THIS_REASON -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString =
                            res.getString(R.string.activity_empty_view_error_already_reported_for_this_reason)
                    }
                    Type.ERROR_ALREADY_REPORTED_THIS_COMMENT -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_error_already_reported_this_comment)
                    }
                    Type.ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString =
                            res.getString(R.string.activity_empty_view_error_not_allowed_to_report_this_thread)
                    }
                    Type.ERROR_NOT_AUTHORIZED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_error_not_authorized)
                    }
                    Type.ERROR_THREAD_MUTEX -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_error_thread_mutex)
                    }
                    Type.ERROR_COULD_NOT_LOAD_SETTINGS -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_error_could_not_load_settings)
                    }
                    Type.EVENT_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_event_not_found)
                    }
                    Type.EXPECTED_THREAD_TYPE_DEAL -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_expected_thread_type_deal)
                    }
                    Type.EXPECTED_THREAD_TYPE_DISCUSSION -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_expected_thread_type_discussion)
                    }
                    Type.EXPECTED_THREAD_TYPE_FEEDBACK -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_expected_thread_type_feedback)
                    }
                    Type.EXPECTED_THREAD_TYPE_UNKNOWN -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_expected_thread_type_unknown)
                    }
                    Type.EXPECTED_THREAD_TYPE_VOUCHER -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_expected_thread_type_voucher)
                    }
                    Type.GROUP_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_group_not_found)
                    }
                    Type.INTERNAL_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_internal_error)
                    }
                    Type.INVALID_THREAD_TYPE -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_invalid_thread_type)
                    }
                    Type.MERCHANT_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_merchant_not_found)
                    }
                    Type.NETWORK_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_network_error)
                    }
                    Type.NETWORK_OR_SERVER_UNKNOWN_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_network_error)
                    }
                    Type.NOT_ALLOWED_TO_EDIT_THIS_THREAD -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_not_allowed_to_edit_this_thread)
                    }
                    // The subtitle is a format string. getString substitutes the app_name string
                    // into its placeholder.
                    Type.NOT_LOGGED_IN -> {
                        imageDrawable = res.getDrawable(R.drawable.unauthorized100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_action_not_allowed)
                        subtitleString = res.getString(
                            R.string.activity_empty_view_not_logged_in_message,
                            res.getString(R.string.app_name)
                        )
                    }
                    Type.NOT_LOGGED_IN_ACTIVITIES -> {
                        imageDrawable = res.getDrawable(R.drawable.unauthorized100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_authentication_required)
                        subtitleString =
                            res.getString(R.string.activity_empty_view_not_logged_in_activities_message)
                    }
                    Type.NOT_LOGGED_IN_INBOX -> {
                        imageDrawable = res.getDrawable(R.drawable.unauthorized100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_inbox_authentication_required)
                        subtitleString = res.getString(R.string.activity_empty_view_not_logged_in_inbox_message)
                    }
                    Type.OAUTH_INVALID_TOKEN -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_oauth_invalid_token)
                    }
                    Type.RESET_USER_PASSWORD_EMAIL_SENT -> {
                        imageDrawable = res.getDrawable(R.drawable.email_sent100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_email_sent)
                        subtitleString = res.getString(R.string.activity_empty_view_reset_user_password_email_sent)
                    }
                    Type.RESET_USER_PASSWORD_HASH_INVALID -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_reset_user_password_hash_invalid)
                    }
                    Type.SERVER_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_server_error)
                    }
                    Type.SOCKET_TIMEOUT_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_socket_timeout_error)
                    }
                    Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED -> {
                        imageDrawable = res.getDrawable(R.drawable.newsletter100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_newsletter_subscribed)
                        subtitleString = res.getString(R.string.activity_empty_view_subscribe_to_newsletter_subscribed)
                    }
                    Type.THREAD_DELETED -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_thread_deleted)
                    }
                    Type.THREAD_GROUP_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_thread_group_not_found)
                    }
                    Type.THREAD_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_thread_not_found)
                    }
                    Type.THREAD_REPORT_SENT -> {
                        imageDrawable = res.getDrawable(R.drawable.flag100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_report_sent)
                        subtitleString = res.getString(R.string.activity_empty_view_thread_report_sent)
                    }
                    Type.UNKNOWN_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_unknown_error)
                    }
                    Type.UNKNOWN_HOST_ERROR -> {
                        imageDrawable = res.getDrawable(R.drawable.error100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_network_error)
                    }
                    Type.USER_BANNED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_user_banned)
                    }
                    Type.USER_DELETED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_user_deleted)
                    }
                    Type.USER_NOT_FOUND -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_user_not_found)
                    }
                    Type.USER_SUSPENDED -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_information)
                        subtitleString = res.getString(R.string.activity_empty_view_user_suspended)
                    }
                    Type.WAITING_FOR_INPUT -> {
                        titleString = res.getString(R.string.activity_empty_view_title_waiting_for_input)
                        subtitleString = res.getString(R.string.activity_empty_view_waiting_for_input)
                    }
                    Type.WARNING_MERCHANT_MODERATION -> {
                        imageDrawable = res.getDrawable(R.drawable.info100, null)
                        titleString = res.getString(R.string.activity_empty_view_title_nothing_here)
                        subtitleString = res.getString(R.string.activity_empty_view_warning_merchant_moderation)
                    }
                    else -> throw IllegalArgumentException("Unknown type = $value")
                }
                // Reached for every type except LOADING.
                if (imageDrawable == null) {
                    imageView.visibility = View.GONE
                } else {
                    // Copied into a val so the posted lambda captures a fixed reference instead of
                    // the mutable local.
                    val imageDrawable2 = imageDrawable
                    // The drawable is applied on a later pass of the view's message queue, while
                    // visibility changes at once. The view can therefore be visible for a moment
                    // with the previous image still in it.
                    imageView.post { imageView.setImageDrawable(imageDrawable2) }
                    imageView.visibility = View.VISIBLE
                }
            }
            // Texts are written before the field is updated, and the listener runs last. A
            // listener that reads type thus sees the new value and the finished views. If a
            // resource lookup above throws, the field keeps its old value.
            titleView.text = titleString
            subtitleView.text = subtitleString
            field = value
            // With no listener set, the change is not reported.
            typeChangeListener?.onTypeChanged(value)
        }

    /**
     * Inflates empty_view with EmptyViewTheme applied and attaches its children directly to this
     * layout. The children are not looked up here; that waits for onFinishInflate.
     */
    init {
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.EmptyViewTheme))
        inflater.inflate(R.layout.empty_view, this, true)
    }

    /**
     * Final, so subclasses cannot skip the lookups. The framework calls this after inflating this
     * view from XML. The four lookups must come before the type assignment because the setter uses
     * all of them. LOADING differs from the initial EMPTY_NONE, so the setter runs in full.
     */
    final override fun onFinishInflate() {
        super.onFinishInflate()
        imageView = findViewById(R.id.empty_view_image)
        titleView = findViewById(R.id.empty_view_title)
        subtitleView = findViewById(R.id.empty_view_subtitle)
        actionButton = findViewById(R.id.empty_view_button)
        type = Type.LOADING
    }

    /**
     * Also called when an ancestor's visibility changes. The changedView check limits the reaction
     * to changes of an EmptyView itself. Refresh is disabled while the empty view is VISIBLE and
     * enabled for INVISIBLE or GONE. requireView throws if the fragment has no view at that
     * moment.
     */
    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibilityChangedListener != null && changedView is EmptyView) {
            (visibilityChangedListener as Fragment).requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_container).setEnabled(visibility != View.VISIBLE)
        }
    }

    /**
     * Stores the type and the view's own visibility alongside the base state, and
     * onRestoreInstanceState reapplies both. The framework only calls this for views that have an
     * id.
     */
    final override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The base state is wrapped inside, so onRestoreInstanceState can hand it back to the
        // superclass through superState.
        val savedState = SavedState(superState)
        savedState.type = type
        savedState.visibility = visibility
        return savedState
    }

    final override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state not produced by onSaveInstanceState goes straight to the base class.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // The nested base state is restored first, before this class applies its own fields.
        super.onRestoreInstanceState(state.superState)
        // Restoring runs the full type setter, so the listener fires and the button is hidden
        // again, unless the saved type equals the current one. The !! throws if the saved type was
        // null. Visibility is applied after the type; when it differs from the current value, this
        // triggers onVisibilityChanged and so the refresh toggle.
        type = state.type!!
        visibility = state.visibility
    }

    /**
     * Extends BaseSavedState so the parent's state is nested inside. The field order written in
     * writeToParcel must match the order createFromParcel reads.
     */
    open class SavedState : BaseSavedState {
        var type: Type? = null
        /**
         * Holds one of the View visibility constants, copied from the view when saving.
         */
        var visibility = 0

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads the super state from the parcel first, which leaves the read position at the type.
         */
        constructor(parcel: Parcel) : super(parcel)

        final override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // writeParcelable records the class name before calling Type.writeToParcel, so the
            // reader needs a class loader that can find Type.
            out.writeParcelable(type, flags)
            out.writeInt(visibility)
        }

        companion object {
            @JvmField
            @Suppress("UNUSED")
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                // Reads in the order writeToParcel wrote: the super state in the constructor, then
                // the type, then the visibility. Swapping any two would shift every later read.
                override fun createFromParcel(parcel: Parcel): SavedState {
                    val savedState = SavedState(parcel)
                    savedState.type = parcel.readParcelable(Type::class.java.classLoader)
                    savedState.visibility = parcel.readInt()
                    return savedState
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Shows the error icon, the information title and a caller-supplied subtitle without going
     * through the type setter. The type, the listener, the button and the image view's visibility
     * are left as they were, so an image hidden by the current type stays hidden. Because type
     * does not change, a later assignment of that same type returns early and keeps this message
     * on screen.
     */
    open fun setTypeToUnknownWithMessage(message: String) {
        with(imageView) {
            // setImageResource applies the image immediately, unlike the drawable the type setter
            // posts.
            setImageResource(R.drawable.error100)
        }
        with(titleView) {
            setText(R.string.activity_empty_view_title_information)
        }
        with(subtitleView) {
            text = message
        }
    }

    /**
     * Same effect as assigning typeChangeListener; passing null stops notifications.
     */
    @Suppress("UNUSED")
    open fun setOnTypeChangeListener(onTypeChangeListener: OnTypeChangeListener?) {
        this.typeChangeListener = onTypeChangeListener
    }

    /**
     * Same effect as assigning visibilityChangedListener; see that property for the type it must
     * have.
     */
    @Suppress("UNUSED")
    open fun setOnVisibilityChangedListener(visibilityChangedListener: VisibilityChangedListener?) {
        this.visibilityChangedListener = visibilityChangedListener
    }

    /**
     * text is a string resource id. The button becomes visible and stays so until the next
     * effective type change hides it, so call this after setting the type. If the layout had no
     * button, the call only logs.
     */
    fun setButtonProperties(text: Int, onClickListener: OnClickListener?) {
        // The let block runs only for a non-null button, and its last statement is an assignment,
        // so it yields Unit and never null. The run branch is therefore reached only when
        // actionButton is null.
        actionButton?.let {
            it.setText(text)
            it.setOnClickListener(onClickListener)
            it.visibility = View.VISIBLE
        } ?: run {
            Logger2.log(8, LogCategory.LEGACY_JAVA, "EmptyView", "setButtonProperties(): mButton is null.")
        }
    }

    /** [setButtonProperties] under the name the empty view presenter calls. */
    fun setButtonProperties2(text: Int, onClickListener: OnClickListener?) = setButtonProperties(text, onClickListener)
}
