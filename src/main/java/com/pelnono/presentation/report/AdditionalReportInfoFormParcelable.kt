/*
 * Carries a report form question, its required flag and a lookup function across Android parcels.
 * writeToParcel stores the question by enum name, the flag as an int and the function as a
 * Serializable, and CREATOR reads the three back in that same order to rebuild the object.
 */
package com.pelnono.presentation.report

import android.os.Parcel
import android.os.Parcelable
import failure.Failure
import app.result.Outcome
import reportitem.ReportItem
import java.io.Serializable

data class AdditionalReportInfoFormParcelable(
    val question: AdditionalReportInfoFormQuestion,
    val required: Boolean,
    val action: (String) -> Outcome<Failure.Reason, List<ReportItem>>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalReportInfoFormParcelable> {
            override fun createFromParcel(source: Parcel): AdditionalReportInfoFormParcelable {
                return AdditionalReportInfoFormParcelable(
                    AdditionalReportInfoFormQuestion.valueOf(source.readString()!!),
                    source.readInt() != 0,
                    source.readSerializable() as ((String) -> Outcome<Failure.Reason, List<ReportItem>>)
                )
            }

            override fun newArray(size: Int): Array<AdditionalReportInfoFormParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(question.name)
            // Written as 1 or 0; any non-zero int reads back as true.
            writeInt(if (required) 1 else 0)
            writeSerializable(action as Serializable)
        }
    }
}
