// Stand-in for ExoPlayer's FormatHolder (not served under this name): named only.
package unnamed;

public class FormatHolder {
}
