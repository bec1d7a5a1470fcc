/*
 * Shows one row per conversation from the base cursor, with a tail loading row supplied through
 * TailedListAdapter. The constructor builds one UpdateBinding that holds the context, the
 * callbacks, a date formatter with its StringBuilder, the read and unread colors and a template
 * avatar request. bindContent reads that shared state for every row, and createContentViewHolder
 * hands it to each click listener. A bind moves the cursor to the row, colors the background by
 * read state, loads an optional type icon beside the username and the avatar through the image
 * loader, and formats the update time.
 */
package app.adapter3;

import recycler.LoadingRow;
import recycler.RowHolder;

import app.listadapter.TailStateSource;
import app.listadapter.TailedListAdapter;
import app.threaddetail.callbacks.ConversationCallbacks;
import app.viewholder.MessageViewHolder;

import date.UpdateTextFormatter;

import textformat.TextFlags;

import style.TextStyle;

import binders.ConversationClickListener;
import binders.UpdateBinding;

import app.dispatch3.TaggedHolder;

import app.ui.shipping.ViewHelpers;

import drawables.DrawablePosition;

import imagerequest.ImageLoadRequest;
import imagerequest.ImageRequestBuilder;

import imageloading.ImageLoaders;

import app.ui.theme.ThemeColors;

import lists.ListOf;

import transform.Transform;

import avatars.RoundAvatarTransform;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ConversationAdapter extends TailedListAdapter {
    /**
     * One instance serves every row and every listener, so its StringBuilder is reused across
     * binds.
     */
    public final UpdateBinding bindings;

    public ConversationAdapter(Context context, ConversationCallbacks callbacks) {
        super(callbacks);
        Resources resources = context.getResources();
        UpdateTextFormatter formatter = new UpdateTextFormatter(resources, new TextStyle(1), new TextFlags(true, false, true), 3);
        StringBuilder builder = new StringBuilder();
        UpdateBinding binding = new UpdateBinding();
        binding.context = context;
        binding.callbacks = callbacks;
        binding.dateFormatter = formatter;
        binding.dateBuilder = builder;
        binding.readColor = ThemeColors.getColor(context, 2131099744);
        binding.unreadColor = ThemeColors.getColor(context, 2131099713);
        ImageRequestBuilder requestBuilder = new ImageRequestBuilder(context);
        // The round transform, placeholder and error image live only on this template; the same
        // drawable is used for placeholder and error, so a failed load looks like a row still
        // loading.
        requestBuilder.transformations = ViewHelpers.copyOf(ListOf.asList(new Transform[]{new RoundAvatarTransform()}));
        requestBuilder.placeholder(2131231607);
        requestBuilder.error(2131231607);
        // Built once; bindContent copies it for each row and changes only the URL and the target.
        binding.iconRequest = requestBuilder.build();
        this.bindings = binding;
    }

    @Override
    public final LoadingRow createTailModel(TailStateSource tailStateSource) {
        return new LoadingRow(tailStateSource, 2131887842, true);
    }

    @Override
    public final void bindContent(RowHolder viewHolder, int position) {
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        Cursor cursor = this.dataCursor;
        UpdateBinding binding = this.bindings;
        // If the cursor cannot move to the position, nothing is bound and the holder keeps what an
        // earlier bind set.
        if (cursor.moveToPosition(position)) {
            boolean read;
            // Only a stored 1 counts as read; 0 or any other value takes the unread color.
            if (1 == cursor.getInt(cursor.getColumnIndex("conversations_read"))) {
                read = true;
            } else {
                read = false;
            }

            int backgroundColor;
            if (read) {
                backgroundColor = binding.readColor;
            } else {
                backgroundColor = binding.unreadColor;
            }

            holder.rootView.setBackgroundColor(backgroundColor);
            // The holder's messageId gets the user id from users_id.
            holder.messageId = cursor.getLong(cursor.getColumnIndex("users_id"));
            cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String typeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.tag = username;
            TextView titleText = holder.titleText;
            titleText.setText(username);
            // A non-empty type icon URL loads a square icon into the END drawable slot of the
            // title through TaggedHolder.
            if (!TextUtils.isEmpty(typeIconUrl)) {
                int iconSize = holder.rootView.getContext().getResources().getDimensionPixelSize(2131165349);
                ImageRequestBuilder iconBuilder = new ImageRequestBuilder((Context) binding.context);
                iconBuilder.data = typeIconUrl;
                iconBuilder.size(iconSize, iconSize);
                iconBuilder.target = new TaggedHolder(titleText, DrawablePosition.END);
                iconBuilder.disallowHardware();
                final ImageLoadRequest iconRequest = iconBuilder.build();
                ImageLoaders.forContext(iconRequest.context).enqueue(iconRequest);
            } else {
                // Clearing the drawables stops a recycled holder from showing another user's type
                // icon.
                titleText.setCompoundDrawablesRelative(null, null, null, null);
            }

            String messageContent = cursor.getString(cursor.getColumnIndex("messages_message_content"));
            holder.subtitleText.setText(messageContent);
            long updated = cursor.getLong(cursor.getColumnIndex("conversations_updated"));
            ((UpdateTextFormatter) binding.dateFormatter).format((StringBuilder) binding.dateBuilder, updated);
            // toString copies the formatted date out of the shared builder before the next row
            // reuses it.
            holder.timeText.setText(((StringBuilder) binding.dateBuilder).toString());
            // Copying the template keeps the round transform and the placeholder; this row sets
            // only the avatar URL and the target view.
            ImageRequestBuilder avatarBuilder = new ImageRequestBuilder((ImageLoadRequest) binding.iconRequest);
            avatarBuilder.data = cursor.getString(cursor.getColumnIndex("users_icon_list_url"));
            avatarBuilder.into(holder.avatar);
            ImageLoadRequest avatarRequest = avatarBuilder.build();
            ImageLoaders.forContext(avatarRequest.context).enqueue(avatarRequest);
        }
    }

    @Override
    public final RowHolder createContentViewHolder(ViewGroup group) {
        UpdateBinding binding = this.bindings;
        View view = LayoutInflater.from(group.getContext()).inflate(2131493196, group, false);
        MessageViewHolder holder = new MessageViewHolder(view);
        // The row and the avatar both carry the holder as tag. Each gets a
        // ConversationClickListener over the shared binding, and the int argument, 0 for the row
        // and 1 for the avatar, tells the two apart.
        view.setTag(holder);
        view.setOnClickListener(new ConversationClickListener(binding, 0));
        View avatar = holder.avatar;
        avatar.setTag(holder);
        avatar.setOnClickListener(new ConversationClickListener(binding, 1));
        return holder;
    }
}
