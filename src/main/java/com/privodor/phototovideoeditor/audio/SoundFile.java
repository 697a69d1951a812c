package com.privodor.phototovideoeditor.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * An audio file decoded to 16-bit samples, with one gain per frame for the waveform. A frame is
 * 1024 samples per channel. Decoding and the AAC encoding go through the app's FFmpeg wrapper, as
 * its other jobs do; WAV files are written here. record() takes the samples from the microphone through AudioRecord.
 */
public class SoundFile {

    public interface ProgressListener {
        /**
         * Returning false stops the decoding or the recording.
         */
        boolean reportProgress(double fractionComplete);
    }

    private static final String[] EXTENSIONS = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg", "flac"};
    private static final int SAMPLES_PER_FRAME = 1024;

    private String fileType;
    private int sampleRate;
    private int channels;
    private int avgBitRate;
    // Samples per channel; the buffer holds channels interleaved samples for each of them.
    private int numSamples;
    private ShortBuffer samples;
    private int numFrames;
    private int[] frameGains;

    /**
     * Returns null for a file whose extension is not one of EXTENSIONS. Decoding stops early, with
     * the samples read so far, when the listener returns false.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists()) throw new FileNotFoundException(path);
        String[] components = file.getName().toLowerCase().split("\\.");
        if (components.length < 2 || !Arrays.asList(EXTENSIONS).contains(components[components.length - 1])) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.fileType = components[components.length - 1];
        soundFile.readFile(file, listener);
        return soundFile;
    }

    /**
     * Records mono 44.1 kHz from the microphone until the listener, told the seconds recorded so
     * far, returns false.
     */
    public static SoundFile record(ProgressListener listener) {
        SoundFile soundFile = new SoundFile();
        soundFile.fileType = "raw";
        soundFile.sampleRate = 44100;
        soundFile.channels = 1;
        soundFile.avgBitRate = 44100 * 16 / 1000;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        ByteBuffer data = ByteBuffer.allocate(0).order(ByteOrder.LITTLE_ENDIAN);
        byte[] chunk = new byte[bufferSize];
        recorder.startRecording();
        while (listener.reportProgress(data.position() / 2 / 44100.0)) {
            int read = recorder.read(chunk, 0, chunk.length);
            if (read < 0) break;
            data = grow(data, read);
            data.put(chunk, 0, read);
        }
        recorder.stop();
        recorder.release();
        soundFile.setSamples(data);
        return soundFile;
    }

    public String getFileType() {
        return fileType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getAvgBitrateKbps() {
        return avgBitRate;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public ShortBuffer getSamples() {
        return samples.duplicate();
    }

    /**
     * Decodes the file through the app's FFmpeg wrapper to 16-bit stereo at 44.1 kHz, then reads
     * the samples.
     */
    private void readFile(File file, ProgressListener listener) throws IOException {
        sampleRate = 44100;
        channels = 2;
        File raw = File.createTempFile("decoded", ".raw");
        try {
            runFFmpeg("-y", "-i", file.getPath(), "-f", "s16le", "-ac", "2", "-ar", "44100", raw.getPath());
            ByteBuffer data = ByteBuffer.allocate((int) raw.length()).order(ByteOrder.LITTLE_ENDIAN);
            InputStream in = new FileInputStream(raw);
            try {
                byte[] chunk = new byte[65536];
                int read;
                while ((read = in.read(chunk)) > 0 && listener.reportProgress(data.position() / (double) data.capacity())) {
                    data.put(chunk, 0, read);
                }
            } finally {
                in.close();
            }
            avgBitRate = (int) (file.length() * 8 * sampleRate / Math.max(data.position() / 4, 1) / 1000);
            setSamples(data);
        } finally {
            raw.delete();
        }
    }

    /**
     * Runs an ffmpeg command through the app's FFmpeg wrapper and waits for it. The wrapper reports
     * on the main thread, so this is called off it.
     */
    private static void runFFmpeg(String... command) throws IOException {
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] succeeded = new boolean[1];
        try {
            FFmpeg.getInstance(ContextHolder.getAppContext()).execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    succeeded[0] = true;
                }

                @Override
                public void onFinish() {
                    done.countDown();
                }
            });
            done.await();
        } catch (FFmpegCommandAlreadyRunningException | InterruptedException e) {
            throw new IOException(e);
        }
        if (!succeeded[0]) throw new IOException("ffmpeg failed: " + Arrays.toString(command));
    }

    private static ByteBuffer grow(ByteBuffer data, int more) {
        if (data.remaining() >= more) return data;
        ByteBuffer bigger = ByteBuffer.allocate(Math.max(data.capacity() * 2, data.position() + more))
                .order(ByteOrder.LITTLE_ENDIAN);
        data.flip();
        return bigger.put(data);
    }

    /**
     * Takes the bytes before data's position as the samples. A frame's gain is the square root of
     * its loudest sample, averaged over the channels.
     */
    private void setSamples(ByteBuffer data) {
        data.flip();
        samples = data.asShortBuffer();
        numSamples = samples.limit() / channels;
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        for (int i = 0; i < numSamples; i++) {
            int value = 0;
            for (int c = 0; c < channels; c++) {
                value += Math.abs(samples.get(i * channels + c));
            }
            value /= channels;
            if (value > frameGains[i / SAMPLES_PER_FRAME]) frameGains[i / SAMPLES_PER_FRAME] = value;
        }
        for (int i = 0; i < numFrames; i++) {
            frameGains[i] = (int) Math.sqrt(frameGains[i]);
        }
    }

    /**
     * The little-endian bytes of numFrames frames from startFrame, cut at the end of the sound.
     */
    private byte[] frameBytes(int startFrame, int numFrames) {
        int start = Math.min(startFrame * SAMPLES_PER_FRAME, numSamples) * channels;
        int end = Math.min((startFrame + numFrames) * SAMPLES_PER_FRAME, numSamples) * channels;
        ByteBuffer bytes = ByteBuffer.allocate(Math.max(end - start, 0) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = start; i < end; i++) {
            bytes.putShort(samples.get(i));
        }
        return bytes.array();
    }

    /**
     * Encodes the frames to AAC through the app's FFmpeg wrapper; the container follows
     * outputFile's extension (.m4a).
     */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        File wav = File.createTempFile("frames", ".wav");
        try {
            writeWavFile(wav, startFrame, numFrames);
            runFFmpeg("-y", "-i", wav.getPath(), "-c:a", "aac", outputFile.getPath());
        } finally {
            wav.delete();
        }
    }

    /**
     * Writes the frames as a 16-bit PCM WAV file.
     */
    public void writeWavFile(File outputFile, int startFrame, int numFrames) throws IOException {
        byte[] pcm = frameBytes(startFrame, numFrames);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            out.write(header.array());
            out.write(pcm);
        } finally {
            out.close();
        }
    }
}
