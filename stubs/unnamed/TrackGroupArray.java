// Stand-in for ExoPlayer's TrackGroupArray (not served under this name): named only.
package unnamed;

public class TrackGroupArray {
}
