package cache;

import thread.CommentStore;

/**
 * Immutable wrapper that carries one CommentStore as its repository.
 */
public final class RepositoryHolder {
    public final CommentStore repository;

    public RepositoryHolder(CommentStore repository) {
        this.repository = repository;
    }
}
