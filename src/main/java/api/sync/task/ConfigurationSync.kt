/*
 * Fetches the server configuration in one request covering smileys, badges, locations, countries
 * and mascotcard settings, sending along any reference hashes already held, and then stores what
 * comes back. sync builds the URL in the request's shared builder and runs it through a
 * ConfigurationJsonReader that delegates to per-section readers, all writing into one SyncResult,
 * which is then posted to the database. After that it saves each section's returned hash with a
 * timestamp through the handle* methods, saves the overall configuration token, and schedules a
 * ConfigurationUpdateJob on the handler's scope. A bad URL becomes ErrorSyncableException, and any
 * exception in the storing phase becomes AfterOkSyncableException.
 */
package api.sync.task

import Y2.x_2
import Yi.J_2
import Yi.z_2
import Z2.r_2
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import http.HttpHeader
import http.SyncRequest
import syncing.BaseSyncTask
import app.auth.SyncAuthHelper
import app.bridge.AdapterDelegate
import app.config.ConfigurationCallback
import app.config.ConfigurationHandler
import app.config.ConfigurationUpdateJob
import app.data.db.BadgeMapper
import app.data.db.SmileyMapper
import app.json.reader.ConfigurationJsonReader
import app.json.reader.DataItemJsonReader
import app.json.reader.ErrorConfigJsonReader
import app.json.reader.EventJsonReader
import app.json.reader.LocationJsonReader
import app.json.reader.SyncResult
import logging.Logger2
import logging.LogCategory
import app.lorlaza.AppPreferences
import app.lorlaza.PrefsHolder
import app.ui.logNonNetworkError
import app.ui.postToDatabase
import app.work.WorkRequestDefaults
import com.pelnono.apps.android.api.exception.AfterOkSyncableException
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker
import java.net.MalformedURLException
import java.net.URL

/**
 * The five hash arguments are the references last held for each section. A null or empty one is
 * left out of the query, so the server gets no reference for that section; storage is where the
 * new hashes and token end up.
 */
