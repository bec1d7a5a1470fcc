/*
 * Immutable wrapper holding one CommentStore reference, fixed when constructed.
 */
package cache;

import app.database2.CommentStore;

public final class RepositoryHolder {
    public final CommentStore repository;

    public RepositoryHolder(CommentStore repository) {
        this.repository = repository;
    }
}
