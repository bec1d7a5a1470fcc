/*
 * Holds the resume state for PageUseCase.load, and calls load again with null and this object each
 * time it is resumed.
 */
package app.activity;

import Ci.c_2;

public final class SuspendingPageContinuation extends c_2 {
	public Object result;
	public int label;
	public final PageUseCase source;
	public Object resultValue;
	public ServiceModule service;
	public SuspendingPageContinuation(PageUseCase pageUseCase, c_2 continuationBase) {
		super(continuationBase);
		this.source = pageUseCase;
	}

	@Override
	public final Object l(Object obj) {
		// The resumed value goes into resultValue, and result and service are not written by this
		// class.
		this.resultValue = obj;
		this.label |= Integer.MIN_VALUE;
		return this.source.load(null, this);
	}
}
