package ezee.abhinav.interfaces;

public interface OnOptionSelected {

    /**
     * questionId is passed as stored, that is still encrypted.
     */
    void optionSelected(String option, String questionId, int position);
}
