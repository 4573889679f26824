package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Theme$$JsonObjectMapper extends JsonMapper<Theme> {
  private static final JsonMapper<Designer> DESIGNER_MAPPER = LoganSquare.mapperFor(Designer.class);

  @Override
  public Theme parse(JsonParser jsonParser) throws IOException {
    Theme instance = new Theme();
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
  public void parseField(Theme instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("android_raw_zip_url".equals(fieldName)) {
      instance.android_raw_zip_url = jsonParser.getValueAsString(null);
    } else if ("author".equals(fieldName)) {
      instance.author = DESIGNER_MAPPER.parse(jsonParser);
    } else if ("carousel_icon".equals(fieldName)) {
      instance.carousel_icon = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("download_url".equals(fieldName)) {
      instance.download_url = jsonParser.getValueAsString(null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("isLocalData".equals(fieldName)) {
      instance.isLocalData = jsonParser.getValueAsBoolean();
    } else if ("key".equals(fieldName)) {
      instance.key = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("noadZipSize".equals(fieldName)) {
      instance.noadZipSize = jsonParser.getValueAsLong();
    } else if ("pkg_name".equals(fieldName)) {
      instance.pkg_name = jsonParser.getValueAsString(null);
    } else if ("preview".equals(fieldName)) {
      instance.preview = jsonParser.getValueAsString(null);
    } else if ("previewCompress".equals(fieldName)) {
      instance.previewCompress = jsonParser.getValueAsString(null);
    } else if ("pushIcon".equals(fieldName)) {
      instance.pushIcon = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else if ("vip".equals(fieldName)) {
      instance.vip = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(Theme object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.android_raw_zip_url != null) {
      jsonGenerator.writeStringField("android_raw_zip_url", object.android_raw_zip_url);
    }
    if (object.author != null) {
      jsonGenerator.writeFieldName("author");
      DESIGNER_MAPPER.serialize(object.author, jsonGenerator, true);
    }
    if (object.carousel_icon != null) {
      jsonGenerator.writeStringField("carousel_icon", object.carousel_icon);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.download_url != null) {
      jsonGenerator.writeStringField("download_url", object.download_url);
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    jsonGenerator.writeBooleanField("isLocalData", object.isLocalData);
    if (object.key != null) {
      jsonGenerator.writeStringField("key", object.key);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    jsonGenerator.writeNumberField("noadZipSize", object.noadZipSize);
    if (object.pkg_name != null) {
      jsonGenerator.writeStringField("pkg_name", object.pkg_name);
    }
    if (object.preview != null) {
      jsonGenerator.writeStringField("preview", object.preview);
    }
    if (object.previewCompress != null) {
      jsonGenerator.writeStringField("previewCompress", object.previewCompress);
    }
    if (object.pushIcon != null) {
      jsonGenerator.writeStringField("pushIcon", object.pushIcon);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    jsonGenerator.writeBooleanField("vip", object.vip);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
