/*
 * Binds banner rows that show either fixed text or a live countdown. Each holder gets its own
 * CountdownHandler when it is created, and the handler writes each state into the holder's
 * stateFlow. Binding stores the model and sets static text, colors and icons. When a countdown row
 * is attached, the timer starts and a coroutine copies every state into the text. When the row is
 * detached, the coroutine is cancelled and the timer is paused.
 */
package app.main

import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.coroutines.CoroutineDispatcherProvider
import app.countdown.CountdownHandler
import app.format.TimeFormatter
import app.listitem.ItemDelegate
import app.strings.toPlainString
import app.threaddetail.display.BannerDisplayModel
import app.ui.applyTextColor
import app.ui.bindTextOrHide
import app.ui.resolveColorInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GapDelegate(
    val context: Context,
    val lifecycleScope: LifecycleCoroutineScope,
    val timeFormatter: TimeFormatter,
    val dispatcherProvider: CoroutineDispatcherProvider
) : ItemDelegate<GapViewHolder, BannerDisplayModel>(R.layout.comment_insertion_banner) {
    override val viewId: Int
        get() = R.id.gap_layout

    override fun newViewHolder(view: View): GapViewHolder = GapViewHolder(view)

    override fun onViewHolderCreated(holder: GapViewHolder) {
        val rsrcs = context.resources
        val stateFlow = holder.stateFlow
        // The callback only sets stateFlow.value, so the UI text is updated solely by the
        // collector launched in onViewHolderAttached.
        holder.timer = CountdownHandler({ state -> stateFlow.value = state }, rsrcs)
    }

    override fun bindViewHolder(holder: GapViewHolder, item: BannerDisplayModel) {
        // Kept for onViewHolderAttached, which receives no item of its own.
        holder.displayModel = item
        val showCountdown = item.isCountdown
        val text = holder.textView
        // Countdown rows skip static text here, because the attach-time collector writes their
        // text.
        if (!showCountdown) {
            val bannerText = item.bannerText
            val bannerDate = item.bannerDate
            if (bannerDate != null) {
                val context = text.context
                // The plain banner string serves as a format pattern, filled with bannerDate and
                // bannerDateTime, and the result is parsed as HTML.
                text.text = Html.fromHtml(bannerText.toPlainString(context).format(bannerDate, item.bannerDateTime), 63)
            } else {
                text.bindTextOrHide(bannerText)
            }
        }
        text.applyTextColor(item.bannerTextColor)
        timeFormatter.setTextDrawablesWithDefaults(text, item.bannerIcon)
        holder.container.setBackgroundColor(resolveColorInt(item.bannerBackgroundColor, holder.itemView.context))
    }

    override fun onViewHolderAttached(holder: GapViewHolder) {
        val item = holder.displayModel
        if (item == null) return
        // For countdown rows, bannerDate holds the duration as a decimal string of a Long.
        if (item.isCountdown) {
            val string2 = item.bannerDate
            if (string2 != null) {
                val timer = holder.timer
                if (timer != null) {
                    val duration = java.lang.Long.parseLong(string2)
                    timer.paused = false
                    // Restart the countdown only when its duration changed
                    if (timer.duration != duration) {
                        timer.duration = duration
                        // For example, a 60000 duration at elapsedRealtime 1000000 gives endTime
                        // 1060000. Reattaching with the same duration keeps that endTime, so the
                        // countdown resumes instead of restarting.
                        timer.endTime = SystemClock.elapsedRealtime() + timer.duration
                    }
                    timer.sendMessage(timer.obtainMessage(60109))
                }
                // Launched on the main dispatcher because it writes to the view. It runs until
                // onViewHolderDetached cancels it.
                holder.job = lifecycleScope.launch(Dispatchers.Main) {
                    holder.stateFlow.collect { state ->
                        holder.textView.text = Html.fromHtml(
                            item.bannerText.toPlainString(context).format(state, item.bannerDateTime),
                            63
                        )
                    }
                }
                return
            } else {
                // A countdown row without a date, or a non-countdown row, pauses the timer and
                // drops its pending messages, so a recycled handler stops ticking.
                holder.timer?.let {
                    it.paused = true
                    it.removeMessages(60109)
                }
            }
        } else {
            holder.timer?.let {
                it.paused = true
                it.removeMessages(60109)
            }
        }
    }

    override fun onViewHolderDetached(holder: GapViewHolder) {
        // Cancelling the collector first stops writes to a view that may be rebound to another
        // item.
        holder.job?.cancel()
        holder.job = null
        holder.timer?.let {
            it.paused = true
            it.removeMessages(60109)
        }
    }
}
