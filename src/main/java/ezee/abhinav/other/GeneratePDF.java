/*
 * Writes an attendance sheet as a PDF to the path given at construction. Create opens an iText
 * document on that file and adds, in order: a header table with an asset logo and title, a table
 * of exam details, one numbered row per student with blank theory and practical cells for marking
 * by hand, and a grid of labelled boxes for counts, names and signatures. addImage supplies the
 * logo from app assets, and getBox builds each labelled box. The field flag holds the result of
 * the last add and ends as Create's return value.
 */
package ezee.abhinav.other;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.List;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.bean.StudentListPdfDetails;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GeneratePDF   {
    /**
     * Output file path; FileOutputStream replaces any file already there.
     */
    String dest ;
    private ArrayList<StudentDtls> al_students;
    /**
     * Updated by each document.add in Create and then ANDed with completion, so after a call it
     * equals Create's return value.
     */
    boolean flag =false;

    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);
    private Context mContext;
    private StudentListPdfDetails studentListPdfDetails;
    /**
     * Only stores the arguments. The context is needed later by addImage to read assets, and the
     * student list and details are read only when Create runs.
     */
    public GeneratePDF(String dest, ArrayList<StudentDtls> al_students, StudentListPdfDetails studentListPdfDetails, Context mContext)
    {
        this.dest = dest;
        this.al_students = al_students;
        this.studentListPdfDetails = studentListPdfDetails;
        this.mContext = mContext;
    }
    /**
     * Returns false if generation does not finish; otherwise the result of the most recent
     * document.add call, which is also kept in flag. Exceptions are printed, not rethrown.
     */
    public boolean Create()
    {
        // Set true only after document.close returns, so an exception thrown anywhere earlier
        // leaves it false and the finally block reports false.
        boolean finished = false;
        FileOutputStream fos = null;
        try {
            Document document = new Document();
            fos = new FileOutputStream(dest);
            // The writer must be attached before open, so that content added later is written to
            // fos.
            PdfWriter.getInstance(document, fos);

            // Left and right margins are 0, and top and bottom are 5 points; they are set before
            // open so they apply from the first page.
            document.setMargins(0f,0f,5f,5f);
            document.open();

            // Document() already starts at A4, so the first page is A4 either way; a size set
            // after open applies to pages started afterwards.
            document.setPageSize(PageSize.A4);
            document.addCreationDate();
            document.addAuthor("Sample Software Company");
            document.addCreator("Sample Software Company");

            // Embedded font (last argument true) used only for the title; a missing font file
            // throws IOException or DocumentException, which is caught below.
            BaseFont bf_book = BaseFont.createFont("assets/fonts/opensans_semibold.ttf","UTF-8",true);


//            Create Table header
            LineSeparator line = new LineSeparator();
            line.setLineColor(new BaseColor(0, 0, 0, 68));
            Font gray_header = new Font(bf_book,25,Font.NORMAL, BaseColor.BLACK);
            Chunk gray_header_chunk = new Chunk("Attendance Sheet",gray_header);
            Paragraph gray_header_para = new Paragraph(gray_header_chunk);
            gray_header_para.setAlignment(Element.ALIGN_CENTER);

            // Relative widths: the logo column gets 0.8 of 2.8, about 29 percent of the table
            // width, and the title gets the remaining 71 percent.
            float[] gray_header_column = { 0.8f, 2f };
            PdfPTable gray_header_table = new PdfPTable(gray_header_column);
            gray_header_table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell gray_header_image_cell = new PdfPCell(addImage());
            gray_header_image_cell.setBorder(Rectangle.NO_BORDER);
            gray_header_table.addCell(gray_header_image_cell);
            PdfPCell gray_header_cell = new PdfPCell(gray_header_para);
            gray_header_cell.setBorder(Rectangle.NO_BORDER);
            gray_header_table.addCell(gray_header_cell);

            flag = document.add(gray_header_table);

            // One spacer paragraph holding a single blank line, reused between sections.
            Paragraph para = new Paragraph();
            addEmptyLine(para,1);
            flag = document.add(para);
            // Widths 2 and 1.5 split the table about 57 to 43 percent. The four cells below fill
            // two complete rows, SSC beside Exam Date and Job Role beside Batch Id, since iText
            // renders only finished rows.
            float[] grand_total_column = { 2f, 1.5f };
            PdfPTable grand_total_Table = new PdfPTable(grand_total_column);
            // Single-column table, so the center address spans the full width on its own row.
            PdfPTable grand_total_cc = new PdfPTable(new float[]{1});
            PdfPCell cell = new PdfPCell(new Phrase("SSC : "+this.studentListPdfDetails.getSCC()));
            cell.setBorder(Rectangle.NO_BORDER);
            grand_total_Table.addCell(cell);

            PdfPCell cell_grand_total_Table = new PdfPCell(new Phrase("Exam Date :"+ Utilities.parseDate(this.studentListPdfDetails.getExam_date())));
            cell_grand_total_Table.setBorder(Rectangle.NO_BORDER);
            grand_total_Table.addCell(cell_grand_total_Table);

            PdfPCell cell_jobrole = new PdfPCell(new Phrase("Job Role :"+ this.studentListPdfDetails.getJobRole_Name()));
            cell_jobrole.setBorder(Rectangle.NO_BORDER);
            grand_total_Table.addCell(cell_jobrole);

            PdfPCell cell_batchid = new PdfPCell(new Phrase("Batch Id :"+ this.studentListPdfDetails.getBatch_Id()));
            cell_batchid.setBorder(Rectangle.NO_BORDER);
            grand_total_Table.addCell(cell_batchid);


            PdfPCell grand_totalcc = new PdfPCell(new Phrase("Center Address :"+ this.studentListPdfDetails.getCenter_address()));
            grand_totalcc.setBorder(Rectangle.NO_BORDER);
            grand_total_cc.addCell(grand_totalcc);

            flag = document.add(grand_total_Table);
            flag = document.add(grand_total_cc);
            flag = document.add(para);

            // The widths sum to 6.5, so Sr. No. takes about 8 percent and each of the other three
            // columns about 31 percent.
            float[] sub_Header = { 0.5f,2f, 2f,2f };
            PdfPTable table = new PdfPTable(sub_Header);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell("Sr. No." );
            table.addCell("Candidate Name   ");
            table.addCell("Theory ");
            table.addCell("Practical ");

            // Marks the first row as a header, which iText repeats at the top of each page when
            // the table breaks across pages.
            table.setHeaderRows(1);
            // Serial numbers start at 1; with an empty list the table holds only its header row.
            int count = 0;
            for (StudentDtls studentDtls : al_students)
            {
                count++;
                table.addCell("" + count);
                table.addCell(studentDtls.getFirstName()+" "+studentDtls.getLastName());
                // Four line breaks give the Theory and Practical cells enough height to be filled
                // in by hand.
                table.addCell("\n \n \n \n");
                table.addCell("\n \n \n \n");
            }
            flag = document.add(table);

            flag = document.add(para);
            // Two equal columns; the eight boxes below form four rows, each entry beside its pair:
            // total and present, then name and signature for assessor, TP and facilitator.
            PdfPTable inner_total_Table = new PdfPTable(2);
            PdfPCell total_cell = new PdfPCell(getBox("Total Number Of Condidates : "));
            total_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(total_cell);
            PdfPCell present_cell = new PdfPCell(getBox("No Of Condidates Present :"));
            present_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(present_cell);
            PdfPCell assessor_name_cell = new PdfPCell(getBox("Assessor Name : "));
            assessor_name_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(assessor_name_cell);
            PdfPCell assessor_sign_cell = new PdfPCell(getBox("Assessor Signature : "));
            assessor_sign_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(assessor_sign_cell);
            PdfPCell tp_name_cell = new PdfPCell(getBox("TP Name : "));
            tp_name_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(tp_name_cell);
            PdfPCell tp_sign_cell = new PdfPCell(getBox("TP Signature : "));
            tp_sign_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(tp_sign_cell);
            PdfPCell facilitator_name_cell = new PdfPCell(getBox("Facilitator Name : "));
            facilitator_name_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(facilitator_name_cell);
            PdfPCell facilitator_sign_cell = new PdfPCell(getBox("Facilitator Signature : "));
            facilitator_sign_cell.setBorder(Rectangle.NO_BORDER);
            inner_total_Table.addCell(facilitator_sign_cell);

            flag = document.add(inner_total_Table);


            flag = document.add(para);

            Paragraph para1 = new Paragraph("");
            flag = document.add(para1);




            // Closing writes out the finished PDF; only after this does finished become true.
            document.close();
            finished = true;


        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e)
        {
            e.printStackTrace();
        } finally {
            // Any other failure also ends here and reports false
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            flag = finished && flag;
            return flag;
        }
    }
    /**
     * Builds a two-column nested table with the label in a borderless cell and an empty bordered
     * cell beside it as space to write in, with 4 points of spacing above and below.
     */
    private PdfPTable getBox(String text)
    {
        PdfPTable innerTable= new PdfPTable(2);

        innerTable.setSpacingAfter(4f);
        innerTable.setSpacingBefore(4f);


        PdfPCell cell1 = new PdfPCell(new Phrase(text));
        cell1.setBorder(Rectangle.NO_BORDER);
        innerTable.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(""));
        innerTable.addCell(cell2);
        return innerTable;
    }

    private static void createList(Section subCatPart) {
        List list = new List(true, false, 10);
        list.add(new ListItem("First point"));
        list.add(new ListItem("Second point"));
        list.add(new ListItem("Third point"));
        subCatPart.add(list);
    }

    /**
     * Appends number paragraphs, each holding one space, so each adds one blank line; a number of
     * 0 or less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Loads pdf_icon.jpg from app assets, decodes it to a Bitmap, re-encodes it as PNG bytes for
     * iText, and scales the image to fit within 60 by 60 points, keeping its aspect ratio. An
     * IOException from the asset is printed and null is returned; the asset stream is closed in
     * every case.
     */
    public Image addImage() {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open("pdf_icon.jpg");
            Bitmap bmp = BitmapFactory.decodeStream(istr);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image icon = null;

            try {
                icon = Image.getInstance(stream.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            }



            icon.scaleToFit(60, 60);
            return icon;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
