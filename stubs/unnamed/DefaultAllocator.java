// Stand-in for ExoPlayer's DefaultAllocator (not served under this name): a pool of equal byte blocks.
package unnamed;

import java.util.ArrayDeque;

public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private final int individualAllocationLength;
    private final ArrayDeque<byte[]> availableBlocks = new ArrayDeque<>();
    private int allocatedCount;
    private int targetBufferSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationLength) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationLength = individualAllocationLength;
    }

    public synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean shrank = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (shrank) {
            trim();
        }
    }

    public synchronized void reset() {
        if (trimOnReset) {
            setTargetBufferSize(0);
        }
    }

    @Override
    public synchronized byte[] allocate() {
        allocatedCount++;
        byte[] block = availableBlocks.poll();
        return block != null ? block : new byte[individualAllocationLength];
    }

    @Override
    public synchronized void release(byte[] block) {
        allocatedCount--;
        availableBlocks.push(block);
        // Trims on every release, so with the target at 0 each released block is dropped at once;
        // ExoPlayer's release only pools it.
        trim();
    }

    /** Bytes in blocks handed out and not yet released. */
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationLength;
    }

    // Pooled blocks are kept only while they fit, with the ones in use, in the target size.
    private void trim() {
        int targetBlocks = (targetBufferSize + individualAllocationLength - 1) / individualAllocationLength;
        while (!availableBlocks.isEmpty() && allocatedCount + availableBlocks.size() > targetBlocks) {
            availableBlocks.pop();
        }
    }
}
