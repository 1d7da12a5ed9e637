// Stand-in for ExoPlayer's RendererCapabilities (not served under this name).
package unnamed;

public interface RendererCapabilities {
    int getTrackType();

    int getAdaptiveSupport();
}
