/*
 * Wraps a subclass's specificCheck in a size-bounded Guava cache keyed by item name, so apply runs
 * the check only on a miss, and a hit returns the same result object.
 */
package com.ixsadex.fusion.connector.checker.checkers.pattern;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.input.NamedCheckerInput;
import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.schema.Model;

/**
 * Remembers the result for up to regexCacheSize names, so a repeated name is not matched again.
 */
public abstract class AbstractPatternChecker<C extends Model> implements Checker<NamedCheckerInput, C> {
  private final Cache<String, CheckerResult> cache;

  protected AbstractPatternChecker(int regexCacheSize) {
    this.cache = CacheBuilder.newBuilder().maximumSize(regexCacheSize).build();
  }

  protected abstract CheckerResult specificCheck(NamedCheckerInput namedCheckerInput);

  @Override
  public CheckerResult apply(NamedCheckerInput input) {
    // The key is the name alone, so specificCheck must decide from the name only; an evicted name
    // is simply checked again.
    return cache.asMap().computeIfAbsent(input.getName(), name -> specificCheck(input));
  }
}
