/*
 * Request that extends BaseRequestDTO and sends a terms query as a nested Condition under the JSON
 * key "condition". Condition holds six strings, each written under its lower-case @SerializedName
 * key. Under default Gson settings, any field left null is dropped from the output.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

public class TermsRequestDTO extends BaseRequestDTO {
	public TermsRequestDTO() {

	}

	@SerializedName("condition")
	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	/**
	 * Static nested class, so a Condition can be built and filled on its own and then attached
	 * with setCondition before serialization.
	 */
	public static class Condition {
		@SerializedName("agreementyn")
		private String agreementyn;

		@SerializedName("applystartdd")
		private String applystartdd;

		@SerializedName("apptypecd")
		private String apptypecd;

		/**
		 * This one field backs both getTermsType/setTermsType and getTermstype/setTermstype. A
		 * value written through either pair is read back by both and is sent once, under
		 * "termstype".
		 */
		@SerializedName("termstype")
		private String termstype;

		@SerializedName("termscompanycd")
		private String termscompanycd;

		@SerializedName("termstypecd")
		private String termstypecd;

		public String getAgreementyn() {
			return agreementyn;
		}

		public String getApplystartdd() {
			return applystartdd;
		}

		public String getApptypecd() {
			return apptypecd;
		}

		public String getTermsType() {
			return termstype;
		}

		public String getTermscompanycd() {
			return termscompanycd;
		}

		public String getTermstype() {
			return termstype;
		}

		public String getTermstypecd() {
			return termstypecd;
		}

		public void setAgreementyn(String agreementyn) {
			this.agreementyn = agreementyn;
		}

		public void setApplystartdd(String applystartdd) {
			this.applystartdd = applystartdd;
		}

		public void setApptypecd(String apptypecd) {
			this.apptypecd = apptypecd;
		}

		public void setTermsType(String termsType) {
			this.termstype = termsType;
		}

		public void setTermscompanycd(String termscompanycd) {
			this.termscompanycd = termscompanycd;
		}

		public void setTermstype(String termstype) {
			this.termstype = termstype;
		}

		public void setTermstypecd(String termstypecd) {
			this.termstypecd = termstypecd;
		}
	}
}
