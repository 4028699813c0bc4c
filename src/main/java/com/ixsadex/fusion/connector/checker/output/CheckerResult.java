/*
 * Outcome of one check; callers cast failures to FailedCheckerResult for the reason.
 */
package com.ixsadex.fusion.connector.checker.output;

public interface CheckerResult {
  boolean isPassed();
}
