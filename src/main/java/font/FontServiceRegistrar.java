/*
 * Registers FontServiceIMPL with the SystemContext singleton under the key "kika_font" each time
 * registerFontService runs.
 */
package font;

import com.kika.modulefont.FontServiceIMPL;
import com.kika.modulesystem.SystemContext;

public class FontServiceRegistrar {

    public static void registerFontService(){
        SystemContext.getInstance().registeService("kika_font",
                FontServiceIMPL.class);
    }
}
