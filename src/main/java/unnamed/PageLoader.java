/*
 * Loader callback that loads a keyed page under a parent node, reporting to a listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface PageLoader extends LoaderCallback {
    void loadPage(Context context, LoadRequest request, String key, LoadListener listener, PageNode parent, Bundle extras);
}
