/*
 * Callback that hands each value it receives to liveData.i and returns unit. Both values of kind
 * take the same path.
 */
package app.onboarding;

import androidx.lifecycle.MediatorLiveData;

public final class ValueForwarder implements Ji.c_2 {

    public final int kind;

    public final V liveData;

    public ValueForwarder(V liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind != 0) {
            liveData.i(value);
        } else {
            liveData.i(value);
        }
        return wi.A_2.a;
    }
}
