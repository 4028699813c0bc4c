/*
 * Declares the schema-annotated depth limit, nested under depthLimitConfig. DepthChecker reads
 * maxDepth, treats the default -1 as unlimited, and counts depth as path name elements.
 */
package com.ixsadex.fusion.connector.checker.config;

import com.ixsadex.fusion.schema.Model;
import com.ixsadex.fusion.schema.SchemaAnnotations;
import com.ixsadex.fusion.schema.SchemaAnnotations.NumberSchema;
import com.ixsadex.fusion.schema.SchemaAnnotations.Property;

public interface DepthLimitConfig extends Model {
  @SchemaAnnotations.Property
  Properties depthLimitConfig();

  @SchemaAnnotations.ObjectSchema(title = "Item Depth Limits")
  interface Properties extends Model {

    @Property(title = "Maximum Item Depth",
      description = "Maximum depth level for fetch items. If an item has a depth greater than the configured value, it will not be fetched. The default is \"no limit\" (-1).")
    @NumberSchema(defaultValue = -1)
    Integer maxDepth();
  }
}
