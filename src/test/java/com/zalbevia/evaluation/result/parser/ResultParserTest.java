/*
 * Parses one fixed evaluator XML document and checks the fields ResultParser fills in. The
 * chapter's attributes give the total score, the rejected flag and the error code. Each sentence
 * becomes a WordSegment whose phones list holds one entry per word element, including the leading
 * sil word, while the nested syllable and phone elements add no entries.
 */
package com.zalbevia.evaluation.result.parser;

import android.app.Application;

import com.zalbevia.evaluation.result.EvaluationResult;
import com.zalbevia.evaluation.result.entity.WordSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The evaluator's XML result read into total score, rejected flag, sentences and word scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultParserTest {

    /**
     * Holds two sentences. The first opens with a sil word and nests a syllable and a phone inside
     * good, which are the cases the size and index checks rely on.
     */
    private static final String RESULT = "<?xml version=\"1.0\" ?><xml_result>"
            + "<read_sentence lan=\"en\" type=\"study\"><rec_paper>"
            + "<read_chapter content=\"Good morning. I am Tom.\" except_info=\"28673\" is_rejected=\"true\" total_score=\"2.5\">"
            + "<sentence content=\"Good morning\" total_score=\"3.25\">"
            + "<word content=\"sil\" total_score=\"0\"/>"
            + "<word content=\"good\" total_score=\"3.5\"><syll content=\"g uh d\"><phone content=\"g\"/></syll></word>"
            + "<word content=\"morning\" total_score=\"3.0\"/>"
            + "</sentence>"
            + "<sentence content=\"I am Tom\" total_score=\"1.75\">"
            + "<word content=\"i\" total_score=\"4.0\"/><word content=\"am\" total_score=\"1.0\"/>"
            + "<word content=\"tom\" total_score=\"0.25\"/>"
            + "</sentence>"
            + "</read_chapter></rec_paper></read_sentence></xml_result>";

    @Test
    public void readsScoresWordsAndRejection() {
        EvaluationResult result = new ResultParser().parse(RESULT);

        assertEquals(2.5, result.totalScore, 1e-9);
        assertTrue(result.isRejected);
        assertEquals("28673", result.errorCode);

        assertEquals(2, result.segments.size());
        WordSegment first = result.segments.get(0);
        assertEquals(3.25, first.score, 1e-9);
        // Three entries for three word elements: sil stays at index 0, which is why good is at
        // index 1 and morning at index 2.
        assertEquals(3, first.phones.size());
        assertEquals("good", first.phones.get(1).content);
        assertEquals(3.5, first.phones.get(1).score, 1e-9);
        assertEquals("morning", first.phones.get(2).content);

        WordSegment second = result.segments.get(1);
        assertEquals(3, second.phones.size());
        assertEquals("tom", second.phones.get(2).content);
        assertEquals(0.25, second.phones.get(2).score, 1e-9);
    }
}
