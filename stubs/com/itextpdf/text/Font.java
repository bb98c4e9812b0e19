// Stand-in for iText 5 (com.itextpdf.text.Font) on OpenPDF: subclass of OpenPDF's Font (NORMAL, BOLD are inherited).
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {

    public enum FontFamily {
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

        final int openPdfFamily;

        FontFamily(int openPdfFamily) {
            this.openPdfFamily = openPdfFamily;
        }
    }

    public Font(FontFamily family, float size, int style) {
        super(family.openPdfFamily, size, style);
    }

    public Font(BaseFont bf, float size, int style, BaseColor color) {
        super(bf.getOpenPdfBaseFont(), size, style, color);
    }
}
