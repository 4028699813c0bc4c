/*
 * Filters items by MIME type against two sets read once from the config. The constructor
 * normalizes every configured entry, and apply normalizes the item's type the same way, so each
 * check is at most two hash-set lookups. A failure returns one of the reason constants, which
 * callers read from FailedCheckerResult.
 */
package com.ixsadex.fusion.connector.checker.checkers.mimetype;

import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.config.MimeTypeConfig;
import com.ixsadex.fusion.connector.checker.input.MimeTypeCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.connector.checker.output.PassedCheckerResult;

import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Exclusion is tested before inclusion. Types are compared ignoring case and any parameters after
 * ';', so "text/html; charset=UTF-8" is "text/html". A null type matches no entry.
 */
public class MimeTypeChecker implements Checker<MimeTypeCheckerInput, MimeTypeConfig> {
  /**
   * Reason codes put into FailedCheckerResult; the tests compare against these exact strings.
   */
  public static final String EXCLUDED_MIME_TYPE = "excluded-mime-type";
  public static final String NOT_INCLUDED_MIME_TYPE = "not-included-mime-type";

  private final Set<String> excludedMimeTypes;
  private final Set<String> includedMimeTypes;

  public MimeTypeChecker(MimeTypeConfig.Properties mimeTypeConfig) {
    this.includedMimeTypes = normalize(mimeTypeConfig.includedMimeTypes());
    this.excludedMimeTypes = normalize(mimeTypeConfig.excludedMimeTypes());
  }

  /**
   * Collects into a new set, so entries that differ only in case or parameters collapse into one.
   */
  private static Set<String> normalize(Set<String> mimeTypes) {
    return mimeTypes.stream().map(MimeTypeChecker::normalize).collect(Collectors.toSet());
  }

  private static String normalize(String mimeType) {
    // Limit 2 splits only at the first ';': "Text/HTML ; q=1" gives "Text/HTML ", then trim and
    // lowercase give "text/html".
    return mimeType.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
  }

  private static boolean matches(Set<String> mimeTypes, String mimeType) {
    // The null test comes first because normalize would throw on a null type.
    return mimeType != null && mimeTypes.contains(normalize(mimeType));
  }

  @Override
  public CheckerResult apply(MimeTypeCheckerInput input) {
    String mimeType = input.getMimeType();

    if (matches(excludedMimeTypes, mimeType)) {
      return FailedCheckerResult.failedResult(EXCLUDED_MIME_TYPE);
    }

    // An empty included set means no include filter, so every type passes this step.
    if (!includedMimeTypes.isEmpty() && !matches(includedMimeTypes, mimeType)) {
      return FailedCheckerResult.failedResult(NOT_INCLUDED_MIME_TYPE);
    }

    return new PassedCheckerResult();
  }
}
