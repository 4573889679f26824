package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PopupTagsConfig$$JsonObjectMapper extends JsonMapper<PopupTagsConfig> {
  @Override
  public PopupTagsConfig parse(JsonParser jsonParser) throws IOException {
    PopupTagsConfig instance = new PopupTagsConfig();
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
  public void parseField(PopupTagsConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("delay_when_typing".equals(fieldName)) {
      instance.delayWhenTyping = jsonParser.getIntValue();
    } else if ("tags".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> tags = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          tags.add(jsonParser.getValueAsString(null));
        }
        instance.tags = tags.toArray(new String[0]);
      } else {
        instance.tags = null;
      }
    }
  }

  @Override
  public void serialize(PopupTagsConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("delay_when_typing", object.delayWhenTyping);
    if (object.tags != null) {
      jsonGenerator.writeArrayFieldStart("tags");
      for (String tag : object.tags) {
        jsonGenerator.writeString(tag);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
