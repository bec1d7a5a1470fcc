package com.pelnono.apps.android

import apiserver.ApiServer
import apiserver.Seed
import com.pelnono.apps.android.app.PepperApplication
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the stand-in server with the start data set, then the application under
 * Robolectric (as the app's host: AppHostRunner) and its launcher activity, MainActivity, from the
 * launcher intent, on its home tab; prints the screen's texts and writes its screenshot
 * (-Dstart.screenshot, default target/start-screen.png). Not a test: run it with -Dtest=StartCommand.
 */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {

    @Test
    fun start() {
        val activity = AppDriver.launch().get()
        AppDriver.idleUntil { AppDriver.texts(activity.window.decorView).any { text -> server.state.threads.values.any { it.title == text } } }
        println("== ${activity.javaClass.simpleName}: the home screen shows")
        AppDriver.texts(activity.window.decorView).forEach { println("  $it") }
        val file = AppDriver.screenshot(activity, File(System.getProperty("start.screenshot", "target/start-screen.png")))
        println("== screenshot: ${file.absolutePath}")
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
