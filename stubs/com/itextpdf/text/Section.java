// Stand-in for iText 5 (com.itextpdf.text.Section) on OpenPDF: subclass of OpenPDF's Section (add inherited).
package com.itextpdf.text;

public class Section extends com.lowagie.text.Section implements Element {
    protected Section() {
        super();
    }
}
