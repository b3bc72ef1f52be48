/*
 * Owns one TCP connection described by a ServerInfo. run connects directly or through a SOCKS4
 * proxy and starts a SocketWriter that drains sendQueue. It then loops, reading sync-marked frames
 * for type 0 or size-prefixed packets for type 1, and hands each RawPacket to the listener.
 * Outgoing bytes enter through enqueue. Any connect or read failure unwinds into disconnect, which
 * closes the socket, clears running and notifies the listener. The listener's onDisconnect also
 * announces a successful connect, and isConnected tells the two apart.
 */
package app.net;

import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SocketClient implements Runnable {

	protected boolean debug;
	private ServerInfo config;
	/**
	 * Read by ConnectionMonitorTask: once older than pingInterval it triggers a heartbeat, and
	 * once older than retryInterval it closes non-persistent connections.
	 */
	public long lastActiveTime;
	/**
	 * True by default; only connections set to false are closed by the idle check.
	 */
	public boolean persistent;
	/**
	 * Unbounded; enqueue fills it, SocketWriter drains it and disconnect clears it.
	 */
	protected ConcurrentLinkedQueue sendQueue;

	/**
	 * Volatile because SocketWriter's loop reads it on another thread; markRunning sets it and
	 * disconnect clears it.
	 */
	protected volatile boolean running;
	private Thread thread;
	/**
	 * disconnect nulls these from any thread; the read loop in run stops once any of them is null.
	 */
	private volatile Socket socket;
	private volatile InputStream inputStream;
	volatile OutputStream outputStream;

	private SocketEventListener listener;
	private volatile boolean connected;

	public SocketClient(ServerInfo config, SocketEventListener listener) {
		this.config = config;
		this.listener = listener;
		lastActiveTime = System.currentTimeMillis();
		persistent = true;
		sendQueue = new ConcurrentLinkedQueue();
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	private void readFrame() {
		// A mismatched byte is simply dropped, and the next loop pass restarts the four-byte
		// marker search from the following byte.
		byte sync1 = readBytes(1)[0];// 0x25

		if (sync1 == 0x25) {
			byte sync2 = readBytes(1)[0];// 0x39

			if (sync2 == 0x39) {
				byte sync3 = readBytes(1)[0];// 0x28

				if (sync3 == 0x28) {
					byte sync4 = readBytes(1)[0];// 0x40
					if (sync4 == 0x40) {
						int[] header = new int[3];
						// Twelve little-endian bytes give three ints, and header[1] is the payload
						// length: a header of {x, 16, y} reads 16 more bytes.
						ByteBuffer bb = ByteBuffer.allocate(8 + 4).order(
								ByteOrder.LITTLE_ENDIAN).put(readBytes(8 + 4));
						bb.flip();
						header[0] = bb.getInt();
						header[1] = bb.getInt();
						header[2] = bb.getInt();
						bb.clear();

						RawPacket rawPacket = new RawPacket();
						rawPacket.sourceName = config.name;
						rawPacket.targetName = config.serverType;
						rawPacket.header = header;
						rawPacket.payload = readBytes(header[1]);
						listener.onRawData(config.type, rawPacket);
					}
				}
			}
		}
	}

	/**
	 * The 4-byte size counts itself, so a size of 20 means 16 payload bytes followed by two 2-byte
	 * shorts. Sizes 1 to 3 give a negative length, which readBytes rejects and run turns into a
	 * disconnect; a size of zero or less reads nothing further.
	 */
	private void readFixedPacket() {
		byte[] tmp4 = readBytes(4);
		int packetSize = PacketCodec.readInt(tmp4, 0);

		if (packetSize > 0) {
			RawPacket rawPacket = new RawPacket();
			rawPacket.sourceName = config.name;
			rawPacket.targetName = config.serverType;
			rawPacket.payload = readBytes(packetSize - 4);
			byte[] tmp1 = readBytes(2);
			byte[] tmp2 = readBytes(2);

			rawPacket.header = new int[2];
			rawPacket.header[0] = PacketCodec.readShort(tmp1, 0);
			rawPacket.header[1] = PacketCodec.readShort(tmp2, 0);
			listener.onRawData(config.type, rawPacket);
		}
	}

	/**
	 * Synchronized with disconnectIfOpen so only one teardown runs. Clearing running stops
	 * SocketWriter. Shutting down and closing the socket makes a blocked read fail into run's
	 * catch, where disconnectIfOpen finds socket null and does nothing.
	 */
	public synchronized void disconnect() {
		running = false;
		connected = false;

		if (sendQueue != null) {
			sendQueue.clear();
		}

		try {
			if (inputStream != null) {
				socket.shutdownInput();
			}
		} catch (Exception e) {
			Logger.log(config.name + " InputStream 連線已停止!");
		} finally {
			inputStream = null;
		}

		try {
			if (outputStream != null) {
				socket.shutdownOutput();
			}
		} catch (Exception e) {
			Logger.log(config.name + " OutputStream 連線已停止!");
		} finally {
			outputStream = null;
		}

		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			Logger.log(config.name + " Socket 連線已停止!");
		} finally {
			socket = null;
		}

		// connected is already false here, so the handler takes its disconnect branch.
		listener.onDisconnect(this);
	}

	public ServerInfo getConfig() {
		return config;
	}

	public boolean isConnected() {
		return connected;
	}

	public void run() {
		// 將執行緒優先權設為背景
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// nextIp must return host:port; the split yields the host and the port to parse.
		String serverIp = this.config.nextIp();
		String[] strIP = serverIp.split(":");
		InetSocketAddress hostAddr = new InetSocketAddress(strIP[0],
				Integer.parseInt(strIP[1]));
		Logger.log(this.config.name + "==" + serverIp);
		this.socket = new Socket();
		try {
			// Proxy connects allow 3000 ms and direct ones 5000 ms.
			if (true == this.config.isUseProxy()) {// 代理主機連線
				String proxyIp = this.config.getProxyIp();
				strIP = proxyIp.split(":");
				Logger.log("-----" + "(" + this.config.name + ")" + "伺服器開始連結ProxyIP=="
						+ proxyIp);
				// config.ip shows the proxy while the SOCKS handshake runs, then switches to the
				// server once the proxy grants the request.
				this.config.ip = proxyIp;
				this.socket.connect(new InetSocketAddress(strIP[0],
						Integer.parseInt(strIP[1])), 3000);
			} else {// 直連
				Logger.log("-----" + "(" + this.config.name + ")" + "伺服器連結IP=="
						+ serverIp);
				this.config.ip = serverIp;
				this.socket.connect(hostAddr, 5000);
			}

			this.inputStream = this.socket.getInputStream();
			this.outputStream = this.socket.getOutputStream();

			if (true == this.config.isUseProxy()) {// 代理主機連線
				byte[] data = buildSocksRequest(hostAddr);
				outputStream.write(data);
				outputStream.flush();
				// A SOCKS4 reply is 8 bytes; 0x5A in its second byte means granted, and anything
				// else aborts the connect.
				byte[] ver = readBytes(8);
				if (ver[1] != 0x5a) {
					throw new Exception("Bad SOCKS Package");
				} else {
					this.config.ip = serverIp;
					Logger.log("-----" + "(" + this.config.name + ")"
							+ "伺服器連結Proxy Server完成");
				}
			}

			// The writer starts before connected is set; it loops only while running is true,
			// which markRunning sets.
			new Thread(new SocketWriter(this)).start();

			this.connected = true;
			// connected must be true before this call so the handler treats the connection as new
			// and starts its handshake.
			this.listener.onDisconnect(this);

			while (this.socket != null && this.inputStream != null
					&& this.outputStream != null) {
				if (this.config.type == 0) {
					readFrame();
				} else if (this.config.type == 1) {
					readFixedPacket();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any connect, handshake or read failure lands here; disconnectIfOpen skips a second
			// listener call if disconnect already ran.
			disconnectIfOpen();
		}
	}

	/** Disconnects unless another thread already has, so the listener hears of it once. */
	synchronized void disconnectIfOpen() {
		if (socket != null) {
			disconnect();
		}
	}

	public void markRunning() {
		if (debug) {
			Logger.log("CoreSocket isConnected == " + connected
					+ "; running == " + running);
		}
		running = true;
	}

	/**
	 * Reads exactly length bytes in chunks of up to 8192: 20000 bytes take reads of at most 8192,
	 * 8192 and 3616, or more if the stream returns less. A length of zero returns an empty array;
	 * a negative length or end of stream throws.
	 */
	private byte[] readBytes(int length) {
		try {
			if (length < 0) {
				throw new Exception("Invalid packet length: " + length);
			}

			int chunkSize = Math.min(length, 8192);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
			byte[] chunk = new byte[chunkSize];
			int offset = 0;

			while (offset != length) {
				int read = inputStream.read(chunk, 0, Math.min(chunk.length, length - offset));
				if (read == -1) {
					throw new Exception("InputStream is close!");
				} else {
					buffer.write(chunk, 0, read);
					offset += read;
				}
			}
			return buffer.toByteArray();
		} catch (Exception ex) {
			// 不包裝，直接拋出原例外
			throw SocketClient.<RuntimeException>rethrow(ex);
		}
	}

	/**
	 * T is inferred as RuntimeException, so the cast is erased and the original Throwable, checked
	 * or not, propagates unwrapped to run's catch. The return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Returns false unless connected and running are both true; otherwise offer on this unbounded
	 * queue returns true. A null array makes offer throw, which disconnects.
	 */
	public boolean enqueue(byte[] data) {
		if (connected && running) {
			try {
				return this.sendQueue.offer(data);
			} catch (Exception e) {
				e.printStackTrace();
				disconnect();
				return false;
			}
		}

		return false;
	}

	/**
	 * Builds a 9-byte SOCKS4 connect request: version 4, command 1, the port in network order,
	 * four IPv4 address bytes and an empty user id ending in zero. The address must therefore be
	 * IPv4.
	 */
	private byte[] buildSocksRequest(InetSocketAddress hostAddr) {
		byte[] data = new byte[9];
		// 版本
		data[0] = 0x04;
		// 命令
		data[1] = 0x01;
		// 目的端口
		byte[] portBytes = PacketCodec.intToLeBytes(hostAddr.getPort());
		// Taking byte 1 and then byte 0 of the little-endian form gives network order: port 8080
		// (0x1F90) becomes 0x1F then 0x90.
		data[2] = portBytes[1];
		data[3] = portBytes[0];
		int index = 4;
		// IP地址
		for (byte b : hostAddr.getAddress().getAddress()) {
			data[index++] = b;
		}
		// 用戶名
		data[data.length - 1] = 0x00;
		return data;
	}
}
