/*
 * Bundles several two-argument operations behind one function type, and the index fixed at
 * construction chooses which one runs on each call. Arguments arrive untyped and are cast in each
 * branch, so arguments of the wrong kind raise a ClassCastException. The branches check the
 * validity of user API representations, build a serializer, chain results, toggle a view in a
 * motion layout's constraint set, and turn a price into a 0 to 100 score.
 */
package app.api

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pelnono.R
import com.pelnono.network.apirepresentation.UserActionApiRepresentation
import com.pelnono.network.apirepresentation.UserAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import com.pelnono.network.apirepresentation.isValid
import java.math.BigDecimal
import java.math.RoundingMode
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success

class RemoteValidators(val index: Int) : (Any?, Any?) -> Any? {
   override fun invoke(a: Any?, b: Any?): Any? =
       when(index) {
            0 -> (a as List<UserActionApiRepresentation>).isValid()
            1 -> (a as List<UserFullApiRepresentation>).isValid()
            // A null additional-data object counts as valid, so then only the user itself must
            // pass.
            2 -> (a as UserFullApiRepresentation).isValid() && ((b as UserAdditionalDataApiRepresentation?)?.isValid() ?: true)
            3 -> (a as List<UserFullApiRepresentation>).isValid()
            4 -> {
               // serializer of a parametrized class, built from the serializers of its type arguments
               val types = b as List<*>
               val serializers = android.support.v4.media.session.a_2.K(qj.a_2.a, types, true)!!
               android.support.v4.media.session.a_2.F(a as Qi.d_2, serializers, jj.e_2(0, types))
            }
            5 -> {
                // same as above, made nullable
                val types = b as List<*>
                val serializers = android.support.v4.media.session.a_2.K(qj.a_2.a, types, true)!!
                val serializer = android.support.v4.media.session.a_2.F(a as Qi.d_2, serializers, jj.e_2(1, types))
                if (serializer != null) Nj.b_2.v(serializer) else null
            }
           6 -> {
               // continue with the second result only when the first one succeeded
               when (val first = a as Result<*>) {
                   is Success -> b as Result<*>
                   is Failure -> first
               }
           }
           7 -> {
               val layout = a as MotionLayout? // Current motion layout, that can be null
               val itemId = b as Int // Selected item id
               // A null layout leaves everything unchanged and still returns Unit.
               if (layout != null) {
                   val constraintSet = ConstraintSet()
                   // The stored set is cloned, edited and then written back under the same id with
                   // updateState.
                   constraintSet.clone(layout.getConstraintSet(2131296604))
                   val visibility = if (itemId == 2131296873) View.VISIBLE else View.INVISIBLE
                   constraintSet.getConstraint(R.id.more_action_view).propertySet.visibility = visibility
                   layout.updateState(2131296604, constraintSet)
               }
               Unit
           }
           // Computes 100 minus price as a percentage of nextBestPrice, rounding the division to
           // two decimals and the result to a whole number, then clamps it to 0..100. For example,
           // price 1 and nextBestPrice 3 give 33.33, then 66.67, then 67, while price 120 against
           // 100 gives -20, which is clamped to 0.
           8 -> {
               val price = a as BigDecimal
               val nextBestPrice = b as BigDecimal
               // A zero or negative next best price, or one whose float form is infinite, yields 0
               // without dividing.
               val isNbpInvalid = nextBestPrice.toFloat().isInfinite()
                       || nextBestPrice.toFloat().isNaN()
                       || nextBestPrice <= BigDecimal.ZERO //avoid divide by zero exception

               (if (isNbpInvalid) {
                   BigDecimal.ZERO
               } else {
                   BigDecimal(100.0)
                           .subtract((price * BigDecimal(100.0))
                                   .divide(nextBestPrice, 2, RoundingMode.HALF_UP)
                           )
               }).setScale(0, RoundingMode.HALF_UP)
                       .toInt()
                       .coerceIn(0..100)
           }
           else -> {
               // continue with the second result only when the first one succeeded
               when (val first = a as Result<*>) {
                   is Success -> b as Result<*>
                   is Failure -> first
               }
           }
       }
}
