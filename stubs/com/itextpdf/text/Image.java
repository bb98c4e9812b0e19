// Stand-in for iText 5 (com.itextpdf.text.Image) on OpenPDF: holds the OpenPDF Image made from the bytes.
package com.itextpdf.text;

import java.io.IOException;

public class Image {
    private final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] imgb) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(imgb));
        } catch (com.lowagie.text.DocumentException e) {
            throw new BadElementException(e);
        }
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }

    /** The wrapped OpenPDF image, for PdfPCell. */
    public com.lowagie.text.Image getOpenPdfImage() {
        return image;
    }
}
