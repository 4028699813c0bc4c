/*
 * Gives size checks an item's size, bounded by minSizeBytes and maxSizeBytes.
 */
package com.ixsadex.fusion.connector.checker.input;

public interface SizedCheckerInput {
  long getSize();
}
