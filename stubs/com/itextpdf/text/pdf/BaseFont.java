// Stand-in for iText 5 (com.itextpdf.text.pdf.BaseFont) on OpenPDF: holds the OpenPDF BaseFont it creates.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;

public class BaseFont {
    private final com.lowagie.text.pdf.BaseFont font;

    private BaseFont(com.lowagie.text.pdf.BaseFont font) {
        this.font = font;
    }

    /** The name is a file path or a class path resource (e.g. "assets/fonts/x.ttf" inside an APK). */
    public static BaseFont createFont(String name, String encoding, boolean embedded)
            throws DocumentException, IOException {
        try {
            return new BaseFont(com.lowagie.text.pdf.BaseFont.createFont(name, encoding, embedded));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** The wrapped OpenPDF font, for Font. */
    public com.lowagie.text.pdf.BaseFont getOpenPdfBaseFont() {
        return font;
    }
}
