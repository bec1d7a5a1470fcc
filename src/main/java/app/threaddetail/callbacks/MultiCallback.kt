/*
 * Routes many unrelated callback interfaces through one object. The constructor's target is cast
 * to whatever type each method needs, and kind picks the branch inside the methods that serve
 * several callers. The branches cover several jobs: an HTTP transport that gzips a JSON-encoded
 * body and turns the reply into a status result, and mapping stored rows into UI models. Others
 * handle activity, permission and preference results for several screens, forward content
 * committed from the keyboard, run transactions on an event store, and continue Play services Task
 * chains. Calls share no state beyond the two constructor fields. A target of the wrong type for
 * its kind fails with a ClassCastException at the cast.
 */
package app.threaddetail.callbacks

import android.content.ClipData
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import banner.BannerView
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.encoders.EncodingException
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.presentation.draralix.DraraLixListActivity
import com.pelnono.apps.android.widget.RichContentEditText
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import consent.NotificationConsentBottomSheet
import consent.TrackNotificationConsent
import lorlaza.LorlazaMessage
import app.data.db.LorlazaMessageEntity
import effects.ShowToastEffect
import errors.ErrorPresenter
import eventfactory.UiEvents
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.launch
import launcher.LogoutLauncher
import links.LinkOpener
import settings.LocationSettingsFragment
import logging.Logger
import loglevel.LogLevel
import mapper.DealbotMessageMapper
import model.Entry
import notificationpermission.NotificationPermissionFragment
import notificationpermission.OnPermissionResult
import richtext.LinkSpan
import richtext.RichTextSpan
import snackbar.SnackbarLength
import snackbar.SnackbarRequest
import storage.StoredEntry
import uimessage.ActionSnackbarMessage
import uimessage.SimpleSnackbarMessage
import app.designsystem.SnackbarMessage
import uimessage.TextRes
import uimessage.ToastMessage
import threaddetail.ThreadDetailFragment

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object the callback acts on.
 */
class MultiCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
	h.b_2,
	r2.i_2,
	s.a_2,
	Continuation<Any?, Any?>,
	a5.a_2,
	k5.d_2,
	com.facebook.internal.q_2,
	OnSuccessListener<Any?>,
	OnCompleteListener<Any?> {

	/**
	 * Sends the request body as one POST and builds the result from the reply. Connection and DNS
	 * failures during the write become 500, and encoding or other write failures become 400. A
	 * 301, 302 or 307 carries the Location header as a URL, and any other non-200 code passes
	 * through alone. Only a 200 reply has its body parsed for the third value; every other result
	 * uses 0 there. This method ignores kind.
	 */
	@Throws(IOException::class)
	override fun a(request: Ag.b_2): Q4.b_2 {
		val backend = target as Q4.c_2
		val loggable = Log.isLoggable(h4.c_2.D("CctTransportBackend"), 4)
		val url = request.b as URL
		if (loggable) {
			String.format("Making request to: %s", url)
		}
		val connection = url.openConnection() as HttpURLConnection
		connection.connectTimeout = 30000
		connection.readTimeout = backend.g
		connection.doOutput = true
		// Redirects are not followed, so a 3xx reply reaches the branch below, which hands the
		// Location back to the caller instead.
		connection.instanceFollowRedirects = false
		connection.requestMethod = "POST"
		connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
		// The body is always sent gzipped as JSON; the reply is unwrapped from gzip only when its
		// own Content-Encoding says so.
		connection.setRequestProperty("Content-Encoding", "gzip")
		connection.setRequestProperty("Content-Type", "application/json")
		connection.setRequestProperty("Accept-Encoding", "gzip")
		// The API key header is added only when the request carries a non-null value.
		val apiKey = request.d as String?
		if (apiKey != null) {
			connection.setRequestProperty("X-Goog-Api-Key", apiKey)
		}
		try {
			// The final flush runs inside the gzip block, so buffered output reaches the
			// compressor before use closes it and writes the gzip trailer.
			connection.outputStream.use { outputStream ->
				GZIPOutputStream(outputStream).use { stream ->
					val encoder = backend.a
					val body = request.c as R4.m
					val writer = BufferedWriter(OutputStreamWriter(stream))
					val builder = encoder.b as R6.d_2
					val context = R6.e_2(writer, builder.a, builder.b, builder.c, builder.d)
					context.h(body)
					context.j()
					context.b.flush()
				}
			}
		} catch (e: ConnectException) {
			// ConnectException and UnknownHostException are IOExceptions, so they must be caught
			// before the general IOException to be reported as 500 rather than 400.
			Log.isLoggable(h4.c_2.D("CctTransportBackend"), 6)
			return Q4.b_2(500, null, 0L)
		} catch (e: UnknownHostException) {
			Log.isLoggable(h4.c_2.D("CctTransportBackend"), 6)
			return Q4.b_2(500, null, 0L)
		} catch (e: EncodingException) {
			Log.isLoggable(h4.c_2.D("CctTransportBackend"), 6)
			return Q4.b_2(400, null, 0L)
		} catch (e: IOException) {
			Log.isLoggable(h4.c_2.D("CctTransportBackend"), 6)
			return Q4.b_2(400, null, 0L)
		}
		// Errors from reading the status or the body from here on are not caught and propagate to
		// the caller as the declared IOException.
		val responseCode = connection.responseCode
		if (Log.isLoggable(h4.c_2.D("CctTransportBackend"), 4)) {
			String.format("Status Code: %d", responseCode)
		}
		h4.c_2.u("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
		h4.c_2.u("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
		// Example: a 307 reply with a Location header returns 307, that URL and 0; a 404 falls
		// through to the next check and returns 404 with no URL.
		if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
			val location = connection.getHeaderField("Location")
			return Q4.b_2(responseCode, URL(location), 0L)
		}
		if (responseCode != 200) {
			return Q4.b_2(responseCode, null, 0L)
		}
		// Both use blocks close the body stream whether or not parsing succeeds; the parsed
		// response's a field becomes the result's third value.
		return connection.inputStream.use { inputStream ->
			val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
				GZIPInputStream(inputStream)
			} else {
				inputStream
			}
			stream.use {
				val nextRequestMillis = R4.u_2.a(BufferedReader(InputStreamReader(it))).a
				Q4.b_2(responseCode, null, nextRequestMillis)
			}
		}
	}

	/**
	 * Kind 6 maps a stored lorlaza message, turning each link span into a clickable span; any
	 * other kind maps a stored entry.
	 */
	override fun apply(input: Any?): Any? {
		when (kind) {
			6 -> {
				val mapper = target as DealbotMessageMapper
				val entity = input as LorlazaMessageEntity
				val content = entity.content
				val text = SpannableString.valueOf(content.text)
				// Only LinkSpan entries become spans, so other span kinds are dropped and that
				// text stays plain.
				for (span in content.spans as List<RichTextSpan>) {
					if (span is LinkSpan) {
						val url = span.url
						val clickSpan = InterceptedClickUrlSpan(url)
						val end = span.end
						// Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text typed at the link's
						// start joins the link, while text typed at its end does not.
						text.setSpan(clickSpan, span.start, end, 17)
					}
				}
				// The UI id comes from the mapper's id provider, keyed by the entity id and the
				// LorlazaMessage class; the raw entity id is still kept as the second value.
				val id = mapper.idProvider.idFor(entity.id, LorlazaMessage::class)
				val messageId = entity.id
				val timestamp = entity.timestamp
				return LorlazaMessage(id, messageId, timestamp, text)
			}
			else -> {
				val entry = input as StoredEntry
				val end = entry.end
				val title = entry.title
				val id = entry.id
				val start = entry.start
				// The constructor takes id, start, end and title in that order, which differs from
				// the order the fields are read above.
				return Entry(id, start, end, title)
			}
		}
	}

	/**
	 * Delivers a result to the screen chosen by kind, and each branch casts target to its own host
	 * type. Any kind not listed treats the result as an ActivityResult for the list activity.
	 */
	override fun b(result: Any?) {
		val host = target
		when (kind) {
			0 -> {
				val pair = result as wi.k_2
				val fragment = host as RichContentEditorFragment
				val resultCode = pair.a as Int
				val data = pair.b as Intent?
				if (resultCode == -1) {
					fragment.contentInput.setText(null)
				} else if (resultCode == 0) {
					if (data != null) {
						val extras = data.extras
						if (extras == null) {
							fragment.contentInput.setText(null)
						} else if (extras.containsKey("arg:rich_content_holder")) {
							// The holder is applied only when it unparcels and the fragment has a
							// renderer; otherwise the input keeps its current text.
							val holder = Y5.b_2.z(
								extras,
								"arg:rich_content_holder",
								RichContentHolder::class.java
							) as RichContentHolder?
							if (holder != null) {
								val renderer = fragment.richContent.renderer
								if (renderer != null) {
									holder.applyTo(fragment.contentInput, renderer)
								}
							}
						} else {
							fragment.contentInput.setText(null)
						}
					}
				} else if (data != null) {
					val extras = data.extras
					if (extras != null) {
						if (extras.containsKey("com.tippingcanoe.pepperpl.extra:error_status")) {
							val status = extras.getInt("com.tippingcanoe.pepperpl.extra:error_status", 0)
							ErrorPresenter.show(
								fragment.requireActivity(),
								status,
								null,
								fragment.screenConfig().errorStyle()
							)
						} else if (extras.containsKey("com.tippingcanoe.pepperpl.extra:rich_content_holder")) {
							fragment.contentInput.setText(
								extras.getString("com.tippingcanoe.pepperpl.extra:rich_content_holder")
							)
						}
					}
				}
			}
			3 -> {
				val activityResult = result as ActivityResult
				val fragment = host as ResultBannerFragment
				// Only result code 61454 shows a banner; every other code is ignored.
				if (activityResult.resultCode == 61454) {
					val group: ViewGroup? = fragment.requireActivity().findViewById(android.R.id.content)
					// The banner attaches to the activity's content view, so nothing is shown if
					// that view is not found.
					if (group != null) {
						val context = fragment.requireContext()
						BannerView(
							LayoutInflater.from(context),
							AnimationUtils.loadAnimation(context, 2130772037),
							AnimationUtils.loadAnimation(context, 2130772038),
							0
						).show(group, 2131231157, 2131887244, 2131887243, ContextCompat.getColor(context, 2131101036))
					}
				}
			}
			4 -> {
				val resultCode = result as Int
				// Only result -1 posts a toast, and it goes as an effect through the view model's
				// event stream rather than being shown by the fragment.
				if (resultCode == -1) {
					val viewModel = (host as ThreadDetailFragment).viewModel
					val message = ToastMessage(TextRes(2131887569), 0, null, 2131165379, 4)
					val event = UiEvents.of(ShowToastEffect(message))
					viewModel.uiEvents.l(event)
				}
			}
			5 -> {
				val fragment = host as RetryFragment
				// The fragment retries while attempts is 3 or fewer; past that, its activity
				// finishes, and nothing happens if the fragment is detached.
				if (fragment.attempts <= 3) {
					fragment.retry()
				} else {
					fragment.activity?.finish()
				}
			}
			9 -> {
				val isPermissionGranted = result as Boolean
				val fragment = host as NotificationPermissionFragment
				val consentViewModel = fragment.consentViewModel
				val dispatcher = Yi.J_2.a
				// Both coroutines use the same dispatcher but separate view model scopes, so
				// consent tracking and permission handling run independently of each other.
				consentViewModel.viewModelScope.launch(
					dispatcher,
					block = TrackNotificationConsent(isPermissionGranted, consentViewModel, "notification_consent", null)
				)
				val permissionViewModel = fragment.permissionViewModel
				permissionViewModel.viewModelScope.launch(
					dispatcher,
					block = OnPermissionResult(permissionViewModel, null)
				)
			}
			12 -> {
				val isPermissionGranted = result as Boolean
				val sheet = host as NotificationConsentBottomSheet
				val consentViewModel = sheet.consentViewModel
				consentViewModel.viewModelScope.launch(
					Yi.J_2.a,
					block = TrackNotificationConsent(
						isPermissionGranted,
						consentViewModel,
						"notification_consent_bottomsheet",
						null
					)
				)
				// The tracking coroutine is launched before the dismiss and runs in the view
				// model's scope rather than the sheet's.
				sheet.dismiss()
			}
			21 -> {
				val activityResult = result as ActivityResult
				val fragment = host as LocationSettingsFragment
				if (activityResult.resultCode == -1) {
					val data = activityResult.data
					if (data != null) {
						val locationIds = data.getLongArrayExtra("com.tippingcanoe.pepperpl.extra:location_ids")
						val locationCount = data.getIntExtra("com.tippingcanoe.pepperpl.extra:location_count", 0)
						val editor = fragment.preferenceStore!!.edit()
						val context = fragment.requireContext()
						val joinedIds: String
						// Joins the ids with commas and then drops the last comma: ids 4 and 9
						// become "4,9". A null or empty array stores an empty value.
						if (locationIds != null && locationIds.size > 0) {
							val builder = StringBuilder()
							for (id in locationIds) {
								builder.append(id)
								builder.append(",")
							}
							val joined = builder.toString()
							joinedIds = joined.substring(0, joined.length - 1)
						} else {
							joinedIds = ""
						}
						val key = context.getString(2131887410)
						// Values are put through the wrapped SharedPreferences editor but
						// committed by calling apply on the outer editor.
						val preferencesEditor = editor.editor as SharedPreferences.Editor
						preferencesEditor.putString(key, joinedIds)
						preferencesEditor.putInt(context.getString(2131887409), locationCount)
						editor.apply()
						val summary = fragment.formatLocationName(locationCount)
						// The summary is refreshed on the same preference whose key stores the
						// ids, showing text built from the new count.
						fragment.findPreference<Preference>(fragment.getString(2131887410))!!.summary = summary
					}
				}
			}
			else -> {
				val activityResult = result as ActivityResult
				val activity = host as DraraLixListActivity
				// Result codes 2 to 5 pick a snackbar message; any other code returns without
				// touching the state.
				val message: SnackbarMessage = when (activityResult.resultCode) {
					2 -> ActionSnackbarMessage(TextRes(2131887251), TextRes(2131887250), null, 28)
					3 -> ActionSnackbarMessage(TextRes(2131887249), TextRes(2131887248), null, 28)
					4 -> SimpleSnackbarMessage(TextRes(2131887240), TextRes(2131887239))
					5 -> SimpleSnackbarMessage(TextRes(2131887242), TextRes(2131887241))
					else -> return
				}
				val uiState = activity.viewModel.uiState
				val state = uiState.value
				val request = SnackbarRequest(message)
				// Copying the current state keeps its other fields and sets only the snackbar
				// request and a short length.
				uiState.value = state.copy(snackbar = request, snackbarLength = SnackbarLength.SHORT)
			}
		}
	}

	/**
	 * Accepts content committed from the keyboard. Bit 1 of flags is
	 * InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, and on API 25 and later a throwing
	 * call at that step rejects the commit with false.
	 */
	override fun c(info: L3.c_2, flags: Int, bundle: Bundle?): Boolean {
		val host = target
		var extras = bundle
		when (kind) {
			8 -> {
				val editText = host as RichContentEditText
				if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
					try {
						(info.a as M1.h_2).b()
					} catch (e: Exception) {
						return false
					}
				}
				val listener = editText.contentCommitListener
				if (listener != null) {
					listener.onContentCommitted((info.a as M1.h_2).a())
				}
				// Returns true even when no listener is set, so the content still counts as
				// handled.
				return true
			}
			else -> {
				val sdkInt = Build.VERSION.SDK_INT
				// Read permission was requested: grant it and pass the framework content info along
				if (sdkInt >= 25 && (flags and 1) != 0) {
					try {
						(info.a as M1.h_2).b()
					} catch (e: Exception) {
						return false
					}
					val inputContentInfo = (info.a as M1.h_2).d() as Parcelable
					// The caller's bundle is copied rather than changed, and a fresh one is made
					// when none was passed.
					extras = if (extras == null) Bundle() else Bundle(extras)
					extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
				}
				val impl = info.a as M1.h_2
				val clip = ClipData(impl.description, ClipData.Item(impl.a()))
				val builder: K1.c_2
				// API 31 and later use one builder, while earlier levels set the same clip and
				// value 2 on the compat builder. Both builders then receive the same c() value and
				// extras.
				if (sdkInt >= 31) {
					builder = L3.d_2(clip, 2)
				} else {
					val compatBuilder = K1.d_2()
					builder = compatBuilder
					compatBuilder.b = clip
					compatBuilder.c = 2
				}
				builder.f(impl.c())
				builder.setExtras(extras)
				val payload = builder.build()
				// The commit counts as accepted only when the receiver returns no remaining
				// payload.
				return K1.W_2.j(host as androidx.appcompat.widget.w_2, payload) == null
			}
		}
	}

	/**
	 * Only when enabled, parses the JSON held in target and forwards it when both its b and c
	 * fields are non-null. Parse and forward errors are swallowed here. This method ignores kind.
	 */
	override fun d(enabled: Boolean) {
		val json = target as String
		if (enabled) {
			try {
				val report = y4.a_2(json)
				if (report.b != null && report.c != null) {
					ma.c_2.z(report.a, report.toString())
				}
			} catch (e: Exception) {
			}
		}
	}

	override fun execute(): Any? {
		val host = target
		when (kind) {
			17 -> {
				val store = host as Z4.i_2
				val builder = h3.m()
				builder.a = null
				builder.b = ArrayList()
				builder.c = null
				builder.d = ""
				val map = HashMap<Any, Any>()
				val database = store.c()
				// The read runs in a transaction that is marked successful only after the result
				// is built; if anything throws, finally ends it without success.
				database.beginTransaction()
				val metrics = try {
					val value = Z4.i_2.G(
						database.rawQuery(
							"SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
							arrayOf<String>()
						),
						D6.a_2(store, map, builder, 7)
					) as V4.a_2
					database.setTransactionSuccessful()
					value
				} finally {
					database.endTransaction()
				}
				return metrics
			}
			18 -> {
				val store = host as Z4.i_2
				// The cutoff subtracts a retention amount from the same clock value used below as
				// an upload time. Example: 1,000,000 minus 600,000 removes rows with timestamp_ms
				// below 400,000.
				val cutoff = store.b.b() - store.d.d
				val database = store.c()
				database.beginTransaction()
				val deleted = try {
					val args = arrayOf(cutoff.toString())
					val cursor = database.rawQuery(
						"SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
						args
					)
					try {
						// Counts are recorded per transport as MESSAGE_TOO_OLD before the delete,
						// and both statements reuse the same argument so they cover the same rows.
						while (cursor.moveToNext()) {
							val count = cursor.getInt(0)
							val transportName = cursor.getString(1)
							store.t(count, V4.c_2.MESSAGE_TOO_OLD, transportName)
						}
					} finally {
						cursor.close()
					}
					// The number of deleted rows is what this kind returns.
					val count = database.delete("events", "timestamp_ms < ?", args)
					database.setTransactionSuccessful()
					count
				} finally {
					database.endTransaction()
				}
				return deleted
			}
			19 -> {
				val store = (host as Y4.k_2).i as Z4.i_2
				val database = store.c()
				database.beginTransaction()
				try {
					// Clearing the dropped counts and stamping last_metrics_upload_ms commit
					// together, so a failure leaves both tables unchanged.
					database.compileStatement("DELETE FROM log_event_dropped").execute()
					database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.b())
						.execute()
					database.setTransactionSuccessful()
				} finally {
					database.endTransaction()
				}
				return null
			}
			else -> {
				val uploader = host as Y4.m
				// The list of contexts is fetched once, then each context gets one call on the
				// uploader's c with 1 and false.
				for (context in (uploader.b as Z4.i_2).l(G6.a_2(24)) as Iterable<S4.i_2>) {
					uploader.c.a(context, 1, false)
				}
				return null
			}
		}
	}

	/**
	 * Handles a preference click; both branches return true, so the click is always treated as
	 * consumed.
	 */
	override fun o(preference: Preference): Boolean {
		val host = target
		when (kind) {
			1 -> {
				val fragment = host as EditAccountPrivacyFragment
				val downloadDataUrl = fragment.settings.downloadDataUrl
				// Opens the download link when the settings provide one; otherwise a message is
				// logged and nothing opens.
				if (downloadDataUrl != null) {
					LinkOpener.open(fragment.requireContext(), downloadDataUrl)
				} else {
					val level = LogLevel.ERROR
					Logger.log("EditAccountPrivacyFrag", "No URL for 'download_data'")
				}
				return true
			}
			else -> {
				val fragment = host as AccountSettingsFragment
				val activity = fragment.requireActivity()
				val reason = fragment.getString(2131886751)
				// The logout launcher receives the current activity and a reason string read from
				// resources.
				LogoutLauncher.launch(activity, reason)
				return true
			}
		}
	}

	/**
	 * Runs when the task finishes, whatever its outcome; neither branch looks at the task's result
	 * or failure.
	 */
	override fun onComplete(task: Task<Any?>) {
		when (kind) {
			28 -> app.dispatch2.A_2.a(target as Intent)
			else -> (target as app.dispatch2.D_2).b.trySetResult(null)
		}
	}

	override fun onSuccess(result: Any?) {
		// Hands the app set ID info from a successful task, together with the target, to a static
		// handler; this method ignores kind.
		com.vungle.ads.internal.platform.a_2.b(
			target as com.vungle.ads.internal.platform.a_2,
			result as AppSetIdInfo
		)
	}

	override fun then(task: Task<Any?>): Any? {
		when (kind) {
			// Reports whether the task succeeded and, on success, deletes the report's file; the
			// result is true even when that delete fails.
			7 -> {
				val succeeded: Boolean
				if (task.isSuccessful) {
					val report = task.result as C6.b_2
					report.b
					Log.isLoggable("FirebaseCrashlytics", 3)
					val reportFile = report.c
					if (reportFile.delete()) {
						reportFile.path
						Log.isLoggable("FirebaseCrashlytics", 3)
					} else {
						reportFile.path
					}
					succeeded = true
				} else {
					task.exception
					succeeded = false
				}
				return succeeded
			}
			// Chains on by returning the Task produced by calling the target.
			10 -> return (target as C6.m).call() as Task<*>
			11 -> {
				(target as Runnable).run()
				return Tasks.forResult(null)
			}
			else -> {
				// getResult rethrows an IOException failure directly. A null bundle also fails, as
				// SERVICE_NOT_AVAILABLE.
				val result = task.getResult(IOException::class.java) as Bundle?
					?: throw IOException("SERVICE_NOT_AVAILABLE")
				var registrationId = result.getString("registration_id")
				// A registration_id wins, and an unregistered value comes next. After that, the
				// error "RST" maps to INSTANCE_ID_RESET, any other error is thrown as its own
				// text, and a bundle with none of these keys fails as SERVICE_NOT_AVAILABLE.
				if (registrationId == null) {
					registrationId = result.getString("unregistered")
					if (registrationId == null) {
						val error = result.getString("error")
						if ("RST" == error) {
							throw IOException("INSTANCE_ID_RESET")
						}
						if (error != null) {
							throw IOException(error)
						}
						result.toString()
						Throwable()
						throw IOException("SERVICE_NOT_AVAILABLE")
					}
				}
				return registrationId
			}
		}
	}
}
