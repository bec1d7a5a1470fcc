/*
 * Reads a long setting by key from handler.c first and handler.d second, both held by the g7.b_2
 * object's h handler, and narrows the result to int.
 */
package app.lorlaza;

import app.tasks.TaskRunnable;

import com.google.android.gms.common.util.BiConsumer;

import java.util.HashSet;

import org.json.JSONException;

public final class VoteConfigReader {
    // Reads the key from the active config and notifies listeners; otherwise falls back to the defaults, then 0.
    public static final int readIntSetting(VoteConfigReader voteConfigReader, g7.b_2 remoteConfig, String str) {
        h7.g_2 handler = remoteConfig.h;
        h7.d_2 c = handler.c.c();
        Long l = null;
        Long valueOf;
        // A null holder or a JSONException from getLong both leave valueOf null, which sends the
        // lookup to the fallback branch.
        if (c != null) {
            try {
                valueOf = c.b.getLong(str);
            } catch (JSONException unused) {
                valueOf = null;
            }
        } else {
            valueOf = null;
        }
        long longValue;
        if (valueOf != null) {
            // c() is called a second time here. Listeners are notified only when this second call
            // is non-null, each getting its own TaskRunnable run on handler.b while handler.a is
            // locked.
            h7.d_2 c2 = handler.c.c();
            if (c2 != null) {
                synchronized (handler.a) {
                    for (BiConsumer biConsumer : (HashSet<BiConsumer>) handler.a) {
                        handler.b.execute(new TaskRunnable(biConsumer, str, c2, 24));
                    }
                }
            }
            longValue = valueOf;
        } else {
            h7.d_2 c3 = handler.d.c();
            if (c3 != null) {
                try {
                    l = c3.b.getLong(str);
                } catch (JSONException unused) {
                }
            }
            // A key missing in both places gives 0L.
            longValue = l != null ? l.longValue() : 0L;
        }
        // The long is narrowed to int, keeping the low 32 bits, so 4294967297L becomes 1.
        return (int) longValue;
    }
}
