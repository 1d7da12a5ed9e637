// Stand-in for ExoPlayer's Allocator (not served under this name): hands out and takes back blocks of bytes.
package unnamed;

public interface Allocator {
    byte[] allocate();

    void release(byte[] block);
}
