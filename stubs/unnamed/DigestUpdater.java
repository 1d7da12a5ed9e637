// Stand-in for the image library's digest key interface (not served under this name).
package unnamed;

import java.security.MessageDigest;

public interface DigestUpdater {
    void updateDigest(MessageDigest messageDigest);
}
