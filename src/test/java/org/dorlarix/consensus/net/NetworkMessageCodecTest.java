/*
 * Checks that Ping and Pong, which carry the same sender, are written under their own codec tags
 * and read back equal.
 */
package org.dorlarix.consensus.net;

import io.netty.buffer.Unpooled;

import org.dorlarix.consensus.NodeId;
import org.dorlarix.serialization.SliceCodec;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NetworkMessageCodecTest {
    private final SliceCodec codec = new SliceCodec(NetworkMessage_PingCodec.CODEC, NetworkMessage_PongCodec.CODEC);

    @Test
    void pingAndPongRoundTripUnderTheirOwnTags() {
        var node = new NodeId("node-1");
        assertRoundTrip(new NetworkMessage.Ping(node), NetworkMessage_PingCodec.TAG);
        assertRoundTrip(new NetworkMessage.Pong(node), NetworkMessage_PongCodec.TAG);
    }

    private void assertRoundTrip(NetworkMessage message, int tag) {
        var buf = Unpooled.buffer();
        codec.write(buf, message);
        // Reading the tag from a duplicate leaves the original reader index at the start, so the
        // full read on the next line still sees the tag.
        assertEquals(tag, SliceCodec.readCompact(buf.duplicate()));
        assertEquals(message, codec.read(buf));
    }
}
