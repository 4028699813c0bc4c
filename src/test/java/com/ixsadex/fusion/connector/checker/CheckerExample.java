/*
 * Builds one checker per config through DefaultCheckerFactory, in the order listed, then parses
 * each argument into an Item, runs every checker on it and prints one line per checker. A failure
 * does not stop the later checkers, so the output shows every reason an item would be dropped.
 */
package com.ixsadex.fusion.connector.checker;

import static com.ixsadex.fusion.connector.checker.Configs.config;

import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.checkers.factory.CheckerFactory;
import com.ixsadex.fusion.connector.checker.checkers.factory.DefaultCheckerFactory;
import com.ixsadex.fusion.connector.checker.config.DepthLimitConfig;
import com.ixsadex.fusion.connector.checker.config.ExtensionConfig;
import com.ixsadex.fusion.connector.checker.config.MimeTypeConfig;
import com.ixsadex.fusion.connector.checker.config.RegexConfig;
import com.ixsadex.fusion.connector.checker.config.SizeLimitConfig;
import com.ixsadex.fusion.connector.checker.input.MimeTypeCheckerInput;
import com.ixsadex.fusion.connector.checker.input.NamedCheckerInput;
import com.ixsadex.fusion.connector.checker.input.PathCheckerInput;
import com.ixsadex.fusion.connector.checker.input.SizedCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.connector.checker.output.FailedCheckerResult;
import com.ixsadex.fusion.schema.Model;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs the five checkers on each item given as path:size:mimeType, as a connector would.
 */
public class CheckerExample {

  /** A fetched item; its name is its path. */
  public record Item(String path, List<String> paths, long size, String mimeType)
    implements SizedCheckerInput, PathCheckerInput, NamedCheckerInput, MimeTypeCheckerInput {
    public long getSize() { return size; }
    public String getPath() { return path; }
    public List<String> getPaths() { return paths; }
    public String getName() { return path; }
    public String getMimeType() { return mimeType; }
  }

  /**
   * Checkers are held as raw types because their input types differ; Item implements all four
   * input interfaces, so any checker accepts it.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void main(String[] args) {
    CheckerFactory factory = new DefaultCheckerFactory();
    // orElseThrow aborts with NoSuchElementException if any config cannot produce a checker,
    // before any item is checked.
    List<Checker> checkers = Stream.of(
      config(SizeLimitConfig.Properties.class, Map.of("minSizeBytes", 1, "maxSizeBytes", 1_000_000)),
      config(DepthLimitConfig.Properties.class, Map.of("maxDepth", 3)),
      config(ExtensionConfig.Properties.class, Map.of("includedFileExtensions", Set.of(),
        "excludedFileExtensions", Set.of("exe", "tar.gz"), "regexCacheSize", 100)),
      config(RegexConfig.Properties.class, Map.of("inclusiveRegexes", Set.of(),
        "exclusiveRegexes", Set.of(".*/tmp/.*"), "regexCacheSize", 100)),
      config(MimeTypeConfig.Properties.class, Map.of("includedMimeTypes", Set.of("text/html", "application/pdf"),
        "excludedMimeTypes", Set.of())))
      .map(config -> factory.<Model, Checker>create(config).orElseThrow())
      .collect(Collectors.toList());

    for (String arg : args) {
      // Limit 3 splits at the first two colons: "docs/a.exe:2048:text/html" gives path
      // "docs/a.exe", size 2048 and type "text/html". A missing part throws
      // ArrayIndexOutOfBoundsException, and a bad size throws NumberFormatException.
      String[] parts = arg.split(":", 3);
      Item item = new Item(parts[0], null, Long.parseLong(parts[1]), parts[2]);
      for (Checker checker : checkers) {
        // For that item, the extension checker fails with excluded-extension, as the tests expect
        // for "setup.exe", while the MIME type checker passes.
        CheckerResult result = checker.apply(item);
        System.out.println(arg + " " + checker.getClass().getSimpleName() + ": " +
          (result.isPassed() ? "passed" : "failed " + ((FailedCheckerResult) result).getReason()));
      }
    }
  }
}
