/*
 * Wraps one AuthenticatedUserRepository, fixed at construction and exposed through the field
 * threadState.
 */
package app.activity;

import app.comments.AuthenticatedUserRepository;

public final class ThreadStateHolder {
    public final AuthenticatedUserRepository threadState;

    public ThreadStateHolder(AuthenticatedUserRepository authenticatedUserRepository) {
        this.threadState = authenticatedUserRepository;
    }
}
