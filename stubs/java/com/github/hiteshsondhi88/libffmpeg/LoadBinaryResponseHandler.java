// Stand-in for the FFmpeg Android wrapper (not served): hears whether ffmpeg can be used.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
