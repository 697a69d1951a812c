// Stand-in for the FFmpeg Android wrapper (not served): thrown when ffmpeg cannot run on this device.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
