// Stand-in for iText 5 (com.itextpdf.text.List) on OpenPDF: subclass of OpenPDF's List (add inherited).
package com.itextpdf.text;

public class List extends com.lowagie.text.List implements Element {
    public List(boolean numbered, boolean lettered, float symbolIndent) {
        super(numbered, lettered, symbolIndent);
    }
}
