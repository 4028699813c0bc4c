/*
 * A failing outcome carrying a reason code, such as a checker's EXCLUDED constant; it is built
 * only through failedResult because the constructor is private.
 */
package com.ixsadex.fusion.connector.checker.output;

public class FailedCheckerResult implements CheckerResult {
  private final String reason;

  private FailedCheckerResult(String reason) {
    this.reason = reason;
  }

  public static FailedCheckerResult failedResult(String reason) {
    return new FailedCheckerResult(reason);
  }

  public String getReason() {
    return reason;
  }

  @Override
  public boolean isPassed() {
    return false;
  }
}
