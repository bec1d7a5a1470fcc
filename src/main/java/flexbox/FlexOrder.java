/*
 * Sort key pairing an order value with an index. compareTo ranks by order first and breaks ties by
 * index, so items with equal order keep their index sequence.
 */
package flexbox;

import text.BuilderHelper;

public final class FlexOrder implements Comparable {
    public int order;
    public int index;

    @Override
    public final int compareTo(Object other) {
        FlexOrder otherOrder = (FlexOrder) other;
        int orderDiff = this.order;
        int otherOrderValue = otherOrder.order;
        if (orderDiff != otherOrderValue) {
            // For example, order 2 against 5 returns -3, while equal orders with indices 7 and 3
            // return 4.
            return orderDiff - otherOrderValue;
        } else {
            return this.index - otherOrder.index;
        }
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Order{order=");
        builder.append(this.order);
        builder.append(", index=");
        return BuilderHelper.appendAndClose(builder, this.index, '}');
    }
}
