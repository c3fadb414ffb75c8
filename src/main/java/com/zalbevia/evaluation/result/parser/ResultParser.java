/*
 * Turns the evaluator's XML result string into an EvaluationResult by walking its start tags with
 * a pull parser. Each word is attached to the most recent sentence segment, so tag order in the
 * XML decides the grouping. A parse or read error stops the walk, and the partly filled result is
 * returned.
 */
package com.zalbevia.evaluation.result.parser;

import android.util.Xml;

import com.zalbevia.evaluation.result.EvaluationResult;
import com.zalbevia.evaluation.result.entity.PhoneScore;
import com.zalbevia.evaluation.result.entity.WordSegment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the speech evaluator's XML result: read_chapter gives the total score, the rejected flag
 * and except_info; each sentence becomes a segment and each word in it a scored word.
 */
public class ResultParser {

    /** What could be read before a malformed part is returned. */
    public EvaluationResult parse(String xml) {
        EvaluationResult result = new EvaluationResult();
        // Holds the last sentence seen; while null, words are skipped.
        WordSegment segment = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Only start tags are read, so a word after a sentence's end tag still joins that
            // sentence.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("read_chapter".equals(name)) {
                    result.totalScore = score(parser);
                    // A missing attribute, or any value other than "true" in any case, gives
                    // false.
                    result.isRejected = Boolean.parseBoolean(parser.getAttributeValue(null, "is_rejected"));
                    result.errorCode = parser.getAttributeValue(null, "except_info");
                } else if ("sentence".equals(name)) {
                    segment = new WordSegment();
                    segment.score = score(parser);
                    result.segments.add(segment);
                } else if ("word".equals(name) && segment != null) {
                    PhoneScore word = new PhoneScore();
                    word.content = parser.getAttributeValue(null, "content");
                    word.score = score(parser);
                    segment.phones.add(word);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // The error is only printed, so the caller gets what was read before it.
            e.printStackTrace();
        }
        return result;
    }

    private static double score(XmlPullParser parser) {
        String value = parser.getAttributeValue(null, "total_score");
        // A missing total_score reads as 0; a non-numeric one throws NumberFormatException, which
        // this method does not catch.
        return value == null ? 0 : Double.parseDouble(value);
    }
}
