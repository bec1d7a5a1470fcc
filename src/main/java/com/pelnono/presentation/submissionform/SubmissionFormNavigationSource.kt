/*
 * Names where the posting form was opened from and sends it through a Parcel by constant name,
 * which the CREATOR reads back with valueOf.
 */
package com.pelnono.presentation.submissionform

import android.os.Parcel
import android.os.Parcelable

/** Where the posting form was opened from, as its analytics name it ([id]). */
enum class SubmissionFormNavigationSource(val id: String) : Parcelable {
    NONE("none"),
    DESTINATION("destination"),
    DISCUSSION_LIST("discussion_list"),
    FEEDBACK_LIST("feedback_list"),
    PROFILE("profile"),
    SHARE_INTENT("share_intent"),
    SUBMIT_SCREEN("submit_screen");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant's name is written, not its id; PROFILE goes out as "PROFILE".
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmissionFormNavigationSource> = object : Parcelable.Creator<SubmissionFormNavigationSource> {
            // A null string fails the !!, and a name matching no constant makes valueOf throw.
            override fun createFromParcel(source: Parcel): SubmissionFormNavigationSource = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<SubmissionFormNavigationSource?> = arrayOfNulls(size)
        }
    }
}
