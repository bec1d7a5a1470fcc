/*
 * Collects seventeen data-access objects into one Dependencies bundle. Each get call asks every
 * held provider for its object exactly once, in the order first through seventeenth. It casts each
 * result to the DAO or store type expected in that slot and passes them by position to the
 * Dependencies constructor. No result is kept between calls, so every get produces a new bundle
 * and repeats all seventeen lookups.
 */
package app.di2;

import app.database2.BannerCriteriaDao;
import app.database2.CommentDao;
import app.database2.CommentStore;
import app.database2.CommentUpdateDao;
import app.database2.CountDao2;
import app.database2.DeletionDao;
import app.database2.RelatedEntityDao;
import app.database2.StatementHolder;
import app.database2.ThreadActionStore;
import app.database2.ThreadActionsDao;
import app.database2.ThreadAdditionalInfoDao;
import app.database2.ThreadGroupDao;
import app.database2.ThreadMetadataDao;
import app.database2.ThreadRepository2;
import app.database2.ThreadStateDao;
import app.database2.ThreadTagDao;
import app.database2.ThreadUserDao;

import app.dependencies.Dependencies;

public final class FeedDataProvider implements ri.c_2 {
	/**
	 * DatabaseProvider fills slots first, second, third, fourth, sixth, ninth and fifteenth.
	 * DatabaseDaoFactory fills fifth, seventh, eighth and eleventh through fourteenth. DaoProvider
	 * fills tenth, sixteenth and seventeenth.
	 */
	public final DatabaseProvider first;
	public final DatabaseProvider second;
	public final DatabaseProvider third;

	public final DatabaseProvider fourth;
	public final DatabaseDaoFactory fifth;

	public final DatabaseProvider sixth;
	public final DatabaseDaoFactory seventh;
	public final DatabaseDaoFactory eighth;
	public final DatabaseProvider ninth;
	public final DaoProvider tenth;
	public final DatabaseDaoFactory eleventh;
	public final DatabaseDaoFactory twelfth;

	public final DatabaseDaoFactory thirteenth;
	public final DatabaseDaoFactory fourteenth;

	public final DatabaseProvider fifteenth;
	public final DaoProvider sixteenth;
	public final DaoProvider seventeenth;

	/**
	 * Each argument is stored in the field of the same name. Swapping two providers of the same
	 * declared type still compiles but can make a later cast in get fail.
	 */
	public FeedDataProvider(
			DatabaseProvider first,
			DatabaseProvider second,
			DatabaseProvider third,
			DatabaseProvider fourth,
			DatabaseDaoFactory fifth,
			DatabaseProvider sixth,
            DatabaseDaoFactory seventh,
			DatabaseDaoFactory eighth,
			DatabaseProvider ninth,
			DaoProvider tenth,
			DatabaseDaoFactory eleventh,
			DatabaseDaoFactory twelfth,
			DatabaseDaoFactory thirteenth,
			DatabaseDaoFactory fourteenth,
			DatabaseProvider fifteenth,
            DaoProvider sixteenth,
            DaoProvider seventeenth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.seventh = seventh;
		this.eighth = eighth;
		this.ninth = ninth;
		this.tenth = tenth;
		this.eleventh = eleventh;
		this.twelfth = twelfth;
		this.thirteenth = thirteenth;
		this.fourteenth = fourteenth;
		this.fifteenth = fifteenth;
		this.sixteenth = sixteenth;
		this.seventeenth = seventeenth;
	}

	@Override
	public final Object get() {
        // Each cast throws ClassCastException if a provider returns another type. This happens
        // before Dependencies is built, so no partly filled bundle is returned.
        ThreadRepository2 threadRepository = (ThreadRepository2) first.get();
        CommentStore commentStore = (CommentStore) second.get();
        CommentDao commentDao = (CommentDao) third.get();
        CommentUpdateDao commentUpdateDao = (CommentUpdateDao) fourth.get();

		ThreadStateDao threadStateDao = (ThreadStateDao) fifth.get();
        ThreadAdditionalInfoDao additionalInfoDao = (ThreadAdditionalInfoDao) sixth.get();
        ThreadUserDao threadUserDao = (ThreadUserDao) seventh.get();
        ThreadTagDao threadTagDao = (ThreadTagDao) eighth.get();
        BannerCriteriaDao bannerCriteriaDao = (BannerCriteriaDao) ninth.get();

        ThreadActionsDao threadActionsDao = (ThreadActionsDao) tenth.get();
        ThreadMetadataDao threadMetadataDao = (ThreadMetadataDao) eleventh.get();
        DeletionDao deletionDao = (DeletionDao) twelfth.get();
        CountDao2 countDao = (CountDao2) thirteenth.get();
        StatementHolder statementHolder = (StatementHolder) fourteenth.get();

        RelatedEntityDao relatedEntityDao = (RelatedEntityDao) fifteenth.get();

        ThreadActionStore threadActionStore = (ThreadActionStore) sixteenth.get();
        ThreadGroupDao threadGroupDao = (ThreadGroupDao) seventeenth.get();
		// The bundle receives the seventeen objects in the same order they were fetched, from the
		// thread repository to the thread group DAO.
		return new Dependencies(threadRepository, commentStore, commentDao, commentUpdateDao, threadStateDao,
				additionalInfoDao, threadUserDao, threadTagDao, bannerCriteriaDao, threadActionsDao, threadMetadataDao,
				deletionDao, countDao, statementHolder, relatedEntityDao, threadActionStore, threadGroupDao);
    }
}
