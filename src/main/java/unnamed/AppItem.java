/*
 * Plain data holder for one app entry, with a name, package name, icon URL and store URL, each
 * read and set through its getter and setter; AppListAdapter shows the name and icon.
 */
package unnamed;

public class AppItem {
    String name;
    String packageName;
    String iconUrl;
    String storeUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
