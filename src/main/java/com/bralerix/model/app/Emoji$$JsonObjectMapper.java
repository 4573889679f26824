/*
 * A LoganSquare JsonMapper for Emoji. parse hands each key of one JSON object to parseField, which
 * matches twelve names and ignores all others. String fields are read with getValueAsString(null)
 * and written only when non-null. The int fields id, priority and type are always written.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Emoji$$JsonObjectMapper extends JsonMapper<Emoji> {
  @Override
  public Emoji parse(JsonParser jsonParser) throws IOException {
    // The instance is created up front and dropped if the input is not an object.
    Emoji instance = new Emoji();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped and yields null. EmojiList relies on this, adding that null for
    // such array elements.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Positions the parser on the value before dispatch. The following skipChildren consumes any
      // nested container, so the loop stays aligned on key names.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Emoji instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      // Gives null for a JSON null or a non-scalar value.
      instance.description = jsonParser.getValueAsString(null);
    } else if ("detail_icon".equals(fieldName)) {
      instance.detailIcon = jsonParser.getValueAsString(null);
    } else if ("download_url".equals(fieldName)) {
      instance.downloadUrl = jsonParser.getValueAsString(null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("".equals(fieldName)) {
      instance.id = jsonParser.getIntValue();
    } else if ("key".equals(fieldName)) {
      instance.key = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("pkg_name".equals(fieldName)) {
      instance.pkgName = jsonParser.getValueAsString(null);
    } else if ("preview".equals(fieldName)) {
      instance.preview = jsonParser.getValueAsString(null);
    } else if ("priority".equals(fieldName)) {
      // getIntValue throws on a non-numeric token, so one bad numeric field aborts the whole
      // parse.
      instance.priority = jsonParser.getIntValue();
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getIntValue();
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Emoji object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Skipping null strings means a round trip keeps them null instead of writing JSON nulls.
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.detailIcon != null) {
      jsonGenerator.writeStringField("detail_icon", object.detailIcon);
    }
    if (object.downloadUrl != null) {
      jsonGenerator.writeStringField("download_url", object.downloadUrl);
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    jsonGenerator.writeNumberField("", object.id);
    if (object.key != null) {
      jsonGenerator.writeStringField("key", object.key);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.pkgName != null) {
      jsonGenerator.writeStringField("pkg_name", object.pkgName);
    }
    if (object.preview != null) {
      jsonGenerator.writeStringField("preview", object.preview);
    }
    // The ints are written even when never set, so parsing then serializing an object without
    // "priority" produces "priority": 0.
    jsonGenerator.writeNumberField("priority", object.priority);
    jsonGenerator.writeNumberField("type", object.type);
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    // With writeStartAndEnd true, which is how EmojiList calls it, each Emoji becomes a complete
    // object.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
