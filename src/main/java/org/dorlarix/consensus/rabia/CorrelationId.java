package org.dorlarix.consensus.rabia;

/// Identifies a client request carried in a batch.
public record CorrelationId(String id) {}
