/*
 * Lists the hottest-deals time frames, each tied to a label string, a list position and a view id.
 * A frame is parcelled by its enum name, and fromHoursValue maps an hour count onto a frame.
 */
package com.pelnono.presentation.thread.hottest

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.tippingcanoe.pepperpl.R

enum class TimeFrame(
    @StringRes val labelResId: Int,
    val position: Int,
    val viewId: Int,
) : Parcelable {

    OVERALL(R.string.hottest_deals_days_all_time, 0, R.id.all_time_hottest_time_frame),
    DAY(R.string.hottest_deals_days_day, 1, R.id.day_hottest_time_frame),
    WEEK(R.string.hottest_deals_days_week, 2, R.id.week_hottest_time_frame),
    MONTH(R.string.hottest_deals_days_month, 3, R.id.month_hottest_time_frame),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name is written, and createFromParcel reads it back with valueOf, so
        // renaming a constant breaks frames parcelled under the old name.
        out.writeString(name)
    }

    companion object {

        /** The frame of [hours]: a day, a week, a month (30 days); any other count is the overall frame. */
        @JvmStatic
        fun fromHoursValue(hours: Int): TimeFrame = when (hours) {
            24 -> DAY
            // For example 168 hours matches 24 * 7 and gives WEEK, while 48 hours matches no
            // branch and gives OVERALL.
            24 * 7 -> WEEK
            24 * 30 -> MONTH
            else -> OVERALL
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TimeFrame> = object : Parcelable.Creator<TimeFrame> {

            // The !! throws if no string is left to read at this point of the parcel.
            override fun createFromParcel(`in`: Parcel): TimeFrame = valueOf(`in`.readString()!!)

            override fun newArray(size: Int): Array<TimeFrame?> = arrayOfNulls(size)
        }
    }
}
