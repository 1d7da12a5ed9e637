// Stand-in for ExoPlayer's MediaClock (not served under this name): named only.
package unnamed;

public interface MediaClock {
}
