/*
 * Turns one call of RequestCodeGenerator.nextCode into a RequestCode. invoke binds its first
 * argument as the generator through j and runs l, so each invocation calls nextCode once on the
 * generator it is given.
 */
package app.lorlaza;

import app.request.RequestCode;

public final class CounterContinuation extends Ci.j_2 implements Ji.e_2 {

    public Object receiver;

    public CounterContinuation(int i, Ai.e_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CounterContinuation) j((Ai.e_2) obj2, (RequestCodeGenerator) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        // j passes 2 to the super constructor, whatever value this instance was built with.
        CounterContinuation counterContinuation = new CounterContinuation(2, continuation2);
        counterContinuation.receiver = obj;
        return counterContinuation;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        return new RequestCode(((RequestCodeGenerator) this.receiver).nextCode());
    }
}
