package app.activitylist

import app.api.ActivityApi
import app.api.ApiCaller

/** The user's activity list on the server ([apiExecutor] calls its endpoints). */
class ActivityListRemoteStore(val apiExecutor: ApiCaller<ActivityApi>)
