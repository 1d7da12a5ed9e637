// Stand-in for ExoPlayer's Renderer (not served under this name): the methods that BaseRenderer overrides.
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

/**
 * Declares the renderer's lifecycle calls but, unlike ExoPlayer's Renderer, omits render, isReady
 * and isEnded.
 */
public interface Renderer extends Player.MessageTarget {
    int getTrackType();

    RendererCapabilities getCapabilities();

    void setIndex(int index);

    int getState();

    void enable(Format[] formats, SampleStream stream, long positionUs, boolean joining, long offsetUs)
            throws ExoPlaybackException;

    void start();

    void replaceStream(Format[] formats, SampleStream stream, long offsetUs);

    SampleStream getStream();

    boolean hasReadStreamToEnd();

    void setStreamFinal();

    void maybeThrowStreamError() throws IOException;

    void resetPosition(long positionUs) throws ExoPlaybackException;

    void stop();

    void disable();

    MediaClock getMediaClock();
}
