package app.api

/** The remote store of the user's activity feed. */
class ActivityApiClient(val apiCaller: ApiCaller<ActivityApi>) {
    val api: ActivityApi get() = apiCaller.api
}
