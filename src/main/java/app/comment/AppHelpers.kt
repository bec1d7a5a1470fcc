/*
 * Holds stateless static helpers that share no state, so they can be called in any order. A
 * Compose chip picks its ripple color from the filter state type and drives background alpha and
 * label color from a Boolean transition. The permission helpers pass process identities into one
 * routine that checks the platform permission first and its app op second. Parsing helpers read a
 * strict decimal int from a buffered source and collect `Vary` header fields. Mapping helpers turn
 * thread entries and feed items into display models, and rebuild a submission form state, with its
 * validation errors, from a SavedStateHandle.
 */
package app.comment

import adapter.UniqueIdProvider

import android.app.AppOpsManager
import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.os.Build

import androidx.compose.foundation.BorderModifierNodeElement

import app.borders.BorderStrokes

import app.deal.DealType

import app.display.model.Color2
import app.display.model.ColorResource
import app.display.model.ResourceIdText

import app.feed.FeedItem

import app.filterstate.FilterStateWithIcon
import app.filterstate.FilterStateWithIconDefault
import app.filterstate.NoFilterState
import app.filterstate.NoFilterStateDefault
import app.filterstate.Temperature

import app.formstate.SubmissionFormState

import app.image.UiHelper

import app.postthread.PostThreadViewModel

import app.submission2.InputValidators

import app.ui.ShapeModifiers
import app.ui.VoucherViewsKt

import app.lorreza.ComposeLambda

import app.voucher.ThreadItemValue
import app.voucher.VoucherTicketCodeTitle
import app.voucher.VoucherTicketStaticTitle

import com.pelnono.presentation.submissionform.model.CountryValue
import com.pelnono.presentation.submissionform.model.DiscountTypeIndex
import com.pelnono.presentation.submissionform.model.LocationValue
import com.pelnono.presentation.submissionform.model.StringChangedTracker

import forum.comment.ThreadContainer
import forum.comment.ThreadSpan
import forum.comment.ThreadSummary
import forum.comment.ThreadViewModel

import java.io.IOException
import java.math.BigDecimal
import java.util.ArrayList
import java.util.TreeSet

import kotlinx.serialization.json.JsonNull

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply a label color and an icon helper. Every function in the companion is static
 * and uses neither of them.
 */
abstract class AppHelpers() {
    abstract fun getLabel(): Color2
    abstract fun getIcon(): UiHelper

