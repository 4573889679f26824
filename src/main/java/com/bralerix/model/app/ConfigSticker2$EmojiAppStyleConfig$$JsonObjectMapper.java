/*
 * A LoganSquare JsonMapper for ConfigSticker2.EmojiAppStyleConfig. It reads and writes "app_name",
 * "download_url" and "version", where "download_url" maps to the url field. parse hands each key
 * of one JSON object to parseField and ignores unknown keys, and serialize mirrors those names.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigSticker2$EmojiAppStyleConfig$$JsonObjectMapper extends JsonMapper<ConfigSticker2.EmojiAppStyleConfig> {
  @Override
  public ConfigSticker2.EmojiAppStyleConfig parse(JsonParser jsonParser) throws IOException {
    ConfigSticker2.EmojiAppStyleConfig instance = new ConfigSticker2.EmojiAppStyleConfig();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For non-object input it skips the value and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Advances to the value first. After parseField, skipChildren steps over nested containers
      // under keys that are not read.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigSticker2.EmojiAppStyleConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_name".equals(fieldName)) {
      instance.appName = jsonParser.getValueAsString(null);
    } else if ("download_url".equals(fieldName)) {
      // The JSON key and the Java field name differ here.
      instance.url = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      // A non-numeric version token makes getIntValue throw. A missing key leaves the version at
      // 0.
      instance.version = jsonParser.getIntValue();
    }
  }

  @Override
  public void serialize(ConfigSticker2.EmojiAppStyleConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are omitted, so parsing the output leaves them null again. version is always
    // written.
    if (object.appName != null) {
      jsonGenerator.writeStringField("app_name", object.appName);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("download_url", object.url);
    }
    jsonGenerator.writeNumberField("version", object.version);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
