package com.kika.kikaguide.moduleBussiness.theme;

import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import app.handler.EventHandler;

import java.util.Map;

/**
 * The user's theme collection on the server ("kika_theme" in SystemContext).
 */
public interface ThemeService {

    void collectTheme(Map<String, String> params, EventHandler<EmptyBean> handler);

    void deleteTheme(String themeKey);

    /** The themes the signed-in user collected, leaving out the given packages (comma-separated). */
    void queryCollectThemes(String pkgNames, EventHandler<ThemeList> handler);
}
