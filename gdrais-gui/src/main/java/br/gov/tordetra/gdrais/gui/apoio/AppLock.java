/*
 * Detects a second running instance by holding a server socket bound to a local port, 45454 unless
 * another port is given. lock binds the socket, unlock closes it, and isLocked reports whether
 * binding the port fails.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import java.io.IOException;
import java.net.ServerSocket;

public final class AppLock {
	private static final int PORTA_PADRAO = 45454;

	private static ServerSocket serverSocket;

	private AppLock() {
	}

	public static void lock(int port) throws IOException {
		serverSocket = new ServerSocket(port);
	}

	public static void lock() throws IOException {
		lock(PORTA_PADRAO);
	}

	/**
	 * Needs a prior successful lock call.
	 */
	public static void unlock() {
		try {
			serverSocket.close();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
	}

	public static boolean isLocked(int lockport) {
		boolean retorno = false;
		try {
			ServerSocket ss = new ServerSocket(lockport);
			ss.close();
		} catch (IOException ioex) {
			retorno = true;
		}
		return retorno;
	}

}
