/*
 * One class serves two unrelated uses through the same nine untyped fields. The secondary
 * constructor fills them with title and text data. The loading methods instead cast the fields to
 * a scope, sources, repositories, a parser, a settings store and settings. readCachedSettings
 * parses cached settings JSON and rejects expired data, getSettings returns the last stored
 * settings, and execute combines deal, extras, ad and section flows into one stream. Each method
 * works only when the fields hold the types it casts to.
 */
package crashlytics

import adloading.AdRepository
import adplacement.AdPlacement
import adproviders.AdProvider
import app.ads.AdRequest
import ads.AdProviderSettings
import android.util.Log
import app.time.TimeProvider
import consent.ConsentRepository
import dealdetails.DealDetailsParams
import dealdetails.DealExtrasRequest
import dealdetails.DealRequest
import dealdetails.DealSectionRequest
import dealdetails.DealSource
import dealdetails.ExtrasSource
import defaultsettings.DefaultSettingsTransform
import app.resultext.getOrDefault
import header.LogoPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import sections.SectionSource
import settingscache.CachedSettingsStore
import settingsjson.SettingsJsonParser
import settingsv3.SettingsV3Transform
import usecase.UseCase
import java.util.concurrent.atomic.AtomicReference

// 字段按用途复用:标题数据、settings缓存读取、详情流加载各自使用不同的含义
class SettingsLoader() : UseCase<DealDetailsParams, Flow<Any?>> {
    @JvmField var titleOrScope: Any? = null
    @JvmField var primaryTextOrDealSource: Any? = null
    /**
     * Cast to SettingsJsonParser in readCachedSettings and to SectionSource in observeDealDetails.
     */
    @JvmField var secondaryTextOrParserOrSectionSource: Any? = null
    @JvmField var itemsOrClockOrExtrasSource: Any? = null
    @JvmField var logoPositionOrSettingsStore: Any? = null
    @JvmField var firstExtraTextOrAdRepository: Any? = null
    @JvmField var secondExtraTextOrConsentRepository: Any? = null
    /**
     * Cast to an AtomicReference holding Settings in getSettings and to AdProviderSettings in
     * observeDealDetails.
     */
    @JvmField var flagOrSettingsOrAdProviderSettings: Any? = null
    @JvmField var readMoreText: Any? = null

    constructor(
        title: String,
        primaryText: String?,
        secondaryText: String?,
        items: ArrayList<*>?,
        logoPosition: LogoPosition,
        firstExtraText: String?,
        secondExtraText: String?,
        flag: Boolean?,
        readMoreText: String
    ) : this() {
        titleOrScope = title
        primaryTextOrDealSource = primaryText
        secondaryTextOrParserOrSectionSource = secondaryText
        itemsOrClockOrExtrasSource = items
        logoPositionOrSettingsStore = logoPosition
        firstExtraTextOrAdRepository = firstExtraText
        secondExtraTextOrConsentRepository = secondExtraText
        flagOrSettingsOrAdProviderSettings = flag
        this.readMoreText = readMoreText
    }

    /**
     * cacheBehavior 2 skips the cache, 3 accepts expired data, and any other value requires
     * expiresAtMillis not to be in the past. For example, with expiresAtMillis 1000 and a current
     * time of 2000, behavior 1 returns null and behavior 3 returns the settings.
     */
    fun readCachedSettings(cacheBehavior: Int): Settings? {
        val cachedSettings: Settings = try {
            // 跳过缓存读取
            if (cacheBehavior == 2) {
                return null
            }

            val rawJson = (logoPositionOrSettingsStore as CachedSettingsStore).readCachedSettings() ?: run {
                // 缓存空
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                return null
            }

            // 解析json缓存
            val parser = secondaryTextOrParserOrSectionSource as SettingsJsonParser
            val initSettings: Settings =
                if (rawJson.getInt("settings_version") != 3) {
                    DefaultSettingsTransform(25)
                } else {
                    SettingsV3Transform()
                }.parse(parser.timeProvider as TimeProvider, rawJson)

            rawJson.toString()
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val currentTimeMillis = System.currentTimeMillis()
            // 除非忽略过期时间(3),检测settings数据是否已过期
            if (cacheBehavior != 3 && initSettings.expiresAtMillis < currentTimeMillis) {
                Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                return null
            }
            initSettings
        } catch (e: Exception) {
            return null
        }
        try {
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
        } catch (e: Exception) {
        }
        return cachedSettings
    }

    // 获取上次保存的settings
    fun getSettings(): Settings? {
        // Returns whatever the reference currently holds, so it is null until settings have been
        // stored.
        return (flagOrSettingsOrAdProviderSettings as AtomicReference<*>).get() as Settings?
    }

    /**
     * The ad and consent flags are read once here, not on each emission, so a change to either one
     * after this call does not reach this stream.
     */
    suspend fun observeDealDetails(params: DealDetailsParams, forceRefresh: Boolean): Flow<Any?> {
        val dealId = params.dealId
        val dealFlow = (primaryTextOrDealSource as DealSource).observeDeal(DealRequest(dealId), forceRefresh)
        val sectionFlow = (secondaryTextOrParserOrSectionSource as SectionSource).observe(DealSectionRequest(dealId))
        val extrasFlow = (itemsOrClockOrExtrasSource as ExtrasSource).observe(DealExtrasRequest(dealId))
        val adFlow = (firstExtraTextOrAdRepository as AdRepository)
            .observeAd(AdRequest(AdPlacement.BELOW_DESCRIPTION))
        val googleAdsEnabled = (flagOrSettingsOrAdProviderSettings as AdProviderSettings)
            .isEnabled(AdProvider.GOOGLE_ADS)
            .getOrDefault(false)
        val consentGranted = (secondExtraTextOrConsentRepository as ConsentRepository)
            .isGranted(Unit)
            .getOrDefault(false)

        (titleOrScope as CoroutineScope).launch(Dispatchers.Default) {
            (primaryTextOrDealSource as DealSource).markAsViewed(params.dealId)
        }

        val dealWithExtras = combine(dealFlow, extrasFlow) { deal, extras -> Triple(params, deal, extras) }
        // The ad is attached only when both flags are true; for example, ads enabled with consent
        // not granted yields the content paired with null.
        val dealWithAd = combine(dealWithExtras, adFlow) { content, ad ->
            if (googleAdsEnabled && consentGranted) content to ad else content to null
        }
        // 只在状态变化时向下游发出
        val distinctStates = flow {
            // hasEmitted ensures the first state is always emitted, even if it equals the initial
            // null. These variables live inside the flow builder, so each collector gets its own
            // copy.
            var hasEmitted = false
            var lastState: Any? = null
            emitAll(dealWithAd.transform { state ->
                if (!hasEmitted || state != lastState) {
                    hasEmitted = true
                    lastState = state
                    emit(state)
                }
            })
        }
        // Sections are combined after deduplication, so a new section re-emits the last state.
        // combine waits until both sides have emitted at least once.
        return combine(distinctStates, sectionFlow) { state, section -> state to section }
    }

    override suspend fun execute(params: DealDetailsParams): Flow<Any?> {
        // execute always forces a refresh of the deal.
        return observeDealDetails(params, true)
    }
}
