/*
 * Carries the JobContext whose scheduler the post coroutines enqueue work on.
 */
package app.api;

import jobs.JobContext;

public final class RequestHolder {

    public final JobContext context;

    public RequestHolder(JobContext context) {
        this.context = context;
    }
}
