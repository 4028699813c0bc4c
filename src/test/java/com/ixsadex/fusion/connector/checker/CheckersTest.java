/*
 * Exercises the five checkers, mostly built by DefaultCheckerFactory from proxy configs. Each is
 * fed a one-method lambda or an Item, and each test compares a single outcome string: "passed" or
 * the failure reason. Further tests cover one NamePatternConfig feeding two checkers, the factory
 * answering empty, and the pattern cache returning the same result object.
 */
package com.ixsadex.fusion.connector.checker;

import static com.ixsadex.fusion.connector.checker.Configs.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsadex.fusion.connector.checker.CheckerExample.Item;
import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.checkers.factory.CheckerFactory;
import com.ixsadex.fusion.connector.checker.checkers.factory.DefaultCheckerFactory;
import com.ixsadex.fusion.connector.checker.checkers.pattern.ExtensionChecker;
import com.ixsadex.fusion.connector.checker.checkers.pattern.RegexChecker;
import com.ixsadex.fusion.connector.checker.config.DepthLimitConfig;
import com.ixsadex.fusion.connector.checker.config.ExtensionConfig;
import com.ixsadex.fusion.connector.checker.config.MimeTypeConfig;
import com.ixsadex.fusion.connector.checker.config.NamePatternConfig;
import com.ixsadex.fusion.connector.checker.config.RegexConfig;
import com.ixsadex.fusion.connector.checker.config.SizeLimitConfig;
import com.ixsadex.fusion.connector.checker.input.MimeTypeCheckerInput;
import com.ixsadex.fusion.connector.checker.input.NamedCheckerInput;
import com.ixsadex.fusion.connector.checker.input.SizedCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.schema.Model;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

@SuppressWarnings({"rawtypes", "unchecked"})
class CheckersTest {
  // The helpers share this factory, but check builds a new checker on each call, so no cache state
  // carries between assertions.
  private static final CheckerFactory factory = new DefaultCheckerFactory();

  private static Checker create(Model config) {
    return factory.<Model, Checker>create(config).orElseThrow();
  }

  /** "passed", or the failed result's reason. */
  private static String outcome(Checker checker, Object input) {
    CheckerResult result = checker.apply(input);
    // The cast is reached only on failure, since passed results carry no reason.
    return result.isPassed() ? "passed" : ((FailedCheckerResult) result).getReason();
  }

  private static String check(Model config, Object input) {
    return outcome(create(config), input);
  }

  private static SizedCheckerInput sized(long size) {
    // Lambdas suffice because each input interface has one method.
    return () -> size;
  }

  private static Item path(String path, List<String> paths) {
    // Only the path fields vary; size 0 and a null MIME type fill the rest.
    return new Item(path, paths, 0, null);
  }

  private static NamedCheckerInput named(String name) {
    return () -> name;
  }

  private static MimeTypeCheckerInput mime(String mimeType) {
    return () -> mimeType;
  }

  private static Model size(int min, int max) {
    // Map.of rejects null values and the proxy answers null for a missing key, so every property
    // is given.
    return config(SizeLimitConfig.Properties.class, Map.of("minSizeBytes", min, "maxSizeBytes", max));
  }

  private static Model depth(int max) {
    return config(DepthLimitConfig.Properties.class, Map.of("maxDepth", max));
  }

  private static Model extensions(Set<String> included, Set<String> excluded) {
    // A cache size of 10 is ample, since each checker here sees only a few names.
    return config(ExtensionConfig.Properties.class, Map.of("includedFileExtensions", included,
      "excludedFileExtensions", excluded, "regexCacheSize", 10));
  }

  private static Model regexes(Set<String> inclusive, Set<String> exclusive) {
    return config(RegexConfig.Properties.class, Map.of("inclusiveRegexes", inclusive,
      "exclusiveRegexes", exclusive, "regexCacheSize", 10));
  }

  private static Model mimeTypes(Set<String> included, Set<String> excluded) {
    return config(MimeTypeConfig.Properties.class, Map.of("includedMimeTypes", included, "excludedMimeTypes", excluded));
  }

  @Test
  void sizeLimitsKeepItemsInsideTheRange() {
    assertEquals("passed", check(size(10, 100), sized(50)));
    // With range 10 to 100, 9 is below it and 101 above it, and each fails with its own reason.
    assertEquals("too-small", check(size(10, 100), sized(9)));
    assertEquals("too-large", check(size(10, 100), sized(101)));
  }

  @Test
  void sizeMinimumIsInclusiveAndMaximumMinusOneIsOff() {
    assertEquals("passed", check(size(10, 100), sized(10)));
    // A maximum of -1 turns off the upper bound, so even Long.MAX_VALUE passes.
    assertEquals("passed", check(size(10, -1), sized(Long.MAX_VALUE)));
  }

  @Test
  void depthLimitFailsDeeperPaths() {
    assertEquals("passed", check(depth(2), path("a/b", null)));
    // With a limit of 2, the two-part "a/b" passes and the three-part "a/b/c" is too deep.
    assertEquals("too-deep", check(depth(2), path("a/b/c", null)));
  }

