package org.dorlarix.consensus;

/// Identifies a node in the cluster.
public record NodeId(String id) {}
