/*
 * Functional interface whose single method, onConfigDisable, can be given as a lambda.
 */
package com.talrora.core;

@FunctionalInterface
public interface MemoryOptimizer {
    void onConfigDisable();
}
