/*
 * Shows a message thread from the base cursor, plus a tail loading row. Rows the base types as
 * content and that the connected user sent are bound in bindContent through MessageBinder: a
 * background set by the message flag, a time or error line, and click listeners. Rows from other
 * senders get their own view type and are bound in bindItemViewHolder through EventBinder, which
 * also loads the sender's avatar. Both binders are built with the same UpdateTextFormatter and
 * StringBuilder. A row whose messages_id is -1 or less gets its id from messages_buffer_id instead
 * of from the base.
 */
package app.adapter3;

import recycler.LoadingRow;
import recycler.RowHolder;

import app.listadapter.TailStateSource;
import app.listadapter.TailedListAdapter;
import app.threaddetail.callbacks.ConversationFragment;
import app.viewholder.ThreadViewHolder;
import app.viewholder.TimestampViewHolder;

import pepper.models.ImageRef;

import date.BadgeTextFormatter;
import date.UpdateTextFormatter;

import textformat.TextFlags;

import style.TextStyle;

import binders.EventBinder;
import binders.MessageBinder;
import listeners.MessageClickListener;
import binders.MessageLongClickListener;
import binders.ThreadClickListener;

import imageloading.ImageLoaders;
import imagerequest.ImageLoadRequest;
import imagerequest.ImageRequestBuilder;

import app.text.TextLinker;

