// Stand-in for ExoPlayer's Assertions (not served under this name): only checkState.
package unnamed;

public final class Assertions {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
