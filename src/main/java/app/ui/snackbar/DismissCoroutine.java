/*
 * Coroutine body that, when started, launches a StandardThreadItem job built from the stored state
 * and visual in the stored scope, then returns without suspending. invoke builds a fresh copy
 * through j and runs l on that copy, so each start works on its own instance while sharing the
 * same scope, state and visual.
 */
package app.ui.snackbar;

import X.c2_2;
import app.image.ImageTransformation;

public final class DismissCoroutine extends Ci.j_2 implements Ji.e_2 {
  public final dj.c_2 scope;
  public final c2_2 state;
  public final PopoverSnackbarVisual visual;

  @Override
  public final Object invoke(Object scopeArg, Object continuationArg) {
    Yi.w_2 coroutineScope = (Yi.w_2)scopeArg;
    DismissCoroutine coroutine = (DismissCoroutine)j((Ai.e_2)continuationArg, coroutineScope);
    wi.A_2 unit = wi.A_2.a;
    coroutine.l(unit);
    return unit;
  }

  @Override
  public final Ai.e_2 j(Ai.e_2 completion, Object value) {
    dj.c_2 scopeValue = this.scope;
    c2_2 hostState = this.state;
    PopoverSnackbarVisual snackbarVisual = this.visual;
    DismissCoroutine coroutine = new DismissCoroutine(scopeValue, hostState, snackbarVisual, completion);
    return coroutine;
  }

  @Override
  public final Object l(Object result) {
    Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
    ImageTransformation.throwOnFailure(result);
    PopoverSnackbarVisual snackbarVisual = this.visual;
    c2_2 hostState = this.state;
    StandardThreadItem showJob = new StandardThreadItem(hostState, snackbarVisual, null);
    // l does not wait on showJob's result; it returns right after handing the job to Yi.z_2.w.
    Yi.z_2.w(this.scope, null, null, showJob, 3);
    return wi.A_2.a;
  }

  public DismissCoroutine(dj.c_2 scope, c2_2 state, PopoverSnackbarVisual visual, Ai.e_2 completion) {
    super(2, completion);
    this.scope = scope;
    this.state = state;
    this.visual = visual;
  }
}