    companion object {
        /**
         * Clickable chip whose background alpha and label color animate when the state
         * switches between the icon and non-icon variants.
         */
        @JvmStatic
        fun AnimatedHotColdChip(
            state: ItemFactory,
            modifier: n0.o_2,
            onClick: Ji.a_2,
            composer: a0.p_2,
            changed: Int
        ) {
            composer.T(899090378)
            if (((changed or (if (composer.f(state)) 4 else 2) or (if (composer.f(modifier)) 32 else 16) or (if (composer.h(onClick)) 256 else 128)) and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // The transition's Boolean is true for both icon variants (FilterStateWithIcon and
                // FilterStateWithIconDefault) and false for every other state.
                val isWithIcon = state is FilterStateWithIcon
                val transition = z.i0_2.c(isWithIcon || state is FilterStateWithIconDefault,
                        "", composer, 0x30)
                val floatConverter = z.l0_2.a
                val currentActive = transition.c() as Boolean
                composer.R(1708731375)
                // Each Boolean transition state maps to alpha 1f when true and 0f when false.
                // alphaAnimation is fed this pair for both the current and the target value.
                val currentAlpha = if (currentActive) 1f else 0f
                composer.p(false)
                val targetState = transition.d
                val targetActive = targetState.value as Boolean
                composer.R(1708731375)
                val targetAlpha = if (!targetActive) 0f else 1f
                composer.p(false)
                composer.R(-1509541196)
                // The alpha spec here and the color spec below are built from identical arguments
                // (400, 0, null, 6).
                val alphaSpec = z.b_2.q(400, 0, null, 6)
                composer.p(false)
                val alphaAnimation = z.i0_2.b(transition, currentAlpha, targetAlpha, alphaSpec, floatConverter, composer, 0)

                composer.R(-576271052)
                val initialColor = VoucherViewsKt.resolveColor(state.contentColor(), composer)
                composer.p(false)
                val colorSpace = u0.v_2.f(initialColor)
                val spaceChanged = composer.f(colorSpace)
                // The color converter is rebuilt and stored with composer.b0 when composer.f
                // reports true for the color space or when the stored value is the sentinel
                // a0.l.a. Otherwise the stored converter is reused.
                var remembered = composer.G()
                val empty = a0.l.a
                if (spaceChanged || remembered === empty) {
                    val converterFactory = y.g_2.d
                    val converterBody = r0.i_2(colorSpace, 8)
                    val created = z.k0_2(converterFactory, converterBody)
                    composer.b0(created)
                    remembered = created
                }
                val colorConverter = remembered as z.k0_2

                composer.R(-576271052)
                val currentColorValue = VoucherViewsKt.resolveColor(state.contentColor(), composer)
                composer.p(false)
                val currentColor = u0.v_2(currentColorValue)

                composer.R(-576271052)
                val targetColorValue = VoucherViewsKt.resolveColor(state.contentColor(), composer)
                composer.p(false)
                val targetColor = u0.v_2(targetColorValue)
                composer.R(511657888)
                val colorSpec = z.b_2.q(400, 0, null, 6)
                composer.p(false)
                val colorAnimation = z.i0_2.b(transition, currentColor, targetColor, colorSpec, colorConverter, composer, 0)
                val temperature: Temperature
                // NoFilterState and FilterStateWithIcon give HOT. NoFilterStateDefault and
                // FilterStateWithIconDefault give COLD. Any other state type throws
                // NoWhenBranchMatchedException, so a new state type must be added here.
                if (state !is NoFilterState && !isWithIcon) {
                    if (state !is NoFilterStateDefault && state !is FilterStateWithIconDefault) {
                        throw NoWhenBranchMatchedException()
                    }
                    temperature = Temperature.COLD
                } else {
                    temperature = Temperature.HOT
                }
                val ordinal = temperature.ordinal
                val rippleColor: Long
                // The ripple color resource depends only on the temperature's ordinal. Ordinal 0
                // and ordinal 1 each select a different ColorResource, and any other ordinal
                // throws.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw com.google.crypto.tink.shaded.protobuf.Q_2.s(-1951710282, composer, false)
                    }
                    composer.R(-1951703317)
                    rippleColor = VoucherViewsKt.resolveColor(
                            ColorResource
                    (2131101584), composer)
                    composer.p(false)
                } else {
                    composer.R(-1951706581)
                    rippleColor = VoucherViewsKt.resolveColor(
                            ColorResource
                    (2131101608), composer)
                    composer.p(false)
                }
                val ripple = X.r1_2.a(true, Float.NaN, rippleColor)

                val sizedModifier = androidx.compose.foundation.layout.c_2.r(
                        androidx.compose.foundation.layout.c_2.g(modifier, 0f, 40f, 1), 200f)
                val shape = M.h_2.a

                // The background color from state.backgroundColor() is combined with the alpha
                // animation's current value. It is drawn in the same shape that is later used for
                // the one-unit border from state.borderColor().
                val background = androidx.compose.foundation.a_2.b(ShapeModifiers.withShape(sizedModifier, shape),
                        u0.v_2.b(VoucherViewsKt.resolveColor(state.backgroundColor(), composer), (alphaAnimation.w.value as Number).toFloat()),
                        u0.M_2.a)
                val border = BorderStrokes.create(VoucherViewsKt.resolveColor(state.borderColor(), composer), 1)
                val brush = border.b
                val bordered = background.d(BorderModifierNodeElement(border.a, brush, shape))

                composer.R(-1951685879)
                val rememberedSource = composer.G()
                // The interaction source stored in the composer is reused unless it is the
                // sentinel a0.l.a, in which case A.x_2.e creates one. No b0 call follows here.
                val interactionSource = (if (rememberedSource === empty) {
                    A.x_2.e(composer)
                } else {
                    rememberedSource
                }) as E.l
                composer.p(false)

                // Click handling is enabled or disabled by state.isEnabled(). The same ripple is
                // used for both temperatures once its color has been chosen.
                val clickable = androidx.compose.foundation.a_2.d(bordered, interactionSource,
                        ripple, state.isEnabled(), null, onClick, 24)
                val horizontalPadding = 16f
                val padded = androidx.compose.foundation.layout.a_2.m(clickable, horizontalPadding, 8f)
                val measurePolicy = F.s0_2.b(F.m.e, n0.b_2.z, composer, 0x36)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = n0.a_2.d(composer, padded)
                val nodeFactory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, localMap)
                val setKeyHash = M0.j_2.g
                // The composite key hash is written again only when composer.O is true or when the
                // stored value differs from composer.P.
                if (composer.O || composer.G() != compositeKeyHash) {
                    p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materialized)

                val icon = com.facebook.appevents.m.I(state.iconRes(), 0, composer)
                val companion = n0.l.a
                val iconModifier = androidx.compose.foundation.layout.c_2.m(companion, horizontalPadding)

                val tint = VoucherViewsKt.resolveColor(state.iconTint(), composer)
                // On API 29 and above the tint filter comes from u0.o_2.a.a. Older builds create a
                // platform PorterDuffColorFilter from the converted tint and mode 5.
                N5.b_2.f(icon, null, iconModifier, null, null, 0f,
                        u0.n_2(tint, 5,
                                if (Build.VERSION.SDK_INT >= 29)
                                    u0.o_2.a.a(tint, 5)
                                else
                                    PorterDuffColorFilter(u0.M_2.G(tint), u0.M_2.J(5))),
                        composer, 0x1B0, 0x38)

                F.d_2.b(composer, androidx.compose.foundation.layout.c_2.j(companion, X.u_2.f))

                // The label text takes its color from the color animation's current value, not
                // directly from state.contentColor().
                X.I2_2.a(V0.F_2.k(ItemFactory.resolveLabel(state.label(), composer), c1.c_2.a.m().a()),
                        null, (colorAnimation.w.value as u0.v_2).a,
                        0L, null, 0L,
                        null, 0L, 2,
                        false, 1, 0, (composer.k(S.Q1.b) as S.P1_2).k, composer, 0, 0xC30, 0xD7BA)
                composer.p(true)
            }
            // When composer.r() returns a scope, its d field is set to a ComposeLambda holding the
            // same state, modifier, onClick and changed arguments.
            val scope = composer.r()
            if (scope != null) scope.d =
                    ComposeLambda(state, modifier, onClick, changed, 14)
        }

        @JvmStatic
        fun checkCallingPermission(context: Context, permission: String): Int {
            var packageName: String? = null
            if (android.os.Binder.getCallingPid() == android.os.Process.myPid()) {
                packageName = context.packageName
            }
            return checkPermissionAndOp(
                    context,
                    permission,
                    android.os.Binder.getCallingPid(),
                    android.os.Binder.getCallingUid(),
                    packageName,
            )
        }

        @JvmStatic
        fun checkPermissionAndOp(
            context: Context,
            permission: String,
            pid: Int,
            uid: Int,
            packageName: String?,
        ): Int {
            var packageName = packageName
            // The platform permission is checked first, so a denied permission never reaches the
            // app-op queries.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            val permissionToOp = AppOpsManager.permissionToOp(permission)
            // A permission with no matching app op is settled by the platform check alone and
            // returns 0.
            if (permissionToOp == null) {
                return 0
            }
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(uid)
                // Only the first package of a shared uid is used. If getPackagesForUid returns
                // null or an empty array, the result is -1.
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val noteProxyOpNoThrow: Int
            // When the uid or the package differs from this app's own, the op is noted as a proxy
            // on that package's behalf.
            if (android.os.Process.myUid() != uid || context.packageName != packageName) {
                noteProxyOpNoThrow = (context.getSystemService(android.app.AppOpsManager::class.java) as AppOpsManager).noteProxyOpNoThrow(permissionToOp, packageName)
            } else if (Build.VERSION.SDK_INT >= 29) {
                val appOpsManager: AppOpsManager? = context.getSystemService(android.app.AppOpsManager::class.java)
                var checkOpNoThrow = packageName

                // On API 29 and above, for this app's own uid and package, the op is checked for
                // the binder calling uid. A missing AppOpsManager counts as 1 (not allowed). Only
                // if that first check returns 0 is it checked again for uid, with the package from
                // y1.e_2.a(context).
                var checkOpNoThrow2 = appOpsManager?.checkOpNoThrow(permissionToOp, android.os.Binder.getCallingUid(), checkOpNoThrow) ?: 1
                if (checkOpNoThrow2 == 0) {
                    checkOpNoThrow = y1.e_2.a(context)
                    checkOpNoThrow2 = appOpsManager?.checkOpNoThrow(permissionToOp, uid, checkOpNoThrow) ?: 1
                }

                // Either app-op check returning something other than 0 gives -2. For example, a
                // first result of 1 skips the second check and gives -2.
                noteProxyOpNoThrow = if (checkOpNoThrow2 != 0) -2 else 0
            } else {
                noteProxyOpNoThrow = (context.getSystemService(android.app.AppOpsManager::class.java) as AppOpsManager).noteProxyOpNoThrow(permissionToOp, packageName)
            }
            // Every mode other than 0 from the proxy note or the checks above becomes -2.
            return if (noteProxyOpNoThrow != 0) -2 else 0
        }

        @JvmStatic
        fun checkOwnPermission(context: Context, permission: String): Int {
            return checkPermissionAndOp(
                    context,
                    permission,
                    android.os.Process.myPid(),
                    android.os.Process.myUid(),
                    context.packageName,
            )
        }

        @JvmStatic
        fun isBlankText(charSequence: CharSequence?): Boolean {
            if (charSequence == null) {
                return true
            }
            for (i in 0 until charSequence.length) {
                if (!Character.isWhitespace(charSequence[i])) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun hashUrlMd5(url: vj.t_2): String {
            return O7.n0_2.p(url.i).c("MD5").e()
        }

        @JvmStatic
        fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
            return start * (1.0f - fraction) + (stop * fraction)
        }

        @JvmStatic
        fun putNullableBoolean(builder: S3.g_2, str: String, bool: Boolean?) {
            val jsonElement = if (bool == null) {
                JsonNull
            } else {
                oj.o_2(bool, false, null)
            }
            builder.b(str, jsonElement)
        }

        @JvmStatic
        fun putNullableString(builder: S3.g_2, key: String, value: String?) {
            val jsonElement = oj.j_2.b(value)
            builder.b(key, jsonElement)
        }

        /** Reads a non-negative decimal int that must be the only content of its line. */
        @JvmStatic
        fun readStrictInt(source: Lj.E_2): Int {
            try {
                // Scanning accepts ASCII digits 48 to 57 at any position and '-' only as the first
                // byte. The loop ends when source.a0 returns false for the next count or at the
                // first other byte after the first.
                source.x0(1L)
                var index = 0L
                while (true) {
                    val next = index + 1
                    if (!source.a0(next)) {
                        break
                    }
                    val buffer = source.b
                    val digit = buffer.q(index)
                    if ((digit >= 48 && digit <= 57) || (index == 0L && digit == '-'.code.toByte())) {
                        index = next
                    } else if (index == 0L) {
                        val hexString = digit.toString(16)
                        throw NumberFormatException(
                                "Expected a digit or '-' but was 0x$hexString"
                        )
                    } else {
                        break
                    }
                }
                val number = source.b.P()
                val rest = source.J(Long.MAX_VALUE)
                // The parsed number must fit 0 to 2147483647 and nothing else may follow it. For
                // example, "-5" passes the scan but fails the sign check, "2147483648" fails the
                // range, and "12 x" fails because rest is not empty.
                if (number < 0L || number > 2147483647L || rest.length > 0) {
                    throw IOException(
                            "expected an int but was \"$number$rest\""
                    )
                }
                return number.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        @JvmStatic
        fun mapToPricedItems(iterable: Iterable<ThreadEntry>): ArrayList<Any> {
            val arrayList = ArrayList<Any>(
                    if (iterable is Collection<*>) iterable.size else 10
            )
            for (reviewEntry in iterable) {
                arrayList.add(
                        when (reviewEntry) {
                            is GalleryApi -> {
                                ThreadViewModel(
                                        DisplayUtils.toDisplayModel(reviewEntry.content),
                                        reviewEntry.reference,
                                )
                            }
                            is ContainerEntry -> {
                                ThreadContainer(
                                        DisplayUtils.toDisplayModel(reviewEntry.content),
                                        reviewEntry.reference,
                                )
                            }
                            is LifecycleBase -> {
                                // Summaries copy start, end and limit into a ThreadSpan instead of
                                // converting content through DisplayUtils.
                                ThreadSummary(
                                        ThreadSpan(
                                                reviewEntry.content.start,
                                                reviewEntry.content.end,
                                                reviewEntry.content.limit,
                                        ),
                                        reviewEntry.reference,
                                )
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                )
            }
            return arrayList
        }

        @JvmStatic
        fun fromSavedState(handle: androidx.lifecycle.SavedStateHandle): SubmissionFormState {
            val bool = handle.b(
                    "state:is_edition",
            ) as Boolean?
            val isEdition = bool ?: false
            val stringChangedTracker = handle.b(
                    "state:title",
            ) as StringChangedTracker?
            val titleTracker = stringChangedTracker ?: StringChangedTracker(null, false, false)
            val stringChangedTracker2 = handle.b(
                    "state:price",
            ) as StringChangedTracker?
            val priceTracker = stringChangedTracker2 ?: StringChangedTracker(null, false, false)
            val stringChangedTracker3 = handle.b(
                    "state:next_best_price",
            ) as StringChangedTracker?
            val nextBestPriceTracker = stringChangedTracker3 ?: StringChangedTracker(null, false, false)
            val stringChangedTracker4 = handle.b(
                    "state:essentials_voucher_code",
            ) as StringChangedTracker?
            val voucherCodeTracker = stringChangedTracker4 ?: StringChangedTracker(null, false, false)
            val stringChangedTracker5 = handle.b(
                    "state:shipping_price",
            ) as StringChangedTracker?
            val shippingPriceTracker = stringChangedTracker5 ?: StringChangedTracker(null, false, false)
            val arrayList = handle.b(
                    "state:suggested_shipping_price",
            ) as List<*>?
            val suggestedShippingPrices = arrayList ?: emptyList<Any?>()
            val discountTypeIndex = handle.b(
                    "state:discount_type",
            ) as DiscountTypeIndex?
            val stringChangedTracker6 = handle.b(
                    "state:reduction_currency",
            ) as StringChangedTracker?
            val reductionCurrencyTracker = stringChangedTracker6 ?: StringChangedTracker(null, false, false)
            val stringChangedTracker7 = handle.b(
                    "state:reduction_percentage",
            ) as StringChangedTracker?
            val reductionPercentageTracker = stringChangedTracker7 ?: StringChangedTracker(null, false, false)
            val savedDealType = handle.b(
                    "state:local_deal",
            ) as DealType?
            val dealType = savedDealType ?: DealType.ONLINE_DEAL
            val countryValue = handle.b(
                    "state:shipping_from",
            ) as CountryValue?
            var localLocation: LocationValue? = PostThreadViewModel.EMPTY_LOCATION
            if (dealType != DealType.LOCAL_DEAL) {
                localLocation = null
            }
            val value = handle.b(
                    "state:location_ids",
            ) as LongArray?
            val locationIds = if (value != null) {
                value.toList()
            } else if (localLocation != null) {
                localLocation.ids
            } else {
                null
            }
            val valueLocIdsCount = handle.b(
                    "state:location_ids_count",
            ) as Int?
            val bestLocIdsCount = if (valueLocIdsCount == null) {
                if (localLocation != null) localLocation.count else null
            } else {
                valueLocIdsCount
            }
            val title = titleTracker.value
            // The first non-null error wins, checked in this order: validateTitle,
            // validateRequired, then a 140-character maximum. A null title has no error.
            val titleError = if (title != null) {
                var resourceIdText = InputValidators.validateTitle(title)
                if (resourceIdText == null) {
                    resourceIdText = InputValidators.validateRequired(title)
                    if (resourceIdText == null) {
                        resourceIdText = InputValidators.validateMaxLength(140, title)
                    }
                }
                resourceIdText
            } else {
                null
            }
            val price = priceTracker.value
            var priceError = if (price != null) InputValidators.validatePrice(price) else null
            // An empty or missing price never shows an error, whatever validatePrice returned.
            if (price == null || price.length <= 0) {
                priceError = null
            }
            val nextBestPrice = nextBestPriceTracker.value
            // The next best price is checked against the price only when both exist. Its error is
            // also dropped when it is empty.
            var nextBestPriceError = if (nextBestPrice != null && price != null) {
                InputValidators.validateNextBestPrice(nextBestPrice, price)
            } else {
                null
            }
            if (nextBestPrice == null || nextBestPrice.length <= 0) {
                nextBestPriceError = null
            }
            val currency = reductionCurrencyTracker.value
            var currencyError: ResourceIdText? = if (currency != null) {
                var resourceIdText4: ResourceIdText? = InputValidators.validateRequired(currency)
                if (resourceIdText4 == null) {
                    resourceIdText4 = InputValidators.validatePrice(currency)
                    if (resourceIdText4 == null) {
                        // Once the required and price checks pass, a default error is set. It is
                        // cleared only when parseDecimal gives a value above zero, and an
                        // unparsable result counts as zero. For example, an amount parsing to 12.5
                        // clears the error, while one parsing to 0 keeps it.
                        resourceIdText4 = ResourceIdText(
                                2131887084,
                        )
                        val amount = InputValidators.parseDecimal(currency)
                        // A positive amount is valid, so the error is cleared.
                        if ((amount ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
                            resourceIdText4 = null
                        }
                    }
                }
                resourceIdText4
            } else {
                null
            }
            // The currency and percentage errors only survive for their own discount type. A null
            // discountTypeIndex drops both.
            if (discountTypeIndex != DiscountTypeIndex.CURRENCY_REDUCTION) {
                currencyError = null
            }
            val percentage = reductionPercentageTracker.value
            val percentageValidation = if (percentage != null) {
                var resourceIdText6: ResourceIdText? = InputValidators.validateRequired(percentage)
                if (resourceIdText6 == null) {
                    resourceIdText6 = InputValidators.validatePercentage(percentage)
                }
                resourceIdText6
            } else {
                null
            }
            val percentageError = if (discountTypeIndex == DiscountTypeIndex.PERCENTAGE_REDUCTION) percentageValidation else null
            val shippingPrice = shippingPriceTracker.value
            val shippingValidation = if (shippingPrice != null) {
                InputValidators.validatePrice(shippingPrice)
            } else {
                null
            }
            // Like the price, a shipping price error shows only for a non-empty value.
            val shippingPriceError = if (shippingPrice != null && shippingPrice.length > 0) shippingValidation else null
            // A LocationValue is built only when both the ids and the count are known. Otherwise
            // the form gets null.
            val locationVal = if (locationIds != null) {
                if (bestLocIdsCount != null) {
                    LocationValue(
                            bestLocIdsCount,
                            locationIds,
                    )
                } else {
                    null
                }
            } else {
                null
            }
            // The voucher code tracker, suggested prices and country are passed through without
            // validation.
            return SubmissionFormState(
                    isEdition,
                    titleTracker,
                    titleError,
                    priceTracker,
                    priceError,
                    nextBestPriceTracker,
                    nextBestPriceError,
                    voucherCodeTracker,
                    reductionCurrencyTracker,
                    currencyError,
                    reductionPercentageTracker,
                    percentageError,
                    dealType,
                    shippingPriceTracker,
                    suggestedShippingPrices,
                    shippingPriceError,
                    discountTypeIndex,
                    countryValue,
                    locationVal,
            )
        }

        @JvmStatic
        fun readValueObject(item: FeedItem, idProvider: UniqueIdProvider): ThreadItemValue {
            // Code items and static items each get their own title type. The id provider receives
            // the title class along with the item id, so the class is part of each request.
            return if (item.isCode()) {
                VoucherTicketCodeTitle(
                        idProvider.idFor(item.id(), VoucherTicketCodeTitle::class),
                        item.value().let { com.google.crypto.tink.shaded.protobuf.Q_2.u(it, "value", it) },
                )
            } else {
                VoucherTicketStaticTitle(
                        idProvider.idFor(item.id(), VoucherTicketStaticTitle::class),
                        item.value().let { com.google.crypto.tink.shaded.protobuf.Q_2.u(it, "value", it) },
                )
            }
        }

        /**
         * Returns the case-insensitive set of field names listed in all `Vary` headers,
         * or an empty set when there is no `Vary` header.
         */
        @JvmStatic
        fun parseVaryHeaders(headers: vj.s_2): Set<String> {
            // The result set is created on the first matching header, so none gives the empty set.
            val size = headers.size
            var set: MutableSet<String>? = null
            for (i in 0 until size) {
                // Header names match "Vary" in any letter case. Each comma-separated field is
                // trimmed. Because the TreeSet uses CASE_INSENSITIVE_ORDER, "Vary:
                // Accept-Encoding, User-Agent" plus "vary: accept-encoding" yield two sorted
                // entries, keeping the first spelling.
                if ("Vary".equals(headers.d(i), ignoreCase = true)) {
                    val varyValue = headers.f(i)
                    if (set == null) {
                        set = TreeSet(
                                String.CASE_INSENSITIVE_ORDER
                        )
                    }
                    for (varyField in varyValue.split(',')) {
                        set.add(varyField.trim())
                    }
                }
            }
            return set ?: emptySet()
        }
    }
}
