package com.ixsadex.fusion.connector.checker.checkers.pattern;

import com.ixsadex.fusion.connector.checker.config.RegexConfig;
import com.ixsadex.fusion.connector.checker.input.NamedCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.connector.checker.output.PassedCheckerResult;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exclusion is tested before inclusion, so a name matching both sets fails as excluded. A regex
 * counts only when it matches the whole name.
 */
public class RegexChecker extends AbstractPatternChecker<RegexConfig> {

  private static final Logger logger = LoggerFactory.getLogger(RegexChecker.class);
  public static final String EXCLUDED_REGEX = "excluded-regex";
  public static final String NOT_INCLUDED_REGEX = "not-included-regex";

  private final List<Pattern> exclusivePatterns;
  private final List<Pattern> inclusivePatterns;

  /**
   * Throws PatternSyntaxException when a regex does not compile.
   */
  public RegexChecker(RegexConfig.Properties regexConfig) {
    super(regexConfig.regexCacheSize());
    this.inclusivePatterns = compile(regexConfig.inclusiveRegexes());
    this.exclusivePatterns = compile(regexConfig.exclusiveRegexes());
  }

  private static List<Pattern> compile(Set<String> regexes) {
    return regexes.stream().map(Pattern::compile).collect(Collectors.toList());
  }

  private static boolean matchesAny(List<Pattern> patterns, String name) {
    return patterns.stream().anyMatch(pattern -> pattern.matcher(name).matches());
  }

  @Override
  protected CheckerResult specificCheck(NamedCheckerInput namedCheckerInput) {
    String name = namedCheckerInput.getName();

    if (matchesAny(exclusivePatterns, name)) {
      logger.debug("Name matches exclusive regex: '{}'", name);
      return FailedCheckerResult.failedResult(EXCLUDED_REGEX);
    }

    // An empty inclusive set means no include filter, so every name passes this step.
    if (!inclusivePatterns.isEmpty() && !matchesAny(inclusivePatterns, name)) {
      logger.debug("Name does not match any inclusive regex: '{}'", name);
      return FailedCheckerResult.failedResult(NOT_INCLUDED_REGEX);
    }

    return new PassedCheckerResult();
  }
}
