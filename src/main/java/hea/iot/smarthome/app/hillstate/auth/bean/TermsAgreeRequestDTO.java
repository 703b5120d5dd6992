/*
 * Gson-mapped request that extends BaseRequestDTO and carries one nested Condition under the JSON
 * key "condition". Condition holds seven agreement strings, each written under the lower-case key
 * in its @SerializedName, so the Java names can change without changing the wire format. Callers
 * build a Condition, set the fields they need, and attach it with setCondition before the request
 * is serialized.
 */
package hea.iot.smarthome.app.hillstate.auth.bean;

import com.google.gson.annotations.SerializedName;

import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;

public class TermsAgreeRequestDTO extends BaseRequestDTO {
	public TermsAgreeRequestDTO() {

	}

	/**
	 * If this is left null, Gson leaves the "condition" key out of the output, because default
	 * Gson settings skip null fields unless serializeNulls is turned on.
	 */
	@SerializedName("condition")
	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	/**
	 * Being static, it needs no enclosing request instance and can be built on its own. Any
	 * agreement field that is never set stays null and, under default Gson settings, is dropped
	 * from the JSON just like a null condition.
	 */
	public static class Condition {
		@SerializedName("agreementaddition1yn")
		private String agreementaddition1yn;

		@SerializedName("agreementadvertisementyn")
		private String agreementadvertisementyn;

		@SerializedName("agreementlocationserviceyn")
		private String agreementlocationserviceyn;

		@SerializedName("agreementpersonalinformationyn")
		private String agreementpersonalinformationyn;

		@SerializedName("agreementreceivingmarketingyn")
		private String agreementreceivingmarketingyn;

		@SerializedName("agreementserviceuseyn")
		private String agreementserviceuseyn;

		@SerializedName("agreementvoiceyn")
		private String agreementvoiceyn;

		public String getAgreementaddition1yn() {
			return agreementaddition1yn;
		}

		public String getAgreementadvertisementyn() {
			return agreementadvertisementyn;
		}

		public String getAgreementlocationserviceyn() {
			return agreementlocationserviceyn;
		}

		public String getAgreementpersonalinformationyn() {
			return agreementpersonalinformationyn;
		}

		public String getAgreementreceivingmarketingyn() {
			return agreementreceivingmarketingyn;
		}

		public String getAgreementserviceuseyn() {
			return agreementserviceuseyn;
		}

		public String getAgreementvoiceyn() {
			return agreementvoiceyn;
		}

		public void setAgreementaddition1yn(String agreementaddition1yn) {
			this.agreementaddition1yn = agreementaddition1yn;
		}

		public void setAgreementadvertisementyn(String agreementadvertisementyn) {
			this.agreementadvertisementyn = agreementadvertisementyn;
		}

		public void setAgreementlocationserviceyn(String agreementlocationserviceyn) {
			this.agreementlocationserviceyn = agreementlocationserviceyn;
		}

		public void setAgreementpersonalinformationyn(String agreementpersonalinformationyn) {
			this.agreementpersonalinformationyn = agreementpersonalinformationyn;
		}

		public void setAgreementreceivingmarketingyn(String agreementreceivingmarketingyn) {
			this.agreementreceivingmarketingyn = agreementreceivingmarketingyn;
		}

		public void setAgreementserviceuseyn(String agreementserviceuseyn) {
			this.agreementserviceuseyn = agreementserviceuseyn;
		}

		public void setAgreementvoiceyn(String agreementvoiceyn) {
			this.agreementvoiceyn = agreementvoiceyn;
		}
	}
}
