/*
 * Holds the resume state for LinksRepository.fetch, and calls fetch again with null and this
 * object each time it is resumed.
 */
package app.tasks;

import Ai.e_2;

import app.links.LinksRepository;

import Ci.c_2;

public final class LinksContinuation extends c_2 {
    public int label;
    public Object result;
    public final LinksRepository source;

    public LinksContinuation(LinksRepository linksRepository, e_2 continuation) {
        super(continuation);
        this.source = linksRepository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Only bit 31 is set, so the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.source.fetch(null, this);
    }
}
