/*
 * The passing outcome; unlike FailedCheckerResult, it carries no reason.
 */
package com.ixsadex.fusion.connector.checker.output;

public class PassedCheckerResult implements CheckerResult {
  @Override
  public boolean isPassed() {
    return true;
  }
}
