/*
 * Declares the extension rules as annotated accessors that host-built instances answer, while the
 * annotations supply titles, descriptions, defaults and length limits.
 */
package com.ixsadex.fusion.connector.checker.config;

import com.ixsadex.fusion.schema.Model;
import com.ixsadex.fusion.schema.SchemaAnnotations;
import com.ixsadex.fusion.schema.SchemaAnnotations.ArraySchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.NumberSchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.Property;
import com.ixsadex.fusion.schema.SchemaAnnotations.StringSchema;

import java.util.Set;

public interface ExtensionConfig extends Model {
  /**
   * Checkers are built from the nested Properties object this accessor answers, not from the outer
   * instance.
   */
  @SchemaAnnotations.Property
  Properties extensionConfig();

  @SchemaAnnotations.ObjectSchema(title = "File Extension Rules")
  interface Properties extends Model {
    /**
     * Defaults to empty; the tests expect an empty included set to pass every name, and an
     * excluded match to win over an included one.
     */
    @Property(title = "Included file extensions", description = "Set of file extensions to be fetched. If specified, all non-matching files will be skipped.")
    @ArraySchema(defaultValue = "[]")
    @StringSchema(minLength = 1)
    Set<String> includedFileExtensions();

    @Property(title = "Excluded file extensions", description = "A set of all file extensions to be skipped from the fetch.")
    @ArraySchema(defaultValue = "[]")
    @StringSchema(minLength = 1)
    Set<String> excludedFileExtensions();

    @Property(title = "Regex Cache Size", description = "The number of regex matches to cache when evaluating regular expressions. " +
      "For example if you exclude files by filename, each filename's regex result will be cached so that if this same filename came up again, the regex matches would be remembered.")
    @NumberSchema(defaultValue = 10_000)
    Integer regexCacheSize();
  }
}
