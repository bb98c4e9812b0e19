// Stand-in for iText 5 (com.itextpdf.text.PageSize) on OpenPDF: the A4 size taken from OpenPDF's PageSize.
package com.itextpdf.text;

public class PageSize {
    public static final Rectangle A4 = new Rectangle(
            com.lowagie.text.PageSize.A4.getWidth(), com.lowagie.text.PageSize.A4.getHeight());

    private PageSize() {
    }
}
