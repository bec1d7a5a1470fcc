/*
 * Receives activity results for the essentials fragment and uses caseIndex to pick the branch: 0
 * handles a country pick, and any other value handles a location pick. Each branch ignores results
 * other than RESULT_OK. It then builds a single value from the intent extras and gives that same
 * value to both the essentials and user data view models held by the fragment.
 */
package app.drareren

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.submissionform.model.CountryValue
import com.pelnono.presentation.submissionform.model.LocationValue
import kotlinx.coroutines.launch

class DrareRenResultCallback(
    val fragment: DrareRenEssentialsFragment,
    val caseIndex: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (caseIndex) {
            0 -> { if (result.resultCode == Activity.RESULT_OK) {
                val extras = result.data?.extras
                // Both the name and the ISO code must be present; if either is missing, both view
                // models receive null instead of a country.
                val countryName = extras?.getString("com.tippingcanoe.pepperpl.extra:selected_country_name")
                val countryIso = extras?.getString("com.tippingcanoe.pepperpl.extra:selected_country_iso")
                val country = if (countryName != null && countryIso != null) {
                    CountryValue(countryIso, countryName)
                } else {
                    null
                }
                val essentialsViewModel = fragment.drareRenEssentialsViewModel
                // The two updates run as separate background coroutines, so their order relative
                // to each other is not fixed.
                essentialsViewModel.viewModelScope.launch(essentialsViewModel.dispatcherProvider.background) {
                    essentialsViewModel.updateCountry(country)
                }
                val userDataViewModel = fragment.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(userDataViewModel.dispatcherProvider.background) {
                    userDataViewModel.updateCountry(country)
                }
            }}
            else -> { if (result.resultCode == Activity.RESULT_OK) {
                val extras = result.data?.extras
                // getInt returns 0 for a missing key, so count is null only when the intent has no
                // extras at all.
                val count = extras?.getInt("com.tippingcanoe.pepperpl.extra:location_count")
                val ids = extras?.getLongArray("com.tippingcanoe.pepperpl.extra:location_ids")
                // If there are no extras or no id array, an empty location with count 0 is sent
                // instead of skipping the update.
                val location = if (count != null && ids != null) {
                    LocationValue(count, ids.toList())
                } else {
                    LocationValue(0, emptyList())
                }
                val essentialsViewModel = fragment.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(essentialsViewModel.dispatcherProvider.background) {
                    essentialsViewModel.updateLocation(location)
                }
                // This call runs directly on the callback's thread, so it may run before the
                // background update of the essentials model above.
                fragment.drareRenUserDataViewModel.onLocationSelected(location)
            }}
        }
    }
}
