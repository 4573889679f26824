/*
 * Reads and writes GifResultData as JSON through Jackson's streaming API for LoganSquare, with the
 * generic data field handled by a mapper for the type argument. parse hands each field to
 * parseField, and serialize writes them back, leaving out null fields.
 */
package com.bralerix.inputmethod.keyboard.ui.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;

import java.io.IOException;

public final class GifResultData$$JsonObjectMapper<T> extends JsonMapper<GifResultData<T>> {

  private final JsonMapper<T> m84ClassJsonMapper;

  /**
   * Caching this before resolving the element mapper lets a type that refers back to GifResultData
   * reuse this instance instead of recursing.
   */
  public GifResultData$$JsonObjectMapper(ParameterizedType t1, ParameterizedType t2, SimpleArrayMap<ParameterizedType, JsonMapper> mappersCache) {
    mappersCache.put(t1, this);
    this.m84ClassJsonMapper = LoganSquare.mapperFor(t2, mappersCache);
  }

  @Override
  public GifResultData<T> parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    GifResultData<T> instance = new GifResultData<T>();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null or an array is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown field holding an object or array, this skips its contents so the loop
      // resumes at the next name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GifResultData<T> instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    // Unmatched names are ignored: {"errorCode":3,"x":[1]} gives errorCode 3 with data, errorMsg
    // and tag left null.
    if ("data".equals(fieldName)) {
      instance.data = m84ClassJsonMapper.parse(jsonParser);
    } else if ("errorCode".equals(fieldName)) {
      instance.errorCode = jsonParser.getValueAsInt();
    } else if ("errorMsg".equals(fieldName)) {
      instance.errorMsg = jsonParser.getValueAsString(null);
    } else if ("tag".equals(fieldName)) {
      instance.tag = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GifResultData<T> object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, for a caller that already opened
    // the object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      m84ClassJsonMapper.serialize(object.data, jsonGenerator, true);
    }
    // errorCode is written even when 0, unlike the fields above and below.
    jsonGenerator.writeNumberField("errorCode", object.errorCode);
    if (object.errorMsg != null) {
      jsonGenerator.writeStringField("errorMsg", object.errorMsg);
    }
    if (object.tag != null) {
      jsonGenerator.writeStringField("tag", object.tag);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
