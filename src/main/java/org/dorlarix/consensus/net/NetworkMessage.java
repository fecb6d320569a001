/*
 * Two message records, Ping and Pong, each carrying only the sending node's id.
 */
package org.dorlarix.consensus.net;

import org.dorlarix.consensus.NodeId;

/// Messages exchanged between nodes.
public sealed interface NetworkMessage {
    record Ping(NodeId sender) implements NetworkMessage {}

    record Pong(NodeId sender) implements NetworkMessage {}
}
