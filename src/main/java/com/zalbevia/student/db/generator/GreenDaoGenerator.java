package com.zalbevia.student.db.generator;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreenDaoGenerator {

    /**
     * Generates the entities and DAOs of the student database.
     * <p/>
     * Run it as a Java application (not Android).
     */
    public static void main(String[] args) throws Exception {

        // The first argument is the schema version that the generated code records. The second is
        // the package the generated classes go into. Changing the entity list usually means
        // raising the version.
        Schema schema = new Schema(6, "com.zalbevia.student.db");

        //Book 课本表
        Entity book = schema.addEntity("BookEntity");
        // Plain ids with notNull give a non-null primitive long id column. The DAOs bind this id
        // on every insert.
        book.addIdProperty().notNull();
        book.addDateProperty("lastUsedTime");  //上次打开时间


        //Lesson 课程表
        Entity lesson = schema.addEntity("LessonEntity");
        // A nullable id left null on insert is assigned by SQLite.
        lesson.addIdProperty().primaryKey().autoincrement();
        lesson.addIntProperty("lessonId").index();
        lesson.addIntProperty("bookId").index();
        lesson.addIntProperty("topicId").index();
        lesson.addIntProperty("status");
        lesson.addStringProperty("checkSum");
        lesson.addDateProperty("ctime");

        //StudentHomework 学生作业表
        Entity studentHomework = schema.addEntity("StudentHomeworkEntity");
        studentHomework.addIdProperty().notNull();
        studentHomework.addIntProperty("status");
        studentHomework.addDateProperty("ctime");


        //选择题答案列表
        Entity selectAnswer = schema.addEntity("SelectAnswer");
        selectAnswer.addIdProperty().notNull();
        selectAnswer.addIntProperty("questionId");
        selectAnswer.addStringProperty("selectIdList");


        //语音作业，本地的评分数据
        Entity studentEvaluation = schema.addEntity("Evaluation");
        studentEvaluation.addIdProperty();
        studentEvaluation.addIntProperty("homeworkId");
        studentEvaluation.addIntProperty("questionId");
        studentEvaluation.addDoubleProperty("machineScore");
        studentEvaluation.addStringProperty("wordScoreList");


        // The output path is relative to the working directory, so this must be run from the
        // project root. Running it overwrites the generated entity and DAO sources.
        new DaoGenerator().generateAll(schema, "./app/src/main/java/");

    }
}
