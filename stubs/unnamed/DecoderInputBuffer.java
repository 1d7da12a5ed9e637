// Stand-in for ExoPlayer's DecoderInputBuffer (not served under this name): a sample's time and the end-of-stream mark.
package unnamed;

public class DecoderInputBuffer {
    public long timeUs;
    private boolean endOfStream;

    /** Set by the stream that fills the buffer. */
    public void setEndOfStream(boolean endOfStream) {
        this.endOfStream = endOfStream;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }
}
