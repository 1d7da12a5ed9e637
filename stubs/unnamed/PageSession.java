// Stand-in for the page library's page session (not here): named only.
package unnamed;

public class PageSession {
}
