// Stand-in for iText 5 (com.itextpdf.text.pdf.draw.LineSeparator) on OpenPDF: subclass of OpenPDF's LineSeparator (setLineColor inherited).
package com.itextpdf.text.pdf.draw;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
    public LineSeparator() {
        super();
    }
}
