/*
 * Runs a configuration sync under Robolectric, reading the server's JSON into one SyncResult and
 * writing it to a freshly built database. A second sync, after the server's country list changes,
 * must replace the stored countries. Each helper runs its network or database work on a new thread
 * and joins it, so every step sees finished work. The server's address reaches the app through a
 * system property, which tearDown clears after stopping the server.
 */
package api.sync.task

import android.app.Application
import apiserver.ApiServer
import apiserver.Country
import apiserver.Seed
import app.json.reader.ConfigurationJsonReader
import app.json.reader.CountriesJsonReader
import app.json.reader.DataItemJsonReader
import app.json.reader.ErrorConfigJsonReader
import app.json.reader.LocationsJsonReader
import app.json.reader.SyncResult
import app.network.ApiHostRedirect
import app.ui.postToDatabase
import com.pelnono.database.PepperDatabase
import http.HttpHeader
import http.SyncRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL
import kotlin.concurrent.thread

/** The configuration (badges, smileys, locations, countries), synced from the stand-in server into the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigurationSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ApiServer()
    private val database = PepperDatabase.build(context)

    /**
     * Gives each result row as its columns joined by "|", so a row of "FR" and "France" becomes
     * "FR|France"; use closes the cursor.
     */
    private fun rows(sql: String): List<String> {
        var rows = emptyList<String>()
        thread {
            // The sequence ends when moveToNext returns false, so a query with no rows gives an
            // empty list.
            rows = database.query(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) } else null }.toList() }
        }.join()
        return rows
    }

    /**
     * The five readers all write into the same SyncResult, which is only filled in memory until
     * postToDatabase runs.
     */
    private fun sync() = thread {
        val result = SyncResult()
        val reader = ConfigurationJsonReader(
            DataItemJsonReader(context, result, 1), DataItemJsonReader(context, result, 0),
            LocationsJsonReader(context, result), CountriesJsonReader(context, result), ErrorConfigJsonReader(),
        )
        SyncRequest.create(context).getJson(
            URL("https://www.deals.example/rest_api/v2/configuration?include_smileys=true&include_badges=true&include_locations=true&include_countries=true"),
            reader,
            arrayOf(HttpHeader("Pepper-JSON-Format", "badge=full,message=with_code")),
        )
        // The result is written only after the whole answer was read.
        postToDatabase(database, result)
    }.join()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
    }

    @Test
    fun syncWritesTheConfigurationAndASecondSyncReplacesTheCountryList() {
        // The expectations below follow from this seed: two countries, one badge, two smileys and
        // one location.
        Seed.defaults(server.state)
        System.setProperty(ApiHostRedirect.API_URL_PROPERTY, server.start())
        val countryList = "SELECT countries_iso, countries_name FROM countries JOIN country_lists ON countries_iso = country_lists_country_iso ORDER BY country_lists_order"

        sync()
        // Rows come in country_lists_order, so this also checks the order the server sent.
        assertEquals(listOf("FR|France", "DE|Germany"), rows(countryList))
        assertEquals(listOf("1|First deal|https://static.deals.example/badges/1/small.png"), rows("SELECT badges_id, badges_name, badges_uri_large_small FROM badges"))
        assertEquals(listOf("smile|1", "wink|2"), rows("SELECT smileys_name, smileys_order FROM smileys ORDER BY smileys_order"))
        assertEquals(listOf("1|0|Online"), rows("SELECT locations_id, locations_parent_id, locations_name FROM locations"))

        // Renames France, drops the second country and appends Poland, so the new list is FR then
        // PL.
        server.state.countries[0] = Country("FR", "République française")
        server.state.countries.removeAt(1)
        server.state.countries += Country("PL", "Poland")
        sync()
        assertEquals(listOf("FR|République française", "PL|Poland"), rows(countryList))
        // Two country rows show Germany's row was removed rather than kept beside the new list;
        // one badge row shows a repeat sync adds no duplicates.
        assertEquals(listOf("2"), rows("SELECT count(*) FROM countries"))
        assertEquals(listOf("1"), rows("SELECT count(*) FROM badges"))
    }
}
