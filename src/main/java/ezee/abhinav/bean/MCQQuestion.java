/*
 * A serializable value holder for one multiple-choice question record, keeping its text, four
 * answers, the correct answer, scoring fields, classification ids, upload and verification details
 * as plain strings. Each field is private, starts as null, and is reached only through its own
 * getter and setter pair. No accessor validates, converts, trims or derives anything, and no field
 * depends on another. Callers fill an instance through the setters, read it back through the
 * getters, and may pass it through Java serialization. Any meaning of the stored text, such as
 * numbers, dates or flags, is decided by the code that reads it.
 */
package ezee.abhinav.bean;

import java.io.Serializable;

/**
 * Every field is a String, which is itself serializable, so default serialization writes and
 * restores the whole state with no custom readObject or writeObject logic.
 */
public class MCQQuestion implements Serializable {
	private String aType;
	/**
	 * The four answers are independent fields, and nothing here checks that correctAnswer matches
	 * any of them or that they are non-null.
	 */
	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String bType;
	private String cType;
	private String chapterId;
	private String classAdmLogin;
	private String classAdmSuggest;
	private String classAdmVerify;
	private String classId;
	private String correctAnswer;
	private String dOUpload;
	private String dType;
	private String eType;
	private String error;
	/**
	 * Duration and mark values are kept as text, so a value such as "-0.25" is stored exactly as
	 * given and any numeric parsing, with its possible NumberFormatException, happens in the
	 * calling code.
	 */
	private String examDuration;
	private String examName;
	private String image;
	/**
	 * Held as text rather than a boolean, so any string is accepted and callers have to agree on
	 * which values mean checked.
	 */
	private String ischecked;
	private String loginId;
	private String markCorrA;
	private String markPass;
	private String markforNegative;
	private String mediumID;
	private String mobileNo;
	private String negativeMark;
	private String noData;
	/**
	 * The underscore and leading capitals make the getter getNOS_Id, which JavaBeans introspection
	 * reports as property "NOS_Id" because its first two letters are upper case.
	 */
	private String NOS_Id;
	private String optionE;
	private String optionP;
	private String optionQ;
	private String optionR;
	private String optionS;
	private String optionT;
	private String pType;
	private String passage;
	private String publicationName;
	private String q1Type;
	private String qType;
	private String qType1;
	private String qhint;
	private String quesVerify;
	private String quesWithImage;
	private String question;
	private String questionId;
	private String questionLevel;
	private String rType;
	private String sNO;
	private String sType;
	private String sellanguage;
	private String settingId;
	private String subjectId;
	private String suggestion;
	private String tType;
	private String testCreaterID;
	private String testID;
	private String topicId;
	private String typeofDB;
	private String typeofMaterial;
	private String typeofQues;
	private String typeofTest;
	private String uniqueId;
	private String uploadFileName;
	private String uploaderMoNo;
	/**
	 * Date-like fields such as changeDate, createdate and dOUpload are unparsed strings, so their
	 * format is whatever the writer supplied.
	 */
	private String changeDate;
	private String checkerLoginId;
	private String createdate;
	private String examQwener;
	private String flag;
	private String hType;
	private String passageType;
	/**
	 * These user-prefixed ids are stored apart from chapterId, classId, subjectId and topicId;
	 * setting one never changes its counterpart.
	 */
	private String userChapterId;
	private String userClassId;
	private String userCompitativeExam;
	private String userSubjectId;
	private String userTopicId;
	private String typeOFExam;

	/**
	 * Returns the stored reference unchanged; since String is immutable, a caller cannot alter
	 * this object's state through the returned value.
	 */
	public String getNOS_Id() {
		return NOS_Id;
	}

	/**
	 * Overwrites the previous value without checks, so passing null simply clears the field.
	 */
	public void setNOS_Id(String NOS_Id) {
		this.NOS_Id = NOS_Id;
	}

	/**
	 * Under JavaBeans naming getaType maps to property "aType", whereas the sibling getBType maps
	 * to "BType" because two leading capitals are left as they are; tools that bind by property
	 * name see these differing cases.
	 */
	public String getaType() {
		return aType;
	}

	public void setaType(String aType) {
		this.aType = aType;
	}

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	public String getAnswer3() {
		return answer3;
	}

	public void setAnswer3(String answer3) {
		this.answer3 = answer3;
	}

	public String getAnswer4() {
		return answer4;
	}

	public void setAnswer4(String answer4) {
		this.answer4 = answer4;
	}

