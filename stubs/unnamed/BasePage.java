// Stand-in for the page library's base page (not here): named only.
package unnamed;

public abstract class BasePage {
}
