/*
 * Wraps a Repository in one final field that is set once at construction.
 */
package app.lorlaza;

import app.data.Repository;

public final class RepositoryHolder {

    public final Repository repository;

    public RepositoryHolder(Repository repository) {
        this.repository = repository;
    }
}
