/*
 * Keeps one MediaPlayer, one audio MediaRecorder and a static camera with its video recorder, and
 * posts audio start, stop and completion events on the app's EventBus. Playback can be limited to
 * a timeline segment by a main-thread timer that shares its end action with the player's own
 * completion. Dubbing decodes each question's recorded AAC to 44100 Hz mono PCM and lays it on a
 * silent track at the question's start. It then encodes that track back to AAC and muxes it with
 * the source video's frames, copied unchanged. WAV conversion goes through the same resample and
 * encode steps but writes an ADTS stream through a different sink. Starting playback or audio
 * recording first stops any current playback, and starting audio recording also stops an earlier
 * recording.
 */
package com.zalbevia.student.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zalbevia.student.event.holder.AudioCompleteHolder;
import com.zalbevia.student.event.holder.AudioPlayStartedEvent;
import com.zalbevia.student.event.holder.AudioPlayStoppedEvent;
import com.zalbevia.student.exception.StudentRuntimeException;
import com.zalbevia.student.response.vo.Media;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Timeline;
import com.zalbevia.student.response.vo.Topic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频文件管理：播放、录音、格式转换、配音合成，以及录像（相机）
 */
public class AudioFileManager {

    private static final String TAG = "AudioFileManager";
    // 合成与转换使用的 PCM 格式：单声道 16 位
    private static final int SAMPLE_RATE = 44100;
    /**
     * Bit rate in bits per second, used both by microphone recording and by the AAC that encode
     * produces.
     */
    private static final int BIT_RATE = 64000;
    /**
     * Each dequeue of a codec input or output buffer waits up to 10 ms; a timeout only lets the
     * loop try the other side again.
     */
    private static final long CODEC_TIMEOUT_US = 10000;

    /**
     * Created lazily by getInstance and then shared; the playback and recording fields below
     * belong to this instance, while the camera fields are static.
     */
    private static AudioFileManager instance;

    /**
     * The current player, or null when nothing is loaded; releasePlayer nulls it, so resuming or
     * pausing after stop does nothing.
     */
    private MediaPlayer player;
    private MediaRecorder recorder;
    /**
     * Bound to the main looper, so the segment timer runs segmentEnd on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Run both when a segment's delay ends and when the player completes by itself, so listeners
     * get AudioPlayStoppedEvent from stop and then AudioCompleteHolder in either case.
     */
    private Runnable segmentEnd = new Runnable() {
        @Override
        public void run() {
            stop();
            EventBus.getInstance().post(new AudioCompleteHolder());
        }
    };

    // 录像
    private static Camera camera;
    /**
     * Static like camera, so startRecord and stopRecord work without an instance; null when no
     * video recording runs.
     */
    private static MediaRecorder videoRecorder;

