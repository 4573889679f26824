// Stand-in for the SVG-font to TrueType converter library, which no registry serves. It writes the
// SVG font's bytes to the target file unchanged; the real one converts the glyphs and writes the
// designer name and URL into the TTF name table.
package converter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileCopier {
    public static void copyFile(File svgFont, File ttf, String designer, String designerUrl) throws IOException {
        Files.copy(svgFont.toPath(), ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
