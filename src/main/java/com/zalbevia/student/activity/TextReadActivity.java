/*
 * Reading screen that joins all topics into one text block: each topic's foreign title, then each
 * question's foreign and native text. Null topics, question lists or texts are skipped rather than
 * failing.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

/**
 * 课文阅读：按话题列出标题和每句的外文、中文
 */
public class TextReadActivity extends HomeworkSpeechActivity {

    public static void start(Context context, Homework homework) {
        context.startActivity(createIntentForHomework(context, TextReadActivity.class, homework));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textread);
        setActionBarTitle(homework.info);
        initActionBar();

        // For a title T with one question F/N, the builder holds "T\n\nF\nN\n\n", and the final
        // trim leaves "T\n\nF\nN".
        StringBuilder text = new StringBuilder();
        if (homework.topics != null) {
            for (Topic topic : homework.topics) {
                if (topic.foreignTitle != null) {
                    text.append(topic.foreignTitle).append("\n\n");
                }
                if (topic.questions != null) {
                    for (Question question : topic.questions) {
                        if (question.foreignText != null) {
                            text.append(question.foreignText).append("\n");
                        }
                        if (question.nativeText != null) {
                            text.append(question.nativeText).append("\n");
                        }
                        // Added after every question, even when both of its texts are null.
                        text.append("\n");
                    }
                }
            }
        }
        ((TextView) findViewById(R.id.textread_text)).setText(text.toString().trim());
    }
}
