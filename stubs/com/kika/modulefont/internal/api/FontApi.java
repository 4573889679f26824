// Stand-in for the font module's server interface com.kika.modulefont.internal.api.FontApi (the module is not
// served): the one call the app makes, the list of online fonts.
package com.kika.modulefont.internal.api;

import com.kika.kikaguide.moduleBussiness.font.model.FontList;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface FontApi {
    @GET("v1/api/font/list")
    Observable<FontList> getFontList();
}
