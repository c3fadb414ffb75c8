package com.zalbevia.student.holder;

import com.zalbevia.student.event.holder.PlayQuestionEvent;
import com.zalbevia.student.event.holder.PushHolder;
import com.zalbevia.student.response.vo.Question;

/**
 * Events posted on the event bus. Where the poster and the subscriber name the same event
 * differently, the posted class extends the subscribed one, so the bus delivers it to both.
 */
public class Holders {

    /** An event that carries one value. */
    public static class ValueHolder {
        /**
         * The value is untyped. Each subclass's doc gives its type, and callers of getValue cast
         * to it.
         */
        private Object value;

        public Object getValue() {
            return value;
        }

        /**
         * Returns this so an event can be filled and posted in one expression.
         */
        public ValueHolder setValue(Object value) {
            this.value = value;
            return this;
        }
    }

    /** A push message as posted by the push receiver; the value is its BasePushResponse. */
    public static class PushResponseHolder extends PushHolder {
    }

    /** A message to show on the main screen; the value is its text. */
    public static class MessageHolder extends ValueHolder {
    }

    /** The number of unread messages; the value is an Integer. */
    public static class PendingCountHolder extends ValueHolder {
    }

    /** The student info changed; the value is the StudentInfoResponse, null when it failed. */
    public static class StudentInfoResponseHolder extends ValueHolder {
    }

    /** The student joined a class. */
    public static class ClassInfoResponseHolder {
    }

    public static class OrganizationNameHolder extends ValueHolder {
    }

    public static class OrganizationModeHolder extends ValueHolder {
    }

    /** The homework list has to be reloaded. */
    public static class HomeworkRefreshHolder {
    }

    /** A homework was submitted: both homework lists reload. */
    public static class HomeworkSubmittedEvent extends HomeworkRefreshHolder {
    }

    /** The student's info on the homework tab has to be reloaded. */
    public static class InfoReloadHolder {
    }

    /** The student checked in: the homework tab reloads its info. */
    public static class CheckinEvent extends InfoReloadHolder {
    }

    public static class DataRefreshHolder {
    }

    /** A player started; the value is its Media (type 1 audio, type 2 a VideoView). */
    public static class MediaPlayEvent extends com.zalbevia.student.event.holder.MediaPlayEvent {
    }

    /**
     * Extends MediaPlayEvent, so subscribers to MediaPlayEvent also receive it.
     */
    public static class MediaPlayingEvent extends MediaPlayEvent {
    }

    public static class VideoPausedEvent {
    }

    /** The video's play position in milliseconds (a Long): the lyrics follow it. */
    public static class PlayPositionEvent extends ValueHolder {
    }

    /** The full-screen video closed; the value is its EventVideo. */
    public static class VideoStateEvent extends ValueHolder {
    }

    /**
     * Extends VideoStateEvent, so it reaches VideoStateEvent subscribers with the same kind of
     * value.
     */
    public static class VideoEventHolder extends VideoStateEvent {
    }

    /** The notification's play button resumed the music. */
    public static class MusicPlayingEvent {
    }

    /** The notification paused or stopped the music. */
    public static class MusicPausedEvent {
    }

    /** The song's play state changed: the notification is redrawn. */
    public static class NotificationRefreshEvent {
    }

    /** The foreign text of the dubbed question was tapped: the question plays. */
    public static class ForeignTextClickHolder extends PlayQuestionEvent {
    }

    public static class QuestionTextClickEvent {
    }

    public static class QuestionChangedEvent {
    }

    /** The chosen options changed: the header is refreshed. */
    public static class RefreshTitleEvent {
    }

    /**
     * Extends RefreshTitleEvent, so posting it also reaches the header refresh.
     */
    public static class SelectionChangedEvent extends RefreshTitleEvent {
    }

    public static class PausePlaybackEvent {
    }

    /** The click-read question to play. */
    public static class QuestionHolder extends com.zalbevia.student.holder.QuestionHolder {
        /**
         * The superclass is fully qualified because this nested class has the same simple name.
         * Returning this type keeps the chain on the posted class.
         */
        public QuestionHolder setValue(Question question) {
            withQuestion(question);
            return this;
        }
    }

    /** A share to WeChat succeeded. */
    public static class ShareSuccessEvent {
    }
}
