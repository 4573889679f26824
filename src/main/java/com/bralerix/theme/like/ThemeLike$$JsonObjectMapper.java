package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ThemeLike$$JsonObjectMapper extends JsonMapper<ThemeLike> {
  @Override
  public ThemeLike parse(JsonParser jsonParser) throws IOException {
    ThemeLike instance = new ThemeLike();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ThemeLike instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("key".equals(fieldName)) {
      instance.key = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("preview".equals(fieldName)) {
      instance.preview = jsonParser.getValueAsString(null);
    } else if ("time".equals(fieldName)) {
      instance.time = jsonParser.getValueAsLong();
    } else if ("vip".equals(fieldName)) {
      instance.vip = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ThemeLike object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.key != null) {
      jsonGenerator.writeStringField("key", object.key);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.preview != null) {
      jsonGenerator.writeStringField("preview", object.preview);
    }
    jsonGenerator.writeNumberField("time", object.time);
    jsonGenerator.writeNumberField("vip", object.vip);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
