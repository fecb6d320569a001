package org.dorlarix.consensus.rabia;

import java.util.List;

/// Commands proposed together, with the correlation ids of the requests that carried them.
public record Batch<C>(BatchId id, List<CorrelationId> correlationIds, long timestamp, List<C> commands) {}
