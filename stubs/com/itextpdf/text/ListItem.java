// Stand-in for iText 5 (com.itextpdf.text.ListItem) on OpenPDF: subclass of OpenPDF's ListItem.
package com.itextpdf.text;

public class ListItem extends com.lowagie.text.ListItem implements Element {
    public ListItem(String string) {
        super(string);
    }
}
