// Stand-in for ExoPlayer's MediaSource (not served under this name): named only.
package unnamed;

public interface MediaSource {
}
