/*
 * Holds one thread's id, date, title and type with an integer alarm id; merchant name, image URL
 * and price may be null.
 */
package app.data.db

data class LorveVexEntity(
    val threadId: Long,
    val dateInMilliseconds: Long,
    val threadTitle: String,
    val threadType: Long,
    val threadMerchantName: String?,
    val threadImageUrl: String?,
    val threadPrice: String?,
    val alarmId: Int,
)
