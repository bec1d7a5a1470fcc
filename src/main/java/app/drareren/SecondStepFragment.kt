/*
 * Fills the essentials fields from the view model's deal data on first creation. When Next is
 * tapped, it trims every field, validates the title, price, next best price and shipping costs,
 * and shows each field's first error. Only when all four pass are the six trimmed values written
 * back to the view model, with empty optional ones stored as null, before the form moves on. A
 * refused tap changes no stored data.
 */
package app.drareren

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.display.model.ResourceIdText
import app.formstep.SubmissionStep
import app.submission2.validateDecimalInput
import app.submission2.validateMaxLength
import app.submission2.validateMinLength
import app.submission2.validateNotEmpty
import app.submission2.validateRange
import com.pelnono.apps.android.R
import com.pelnono.presentation.thread.ThreadType

/**
 * The essentials of the deal: its title, prices, shipping costs, voucher code and merchant. Going on
 * checks them with the form's validators and shows their messages on the refused fields.
 */
class SecondStepFragment : DrareRenPage(R.layout.fragment_drare_ren_essentials, SubmissionStep.ESSENTIALS_STEP) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<EditText>(R.id.drare_ren_title)!!
        val price = view.findViewById<EditText>(R.id.drare_ren_price)!!
        val nextBestPrice = view.findViewById<EditText>(R.id.drare_ren_next_best_price)!!
        val shipping = view.findViewById<EditText>(R.id.drare_ren_shipping_costs)!!
        val code = view.findViewById<EditText>(R.id.drare_ren_voucher_code)!!
        val merchant = view.findViewById<EditText>(R.id.drare_ren_merchant)!!
        val data = drareRenUserDataViewModel.drareRenUserData
        // Filled only on first creation, so a recreated view is not overwritten with the stored
        // values.
        if (savedInstanceState == null) {
            title.setText(data.title)
            price.setText(data.price)
            nextBestPrice.setText(data.nextBestPrice)
            shipping.setText(data.shippingCosts)
            code.setText(data.voucherCode)
            merchant.setText(data.merchantName)
        }
        // Other thread types mark the voucher code as optional; a voucher keeps the layout's hint.
        if (data.threadType != ThreadType.VOUCHER) code.hint = getString(R.string.drare_ren_voucher_code_optional)

        view.findViewById<View>(R.id.drare_ren_essentials_next)!!.setOnClickListener {
            val values = listOf(title, price, nextBestPrice, shipping, code, merchant).map { it.text.toString().trim() }
            // The first refused rule of each field is shown; the title is limited to 140 characters.
            val errors = mapOf(
                title to (validateNotEmpty(values[0]) ?: validateMinLength(values[0]) ?: validateMaxLength(140, values[0])),
                price to validateDecimalInput(values[1]),
                // The next best price is compared with a valid price only.
                nextBestPrice to (validateDecimalInput(values[2]) ?: values[1].takeIf { values[2].isNotEmpty() && it.isNotEmpty() && validateDecimalInput(it) == null }?.let { validateRange(values[2], it) }),
                shipping to validateDecimalInput(values[3]),
            )
            // Every checked field gets its error set, and a null result clears an earlier message,
            // before the tap can stop.
            errors.forEach { (field, error) -> field.error = (error as ResourceIdText?)?.let { getString(it.resourceId) } }
            // One refused field is enough to keep the page and leave the stored deal data
            // unchanged.
            if (errors.values.any { it != null }) return@setOnClickListener
            drareRenUserDataViewModel.update {
                // The title is stored as typed and can't be empty here. An empty price, next best
                // price, shipping cost, code or merchant becomes null, e.g. a blank shipping field
                // stores null rather than an empty string.
                it.copy(
                    title = values[0],
                    price = values[1].ifEmpty { null },
                    nextBestPrice = values[2].ifEmpty { null },
                    shippingCosts = values[3].ifEmpty { null },
                    voucherCode = values[4].ifEmpty { null },
                    merchantName = values[5].ifEmpty { null },
                )
            }
            next()
        }
    }
}
