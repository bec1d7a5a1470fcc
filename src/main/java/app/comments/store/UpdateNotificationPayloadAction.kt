/*
 * Forwards all nineteen request values to the payload repository's update, and their order must
 * match that method's parameter list.
 */
package app.comments.store

suspend fun PayloadUpdateRequest.updatePayloadAction() {
    val repository = payloadRepository
    repository.update(
        value1,
        value2,
        value3,
        value4,
        value5,
        value6,
        value7,
        value8,
        value9,
        value10,
        value11,
        value12,
        value13,
        value14,
        value15,
        value16,
        value17,
        value18,
        value19
    )
}
