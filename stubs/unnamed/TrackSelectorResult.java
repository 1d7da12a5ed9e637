// Stand-in for ExoPlayer's TrackSelectorResult (not served under this name): each renderer's selection, null where it has none.
package unnamed;

public final class TrackSelectorResult<T> {
    private final T[] selections;

    public TrackSelectorResult(T[] selections) {
        this.selections = selections;
    }

    public T get(int rendererIndex) {
        return selections[rendererIndex];
    }
}
