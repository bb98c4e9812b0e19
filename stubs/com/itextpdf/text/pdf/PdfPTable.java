// Stand-in for iText 5 (com.itextpdf.text.pdf.PdfPTable) on OpenPDF: subclass of OpenPDF's PdfPTable (addCell, getDefaultCell, setHeaderRows, spacing inherited).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Element;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable implements Element {
    public PdfPTable(float[] relativeWidths) {
        super(relativeWidths);
    }

    public PdfPTable(int numColumns) {
        super(numColumns);
    }
}
