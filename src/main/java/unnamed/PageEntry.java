/*
 * Abstract page model that adds to BasePage a label, a list of settings, an owning setting, and
 * url, path and title strings. Each field is reached only through a final getter and setter pair,
 * so subclasses cannot override them.
 */
package unnamed;

import java.util.List;

public abstract class PageEntry extends BasePage {

    private String label;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getItems; null is accepted and returned unchanged.
     */
    private List<Settings.Setting> items;
    private Settings.Setting owner;
    private String url;
    private String path;
    private String title;

    public final String getLabel() {
        return label;
    }

    public final List<Settings.Setting> getItems() {
        return items;
    }

    public final Settings.Setting getOwner() {
        return owner;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setItems(List<Settings.Setting> items) {
        this.items = items;
    }

    public final void setOwner(Settings.Setting owner) {
        this.owner = owner;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
