// Stand-in for the page library's load request (not here): named only.
package unnamed;

public class LoadRequest {
}
