/*
 * Criteria case whose label is the shared constant from Criteria2; every EmptyCriteria instance
 * equals every other, and INSTANCE is the ready-made one.
 */
package criteria;

public final class EmptyCriteria extends Criteria2 {

    public static final EmptyCriteria INSTANCE = new EmptyCriteria();

    public static final String label = Criteria2.noCriteriaLabel;

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EmptyCriteria)) return false;
        return true;
    }

    /**
     * A constant hash stays consistent with equals, since all instances are equal.
     */
    @Override
    public int hashCode() {
        return -347975705;
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
