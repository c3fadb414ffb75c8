package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Intent;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.vo.Question;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dubbing (student homework 3, type 4) through HwContentActivity: record over each segment, mix
 * the recordings into the video, preview it and submit; from the book detail, save it as a practice piece.
 */
public class DubTest extends MediaTestBase {

    @Test
    public void recordEachSegmentMixPreviewSubmit() throws Exception {
        // Student homework 3 is opened through its cover.
        ActivityController<HwContentActivity> content = SignedIn.open(HwContentActivity.class, SignedIn.fromCover(3));
        HwContentActivity a = content.get();
        ActivityController<VideoActivity> c = recordAndPreview(a);
        VideoActivity video = c.get();
        // The right button submits after a confirm dialog, and the cover opens next.
        video.rightButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.base_dialog_ok).performClick();
        assertEquals(HwCoverActivity.class.getName(), SignedIn.next(video).getComponent().getClassName());
        // The preview is paused before going back to the content screen.
        c.pause();
        // a segment without a timeline opens without a seek; leaving stops the 10 ms media timer
        HomeworkManager.getInstance(a).getHomework().topics.get(0).questions.get(0).timeline = null;
        SignedIn.run(1000);
        a.findViewById(R.id.hwcontent_prev_btn).performClick();
        // Going back from the second segment shows number 1.
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.hwcontent_num_text)).getText().toString());
        // The timer exists while the screen runs and is cleared on destroy.
        assertNotNull(ReflectionHelpers.getField(a, "mediaTimer"));
        content.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(a, "mediaTimer"));
    }

    /** A practice piece from the book detail is saved: created as an exercise, then uploaded and completed. */
    @Test
    public void practiceFromBookIsSaved() throws Exception {
        HwContentActivity a = SignedIn.open(HwContentActivity.class, SignedIn.fromBook(2, 202, 2002, 4, 2)).get();
        ActivityController<VideoActivity> c = recordAndPreview(a);
        VideoActivity video = c.get();
        // The label is compared without surrounding spaces.
        assertEquals("保存", video.rightButton.getText().toString().trim());
        video.rightButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        Intent next = SignedIn.next(video);
        c.pause();
        HwCoverActivity cover = SignedIn.open(HwCoverActivity.class, next).get();
        // The start button text is only final once the cover has downloaded.
        SignedIn.waitFor(() -> cover.downloaded);
        assertEquals("已提交", ((android.widget.TextView) cover.findViewById(R.id.hwcover_start_btn)).getText().toString());
    }

    /** Records over each of the two segments, mixes them and opens the preview. */
    private ActivityController<VideoActivity> recordAndPreview(HwContentActivity a) throws Exception {
        SignedIn.run(500);
        HomeworkManager hm = HomeworkManager.getInstance(a);
        for (int i = 0; i < 2; i++) {
            Question q = hm.getCurrentQuestion();
            // The answer path is fixed by the question's topic and id before recording starts.
            File answer = new File(hm.getAacPathByIds(q.topicId, q.id));
            a.recordButton.performClick();
            SignedIn.run(400);
            // the segment is 500 ms long: recording stops by itself at its end
            SignedIn.waitFor(() -> answer.length() >= 1024 && !a.recordButton.isSelected());
            SignedIn.run(600);
            // Only the first segment moves on, and the second is left as current for the preview.
            if (i == 0) {
                a.findViewById(R.id.hwcontent_next_btn).performClick();
                SignedIn.run(600);
            }
        }
        assertEquals("已完成2/2", ((android.widget.TextView) a.findViewById(R.id.header_title)).getText().toString());

        a.getPreviewButton().performClick();
        Intent preview = SignedIn.next(a);
        return SignedIn.open(VideoActivity.class, preview);
    }
}
