/*
 * Collects static helpers that turn presentation data into UI state: exploration headers from a
 * definition's top display, status banners for thread items from their dates and flags, image part
 * maps, drawable painters and a user image card built through a composer. buildStatusBanner picks
 * at most one banner through a fixed order of checks. It hands start and expiry cases to
 * buildDateBannerState, which chooses text, colors and date strings by how far away a timestamp
 * lies. Both read the clock on each call, so their results depend on when they run. General
 * helpers for suppressed exceptions, nullable encoding and stack traces sit alongside.
 */
package app.alneria

import F.A_2
import F.m
import F.s_2
import F.y_2
import F.z_2
import K0.G_2
import M0.h_2
import M0.j_2
import Qd.a0_2
import Qi.u_2
import Yi.D_2
import a0.d0_2
import a0.h0_2
import a0.p_2
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.text.format.DateUtils
import background.BoxBackground
import banner.BannerMode
import banner.BannerState
import clock.Clock
import com.facebook.appevents.i_2
import com.pelnono.presentation.model.ExplorationDefinition
import display.DisplayFunctions
import app.ui.state.DisplayState
import display.ImageShapeModel
import display.UserImageDisplayModel
import ids.StableIds
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder
import locale.Locales
import app.ui.f_2
import n0.o_2
import p.C_2
import deals.DealItem
import thread.ThreadItem
import threadrules.ThreadRules
import com.pelnono.presentation.thread.ThreadType
import topdisplay.TopDisplayIcon
import topdisplay.TopDisplayTheme
import topdisplay.TopDisplayType
import u0.M_2
import uimodel.CircleImageShape
import app.display.model.ColorResource
import uimodel.DarkImageExplorationHeader
import uimodel.FormattedText
import uimodel.HeaderBackground
import uimodel.HeaderTitle
import app.ui.model.IconModel
import uimodel.LightImageExplorationHeader
import uimodel.PluralText
import app.ui.model.ResourceText
import uimodel.RoundedImageShape
import uimodel.StringValue
import uimodel.TitleExplorationHeader
import vj.F_2

/**
 * Declares one abstract callback taking two ints and a list; every other member lives in the
 * companion and needs no instance.
 */
abstract class UiStateFactory {

    abstract fun onItemsUpdated(first: Int, second: Int, items: List<*>)

    companion object {
        // Wraps source in app.dispatch2.C_2 with the constant 14 and returns whatever
        // DisplayFunctions.deriveState builds from that wrapper.
        @JvmStatic
        fun toComposeState(source: D_2): DisplayState = DisplayFunctions.deriveState(app.dispatch2.C_2(source, 14))

        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            // Passing the same throwable twice is skipped, because Throwable.addSuppressed throws
            // IllegalArgumentException when an exception would suppress itself.
            if (throwable !== exception) {
                val sdk = Fi.a_2.a
                // This branch needs Fi.a_2.a to be non-null and below 19; when it is null, or 19
                // or more, the direct Throwable.addSuppressed call is used. If the reflected
                // method in Ei.a_2.a is null, nothing is recorded.
                if (sdk != null && sdk < 19) {
                    // Older runtimes go through the reflected method
                    val addSuppressed = Ei.a_2.a
                    addSuppressed?.invoke(throwable, exception)
                } else {
                    (throwable as java.lang.Throwable).addSuppressed(exception)
                }
            }
        }

