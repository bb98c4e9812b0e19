// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPCell) on OpenPDF: subclass of OpenPDF's PdfPCell (setBorder inherited).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(Phrase phrase) {
        super(phrase);
    }

    /** In iText a Paragraph is a Phrase; here the two stand-ins extend different OpenPDF classes. */
    public PdfPCell(Paragraph paragraph) {
        super(paragraph);
    }

    public PdfPCell(Image image) {
        super(image.getOpenPdfImage());
    }

    public PdfPCell(PdfPTable table) {
        super(table);
    }
}
