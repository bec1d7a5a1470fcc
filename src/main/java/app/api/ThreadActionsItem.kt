/*
 * Defines a function type from a Retrofit Response to Any? and keeps thirty shared preset
 * instances, CHECK_0 through CHECK_29, each built with its own index from 0 to 29.
 */
package app.api

import retrofit2.Response

// Receiver blocks handed to network calls; every instance returns null.
class ThreadActionsItem(private val index: Int) : (Response<*>) -> Any? {
    /**
     * The response is not inspected, so any Response is accepted, including one with a null body.
     */
    override fun invoke(response: Response<*>): Any? {
        return null
    }

    /**
     * Each preset is created once with the companion object and reused; the instances differ only
     * in index, and each CHECK number matches the index it holds.
     */
    companion object {
        val CHECK_0 = ThreadActionsItem(0)
        val CHECK_1 = ThreadActionsItem(1)
        val CHECK_2 = ThreadActionsItem(2)
        val CHECK_3 = ThreadActionsItem(3)
        val CHECK_4 = ThreadActionsItem(4)
        val CHECK_5 = ThreadActionsItem(5)
        val CHECK_6 = ThreadActionsItem(6)
        val CHECK_7 = ThreadActionsItem(7)
        val CHECK_8 = ThreadActionsItem(8)
        val CHECK_9 = ThreadActionsItem(9)
        val CHECK_10 = ThreadActionsItem(10)
        val CHECK_11 = ThreadActionsItem(11)
        val CHECK_12 = ThreadActionsItem(12)
        val CHECK_13 = ThreadActionsItem(13)
        val CHECK_14 = ThreadActionsItem(14)
        val CHECK_15 = ThreadActionsItem(15)
        val CHECK_16 = ThreadActionsItem(16)
        val CHECK_17 = ThreadActionsItem(17)
        val CHECK_18 = ThreadActionsItem(18)
        val CHECK_19 = ThreadActionsItem(19)
        val CHECK_20 = ThreadActionsItem(20)
        val CHECK_21 = ThreadActionsItem(21)
        val CHECK_22 = ThreadActionsItem(22)
        val CHECK_23 = ThreadActionsItem(23)
        val CHECK_24 = ThreadActionsItem(24)
        val CHECK_25 = ThreadActionsItem(25)
        val CHECK_26 = ThreadActionsItem(26)
        val CHECK_27 = ThreadActionsItem(27)
        val CHECK_28 = ThreadActionsItem(28)
        val CHECK_29 = ThreadActionsItem(29)
    }

}
