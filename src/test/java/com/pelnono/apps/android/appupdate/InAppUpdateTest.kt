package com.pelnono.apps.android.appupdate

import android.app.Activity
import android.content.Intent
import android.widget.Button
import apiserver.ApiServer
import apiserver.Seed
import com.google.android.play.core.install.model.InstallStatus
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The in-app update of the main screen: where Play services are there, MainActivity's start asks Play's
 * update library for an update and listens to the store's install state; a downloaded update is
 * offered in a snackbar whose button installs it. No store here: Play answers no update info.
 */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class, shadows = [PlayServicesInstalled::class])
class InAppUpdateTest {

    @After
    fun reset() {
        PlayServicesInstalled.installed = true
    }

    @Test
    fun aDownloadedUpdateIsOfferedAndItsButtonInstallsIt() {
        val activity = AppDriver.launch().get() as MainActivity
        assertTrue(AppDriver.idleUntil { listensToInstallState() })

        // The store's broadcast of the install state: the update is downloaded.
        sendInstallStatus(activity, InstallStatus.DOWNLOADED)
        assertTrue(AppDriver.idleUntil { restartButton(activity) != null })
        assertTrue(activity.getString(R.string.in_app_update_downloaded) in AppDriver.texts(activity.window.decorView))

        // Restart: the listener is let go and Play asked to install (it can't without the store), the app runs on.
        restartButton(activity)!!.performClick()
        assertTrue(AppDriver.idleUntil { !listensToInstallState() })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutPlayServicesTheStartAsksNoUpdate() {
        PlayServicesInstalled.installed = false
        val activity = AppDriver.launch().get() as MainActivity
        val titles = server.state.threads.values.map { it.title }.toSet()
        assertTrue(AppDriver.idleUntil { AppDriver.texts(activity.window.decorView).any { it in titles } })
        assertNull(activity.appUpdateDelegate)
        assertFalse(listensToInstallState())
    }

    private fun sendInstallStatus(activity: Activity, status: Int) = activity.sendBroadcast(
        Intent(INSTALL_STATUS).setPackage(activity.packageName)
            .putExtra("package.name", activity.packageName)
            .putExtra("install.status", status),
    )

    private fun restartButton(activity: Activity): Button? {
        val label = activity.getString(R.string.in_app_update_restart)
        fun find(view: android.view.View): Button? = when {
            view is Button && view.isShown && view.text == label -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppDriver.serve(ApiServer().also { Seed.defaults(it.state) })
        }
    }
}
