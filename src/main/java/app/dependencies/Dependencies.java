/*
 * Bundles seventeen data-access and client objects into one immutable holder, so code that needs
 * several of them can take a single argument. Each public final field is set once in the
 * constructor and then read directly. There are no getters and no behaviour beyond storage.
 */
package app.dependencies;

import app.database2.ActivityApiClient;
import app.database2.BannerCriteriaDao;
import app.database2.CommentDao;
import app.database2.CommentStore;
import app.database2.CommentUpdateDao;
import app.database2.CommentVoteDao;
import app.database2.ConversationCleaner;
import app.database2.CountDao2;
import app.database2.DeletionDao;
import app.database2.KeywordDao;
import app.database2.NotificationDao;
import app.database2.RelatedEntityDao;
import app.database2.StatementHolder;
import app.database2.ThreadAdditionalInfoDao;
import app.database2.ThreadCommentStore;
import app.database2.ThreadMetadataDao;
import app.database2.ThreadSettingsDao;

/**
 * Because the fields are public and final, a reference cannot be swapped after construction,
 * though the objects they point to may still change their own state.
 */
public final class Dependencies {
    /**
     * This field is typed as ConversationCleaner, and callers reach it under the name title.
     */
    public final ConversationCleaner title;
    public final RelatedEntityDao relatedEntityDao;
    public final CommentDao commentDao;
    public final CommentUpdateDao commentUpdateDao;
    public final ThreadSettingsDao threadSettingsDao;
    public final ThreadAdditionalInfoDao threadAdditionalInfoDao;

    public final NotificationDao notificationDao;
    public final KeywordDao keywordDao;
    public final BannerCriteriaDao bannerCriteriaDao;
    public final ActivityApiClient activityApiClient;
    public final ThreadMetadataDao threadMetadataDao;
    public final DeletionDao deletionDao;
    /**
     * This field is declared as CountDao2 but exposed under the name countDao.
     */
    public final CountDao2 countDao;
    public final StatementHolder statementHolder;
    public final ThreadCommentStore threadCommentStore;
    public final CommentStore commentStore;
    public final CommentVoteDao commentVoteDao;

    /**
     * Every parameter has a distinct type, so passing arguments in the wrong order fails to
     * compile instead of silently swapping fields. No argument is checked, so a null is stored as
     * given and only surfaces when a caller uses that field.
     */
    public Dependencies(ConversationCleaner title, RelatedEntityDao relatedEntityDao,
                        CommentDao commentDao, CommentUpdateDao commentUpdateDao,
                        ThreadSettingsDao threadSettingsDao, ThreadAdditionalInfoDao threadAdditionalInfoDao,
                        NotificationDao notificationDao,
                        KeywordDao keywordDao, BannerCriteriaDao bannerCriteriaDao,
                        ActivityApiClient activityApiClient, ThreadMetadataDao threadMetadataDao,
                        DeletionDao deletionDao,
                        CountDao2 countDao, StatementHolder statementHolder,
                        ThreadCommentStore threadCommentStore, CommentStore commentStore,
                        CommentVoteDao commentVoteDao) {
        // The assignments follow parameter order, so adding a dependency means adding a new field,
        // a new parameter and a new assignment here.
        this.title = title;
        this.relatedEntityDao = relatedEntityDao;
        this.commentDao = commentDao;
        this.commentUpdateDao = commentUpdateDao;
        this.threadSettingsDao = threadSettingsDao;
        this.threadAdditionalInfoDao = threadAdditionalInfoDao;

        this.notificationDao = notificationDao;
        this.keywordDao = keywordDao;
        this.bannerCriteriaDao = bannerCriteriaDao;
        this.activityApiClient = activityApiClient;
        this.threadMetadataDao = threadMetadataDao;
        this.deletionDao = deletionDao;

        this.countDao = countDao;
        this.statementHolder = statementHolder;

        this.threadCommentStore = threadCommentStore;
        this.commentStore = commentStore;

        this.commentVoteDao = commentVoteDao;
    }
}
