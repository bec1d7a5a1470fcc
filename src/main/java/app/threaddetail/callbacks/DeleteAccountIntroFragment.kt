package app.threaddetail.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.DeleteAccountActivity

/** Tells what deleting the account does; its button goes on to the screen that deletes it. */
class DeleteAccountIntroFragment : Fragment(R.layout.fragment_delete_account_intro) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<Button>(view, R.id.delete_account_intro_continue).setOnClickListener {
            startActivity(Intent(requireContext(), DeleteAccountActivity::class.java))
        }
    }
}
