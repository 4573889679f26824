// Stand-in for the font module's service com.kika.modulefont.FontServiceIMPL (the module is not served), which
// font.FontServiceRegistrar registers as "kika_font"; SystemContext makes it with the app context.
package com.kika.modulefont;

import android.content.Context;

public class FontServiceIMPL {
    public FontServiceIMPL(Context context) {
    }
}
