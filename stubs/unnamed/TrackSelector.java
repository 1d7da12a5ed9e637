// Stand-in for ExoPlayer's TrackSelector (not served under this name): named only.
package unnamed;

public abstract class TrackSelector<T> {
}
