package br.gov.tordetra.gdrais.generico.gui.apoio;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Single-instance guard: while a ServerSocket holds the local port, a second bind on that port
 * fails.
 */
public final class AppLock {
	
	private static final int PORTA_PADRAO = 45455;
	
	private static ServerSocket serverSocket;
	
	private AppLock() {
		// construtor em branco
		// nao deve ser instanciada
	}			
	
	/**
	 * Trava o aplicativo
	 * @throws IOException
	 */
	public static void lock(int portaPadrao) throws IOException {
		// Throws IOException when the port is already taken. The socket stays in the field so the
		// port remains bound until unlock.
		serverSocket = new ServerSocket(portaPadrao);
	}	
	
	public static void lock() throws IOException {
		lock(PORTA_PADRAO);
	}
	
	/**
	 * Destrava o aplicativo
	 */
	public static void unlock() {
		try {
			// Requires an earlier successful lock, otherwise the field is null.
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Testa se o aplicativo está travado
	 * @param porta monitorada pelo aplicativo
	 * @return true se travado, false caso contrario
	 */
	public static boolean isLocked(final int porta) {
		boolean trancada = false;
		
	    try {
	      @SuppressWarnings("resource")
		ServerSocket socket = new ServerSocket(porta);
		  socket.close();
	    } catch (IOException e) {
	    	trancada = true;
	    }
	    
	    return trancada;
	}

}
