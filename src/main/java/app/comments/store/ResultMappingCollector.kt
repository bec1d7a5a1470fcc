/*
 * Turns each upstream value into a Result and emits it to the downstream collector, with the
 * constructor's mode choosing the conversion. In mode 0 each user action is paired with its
 * destination, looked up through the repository's DAO, and with its converted attachment to build
 * a list of thread items. Any other mode maps a nullable user bundle together with the user
 * resolved through the repository.
 */
package app.comments.store

import app.thread2.UserActionEntityAndChildren
import app.thread2.UserBundle
import app.result.DefaultGlobalError
import app.mapping.toResult
import app.mapping.toThreadSubject
import app.mapping.valueOrDefault
import app.result.Result.Failure
import app.result.Loaded
import app.result.Result
import app.result.Result.Success
import app.thread2.ThreadAttachment
import app.thread2.ThreadRegular
import com.facebook.appevents.g_2
import com.facebook.appevents.m
import kotlinx.coroutines.flow.FlowCollector

/** Maps upstream values to results and emits them downstream; mode 0 maps action lists, any other mode a user bundle. */
class ResultMappingCollector(
    private val downstream: FlowCollector<Result<*>>,
    private val repository: UserActionRepository,
    private val mode: Int,
) : FlowCollector<Any?> {

    /**
     * The mode must match what upstream emits; a value of another kind fails at the cast or when
     * its elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> downstream.emit(collectResults(value as List<UserActionEntityAndChildren>))
            else -> downstream.emit(collectBundle(value as UserBundle?))
        }
    }

    // Any missing destination or failed attachment turns the whole list into a failure.
    private suspend fun collectResults(items: List<UserActionEntityAndChildren>): Result<*> = Success(items.map { item ->
        val destination = repository.userActionDao.findDestination(item.action.destinationId)
            ?: return Failure(DefaultGlobalError())
        // A missing attachment stays null, and the item is built without one.
        val converted = item.attachment?.toResult()
        val result = if (converted is Failure) {
            converted
        } else {
            val destinationModel = g_2.T(destination)
            val attachment = converted?.valueOrDefault(null) as ThreadAttachment?
            val action = item.action
            val subject = Loaded(item.subject.toThreadSubject())
            Success(
                ThreadRegular(
                    action.id,
                    subject,
                    action.text,
                    action.title,
                    action.timestamp,
                    action.kind,
                    action.isPinned,
                    destinationModel,
                    attachment,
                    action.imageUrl
                )
            )
        }
        // These returns leave collectResults itself, so the first failing item stops the mapping
        // and its error, or a default error for a null value, becomes the whole result.
        when (result) {
            is Failure -> return Failure(result.error)
            is Success -> result.value as ThreadRegular? ?: return Failure(DefaultGlobalError())
        }
    })

    /**
     * A null bundle yields Success(null) without calling the resolver.
     */
    private fun collectBundle(bundle: UserBundle?): Result<*> =
        bundle?.let { m.Q(it, repository.userResolver.resolve(it.user.id)) } ?: Success(null)
}
