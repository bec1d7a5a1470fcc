/*
 * Holds one untyped value slot whose runtime type decides which members work: a List for h, g and
 * kind-1 toString, UsercentricsSettings for mapConsents, a PathDataHolder for restoreState, and a
 * RunGuard for collectSuspending. Each of these members casts value and fails on any other type.
 * Subclasses supply loaders, ids, work and message hooks, and getValue and setValue let an
 * instance act as a property delegate.
 */
package consent.state

import I3.f_2
import android.os.Bundle
import app.adapter4.PathDataHolder
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.h_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import kotlin.reflect.KProperty
import n2.b_2
import app.result.Result.Failure
import app.result.Result
import app.signupprompt.NoOpResult
import sync.RunGuard
import xg.A_2
import xg.M_2
import xg.c_2
import xg.d_2
import xg.n0_2

abstract class ObservableState(@JvmField var value: Any?, @JvmField val kind: Int) : f_2 {
  constructor(settings: UsercentricsSettings) : this(settings, 5)

  /**
   * value is null while the primary constructor runs and is then replaced by a PathDataHolder
   * given this instance.
   */
  constructor() : this(null, 0) {
    value = PathDataHolder(this, 11)
  }

  open fun getExtras(): Map<*, *> = emptyMap<Any, Any>()

  /**
   * True for an empty list or for a single element whose c() returns true; two or more elements
   * give false.
   */
  override fun h() = (value as List<*>).run {
    isEmpty() || size == 1 && (get(0) as P3.a_2).c()
  }

  fun mapConsents(consents: c_2) = M_2((consents.a as Iterable<d_2>).map { receivedConsent ->
    val businessConsented = receivedConsent.b
    val businessValue = this.value as UsercentricsSettings
    val cmpLayer = receivedConsent.c
    // Consented with EXPLICIT, or any other layer, falls through to a.f0.
    val type = when {
      businessConsented && cmpLayer == n0_2.IMPLICIT -> businessValue.a.K0
      !businessConsented && cmpLayer == n0_2.IMPLICIT -> businessValue.a.J0
      !businessConsented && cmpLayer == n0_2.EXPLICIT -> businessValue.a.U
      else -> businessValue.a.f0
    }
    // date format conversion
    val dateTime = fg.d_2(receivedConsent.e)
    val date = (fg.d_2.d.value as SimpleDateFormat).format(dateTime.b.time)
    A_2(businessConsented, type, date)
  }, consents.b)

  /**
   * These defaults reject every id; subclasses override them for the ids they handle.
   */
  open fun createLoader(id: Int, bundle: Bundle?): P8.a_2 = throw IllegalArgumentException("Unknown loader id = $id")

  override fun g(): List<Any?> = value as List<Any?>

  open fun restartLoader(id: Int, loader: P8.a_2, data: Int, bundle: Bundle?): Unit =
    throw IllegalArgumentException("Unknown loader id = $id")

  open fun destroyLoader(id: Int, loader: P8.a_2): Unit =
    throw IllegalArgumentException("Unknown loader id = $id")

  /**
   * For each id from getIdsFor(0) where loaders.c returns non-null, loaders.d gets the
   * PathDataHolder from value.
   */
  open fun restoreState(bundle: Bundle?) {
    if (bundle != null) {
      val ids = getIdsFor(0)
      val loaders: b_2 = getLoaders()
      ids.forEach { id ->
        if (loaders.c(id) != null) {
          loaders.d(id, null, value as PathDataHolder)
        }
      }
    }
  }

  /**
   * Kind 1 prints the list only when it has elements, kind 2 prints value, and any other kind uses
   * the default.
   */
  override fun toString() = kind.let { kind ->
    when (kind) {
      1 -> {
        val sb = StringBuilder()
        val values = this.value as List<Any>
        if (values.isNotEmpty()) {
          sb.append("values=")
          sb.append(values.toTypedArray().contentToString())
        }
        sb.toString()
      }

      2 -> "ObservableProperty(value="+this.value+")"

      else -> super.toString()
    }
  }

  abstract fun getLoaders(): b_2

  abstract fun getIdsFor(item: Int): IntArray

  abstract suspend fun doWork(input: Any?): Result

  @Throws(InvalidProtocolBufferException::class)
  abstract fun parseFrom(data: h_2): com.google.crypto.tink.shaded.protobuf.a_2

  @Throws(GeneralSecurityException::class)
  abstract fun deleteValidationEncryptedData(message: com.google.crypto.tink.shaded.protobuf.a_2)

  abstract fun copyMessage(message: com.google.crypto.tink.shaded.protobuf.a_2): com.google.crypto.tink.shaded.protobuf.a_2

  open fun beforeChange(property: KProperty<*>, old: Any?, new: Any?) = true
  open fun afterChange(property: KProperty<*>, old: Any?, new: Any?) = Unit

  companion object {
    /** Runs [doWork] unless a previous run has not finished yet. */
    @JvmStatic
    suspend fun collectSuspending(state: ObservableState, input: Any?): Any {
      // Only the caller that flips the guard from true to false runs doWork; overlapping calls
      // return Failure(NoOpResult) at once.
      if (!(state.value as RunGuard).available.compareAndSet(true, false)) {
        return Failure(NoOpResult)
      }
      // The finally block reopens the guard even when doWork throws or is cancelled.
      try {
        return state.doWork(input)
      } finally {
        (state.value as RunGuard).available.set(true)
      }
    }
  }

  //Property delegates
  open fun getValue(property: KProperty<*>, thisRef: Any?): Any? = value

  /**
   * When beforeChange returns false, neither value nor afterChange is touched.
   */
  open fun setValue(property: KProperty<*>, value: Any?) = this.value.let {
    if (beforeChange(property, it, value)) {
      this.value = value
      afterChange(property, it, value)
    }
  }
}
