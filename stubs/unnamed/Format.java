// Stand-in for ExoPlayer's Format (not served under this name): named only.
package unnamed;

public class Format {
}
