package org.dorlarix.consensus.net;

/// Role of a node in the cluster topology.
public enum NodeRole {
    /**
     * NodeRoleCodec encodes the ordinal, so reordering or inserting constants changes decoding.
     */
    ACTIVE, PASSIVE
}
