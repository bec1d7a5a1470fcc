/*
 * Runs one deferred piece of work chosen by kind. invoke casts target to the type that kind
 * requires and runs that branch, so kind and target must be paired correctly: a target of the
 * wrong type, or a null target, fails at the cast. Most branches perform a side effect and return
 * Unit. Others return a value: a factory, a string, a state value, a byte count, the target itself
 * or an initializer's result. Kinds 0 to 28 are matched explicitly, and any other value, negatives
 * included, falls through to reading viewModelFactory from an InjectedFragment.
 */
package app.adapter2

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.alerts.AlertsFragment
import app.alerts.AlertsStateHolder
import app.alerts.DismissEvent
import app.callback.ActionCallbackHolder
import app.csat.CsatSurveyFragment
import app.di.LazyProvider
import app.effect.toScreenAction
import app.effect2.BackCommand
import app.threadlist.CriteriaInvoker
import app.fragment.setParentFragmentResult
import app.list.RefreshableListView
import app.login.AuthFragment
import app.login.AuthHost
import app.login.LoginFormFragment
import app.login.LoginFormHost
import app.presentation.auth.LoginOptionsFragment
import app.login.LoginOptionsHost
import app.login.MssuHostActivity
import app.login.MssuStepFragment
import rewardinfo.LoyaltyRewardInfoViewModel
import app.main.InjectedFragment
import app.main.ProfileTabsFragment
import app.main.UserActivityFragment
import app.main.UserTabsFragment
import notifications.NotificationPermissionSheet
import app.search.filter2.PriceSectionDisplayModel
import app.state.ViewStateProvider
import app.useractivity.ScrollToTopEvent
import app.adapter2.UserActivityViewModel
import app.webview.WebViewFragment
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.authentication.apple.SiwaActivity
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class TaskInvoker(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val target = this.target
        return when (kind) {
            // Converts the back command with toScreenAction and hands it to the list content as an
            // ordinary action.
            0 -> {
                (target as UserActionListContent).onAction(BackCommand.toScreenAction())
                Unit
            }

            1 -> {
                val viewModel = (target as UserActionListFragment).viewModel
                // Reloads with whatever filter the view model currently holds rather than a
                // default, passing false as the second argument.
                viewModel.load(viewModel.currentFilter(), false)
                Unit
            }

            2 -> {
                (target as WebViewFragment).activity?.finish()
                Unit
            }

            // Kinds 3 to 6 attach a fragment to its host through a safe cast, so a host that lacks
            // the interface leaves the field null instead of throwing. Kinds 3 and 6 use
            // requireActivity, which throws when the fragment is detached. Kinds 4 and 5 read
            // activity, so a detached fragment also just yields null.
            3 -> {
                val fragment = target as LoginOptionsFragment
                fragment.loginHost = fragment.requireActivity() as? LoginOptionsHost
                Unit
            }

            4 -> {
                val fragment = target as MssuStepFragment
                fragment.mssuHost = fragment.activity as? MssuHostActivity
                Unit
            }

            5 -> {
                val fragment = target as LoginFormFragment
                fragment.formHost = fragment.activity as? LoginFormHost
                Unit
            }

            6 -> {
                val fragment = target as AuthFragment
                fragment.authHost = fragment.requireActivity() as? AuthHost
                Unit
            }

            // Returns the factory instead of Unit. Kind 10 and the fallback branch do the same for
            // their own target types.
            7 -> (target as UserPrivacyChoicesActivity).viewModelFactory

            // Puts the list back into an idle state: pull-to-refresh is re-enabled and both the
            // list's load-more flag and the footer's loading flag are cleared.
            8 -> {
                val listView = target as RefreshableListView
                listView.refreshLayout.isEnabled = true
                listView.isLoadingMore = false
                val footer = listView.loadMoreFooter
                if (footer != null) {
                    footer.isLoading = false
                    val progressView = footer.progressView
                    if (progressView != null) {
                        // The progress view is GONE once isEndReached is true and VISIBLE
                        // otherwise. Nothing changes when the footer or its progress view is null.
                        if (footer.isEndReached) {
                            progressView.visibility = View.GONE
                        } else {
                            progressView.visibility = View.VISIBLE
                        }
                    }
                }
                // A refresh starts only if the layout still reports refreshing, and only after all
                // the flags above have been reset.
                if (listView.refreshLayout.isRefreshing) {
                    listView.refresh()
                }
                Unit
            }

            9 -> {
                (target as CriteriaInvoker).invoke()
                Unit
            }

            10 -> (target as NotificationPermissionSheet).viewModelFactory

            11 -> {
                // The parent result is set under the request key before dismiss is called.
                val bundle = bundleOf("result_key:button_has_been_clicked" to true)
                val fragment = target as InfoDialogFragment
                setParentFragmentResult(bundle, fragment, "request_key:TitleDescriptionAndButtonBottomSheetFragment")
                fragment.dismiss()
                Unit
            }

            12 -> {
                (target as ActionCallbackHolder).onAction()
                Unit
            }

            13 -> {
                val viewModel = target as LoyaltyRewardInfoViewModel
                // The load is launched in viewModelScope on the view model's io dispatcher, so it
                // is cancelled if the view model is cleared first.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                    viewModel.loadRewardInfo()
                }
                Unit
            }

            // Yields null when the intent, its extras or the login_url key is absent.
            14 -> (target as SiwaActivity).intent?.extras?.getString("com.pelnono.authentication.extra:login_url")

            // Returns a snapshot of the state's current value, not the state holder itself.
            15 -> (target as ViewStateProvider<*>).getState().value

            16 -> {
                (target as View).invalidate()
                Unit
            }

            17 -> {
                // Measures the body by writing it into a byte-counting sink
                val counter = T3.a_2()
                val sink = Lj.b_2.c(counter)
                val body = target as T3.g_2
                body.a(sink)
                sink.flush()
                // The count is read only after body.a(sink) and sink.flush() have both run.
                val size = counter.a
                val iterator = body.a.values.iterator()
                // If body.a.values contains any entry, the branch throws what p.C_2.h returns.
                // Only an empty collection lets the byte count be returned.
                if (iterator.hasNext()) {
                    throw p.C_2.h(iterator)
                }
                size
            }

            18 -> {
                (target as PriceSectionDisplayModel).onRefreshDataNeeded()
                Unit
            }

            19 -> {
                val viewModel = (target as CsatSurveyFragment).viewModel
                viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                    viewModel.closeSurvey()
                }
                Unit
            }

            20 -> {
                // Rejects the continuation when any id in continuation.g also appears among the
                // ids from Z2.n_2.Z. This check happens before the database is touched.
                val continuation = target as Z2.n_2
                val visited = HashSet<String>()
                visited.addAll(continuation.g)
                val prerequisiteIds = Z2.n_2.Z(continuation)
                val hasCycles = visited.any { prerequisiteIds.contains(it) }
                if (!hasCycles) {
                    visited.removeAll(continuation.g)
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val workManager = continuation.c
                val database = workManager.c
                database.c()
                // database.n() sits in finally, so it runs even if Ej.d_2.x or i3.a_2.a throws.
                // database.t() is reached only when both succeed, and database.c() is called
                // before the try.
                val needsScheduling = try {
                    Ej.d_2.x(database, workManager.b, continuation)
                    val added = i3.a_2.a(continuation)
                    database.t()
                    added
                } finally {
                    database.n()
                }
                // Z2.h_2.b runs only when i3.a_2.a returned true, and only after the finally block
                // has completed.
                if (needsScheduling) {
                    Z2.h_2.b(workManager.b, workManager.c, workManager.e)
                }
                Unit
            }

            21 -> {
                val workManager = target as Z2.r_2
                val context = workManager.a
                // On API 34 and above, c3.a_2.a(context).cancelAll() runs before the job scheduler
                // pass.
                if (Build.VERSION.SDK_INT >= 34) {
                    c3.a_2.a(context).cancelAll()
                }
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                val pendingJobs = c3.d_2.d(context, jobScheduler)
                // Each pending job id is passed to c3.d_2.a. A null or empty list skips the loop,
                // and the system service lookup itself may yield null.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        c3.d_2.a(jobScheduler, info.id)
                    }
                }
                val database = workManager.c
                val workSpecDao = database.A()
                val roomDatabase = workSpecDao.a
                roomDatabase.b()
                val resetStatement = workSpecDao.B
                val statement = resetStatement.a()
                // The finally blocks are nested: roomDatabase.n() runs whether or not
                // statement.g() or roomDatabase.t() throws, and resetStatement.i(statement) runs
                // after that even when the inner block fails.
                try {
                    roomDatabase.c()
                    try {
                        statement.g()
                        roomDatabase.t()
                    } finally {
                        roomDatabase.n()
                    }
                } finally {
                    resetStatement.i(statement)
                }
                // Unlike kind 20, Z2.h_2.b is called unconditionally here once the statement work
                // is done.
                Z2.h_2.b(workManager.b, database, workManager.e)
                Unit
            }

            22 -> {
                (target as AlertsStateHolder).events.post(DismissEvent)
                Unit
            }

            23 -> {
                (target as AlertsFragment).viewModel.retry()
                Unit
            }

            // Returns the target unchanged, with no cast.
            24 -> target

            // Calls the initializer anew on every invoke and returns its result.
            25 -> (target as LazyProvider).initializer.invoke()

            // Any host activity other than MainActivity throws at this cast.
            26 -> ((target as UserTabsFragment).requireActivity() as MainActivity).navigator()

            27 -> {
                val viewModel = (target as UserActivityFragment).viewModel
                // The scroll-to-top event and screen tracking both happen before
                // state:is_initialized is saved as true.
                viewModel.events.post(ScrollToTopEvent)
                val ocularContext = UserActivityViewModel.screenContext()
                viewModel.tracker.trackScreen(false, ocularContext)
                viewModel.savedState.put(true, "state:is_initialized")
                Unit
            }

            28 -> {
                // The tracking context is a JSON string with screen_name and action. The result
                // comes back to the fragment's onActivityResult under the fixed request code
                // 49749.
                val json = JSONObject()
                json.put("screen_name", "own_user_profile")
                json.put("action", "signing_header")
                val ocularContext = OcularContext(json.toString())
                val fragment = target as ProfileTabsFragment
                val context = fragment.requireContext()
                fragment.startActivityForResult(MssuActivity.createIntent(context, ocularContext, true), 49749)
                Unit
            }

            else -> (target as InjectedFragment).viewModelFactory
        }
    }
}
