package review

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.withContext
import main.NoticeAction

/** The main screen's notice (about ads): the user's choices on it ([noticeActions]) and whether it was seen. */
class NoticeViewModel(
    private val preferences: SharedPreferences,
    private val dispatchers: CoroutineDispatcherProvider,
) : ViewModel() {
    val noticeActions: LiveData<NoticeAction> = MutableLiveData()

    /** Remembers that the user has seen the notice. */
    suspend fun markNoticeSeen() {
        withContext(dispatchers.io) { preferences.edit().putBoolean(KEY_NOTICE_SEEN, true).commit() }
    }

    companion object {
        const val KEY_NOTICE_SEEN = "smart_ads_notice_seen"
    }
}
