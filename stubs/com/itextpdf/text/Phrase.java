// Stand-in for iText 5 (com.itextpdf.text.Phrase) on OpenPDF: subclass of OpenPDF's Phrase.
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase implements Element {
    public Phrase(String string) {
        super(string);
    }
}
