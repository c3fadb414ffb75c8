/*
 * Converts questions into LrcLine entries for LrcView: each timed question becomes one line keyed
 * by its start time, and buildLines merges them and sorts them by time so LrcView.seekToTime can
 * scan them in order.
 */
package com.zalbevia.view.lrcview;

import com.zalbevia.student.response.vo.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LrcBuilder {


    public List<LrcLine> buildLines(List<Question> questions) {

        List<LrcLine> result = new ArrayList<LrcLine>();

        for (Question question : questions) {
            List<LrcLine> lines = buildLine(question);
            for (LrcLine line : lines) {
                result.add(line);
            }
        }

        if (result.size() > 0) {
            Collections.sort(result);
        }

        return result;

    }

    /**
     * Returns at most one line. A question without a timeline gives none, and one with neither
     * text gives an empty line; otherwise the foreign text comes first, with the native text on a
     * second line.
     */
    private List<LrcLine> buildLine(Question q) {

        List<LrcLine> result = new ArrayList<LrcLine>();

        if (q.timeline != null) {
            StringBuilder sb = new StringBuilder();
            if (q.foreignText != null) {
                sb.append(q.foreignText);
                if (q.nativeText != null) {
                    sb.append("\n" + q.nativeText);
                }
            } else {
                if (q.nativeText != null) {
                    sb.append(q.nativeText);
                }
            }
            result.add(new LrcLine(formatTime(q.timeline.start), q.timeline.start, sb.toString()));
        }

        return result;
    }

    /**
     * Splits a millisecond count into minutes within the hour, seconds and milliseconds, so 75500
     * gives 1:15.500.
     */
    private String formatTime(long timeInMillis) {
        long ms = timeInMillis % 1000;
        long ss = (timeInMillis / 1000) % 60;
        long mm = (timeInMillis / 60000) % 60;

        return String.valueOf(mm) + ":" + String.valueOf(ss) + "." + String.valueOf(ms);
    }
}
