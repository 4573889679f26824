package com.kika.kikaguide.moduleBussiness.theme;

import com.kika.kikaguide.moduleBussiness.EmptyBean;

import app.handler.EventHandler;

import java.util.Map;

/**
 * The user's theme collection on the server ("kika_theme" in SystemContext).
 */
public interface ThemeService {

    void collectTheme(Map<String, String> params, EventHandler<EmptyBean> handler);

    void deleteTheme(String themeKey);
}
