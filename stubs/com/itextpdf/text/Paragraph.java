// Stand-in for iText 5 (com.itextpdf.text.Paragraph) on OpenPDF: subclass of OpenPDF's Paragraph (setAlignment, add inherited).
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph implements Element {
    public Paragraph() {
        super();
    }

    public Paragraph(String string) {
        super(string);
    }

    public Paragraph(Chunk chunk) {
        super(chunk);
    }
}
