package com.ixsadex.fusion.connector.checker.checkers;

import com.ixsadex.fusion.connector.checker.output.CheckerResult;
import com.ixsadex.fusion.schema.Model;

/**
 * Decides whether a fetched item is kept. C is the config that the checker is built from.
 */
public interface Checker<I, C extends Model> {
  CheckerResult apply(I input);
}
