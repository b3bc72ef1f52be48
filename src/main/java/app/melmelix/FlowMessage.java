/*
 * Carries an integer flow code set at construction, plus result and extra codes that stay zero
 * until their setters are called.
 */
package app.melmelix;

public class FlowMessage {

	private int flowCode;
	private int resultCode;
	private int extraCode;

	public FlowMessage(int flowCode) {
		this.flowCode = flowCode;
	}

	public void setResultCode(int _code) {
		resultCode = _code;
	}

	public void setExtraCode(int _code) {
		extraCode = _code;
	}

	public int getFlowCode() {
		return flowCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public int getExtraCode() {
		return extraCode;
	}

}
