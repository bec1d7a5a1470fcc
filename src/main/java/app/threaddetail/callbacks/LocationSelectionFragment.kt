/*
 * Reads every location row from the local database into two parallel lists and shows the names as
 * a multiple-choice list. On a fresh start it checks the rows whose ids came in the arguments. A
 * back callback, registered for the view's lifetime, maps the checked positions back to ids,
 * returns them as the activity's result and then finishes the activity.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.pelnono.database.PepperDatabase
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The deal feed's location picker: the locations of the configuration, each with a check box, the ones
 * in "arg:location_ids" checked. Leaving the screen hands the checked locations back: their ids and how
 * many they are.
 */
class LocationSelectionFragment : Fragment() {

    @Inject
    lateinit var pepperDatabase: PepperDatabase

    /**
     * Parallel to locationNames: index i in both lists is the same database row and the same
     * ListView position, which is how checked positions map back to ids.
     */
    private val locationIds = ArrayList<Long>()
    private val locationNames = ArrayList<String>()
    private lateinit var list: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pepperDatabase.openHelper.readableDatabase
            .query("SELECT locations_id, locations_name FROM locations ORDER BY locations_depth, locations_order")
            .use { cursor ->
                while (cursor.moveToNext()) {
                    locationIds += cursor.getLong(0)
                    // A null name shows as an empty row, so the row still pairs with its entry in
                    // locationIds.
                    locationNames += cursor.getString(1).orEmpty()
                }
            }
        list = ListView(inflater.context).apply {
            // With a fixed id, the ListView's checked states are saved and restored with the view
            // hierarchy, which is why the arguments are applied only when there is no saved state.
            id = android.R.id.list
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_multiple_choice, locationNames)
        }
        if (savedInstanceState == null) {
            val chosen = arguments?.getLongArray("arg:location_ids") ?: LongArray(0)
            locationIds.forEachIndexed { position, id -> list.setItemChecked(position, id in chosen) }
        }
        return list
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val activity = requireActivity()
                // Keeps the ids whose position is checked, in list order: ids [3, 5, 9] with
                // positions 0 and 2 checked give [3, 9] and a count of 2.
                val checked = locationIds.filterIndexed { position, _ -> list.isItemChecked(position) }.toLongArray()
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra("com.tippingcanoe.pepperpl.extra:location_ids", checked)
                        .putExtra("com.tippingcanoe.pepperpl.extra:location_count", checked.size),
                )
                activity.finish()
            }
        })
    }
}
