/*
 * Plain model for one row of a terms list, with no Gson annotations. A row holds an int type and
 * may hold a title, contents, a terms type, a summary text, a summary flag, a mandatory flag, a
 * checked flag, and a list of child rows in invisibleChildren. Each constructor fills a different
 * subset of these and leaves the rest at null, false or 0, so code reading a row must know which
 * constructor built it. setChecked and the other setters change a row in place after it is built.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import java.util.List;

public class TermsItemDTO {
	private String contents;
	private boolean isChecked;
	private boolean isMandatory;
	private String summary;
	private String termsType;
	private String title;
	private int type;
	private boolean isSummary;
	/**
	 * This field is public as well as having a getter and setter, so it can be changed directly.
	 * The list passed to a constructor or to the setter is stored as the same reference, not
	 * copied.
	 */
	public List<TermsItemDTO> invisibleChildren;

	public TermsItemDTO(int type, String contents, String termsType) {
		this.type = type;
		this.contents = contents;
		this.termsType = termsType;
	}

	public String getContents() {
		return contents;
	}

	public List<TermsItemDTO> getInvisibleChildren() {
		return invisibleChildren;
	}

	public String getSummary() {
		return summary;
	}

	public String getTermsType() {
		return termsType;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public boolean isSummary() {
		return isSummary;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setInvisibleChildren(List<TermsItemDTO> invisibleChildren) {
		this.invisibleChildren = invisibleChildren;
	}

	public void setMandatory(boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTermsType(String termsType) {
		this.termsType = termsType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * This overloads setSummary(String): passing a boolean sets the flag that isSummary() returns,
	 * not the summary text that getSummary() returns.
	 */
	public void setSummary(boolean isSummary) {
		this.isSummary = isSummary;
	}

	public TermsItemDTO(int type, String contents, String termsType, String summary, boolean isSummary) {
		this.type = type;
		this.contents = contents;
		this.termsType = termsType;
		this.summary = summary;
		this.isSummary = isSummary;
	}

	public TermsItemDTO(int type, String contents) {
		this.type = type;
		this.contents = contents;
	}

	public TermsItemDTO(int type, String contents, boolean isMandatory) {
		this.type = type;
		this.contents = contents;
		this.isMandatory = isMandatory;
	}

	public TermsItemDTO(int type, String title, boolean isMandatory, List<TermsItemDTO> invisibleChildren) {
		this.type = type;
		this.title = title;
		this.isMandatory = isMandatory;
		this.invisibleChildren = invisibleChildren;
	}

	public TermsItemDTO(int type, String title, boolean isMandatory, String termsType, List<TermsItemDTO> invisibleChildren) {
		this.type = type;
		this.title = title;
		this.isMandatory = isMandatory;
		this.termsType = termsType;
		this.invisibleChildren = invisibleChildren;
	}
}
