/*
 * Gives depth checks an item's path and its list of paths.
 */
package com.ixsadex.fusion.connector.checker.input;

import java.util.List;

public interface PathCheckerInput {
  String getPath();

  List<String> getPaths();
}
