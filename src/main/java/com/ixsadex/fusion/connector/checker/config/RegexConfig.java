/*
 * Declares the regex rules that RegexChecker compiles, plus the size of the result cache it
 * inherits from AbstractPatternChecker.
 */
package com.ixsadex.fusion.connector.checker.config;

import com.ixsadex.fusion.schema.Model;
import com.ixsadex.fusion.schema.SchemaAnnotations;
import com.ixsadex.fusion.schema.SchemaAnnotations.ArraySchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.NumberSchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.Property;
import com.ixsadex.fusion.schema.SchemaAnnotations.StringSchema;

import java.util.Set;

public interface RegexConfig extends Model {
  @SchemaAnnotations.Property
  Properties regexConfig();

  @SchemaAnnotations.ObjectSchema(title = "Regex Rules")
  interface Properties extends Model {
    /**
     * RegexChecker matches these against the input's name, and each must match the whole name; an
     * invalid expression makes its constructor throw.
     */
    @Property(title = "Inclusive regexes", description = "Regular expressions for URI patterns to include. This will limit this datasource to only URIs that match the regular expression.")
    @ArraySchema(defaultValue = "[]")
    @StringSchema(minLength = 1)
    Set<String> inclusiveRegexes();

    /**
     * With the default empty set nothing is excluded, since no pattern can match.
     */
    @Property(title = "Exclusive regexes", description = "Regular expressions for URI patterns to exclude. This will limit this datasource to only URIs that do not match the regular expression.")
    @ArraySchema(defaultValue = "[]")
    @StringSchema(minLength = 1)
    Set<String> exclusiveRegexes();

    /**
     * Unboxed to int for the cache's maximum size, so it must be present; entries beyond it are
     * evicted and rechecked.
     */
    @Property(title = "Regex Cache Size", description = "The number of regex matches to cache when evaluating regular expressions. " +
      "For example if you exclude files by filename, each filename's regex result will be cached so that if this same filename came up again, the regex matches would be remembered.")
    @NumberSchema(defaultValue = 10_000)
    Integer regexCacheSize();
  }
}
