package unnamed;

/**
 * Decides when to keep loading and when playback may start, based on buffered duration and bytes
 * allocated.
 */
public final class DefaultLoadControl implements LoadControl {

    private static final int DEFAULT_MIN_BUFFER_MS = 15000;
    private static final int DEFAULT_MAX_BUFFER_MS = 30000;
    private static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    private static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    private final DefaultAllocator allocator;

    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    // Buffer size required by the selected tracks.
    private int targetBufferSize;
    private boolean isBuffering;

    /**
     * Constructs a new instance, using the {@code DEFAULT_*} constants defined in this class.
     */
    public DefaultLoadControl() {
        this(new DefaultAllocator(true, 65536));
    }

    /**
     * Constructs a new instance, using the {@code DEFAULT_*} constants defined in this class.
     *
     * @param allocator The {@link DefaultAllocator} used by the loader.
     */
    public DefaultLoadControl(DefaultAllocator allocator) {
        this(
                allocator,
                DEFAULT_MIN_BUFFER_MS,
                DEFAULT_MAX_BUFFER_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
    }

    /**
     * Constructs a new instance.
     *
     * @param allocator Used by the loader.
     * @param minBufferMs The minimum duration of media that the player will attempt to ensure is
     *     buffered at all times, in milliseconds.
     * @param maxBufferMs The maximum duration of media that the player will attempt to buffer, in
     *     milliseconds.
     * @param bufferForPlaybackMs The duration of media that must be buffered for playback to start
     *     or resume following a user action such as a seek, in milliseconds.
     * @param bufferForPlaybackAfterRebufferMs The duration of media that must be buffered for
     *     playback to resume after a rebuffer, in milliseconds. A rebuffer is defined to be
     *     caused by buffer depletion rather than a user action.
     */
    public DefaultLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            long bufferForPlaybackMs,
            long bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        // Multiplying by a long keeps large values from overflowing int. Example: 15000 ms becomes
        // 15000000 us.
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
    }

    @Override
    public void onPrepared() {
        reset(false);
    }

    /**
     * Sums the default buffer sizes of the renderers that have a track selected and passes the
     * total to the allocator.
     */
    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
                                 TrackSelectorResult<?> trackSelections) {
        targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            // Only renderers with a selected track add to the byte target.
            if (trackSelections.get(i) != null) {
                targetBufferSize += Util.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    /**
     * Returns whether more media should be loaded for the given buffered duration.
     */
    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs) {
        int bufferTimeState = getBufferTimeState(bufferedDurationUs);
        // Hysteresis: below the minimum (15 s by default) loading always continues. Between the
        // minimum and the maximum (30 s) it continues only if already loading and the byte target
        // is not reached. Above the maximum it stops.
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        isBuffering = bufferTimeState == 2
                || (bufferTimeState == 1 && isBuffering && !targetBufferSizeReached);
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
        long minBufferDurationUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        // A threshold of zero or less means start at once. By default 2.5 s must be buffered, or 5
        // s after a rebuffer.
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
    }

    @Override
    public void onStopped() {
        // Stop and release also reset the allocator; preparation leaves it as it is.
        reset(true);
    }

    @Override
    public void onReleased() {
        reset(true);
    }

    /**
     * Returns 0 when the buffered duration is above the maximum buffer, 2 when it is below the
     * minimum buffer, and 1 otherwise.
     */
    private int getBufferTimeState(long bufferedDurationUs) {
        // A duration exactly at the maximum or at the minimum counts as state 1.
        if (bufferedDurationUs > maxBufferUs) {
            return 0;
        } else return bufferedDurationUs < minBufferUs ?
                2 : 1;
    }

    private void reset(boolean resetAllocator) {
        targetBufferSize = 0;
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

}
