/*
 * Stands in for the iFlytek speech evaluator (com.iflytek.cloud, served by no registry). The
 * evaluation engine and the microphone are not rebuilt: between startEvaluating and
 * stopEvaluating nothing is recorded; on stop a WAV of silence as long as the session is written
 * where the parameter ise_audio_path says, and the given text is scored word by word in the result
 * XML format of the real service (read_chapter / sentence / word with total_score on a 0-5 scale).
 * The score of a word is a plain function of its letters, the same every time. Callbacks arrive on
 * the main thread, as with the real SDK.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {

    private static final int SAMPLE_RATE = 16000;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String text;
    private EvaluatorListener listener;
    private long startTime;
    private boolean evaluating;

    /** initListener is not used: the stand-in is ready at once. */
    public static SpeechEvaluator createEvaluator(Context context, Object initListener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /**
     * params is ignored, and onVolumeChanged and onEvent never come, unlike iFlytek's evaluator,
     * which reports volume while recording.
     */
    public void startEvaluating(String text, String params, final EvaluatorListener listener) {
        this.text = text;
        this.listener = listener;
        this.startTime = SystemClock.elapsedRealtime();
        this.evaluating = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        if (!evaluating) {
            return;
        }
        evaluating = false;
        final EvaluatorListener listener = this.listener;
        String path = parameters.get("ise_audio_path");
        if (path != null) {
            // Sessions under a second still get one second of silence; a real recording runs as
            // long as the session.
            long millis = Math.max(1000, SystemClock.elapsedRealtime() - startTime);
            try {
                writeSilentWav(new File(path), millis);
            } catch (IOException e) {
                final SpeechError error = new SpeechError(10102);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
                return;
            }
        }
        final EvaluatorResult result = new EvaluatorResult(score(text));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                listener.onResult(result, true);
            }
        });
    }

    public boolean destroy() {
        evaluating = false;
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    /** 16 kHz mono 16-bit PCM silence. */
    static void writeSilentWav(File file, long millis) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        int dataLength = (int) (SAMPLE_RATE * millis / 1000) * 2;
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataLength));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataLength));
            out.write(new byte[dataLength]);
        } finally {
            out.close();
        }
    }

    /**
     * The result XML for the text: one sentence per run of text ended by . ! or ?, one word
     * element per word, lower case. A text without words is rejected.
     */
    static String score(String text) {
        StringBuilder sentencesXml = new StringBuilder();
        double chapterSum = 0;
        int chapterWords = 0;
        for (String sentence : (text == null ? "" : text).split("[.!?]+")) {
            List<String> words = new ArrayList<String>();
            for (String w : sentence.toLowerCase(Locale.US).split("[^a-z0-9']+")) {
                if (w.length() > 0) {
                    words.add(w);
                }
            }
            if (words.isEmpty()) {
                continue;
            }
            StringBuilder wordsXml = new StringBuilder();
            double sum = 0;
            for (String w : words) {
                double s = wordScore(w);
                sum += s;
                wordsXml.append("<word content=\"").append(escape(w))
                        .append("\" total_score=\"").append(format(s)).append("\"/>");
            }
            chapterSum += sum;
            chapterWords += words.size();
            sentencesXml.append("<sentence content=\"").append(escape(sentence.trim()))
                    .append("\" total_score=\"").append(format(sum / words.size()))
                    .append("\" word_count=\"").append(words.size()).append("\">")
                    .append(wordsXml).append("</sentence>");
        }
        boolean rejected = chapterWords == 0;
        return "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"en\" type=\"study\"><rec_paper>"
                + "<read_chapter content=\"" + escape(text == null ? "" : text)
                + "\" except_info=\"" + (rejected ? "28676" : "0")
                + "\" is_rejected=\"" + rejected
                + "\" total_score=\"" + format(rejected ? 0 : chapterSum / chapterWords)
                + "\" word_count=\"" + chapterWords + "\">"
                + sentencesXml
                + "</read_chapter></rec_paper></read_sentence></xml_result>";
    }

    /** 3.0 to 5.0 in steps of 0.1, from the word's letters. */
    static double wordScore(String word) {
        int sum = 0;
        for (int i = 0; i < word.length(); i++) {
            sum += word.charAt(i) * (i + 1);
        }
        return 3.0 + (sum % 21) / 10.0;
    }

    private static String format(double score) {
        return String.format(Locale.US, "%.6f", score);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
