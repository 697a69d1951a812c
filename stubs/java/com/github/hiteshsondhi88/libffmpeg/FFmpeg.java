// Stand-in for the FFmpeg Android wrapper (not served): runs the system's ffmpeg found on the PATH.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    // Callbacks go to the main thread, as in the wrapper.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Reports success when an executable ffmpeg is on the PATH, else failure.
     */
    public void loadBinary(final LoadBinaryResponseHandler responseHandler) throws FFmpegNotSupportedException {
        // The wrapper installs its bundled binary and throws FFmpegNotSupportedException on an
        // unsupported CPU; this stub never throws and only checks each PATH directory for an
        // executable named ffmpeg.
        boolean found = false;
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                found |= new File(dir, "ffmpeg").canExecute();
            }
        }
        final boolean loaded = found;
        handler.post(new Runnable() {
            public void run() {
                if (loaded) {
                    responseHandler.onSuccess();
                } else {
                    responseHandler.onFailure();
                }
            }
        });
    }

    /**
     * Runs ffmpeg with cmd on a background thread. Each line ffmpeg writes goes to onProgress; the
     * whole output goes to onSuccess or onFailure by exit code.
     */
    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler responseHandler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        running = true;
        handler.post(new Runnable() {
            public void run() {
                responseHandler.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                final StringBuilder output = new StringBuilder();
                boolean success;
                try {
                    List<String> command = new ArrayList<>();
                    command.add("ffmpeg");
                    command.addAll(Arrays.asList(cmd));
                    // This runs the system's ffmpeg instead of a bundled binary; stderr is merged
                    // into stdout, so ffmpeg's log lines, which it writes to stderr, reach
                    // onProgress.
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String message = line;
                        handler.post(new Runnable() {
                            public void run() {
                                responseHandler.onProgress(message);
                            }
                        });
                    }
                    success = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e.getMessage());
                    success = false;
                }
                running = false;
                final boolean succeeded = success;
                handler.post(new Runnable() {
                    public void run() {
                        if (succeeded) {
                            responseHandler.onSuccess(output.toString());
                        } else {
                            responseHandler.onFailure(output.toString());
                        }
                        responseHandler.onFinish();
                    }
                });
            }
        }).start();
    }
}
