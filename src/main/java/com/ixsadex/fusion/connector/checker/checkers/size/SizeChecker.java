/*
 * Fails items below the minimum size, or above the maximum unless it is -1; both bounds are
 * inclusive.
 */
package com.ixsadex.fusion.connector.checker.checkers.size;

import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.config.SizeLimitConfig;
import com.ixsadex.fusion.connector.checker.input.SizedCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.connector.checker.output.PassedCheckerResult;

/**
 * Checks that files fall between the configured size limits.
 */
public class SizeChecker implements Checker<SizedCheckerInput, SizeLimitConfig> {
  public static final String TOO_LARGE = "too-large";
  public static final String TOO_SMALL = "too-small";

  private final SizeLimitConfig.Properties sizeLimitConfig;

  public SizeChecker(SizeLimitConfig.Properties sizeLimitConfig) {
    this.sizeLimitConfig = sizeLimitConfig;
  }

  @Override
  public CheckerResult apply(SizedCheckerInput input) {
    long length = input.getSize();

    // The minimum is checked first. With min 1 and max 100, a 0-byte item is too small, 100 passes
    // and 101 is too large.
    if (length < sizeLimitConfig.minSizeBytes()) {
      return FailedCheckerResult.failedResult(TOO_SMALL);
    }

    // Only the maximum has the -1 sentinel; a minimum of 0 or less admits any size from below.
    if (sizeLimitConfig.maxSizeBytes() != -1 && length > sizeLimitConfig.maxSizeBytes()) {
      return FailedCheckerResult.failedResult(TOO_LARGE);
    }

    return new PassedCheckerResult();
  }
}
