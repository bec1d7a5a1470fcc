/*
 * Carries out one-off form effects for the essentials screen. For each effect it does the matching
 * UI work: clearing focus, changing the pager step, or starting the country or location picker
 * through the screen's activity result launchers. Afterwards, for every effect except Noop, it
 * launches SendPageEventContinuation in the essentials view model's scope. It is a suspend
 * function type, so it must be called from a coroutine, but it only starts work and does not wait
 * for any of it.
 */
package app.drareren

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.pelnono.apps.android.app.activity.CountrySelectionActivity
import com.pelnono.apps.android.app.activity.LocationSelectionActivity
import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import com.pelnono.presentation.thread.ThreadType
import effects.FormEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.postthread.PagerSendEventContinuation
import app.postthread.SendPageEventContinuation
import steps.PostDealStep

class DrareRenEffectHandler2(
    private val screen: DrareRenEssentialsFragment
) : suspend (FormEffect) -> Unit {

    override suspend fun invoke(effect: FormEffect) {
        when (effect) {
            is FormEffect.Submit -> {
                screen.focusManager?.clearFocus()
                // The pager event is sent only when the effect's flag is set; the step change
                // below happens in both cases.
                if (effect.flag) {
                    val pagerViewModel = screen.drareRenPagerViewModel
                    val userData: DrareRenUserData = screen.drareRenUserDataViewModel.userData
                    val threadType: ThreadType = userData.threadType
                    // A null title becomes an empty string, while link is passed on exactly as
                    // read.
                    val title = userData.title.value ?: ""
                    val link = userData.link.value
                    pagerViewModel.viewModelScope.launch(
                        Dispatchers.Default,
                        block = PagerSendEventContinuation(pagerViewModel, threadType, title, link, null)
                    )
                }
                // This runs as soon as the launch returns, so the gallery step can show before
                // PagerSendEventContinuation has finished.
                screen.drareRenPagerViewModel.showStep(PostDealStep.GALLERY_STEP)
            }
            FormEffect.CheckUrl -> {
                screen.drareRenPagerViewModel.open(PostDealStep.CHECK_URL_STEP)
            }
            is FormEffect.PickCountry -> {
                val launcher = screen.startCountrySelectionForResult
                val context: Context = screen.requireContext()
                // With no current selection the extra is stored as null.
                val countryIso = effect.value?.name
                val intent = Intent(context, CountrySelectionActivity::class.java)
                intent.putExtra("com.tippingcanoe.pepperpl.extra:selected_country_iso", countryIso)
                launcher.launch(intent)
            }
            is FormEffect.PickLocations -> {
                val launcher = screen.startLocationSelectionForResult
                val context: Context = screen.requireContext()
                // The ids are copied into a LongArray and stored under the extra key.
                val locationIds = effect.ids.toLongArray()
                val intent = Intent(context, LocationSelectionActivity::class.java)
                intent.putExtra("com.tippingcanoe.pepperpl.extra:location_ids", locationIds)
                launcher.launch(intent)
            }
            FormEffect.DismissPicker -> {
                screen.focusManager?.clearFocus()
            }
            FormEffect.Noop -> Unit
        }
        // Every effect except Noop, including CheckUrl and DismissPicker, sends exactly one page
        // event after its own handling.
        if (effect !is FormEffect.Noop) {
            val essentialsViewModel = screen.drareRenEssentialsViewModel
            essentialsViewModel.viewModelScope.launch(
                Dispatchers.Default,
                block = SendPageEventContinuation(essentialsViewModel, null)
            )
        }
    }
}
