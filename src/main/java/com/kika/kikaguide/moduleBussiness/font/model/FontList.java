package com.kika.kikaguide.moduleBussiness.font.model;

import com.xinmei365.fontsdk.bean.Font;

import java.util.List;

/**
 * The online fonts as the font server lists them.
 */
public class FontList {
    public List<Font> fontList;
}
