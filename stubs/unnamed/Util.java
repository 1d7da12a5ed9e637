// Stand-in for ExoPlayer's Util (not served under this name): the platform version and each track type's buffer size.
package unnamed;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final int BLOCK = 64 * 1024;

    /** Track types: 1 audio, 2 video, 3 text, 4 metadata; any other needs no buffer. */
    public static int getDefaultBufferSize(int trackType) {
        switch (trackType) {
            case 1:
                return 54 * BLOCK;
            case 2:
                return 200 * BLOCK;
            case 3:
            case 4:
                return 2 * BLOCK;
            default:
                return 0;
        }
    }
}
