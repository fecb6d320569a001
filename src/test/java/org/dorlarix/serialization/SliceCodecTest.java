/*
 * Tests the built-in parts of SliceCodec: compact-int sizes, inline strings, the unknown-tag error
 * and the stability of deterministicTag.
 */
package org.dorlarix.serialization;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SliceCodecTest {
    @Test
    void compactIntsRoundTripInAsFewBytesAsTheyNeed() {
        // 127 fits in seven bits, 128 needs a second byte, and -1 shifts through all 32 bits into
        // five bytes.
        for (int[] valueAndSize : new int[][] {{127, 1}, {128, 2}, {-1, 5}}) {
            var buf = Unpooled.buffer();
            SliceCodec.writeCompact(buf, valueAndSize[0]);
            assertEquals(valueAndSize[1], buf.readableBytes());
            assertEquals(valueAndSize[0], SliceCodec.readCompact(buf));
        }
    }

    @Test
    void nonAsciiStringRoundTripsUnderTheInlineStringTag() {
        var buf = Unpooled.buffer();
        // The string has 7 chars but 10 UTF-8 bytes, since ï takes two and ✓ takes three, so its
        // length prefix is 10.
        new SliceCodec().write(buf, "naïve ✓");
        assertEquals(17, buf.getByte(0));
        assertEquals("naïve ✓", new SliceCodec().read(buf));
    }

    @Test
    void unknownTagThrows() {
        var buf = Unpooled.buffer();
        // No codecs are registered, so tag 99 reaches the unknown-tag branch, whose message names
        // the tag.
        SliceCodec.writeCompact(buf, 99);
        var error = assertThrows(IllegalArgumentException.class, () -> new SliceCodec().read(buf));
        assertTrue(error.getMessage().contains("99"));
    }

    @Test
    void deterministicTagIsStableAndDistinct() {
        assertEquals(SliceCodec.deterministicTag("org.dorlarix.consensus.net.NodeRole"),
            SliceCodec.deterministicTag("org.dorlarix.consensus.net.NodeRole"));
        assertNotEquals(SliceCodec.deterministicTag("org.dorlarix.consensus.net.NetworkMessage.Ping"),
            SliceCodec.deterministicTag("org.dorlarix.consensus.net.NetworkMessage.Pong"));
    }
}
