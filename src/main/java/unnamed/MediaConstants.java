package unnamed;

import java.util.UUID;

public final class MediaConstants {

  /**
   * Platform-dependent value: 1020 below API level 23, otherwise 6396.
   */
  public static final int DEFAULT_BUFFER_SIZE = Util.SDK_INT < 23 ? 1020 : 6396;

  /**
   * A {@link UUID} with all bits set to zero.
   */
  public static final UUID NIL_UUID;
  public static final UUID WIDEVINE_UUID;
  public static final UUID PLAYREADY_UUID;

  /**
   * Converts a time in microseconds to the corresponding time in milliseconds, preserving the
   * unset time value (-9223372036854775807L).
   *
   * @param timeUs The time in microseconds.
   * @return The corresponding time in milliseconds.
   */
  public static long usToMs(long timeUs) {
    // Division truncates toward zero: 1999 us becomes 1 ms and -1999 us becomes -1 ms.
    return (timeUs == -9223372036854775807L) ? timeUs : (timeUs / 1000);
  }

  /**
   * Converts a time in milliseconds to the corresponding time in microseconds, preserving the
   * unset time value (-9223372036854775807L).
   *
   * @param timeMs The time in milliseconds.
   * @return The corresponding time in microseconds.
   */
  public static long msToUs(long timeMs) {
    // Example: 2 ms becomes 2000 us, while the unset value passes through unchanged.
    return (timeMs == -9223372036854775807L) ? timeMs : (timeMs * 1000);
  }

  static {
    NIL_UUID = new UUID(0, 0);
    WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51C21EDL);
    PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);
  }
}
