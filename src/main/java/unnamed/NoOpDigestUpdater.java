/*
 * Singleton DigestUpdater whose updateDigest adds nothing, for callers that need an updater that
 * contributes no bytes.
 */
package unnamed;

import java.security.MessageDigest;

public final class NoOpDigestUpdater implements DigestUpdater {

  private static final NoOpDigestUpdater instance = new NoOpDigestUpdater();

  private NoOpDigestUpdater() {
    // Do nothing.
  }

  public static NoOpDigestUpdater getInstance() {
    return instance;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }
}
