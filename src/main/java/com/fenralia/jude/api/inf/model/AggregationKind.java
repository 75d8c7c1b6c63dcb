/*
 * Three aggregation kinds, passed to IAttribute.setAggregationKind.
 */
package com.fenralia.jude.api.inf.model;

/** Kind of aggregation of an association end. */
public enum AggregationKind {
    NONE, AGGREGATE, COMPOSITE
}
