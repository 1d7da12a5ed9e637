// Stand-in for the page library's loader callback (not here): named only.
package unnamed;

public interface LoaderCallback {
}
