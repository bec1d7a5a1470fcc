/*
 * Action pairing the chosen vote type with the sheet's data; toString uses the short name Vote.
 */
package app.lorreza

import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.bottomsheet.lorreza.VoteType

internal data class VoteAction(val voteType: VoteType, val lorreZaData: LorreZaData) : LorreZaAction() {
    override fun toString(): String = "Vote(voteType=$voteType, lorreZaData=$lorreZaData)"
}
