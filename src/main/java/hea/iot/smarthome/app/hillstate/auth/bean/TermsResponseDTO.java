/*
 * Gson response that extends BaseResponseDTO and reads the "serviceterms" array into ServiceTerms
 * items. Each item holds the string fields of one terms entry, including a notice text from
 * "termsnoticecntn". ServiceTerms also has an isChecked flag with no @SerializedName, which
 * setChecked can change after parsing. getMandatoryyn is the only getter that does not return its
 * field directly.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;

import java.util.List;

public class TermsResponseDTO extends BaseResponseDTO {
	public TermsResponseDTO() {
	}

	@SerializedName("serviceterms")
	private List<ServiceTerms> serviceterms;

	public List<ServiceTerms> getServiceterms() {
		return serviceterms;
	}

	public void setServiceterms(List<ServiceTerms> serviceterms) {
		this.serviceterms = serviceterms;
	}

	public static class ServiceTerms {
		@SerializedName("applyenddd")
		private String applyenddd;

		@SerializedName("applystartdd")
		private String applystartdd;

		private boolean isChecked;

		@SerializedName("mandatoryyn")
		private String mandatoryyn;

		@SerializedName("nexttemrs")
		private String nexttemrs;

		@SerializedName("prevtemrs")
		private String prevtemrs;

		/**
		 * The Java field name is camel case while the JSON key is lower case; the annotation is
		 * the only link between them.
		 */
		@SerializedName("termsnoticecntn")
		private String termsNoticeCntn;

		@SerializedName("termscntn")
		private String termscntn;

		@SerializedName("termsnm")
		private String termsnm;

		@SerializedName("termstype")
		private String termstype;

		public String getApplyenddd() {
			return applyenddd;
		}

		public String getApplystartdd() {
			return applystartdd;
		}

		/**
		 * Unlike the other getters, this one returns the value produced by Utils.nullCheck on the
		 * field rather than the field itself.
		 */
		public String getMandatoryyn() {
			return Utils.nullCheck(mandatoryyn);
		}

		public String getNexttemrs() {
			return nexttemrs;
		}

		public String getPrevtemrs() {
			return prevtemrs;
		}

		public String getTermsNoticeCntn() {
			return termsNoticeCntn;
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

		public boolean isChecked() {
			return isChecked;
		}

		public void setApplyenddd(String applyenddd) {
			this.applyenddd = applyenddd;
		}

		public void setApplystartdd(String applystartdd) {
			this.applystartdd = applystartdd;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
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

		public void setTermsNoticeCntn(String termsNoticeCntn) {
			this.termsNoticeCntn = termsNoticeCntn;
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
