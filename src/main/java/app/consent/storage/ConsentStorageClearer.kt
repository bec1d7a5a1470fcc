/*
 * Clears or migrates stored consent data in a single step chosen by the constructor's type code,
 * working on the worker's primary and secondary key-value stores. clearStorage overrides the
 * ProfileCache hook, and worker and priority are passed on to that base class. Type 0 does
 * nothing, and types 1 and 2 each remove one secondary key. Type 3 re-keys the settings and TCF
 * data by the settings id, and any other value resets an IABTCF key in primary storage.
 */
package app.consent.storage

import app.core3.Worker
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import jsoncodec.asPrimitive
import jsonformat.JsonFormat
import kotlinx.serialization.json.JsonObject

class ConsentStorageClearer(
    worker: Worker,
    priority: Int,
    val type: Int,
) : ProfileCache(worker, priority) {
    private fun doNothing() {
    }

    override fun clearStorage() {
        when (type) {
            0 -> {}
            1 -> worker.secondary.remove("cache")
            2 -> worker.secondary.remove("locationTimeStamp")
            3 -> {
                // Moves the stored settings and TCF data to keys suffixed with the settings id.
                val settings = worker.secondary.getString("settings", null)
                    ?.takeIf { it.isNotBlank() }
                // Holds the settings id only when stored settings exist, decode to a JSON object
                // and have a non-blank "id"; otherwise it is null and the settings stay under the
                // plain key.
                val homePharmacyId = settings?.let { settingsJson ->
                    val json = JsonFormat.json
                    val idResponse = json.decode(
                        settingsJson,
                        android.support.v4.media.session.a_2.I(json.module, JsonObject::class)
                    ) as JsonObject
                    idResponse["id"]?.asPrimitive()?.content
                        ?.takeIf { it.isNotBlank() }
                        ?.also {
                            worker.secondary.putString("settings-$it", settingsJson)
                            worker.secondary.remove("settings")
                        }
                }
                // TCF is re-keyed only after the settings moved: with settings id "abc" it ends
                // under "tcf-abc" and "actual_tcf" holds "abc". A missing tcf entry leaves the
                // settings moved and TCF untouched.
                if (homePharmacyId != null) {
                    val json = JsonFormat.json
                    val tcf = worker.secondary.getString("tcf", null)
                        ?.takeIf { it.isNotBlank() }
                        ?.let {
                            json.decode(
                                it,
                                android.support.v4.media.session.a_2.I(json.module, StorageTCF::class)
                            ) as StorageTCF
                        }
                    if (tcf != null) {
                        val iabTCF = worker.primary.getString("IABTCF_AddtlConsent", "")
                        // Keeps the stored TC string and vendor map, but takes the third field
                        // from primary's IABTCF_AddtlConsent, or an empty string when that key is
                        // absent.
                        val updatedTcf = StorageTCF(tcf.tcString, tcf.vendorsDisclosedMap, iabTCF)
                        val storedTcf = json.encode(
                            android.support.v4.media.session.a_2.I(json.module, StorageTCF::class),
                            updatedTcf
                        )
                        worker.secondary.putString("tcf-$homePharmacyId", storedTcf)
                        worker.secondary.putString("actual_tcf", homePharmacyId)
                        worker.secondary.remove("tcf")
                    }
                }
            }
            else -> {
                worker.primary.remove("IABTCF_EnableAdvertiserConsentMode")
                worker.primary.putInt(1, "IABTCF_EnableAdvertiserConsentMode")
            }
        }
    }
}
