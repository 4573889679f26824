/*
 * A LoganSquare JsonMapper for ConfigSticker2.ApplicationInfo. parse walks one JSON object and
 * hands each key to parseField. serialize writes the four fields under the same names. Unknown
 * keys are ignored, and absent keys keep the class defaults: minVersion 0, bottomMargin 64,
 * rightMargin 16, packageName null.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigSticker2$ApplicationInfo$$JsonObjectMapper extends JsonMapper<ConfigSticker2.ApplicationInfo> {
  @Override
  public ConfigSticker2.ApplicationInfo parse(JsonParser jsonParser) throws IOException {
    ConfigSticker2.ApplicationInfo instance = new ConfigSticker2.ApplicationInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object has its value skipped, and the method returns null instead of an
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves to the value before parseField. skipChildren afterwards discards nested objects or
      // arrays under ignored keys, so the loop resumes at the next key.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigSticker2.ApplicationInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bottom_margin".equals(fieldName)) {
      // getIntValue accepts only numeric tokens and throws for strings, or for numbers outside the
      // int range.
      instance.bottomMargin = jsonParser.getIntValue();
    } else if ("min_version".equals(fieldName)) {
      instance.minVersion = jsonParser.getIntValue();
    } else if ("package_name".equals(fieldName)) {
      // Gives null for a JSON null and for non-scalar values.
      instance.packageName = jsonParser.getValueAsString(null);
    } else if ("right_margin".equals(fieldName)) {
      instance.rightMargin = jsonParser.getIntValue();
    }
  }

  @Override
  public void serialize(ConfigSticker2.ApplicationInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("bottom_margin", object.bottomMargin);
    jsonGenerator.writeNumberField("min_version", object.minVersion);
    // A null packageName is omitted, while the three ints are always written.
    if (object.packageName != null) {
      jsonGenerator.writeStringField("package_name", object.packageName);
    }
    jsonGenerator.writeNumberField("right_margin", object.rightMargin);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
