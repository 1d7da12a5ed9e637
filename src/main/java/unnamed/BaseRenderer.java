package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

/**
 * State moves 0 to 1 on enable, 1 to 2 on start, 2 to 1 on stop, and 1 to 0 on disable. Any other
 * transition fails the state assertion.
 */
public abstract class BaseRenderer implements Renderer, RendererCapabilities {

  private final int trackType;

  private int index;

  // 0: disabled, 1: enabled, 2: started.
  private int state;
  private SampleStream stream;
  private boolean streamIsFinal;
  private long streamOffsetUs;
  private boolean readEndOfStream;

  /**
   * @param trackType The track type that the renderer handles.
   */
  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    // Before any stream is set, the stream is reported as read to the end.
    readEndOfStream = true;
  }

  @Override
  public final int getTrackType() {
    return trackType;
  }

  @Override
  public int getAdaptiveSupport() {
    return 0;
  }

  @Override
  public final RendererCapabilities getCapabilities() {
    return this;
  }

  @Override
  public final void setIndex(int index) {
    this.index = index;
  }

  @Override
  public void handleMessage(int what, Object object) throws ExoPlaybackException {
    // Do nothing.
  }

  @Override
  public final void enable(
      Format[] formats,
      SampleStream stream,
      long positionUs,
      boolean joining,
      long offsetUs)
      throws ExoPlaybackException {
    Assertions.checkState(state == 0);
    this.state = 1;
    // Subclasses see onEnabled before onStreamChanged, then the position reset with the same
    // joining flag.
    onEnabled(joining);
    replaceStream(formats, stream, offsetUs);
    onPositionReset(positionUs, joining);
  }

  @Override
  public final void start() {
    Assertions.checkState(state == 1);
    state = 2;
    onStarted();
  }

  @Override
  public final void replaceStream(Format[] formats, SampleStream stream, long offsetUs) {
    // A stream marked final cannot be replaced until resetPosition or disable clears the mark.
    Assertions.checkState(!streamIsFinal);
    this.stream = stream;
    // A new stream starts unread, and its samples are shifted by offsetUs.
    readEndOfStream = false;
    streamOffsetUs = offsetUs;
    onStreamChanged(formats);
  }

  @Override
  public final SampleStream getStream() {
    return stream;
  }

  @Override
  public final boolean hasReadStreamToEnd() {
    return readEndOfStream;
  }

  @Override
  public final void setStreamFinal() {
    streamIsFinal = true;
  }

  @Override
  public final void maybeThrowStreamError() throws IOException {
    // Needs an enabled renderer, because the stream is null before enable and after disable.
    stream.maybeThrowError();
  }

  @Override
  public final void resetPosition(long positionUs) throws ExoPlaybackException {
    // Clearing the final mark lets a new stream be set after a seek, and the stream is read again.
    streamIsFinal = false;
    readEndOfStream = false;
    onPositionReset(positionUs, false);
  }

  @Override
  public final void stop() {
    Assertions.checkState(state == 2);
    state = 1;
    onStopped();
  }

  @Override
  public final void disable() {
    Assertions.checkState(state == 1);
    state = 0;
    onDisabled();
    // readEndOfStream stays as it is here; the next replaceStream resets it.
    stream = null;
    streamIsFinal = false;
  }

  @Override
  public final int getState() {
    return state;
  }

  @Override
  public MediaClock getMediaClock() {
    return null;
  }

  /**
   * The index of the renderer in the player.
   */
  protected final int getIndex() {
    return index;
  }

  /**
   * Reads from the enabled upstream source and shifts the buffer time by the stream offset. Once
   * the end of the stream has been read, -4 is returned only if the stream has been marked final,
   * otherwise -3.
   *
   * @param formatHolder Holder to populate when a new format is read.
   * @param buffer Buffer to populate with a sample or the end of the stream.
   * @return The result of the read.
   */
  protected final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer) {
    int result = stream.readData(formatHolder, buffer);
    // Only sample buffers are shifted. An end-of-stream buffer returns before the offset is added.
    if (result == -4) {
      if (buffer.isEndOfStream()) {
        readEndOfStream = true;
        return streamIsFinal ? -4 : -3;
      }
      // Example: a sample at 1000 us in a stream with offset 5000000 us is reported at 5001000 us.
      buffer.timeUs += streamOffsetUs;
    }
    return result;
  }

  /** Returns whether the upstream source is ready. */
  protected final boolean isSourceReady() {
    // After the end has been read, the source counts as ready only if no further stream will
    // follow.
    return readEndOfStream ? streamIsFinal : stream.isReady();
  }

  /**
   * Attempts to skip to the keyframe before the specified position, or to the end of the stream if
   * {@code positionUs} is beyond it.
   *
   * @param positionUs The position in microseconds.
   */
  protected void skipData(long positionUs) {
    stream.skipToKeyframeBefore(positionUs);
  }

  /** Called when the renderer is enabled. */
  public void onEnabled(boolean joining) {
    // Do nothing.
  }

  /** Called when the renderer's stream has changed. */
  protected void onStreamChanged(Format[] formats) {
    // Do nothing.
  }

  /** Called when the renderer is started. */
  public void onStarted() {
    // Do nothing.
  }

  /** Called when the renderer is stopped. */
  public void onStopped() {
    // Do nothing.
  }

  /** Called when the renderer is disabled. */
  public void onDisabled() {
    // Do nothing.
  }

  /** Called when the position is reset. */
  public void onPositionReset(long positionUs, boolean joining) throws ExoPlaybackException {
    // Do nothing.
  }

}
