/*
 * Contract for span factories: each implementation turns a Context into a text span object.
 */
package app.display.model;

import android.content.Context;

public interface SpanStyle {
    Object createSpan(Context context);
}
