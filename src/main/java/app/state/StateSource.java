/*
 * Interface that exposes a primary Criteria and a secondary CriteriaGroup.
 */
package app.state;

import criteria.Criteria;
import criteria.CriteriaGroup;

public interface StateSource {
    Criteria getPrimary();
    CriteriaGroup getSecondary();
}
