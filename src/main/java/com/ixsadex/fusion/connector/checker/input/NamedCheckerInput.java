/*
 * Gives pattern checkers the name they match and cache by.
 */
package com.ixsadex.fusion.connector.checker.input;

public interface NamedCheckerInput {
  String getName();
}
