/*
 * Asks the list-banner service to hide one banner, looked up by its id, and hands any failure to
 * onError with the HIDE_LIST_BANNER option.
 */
package app.threadlist

import app.listbanner.data.ListBannerRepositoryImpl
import app.listbanner.model.DataHolder
import app.listbanner.remote.ListBannerService
import app.remote.callApi
import app.result.Result.Failure

internal suspend fun ThreadListViewModel2.hideListBannerJob(bannerHolder: DataHolder) {
    val bannerId = bannerHolder.id
    val service = (resourceProvider.repository as ListBannerRepositoryImpl).service as ListBannerService
    val result = callApi({ hideBanner(bannerId) }, service)
    if (result is Failure) {
        onError(result.error, OptInOption.HIDE_LIST_BANNER)
    }
}
