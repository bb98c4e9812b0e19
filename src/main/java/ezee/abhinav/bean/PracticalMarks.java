/*
 * Holds a mark pair and a per-question breakdown. The obtained mark is a double, so a fraction
 * such as 7.5 out of 10 survives, while the total is an int.
 */
package ezee.abhinav.bean;

public class PracticalMarks {
    private double marks_obtain;
    private int total_marks;
    private String ques_wise_marks;

    /**
     * Stores all three values exactly as given, with no range check between the obtained and total
     * marks.
     */
    public PracticalMarks(double marks_obtain, int total_marks, String ques_wise_marks) {
        this.marks_obtain = marks_obtain;
        this.total_marks = total_marks;
        this.ques_wise_marks = ques_wise_marks;
    }

    public double getMarks_obtain() {
        return marks_obtain;
    }

    public void setMarks_obtain(double marks_obtain) {
        this.marks_obtain = marks_obtain;
    }

    public int getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(int total_marks) {
        this.total_marks = total_marks;
    }

    public String getQues_wise_marks() {
        return ques_wise_marks;
    }

    public void setQues_wise_marks(String ques_wise_marks) {
        this.ques_wise_marks = ques_wise_marks;
    }
}
