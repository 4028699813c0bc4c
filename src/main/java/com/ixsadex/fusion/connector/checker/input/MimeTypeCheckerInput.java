/*
 * Gives MimeTypeChecker an item's type; a null type matches no entry.
 */
package com.ixsadex.fusion.connector.checker.input;

public interface MimeTypeCheckerInput {
  String getMimeType();
}
