/*
 * Streams a SoundFile's 16-bit interleaved samples into an AudioTrack on a worker thread, in
 * chunks of about a tenth of a second. start spawns the thread from playbackStart. pause clears
 * the volatile keepPlaying flag and joins the thread. seekTo pauses, moves playbackStart and
 * restarts only if playback was running. Positions are counted in frames (samples per channel),
 * and getCurrentPosition adds the track's playback head to playbackStart.
 */
package com.privodor.phototovideoeditor.widget;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.privodor.phototovideoeditor.audio.SoundFile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Plays a SoundFile's samples through a streaming AudioTrack, from the position last given to
 * seekTo. A thread writes the samples as little-endian bytes; onCompletion comes on the main thread once the end has
 * played.
 */
public class SamplePlayer {

    public interface PlaybackListener {
        void onCompletion();
    }

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int channels;
    private final AudioTrack audioTrack;
    private final ByteBuffer buffer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Where playback starts, in samples per channel.
    private int playbackStart;
    /**
     * Shared between the caller and the writer thread; clearing it ends both loops in the thread
     * and suppresses the completion callback.
     */
    private volatile boolean keepPlaying;
    private Thread playThread;
    private PlaybackListener listener;

    public SamplePlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // Bytes for a tenth of a second of 16-bit audio, or the device minimum if that is larger:
        // 44100 Hz stereo gives 4410 * 2 * 2 = 17640 bytes.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT), sampleRate / 10 * channels * 2);
        buffer = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return keepPlaying;
    }

    public void start() {
        if (keepPlaying) return;
        keepPlaying = true;
        audioTrack.flush();
        audioTrack.play();
        // A duplicate gives each run its own position over the shared samples; the start is
        // clamped, so a seek past the end plays nothing.
        final ShortBuffer data = samples.duplicate();
        data.position(Math.min(playbackStart * channels, data.limit()));
        playThread = new Thread() {
            @Override
            public void run() {
                int written = 0;
                while (keepPlaying && data.hasRemaining()) {
                    // Counted in shorts, not bytes: half the byte buffer's capacity, so 17640
                    // bytes take 8820 shorts, which is 4410 stereo frames.
                    int count = Math.min(buffer.capacity() / 2, data.remaining());
                    ShortBuffer part = data.duplicate();
                    part.limit(part.position() + count);
                    buffer.clear();
                    // The short view inherits the buffer's little-endian order, so each sample
                    // lands low byte first in the array written below.
                    buffer.asShortBuffer().put(part);
                    data.position(data.position() + count);
                    audioTrack.write(buffer.array(), 0, count * 2);
                    // Counted in frames, the unit getPlaybackHeadPosition reports, for the wait
                    // below.
                    written += count / channels;
                }
                // Waits for the written samples to be played before reporting the end.
                while (keepPlaying && audioTrack.getPlaybackHeadPosition() < written) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (keepPlaying && listener != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            listener.onCompletion();
                        }
                    });
                }
            }
        };
        playThread.start();
    }

    /**
     * Stops playback; stop() unblocks a write in progress so the thread can end.
     */
    public void pause() {
        if (!keepPlaying) return;
        keepPlaying = false;
        audioTrack.pause();
        audioTrack.stop();
        try {
            playThread.join();
        } catch (InterruptedException e) {
        }
        // Drops any data still queued, so the next start begins cleanly from playbackStart.
        audioTrack.flush();
    }

    /**
     * Moves playback to msec, restarting it there when it is playing.
     */
    public void seekTo(int msec) {
        boolean wasPlaying = keepPlaying;
        pause();
        // Long arithmetic keeps msec * sampleRate from overflowing an int: 60000 ms at 48000 Hz is
        // 2.88 billion. At 44100 Hz, 1500 ms gives frame 66150.
        playbackStart = (int) (msec * (long) sampleRate / 1000);
        if (wasPlaying) start();
    }

    public int getCurrentPosition() {
        return (int) ((playbackStart + (long) audioTrack.getPlaybackHeadPosition()) * 1000 / sampleRate);
    }
}