  @Test
  void depthOffPassesMalformedPathsWhichOtherwiseFail() {
    assertEquals("passed", check(depth(-1), path("a\0b", null)));
    // A NUL character makes the path invalid, but only while the depth check is on; -1 skips it
    // entirely.
    assertEquals("invalid-item", check(depth(5), path("a\0b", null)));
  }

  @Test
  void depthTakesDeepestOfPathsAndFallsBackToPathWhenEmpty() {
    // The path "a" is shallow, but the deepest listed path, "a/b/c", decides; with an empty list,
    // the path itself is measured.
    assertEquals("too-deep", check(depth(2), path("a", List.of("a/b", "a/b/c"))));
    assertEquals("too-deep", check(depth(2), path("a/b/c", List.of())));
  }

  @Test
  void extensionsFilterNames() {
    Model config = extensions(Set.of("pdf", "txt"), Set.of("exe"));
    // "setup.exe" fails on exclusion before inclusion is tried; "docs/a.pdf" passes because only
    // the end of the name is compared.
    assertEquals("excluded-extension", check(config, named("setup.exe")));
    assertEquals("not-included-extension", check(config, named("photo.png")));
    assertEquals("passed", check(config, named("docs/a.pdf")));
  }

  @Test
  void extensionEntriesIgnoreLeadingDotAndMatchMultiPartSuffixes() {
    assertEquals("passed", check(extensions(Set.of(".pdf"), Set.of()), named("a.pdf")));
    // Matching ignores case and takes the whole multi-part suffix, so "a.gz" does not match
    // "tar.gz".
    assertEquals("excluded-extension", check(extensions(Set.of(), Set.of("tar.gz")), named("a.TAR.GZ")));
    assertEquals("passed", check(extensions(Set.of(), Set.of("tar.gz")), named("a.gz")));
    // An extension in both sets is excluded.
    assertEquals("excluded-extension", check(extensions(Set.of("pdf"), Set.of("pdf")), named("a.pdf")));
  }

  @Test
  void regexesFilterNames() {
    Model config = regexes(Set.of("docs/.*"), Set.of(".*\\.tmp"));
    // "docs/a.tmp" matches both sets and fails as excluded; "src/a.java" matches neither and fails
    // the include filter.
    assertEquals("excluded-regex", check(config, named("docs/a.tmp")));
    assertEquals("not-included-regex", check(config, named("src/a.java")));
    assertEquals("passed", check(config, named("docs/a.pdf")));
  }

  @Test
  void regexMustMatchTheWholeName() {
    // "tmp" must match all of "a/tmp/b", so it does not match, and the empty inclusive set lets
    // the name pass.
    assertEquals("passed", check(regexes(Set.of(), Set.of("tmp")), named("a/tmp/b")));
  }

  @Test
  void mimeTypesFilterItems() {
    Model config = mimeTypes(Set.of("text/html", "application/pdf"), Set.of("application/x-msdownload"));
    assertEquals("excluded-mime-type", check(config, mime("application/x-msdownload")));
    assertEquals("not-included-mime-type", check(config, mime("image/png")));
    assertEquals("passed", check(config, mime("application/pdf")));
  }

  @Test
  void mimeTypesIgnoreCaseAndParametersAndNullMatchesNothing() {
    // "Text/HTML" and "text/html; charset=UTF-8" both normalize to "text/html"; a null type
    // matches nothing, so a non-empty include set rejects it.
    assertEquals("passed", check(mimeTypes(Set.of("Text/HTML"), Set.of()), mime("text/html; charset=UTF-8")));
    assertEquals("not-included-mime-type", check(mimeTypes(Set.of("text/html"), Set.of()), mime(null)));
  }

  @Test
  void oneNamePatternConfigDrivesExtensionAndRegexCheckers() {
    // The same config object is handed to both constructors, so it answers the extension and the
    // regex accessors alike.
    NamePatternConfig.Properties config = config(NamePatternConfig.Properties.class, Map.of(
      "includedFileExtensions", Set.of(), "excludedFileExtensions", Set.of("exe"),
      "inclusiveRegexes", Set.of(), "exclusiveRegexes", Set.of("tmp/.*"), "regexCacheSize", 10));
    assertEquals("excluded-extension", outcome(new ExtensionChecker(config), named("a.exe")));
    assertEquals("excluded-regex", outcome(new RegexChecker(config), named("tmp/a.pdf")));
  }

  @Test
  void factoryAnswersEmptyWhenNoCheckerCanBeBuilt() {
    // With an empty map every accessor answers null, and "(" is not a valid regex; in both cases
    // the factory answers empty instead of throwing.
    assertTrue(factory.create(config(NamePatternConfig.Properties.class, Map.of())).isEmpty());
    assertTrue(factory.create(regexes(Set.of("("), Set.of())).isEmpty());
  }

  @Test
  void patternCheckersAnswerRepeatedNameFromCache() {
    Checker checker = create(regexes(Set.of(), Set.of()));
    NamedCheckerInput item = named("a.pdf");
    // The second apply is a cache hit; a recomputed PassedCheckerResult would be a new object and
    // fail assertSame.
    assertSame(checker.apply(item), checker.apply(item));
  }
}
