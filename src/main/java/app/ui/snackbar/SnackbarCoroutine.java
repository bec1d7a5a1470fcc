/*
 * Coroutine body that launches a FetchProfileContinuation job in the stored scope from the
 * snackbar state, message holder and popover model, then calls onDismiss with that model, all
 * without suspending. invoke makes a fresh instance through j, which copies every captured field
 * and attaches the new completion, then runs l on it directly.
 */
package app.ui.snackbar;

import X.c2_2;
import app.image.ImageTransformation;
import widgets.PopoverModel;

public final class SnackbarCoroutine extends Ci.j_2 implements Ji.e_2 {
  public final dj.c_2 scope;
  public final Ji.c_2 onDismiss;
  public final PopoverModel visual;
  public final c2_2 snackbarState;
  public final SnackbarMessage messageHolder;

  @Override
  public final Object invoke(Object scopeArg, Object continuationArg) {
    Yi.w_2 coroutineScope = (Yi.w_2)scopeArg;
    SnackbarCoroutine coroutine = (SnackbarCoroutine)j((Ai.e_2)continuationArg, coroutineScope);
    wi.A_2 unit = wi.A_2.a;
    coroutine.l(unit);
    return unit;
  }

  @Override
  public final Ai.e_2 j(Ai.e_2 completion, Object value) {
    dj.c_2 scopeValue = this.scope;
    Ji.c_2 dismissCallback = this.onDismiss;
    PopoverModel popover = this.visual;
    c2_2 state = this.snackbarState;
    SnackbarMessage message = this.messageHolder;
    SnackbarCoroutine coroutine = new SnackbarCoroutine(scopeValue, dismissCallback, popover, state, message, completion);
    return coroutine;
  }

  @Override
  public final Object l(Object result) {
    Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
    ImageTransformation.throwOnFailure(result);
    SnackbarMessage message = this.messageHolder;
    c2_2 state = this.snackbarState;
    PopoverModel popover = this.visual;
    FetchProfileContinuation showJob = new FetchProfileContinuation(state, message, popover, null);
    // l does not wait on showJob before calling onDismiss; the order is launch first, callback
    // second.
    Yi.z_2.w(this.scope, null, null, showJob, 3);
    this.onDismiss.invoke(popover);
    return wi.A_2.a;
  }

  public SnackbarCoroutine(dj.c_2 scope, Ji.c_2 onDismiss, PopoverModel visual, c2_2 snackbarState, SnackbarMessage messageHolder, Ai.e_2 completion) {
    super(2, completion);
    this.scope = scope;
    this.onDismiss = onDismiss;
    this.visual = visual;
    this.snackbarState = snackbarState;
    this.messageHolder = messageHolder;
  }
}
