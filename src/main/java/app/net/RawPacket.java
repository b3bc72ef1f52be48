/*
 * One unparsed packet: its connection's name and server type, header ints and payload.
 */
package app.net;

public class RawPacket {
  public String sourceName;
  public String targetName;
  public int[] header;
  public byte[] payload;
}
