/*
 * Reads android.os.Build.VERSION.SDK_INT by reflection once, at class load. sdkInt is null when
 * the class or field is absent, the value is not an Integer, or it is not positive.
 */
package sdk;

import java.lang.reflect.Field;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    static {
        Integer num;
        try {
            Field declaredField = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
            Object obj = declaredField.get(null);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            } else {
                num = null;
            }
        } catch (Throwable ignored) {
            num = null;
        }
        sdkInt = (num == null || num.intValue() <= 0) ? null : num;
    }
}
