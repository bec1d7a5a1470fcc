/*
 * Builds a w3.h_2 from the context for an ImageSource, in two stages. The first when sets the
 * builder's data and any placeholder according to the kind of source. When a transformation is
 * present, the second when turns it into an ordered list of z3.c_2 items, which goes through
 * o4.f_2.g0 into builder.h. loadImage calls buildModel and then a() on the result. Only the
 * ThreadImageInLists and ThreadLinkItem cases read resolver: the first reads a stored boolean
 * preference and the second takes ready-made decorations.
 */
package app.links

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.R
import app.display.image.ImageSource
import app.display.model.ColorFilter2
import app.display.model.CropSquircle
import app.display.model.EmptyEffect
import app.display.model.IconOverlay
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.DraraLix
import app.display.model.LottieAnimation
import app.display.model.NoneValue
import app.display.model.PriceComparisonProductInList
import app.display.model.SquareColoredTransformation
import app.display.model.ThreadImageInLists
import app.display.model.ThreadLinkItem
import app.display.model.UserListAvatar
import app.list.GradientItem
import app.list.SizedItem
import app.list.overlay.DrawableItem
import app.list.overlay.IconItem
import app.list.overlay.SpacerItem
import app.result.DefaultGlobalError
import sponsored.NavigationCookieHandler
import app.ui.compose.getValueOrDefault
import app.ui.resolveColorInt
import app.ui.setupAnimation
import app.result.Result.Failure
import app.result.Result.Success
import kotlin.NoWhenBranchMatchedException

class ImageModelMapper(val resolver: NavigationCookieHandler) {

  fun loadImage(context: Context, image: ImageSource): w3.j_2 {
    // A single call that builds the model and immediately calls a() on the builder.
    return buildModel(context, image).a()
  }

