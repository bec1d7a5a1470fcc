/*
 * Binds numbered thread-update rows into TripleTextViewHolder cards. The constructor gathers
 * everything the rows share into one UpdateBinding: the fragment, a date formatter with the
 * StringBuilder passed in, a SpannableStringBuilder, the smiley provider and two padding sizes.
 * Each bind formats the date, linkifies the content together with its tag info into the third
 * text, and writes a row number that counts down from the cursor size. Create works out the width
 * left for the content text and stores it as a tag on that view.
 */
package app.adapter3;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.threaddetail.callbacks.ClickAction;
import app.threaddetail.callbacks.ThreadUpdatesFragment;

import app.listadapter.CursorPagerAdapter;

import app.viewholder.TripleTextViewHolder;

import bindings.UpdateBinding;

import strings.StringResolver;

import app.database2.FormatOptions;

import date.UpdateTextFormatter;

import pepper.models.ImageRef;

import smileys.SmileyProvider;
import app.text.TextLinker;

import links.LinkHandler;

import app.bridge.ConfigLoader;

import com.facebook.e_2;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class UpdateAdapter extends CursorPagerAdapter {
    public final UpdateBinding binding;

    public UpdateAdapter(Context context, ThreadUpdatesFragment fragment, e_2 facebookController, StringBuilder builder) {
        Resources res = context.getResources();
        StringResolver stringResolver = new StringResolver(1);
        FormatOptions options = new FormatOptions(true, false, true);
        UpdateTextFormatter dateFormatter = new UpdateTextFormatter(res, stringResolver, options, 3);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();

        UpdateBinding updateBinding = new UpdateBinding();
        updateBinding.fragment = fragment;
        updateBinding.textBuilder = strBuilder;
        updateBinding.provider = facebookController;
        // The caller's StringBuilder is held here, so the date text shares that builder with
        // whatever else the caller uses it for.
        updateBinding.dateBuilder = builder;
        updateBinding.dateFormatter = dateFormatter;
        Resources reses = context.getResources();
        // Start and end paddings are read once and later subtracted when working out the width
        // left for the content text.
        updateBinding.startPadding = reses.getDimensionPixelSize(2131166734);
        updateBinding.endPadding = reses.getDimensionPixelSize(2131166735);

        this.binding = updateBinding;
    }

    @Override
    public void bindContent(ViewHolder holder, int position) {
        Cursor cursor = this.cursor;
        TripleTextViewHolder tripleTextHolder = (TripleTextViewHolder) holder;
        UpdateBinding binding = this.binding;
        binding.getClass();
        if (cursor.moveToPosition(position)) {
            cursor.getLong(cursor.getColumnIndex("updates_id"));
            long date = cursor.getLong(cursor.getColumnIndex("updates_created"));
            UpdateTextFormatter dateFormatter = (UpdateTextFormatter) binding.dateFormatter;
            StringBuilder builder = (StringBuilder) binding.dateBuilder;

            // The date is formatted into the shared builder and copied out with toString right
            // away, before the next row reuses it.
            dateFormatter.format(builder, date);
            tripleTextHolder.secondText.setText(builder.toString());
            String content = cursor.getString(cursor.getColumnIndex("updates_content_content"));
            // The content and its tag info are wrapped together so the linker can place tags and
            // smileys in the text.
            ImageRef imageRef = new ImageRef(content, cursor.getString(cursor.getColumnIndex("updates_content_tags_info")));
            SmileyProvider provider = (SmileyProvider) binding.provider;
            MovementMethod movementMethod = LinkMovementMethod.getInstance();
            LinkHandler handler = new LinkHandler(tripleTextHolder, (UpdateLinkListener) binding.fragment);
            SpannableStringBuilder spannable = (SpannableStringBuilder) binding.textBuilder;
            // linkify fills the third text view through the shared SpannableStringBuilder and
            // reports whether the result is clickable; the item view's clickability follows that
            // result.
            boolean clickable = TextLinker.linkify(tripleTextHolder.thirdText, spannable, imageRef, provider, movementMethod, handler);
            View itemView = tripleTextHolder.itemView;
            itemView.setClickable(clickable);
            // Rows are numbered down from the cursor size: with 5 updates, position 0 is labelled
            // 5 and position 4 is labelled 1.
            int cursorPos = cursor.getCount() - position;
            Context context = itemView.getContext();
            String text = String.valueOf(cursorPos);
            Object[] sizes = new Object[]{text};
            // The number is passed as a string argument to a format resource, not as an int.
            String displayText = context.getString(2131886454, sizes);
            tripleTextHolder.firstText.setText(displayText);
        }
    }

    @Override
    public ViewHolder createContentViewHolder(ViewGroup container) {
        UpdateBinding binding = this.binding;
        binding.getClass();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int layoutResId = 2131493250;
        View view = inflater.inflate(layoutResId, container, false);

        TripleTextViewHolder tripleTextHolder = new TripleTextViewHolder(view);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) tripleTextHolder.thirdText.getLayoutParams();
        // Both side margins of the content view plus both stored paddings are taken off the
        // container width.
        int margin = params.leftMargin + params.rightMargin + binding.startPadding + binding.endPadding;
        // The container width is 0 before layout, so a holder created then stores a negative
        // width.
        tripleTextHolder.thirdText.setTag(2131297679, container.getWidth() - margin);
        Context context = container.getContext();
        // The attribute is resolved through a fixed theme wrapper rather than the container's own
        // theme, and its resource id is applied together with a drawable to the first text view.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, 2131952379);
        TypedValue styleValue = ConfigLoader.resolveAttribute(2130968852, wrapper);
        int textStyleRes = styleValue.resourceId;

        int smallSharpDrawable = 2131231079;
        ConfigLoader.applyDrawableWithAttr(context, tripleTextHolder.firstText, smallSharpDrawable, textStyleRes, true);
        // Each created view holds its holder as a tag and a click listener built on the shared
        // binding, with the code 13.
        View.OnClickListener listener = new ClickAction(binding, 13);

        view.setTag(tripleTextHolder);
        view.setOnClickListener(listener);

        return tripleTextHolder;
    }
}
