package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DrameTecList$$JsonObjectMapper extends JsonMapper<DrameTecList> {
  private static final JsonMapper<DrameTec> DRAMETEC_MAPPER = LoganSquare.mapperFor(DrameTec.class);

  @Override
  public DrameTecList parse(JsonParser jsonParser) throws IOException {
    DrameTecList instance = new DrameTecList();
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
  public void parseField(DrameTecList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("likes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DrameTec> collection1 = new ArrayList<DrameTec>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DrameTec instance1 = DRAMETEC_MAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.likes = collection1;
      } else {
        instance.likes = null;
      }
    }
  }

  @Override
  public void serialize(DrameTecList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DrameTec> likes = object.likes;
    if (likes != null) {
      jsonGenerator.writeFieldName("likes");
      jsonGenerator.writeStartArray();
      for (DrameTec like : likes) {
        if (like != null) {
          DRAMETEC_MAPPER.serialize(like, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
