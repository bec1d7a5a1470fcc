/*
 * Holds two constant int tables: flexboxAttrs with 12 entries and flexItemAttrs with 10, each
 * listed in ascending order.
 */
package flexbox;

public abstract class FlexboxAttributes {
    public static final int[] flexboxAttrs = {
            2130968625, 2130968626, 2130969037, 2130969038, 2130969039, 2130969142,
            2130969143, 2130969302, 2130969508, 2130969728, 2130969729, 2130969730
    };
    public static final int[] flexItemAttrs = {
            2130969318, 2130969373, 2130969374, 2130969375, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969391, 2130969395
    };
}
