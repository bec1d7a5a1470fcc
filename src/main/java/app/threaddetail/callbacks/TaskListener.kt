package app.threaddetail.callbacks

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.main.BottomNavigationController
import app.result.EdgeSide
import app.result.InsetsSetter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnono.apps.android.app.activity.ResetUserPasswordActivity
import com.pelnono.presentation.home.BottomItem
import java.util.EnumSet

/**
 * Listener whose branch is picked by [kind]. Kind 0 is the profile settings' change password entry. Kind 6 is the about screen's support entry when no
 * installed app sends e-mail: it shows the support address instead. Kind 9 hands a reselected
 * bottom navigation item to the callback in [target] (the controller in [argument]); kind 22 shows a
 * selected one through the controller in [target]. Kind 15 puts the system bars' insets on the sides in
 * [target] through the setter in [argument].
 */
class TaskListener(private val kind: Int, private val target: Any?, private val argument: Any?) :
    Preference.OnPreferenceClickListener, OnApplyWindowInsetsListener,
    BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    internal constructor(id: Int, consumeInsets: EnumSet<*>, insetsSetter: InsetsSetter) : this(id, consumeInsets as Any, insetsSetter as Any)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sides = target as EnumSet<*>
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (argument as InsetsSetter).invoke(
            view,
            bars.left.takeIf { EdgeSide.LEFT in sides },
            bars.top.takeIf { EdgeSide.TOP in sides },
            bars.right.takeIf { EdgeSide.RIGHT in sides },
            bars.bottom.takeIf { EdgeSide.BOTTOM in sides },
        )
        return insets
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val controller = target as BottomNavigationController
        controller.onItemSelected(controller.itemFor(item.itemId))
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNavigationItemReselected(item: MenuItem) {
        val controller = argument as BottomNavigationController
        (target as (BottomItem) -> Unit).invoke(controller.itemFor(item.itemId))
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            // The profile settings' change password entry: the password screen, from the page in [target].
            0 -> (target as Fragment).startActivity(Intent(argument as Context, ResetUserPasswordActivity::class.java))
            6 -> {
                val fragment = target as Fragment
                val res = argument as Resources
                Toast.makeText(
                    fragment.requireContext(),
                    res.getString(com.pelnono.apps.android.R.string.about_support_no_email_app, res.getString(com.pelnono.apps.android.R.string.about_support_email)),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
        return true
    }
}