  fun buildModel(context: Context, imageModel: ImageSource): w3.h_2 {
    val builder = w3.h_2(context)
    when (imageModel) {
      is ImageResource -> {
        // The tint is applied only when both a tint and a drawable exist, and a missing drawable
        // is stored as null data.
        val drawable = ContextCompat.getDrawable(context, imageModel.resId)
        val tint = imageModel.tint
        if (tint != null && drawable != null) {
          drawable.setTint(resolveColorInt(tint, context))
        }
        builder.c = drawable
      }

      is ImageUrl -> {
        builder.c = imageModel.url
        // One placeholder drawable fills all three slots q, s and u, and p, r and t are set to 0.
        imageModel.placeholderResId?.let { placeholderResId ->
          val drawable = ContextCompat.getDrawable(context, placeholderResId)
          val placeholderTint = imageModel.placeholderTint
          if (placeholderTint != null && drawable != null) {
            drawable.setTint(resolveColorInt(placeholderTint, context))
          }
          builder.q = drawable
          builder.p = 0
          builder.s = drawable
          builder.r = 0
          builder.u = drawable
          builder.t = 0
        }
        // This block runs after the resource block, so when placeholderResId and placeholderColor
        // are both set, the color drawable replaces the resource placeholder in all three slots.
        imageModel.placeholderColor?.let { placeholderColor ->
          val color = resolveColorInt(placeholderColor, context)
          val drawable = ColorDrawable(color)
          builder.q = drawable
          builder.p = 0
          builder.s = drawable
          builder.r = 0
          builder.u = drawable
          builder.t = 0
        }
      }

      is LottieAnimation -> {
        val drawableHolder = C3.y_2()
        // The animation resource is fixed here, and only repeatRange comes from the model.
        drawableHolder.n(
          C3.o_2.f(
            context,
            R.raw.animation_review_product,
            C3.o_2.k(R.raw.animation_review_product, context)
          ).a
        )
        // RESTART mode and x(-1) are applied first. setupAnimation runs only for a positive count,
        // so a count of zero or less keeps these settings.
        drawableHolder.b.setRepeatMode(ValueAnimator.RESTART)
        drawableHolder.x(-1)
        val repeatRange = imageModel.repeatRange
        if (repeatRange.count > 0) {
          drawableHolder.setupAnimation(repeatRange)
        }
        drawableHolder.k()
        builder.c = drawableHolder
      }

      else -> throw NoWhenBranchMatchedException()
    }

    // A null transformation leaves builder.h unset.
    val transformation = imageModel.transformation

    if (transformation != null) {
      // Items are appended in order, and g0 receives them in that order. For an EmptyEffect the
      // list stays empty, but it is still assigned, unlike a null transformation.
      val list: MutableList<z3.c_2> = mutableListOf()

      when (transformation) {
        is DraraLix -> {
          list.add(SpacerItem())
          // The dimension is read by its raw resource id and passed with 2, as in the other
          // size-based items.
          list.add(SizedItem(context.resources.getDimensionPixelOffset(2131165353), 2))
        }
        is EmptyEffect -> {}
        is NoneValue -> {
          list.add(SizedItem())
        }
        is CropSquircle -> {
          list.add(SizedItem(context.resources.getDimensionPixelOffset(transformation.radius),
              2))
        }
        is ColorFilter2 -> {
          list.add(SizedItem(resolveColorInt(transformation.color, context), 0))
        }

        is PriceComparisonProductInList -> {
          list.add(SpacerItem())
          list.add(SizedItem(context.resources.getDimensionPixelOffset(R.dimen.default_spacing_small),
              2))
          list.add(SizedItem(ContextCompat.getColor(context, R.color.lightFill), 0))
        }
        is ThreadImageInLists -> {
          val gradient: GradientItem
          val threadInTop100 = transformation.iconOverlay
          val threadNotSafeForWork = transformation.threadNotSafeForWork
          val threadExpired = transformation.threadExpired
          val settings = resolver.settings
          // Any Throwable from the store, the resources or the preferences becomes a Failure, and
          // getValueOrDefault(false) then treats the setting as false.
          val nsfwSetting = try {
            val store = settings.store.get()
            val key = settings.resources.getString(2131887414)
            Success(store.preferences.getBoolean(key, store.defaultValue))
          } catch (e: Throwable) {
            Failure(DefaultGlobalError(e, 2))
          }
          val conditionPassed = nsfwSetting.getValueOrDefault(false)
          // The NSFW overlay applies only to threads marked not safe for work whose setting reads
          // false. For example, such a thread with the setting false gives true, the same thread
          // with the setting true gives false, and any other thread always gives false.
          val isNsfw = threadNotSafeForWork && !conditionPassed

          list.add(SpacerItem())

          // The checks run in priority order: NSFW, then expired, then plain. An expired thread
          // that also needs the NSFW overlay gets only the NSFW items.
          if (isNsfw) {
            gradient = GradientItem(context)
            val fillColorItem: SizedItem = SizedItem(context.getColor(R.color.nsfwGradientEnd), 0)
            val warningIconItem: DrawableItem =
                DrawableItem(ContextCompat.getDrawable(context, R.drawable.warning_alert_24_icon))

            list.addAll(listOf(gradient, fillColorItem, warningIconItem))
          } else if (threadExpired) {
            list.add(SizedItem(context.getColor(R.color.lightText), 0))
            list.add(SizedItem(ContextCompat.getColor(context, R.color.lightFill), 0))
          } else {
            list.add(SizedItem(ContextCompat.getColor(context, R.color.lightFill), 0))
          }

          val textSize = context.resources.getDimensionPixelSize(R.dimen.feed_item_overlay_icon_padding)
          // Only SUPER_HOT_FLAME and SNOWFLAKE get an icon, using the large and small size
          // dimensions respectively, and any other value adds nothing.
          val icon = when (threadInTop100) {
            IconOverlay.SUPER_HOT_FLAME -> {
              IconItem(
                ContextCompat.getDrawable(context, R.drawable.ic_tag_super_hot_19_md_small),
                "SUPER_HOT_FLAME",
                context.resources.getDimensionPixelSize(R.dimen.top100_flame_width_large),
                context.resources.getDimensionPixelSize(R.dimen.top100_flame_height_large)
              )
            }

            IconOverlay.SNOWFLAKE -> {
              IconItem(
                ContextCompat.getDrawable(context, R.drawable.snowflake_12_md),
                "SNOWFLAKE",
                context.resources.getDimensionPixelSize(R.dimen.top100_flame_width_small),
                context.resources.getDimensionPixelSize(R.dimen.top100_flame_height_small)
              )
            }

            else -> null
          }
          icon?.let {
            list.add(it)
          }
          // This padding-sized item is always appended last, after any icon.
          list.add(SizedItem(textSize, 2))
        }
        is ThreadLinkItem -> {
          // The resolver's decorations are appended as returned, after nothing else.
          list += resolver.createDecorations(context)
        }
        is UserListAvatar -> {
          // listOfNotNull drops the gray item when shouldImageBeGrayedOut is false, which leaves
          // only SpacerItem and z3.a_2.
          list += listOfNotNull(
            SizedItem(
              ContextCompat.getColor(context, R.color.lightText),
              0
            ).takeIf { transformation.shouldImageBeGrayedOut },
            SpacerItem(),
            z3.a_2()
          )
        }
        is SquareColoredTransformation -> {
          list.add(SizedItem(resolveColorInt(transformation.color, context), 0))
        }
        else -> throw NoWhenBranchMatchedException()
      }

      // The list is passed through o4.f_2.g0 before it is assigned, so builder.h holds that result
      // rather than the mutable list.
      builder.h = o4.f_2.g0(list)
    }
    return builder
  }
}
