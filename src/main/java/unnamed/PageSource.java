/*
 * Page node that exposes its session and whether it is ready or loading.
 */
package unnamed;

public interface PageSource extends PageNode {
    PageSession getSource();
    boolean isReady();
    boolean isLoading();
}
