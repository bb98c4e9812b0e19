// Stand-in for iText 5 (com.itextpdf.text.BaseColor) on OpenPDF: a java.awt.Color, which is what OpenPDF takes.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public static final BaseColor BLACK = new BaseColor(0, 0, 0, 255);

    public BaseColor(int red, int green, int blue, int alpha) {
        super(red, green, blue, alpha);
    }
}
