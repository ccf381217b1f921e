// Stand-in (small working replacement) for the wall pad's iMAP client library: sends one XML
// request document over TCP and parses the reply document.
//
// Framing, one request per connection: the client connects to the address set by
// SetServerIPConfig, writes the request document (UTF-8) and shuts down its output; the server
// reads to end of stream, writes one reply document and closes; the client reads the reply to
// end of stream and parses it. The exchange runs on its own thread. ProcComplite (reply parsed)
// or ProcError (connection failure, timeout, unreadable reply) is then posted to the main
// thread, so it never runs before the caller's DoWork has returned.
package com.braletor.wallpadimap;

import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class WallPadiMAPClient
{
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mServerIP;
	private int mServerPort;
	private int mWaitCount = 2000;
	private Document mReply;
	private NodeList mItems;

	public WallPadiMAPClient() {
	}

	public void SetServerIPConfig(String ip, int port) {
		mServerIP = ip;
		mServerPort = port;
	}

	/** Bounds the connect and each read of the reply, in milliseconds (one count is 1 ms). */
	public void SetSocketWaitCount(int count) {
		mWaitCount = count;
	}

	/**
	 * Sends xml to the configured server. With waitReply the reply document is read and parsed
	 * before ProcComplite; without it ProcComplite follows the sending and no reply is read.
	 */
	public void SendXMLDoc(final String xml, final boolean waitReply) {
		final String ip = mServerIP;
		final int port = mServerPort;
		final int wait = mWaitCount;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Document doc = null;
				try (Socket s = new Socket()) {
					s.connect(new InetSocketAddress(ip, port), wait);
					s.setSoTimeout(wait);
					OutputStream out = s.getOutputStream();
					out.write(xml.getBytes(StandardCharsets.UTF_8));
					out.flush();
					s.shutdownOutput();
					if (waitReply) {
						InputStream in = s.getInputStream();
						doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
					}
				} catch (Exception e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ProcError();
						}
					});
					return;
				}
				final Document reply = doc;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mReply = reply;
						mItems = null;
						ProcComplite();
					}
				});
			}
		}, "iMAP-client").start();
	}

	/** Selects the reply's elements named tag; returns how many there are (0 without a reply). */
	public int SetItem(String tag) {
		mItems = mReply == null ? null : mReply.getElementsByTagName(tag);
		return mItems == null ? 0 : mItems.getLength();
	}

	/** The attribute attr of the index-th selected element, or null when there is none. */
	public String GetAttributeVal(int index, String attr) {
		if (mItems == null || index < 0 || index >= mItems.getLength())
			return null;
		Element e = (Element) mItems.item(index);
		return e.hasAttribute(attr) ? e.getAttribute(attr) : null;
	}

	protected abstract void ProcComplite();

	protected abstract void ProcError();
}
