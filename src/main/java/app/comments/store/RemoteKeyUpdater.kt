/*
 * Writes the request's page offset key through the user action DAO.
 */
package app.comments.store

import app.paging.RemoteKeyRequest

suspend fun RemoteKeyUpdater.update(source: RemoteKeyRequest) {
    userActionDao.updateRemoteKeyPageOffsetKey(source.pageOffsetKey)
}
