// Stand-in for ExoPlayer's playback error (not served under this shape).
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
