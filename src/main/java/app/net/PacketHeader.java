/*
 * Plain holder for a decoded reply, handed to pending request callbacks.
 */
package app.net;

public class PacketHeader {
    public String host;
    public int code;
    public String key;
    public int size;
    public int count;
    public byte[] data;

    public PacketHeader() {
    }
}
