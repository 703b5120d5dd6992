/*
 * Gson target for a terms-detail reply: the top-level "serviceterms" array is read into a list of
 * ServiceTerms, each holding the strings of one terms entry under the lower-case keys in its
 * @SerializedName. Unlike TermsResponseDTO, it does not extend BaseResponseDTO, so it has no
 * inherited fields. Its ServiceTerms also has an agreementyn string, but no notice text and no
 * checked flag.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TermsDetailResponseDTO {
	public TermsDetailResponseDTO() {

	}

	/**
	 * Stays null when the reply has no "serviceterms" key, so callers must check it before
	 * iterating.
	 */
	@SerializedName("serviceterms")
	private List<ServiceTerms> serviceterms;

	public List<ServiceTerms> getServiceterms() {
		return serviceterms;
	}

	public void setServiceterms(List<ServiceTerms> serviceterms) {
		this.serviceterms = serviceterms;
	}

	public static class ServiceTerms {
		@SerializedName("agreementyn")
		private String agreementyn;

		@SerializedName("applyenddd")
		private String applyenddd;

		@SerializedName("applystartdd")
		private String applystartdd;

		@SerializedName("mandatoryyn")
		private String mandatoryyn;

		/**
		 * Gson matches key text exactly, so the spellings "nexttemrs" and "prevtemrs" must stay as
		 * they are for these fields to keep reading the same keys.
		 */
		@SerializedName("nexttemrs")
		private String nexttemrs;

		@SerializedName("prevtemrs")
		private String prevtemrs;

		@SerializedName("termscntn")
		private String termscntn;

		@SerializedName("termsnm")
		private String termsnm;

		@SerializedName("termstype")
		private String termstype;

		public String getAgreementyn() {
			return agreementyn;
		}

		public String getApplyenddd() {
			return applyenddd;
		}

		public String getApplystartdd() {
			return applystartdd;
		}

		public String getMandatoryyn() {
			return mandatoryyn;
		}

		public String getNexttemrs() {
			return nexttemrs;
		}

		public String getPrevtemrs() {
			return prevtemrs;
		}

		public String getTermscntn() {
			return termscntn;
		}

		public String getTermsnm() {
			return termsnm;
		}

		public String getTermstype() {
			return termstype;
		}

		public void setAgreementyn(String agreementyn) {
			this.agreementyn = agreementyn;
		}

		public void setApplyenddd(String applyenddd) {
			this.applyenddd = applyenddd;
		}

		public void setApplystartdd(String applystartdd) {
			this.applystartdd = applystartdd;
		}

		public void setMandatoryyn(String mandatoryyn) {
			this.mandatoryyn = mandatoryyn;
		}

		public void setNexttemrs(String nexttemrs) {
			this.nexttemrs = nexttemrs;
		}

		public void setPrevtemrs(String prevtemrs) {
			this.prevtemrs = prevtemrs;
		}

		public void setTermscntn(String termscntn) {
			this.termscntn = termscntn;
		}

		public void setTermsnm(String termsnm) {
			this.termsnm = termsnm;
		}

		public void setTermstype(String termstype) {
			this.termstype = termstype;
		}
	}
}
