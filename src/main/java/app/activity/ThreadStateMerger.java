/*
 * Combines three Result values into one Success holding ActivityCounts. h builds a new merger,
 * copies the first three arguments into stateA, stateB and stateC, and runs l at once. l turns
 * each state into an int through getValueOrDefault with a default of 0, in the order following,
 * notification, comment.
 */
package app.activity;

import Ai.e_2;

import Ci.j_2;

import Ji.g_2;

import Bi.a_2;

import app.result.Result;
import app.result.Result.Success;

import app.stats.ActivityCounts;

import wi.A_2;

import app.ui.compose.UiHelpersKt;

public final class ThreadStateMerger extends j_2 implements g_2 {
    public Result stateA;
    public Result stateB;
    public Result stateC;

    public ThreadStateMerger(int a, e_2 continuation) {
        super(a, continuation);
    }

    @Override
    public final Object h(Object a, Object b, Object c, Object d) {
        // A fresh merger is made on each call, so the three state fields of this instance are not
        // reused.
        ThreadStateMerger merger = new ThreadStateMerger(4, (e_2) d);
        merger.stateA = (Result) a;
        merger.stateB = (Result) b;
        merger.stateC = (Result) c;
        return merger.l(A_2.a);
    }

    @Override
    public final Object l(Object res) {
        a_2 x = a_2.COROUTINE_SUSPENDED;
        n1.m.p(res);
        Result stateA = this.stateA;
        Result stateB = this.stateB;
        Result stateC = this.stateC;
        // Each value is read as a Number and narrowed to int.
        int followingCount = ((Number) UiHelpersKt.getValueOrDefault(stateA, new Integer(0))).intValue();
        int notificationCount = ((Number) UiHelpersKt.getValueOrDefault(stateB, new Integer(0))).intValue();
        int commentCount = ((Number) UiHelpersKt.getValueOrDefault(stateC, new Integer(0))).intValue();
        // The result is Success whatever the inputs are: for example values 5, 0 and 3 give
        // Success(ActivityCounts(5, 0, 3)).
        return new Success(new ActivityCounts(followingCount, notificationCount, commentCount));
    }
}
