/*
 * Holds the thread form's state. The thread type and edit flag are read once from the
 * SavedStateHandle, and formState starts as a form built from the values stored there. Extension
 * functions in this package replace formState and report navigation or validation outcomes through
 * pageEvents.
 */
package app.postthread

import analytics.AnalyticsDispatcher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnono.R
import com.pelnono.presentation.model.PrefilledFieldsTracking
import com.pelnono.presentation.thread.ThreadType
import app.coroutines.CoroutineDispatcherProvider
import formbuilder.createFormState
import formfield.DiscountText
import formstate.ThreadFormState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import pricing.calculatePercentage
import savedform.restoreFormValues
import uitext.StringResourceWithArgs
import uitext.toFormatArg
import app.submission2.InputValidators

@Suppress("TooManyFunctions")
class ThreadFormViewModel constructor(
    val savedStateHandle: SavedStateHandle,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val analyticsDispatcher: AnalyticsDispatcher,
) : ViewModel() {

    var prefilledTracking: PrefilledFieldsTracking? = null
    val isEdition: Boolean =
        savedStateHandle.get<Boolean>("state:is_edition") ?: false
    /**
     * Construction throws IllegalStateException when the handle lacks a thread type, so that key
     * must be set first.
     */
    val threadType: ThreadType =
        savedStateHandle.get<ThreadType>("state:thread_type")
            ?: throw IllegalStateException("Thread type not found")
    val pageEvents = MutableSharedFlow<Any>()
    /**
     * Eager sharing subscribes to pageEvents at once. With no replay, events emitted before a
     * collector starts are not seen by that collector.
     */
    val pageEventsState: SharedFlow<Any> = pageEvents.shareIn(viewModelScope, SharingStarted.Eagerly)
    /**
     * This is initialized after threadType, which it reads; property initializers run in
     * declaration order.
     */
    val formState = MutableStateFlow<ThreadFormState>(
        createFormState(
            restoreFormValues(savedStateHandle),
            threadType,
            ::validatePage,
            ::onPreviousClick,
        ),
    )

    fun getDiscountPercentage(
        essentialVoucherCodePrice: String?,
        price: String?,
    ): DiscountText {
        val essentialDiscountBigDecimal = essentialVoucherCodePrice?.let { InputValidators.convertToBigDecimal(it) }
        val priceBigDecimal = price?.let { InputValidators.convertToBigDecimal(it) }
        val percentageToBeWrittenAsText = if (essentialDiscountBigDecimal != null && priceBigDecimal != null) {
            calculatePercentage(
                essentialDiscountBigDecimal,
                priceBigDecimal,
            )
        } else {
            null
        }
        // A null input yields the text 0. The same string fills both the display text and the
        // percent_reduction argument.
        val percentageText = (percentageToBeWrittenAsText ?: 0).toString()

        return DiscountText(
            percentageText,
            StringResourceWithArgs(
                R.string.percent_reduction,
                arrayOf(percentageText.toFormatArg()),
            ),
        )
    }
}
