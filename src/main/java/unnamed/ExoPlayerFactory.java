package unnamed;

import android.content.Context;

/**
 * @see SimpleExoPlayer
 */
public final class ExoPlayerFactory {

  /**
   * @return A new {@link SimpleExoPlayer} instance.
   */
  public static SimpleExoPlayer newInstance(
      Context context,
      TrackSelector<?> trackSelector,
      LoadControl loadControl) {
    // Defaults to no DRM session manager.
    return newInstance(context, trackSelector, loadControl, null);
  }

  /**
   * @return A new {@link SimpleExoPlayer} instance.
   */
  public static SimpleExoPlayer newInstance(
      Context context,
      TrackSelector<?> trackSelector,
      LoadControl loadControl,
      DrmSessionManager<DrmMediaCrypto> drmSessionManager
     ) {
    // Defaults to not preferring extension decoders.
    return newInstance(context, trackSelector, loadControl, drmSessionManager, false);
  }

  /**
   * @param preferExtensionDecoders Whether extension decoders are preferred.
   * @return A new {@link SimpleExoPlayer} instance.
   */
  public static SimpleExoPlayer newInstance(
      Context context,
      TrackSelector<?> trackSelector,
      LoadControl loadControl,
      DrmSessionManager<DrmMediaCrypto> drmSessionManager,
      boolean preferExtensionDecoders) {
    // Defaults to letting video renderers join an ongoing playback for up to 5000 ms.
    return newInstance(context, trackSelector, loadControl, drmSessionManager, preferExtensionDecoders, 5000L);
  }

  /**
   * @param allowedVideoJoiningTimeMs The maximum duration in milliseconds for which video renderers
   *     can attempt to seamlessly join an ongoing playback.
   * @return A new {@link SimpleExoPlayer} instance.
   */
  public static SimpleExoPlayer newInstance(
      Context context,
      TrackSelector<?> trackSelector,
      LoadControl loadControl,
      DrmSessionManager<DrmMediaCrypto> drmSessionManager,
      boolean preferExtensionDecoders,
      long allowedVideoJoiningTimeMs) {
    // Every call builds a new player; nothing is shared or cached between calls.
    return new SimpleExoPlayer(context, trackSelector,
        loadControl, drmSessionManager, preferExtensionDecoders, allowedVideoJoiningTimeMs);
  }

}
