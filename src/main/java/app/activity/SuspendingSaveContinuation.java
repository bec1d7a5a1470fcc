/*
 * Holds the resume state for SaveUseCase.save: resuming records the value, sets label's sign bit
 * and calls save again with null and this object.
 */
package app.activity;

import app.save.SaveUseCase;

import Ci.c_2;

public final class SuspendingSaveContinuation extends c_2 {
	/**
	 * Not assigned here, unlike the final source captured by the constructor.
	 */
	public SaveUseCase savedSource;
	public final SaveUseCase source;
	public Object result;
	public int label;

	public SuspendingSaveContinuation(SaveUseCase saveUseCase, c_2 continuationBase) {
		super(continuationBase);
		this.source = saveUseCase;
	}

	@Override
	public final Object l(Object saveResult) {
		this.result = saveResult;
		this.label |= Integer.MIN_VALUE;
		return this.source.save(null, this);
	}

}
