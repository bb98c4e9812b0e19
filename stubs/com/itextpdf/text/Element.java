// Stand-in for iText 5 (com.itextpdf.text.Element) on OpenPDF: the element type Document.add accepts.
package com.itextpdf.text;

/**
 * Extends OpenPDF's Element, so every stand-in element can be handed to OpenPDF as it is.
 * ALIGN_CENTER is inherited from it (same value as in iText).
 */
public interface Element extends com.lowagie.text.Element {
}
