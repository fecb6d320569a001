/*
 * Round-trips every NodeRole constant through a SliceCodec and checks that readBody rejects an
 * out-of-range body.
 */
package org.dorlarix.consensus.net;

import io.netty.buffer.Unpooled;

import org.dorlarix.serialization.SliceCodec;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NodeRoleCodecTest {
    @Test
    void rolesRoundTrip() {
        var codec = new SliceCodec(NodeRoleCodec.CODEC);
        for (var role : NodeRole.values()) {
            var buf = Unpooled.buffer();
            codec.write(buf, role);
            assertEquals(role, codec.read(buf));
        }
    }

    @Test
    void ordinalOutOfRangeThrows() {
        var buf = Unpooled.buffer();
        // Only the body is written, with no tag, because readBody is called directly and given a
        // null codec.
        SliceCodec.writeCompact(buf, 2);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> NodeRoleCodec.readBody(null, buf));
    }
}
