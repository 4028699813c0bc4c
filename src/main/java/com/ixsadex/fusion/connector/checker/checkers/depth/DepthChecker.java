/*
 * Rejects items whose path is nested deeper than a configured maximum, where -1 means no limit.
 * Depth is the largest number of name elements among the input's paths. A path that cannot be
 * parsed gives a failed "invalid-item" result rather than an exception.
 */
package com.ixsadex.fusion.connector.checker.checkers.depth;

import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.config.DepthLimitConfig;
import com.ixsadex.fusion.connector.checker.input.PathCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.connector.checker.output.PassedCheckerResult;

import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepthChecker implements Checker<PathCheckerInput, DepthLimitConfig> {
  private static final Logger logger = LoggerFactory.getLogger(DepthChecker.class);
  public static final String TOO_DEEP = "too-deep";

  private final DepthLimitConfig.Properties config;

  public DepthChecker(DepthLimitConfig.Properties config) {
    this.config = config;
  }

  /**
   * Uses the paths list when it is non-null and non-empty, otherwise only getPath(); for ["a/b/c",
   * "d"] the name counts are 3 and 1, so the depth is 3. Paths.get throws InvalidPathException for
   * a malformed string, and apply catches it.
   */
  public static int getItemDepth(PathCheckerInput checkerInput) {
    return Optional.ofNullable(checkerInput.getPaths())
      .filter(c -> !c.isEmpty())
      .orElseGet(() -> Collections.singletonList(checkerInput.getPath()))
      .stream()
      .mapToInt(p -> Paths.get(p).getNameCount())
      .max()
      .orElse(0);
  }

  @Override
  public CheckerResult apply(PathCheckerInput input) {
    // The unlimited case returns before any path is parsed, so even unparseable paths pass when
    // maxDepth is -1.
    if (config.maxDepth() == -1) {
      return new PassedCheckerResult();
    }

    try {
      int itemDepth = getItemDepth(input);
      // The limit is inclusive: with maxDepth 2, "a/b" (depth 2) passes and "a/b/c" (depth 3)
      // fails with TOO_DEEP.
      return itemDepth <= config.maxDepth() ?
        new PassedCheckerResult() :
        FailedCheckerResult.failedResult(TOO_DEEP);
    } catch (InvalidPathException e) {
      logger.error("Invalid path", e);
      return FailedCheckerResult.failedResult("invalid-item");
    }

  }
}
