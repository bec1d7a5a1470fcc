/*
 * Holds the resume state for LinksRepository.fetch: resuming stores the value in result, sets
 * label's sign bit and calls fetch again with null and this object.
 */
package app.mascot;

import Ai.e_2;

import app.links.LinksRepository;

import Ci.c_2;

public final class SuspendingMascotContinuation extends c_2 {
	public final LinksRepository source;
	public Object result;
	public int label;

	public SuspendingMascotContinuation(LinksRepository repository, e_2 continuation) {
		super(continuation);
		this.source = repository;
	}

	@Override
	public final Object l(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.source.fetch(null, this);
	}
}
