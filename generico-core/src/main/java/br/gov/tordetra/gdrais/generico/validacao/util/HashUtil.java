/*
 * Computes an MD5 digest of a file or stream and returns it as the bytes of a lowercase
 * hexadecimal string. Checked failures become a RuntimeException with the cause attached.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
	
	public static byte[] getHashMD5(File arquivo) throws RuntimeException {
		byte[] ret = null;
		InputStream is = null;
		
		try {
			is = new FileInputStream(arquivo);
			ret = getHashMD5(is);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Arquivo não encontrado no cálculo de hash", e);
		}
		finally {
			// The file overload opened this stream, so it closes it here; the stream overload
			// leaves closing to its caller.
			try {
				if (is != null)
					is.close();
			}
			catch (IOException e) {
				throw new RuntimeException("Incapaz de fechar stream no cálculo de hash", e);
			}
		}
		
		return ret;
	}
	
	public static byte[] getHashMD5(InputStream is) {
		byte[] ret = null;
		
		byte[] buffer = new byte[8192];
		int read = 0;
		
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			while ((read = is.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			byte[] md5sum = digest.digest();
			// Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
			// that starts with a zero byte yields fewer than 32 characters.
			BigInteger bigInt = new BigInteger(1, md5sum);
			String output = bigInt.toString(16);
			ret = output.getBytes();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Algoritmo não encontrado no cálculo de hash", e);
		} catch (IOException e) {
			throw new RuntimeException("Não foi possível ler o stream no cálculo de hash", e);
		}
		
		return ret;
	}

}
