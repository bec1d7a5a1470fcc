package app.settings

import app.api.UserApi
import com.pelnono.apps.android.api.content.SettingGroup
import com.pelnono.apps.android.api.content.SettingGroupArray
import com.pelnono.presentation.settings.Setting
import java.io.IOException

/** The account's settings the server holds, read through [userApi]. */
class SettingsRepository(private val userApi: UserApi) {

    /**
     * The setting groups, with the additional data's link to the user's data export as the array's
     * title; null when the server can't be reached or refuses.
     */
    fun accountSettings(): SettingGroupArray? {
        val body = try {
            userApi.getAccountSettings().execute().body()
        } catch (e: IOException) {
            null
        } ?: return null
        val groups = ArrayList<SettingGroup>()
        for (group in body.data.orEmpty()) {
            groups.add(SettingGroup().apply {
                title = group.title
                group.settings.forEach { settings.add(Setting(it.label, it.name, it.type, it.value)) }
            })
        }
        return SettingGroupArray(body.additionalData?.downloadDataUrl, groups)
    }
}
