package org.dorlarix.consensus.rabia;

/// Identifies a batch of commands.
public record BatchId(String id) {}
