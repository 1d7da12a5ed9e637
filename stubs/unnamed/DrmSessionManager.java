// Stand-in for ExoPlayer's DrmSessionManager (not served under this name): named only.
package unnamed;

public interface DrmSessionManager<T> {
}