        @JvmStatic
        fun encodeNullable(encoder: Encoder, serializer: KSerializer<Any?>, value: Any?) {
            // A nullable descriptor means the serializer accepts null itself, so the value goes
            // straight to it, null or not.
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            // For a non-nullable serializer a null value is written with encodeNull instead, so
            // that serializer only ever receives a non-null value.
            if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeSerializableValue(serializer, value)
            }
        }

        // Prints the trace, with causes and suppressed exceptions as printStackTrace renders them,
        // into a StringWriter; the writer is flushed before the collected text is returned.
        @JvmStatic
        fun stackTraceToString(e: Throwable): String =
            StringWriter().also { sw ->
                PrintWriter(sw)
                    .also(e::printStackTrace)
                    .flush()
            }
                .toString()

        // Picks one of three header types from definition.topDisplay. With topDisplay null every
        // safe call yields null, so the result is a TitleExplorationHeader with no logo and no
        // title. useAlternativeTitle only matters for the background-image types.
        @JvmStatic
        fun toExplorationHeader(
            definition: ExplorationDefinition,
            useAlternativeTitle: Boolean,
            imageForExplorationBuilder: com.facebook.e_2
        ): ExplorationHeader {
            return if (definition.topDisplay?.type == TopDisplayType.TITLE_AND_BACKGROUND_IMAGE) {
                // Only LIGHT_BACKGROUND gives the light header; any other theme, including a null
                // one, falls to the dark header.
                when (definition.topDisplay?.theme) {
                    TopDisplayTheme.LIGHT_BACKGROUND -> {
                        // The background is built only when imageUrl is present, otherwise the
                        // header gets null. The title may still be null when the chosen title
                        // field is unset.
                        LightImageExplorationHeader(
                            ColorResource(2131101406),
                            definition.topDisplay?.imageUrl?.let { imagePath ->
                                HeaderBackground(
                                    StringValue(imagePath),
                                    ColorResource(2131101511),
                                    null
                                )
                            },
                            HeaderTitle(
                                title = if (useAlternativeTitle) {
                                    // With useAlternativeTitle set, alternativeBackgroundTitle is
                                    // used even when it is null; there is no fallback to
                                    // backgroundTitle.
                                    definition.topDisplay?.alternativeBackgroundTitle
                                } else {
                                    definition.topDisplay?.backgroundTitle
                                },
                                titleColor = ColorResource(2131101160),
                            ),
                        )
                    }

                    else -> {
                        // Same structure as the light header, with its own set of color ids.
                        DarkImageExplorationHeader(
                            ColorResource(2131101394),
                            definition.topDisplay?.imageUrl?.let { imagePath ->
                                HeaderBackground(
                                    StringValue(imagePath),
                                    ColorResource(2131101499),
                                    null
                                )
                            },
                            HeaderTitle(
                                title = if (useAlternativeTitle) {
                                    definition.topDisplay?.alternativeBackgroundTitle
                                } else {
                                    definition.topDisplay?.backgroundTitle
                                },
                                titleColor = ColorResource(2131101148),
                            ),
                        )
                    }
                }
            } else {
                // Any type other than TITLE_AND_BACKGROUND_IMAGE, or a null type, lands here; the
                // logo is just the image URL wrapped in a StringValue, or null.
                val logo = definition.topDisplay?.imageUrl?.let { imagePath ->
                    StringValue(imagePath)
                }
                // Only the circle and squircle types get a frame shape, and the shape is passed to
                // HeaderTitle even when the title text is null.
                val shape: ImageShapeModel? = when (definition.topDisplay?.type) {
                    TopDisplayType.TITLE_AND_CIRCLE_IMAGE -> CircleImageShape
                    TopDisplayType.TITLE_AND_SQUIRCLE_IMAGE -> RoundedImageShape(2131165614)
                    else -> null
                }
                // Each of the four icons maps to a fixed integer; a null icon leaves this null so
                // the fallback integer below is used.
                val icon: Int? = when (definition.topDisplay?.icon) {
                    null -> null
                    TopDisplayIcon.STAR -> 2131231601
                    TopDisplayIcon.MULTIPLE_STAR -> 2131231598
                    TopDisplayIcon.REPLAY -> 2131231609
                    TopDisplayIcon.VIDEO -> 2131231586
                }
                TitleExplorationHeader(
                    logo,
                    // A title is only shown when there is text, a framed image or an icon
                    if (definition.topDisplay?.title != null ||
                        definition.topDisplay?.type in listOf(
                            TopDisplayType.TITLE_AND_SQUIRCLE_IMAGE,
                            TopDisplayType.TITLE_AND_CIRCLE_IMAGE
                        ) ||
                        definition.topDisplay?.icon != null
                    ) {
                        // Example: type TITLE_AND_CIRCLE_IMAGE with no title and no icon still
                        // builds HeaderTitle(null, CircleImageShape, fallback integer).
                        HeaderTitle(definition.topDisplay?.title, shape, icon ?: 2131231567)
                    } else {
                        null
                    }
                )
            }
        }

        @JvmStatic
        fun toImagePartMap(imageIdList: List<String>): Map<String, Any> =
            imageIdList
                .mapIndexed { index: Int, imagePath: String ->
                    C_2.i(index, "image_id") to F_2.a(imagePath, f_2.j("text/plain"))
                }
                .toMap()

        @JvmStatic
        fun loadDrawablePainter(context: Context, id: Int, composer: p_2, changed: Int): z0.b_2 {
            // This outer composer.R call is matched by the final composer.p(false), and each
            // branch has its own R and p pair; the calls must stay balanced in this order.
            composer.R(1128215490)
            val drawable = u_2.r(context, id)
            val painter: z0.b_2
            // A null drawable also fails both type checks, so it goes to m3.l.a along with any
            // other drawable class; only bitmap and vector drawables are loaded again by id.
            if (drawable !is BitmapDrawable && drawable !is VectorDrawable) {
                composer.R(-480715990)
                painter = m3.l.a(drawable, composer)
                composer.p(false)
            } else {
                composer.R(-480792963)
                // The flags passed on are bits 3 and up of changed, masked with 0xe; for example
                // changed 0x10 gives (0x10 shr 3) and 0xe = 2.
                painter = com.facebook.appevents.m.I(id, (changed shr 3) and 0xe, composer)
                composer.p(false)
            }
            composer.p(false)
            return painter
        }

        @JvmStatic
        fun buildStatusBanner(item: ThreadItem, stableIds: StableIds, clock: Clock): BannerState? =
            if (item.type in setOf(ThreadType.DISCUSSION, ThreadType.FEEDBACK))
                null
            else if (item.isExpired) {
                // The relative text is used only when expiryDate is positive and strictly before
                // now; a null, zero, negative or not yet past date gets the plain expired text
                // below.
                val endAt = item.expiryDate
                val isVoucher: Boolean = item.type === ThreadType.VOUCHER
                val isReferralTop: Boolean = item.type === ThreadType.REFERRAL_OFFER
                val currentTimestamp: Long = clock.now(TimeUnit.MILLISECONDS)
                BannerState(
                    stableIds.idFor(item.id, BannerState::class),
                    if (endAt != null && endAt > 0 && endAt < currentTimestamp) {
                        val diffTime: Long = currentTimestamp - endAt
                        when {
                            // Counts subtract each timestamp after dividing it by the unit, so
                            // they count unit boundaries crossed. Example: now 125_000 and endAt
                            // 119_500 give diffTime 5_500 and a count of 125 - 119 = 6 seconds.
                            diffTime < 60_000L -> FormattedText(
                                if (isVoucher || isReferralTop) 2131887953 else 2131887951,
                                PluralText(
                                    emptyArray(),
                                    2131755054,
                                    (currentTimestamp / 1000 - endAt / 1000).toInt()
                                )
                            )

                            // From one minute up to one hour the count is in minutes, again as a
                            // difference of whole minutes since the epoch.
                            diffTime < 3_600_000L -> FormattedText(
                                if (isVoucher || isReferralTop) 2131887953 else 2131887951,
                                PluralText(
                                    emptyArray(),
                                    2131755047,
                                    (currentTimestamp / 60_000 - endAt / 60_000).toInt()
                                )
                            )

                            diffTime < 86_400_000L -> FormattedText(
                                if (isVoucher || isReferralTop) 2131887953 else 2131887951,
                                PluralText(
                                    emptyArray(),
                                    2131755043,
                                    (currentTimestamp / 3_600_000 - endAt / 3_600_000).toInt()
                                )
                            )

                            // Dividing by 86_400_000 counts days since the epoch in UTC, not in
                            // the device zone. Example: endAt one hour into epoch day 10 and now
                            // 24 hours later gives daysDiff 1 and the single text; endAt 23 hours
                            // into day 10 and now 25 hours later gives 2 and the plural.
                            diffTime < 604_800_000L -> {
                                val daysDiff = (currentTimestamp / 86_400_000 - endAt / 86_400_000).toInt()
                                FormattedText(
                                    if (isVoucher || isReferralTop) 2131887953 else 2131887951,
                                    if (daysDiff < 2) {
                                        ResourceText(2131887678)
                                    } else {
                                        PluralText(emptyArray(), 2131755039, daysDiff)
                                    }
                                )
                            }

                            else -> FormattedText(
                                if (isVoucher || isReferralTop) 2131887952 else 2131887950,
                                StringValue(
                                    SimpleDateFormat(
                                        "dd MMMM yyyy",
                                        Locales.current()
                                    ).format(Date(endAt))
                                )
                            )
                        }
                    } else {
                        // Voucher and referral offer items get their own plain expired text,
                        // matching the split used in each relative variant above.
                        ResourceText(
                            if (isVoucher || isReferralTop) 2131887889 else 2131887888
                        )
                    },
                    ColorResource(2131101681),
                    IconModel(2131231079, tint = ColorResource(2131100219)),
                    ColorResource(2131099820),
                    null,
                    null,
                    false,
                )
            } else if (item is DealItem && item.isLocked) {
                // Reached only when the item is not expired; a voucher gets its own locked text,
                // any other locked deal the shared one.
                BannerState(
                    stableIds.idFor(item.id, BannerState::class),
                    ResourceText(if (item.type === ThreadType.VOUCHER) 2131887891 else 2131887890),
                    ColorResource(2131101681),
                    IconModel(2131231079, tint = ColorResource(2131100216)),
                    ColorResource(2131099820),
                    null,
                    null,
                    false,
                )
            } else if (item.startDate != null && item.startDate!! > 0 &&
                item.startDate!! > clock.now(TimeUnit.MILLISECONDS)
            ) {
                // startDate is known to be positive and later than now here; a start date already
                // past falls through to the later checks.
                buildDateBannerState(item, stableIds, clock, BannerMode.STARTING, item.startDate!!)
            } else if (item is DealItem && item.type == ThreadType.VOUCHER && item.isRestricted &&
                ThreadRules.voucherCode(item).isNullOrEmpty() &&
                !(ThreadRules.hasAccess(item) || item.isUnlocked)
            ) {
                // Reached for a restricted voucher whose code is null or empty and that has
                // neither access per ThreadRules.hasAccess nor isUnlocked set.
                BannerState(
                    stableIds.idFor(item.id, BannerState::class),
                    ResourceText(2131886435),
                    ColorResource(2131101681),
                    IconModel(2131231079, tint = ColorResource(2131100219)),
                    ColorResource(2131099747),
                    null,
                    null,
                    false,
                )
            } else if (ThreadRules.isExpiringSoon(item, clock)) {
                // expiryDate!! throws when expiryDate is null, so this branch relies on
                // isExpiringSoon returning true only for items that have an expiry date.
                buildDateBannerState(item, stableIds, clock, BannerMode.EXPIRING, item.expiryDate!!)
            } else {
                null
            }

        // Builds a start or expiry banner for the given timestamp. The text id, date strings and
        // colors depend on how far ahead timestamp lies from the clock's current time and on
        // whether the item is a voucher or referral offer.
        @JvmStatic
        fun buildDateBannerState(
            item: ThreadItem,
            stableIds: StableIds,
            clock: Clock,
            mode: BannerMode,
            timestamp: Long,
        ): BannerState {
            val type = item.type
            val currentTimestamp = clock.now(TimeUnit.MILLISECONDS)
            val date = Date(timestamp)
            // diff is negative for a timestamp already past, which lands in the first branch below
            // like any value up to 18_000_000 ms.
            val diff = timestamp - currentTimestamp
            val isVoucher = type === ThreadType.VOUCHER
            val isReferralOffer = type === ThreadType.REFERRAL_OFFER
            val compatLocale = Locales.current()

            val mainTextResId: Int
            val bannerDate: String
            var bannerTime: String? = null
            val isBannerVisibleOnly: Boolean

            // In this branch bannerTime stays null and bannerDate is the millisecond value as
            // decimal text, not a formatted date.
            if (diff <= 18_000_000L) {
                // Within five hours the raw timestamp is handed on
                mainTextResId = when (mode) {
                    BannerMode.STARTING -> if (isVoucher || isReferralOffer) 2131887897 else 2131887883
                    BannerMode.EXPIRING -> if (isVoucher || isReferralOffer) 2131887892 else 2131887878
                }
                bannerDate = timestamp.toString()
                isBannerVisibleOnly = true
            } else {
                // DateUtils.isToday checks the device's local calendar day and is tested before
                // the 24-hour limit, so a later hour today shows only the time.
                if (DateUtils.isToday(timestamp)) {
                    mainTextResId = when (mode) {
                        BannerMode.STARTING -> if (isVoucher || isReferralOffer) 2131887900 else 2131887886
                        BannerMode.EXPIRING -> if (isVoucher || isReferralOffer) 2131887895 else 2131887881
                    }
                    bannerDate = SimpleDateFormat("HH:mm", compatLocale).format(date)
                } else if (diff <= 86_400_000L) {
                    mainTextResId = when (mode) {
                        BannerMode.STARTING -> if (isVoucher || isReferralOffer) 2131887901 else 2131887887
                        BannerMode.EXPIRING -> if (isVoucher || isReferralOffer) 2131887896 else 2131887882
                    }
                    bannerDate = SimpleDateFormat("HH:mm", compatLocale).format(date)
                } else if (diff <= 518_400_000L) {
                    mainTextResId = when (mode) {
                        BannerMode.STARTING -> if (isVoucher || isReferralOffer) 2131887899 else 2131887885
                        BannerMode.EXPIRING -> if (isVoucher || isReferralOffer) 2131887894 else 2131887880
                    }
                    bannerDate = SimpleDateFormat("EEEE", compatLocale).format(date)
                    bannerTime = SimpleDateFormat("HH:mm", compatLocale).format(date)
                } else {
                    // Beyond six days the day and month are shown with the time; the year is never
                    // part of it.
                    mainTextResId = when (mode) {
                        BannerMode.STARTING -> if (isVoucher || isReferralOffer) 2131887898 else 2131887884
                        BannerMode.EXPIRING -> if (isVoucher || isReferralOffer) 2131887893 else 2131887879
                    }
                    bannerDate = SimpleDateFormat("dd MMMM", compatLocale).format(date)
                    bannerTime = SimpleDateFormat("HH:mm", compatLocale).format(date)
                }
                isBannerVisibleOnly = false
            }
            val mainTextPart = ResourceText(mainTextResId)

            // STARTING always uses the first color set; EXPIRING uses it only while
            // ThreadRules.isActive holds, and otherwise a second set. isActive is called once for
            // each of the three colors.
            var backgroundColor: ColorResource = when (mode) {
                BannerMode.STARTING -> ColorResource(2131101657)
                BannerMode.EXPIRING ->
                    if (ThreadRules.isActive(item, clock)) ColorResource(2131101657) else ColorResource(2131101666)
            }
            var iconColor: ColorResource = when (mode) {
                BannerMode.STARTING -> ColorResource(2131100216)
                BannerMode.EXPIRING ->
                    if (ThreadRules.isActive(item, clock)) ColorResource(2131100216) else ColorResource(2131100225)
            }
            var textColor: ColorResource = when (mode) {
                BannerMode.STARTING -> ColorResource(2131099777)
                BannerMode.EXPIRING ->
                    if (ThreadRules.isActive(item, clock)) ColorResource(2131099777) else ColorResource(2131099795)
            }
            // An expiry within five hours replaces all three colors with a third set whatever
            // isActive returned, while a start within five hours keeps its normal colors. Example:
            // expiring in two hours gets the override, starting in two hours does not.
            if (isBannerVisibleOnly && mode == BannerMode.EXPIRING) {
                backgroundColor = ColorResource(2131101660)
                textColor = ColorResource(2131099783)
                iconColor = ColorResource(2131100219)
            }
            return BannerState(
                stableIds.idFor(item.id, BannerState::class),
                mainTextPart,
                backgroundColor,
                IconModel(2131231027, tint = iconColor),
                textColor,
                bannerDate,
                bannerTime,
                isBannerVisibleOnly,
            )
        }

        // Each argument owns a two-bit field in changed and dirty: userImageDisplayModel at mask
        // 6, boxBackground at 0x30, modifier at 0x180 and content at 0xc00.
        @JvmStatic
        fun UserImageCard(
            userImageDisplayModel: UserImageDisplayModel,
            boxBackground: BoxBackground,
            modifier: o_2,
            content: i0.a_2,
            composer: p_2,
            changed: Int
        ) {
            composer.T(209847815)
            // A field still zero in changed is filled from the composer check, taking the higher
            // bit of the pair when composer.f or composer.h returns true and the lower bit
            // otherwise; fields already set in changed are kept.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(userImageDisplayModel)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(boxBackground)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(content)) 2048 else 1024)
            }
            // 0x493 keeps the lower bit of each field plus bit 0. Example: changed 0 with every
            // check false gives dirty 2 or 16 or 128 or 1024 = 1170, which matches, so composer.L
            // runs if composer.x is true; with every check true dirty is 2340, 2340 and 0x493 is
            // 0, and the card is built.
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                // Outer box with the card background
                val boxModifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.a_2.b(modifier, i_2.n(2131099744, composer), M_2.a),
                    1.0f
                )
                // The box node is set up in a fixed sequence: measure policy, locals, the key hash
                // when composer.O is true or composer.G differs, then the modifier; the column
                // below repeats it.
                val boxMeasurePolicy: G_2 = s_2.e(n0.b_2.b, false)
                val boxKeyHash = composer.P
                val boxLocals: d0_2 = composer.m()
                val boxMaterialized: o_2 = n0.a_2.d(composer, boxModifier)
                // nodeFactory and the j_2 setters are read once here and reused for the column, so
                // both nodes go through the same calls.
                val nodeFactory: M0.i_2 = j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                val setMeasurePolicy: h_2 = j_2.f
                a0.e_2.S(setMeasurePolicy, composer, boxMeasurePolicy)
                val setLocals: h_2 = j_2.e
                a0.e_2.S(setLocals, composer, boxLocals)
                val setKeyHash: h_2 = j_2.g
                if (composer.O || composer.G() != boxKeyHash) {
                    C_2.o(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier: h_2 = j_2.d
                a0.e_2.S(setModifier, composer, boxMaterialized)

                // Inner column, clipped and drawn with the box background
                val modifierCompanion = n0.l.a
                // topPadding 40 goes both into the first call on the column's modifier and into
                // the column's inner top spacing; sidePadding 8 is passed to M.h_2.b for the clip
                // and to the other three sides.
                val topPadding = 40f
                val cardModifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13),
                    1.0f
                )
                val sidePadding = 8f
                val clippedModifier = me.i_2.e(cardModifier, M.h_2.b(sidePadding))
                val columnModifier = androidx.compose.foundation.layout.a_2.o(
                    n0.a_2.b(clippedModifier, Kd.i_2(boxBackground, 7)),
                    sidePadding,
                    topPadding,
                    sidePadding,
                    sidePadding
                )
                val horizontalAlignment: n0.e_2 = n0.b_2.C
                // The column's measure policy is built from m.c, the horizontal alignment n0.b_2.C
                // and the constant 48.
                val columnMeasurePolicy: z_2 = y_2.a(m.c, horizontalAlignment, composer, 48)
                val columnKeyHash = composer.P
                val columnLocals: d0_2 = composer.m()
                val columnMaterialized: o_2 = n0.a_2.d(composer, columnModifier)
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                a0.e_2.S(setMeasurePolicy, composer, columnMeasurePolicy)
                a0.e_2.S(setLocals, composer, columnLocals)
                if (composer.O || composer.G() != columnKeyHash) {
                    C_2.o(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                a0.e_2.S(setModifier, composer, columnMaterialized)
                // The content flags take dirty's content field shifted down six bits and masked
                // with 0x70, plus 6. Example: dirty 2340 gives (2340 shr 6) and 0x70 = 36 and 0x70
                // = 32, so content gets 38.
                content.b(A_2.a, composer, ((dirty shr 6) and 0x70) or 6)
                // This call follows the column's content, so the image below is added after the
                // column, inside the box.
                composer.p(true)

                // User image with a border, drawn over the column
                N5.b_2.f(
                    DisplayFunctions.rememberUserImagePainter(userImageDisplayModel, composer, dirty and 0xe),
                    null,
                    androidx.compose.foundation.layout.a_2.l(
                        E0.c_2.w(
                            androidx.compose.foundation.layout.c_2.m(modifierCompanion, 80f),
                            4f,
                            i_2.n(2131099747, composer),
                            M.h_2.a
                        ),
                        2f
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    48,
                    120
                )
                // Closes the box after the image, pairing with the box set up above.
                composer.p(true)
            }
            // When composer.r returns a scope, its d field gets an a0_2 holding the same four
            // arguments, the original changed value rather than dirty, and the constant 6.
            val scope: h0_2? = composer.r()
            if (scope != null) {
                scope.d = a0_2(userImageDisplayModel, boxBackground, modifier, content, changed, 6)
            }
        }
    }
}
