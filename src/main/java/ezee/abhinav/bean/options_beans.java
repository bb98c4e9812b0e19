package ezee.abhinav.bean;

/**
 * One answer option of a theory question. o is the option letter (A to E, or P); selected is 1 when
 * the option is chosen, otherwise 0.
 */
public class options_beans {

	private String option;
	private String o;
	private String type;
	private String correctOrnot;
	private String questionId;
	private String sQId;
	private int selected;

	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getO() {
		return o;
	}
	public void setO(String o) {
		this.o = o;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCorrectOrnot(String correctOrnot) {
		this.correctOrnot = correctOrnot;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public void setsQId(String sQId) {
		this.sQId = sQId;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}

}
