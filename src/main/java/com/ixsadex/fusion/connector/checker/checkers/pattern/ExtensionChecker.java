/*
 * Rejects names by file extension, checking exclusions before inclusions. Configured extensions
 * lose one leading dot when the checker is built. They may be compound, such as "tar.gz", and are
 * matched one suffix at a time from the right, ignoring case. An empty include set admits every
 * name that is not excluded.
 */
package com.ixsadex.fusion.connector.checker.checkers.pattern;

import com.google.common.io.Files;
import com.ixsadex.fusion.connector.checker.config.ExtensionConfig;
import com.ixsadex.fusion.connector.checker.input.NamedCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.connector.checker.output.PassedCheckerResult;

import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtensionChecker extends AbstractPatternChecker<ExtensionConfig> {

  private static final Logger logger = LoggerFactory.getLogger(ExtensionChecker.class);
  public static final String EXCLUDED_EXTENSION = "excluded-extension";
  public static final String NOT_INCLUDED_EXTENSION = "not-included-extension";

  private final Set<String> excludeExtensions;
  private final Set<String> includeExtensions;

  public ExtensionChecker(ExtensionConfig.Properties extensionConfig) {
    super(extensionConfig.regexCacheSize());
    this.includeExtensions = extensionConfig.includedFileExtensions()
      .stream()
      .map(this::normalize)
      .collect(Collectors.toSet());

    this.excludeExtensions = extensionConfig.excludedFileExtensions()
      .stream()
      .map(this::normalize)
      .collect(Collectors.toSet());
  }

  /**
   * Only one dot is removed: ".PDF" becomes "PDF" and "..gz" becomes ".gz". Case is kept here
   * because matching ignores it.
   */
  private String normalize(String extension) {
    if (extension.startsWith(".")) {
      return extension.substring(1);
    }
    return extension;
  }

  /**
   * Example for "tar.gz" against "a.tar.gz": "gz" matches "gz", then the call recurses with "tar"
   * and "a.tar", where "tar" has no dot and equals "tar", so the result is true. Against "a.gz",
   * the recursion compares "tar" with the empty extension of "a" and returns false.
   */
  private boolean validateExtension(String extension, String filename) {
    String fileExtension = FilenameUtils.getExtension(filename);

    if (!extension.contains(".")) {
      return extension.equalsIgnoreCase(fileExtension);
    }

    String currentExtension = FilenameUtils.getExtension(extension);
    return currentExtension.equalsIgnoreCase(fileExtension) &&
      validateExtension(Files.getNameWithoutExtension(extension), Files.getNameWithoutExtension(filename));
  }

  @Override
  protected CheckerResult specificCheck(NamedCheckerInput namedCheckerInput) {
    String name = namedCheckerInput.getName();

    if (isExcluded(name)) {
      logger.debug("Name matches exclude-extension pattern: '{}'", name);
      return FailedCheckerResult.failedResult(EXCLUDED_EXTENSION);
    }

    // Runs after the exclusion test, so a name matching both sets fails with EXCLUDED_EXTENSION.
    if (isNotIncluded(name)) {
      logger.debug("Name does not match any include-extension pattern: '{}'", name);
      return FailedCheckerResult.failedResult(NOT_INCLUDED_EXTENSION);
    }

    return new PassedCheckerResult();
  }

  private boolean isExcluded(String name) {
    return excludeExtensions.stream().anyMatch(extension -> validateExtension(extension, name));
  }

  private boolean isNotIncluded(String name) {
    // An empty include set imposes no restriction.
    return !includeExtensions.isEmpty() && includeExtensions.stream().noneMatch(extension -> validateExtension(extension, name));
  }
}
