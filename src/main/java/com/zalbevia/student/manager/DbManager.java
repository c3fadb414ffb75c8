/*
 * Wraps one greenDAO session over the SQLite database "com.zalbevia.student.db" and provides
 * lookups and upserts for lessons, books and evaluations. The constructor opens the database and
 * keeps one DAO per entity, and getInstance hands out a shared instance. Save methods first query
 * by a natural key (lesson id with topic id, book id, homework id with question id), then update
 * or insert, so callers need not know whether a row exists. resetTables drops and recreates every
 * table on the same connection.
 */
package com.zalbevia.student.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalbevia.student.db.BookEntity;
import com.zalbevia.student.db.BookEntityDao;
import com.zalbevia.student.db.DaoMaster;
import com.zalbevia.student.db.DaoSession;
import com.zalbevia.student.db.Evaluation;
import com.zalbevia.student.db.EvaluationDao;
import com.zalbevia.student.db.LessonEntity;
import com.zalbevia.student.db.LessonEntityDao;
import com.zalbevia.student.db.SelectAnswerDao;
import com.zalbevia.student.db.StudentHomeworkEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DbManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DbManager instance;

    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private LessonEntityDao lessonDao;
    private StudentHomeworkEntityDao homeworkDao;
    private BookEntityDao bookDao;
    private SelectAnswerDao selectAnswerDao;
    private EvaluationDao evaluationDao;

    /**
     * Being public, direct calls open another helper and session outside the shared instance from
     * getInstance.
     */
    public DbManager(Context context) {
        initDatabase(context);
    }

    /**
     * Only the Context of the first call is used to open the database; contexts passed later are
     * ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    private void initDatabase(Context context) {
        if (daoSession == null) {
            synchronized (DaoSession.class) {
                if (daoSession == null) {
                    // greenDAO's DevOpenHelper drops and recreates all tables when the schema
                    // version changes, so stored rows do not survive such an upgrade.
                    database = new DaoMaster.DevOpenHelper(context, "com.zalbevia.student.db", null).getWritableDatabase();
                    daoMaster = new DaoMaster(database);
                    daoSession = daoMaster.newSession();

                    lessonDao = daoSession.getLessonEntityDao();
                    homeworkDao = daoSession.getStudentHomeworkEntityDao();
                    bookDao = daoSession.getBookEntityDao();
                    selectAnswerDao = daoSession.getSelectAnswerDao();
                    evaluationDao = daoSession.getEvaluationDao();
                }
            }
        }
    }

    public void resetTables() {
        // The true flags make dropping skip missing tables and creating skip existing ones, so a
        // partial schema does not make the reset fail.
        daoMaster.dropAllTables(database, true);
        daoMaster.createAllTables(database, true);
    }

    public LessonEntity getLesson(Integer lessonId, int topicId) {
        LessonEntity result = null;
        if (lessonId == null) return null;
        QueryBuilder<LessonEntity> queryBuilder = lessonDao.queryBuilder();
        // The pair of lessonId and topicId acts as the key; unique() returns null when nothing
        // matches and throws if several rows match.
        queryBuilder.where(queryBuilder.and(LessonEntityDao.Properties.LessonId.eq(lessonId),
                LessonEntityDao.Properties.TopicId.eq(topicId)));
        result = queryBuilder.unique();
        return result;
    }

    public void saveLesson(LessonEntity lesson) {
        if (lesson == null) return;
        LessonEntity existing = getLesson(lesson.getLessonId(), lesson.getTopicId());
        if (existing != null) {
            // Copying the stored primary key onto the incoming object makes update overwrite that
            // row instead of inserting a duplicate.
            lesson.setId(existing.getId());
            lessonDao.update(lesson);
        } else
            lessonDao.insert(lesson);
    }

    public int getLessonStatus(int lessonId, int topicId) {
        LessonEntity lessonEntity = getLesson(lessonId, topicId);
        boolean pending = lessonEntity == null || lessonEntity.getStatus().equals(1);
        // && binds tighter than ?:, so a missing lesson gives 1 and any stored row gives its own
        // status; for example, a row with status 3 returns 3.
        return pending && (lessonEntity == null) ? 1 : lessonEntity.getStatus();
    }

    public BookEntity getBook(Long bookId) {
        BookEntity result = null;
        if (bookId == null) return null;
        QueryBuilder<BookEntity> queryBuilder = bookDao.queryBuilder();
        queryBuilder.where(BookEntityDao.Properties.Id.eq(bookId));
        result = queryBuilder.unique();
        return result;
    }

    public void saveBook(BookEntity book) {
        if (book == null) return;
        // Books are keyed by their own id, so no id copy is needed before update; a null id makes
        // getBook return null and leads to an insert.
        BookEntity existing = getBook(book.getId());
        if (existing != null) {
            bookDao.update(book);
        } else
            bookDao.insert(book);
    }

    public List<Evaluation> getEvaluations(Integer homeworkId) {
        List<Evaluation> result = null;
        // A null homeworkId returns null, not an empty list, while a query with no matches returns
        // an empty list from list().
        if (homeworkId == null) return result;
        QueryBuilder<Evaluation> builder = evaluationDao.queryBuilder();
        builder.where(EvaluationDao.Properties.HomeworkId.eq(homeworkId));
        result = builder.list();
        return result;
    }

    public Evaluation getEvaluation(Integer homeworkId, Integer questionId) {
        Evaluation result = null;
        if (homeworkId == null) return result;
        if (questionId == null) return result;
        QueryBuilder<Evaluation> builder = evaluationDao.queryBuilder();
        builder.where(builder.and(
                EvaluationDao.Properties.HomeworkId.eq(homeworkId),
                EvaluationDao.Properties.QuestionId.eq(questionId)));
        result = builder.unique();
        return result;
    }

    public void saveEvaluation(Evaluation evaluation) {
        if (evaluation == null) return;
        // A null homework or question id makes getEvaluation return null, so such an evaluation is
        // always inserted.
        Evaluation existing = getEvaluation(evaluation.getHomeworkId(), evaluation.getQuestionId());
        if (existing == null) {
            evaluationDao.insert(evaluation);
        } else {
            evaluation.setId(existing.getId());
            evaluationDao.update(evaluation);
        }
    }

    public void deleteEvaluation(Integer homeworkId, Integer questionId) {
        if (homeworkId == null) return;
        if (questionId == null) return;
        Evaluation existing = getEvaluation(homeworkId, questionId);
        if (existing != null) evaluationDao.delete(existing);
    }

    public void deleteEvaluations(Integer homeworkId) {
        if (homeworkId == null) return;
        List<Evaluation> evaluations = getEvaluations(homeworkId);
        // deleteInTx removes every evaluation of the homework in one transaction.
        if (evaluations != null) evaluationDao.deleteInTx(evaluations);
    }

}
