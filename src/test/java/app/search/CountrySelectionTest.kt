/*
 * Opens the country picker over rows written straight into the test application's database, then
 * checks its list, the mark on the chosen country and the result it returns. open seeds the
 * countries and their placement and starts the activity with the chosen ISO code as an extra. rows
 * waits for the adapter to fill, then measures and lays out the RecyclerView by hand so its
 * children exist to be read and clicked. The expected order is the No country row, the Most chosen
 * header with its countries, then the All countries header with the rest.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.CountrySelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Choosing a country among those of the configuration, as the deal form asks for one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApplication::class)
class CountrySelectionTest {
    private val app = RuntimeEnvironment.getApplication() as SearchTestApplication

    private fun open(selected: String?): CountrySelectionActivity {
        app.write("INSERT INTO countries VALUES ('DE', 'Germany'), ('FR', 'France'), ('PL', 'Poland')")
        // With these placements the expected rows put Poland alone under Most chosen, and Germany
        // before France under All countries.
        app.write("INSERT INTO country_lists VALUES ('PL', 1, 0), ('DE', 0, 1), ('FR', 0, 2)")
        // putExtra with a null value still adds the key: open(null) yields a working screen, while
        // an intent with no extras closes it.
        val intent = Intent(app, CountrySelectionActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:selected_country_iso", selected)
        return Robolectric.buildActivity(CountrySelectionActivity::class.java, intent).setup().get()
    }

    private fun rows(screen: CountrySelectionActivity): List<View> {
        val list = screen.countryFragment.requireView() as RecyclerView
        assertTrue(AppDriver.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        // A RecyclerView creates children only in a layout pass; the 5000-pixel height lets all
        // six rows be bound at once.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun chosenCountryGoesBackToTheForm() {
        val screen = open("FR")
        val rows = rows(screen)
        // Header rows have list_header_title and country rows have list_row_text, so each row
        // yields exactly one text whichever kind it is.
        val texts = rows.map { it.findViewById<TextView>(R.id.list_header_title)?.text ?: it.findViewById<TextView>(R.id.list_row_text)!!.text }
        assertEquals(listOf("No country", "Most chosen", "Poland", "All countries", "Germany", "France"), texts.map { it.toString() })
        // Index 5 is France, the code passed to open; Germany at index 4 shows that unchosen rows
        // keep their image INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, rows[5].findViewById<View>(R.id.list_row_image)!!.visibility)
        assertEquals(View.INVISIBLE, rows[4].findViewById<View>(R.id.list_row_image)!!.visibility)

        // Clicking Germany is expected to finish the screen with both its code and its name in the
        // result.
        rows[4].performClick()
        assertTrue(screen.isFinishing)
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("DE", result.getStringExtra("com.tippingcanoe.pepperpl.extra:selected_country_iso"))
        assertEquals("Germany", result.getStringExtra("com.tippingcanoe.pepperpl.extra:selected_country_name"))
    }

    @Test
    fun noCountryClearsTheChoice() {
        val screen = open(null)
        val rows = rows(screen)
        // With no code selected, the mark sits on the No country row at index 0.
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.list_row_image)!!.visibility)
        rows[0].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Choosing No country still returns RESULT_OK, but the result carries no ISO code.
        assertNull(shadowOf(screen).resultIntent.getStringExtra("com.tippingcanoe.pepperpl.extra:selected_country_iso"))
    }

    @Test
    fun withoutExtrasTheScreenCloses() {
        // An intent without the selected-country key makes the screen finish during setup.
        val screen = Robolectric.buildActivity(CountrySelectionActivity::class.java, Intent(app, CountrySelectionActivity::class.java)).setup().get()
        assertTrue(screen.isFinishing)
    }
}
