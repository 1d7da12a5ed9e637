// Stand-in for ExoPlayer's DrmMediaCrypto (not served under this name): named only.
package unnamed;

public interface DrmMediaCrypto {
}
