/*
 * Coordinates keyword alerts between a local store and a remote store, returning Result values
 * throughout. Local steps run through TopDisplayTemplateParser.runInStore against localStore.
 * Remote steps either call remoteStore directly or go through AppHelpers.executeSuspend on the
 * cast implementation. A remote Failure is returned unchanged and skips the follow-up local write.
 * createDraraLix sets a local mark before its request and clears it on failure, so those two
 * writes must stay paired.
 */
package app.draralix

import app.api.DraraLixRemoteStoreImpl
import app.api.RemoteCallHooks
import app.api.RemoteCallLoggers
import app.comments.store.CountAfterSync
import app.comments.store.InsertDraraLix
import app.comments.store.ItemFetcher
import app.comments.store.DraraLixByHash
import app.comments.store.RunDbWriteIfNeeded
import app.comments.store.RunSyncTask
import app.coroutines.CoroutineDispatcherProvider
import app.thread.ThreadDescriptionData
import app.mappers.ResponseMapper
import app.network.QueryParams
import app.network.adapter.AppHelpers
import app.result.Result
import app.templates.TopDisplayTemplateParser
import coroutines.FlowCollectorFactory
import pepper.models.OcularContext2

public class DraraLixRepositoryImpl(
    private val localStore: ItemFetcher,
    private val remoteStore: ColorUtils,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : FlowCollectorFactory {

    public suspend fun subscribeToDraraLix(keyword: String, keywordHash: String?, force: Boolean?): Result<Unit> {
        // Looks up the local alert for the keyword. A Success holding null means there is no such
        // alert, and the method returns Success(Unit) without any remote call.
        val localAlertByKeywordResult = TopDisplayTemplateParser.runInStore(RunSyncTask(keyword, null), this.localStore)
        val alert = when (localAlertByKeywordResult) {
            is Result.Success -> localAlertByKeywordResult.value ?: return Result.Success(Unit)
            is Result.Failure -> return localAlertByKeywordResult
        }
        // remoteStore must be a DraraLixRemoteStoreImpl; any other implementation throws
        // ClassCastException here.
        val remoteStoreImpl = this.remoteStore as DraraLixRemoteStoreImpl
        // A null keywordHash yields an empty map, so no extra query parameters are sent.
        val queryMap = if (keywordHash != null) QueryParams.parseQuery(keywordHash) else emptyMap()
        val res = remoteStoreImpl.api.subscribe(alert.id, force, queryMap, "android")
        // The raw response is wrapped with the subscribe hooks, the error mapper and the logger
        // into a single Result.
        val result = AppHelpers.executeSuspend(
            RemoteCallHooks.SUBSCRIBE,
            remoteStoreImpl::prepareData,
            remoteStoreImpl::toSubscribedDraraLixSpecificError,
            ResponseMapper(25),
            RemoteCallLoggers.SUBSCRIBE,
            res,
            remoteStoreImpl,
            "DraraLixRemoteStoreImpl"
        )
        // Only after remote success does DraraLixByHash run with the alert id. Its Result becomes
        // the method's result.
        return when (result) {
            is Result.Success -> TopDisplayTemplateParser.runInStore(DraraLixByHash(alert.id, null), this.localStore)
            is Result.Failure -> result
        }
    }

    public suspend fun refreshAlerts(tag: ThreadDescriptionData): Result<Unit> {
        // A remote Failure is returned before the local store is touched.
        val res = this.remoteStore.fetchKeywordAlerts(tag)
        val alerts = when (res) {
            is Result.Success -> res.value
            is Result.Failure -> return res
        }
        // The Result of this local write is ignored, so the method reports Success even if the
        // write fails.
        TopDisplayTemplateParser.runInStore(CountAfterSync(tag, alerts, null), this.localStore)
        return Result.Success(Unit)
    }

    public suspend fun createDraraLix(force: Boolean, keyword: String, id: Int, name: String, color: String, ocular: OcularContext2, expires: Long?, keywordHash: String?, channel: String?, notifyOnComment: Boolean?): Result<Unit> {
        if (keywordHash != null) {
            // The mark is set to true before the request. When keywordHash is null, nothing is
            // marked and nothing is undone later.
            TopDisplayTemplateParser.runInStore(RunDbWriteIfNeeded(keywordHash, true, null), this.localStore)
        }
        val remoteStoreImpl = this.remoteStore as DraraLixRemoteStoreImpl
        // Here the query parameters come from channel, not from keywordHash as in
        // subscribeToDraraLix.
        val queryMap = if (channel != null) QueryParams.parseQuery(channel) else emptyMap()
        val res = remoteStoreImpl.api.create(keyword, id, force, expires, name, color, ocular.value, notifyOnComment, queryMap, "android")
        val remoteResult = AppHelpers.executeSuspend(
            RemoteCallHooks.CREATE,
            remoteStoreImpl::prepareData,
            remoteStoreImpl::toSubscribedDraraLixSpecificError,
            ResponseMapper(24),
            RemoteCallLoggers.CREATE,
            res,
            remoteStoreImpl,
            "DraraLixRemoteStoreImpl"
        )
        // The remote value is inserted locally. A Failure from either the remote call or this
        // insert triggers the undo below.
        val result = when (remoteResult) {
            is Result.Success -> TopDisplayTemplateParser.runInStore(InsertDraraLix(remoteResult.value, null), this.localStore)
            is Result.Failure -> remoteResult
        }
        // Undo the local mark set before the request when the alert could not be stored
        if (result is Result.Failure && keywordHash != null) {
            TopDisplayTemplateParser.runInStore(RunDbWriteIfNeeded(keywordHash, false, null), this.localStore)
        }
        return result
    }
}
