// Stand-in for iText 5 (com.itextpdf.text.DocumentException) on OpenPDF: checked, wraps OpenPDF's unchecked one.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Exception ex) {
        super(ex.getMessage(), ex);
    }
}
