// Stand-in for ExoPlayer's SimpleExoPlayer (not served under this name): keeps what it is built with and plays nothing.
package unnamed;

import android.content.Context;

public class SimpleExoPlayer {
    private final Context context;
    private final TrackSelector<?> trackSelector;
    private final LoadControl loadControl;
    private final DrmSessionManager<DrmMediaCrypto> drmSessionManager;
    private final boolean preferExtensionDecoders;
    private final long allowedVideoJoiningTimeMs;

    public SimpleExoPlayer(Context context, TrackSelector<?> trackSelector, LoadControl loadControl,
            DrmSessionManager<DrmMediaCrypto> drmSessionManager, boolean preferExtensionDecoders,
            long allowedVideoJoiningTimeMs) {
        // Only stores the arguments; the library's constructor builds the renderers and the player
        // inside.
        this.context = context;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.drmSessionManager = drmSessionManager;
        this.preferExtensionDecoders = preferExtensionDecoders;
        this.allowedVideoJoiningTimeMs = allowedVideoJoiningTimeMs;
    }
}
