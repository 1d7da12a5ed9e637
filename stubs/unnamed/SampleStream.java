// Stand-in for ExoPlayer's SampleStream (not served under this name).
package unnamed;

import java.io.IOException;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer);

    void skipToKeyframeBefore(long timeUs);
}
