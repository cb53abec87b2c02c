// Stand-in for Iris 1.8: a buffer source that holds a pass's entity draws until they are readied.
package net.irisshaders.batchedentityrendering.impl;

import net.minecraft.client.renderer.MultiBufferSource;

public class FullyBufferedMultiBufferSource extends MultiBufferSource.BufferSource {
    private boolean ready;

    public void readyUp() { ready = true; }
    @Override public void endBatch() {
        if (ready) super.endBatch();
        ready = false;
    }
}
