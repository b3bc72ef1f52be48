/*
 * Drains a SocketClient's send queue onto its output stream from a separate thread while the
 * client is running.
 */
package app.net;

import android.os.Process;

import java.util.concurrent.TimeUnit;

class SocketWriter implements Runnable {

  final SocketClient owner;
  SocketWriter(SocketClient client) {
    this.owner = client;
  }

  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

    while (owner.running) {
      try {
        byte[] buf = (byte[]) owner.sendQueue.poll();

        // An empty queue is rechecked every 10 ms; a buffer polled while outputStream is null is
        // discarded.
        if (buf ==null) {
          TimeUnit.MILLISECONDS.sleep(10);
        } else {
          if (null != owner.outputStream) {
            owner.outputStream.write(buf);
            owner.outputStream.flush();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        // disconnect clears running, which ends this loop after a write failure.
        owner.disconnectIfOpen();
      }
    }
  }
}
