package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ThemeLikeList$$JsonObjectMapper extends JsonMapper<ThemeLikeList> {
  private static final JsonMapper<ThemeLike> THEME_LIKE_MAPPER = LoganSquare.mapperFor(ThemeLike.class);

  @Override
  public ThemeLikeList parse(JsonParser jsonParser) throws IOException {
    ThemeLikeList instance = new ThemeLikeList();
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
  public void parseField(ThemeLikeList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("likes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ThemeLike> collection1 = new ArrayList<ThemeLike>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ThemeLike instance1 = THEME_LIKE_MAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.likes = collection1;
      } else {
        instance.likes = null;
      }
    }
  }

  @Override
  public void serialize(ThemeLikeList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ThemeLike> likes = object.likes;
    if (likes != null) {
      jsonGenerator.writeFieldName("likes");
      jsonGenerator.writeStartArray();
      for (ThemeLike like : likes) {
        if (like != null) {
          THEME_LIKE_MAPPER.serialize(like, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
