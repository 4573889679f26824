/*
 * Caches the list of font categories under one fixed key, which the no-argument getAndUpdate
 * passes to the inherited cache method. fetchData, the loader that the cache calls, always
 * requests the coolFont fonts categories from the remote data source, whatever key it receives.
 */
package com.bralerix.app.data.model.cache;

import com.bralerix.app.data.model.common.Category;

import java.util.List;

import app.data.source.DataSetRemoteDataSource;

import kotlin.coroutines.Continuation;

public final class CoolFontCacheManager extends ModelCacheManager<String, List<Category>> {

    public static final CoolFontCacheManager INSTANCE = new CoolFontCacheManager();

    private static final String fontCacheKey = "coolFont_fonts";

    private CoolFontCacheManager() {
        super(null);
    }

    @Override
    public Object fetchData(String key, Continuation<? super List<Category>> cont) {
        return DataSetRemoteDataSource.INSTANCE.getCategories("coolFont", "fonts", cont);
    }

    public final Object getAndUpdate(Continuation<? super List<Category>> continuation) {
        return getAndUpdate(fontCacheKey, continuation);
    }
}
