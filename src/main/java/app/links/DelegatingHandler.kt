/*
 * Implements several unrelated interfaces in one class, where each method casts target to the type
 * it needs and forwards the call to it. The constructors fix kind: the no-argument one sets 2, the
 * cookie-handler one sets 4, the float pair sets 12, and the general one takes kind and target
 * from the caller. Only load also branches on kind. A handler must be used only through methods
 * whose cast matches its target, because a mismatched target fails with ClassCastException.
 */
package app.links

import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.profileinstaller.ProfileInstallReceiver
import app.draralix.MappedFlow
import app.flow.builders.FlowBuilders
import app.image.ImageModelMapperHolder
import app.json.JsonConfig
import app.listing.usecase.FetchListStep
import app.api.ListMapper
import app.listing.usecase.ListUseCase
import app.listing.usecase.LoadListStep
import app.listing.usecase.RefreshListStep
import app.loading.FlowRequestHandler
import app.merge.Merger
import app.userprofile.PageRequest
import sponsored.NavigationCookieHandler
import app.usecase.PagingUseCase
import app.usecase.mapping.FetchStep
import app.usecase.mapping.ItemMapper
import app.usecase.mapping.RefreshFlagStep
import app.usecase.steps.LoadStep
import app.usecase.steps.RefreshStep
import coil.memory.MemoryCache
import java.io.Serializable

// One handler type whose behaviour depends on [kind] and the object held in [target].
class DelegatingHandler : u3.g_2, FlowRequestHandler, C5.a_2, y2.b_2, z.q_2 {
  val kind: Int
  var target: Any? = null

  constructor() {
    kind = 2
  }

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  constructor(target: NavigationCookieHandler, json: JsonConfig) {
    kind = 4
    this.target = target
  }

  constructor(dampingRatio: Float, stiffness: Float) {
    kind = 12
    // Both floats and the constant 0.01f go straight to z.B_2, and get later returns this same
    // object.
    target = z.B_2(dampingRatio, stiffness, 0.01f)
  }

  override fun a(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
    // The size that l4.l.z derives from the bitmap is passed along with the key, bitmap and
    // extras.
    val size = l4.l.z(bitmap)
    (target as C7.b_2).r(key, bitmap, extras, size)
  }

  /**
   * Every result code reaches the receiver unchanged, including 6, 7 and 8.
   */
  override fun b(code: Int, data: Serializable?) {
    if (code == 6 || code == 7 || code == 8) {
      val error = data as Throwable?
    }
    (target as ProfileInstallReceiver).setResultCode(code)
  }

  override fun load(request: Any, refresh: Boolean): bj.i_2 {
    // Kind 3 builds a paging flow from a PageRequest and a PagingUseCase. Every other kind treats
    // target as a ListUseCase and reads neither request nor refresh.
    when (kind) {
      3 -> {
        val pageRequest = request as PageRequest
        val useCase = target as PagingUseCase
        val query = pageRequest.query
        // All three steps get the same page query, so load, fetch and refresh work on one query.
        val loadStep = LoadStep(useCase, query, null, 4)
        val fetchStep = FetchStep(useCase, query, null)
        val refreshStep = RefreshStep(useCase, query, null, 16)
        val mapper = ItemMapper(1)
        val merger = Merger(12)
        val refreshFlagStep = RefreshFlagStep(refresh, null)
        val flow = useCase.combine(useCase.source, loadStep, fetchStep, refreshStep, mapper, merger, refreshFlagStep)
        // The combined flow is wrapped together with this handler and the original page request.
        return MappedFlow(flow, this, pageRequest, 5)
      }

      else -> {
        val useCase = target as ListUseCase
        val loadStep = LoadListStep(useCase, null, 1)
        val fetchStep = FetchListStep(useCase, null)
        val refreshStep = RefreshListStep(useCase, null, 1)
        val mapper = ListMapper(0)
        val merger = Merger(8)
        return FlowBuilders.build(useCase, useCase.source, loadStep, fetchStep, refreshStep, mapper, merger, null, 448)
      }
    }
  }

  override fun d(typeface: Typeface) {
    val helper = target as w5.a_2
    // The helper's i(false) runs only when o accepts the typeface.
    if (helper.o(typeface)) {
      helper.i(false)
    }
  }

  /**
   * e always returns null, while f and g do nothing.
   */
  override fun e(key: MemoryCache.Key): u3.a_2? {
    return null
  }

  override fun f(level: Int) {}

  override fun g() {}

  override fun get(index: Int): z.A_2 {
    // The index is ignored, so every index yields the same object.
    return target as z.B_2
  }

  fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
    (target as l2.d_2).v().m(left, top, right, bottom, clipOp)
  }

  fun createMapperHolder(): ImageModelMapperHolder {
    val handler = target as NavigationCookieHandler
    val mapper = ImageModelMapper(handler)
    return ImageModelMapperHolder(mapper)
  }

  // Shrinks the drawing area by the given insets and moves the origin to the top-left inset.
  fun inset(left: Float, top: Float, right: Float, bottom: Float) {
    val drawContext = target as l2.d_2
    val canvas = drawContext.v()
    // Each dimension shrinks by the sum of its two insets. For example, a 100 by 80 area with left
    // 10, right 20, top 5 and bottom 5 becomes 70 by 70, and the origin moves by (10, 5).
    val newSize = mj.a_2.K(
      t0.e_2.d(drawContext.A()) - (right + left),
      t0.e_2.b(drawContext.A()) - (bottom + top),
    )
    // The negated >= checks also reject NaN sizes, not only negative ones.
    if (!(t0.e_2.d(newSize) >= 0.0f) || !(t0.e_2.b(newSize) >= 0.0f)) {
      throw IllegalArgumentException("Width and height must be greater than or equal to zero")
    }
    // The size is stored before the canvas moves, and a throw above leaves both untouched.
    drawContext.O(newSize)
    canvas.n(left, top)
  }

  // Scales around the given pivot point.
  fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
    val canvas = (target as l2.d_2).v()
    // The canvas moves to the pivot, scales, then moves back, so the pivot stays fixed. With pivot
    // (50, 50) and scale 2, the point (60, 50) ends at (70, 50).
    canvas.n(t0.b_2.e(pivot), t0.b_2.f(pivot))
    canvas.a(scaleX, scaleY)
    canvas.n(-t0.b_2.e(pivot), -t0.b_2.f(pivot))
  }

  fun translate(left: Float, top: Float) {
    (target as l2.d_2).v().n(left, top)
  }
}
