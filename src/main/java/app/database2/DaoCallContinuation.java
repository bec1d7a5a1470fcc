/*
 * l() stores the resumed value in result, sets bit 31 of flags with 0x80000000, and then calls
 * DaoCalls.start again with three null arguments and this object. It returns whatever that call
 * returns.
 */
package app.database2;

import dao.DaoCalls;

public final class DaoCallContinuation extends Ci.c_2 {

    public int flags;

    public AndroidTemplateNotificationDao owner;

    public String query;

    public Object result;

    public DaoCallContinuation(Ai.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        final int then = this.flags;
        this.flags = then | 0x80000000;
        return DaoCalls.start(null, null, null, this);
    }
}
