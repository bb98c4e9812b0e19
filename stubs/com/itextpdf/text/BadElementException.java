// Stand-in for iText 5 (com.itextpdf.text.BadElementException) on OpenPDF: checked, wraps OpenPDF's unchecked one.
package com.itextpdf.text;

public class BadElementException extends DocumentException {
    public BadElementException(Exception ex) {
        super(ex);
    }
}
