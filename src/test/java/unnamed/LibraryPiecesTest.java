/*
 * Exercises five library pieces through their public calls, and each test builds its own objects.
 * A small renderer subclass exposes readSource, and a sample stream answers one sample and then
 * the end of the stream. The load-control test allocates blocks from a DefaultAllocator by hand to
 * push the allocated bytes across the control's target. The renderer test relies on the order
 * enable, start, stop, reads, setStreamFinal, resetPosition, disable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The library pieces: LruCache (N), DefaultLoadControl (O), BaseRenderer (P), MediaConstants (Q), ExoPlayerFactory (R). */
@RunWith(RobolectricTestRunner.class) // Util.SDK_INT reads the platform's version
public class LibraryPiecesTest {

    static class TestRenderer extends BaseRenderer {
        TestRenderer(int trackType) {
            super(trackType);
        }

        /**
         * Reaches the inherited readSource, with a new FormatHolder on each call.
         */
        int read(DecoderInputBuffer buffer) {
            return readSource(new FormatHolder(), buffer);
        }
    }

    /** Answers one sample at 1000 us, then the end of the stream. */
    static class TwoReadStream implements SampleStream {
        int reads;

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void maybeThrowError() {
        }

        @Override
        public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer) {
            buffer.timeUs = 1000;
            // Post-increment: the first call sees 0 and leaves the end mark clear, and every later
            // call sets it.
            buffer.setEndOfStream(reads++ > 0);
            return -4;
        }

        @Override
        public void skipToKeyframeBefore(long timeUs) {
        }
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedAndRefusesItemsAsLargeAsTheCache() {
        List<String> evicted = new ArrayList<>();
        // Capacity 3, counted by string length, so a one-letter value counts 1 and "xyz" counts 3.
        LruCache<String, String> cache = new LruCache<String, String>(3) {
            @Override
            protected int getCount(String item) {
                return item.length();
            }

            @Override
            protected void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        cache.put("A", "a");
        cache.put("B", "b");
        cache.put("C", "c");
        // Touching A leaves B least recently used, so adding D (total 4 > 3) evicts B.
        cache.get("A");
        cache.put("D", "d");
        assertEquals(List.of("B"), evicted);
        assertNull(cache.get("B"));
        assertEquals("a", cache.get("A"));

        // "xyz" is as large as the whole cache: put answers null and key A is reported evicted,
        // yet the old "a" stays and the size is A + C + D = 3.
        assertNull(cache.put("A", "xyz"));
        assertEquals(List.of("B", "A"), evicted);
        assertEquals("a", cache.get("A"));
        assertEquals(3, cache.getSize());
    }

    @Test
    public void loadControlKeepsLoadingBetweenItsBoundsAndStartsPlaybackWhenBuffered() throws Exception {
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        DefaultLoadControl control = new DefaultLoadControl(allocator);
        // Only the selected video renderer counts towards the byte target.
        control.onTracksSelected(new Renderer[]{new TestRenderer(1), new TestRenderer(2)}, new TrackGroupArray(),
                new TrackSelectorResult<>(new Object[]{null, "video"}));
        // 200 blocks of 64 KiB: 200 × 65536 / 65536 = 200.
        int targetBlocks = Util.getDefaultBufferSize(2) / 65536;

        // With nothing allocated, 20 s answers false but 14_999_999 us answers true. Afterwards
        // the same 20 s answers true, so earlier calls count as well as time and bytes.
        assertFalse(control.shouldContinueLoading(20_000_000));
        assertTrue(control.shouldContinueLoading(14_999_999));
        for (int i = 1; i < targetBlocks; i++) {
            allocator.allocate();
        }
        assertTrue(control.shouldContinueLoading(20_000_000));
        // The 200th block reaches the target, so 20 s now answers false while 10 s answers true
        // again.
        allocator.allocate();
        assertFalse(control.shouldContinueLoading(20_000_000));
        assertTrue(control.shouldContinueLoading(10_000_000));
        assertFalse(control.shouldContinueLoading(30_000_001));

        // Playback needs 2.5 s buffered, or 5 s when rebuffering; each pair checks one microsecond
        // either side.
        assertFalse(control.shouldStartPlayback(2_499_999, false));
        assertTrue(control.shouldStartPlayback(2_500_000, false));
        assertFalse(control.shouldStartPlayback(4_999_999, true));
        assertTrue(control.shouldStartPlayback(5_000_000, true));
    }

    @Test
    public void rendererMovesThroughItsStatesAndShiftsSamplesByTheStreamOffset() throws Exception {
        TestRenderer renderer = new TestRenderer(2);
        try {
            renderer.start();
            fail("started while disabled");
        } catch (IllegalStateException expected) {
        }
        renderer.enable(new Format[0], new TwoReadStream(), 0, false, 5_000_000);
        assertEquals(1, renderer.getState());
        renderer.start();
        assertEquals(2, renderer.getState());
        renderer.stop();
        assertEquals(1, renderer.getState());

        DecoderInputBuffer buffer = new DecoderInputBuffer();
        // 1000 us from the stream plus the 5_000_000 us offset.
        assertEquals(-4, renderer.read(buffer));
        assertEquals(5_001_000, buffer.timeUs);
        assertFalse(renderer.hasReadStreamToEnd());
        // The end-of-stream buffer comes back as -3 and sets the read-to-end flag; after
        // setStreamFinal it is handed through as -4.
        assertEquals(-3, renderer.read(buffer));
        assertTrue(renderer.hasReadStreamToEnd());
        renderer.setStreamFinal();
        assertEquals(-4, renderer.read(buffer));
        // resetPosition clears the read-to-end flag.
        renderer.resetPosition(0);
        assertFalse(renderer.hasReadStreamToEnd());

        renderer.disable();
        assertEquals(0, renderer.getState());
        assertNull(renderer.getStream());
    }

    @Test
    public void mediaConstantsConvertTimesAndKeepTheUnsetValue() {
        assertEquals(1, MediaConstants.usToMs(1999));
        assertEquals(2000, MediaConstants.msToUs(2));
        // Long.MIN_VALUE + 1 comes back unchanged from both, where multiplying by 1000 would
        // overflow.
        assertEquals(-9223372036854775807L, MediaConstants.usToMs(-9223372036854775807L));
        assertEquals(-9223372036854775807L, MediaConstants.msToUs(-9223372036854775807L));
    }

    @Test
    public void playerFactoryBuildsANewPlayerEachCall() {
        LoadControl control = new DefaultLoadControl();
        SimpleExoPlayer player = ExoPlayerFactory.newInstance(RuntimeEnvironment.getApplication(), null, control);
        assertNotNull(player);
        // Each call builds a distinct player, and a null track selector is accepted.
        assertNotSame(player, ExoPlayerFactory.newInstance(RuntimeEnvironment.getApplication(), null, control));
    }
}
