// Plain stand-in for the home-network gateway device ("iGate") that answers iMAP requests. No
// device is simulated: it answers igate_hn_config_read and igate_ctrl_config_read with reply
// documents built from its own settings (the public Properties below, one key per attribute).
//
// Framing (as WallPadiMAPClient): one request per connection; the request document is read to
// end of stream (the client shuts down its output), one reply document is written, and the
// connection is closed.
//
//   java -cp <classes> com.braletor.wallpadimap.igate.IGateStandIn [host [port]]
//   (default 127.0.0.101 10000, where the readers look with a stored own IP of 127.0.0.1)
//
// From a test: IGateStandIn gw = IGateStandIn.start("127.0.0.101", 10000); ... gw.close();
package com.braletor.wallpadimap.igate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class IGateStandIn implements AutoCloseable
{
	private static final String[][] HN = {
			{"eth_param", "eth_mode", "eth_ip", "eth_mac", "eth_gw", "eth_sm"},
			{"noti_param", "noti_send", "noti_level", "noti_ip", "noti_port"}};
	private static final String[][] CTRL = {
			{"ctrl_param", "ctrl_baudrate", "ctrl_open", "ctrl_framecheck", "ctrl_message"}};

	/** The gateway's settings, read on every request. */
	public final Properties settings = new Properties();
	private final ServerSocket server;
	private Thread thread;

	private IGateStandIn(String host, int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName(host));
		settings.setProperty("eth_mode", "0");
		settings.setProperty("eth_ip", host);
		settings.setProperty("eth_mac", "02:00:00:00:00:01");
		settings.setProperty("eth_gw", "127.0.0.1");
		settings.setProperty("eth_sm", "255.0.0.0");
		settings.setProperty("noti_send", "1");
		settings.setProperty("noti_level", "0");
		settings.setProperty("noti_ip", "127.0.0.1");
		settings.setProperty("noti_port", "10000");
		settings.setProperty("ctrl_baudrate", "9600");
		settings.setProperty("ctrl_open", "1");
		settings.setProperty("ctrl_framecheck", "0");
		settings.setProperty("ctrl_message", "");
	}

	public static IGateStandIn start(String host, int port) throws IOException {
		final IGateStandIn gw = new IGateStandIn(host, port);
		gw.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				gw.serve();
			}
		}, "iGate-stand-in");
		gw.thread.setDaemon(true);
		gw.thread.start();
		return gw;
	}

	@Override
	public void close() throws IOException, InterruptedException {
		server.close();
		thread.join();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				Document req = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(s.getInputStream().readAllBytes()));
				Element service = (Element) req.getElementsByTagName("service").item(0);
				String name = service == null ? "" : service.getAttribute("name");
				TransformerFactory.newInstance().newTransformer()
						.transform(new DOMSource(reply(name)), new StreamResult(s.getOutputStream()));
			} catch (Exception e) {
				// an unreadable request is closed without a reply; a closed server ends the loop
			}
		}
	}

	private Document reply(String name) throws Exception {
		String[][] sections = "igate_hn_config_read".equals(name) ? HN
				: "igate_ctrl_config_read".equals(name) ? CTRL : null;
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element imap = doc.createElement("imap");
		imap.setAttribute("ver", "1.0");
		imap.setAttribute("address", settings.getProperty("eth_ip"));
		imap.setAttribute("sender", "igate");
		doc.appendChild(imap);
		Element service = doc.createElement("service");
		service.setAttribute("type", "reply");
		service.setAttribute("name", name);
		service.setAttribute("result", sections == null ? "error" : "ok");
		imap.appendChild(service);
		if (sections != null) {
			for (String[] sec : sections) {
				Element e = doc.createElement(sec[0]);
				for (int i = 1; i < sec.length; i++)
					e.setAttribute(sec[i], settings.getProperty(sec[i], ""));
				service.appendChild(e);
			}
		}
		return doc;
	}

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "127.0.0.101";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 10000;
		start(host, port);
		System.out.println("iGate stand-in listening on " + host + ":" + port);
		Thread.currentThread().join();
	}
}
