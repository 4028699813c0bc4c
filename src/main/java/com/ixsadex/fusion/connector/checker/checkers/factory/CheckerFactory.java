package com.ixsadex.fusion.connector.checker.checkers.factory;

import com.ixsadex.fusion.connector.checker.checkers.Checker;
import com.ixsadex.fusion.schema.Model;

import java.util.Optional;

public interface CheckerFactory {
  /**
   * Answers empty when no checker can be built from the config.
   */
  <C extends Model, CHECKER extends Checker> Optional<CHECKER> create(C config);
}