class ConfigurationSync(
    context: Context,
    private val callback: ConfigurationCallback?,
    private val storage: PrefsHolder,
    private val smileysHash: String?,
    private val badgeHash: String?,
    private val locationHash: String?,
    private val countryHash: String?,
    private val mascotcardHash: String?
) :
    BaseSyncTask(context) {

    /**
     * Set only when the auth helper holds a non-empty configuration token after the request.
     * Otherwise it keeps its earlier value: null on a fresh instance, or a previous sync's token
     * if this instance ran before, and that value is written to storage again.
     */
    var newConfigurationToken: String? = null

    /**
     * Created only when the error-configuration reader parsed at least one field. The same bundle
     * is passed to handleMascotcardConfigurationToken, which copies "mascot_image_uri" from it.
     */
    var extras: Bundle? = null

    /**
     * Returns 1 once everything is stored. authHelper and smileysReader are read only after
     * execute has been given them, so the storing phase must follow the request.
     */
    @Throws(AfterOkSyncableException::class, ErrorSyncableException::class)
    override fun sync(request: SyncRequest): Int {
        val result = SyncResult()
        val cntx = context
        // The location and event readers share the one SyncResult with both item readers, so every
        // parsed section lands in a single result that is posted at once. Each item reader gets
        // its own mapper, SmileyMapper or BadgeMapper.
        val smileyItemReader = DataItemJsonReader(cntx, result, 1)
        smileyItemReader.mapper = SmileyMapper()
        val badgeItemReader = DataItemJsonReader(cntx, result, 0)
        badgeItemReader.mapper = BadgeMapper()
        val locationReader = LocationJsonReader(cntx, result)
        val eventReader = EventJsonReader(cntx, result)
        val errorConfigReader = ErrorConfigJsonReader()
        // Starting from 0 lets the later "> 0" check tell whether this response carried any
        // error-configuration field.
        errorConfigReader.parsedFieldCount = 0
        val smileysReader = ConfigurationJsonReader(
            smileyItemReader,
            badgeItemReader,
            locationReader,
            eventReader,
            errorConfigReader
        )
        val authHelper = SyncAuthHelper()
        // The request's uriBuilder is reused between builds; setLength(0) drops any earlier
        // contents before the base URL is appended.
        val builder = request.uriBuilder
        builder.setLength(0)
        builder.append("https://www.deals.example/rest_api/v2/")
        builder.append("configuration")
        builder.append('?')
        // All five include flags are sent as true on every call; only the reference hashes below
        // vary.
        builder.append("include_smileys").append('=').append("true")
        builder.append('&').append("include_badges").append('=').append("true")
        builder.append('&').append("include_locations").append('=').append("true")
        builder.append('&').append("include_countries").append('=').append("true")
        builder.append('&').append("include_mascotcard_configuration").append('=').append("true")

        // For example, with smileysHash "abc" and the other four hashes null, the query ends with
        // "include_mascotcard_configuration=true&smileys_configuration_reference_hash=abc".
        if (!TextUtils.isEmpty(smileysHash)) {
            builder.append('&').append("smileys_configuration_reference_hash").append('=').append(smileysHash)
        }

        if (!TextUtils.isEmpty(badgeHash)) {
            builder.append('&').append("badge_configuration_reference_hash").append('=').append(badgeHash)
        }

        if (!TextUtils.isEmpty(locationHash)) {
            builder.append('&').append("location_configuration_reference_hash").append('=').append(locationHash)
        }

        if (!TextUtils.isEmpty(countryHash)) {
            builder.append('&').append("country_configuration_reference_hash").append('=').append(countryHash)
        }

        if (!TextUtils.isEmpty(mascotcardHash)) {
            builder.append('&').append("mascotcard_configuration_reference_hash").append('=').append(mascotcardHash)
        }

        try {
            // uri is captured before the AdapterDelegate is built on the same builder, so the URL
            // passed to execute is fixed at this point.
            val uri = builder.toString()
            // Capacity 2 matches the two headers added below: the delegate's JSON-format header
            // and the configuration-hash header.
            val headers = ArrayList<HttpHeader>(2)
            headers.add(
                AdapterDelegate(builder)
                    .apply {
                        appendParam("event", "list")
                        appendParam("badge", "full")
                        setMessageWithCode()
                    }
                    .buildJsonFormat()
            )
            headers.add(HttpHeader("Pepper-Include-Configuration-Hash", "true"))
            // URL(uri) is the only call here that can throw MalformedURLException; it is rethrown
            // as ErrorSyncableException before anything is stored.
            request.execute(URL(uri), smileysReader, headers.toTypedArray(), authHelper)
        } catch (ex: MalformedURLException) {
            throw ErrorSyncableException(ex)
        }
        try {
            val session = AppPreferences(cntx)

            if (!TextUtils.isEmpty(authHelper.configurationToken)) {
                newConfigurationToken = authHelper.configurationToken
            }

            // Parsed data is posted before any hash is saved. If posting throws, no new hash is
            // stored, so the next sync still sends the old references.
            postToDatabase(PepperApplication.pepperDatabaseInstance, result)

            if (errorConfigReader.parsedFieldCount > 0) {
                extras = Bundle().also { errorConfigReader.toBundle(it) }
            }

            // These hashes come from the ConfigurationJsonReader after parsing; each handler
            // ignores a null or empty value and leaves that section's stored token alone.
            val newMascotcardConfigurationToken = smileysReader.mascotcardConfigurationHash
            val newLocationConfigurationToken = smileysReader.locationConfigurationHash
            val newCountryConfigureationToken = smileysReader.countryConfigurationHash
            val newSmileyConfigurationToken = smileysReader.smileysConfigurationHash
            val newBadgeConfigurationToken = smileysReader.badgeConfigurationHash

            // The mascotcard handler must run after extras is set above, since it reads the image
            // URI from that bundle. Smileys use the instance method because scheduling the
            // download needs context; the others are companion functions.
            handleCountryConfigurationToken(storage, newCountryConfigureationToken)
            handleLocationConfigurationToken(storage, newLocationConfigurationToken)
            handleMascotcardConfigurationToken(storage, session, newMascotcardConfigurationToken, extras)

            handleSmileysConfigurationToken(storage, newSmileyConfigurationToken)
            handleBadgeConfigurationToken(storage, newBadgeConfigurationToken)

            // Store the configuration token returned with the response
            if (!TextUtils.isEmpty(newConfigurationToken)) {
                // openEditor's sharedEditor is cast to SharedPreferences.Editor to put the token
                // and its save time, then commit is called on the wrapper. The handlers below
                // repeat this pattern.
                val editor = storage.openEditor()
                val token = newConfigurationToken
                val currentTimeMillis = System.currentTimeMillis()
                (editor.sharedEditor as SharedPreferences.Editor).putString("pepper_configuration_token", token)
                    .putLong("pepper_configuration_token_date", currentTimeMillis)
                editor.commit()
            }

            // Hand the parsed flag to the configuration handler on its coroutine scope
            val configurationHandler = callback as ConfigurationHandler
            // The cast above throws when callback is null or is not a ConfigurationHandler. Inside
            // this try, that surfaces as AfterOkSyncableException after the database and all
            // tokens have already been written. The job carries the handler and
            // smileysReader.enableWelrezoEvents.
            z_2.w(
                configurationHandler.scope,
                J_2.a,
                null,
                ConfigurationUpdateJob(configurationHandler, smileysReader.enableWelrezoEvents, null),
                2
            )

            return 1
        } catch (ex: Exception) {
            // Any exception from the storing phase is wrapped, including a failed database post or
            // a failed cast.
            throw AfterOkSyncableException(ex)
        }
    }

    /**
     * A null or empty token returns at once. Otherwise the token and date are stored whether or
     * not they changed, and a download is scheduled only for a new value. A missing previous value
     * counts as a change, so the first sync schedules one.
     */
    fun handleSmileysConfigurationToken(storage: PrefsHolder, smileyConfigurationToken: String?) {
        if (TextUtils.isEmpty(smileyConfigurationToken)) {
            return
        }

        // The previous value must be read before the write below overwrites it, because the
        // comparison at the end depends on it.
        val oldSmileysConfigurationToken = storage.preferences.getString("pepper_smileys_configuration_token", null)

        Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleSmileysConfigurationToken()    smileysConfigurationToken = $smileyConfigurationToken", null)
        Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleSmileysConfigurationToken() oldSmileysConfigurationToken = $oldSmileysConfigurationToken", null)

        val editor = storage.openEditor()
        val currentTimeMillis = System.currentTimeMillis()
        (editor.sharedEditor as SharedPreferences.Editor).putString("pepper_smileys_configuration_token", smileyConfigurationToken)
            .putLong("pepper_smileys_configuration_token_date", currentTimeMillis)
        editor.commit()

        // For example, if "h1" is stored and "h1" arrives, only the date is refreshed. If "h2"
        // arrives, a SmileyDownloadWorker request is built with WorkRequestDefaults and passed on
        // under the name "smiley download".
        if (smileyConfigurationToken != oldSmileysConfigurationToken) {
            val applicationContext = context.applicationContext
            val workManager = r_2.c(applicationContext)
            val workRequestBuilder = x_2(SmileyDownloadWorker::class.java)
            WorkRequestDefaults.configure(workRequestBuilder)
            workManager.b("smiley download", 2, workRequestBuilder.b())
        }
    }

    companion object {
        @JvmStatic
        fun handleBadgeConfigurationToken(storage: PrefsHolder, badgeConfigurationToken: String?) {
            if (TextUtils.isEmpty(badgeConfigurationToken)) {
                return
            }

            val oldBadgeConfigurationToken = storage.preferences.getString("pepper_badge_configuration_token", null)

            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleLocationConfigurationToken()    badgeConfigurationToken = $badgeConfigurationToken", null)
            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleLocationConfigurationToken() oldBadgeConfigurationToken = $oldBadgeConfigurationToken", null)

            val editor = storage.openEditor()
            val currentTimeMillis = System.currentTimeMillis()
            (editor.sharedEditor as SharedPreferences.Editor).putString("pepper_badge_configuration_token", badgeConfigurationToken)
                .putLong("pepper_badge_configuration_token_date", currentTimeMillis)
            editor.commit()
        }

        @JvmStatic
        fun handleLocationConfigurationToken(storage: PrefsHolder, locationConfigurationToken: String?) {
            if (TextUtils.isEmpty(locationConfigurationToken)) {
                return
            }

            val oldLocationConfigurationToken = storage.preferences.getString("pepper_location_configuration_token", null)

            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleLocationConfigurationToken()    locationConfigurationToken = $locationConfigurationToken", null)
            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleLocationConfigurationToken() oldLocationConfigurationToken = $oldLocationConfigurationToken", null)

            val editor = storage.openEditor()
            editor.saveLocationConfigurationToken(System.currentTimeMillis(), locationConfigurationToken)
            editor.commit()
        }

        @JvmStatic
        fun handleCountryConfigurationToken(storage: PrefsHolder, countryConfigurationToken: String?) {
            if (TextUtils.isEmpty(countryConfigurationToken)) {
                return
            }

            val oldCountryConfigurationToken = storage.preferences.getString("pepper_country_configuration_token", null)

            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleCountryConfigurationToken()    countryConfigurationToken = $countryConfigurationToken", null)
            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleCountryConfigurationToken() oldCountryConfigurationToken = $oldCountryConfigurationToken", null)

            val editor = storage.openEditor()
            editor.saveCountryConfigurationToken(System.currentTimeMillis(), countryConfigurationToken)
            editor.commit()
        }

        @JvmStatic
        fun handleMascotcardConfigurationToken(
            storage: PrefsHolder, session: AppPreferences,
            mascotcardConfigurationToken: String?, extras: Bundle?
        ) {
            if (TextUtils.isEmpty(mascotcardConfigurationToken)) {
                return
            }

            val oldMascotcardConfigurationToken = storage.preferences.getString("pepper_mascotcard_configuration_token", null)

            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleMascotcardConfigurationToken()    mascotcardConfigurationToken = $mascotcardConfigurationToken", null)
            Logger2.log(LogCategory.LEGACY_JAVA,"GetConfigurationSync", "handleMascotcardConfigurationToken() oldMascotcardConfigurationToken = $oldMascotcardConfigurationToken", null)

            val isNoMascotcard = mascotcardConfigurationToken == "NO_MASCOTCARD"
            // The image URI lives in the session preferences, while the token lives in storage, so
            // the two are edited and saved separately.
            val preferences = session.preferences as SharedPreferences
            if (isNoMascotcard) {
                try {
                    preferences.edit().remove("mascot_image_uri").apply()

                    val editor = storage.openEditor()
                    val currentTimeMillis = System.currentTimeMillis()
                    (editor.sharedEditor as SharedPreferences.Editor).putString("pepper_mascotcard_configuration_token", mascotcardConfigurationToken)
                        .putLong("pepper_mascotcard_configuration_token_date", currentTimeMillis)
                    editor.commit()

                } catch (ex: Exception) {
                    logNonNetworkError(ex)
                }
            } else {
                if (extras != null) {
                    preferences
                        .edit().also { ed ->
                            ed.putString("mascot_image_uri", extras.getString("mascot_image_uri"))
                            ed.apply()
                        }
                }

                storage.openEditor().run {
                    val currentTimeMillis = System.currentTimeMillis()
                    (sharedEditor as SharedPreferences.Editor).putString("pepper_mascotcard_configuration_token", mascotcardConfigurationToken)
                        .putLong("pepper_mascotcard_configuration_token_date", currentTimeMillis)
                    commit()
                }
            }
        }
    }
}
