// Stand-in for the page library's page node (not here): named only.
package unnamed;

public interface PageNode {
}
