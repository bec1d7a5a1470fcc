package com.pelnono.presentation.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.profile.loadProfileRows
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection

/** Another user's profile header (arg:user_id): the user's name. */
class UserProfileHeaderFragment : Fragment(R.layout.fragment_profile_page) {
    lateinit var userApi: UserApi
    val viewModel = HeaderLoader()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        viewModel.loadUser(arguments.getLong("arg:user_id"), arguments.getBoolean("arg:ask_for_history_item"), false)
    }

    inner class HeaderLoader {
        /** Shows the user [userId]'s name from the server. */
        fun loadUser(userId: Long, askForHistoryItem: Boolean, refresh: Boolean) {
            loadProfileRows(userApi.getUser(userId, false, false)) { answer -> listOfNotNull(answer.data.username) }
        }
    }
}
