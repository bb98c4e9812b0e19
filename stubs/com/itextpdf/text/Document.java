// Stand-in for iText 5 (com.itextpdf.text.Document) on OpenPDF: subclass of OpenPDF's Document; add throws the checked DocumentException.
package com.itextpdf.text;

/** setMargins, open, setPageSize, addCreationDate, addAuthor, addCreator and close are inherited. */
public class Document extends com.lowagie.text.Document {
    public Document() {
        super();
    }

    public boolean add(Element element) throws DocumentException {
        try {
            return super.add(element);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
