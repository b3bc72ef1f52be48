/*
 * Turns a RawPacket into a PacketHeader. A non-zero leading count means the bytes after offset 4
 * are text for key. A zero count means a body from byte 8 on, possibly inflated, holding a host
 * name, a flag at byte 10, and then either a sized message or a data block.
 */
package app.net;

public class PacketDecoder {

  public PacketHeader decode(RawPacket packet) {
    byte[] data = packet.payload;
    PacketHeader ph = new PacketHeader();
    ph.code = packet.header[0];
    ph.count = PacketCodec.readInt(data, 0);
    byte[] dataTemp;
    int i;

    if (ph.count == 0) {
      // Only this header value skips inflation. Any other value passes the int at offset 4 to
      // inflate, and a failed inflate returns early with size -8888.
      if (packet.header[2] == 110100) {
        dataTemp = PacketCodec.copyRange(data, 8, data.length - 8);
      }
      else {
        try {
          byte[] dataTemp3 = PacketCodec.copyRange(data, 8, data.length - 8);
          dataTemp = PacketCodec.inflate(dataTemp3, PacketCodec.readInt(data, 4));
        }
        catch (Exception e) {
          ph.size =-8888;
          ph.key = "("+ph.size+")"+ packet.sourceName +"電文解壓縮失敗!";
          return ph;
        }
      }

      // The host is the bytes before the first zero within the first 10; if no zero appears there,
      // host stays null.
      for (i=0; i<10; i++) {
        if (dataTemp[i] == 0) {
          ph.host = PacketCodec.decodeUtf8Range(dataTemp, 0, i);
          break;
        }
      }

      // With a zero flag, size sits at 11, the message length at 15 and the message text from 19.
      // A non-zero flag makes everything from 11 on the data block.
      if (dataTemp[10] == 0) {
        ph.size = PacketCodec.readInt(dataTemp, 11);
        ph.key = "("+ph.size+")"+PacketCodec.decodeUtf8Range(dataTemp, 19, PacketCodec.readInt(dataTemp, 15));
        Logger.log("("+ph.size+")"+PacketCodec.decodeUtf8Range(dataTemp, 19, PacketCodec.readInt(dataTemp, 15)));
      }
      else {
        ph.data = PacketCodec.copyRange(dataTemp, 11, dataTemp.length - 11);
        Logger.log("data==" + PacketCodec.decodeUtf8(ph.data));
      }
    }
    else {
      ph.key = "("+ph.count+")"+PacketCodec.decodeUtf8Range(data, 4, data.length - 4);
      Logger.log("("+ph.count+")"+PacketCodec.decodeUtf8Range(data, 4, data.length - 4));
    }

    return ph;
  }
}