import com.facebook.CallbackHandle;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MessageAdapter extends TailedListAdapter {
    public final EventBinder eventBinder;
    public final MessageBinder messageBinder;
    /**
     * The offset for buffer-keyed ids, taken from syncStepTask when the adapter is created.
     */
    public final int idOffset = syncStepTask.nextOffset();
    public final StringBuilder messageBuilder;
    public final BadgeTextFormatter dateFormatter;
    public int selectedPosition = -1;

    public MessageAdapter(final Resources resources, ConversationFragment conversationFragment, Context context,
                          final CallbackHandle iconRequest, final int maxWidth, final int maxHeight) {
        super(conversationFragment);
        dateFormatter = new BadgeTextFormatter(resources, new TextFlags(false, false, true), 0);
        UpdateTextFormatter updateTextFormatter = new UpdateTextFormatter(resources, new TextStyle(1), new TextFlags(true, false, true), 3);
        messageBuilder = new StringBuilder();
        messageBinder = new MessageBinder(updateTextFormatter, messageBuilder, conversationFragment, iconRequest, maxWidth, maxHeight);
        eventBinder = new EventBinder(conversationFragment, context, iconRequest, updateTextFormatter, messageBuilder);
    }

    @Override
    public final LoadingRow createTailModel(TailStateSource tailStateSource) {
        return new LoadingRow(tailStateSource, 2131887841, false);
    }

    @Override
    public final long getItemIdAt(int position) {
        Cursor cursor;
        long bufferId;
        // -1 is returned when there is no cursor or the position is out of range.
        if (dataCursor == null || !dataCursor.moveToPosition(position)) {
            return -1L;
        }
        // messages that are not stored yet are keyed by their buffer id
        if (dataCursor.getLong(dataCursor.getColumnIndex("messages_id")) <= -1) {
            cursor = dataCursor;
            bufferId = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            // With a buffer id of 7, a stride of 4 and an offset of 1, the id is 7 * 4 + 1 = 29.
            return (bufferId * syncStepTask.stride) + this.idOffset;
        }
        return super.getItemIdAt(position);
    }

    @Override
    public final int getDefaultViewType(int position) {
        int defaultViewType = super.getDefaultViewType(position);
        // Only rows the base types as content are split: a row whose
        // messages_sender_connected_user is not 1 switches to the other-sender type, which
        // createItemViewHolder and bindItemViewHolder handle.
        if (defaultViewType == 2131297987 && dataCursor != null && dataCursor.moveToPosition(position)) {
            Cursor cursor = dataCursor;
            if (1 != cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"))) {
                defaultViewType = 2131297993;
            }
        }
        return defaultViewType;
    }

    @Override
    public final void bindContent(RowHolder viewHolder, int position) {
        TimestampViewHolder timestampViewHolder = (TimestampViewHolder) viewHolder;
        Cursor cursor = dataCursor;
        MessageBinder messageBinder = this.messageBinder;
        // If the move fails, the holder keeps what an earlier bind set.
        if (cursor.moveToPosition(position)) {
            // endTime holds the message id and startTime the buffer id. The text shows as selected
            // when the message id equals the binder's selectedMessageId.
            timestampViewHolder.endTime = cursor.getLong(cursor.getColumnIndex("messages_id"));
            cursor.getLong(cursor.getColumnIndex("messages_sender"));
            timestampViewHolder.startTime = cursor.getLong(cursor.getColumnIndex("messages_buffer_id"));
            timestampViewHolder.startText.setSelected(timestampViewHolder.endTime == messageBinder.selectedMessageId);
            ImageRef content = new ImageRef(cursor.getString(cursor.getColumnIndex("messages_message_content")), cursor.getString(cursor.getColumnIndex("messages_message_tags_info")));
            SpannableStringBuilder spannableStringBuilder = messageBinder.textBuilder;
            // The content and its tags info are bound as one ImageRef; LinkMovementMethod makes
            // links in the text respond to taps.
            TextLinker.bindText(timestampViewHolder.startText, spannableStringBuilder, content, messageBinder.smileyProvider, LinkMovementMethod.getInstance(), null);
            int flag = cursor.getInt(cursor.getColumnIndex("messages_flag"));
            int textColor = messageBinder.defaultTextColor;
            // Flags 0, 4 and 2 take the normal path with the formatted sent time. Flag 6 shows a
            // fixed string instead of a time. Any other flag takes the error path: a different
            // background, the stored error text or a fallback string, and the error color.
            if (flag == 0 || flag == 4 || flag == 2) {
                timestampViewHolder.startText.setBackgroundResource(2131231507);
                long sentTime = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                StringBuilder sb = messageBinder.dateBuilder;
                messageBinder.dateFormatter.format(sb, sentTime);
                timestampViewHolder.endText.setText(sb.toString());
                // The color is set again on every normal bind because a recycled holder may still
                // carry the error color.
                timestampViewHolder.endText.setTextColor(textColor);
                timestampViewHolder.startText.setTag(timestampViewHolder);
                // The int passed to each listener, 0, 1 or 2, tells the three flag paths apart for
                // the shared binder.
                timestampViewHolder.startText.setOnClickListener(new MessageClickListener(messageBinder, 0));
                timestampViewHolder.startText.setOnLongClickListener(new MessageLongClickListener(messageBinder, 0));
            } else if (flag == 6) {
                timestampViewHolder.startText.setBackgroundResource(2131231507);
                timestampViewHolder.endText.setText(2131886322);
                timestampViewHolder.endText.setTextColor(textColor);
                timestampViewHolder.startText.setTag(timestampViewHolder);
                timestampViewHolder.startText.setOnClickListener(new MessageClickListener(messageBinder, 1));
                timestampViewHolder.startText.setOnLongClickListener(new MessageLongClickListener(messageBinder, 1));
            } else {
                timestampViewHolder.startText.setBackgroundResource(2131231508);
                timestampViewHolder.startText.setTag(timestampViewHolder);
                timestampViewHolder.startText.setOnClickListener(new MessageClickListener(messageBinder, 2));
                String error = cursor.getString(cursor.getColumnIndex("messages_error"));
                if (!TextUtils.isEmpty(error)) {
                    timestampViewHolder.endText.setText(error);
                } else {
                    timestampViewHolder.endText.setText(2131886319);
                }
                timestampViewHolder.endText.setTextColor(messageBinder.errorTextColor);
            }
        }
    }

    @Override
    public final void bindItemViewHolder(RowHolder viewHolder, int position) {
        // Every type other than the other-sender type, the tail row included, goes to the base.
        if (viewHolder.viewType != 2131297993) {
            super.bindItemViewHolder(viewHolder, position);
            return;
        }
        ThreadViewHolder threadViewHolder = (ThreadViewHolder) viewHolder;
        Cursor cursor = dataCursor;
        EventBinder eventBinder = this.eventBinder;
        if (cursor.moveToPosition(position)) {
            threadViewHolder.threadId = cursor.getLong(cursor.getColumnIndex("messages_id"));
            threadViewHolder.lastUpdate = cursor.getLong(cursor.getColumnIndex("messages_sender"));
            cursor.getInt(cursor.getColumnIndex("users_sender_has_profile_user_type_banner"));
            // The title shows as selected when this row's message id equals the binder's
            // selectedMessageId.
            threadViewHolder.threadTitle.setSelected(threadViewHolder.threadId == eventBinder.selectedMessageId);
            ImageRef content = new ImageRef(cursor.getString(cursor.getColumnIndex("messages_message_content")), cursor.getString(cursor.getColumnIndex("messages_message_tags_info")));
            SpannableStringBuilder spannableStringBuilder = eventBinder.textBuilder;
            TextLinker.bindText(threadViewHolder.threadTitle, spannableStringBuilder, content, eventBinder.smileyProvider, LinkMovementMethod.getInstance(), null);
            long sentTime = cursor.getLong(cursor.getColumnIndex("messages_sent"));
            StringBuilder sb = eventBinder.dateBuilder;
            eventBinder.dateFormatter.format(sb, sentTime);
            threadViewHolder.threadCount.setText(sb.toString());
            // A new request is built for each bind with no template, so the sender avatar gets no
            // transform or placeholder here.
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(eventBinder.context);
            imageRequestBuilder.data = cursor.getString(cursor.getColumnIndex("users_sender_avatar"));
            imageRequestBuilder.into(threadViewHolder.threadImage);
            final ImageLoadRequest request = imageRequestBuilder.build();
            ImageLoaders.forContext(request.context).enqueue(request);
        }
    }

    @Override
    public final RowHolder createContentViewHolder(final ViewGroup viewGroup) {
        // No listeners are set here; bindContent attaches them on each bind because they depend on
        // the message flag.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131493220, viewGroup, false);
        return new TimestampViewHolder(inflate);
    }

    @Override
    public final RowHolder createItemViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType != 2131297993) {
            return super.createItemViewHolder(viewGroup, viewType);
        }
        EventBinder eventBinder = this.eventBinder;
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131493221, viewGroup, false);
        final ThreadViewHolder holder = new ThreadViewHolder(inflate);
        // The avatar and the title carry the holder as tag for their ThreadClickListener, told
        // apart by 0 and 1; a long press on the title goes to a MessageLongClickListener over
        // eventBinder.
        holder.threadImage.setTag(holder);
        holder.threadImage.setOnClickListener(new ThreadClickListener(eventBinder, 0));
        holder.threadTitle.setTag(holder);
        holder.threadTitle.setOnClickListener(new ThreadClickListener(eventBinder, 1));
        holder.threadTitle.setOnLongClickListener(new MessageLongClickListener(eventBinder, 2));
        return holder;
    }
}
