// Stand-in for the maker's framework (not its code): CIN over TCP. A frame is the transaction
// id, the message length and the message; a client transaction uses a connection of its own.
package com.dalnetix.cinconnection;

import com.dalnetix.cintracer.CinTracer;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionCreated;
import com.dalnetix.cintransaction.CinTransactionEvent;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CinStack {
	private static final int TIMEOUT = 10000;
	private static final CinTracer tracer = CinTracer.getInstance(CinStack.class);
	private static CinStack _instance;
	private final ExecutorService _threads = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "CinStack");
		t.setDaemon(true);
		return t;
	});
	private final AtomicInteger _ids = new AtomicInteger();
	private CinTransactionCreated _created;

	public static synchronized void initialize() {
		if (_instance == null)
			_instance = new CinStack();
	}

	public static CinStack instance() {
		return _instance;
	}

	public void registerDefaultTransactionCreated(CinTransactionCreated created) {
		_created = created;
	}

	/** Requests on this port go to the handler registered when listen is called. */
	public void listen(String host, int port) throws IOException {
		ServerSocket server = new ServerSocket();
		server.bind(new InetSocketAddress(host, port));
		CinTransactionCreated created = _created;
		// not a daemon: a listening stack keeps the process up
		new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					_threads.execute(() -> serve(s, created));
				} catch (IOException e) {
					tracer.error("accept failed", e);
				}
			}
		}, "CinStack-listen-" + port).start();
	}

	private void serve(Socket socket, CinTransactionCreated created) {
		try (socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				int id = in.readInt();
				CinRequest request = new CinMessageReader().load(in.readNBytes(in.readInt()), new CinRequest((byte) 0));
				created.onTransactionCreated(new CinTransaction(request, null, response -> {
					try {
						write(out, id, response);
					} catch (IOException e) {
						tracer.error("send response failed", e);
					}
				}));
			}
		} catch (Exception e) {
			// the peer closed the connection
		}
	}

	private static void write(DataOutputStream out, int id, CinMessage msg) throws IOException {
		byte[] data = msg.toBytes();
		synchronized (out) {
			out.writeInt(id);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		}
	}

	public CinTransaction createTransaction(InetSocketAddress target, CinRequest request) {
		return new CinTransaction(request, trans -> _threads.execute(() -> exchange(target, trans)), null);
	}

	private void exchange(InetSocketAddress target, CinTransaction trans) {
		CinResponse response = null;
		boolean timedOut = false;
		int id = _ids.incrementAndGet();
		try (Socket socket = new Socket()) {
			socket.connect(target, TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			write(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())), id, trans.request());
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (response == null) {
				int got = in.readInt();
				byte[] data = in.readNBytes(in.readInt());
				if (got == id)
					response = new CinMessageReader().load(data, new CinResponse(trans.request()));
			}
		} catch (SocketTimeoutException e) {
			timedOut = true;
		} catch (Exception e) {
			// refused, or closed before an answer came
		}
		CinTransactionEvent event = trans.TransactionEvent;
		if (event == null)
			return;
		if (response != null)
			event.onResponseReceived(trans, response);
		else if (timedOut)
			event.onTimeout(trans);
		else
			event.onSendFailed(trans);
	}
}
