/*
 * Interface for a media player. Callers prepare it with a MediaSource, then control play, seeking,
 * stopping, repeat mode and release, and read its state, timeline, position and duration.
 * EventListener receives updates on state, timeline, loading, errors and position discontinuities.
 * A PlayerMessage carries a payload to a MessageTarget for a window index, sent through
 * sendMessages or sendMessagesBlocking.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * A media source player.
 */
public interface Player {

  /**
   * A listener for updates on a {@link Player}'s state.
   */
  interface EventListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onTimelineChanged(Timeline timeline, Object manifest);
    void onPlayerError(ExoPlaybackException error);
    void onLoadingChanged(boolean value);
    void onPositionDiscontinuity();
  }

  interface MessageTarget {
    void handleMessage(int messageType, Object message) throws ExoPlaybackException;
  }

  /**
   * Its three fields are final and set only in the constructor.
   */
  final class PlayerMessage {
    public final MessageTarget target;
    public final int windowIndex;
    public final Object payload;

    public PlayerMessage(MessageTarget target, int windowIndex, Object payload) {
      this.target = target;
      this.windowIndex = windowIndex;
      this.payload = payload;
    }
  }

  /**
   * Returns the current {@link Timeline}.
   */
  Timeline getCurrentTimeline();
  int getPlaybackState();
  void setRepeatMode(int repeatMode);
  void addListener(EventListener eventListener);

  boolean getPlayWhenReady();
  long getDuration();
  void seekTo(long positionMs);
  void setPlayWhenReady(boolean playWhenReady);
  void removeListener(EventListener eventListener);
  void release();

  void sendMessages(PlayerMessage... messages);
  void sendMessagesBlocking(PlayerMessage... messages);


  long getCurrentPosition();
  int getRepeatMode();
  void prepare(MediaSource mediaSource);
  void stop();
  void seekToDefaultPosition();
  long getBufferedPosition();
  int getCurrentWindowIndex();
}
