// Stand-in for the page library's load listener (not here): named only.
package unnamed;

public interface LoadListener {
}
