/*
 * Declares the MIME type rules that MimeTypeChecker reads through the nested Properties, with
 * empty sets as defaults.
 */
package com.ixsadex.fusion.connector.checker.config;

import com.ixsadex.fusion.schema.Model;
import com.ixsadex.fusion.schema.SchemaAnnotations;
import com.ixsadex.fusion.schema.SchemaAnnotations.ArraySchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.Property;
import com.ixsadex.fusion.schema.SchemaAnnotations.StringSchema;

import java.util.Set;

public interface MimeTypeConfig extends Model {
  @SchemaAnnotations.Property
  Properties mimeTypeConfig();

  @SchemaAnnotations.ObjectSchema(title = "MIME Type Rules")
  interface Properties extends Model {
    /**
     * Entries are normalized before use, so "Text/HTML" here matches an item typed "text/html;
     * charset=UTF-8".
     */
    @Property(title = "Included MIME types", description = "Set of MIME types to be fetched. If specified, items of any other type will be skipped.")
    @ArraySchema(defaultValue = "[]")
    @StringSchema(minLength = 1)
    Set<String> includedMimeTypes();

    /**
     * An entry here wins even when the same type is also included.
     */
    @Property(title = "Excluded MIME types", description = "A set of all MIME types to be skipped from the fetch.")
    @ArraySchema(defaultValue = "[]")
    @StringSchema(minLength = 1)
    Set<String> excludedMimeTypes();
  }
}
