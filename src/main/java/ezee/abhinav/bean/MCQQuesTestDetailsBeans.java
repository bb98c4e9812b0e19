package ezee.abhinav.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of DownloadMCQQuesTestDetails, filled by Gson. The root key is
 * DownloadMCQQuesTestDetailsResult, holding the array of question rows.
 */
public class MCQQuesTestDetailsBeans {

	@SerializedName("DownloadMCQQuesTestDetailsResult")
	private List<DownloadMCQQuesTestDetailsResult> downloadMCQQuesTestDetailsResult;

	public List<DownloadMCQQuesTestDetailsResult> getDownloadMCQQuesTestDetailsResult() {
		return downloadMCQQuesTestDetailsResult;
	}

}
