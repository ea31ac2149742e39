/*
 * Stand-in for the PlayerCallback interface of the aacdecoder library (com.spoledge.aacdecoder),
 * written from the way Mp3Stream_service uses it. The callbacks of MultiPlayer arrive on the main
 * looper.
 */
package com.spoledge.aacdecoder;

import android.media.AudioTrack;

public interface PlayerCallback {

    /** The stream was opened and playback begins. */
    void playerStarted();

    /** One chunk of audio was read from the stream (the decoder itself is not rebuilt). */
    void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

    /** Playback ended, after stop() or at the end of the stream; perf is the time played in ms or 0. */
    void playerStopped(int perf);

    /** Playback failed; no playerStopped follows. */
    void playerException(Throwable t);

    /** An icy-* response header or an in-stream value (StreamTitle, StreamUrl). */
    void playerMetadata(String key, String value);

    /** An audio output was created; this stand-in has no audio output and never calls it. */
    void playerAudioTrackCreated(AudioTrack audioTrack);
}
