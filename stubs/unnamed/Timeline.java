// Stand-in for ExoPlayer's Timeline (not served under this name): named only.
package unnamed;

public abstract class Timeline {
}
