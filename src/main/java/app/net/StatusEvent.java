/*
 * Status code and server name delivered to each listener by ConnectionManager.dispatchStatus.
 */
package app.net;

public class StatusEvent {
    public int status;
    public String serverName;

    public StatusEvent() {
    }
}
