// Stand-in for Play services' open source licences screen (not on Maven Central): an activity that shows the title it was given.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle
        setContentView(TextView(this).apply { text = activityTitle })
    }

    companion object {
        private var activityTitle: String = "Open Source Licenses"

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
