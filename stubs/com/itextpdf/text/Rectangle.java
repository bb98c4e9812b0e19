// Stand-in for iText 5 (com.itextpdf.text.Rectangle) on OpenPDF: subclass of OpenPDF's Rectangle.
package com.itextpdf.text;

/** NO_BORDER is inherited from OpenPDF's Rectangle (same value as in iText). */
public class Rectangle extends com.lowagie.text.Rectangle {

    public Rectangle(float urx, float ury) {
        super(urx, ury);
    }
}
