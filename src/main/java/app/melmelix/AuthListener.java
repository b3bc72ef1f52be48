package app.melmelix;

public interface AuthListener {

	/** Progress of the flow (66002, 66004, 66007, downloads 1/3/5). */
	void onFlowMessage(FlowMessage message);

	/** An error text; null or empty means exit. */
	void onMessage(String message);

	/** Results of the flow (68001-68005). */
	void onFlowResult(FlowMessage message);
}
