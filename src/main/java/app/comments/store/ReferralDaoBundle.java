/*
 * Bundles three final DAO references so they can be handed on as one constructor argument: a
 * LorveVexDao, a destination DAO and a template notification DAO.
 */
package app.comments.store;

import app.database2.DestinationDao;
import app.database2.LorveVexDao;
import app.database2.AndroidTemplateNotificationDao;

public final class ReferralDaoBundle {
    public final LorveVexDao lorveVexDao;
    public final DestinationDao destinationDao;
    public final AndroidTemplateNotificationDao templateNotificationDao;

    public ReferralDaoBundle(LorveVexDao lorveVexDao, DestinationDao destinationDao, AndroidTemplateNotificationDao templateNotificationDao) {
        this.lorveVexDao = lorveVexDao;
        this.destinationDao = destinationDao;
        this.templateNotificationDao = templateNotificationDao;
    }
}
