package app.search

import android.app.Application
import app.threaddetail.callbacks.CountrySelectionFragment
import com.pelnono.database.PepperDatabase
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlin.concurrent.thread

/**
 * Stands for the app's component until it injects the search part's screens: gives them the
 * database (and, once connected, the API's client to the stand-in server).
 */
class SearchTestApplication : Application(), HasAndroidInjector {
    val database: PepperDatabase by lazy { PepperDatabase.build(this) }

    override fun androidInjector() = AndroidInjector<Any> {
        when (it) {
            is CountrySelectionFragment -> it.database = database
        }
    }

    /** Runs [sql] with [args] off the main thread, as the app's syncs write. */
    fun write(sql: String, vararg args: Any?) {
        thread { database.openHelper.writableDatabase.execSQL(sql, args) }.join()
    }
}
