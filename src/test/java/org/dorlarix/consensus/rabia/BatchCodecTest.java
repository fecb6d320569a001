/*
 * Round-trips a BatchId and a full Batch through one SliceCodec and compares them by record
 * equality.
 */
package org.dorlarix.consensus.rabia;

import io.netty.buffer.Unpooled;

import java.util.List;

import org.dorlarix.serialization.SliceCodec;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BatchCodecTest {
    private final SliceCodec codec = new SliceCodec(BatchIdCodec.CODEC, CorrelationIdCodec.CODEC, BatchCodec.CODEC);

    private Object roundTrip(Object value) {
        var buf = Unpooled.buffer();
        codec.write(buf, value);
        return codec.read(buf);
    }

    @Test
    void batchIdRoundTrips() {
        assertEquals(new BatchId("batch-1"), roundTrip(new BatchId("batch-1")));
    }

    @Test
    void batchRoundTripsInEveryField() {
        // The commands travel as built-in strings; the decoded lists are ArrayLists, yet they
        // compare equal because List equality compares elements, and the fixed timestamp keeps the
        // expected value stable.
        var batch = new Batch<>(new BatchId("batch-2"), List.of(new CorrelationId("c1"), new CorrelationId("c2")),
            1_765_000_000_123L, List.of("put x", "get x"));
        assertEquals(batch, roundTrip(batch));
    }
}
