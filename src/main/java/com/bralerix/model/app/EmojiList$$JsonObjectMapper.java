/*
 * A LoganSquare JsonMapper for EmojiList. It holds a list of Emoji, each element read and written
 * by the Emoji mapper, plus a "json_source" string. parse hands each key of one object to
 * parseField. serialize writes the list as an array of full objects, followed by json_source.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EmojiList$$JsonObjectMapper extends JsonMapper<EmojiList> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<Emoji> EMOJI_MAPPER = LoganSquare.mapperFor(Emoji.class);

  @Override
  public EmojiList parse(JsonParser jsonParser) throws IOException {
    EmojiList instance = new EmojiList();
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
  public void parseField(EmojiList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("".equals(fieldName)) {
      // Only an array builds a list. Any other token, including JSON null, sets emojiList to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Emoji> collection1 = new ArrayList<Emoji>();
        // Each pass leaves the parser on an element's first token. The Emoji mapper consumes that
        // element and returns null for non-objects, and the null is still added.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Emoji instance1 = EMOJI_MAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        // The parsed list replaces any existing list wholesale.
        instance.emojiList = collection1;
      } else {
        instance.emojiList = null;
      }
    } else if ("json_source".equals(fieldName)) {
      instance.jsonSource = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EmojiList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Emoji> emojiList = object.emojiList;
    // A null list omits the key entirely. Null elements are skipped, so the list [a, null, b]
    // writes an array of two objects.
    if (emojiList != null) {
      jsonGenerator.writeFieldName("");
      jsonGenerator.writeStartArray();
      for (Emoji emoji : emojiList) {
        if (emoji != null) {
          // Passing true makes each element write its own braces inside the array.
          EMOJI_MAPPER.serialize(emoji, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // json_source is written only when non-null.
    if (object.jsonSource != null) {
      jsonGenerator.writeStringField("json_source", object.jsonSource);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