	/**
	 * Property name here is "BType", not "bType", so renaming this accessor to getbType would
	 * change the name that introspection-based binding uses.
	 */
	public String getBType() {
		return bType;
	}

	public void setBType(String bType) {
		this.bType = bType;
	}

	public String getCType() {
		return cType;
	}

	public void setCType(String cType) {
		this.cType = cType;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getClassAdmLogin() {
		return classAdmLogin;
	}

	public void setClassAdmLogin(String classAdmLogin) {
		this.classAdmLogin = classAdmLogin;
	}

	public String getClassAdmSuggest() {
		return classAdmSuggest;
	}

	public void setClassAdmSuggest(String classAdmSuggest) {
		this.classAdmSuggest = classAdmSuggest;
	}

	public String getClassAdmVerify() {
		return classAdmVerify;
	}

	public void setClassAdmVerify(String classAdmVerify) {
		this.classAdmVerify = classAdmVerify;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	/**
	 * The field is dOUpload, but introspection derives property "DOUpload" from this getter name,
	 * keeping the upper-case D.
	 */
	public String getDOUpload() {
		return dOUpload;
	}

	public void setDOUpload(String dOUpload) {
		this.dOUpload = dOUpload;
	}

	public String getDType() {
		return dType;
	}

	public void setDType(String dType) {
		this.dType = dType;
	}

	public String getEType() {
		return eType;
	}

	public void setEType(String eType) {
		this.eType = eType;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getExamDuration() {
		return examDuration;
	}

	public void setExamDuration(String examDuration) {
		this.examDuration = examDuration;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIschecked() {
		return ischecked;
	}

	public void setIschecked(String ischecked) {
		this.ischecked = ischecked;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getMarkCorrA() {
		return markCorrA;
	}

	public void setMarkCorrA(String markCorrA) {
		this.markCorrA = markCorrA;
	}

	public String getMarkPass() {
		return markPass;
	}

	public void setMarkPass(String markPass) {
		this.markPass = markPass;
	}

	public String getMarkforNegative() {
		return markforNegative;
	}

	public void setMarkforNegative(String markforNegative) {
		this.markforNegative = markforNegative;
	}

	public String getMediumID() {
		return mediumID;
	}

	public void setMediumID(String mediumID) {
		this.mediumID = mediumID;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getNegativeMark() {
		return negativeMark;
	}

	public void setNegativeMark(String negativeMark) {
		this.negativeMark = negativeMark;
	}

	public String getNoData() {
		return noData;
	}

	public void setNoData(String noData) {
		this.noData = noData;
	}

	public String getOptionE() {
		return optionE;
	}

	public void setOptionE(String optionE) {
		this.optionE = optionE;
	}

	public String getOptionP() {
		return optionP;
	}

	public void setOptionP(String optionP) {
		this.optionP = optionP;
	}

	public String getOptionQ() {
		return optionQ;
	}

	public void setOptionQ(String optionQ) {
		this.optionQ = optionQ;
	}

	public String getOptionR() {
		return optionR;
	}

	public void setOptionR(String optionR) {
		this.optionR = optionR;
	}

	public String getOptionS() {
		return optionS;
	}

	public void setOptionS(String optionS) {
		this.optionS = optionS;
	}

	public String getOptionT() {
		return optionT;
	}

	public void setOptionT(String optionT) {
		this.optionT = optionT;
	}

	public String getPType() {
		return pType;
	}

	public void setPType(String pType) {
		this.pType = pType;
	}

	public String getPassage() {
		return passage;
	}

	public void setPassage(String passage) {
		this.passage = passage;
	}

	public String getPublicationName() {
		return publicationName;
	}

	public void setPublicationName(String publicationName) {
		this.publicationName = publicationName;
	}

	public String getQ1Type() {
		return q1Type;
	}

	public void setQ1Type(String q1Type) {
		this.q1Type = q1Type;
	}

	/**
	 * qType and qType1 are two separate fields with their own accessors; the getters yield
	 * properties "QType" and "QType1", and writing one never affects the other.
	 */
	public String getQType() {
		return qType;
	}

	public void setQType(String qType) {
		this.qType = qType;
	}

	/**
	 * Matches field qType1, kept apart from q1Type, which has its own pair getQ1Type and
	 * setQ1Type.
	 */
	public String getQType1() {
		return qType1;
	}

	public void setQType1(String qType1) {
		this.qType1 = qType1;
	}

	public String getQhint() {
		return qhint;
	}

	public void setQhint(String qhint) {
		this.qhint = qhint;
	}

	public String getQuesVerify() {
		return quesVerify;
	}

	public void setQuesVerify(String quesVerify) {
		this.quesVerify = quesVerify;
	}

	public String getQuesWithImage() {
		return quesWithImage;
	}

	public void setQuesWithImage(String quesWithImage) {
		this.quesWithImage = quesWithImage;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionLevel() {
		return questionLevel;
	}

	public void setQuestionLevel(String questionLevel) {
		this.questionLevel = questionLevel;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getRType() {
		return rType;
	}

	public void setRType(String rType) {
		this.rType = rType;
	}

	/**
	 * Yields property "SNO" under introspection, because its name after "get" starts with two
	 * capitals.
	 */
	public String getSNO() {
		return sNO;
	}

	public void setSNO(String sNO) {
		this.sNO = sNO;
	}

	public String getSType() {
		return sType;
	}

	public void setSType(String sType) {
		this.sType = sType;
	}

	public String getSellanguage() {
		return sellanguage;
	}

	public void setSellanguage(String sellanguage) {
		this.sellanguage = sellanguage;
	}

	public String getSettingId() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getTType() {
		return tType;
	}

	public void setTType(String tType) {
		this.tType = tType;
	}

	public String getTestCreaterID() {
		return testCreaterID;
	}

	public void setTestCreaterID(String testCreaterID) {
		this.testCreaterID = testCreaterID;
	}

	public String getTestID() {
		return testID;
	}

	public void setTestID(String testID) {
		this.testID = testID;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * typeOFExam and typeofTest are distinct fields; the mixed case in this name carries into the
	 * derived property "typeOFExam".
	 */
	public String getTypeOFExam() {
		return typeOFExam;
	}

	public void setTypeOFExam(String typeOFExam) {
		this.typeOFExam = typeOFExam;
	}

	public String getTypeofDB() {
		return typeofDB;
	}

	public void setTypeofDB(String typeofDB) {
		this.typeofDB = typeofDB;
	}

	public String getTypeofMaterial() {
		return typeofMaterial;
	}

	public void setTypeofMaterial(String typeofMaterial) {
		this.typeofMaterial = typeofMaterial;
	}

	public String getTypeofQues() {
		return typeofQues;
	}

	public void setTypeofQues(String typeofQues) {
		this.typeofQues = typeofQues;
	}

	public String getTypeofTest() {
		return typeofTest;
	}

	public void setTypeofTest(String typeofTest) {
		this.typeofTest = typeofTest;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getUploadFileName() {
		return uploadFileName;
	}

	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}

	public String getUploaderMoNo() {
		return uploaderMoNo;
	}

	public void setUploaderMoNo(String uploaderMoNo) {
		this.uploaderMoNo = uploaderMoNo;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public String getCheckerLoginId() {
		return checkerLoginId;
	}

	public void setCheckerLoginId(String checkerLoginId) {
		this.checkerLoginId = checkerLoginId;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getExamQwener() {
		return examQwener;
	}

	public void setExamQwener(String examQwener) {
		this.examQwener = examQwener;
	}

	/**
	 * The flag is free text with no fixed set of allowed values enforced here.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Follows the same single-letter-prefix pattern as getBType, so introspection reports property
	 * "HType".
	 */
	public String getHType() {
		return hType;
	}

	public void setHType(String hType) {
		this.hType = hType;
	}

	public String getPassageType() {
		return passageType;
	}

	public void setPassageType(String passageType) {
		this.passageType = passageType;
	}

	public String getUserChapterId() {
		return userChapterId;
	}

	public void setUserChapterId(String userChapterId) {
		this.userChapterId = userChapterId;
	}

	public String getUserClassId() {
		return userClassId;
	}

	public void setUserClassId(String userClassId) {
		this.userClassId = userClassId;
	}

	public String getUserCompitativeExam() {
		return userCompitativeExam;
	}

	public void setUserCompitativeExam(String userCompitativeExam) {
		this.userCompitativeExam = userCompitativeExam;
	}

	public String getUserSubjectId() {
		return userSubjectId;
	}

	public void setUserSubjectId(String userSubjectId) {
		this.userSubjectId = userSubjectId;
	}

	public String getUserTopicId() {
		return userTopicId;
	}

	public void setUserTopicId(String userTopicId) {
		this.userTopicId = userTopicId;
	}

}
