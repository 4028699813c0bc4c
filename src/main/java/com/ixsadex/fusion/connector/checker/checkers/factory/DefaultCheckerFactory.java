/*
 * Builds a checker from a configuration model by looking up the model's _type() in a fixed map
 * from config property interfaces to checker classes. It then reflectively calls that checker's
 * public constructor whose single parameter is exactly that type. A missing mapping and any
 * failure during construction are both logged as warnings and return an empty Optional, so callers
 * handle absence instead of catching exceptions.
 */
package com.ixsadex.fusion.connector.checker.checkers.factory;

import com.google.common.collect.ImmutableMap;
import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.connector.checker.checkers.depth.DepthChecker;
import com.ixsadex.fusion.connector.checker.checkers.mimetype.MimeTypeChecker;
import com.ixsadex.fusion.connector.checker.checkers.pattern.ExtensionChecker;
import com.ixsadex.fusion.connector.checker.checkers.pattern.RegexChecker;
import com.ixsadex.fusion.connector.checker.checkers.size.SizeChecker;
import com.ixsadex.fusion.connector.checker.config.DepthLimitConfig;
import com.ixsadex.fusion.connector.checker.config.ExtensionConfig;
import com.ixsadex.fusion.connector.checker.config.MimeTypeConfig;
import com.ixsadex.fusion.connector.checker.config.RegexConfig;
import com.ixsadex.fusion.connector.checker.config.SizeLimitConfig;
import com.ixsadex.fusion.schema.Model;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCheckerFactory implements CheckerFactory {
  private static final Logger logger = LoggerFactory.getLogger(DefaultCheckerFactory.class);

  /** When creating new Checker implementations, making an entry in this Map is all that is needed to make DefaultCheckerFactory discover it. */
  private static final Map<Class<? extends Model>, Class<? extends Checker>> MAPPINGS = ImmutableMap.<Class<? extends Model>, Class<? extends Checker>>builder()
    .put(SizeLimitConfig.Properties.class, SizeChecker.class)
    .put(DepthLimitConfig.Properties.class, DepthChecker.class)
    .put(MimeTypeConfig.Properties.class, MimeTypeChecker.class)
    .put(ExtensionConfig.Properties.class, ExtensionChecker.class)
    .put(RegexConfig.Properties.class, RegexChecker.class)
    .build();

  @Override
  public <C extends Model, CHECKER extends Checker> Optional<CHECKER> create(C config) {
    try {
      // Map.get matches the key exactly, so a type with no entry of its own returns empty even if
      // it extends a mapped interface.
      Class<? extends Checker> checkerClass = MAPPINGS.get(config._type());
      if (checkerClass == null) {
        logger.warn("Couldn't find a Checker implementation for configuration type: [{}]", config._type());
        return Optional.empty();
      }

      // The constructor's parameter must be exactly the mapped key type, as in
      // DepthChecker(DepthLimitConfig.Properties); if there is no such public constructor,
      // NoSuchMethodException is caught below.
      Constructor<? extends Checker> constructor = checkerClass.getConstructor(config._type());
      // The cast to CHECKER is unchecked because of erasure, so a mismatch with the caller's
      // expected type fails at the caller, not here.
      return Optional.of((CHECKER) constructor.newInstance(config));
    } catch (Exception e) {
      // Also reached when the checker's own constructor throws, because newInstance wraps that
      // exception in InvocationTargetException.
      logger.warn("Can not instantiate Checker from configuration: [{}]", config._type());
      return Optional.empty();
    }
  }
}