    /**
     * Checks for an instance before and after taking the class lock and creates one only when both
     * checks find none.
     */
    public static AudioFileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFileManager.class) {
                if (instance == null) {
                    instance = new AudioFileManager();
                }
            }
        }
        return instance;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         播放
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 播放一段音频，timeline 不为空时只播放 start 到 stop 之间（毫秒）
     */
    public boolean play(String path, Timeline timeline) {
        // A missing timeline, or one whose stop is not after its start, plays the whole file from
        // the beginning instead of an empty segment.
        if (timeline == null || timeline.stop <= timeline.start) {
            return play(path, 0);
        }
        // Example: start 2000 and stop 5000 seek to 2 s and schedule segmentEnd 3000 ms later. The
        // timer is set only when playback really began, and any older timer was already removed by
        // the stop inside play(path, position).
        boolean ok = play(path, timeline.start);
        if (ok) {
            handler.postDelayed(segmentEnd, timeline.stop - timeline.start);
        }
        return ok;
    }

    /**
     * 从 position 毫秒处开始播放
     */
    public boolean play(String path, int position) {
        // Stopping first releases the previous player and removes its pending segment timer, and
        // posts AudioPlayStoppedEvent if a player was loaded.
        stop();
        // A null or nonexistent path returns false without creating a player.
        if (path == null || !new File(path).exists()) {
            return false;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    segmentEnd.run();
                }
            });
            // prepare is synchronous, so seekTo and start run on a ready player; a position of 0
            // skips the seek.
            player.prepare();
            if (position > 0) {
                player.seekTo(position);
            }
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play " + path + ": " + e);
            // A failure anywhere in setup releases the half-built player, leaving player null, and
            // returns false without posting a start event.
            releasePlayer();
            return false;
        }
        // The start event carries a Media of audio type only, with no path or position set here.
        Media media = new Media();
        media.type = Media.AUDIO;
        EventBus.getInstance().post(new AudioPlayStartedEvent().setValue(media));
        return true;
    }

    public boolean play(String path) {
        return play(path, 0);
    }

    /**
     * 继续播放暂停的音频
     */
    public void play() {
        // Resumes only a loaded, paused player.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getPosition() {
        // Milliseconds from the player, or 0 when no player is loaded.
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * 停止播放；正在播放时发出停止事件
     */
    public void stop() {
        // The timer is removed even when no player exists, so a stale segment end cannot stop a
        // later playback.
        handler.removeCallbacks(segmentEnd);
        if (player != null) {
            releasePlayer();
            EventBus.getInstance().post(new AudioPlayStoppedEvent());
        }
    }

    public void stopPlaying() {
        stop();
    }

    /**
     * Callers check player for null first; once release returns, the field is null again.
     */
    private void releasePlayer() {
        try {
            player.stop();
        } catch (Exception e) {
            // 未准备好的播放器不能 stop
        }
        player.release();
        player = null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         录音
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 以 AAC 录音到 path，最长 maxDuration 毫秒；失败（多为没有录音权限）返回 false
     */
    public boolean startRecording(String path, int maxDuration) {
        // Playback and any earlier recording end first, so no player runs and only one recorder
        // exists while recording.
        stop();
        stopRecording();
        try {
            // Creates missing parent folders; a path with no parent makes getParentFile return
            // null, and the resulting exception lands in the catch and returns false.
            new File(path).getParentFile().mkdirs();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // ADTS output writes a raw .aac stream at SAMPLE_RATE and BIT_RATE, the same kind of
            // file convertAudio produces.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(SAMPLE_RATE);
            recorder.setAudioEncodingBitRate(BIT_RATE);
            recorder.setMaxDuration(maxDuration);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "record " + path + ": " + e);
            // recorder can still be null here when the MediaRecorder constructor or the folder
            // step failed.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return false;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // 录音时间过短时 stop 会抛出异常，文件由调用方检查
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 把评测引擎写出的 WAV 转成 AAC（ADTS）
     */
    public void convertAudio(String wavPath, String aacPath) throws IOException {
        // The reader expects the plain 44-byte WAV header: the channel count as a little-endian
        // short at offset 22 and the sample rate as an int at offset 24, with every byte after
        // offset 44 taken as 16-bit PCM.
        RandomAccessFile wav = new RandomAccessFile(wavPath, "r");
        byte[] data;
        int sampleRate;
        int channels;
        try {
            byte[] header = new byte[44];
            wav.readFully(header);
            ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            channels = h.getShort(22);
            sampleRate = h.getInt(24);
            // Example: a 32044-byte file gives 32000 data bytes, that is 16000 samples; at 16000
            // Hz mono they resample to 44100 samples, one second.
            data = new byte[(int) (wav.length() - 44)];
            wav.readFully(data);
        } finally {
            wav.close();
        }
        // resample always returns 44100 Hz mono, which is the only input encode is set up for.
        short[] pcm = resample(toShorts(data), sampleRate, channels);
        OutputStream out = new FileOutputStream(aacPath);
        try {
            encode(pcm, new AdtsSink(out));
        } finally {
            out.close();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         时长、缩略图
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 媒体时长（毫秒），读不到时为 0
     */
    public static int getDuration(String path) {
        // A null or missing path gives 0 without asking HomeworkManager, whose getAudioDuration
        // supplies the milliseconds otherwise.
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        return HomeworkManager.getInstance(null).getAudioDuration(path);
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         配音合成
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 用每题的录音替换原视频的声音：录音放在该题 timeline.start 处（不超过 stop），其余为静音，
     * 与原视频画面一起写成 mp4
     */
    public void mixAudio(String videoIn, String out, Topic topic) {
        HomeworkManager homeworkManager = HomeworkManager.getInstance(null);
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoIn);
            int videoTrack = -1;
            MediaFormat videoFormat = null;
            // When the file has several video tracks the last one is kept; the source's audio
            // tracks are never copied.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    videoTrack = i;
                    videoFormat = format;
                }
            }
            if (videoFormat == null) {
                throw new StudentRuntimeException("原视频文件有误，请重新下载");
            }
            // KEY_DURATION is in microseconds, hence the division by 1000; files without it fall
            // back to getDuration.
            long durationMs = videoFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? videoFormat.getLong(MediaFormat.KEY_DURATION) / 1000 : getDuration(videoIn);

            // 铺好整段静音，再把每题的录音放到它的位置
            short[] pcm = new short[(int) (durationMs * SAMPLE_RATE / 1000)];
            // Example: a 60000 ms video gives 2,646,000 zero samples, computed in long arithmetic.
            // Questions without a timeline leave their span silent.
            for (Question question : topic.questions) {
                if (question.timeline == null) {
                    continue;
                }
                String aacPath = homeworkManager.getAacPath(topic, question);
                File aac = new File(aacPath);
                // A missing file or one under 1024 bytes counts as a bad recording and aborts the
                // whole mix, naming the question by its 1-based position in topic.questions.
                if (!aac.exists() || aac.length() < 1024) {
                    throw new StudentRuntimeException("第" + (topic.questions.indexOf(question) + 1) + "题的录音有误，请重新录音");
                }
                short[] clip = decode(aacPath);
                // Timeline milliseconds become sample indices. Example: start 3000 and stop 5000
                // give from 132300 and to 220500, so a 3 s clip of 132300 samples is cut after
                // 88200.
                int from = (int) ((long) question.timeline.start * SAMPLE_RATE / 1000);
                // to is clamped to the track length, so a start at or past the end writes nothing.
                // Where timelines overlap, a later question overwrites an earlier one.
                int to = Math.min(pcm.length, (int) ((long) question.timeline.stop * SAMPLE_RATE / 1000));
                for (int i = 0; i < clip.length && from + i < to; i++) {
                    pcm[from + i] = clip[i];
                }
            }

            // Any old output is removed before MediaMuxer creates the file.
            new File(out).delete();
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MuxerSink sink = new MuxerSink(muxer, videoFormat);
            // Audio has to be encoded first: MuxerSink adds both tracks and starts the muxer when
            // the encoder reports its format, and the video samples below can only be written to a
            // started muxer with a known videoIndex.
            encode(pcm, sink);

            // 复制原视频画面
            extractor.selectTrack(videoTrack);
            // Sized from the track's KEY_MAX_INPUT_SIZE when present, else 1 MiB, to hold one
            // compressed video sample.
            ByteBuffer buffer = ByteBuffer.allocate(videoFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // A negative size means the extractor has no more samples.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // The extractor's sync flag becomes the muxer's key-frame flag, so the copied
                // video keeps its seek points.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(sink.videoIndex, buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } catch (StudentRuntimeException e) {
            // Exceptions already carrying a message for the student pass through unchanged; any
            // other failure deletes the partial output and is replaced by a generic message.
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "mix " + videoIn + ": " + e);
            new File(out).delete();
            throw new StudentRuntimeException("配音合成失败，请重试");
        } finally {
            // Both are released on every path; an error while releasing the muxer is swallowed so
            // it cannot replace the exception already thrown.
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    public void synthesizeVideo(String videoIn, String out, Topic topic) {
        mixAudio(videoIn, out, topic);
    }

    /**
     * 把音频文件解码成 44100 Hz 单声道 PCM
     */
    private static short[] decode(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        // Only the first track is decoded.
        MediaFormat format = extractor.getTrackFormat(0);
        extractor.selectTrack(0);
        MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.configure(format, null, null, 0);
        decoder.start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        // The container's rate and channel count are first values; a format change reported by the
        // decoder replaces them before resampling.
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (true) {
                // Input is fed until the extractor runs dry, then an empty end-of-stream buffer is
                // queued; the loop keeps draining output until that flag comes out the other side.
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, CODEC_TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sampleRate = decoder.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = decoder.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (outIndex >= 0) {
                    ByteBuffer out = decoder.getOutputBuffer(outIndex);
                    // Copies exactly info.size bytes from info.offset before the buffer goes back
                    // to the codec.
                    byte[] chunk = new byte[info.size];
                    out.position(info.offset);
                    out.get(chunk);
                    pcm.write(chunk);
                    decoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            // Codec and extractor are freed on every path, including a decoding error.
            decoder.stop();
            decoder.release();
            extractor.release();
        }
        return resample(toShorts(pcm.toByteArray()), sampleRate, channels);
    }

    private static short[] toShorts(byte[] data) {
        // Reads little-endian 16-bit samples; an odd trailing byte is dropped.
        short[] samples = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    /**
     * 交错的多声道 PCM 取平均成单声道，并按最近点换到 44100 Hz
     */
    private static short[] resample(short[] samples, int sampleRate, int channels) {
        // Output index i takes source frame i * sampleRate / 44100, truncated, and averages its
        // channels. Example: 22050 Hz stereo with 1000 frames gives 2000 samples, and out[3]
        // averages both channels of frame 1.
        int frames = samples.length / channels;
        short[] out = new short[(int) ((long) frames * SAMPLE_RATE / sampleRate)];
        for (int i = 0; i < out.length; i++) {
            int frame = (int) ((long) i * sampleRate / SAMPLE_RATE);
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += samples[frame * channels + c];
            }
            out[i] = (short) (sum / channels);
        }
        return out;
    }

    /**
     * 编码器输出的去处
     */
    private interface EncodedSink {
        /**
         * Called when the encoder reports its output format.
         */
        void onFormat(MediaFormat format);

        /**
         * data is positioned at the frame's start with its limit at the frame's end; info gives
         * its size, timestamp and flags.
         */
        void write(ByteBuffer data, MediaCodec.BufferInfo info) throws IOException;
    }

    /**
     * 以 AAC-LC 编码 44100 Hz 单声道 PCM
     */
    private static void encode(short[] pcm, EncodedSink sink) throws IOException {
        // Mono at SAMPLE_RATE, AAC-LC at BIT_RATE: the same parameters AdtsSink writes into every
        // header.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int offset = 0;
        boolean inputDone = false;
        try {
            while (true) {
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer input = encoder.getInputBuffer(in);
                        input.clear();
                        input.order(ByteOrder.LITTLE_ENDIAN);
                        // Each input buffer takes as many whole samples as fit. The timestamp
                        // comes from the samples already queued: an offset of 44100 gives
                        // 1,000,000 microseconds.
                        int count = Math.min(pcm.length - offset, input.remaining() / 2);
                        long timeUs = (long) offset * 1000000 / SAMPLE_RATE;
                        input.asShortBuffer().put(pcm, offset, count);
                        offset += count;
                        // The chunk that reaches the end carries the end-of-stream flag; an empty
                        // pcm array queues it at once with zero bytes.
                        if (offset >= pcm.length) {
                            encoder.queueInputBuffer(in, 0, count * 2, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            encoder.queueInputBuffer(in, 0, count * 2, timeUs, 0);
                        }
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, CODEC_TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sink.onFormat(encoder.getOutputFormat());
                } else if (outIndex >= 0) {
                    ByteBuffer out = encoder.getOutputBuffer(outIndex);
                    // Codec-config buffers are not passed on: the muxer gets that data through the
                    // format handed to onFormat, and each ADTS header describes the stream itself.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        sink.write(out, info);
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            // The encoder is stopped and freed even when the sink throws.
            encoder.stop();
            encoder.release();
        }
    }

    /**
     * 每帧加 7 字节 ADTS 头写入 .aac 文件（AAC-LC、44100 Hz、单声道）
     */
    private static class AdtsSink implements EncodedSink {
        /**
         * The caller owns the stream and closes it; convertAudio does so in its finally block.
         */
        final OutputStream out;

        AdtsSink(OutputStream out) {
            this.out = out;
        }

        /**
         * Nothing to keep from the format, because every header is built from fixed values.
         */
        @Override
        public void onFormat(MediaFormat format) {
        }

        @Override
        public void write(ByteBuffer data, MediaCodec.BufferInfo info) throws IOException {
            // The length counts the 7 header bytes and is spread over bytes 3 to 5 as 13 bits.
            // Example: a 300-byte frame gives 307, so byte 3 adds 307 >> 11, which is 0, byte 4
            // gets 38, and byte 5 gets 3 << 5 plus 0x1F.
            int length = info.size + 7;
            // profile LC = 1, 44100 Hz 的采样率序号为 4，声道数 1
            byte[] frame = new byte[length];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xF1;
            frame[2] = (byte) ((1 << 6) + (4 << 2));
            frame[3] = (byte) ((1 << 6) + (length >> 11));
            frame[4] = (byte) ((length & 0x7FF) >> 3);
            frame[5] = (byte) (((length & 7) << 5) + 0x1F);
            frame[6] = (byte) 0xFC;
            // Reads the payload from data's current position into the bytes after the header.
            data.get(frame, 7, info.size);
            out.write(frame);
        }
    }

    /**
     * 拿到编码格式后加入视频、音频两个轨道并启动 muxer
     */
    private static class MuxerSink implements EncodedSink {
        /**
         * videoIndex and audioIndex only hold real track numbers after onFormat has run.
         */
        final MediaMuxer muxer;
        final MediaFormat videoFormat;
        int videoIndex;
        int audioIndex;

        MuxerSink(MediaMuxer muxer, MediaFormat videoFormat) {
            this.muxer = muxer;
            this.videoFormat = videoFormat;
        }

        @Override
        public void onFormat(MediaFormat format) {
            // The video track is added and the muxer started here because MediaMuxer takes no new
            // tracks after start, and the audio format is only known once the encoder reports it.
            videoIndex = muxer.addTrack(videoFormat);
            audioIndex = muxer.addTrack(format);
            muxer.start();
        }

        @Override
        public void write(ByteBuffer data, MediaCodec.BufferInfo info) {
            muxer.writeSampleData(audioIndex, data, info);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                         录像
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 打开相机并在 holder 上预览
     */
    public static void startPreview(SurfaceHolder holder) throws IOException {
        // camera is static and opened only once, so a later preview on a new holder reuses it
        // until resetCamera frees it.
        if (camera == null) {
            camera = Camera.open();
        }
        // Rotates the preview 90 degrees; startRecord gives the recorded file the same 90-degree
        // hint.
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public static void resetCamera() {
        if (camera != null) {
            // Nulling camera lets the next startPreview or startRecord open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 用相机和麦克风录制 mp4 到 path；失败（多为没有权限）返回 false
     */
    public static boolean startRecord(String path, SurfaceHolder holder) {
        try {
            // Opens the camera and starts its preview if it is not open yet.
            if (camera == null) {
                startPreview(holder);
            }
            // The camera is unlocked so MediaRecorder can use it; stopRecord locks it again.
            camera.unlock();
            videoRecorder = new MediaRecorder();
            videoRecorder.setCamera(camera);
            videoRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            videoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // MediaRecorder needs its sources set before the output format, and the format before
            // the size, encoders and output file, which is the order used here.
            videoRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            videoRecorder.setVideoSize(640, 480);
            videoRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            videoRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            videoRecorder.setOrientationHint(90);
            videoRecorder.setOutputFile(path);
            videoRecorder.setPreviewDisplay(holder.getSurface());
            videoRecorder.prepare();
            videoRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "record video " + path + ": " + e);
            // On failure both the recorder and the camera are released, so a retry opens a fresh
            // camera.
            if (videoRecorder != null) {
                videoRecorder.release();
                videoRecorder = null;
            }
            resetCamera();
            return false;
        }
    }

    /**
     * 结束录像；录制过短时 MediaRecorder.stop 抛出的异常交给调用方
     */
    public static void stopRecord() {
        if (videoRecorder != null) {
            try {
                videoRecorder.stop();
            } finally {
                videoRecorder.release();
                videoRecorder = null;
                // Relocking takes the camera back from the released recorder so this process can
                // keep previewing.
                if (camera != null) {
                    camera.lock();
                }
            }
        }
    }
}
