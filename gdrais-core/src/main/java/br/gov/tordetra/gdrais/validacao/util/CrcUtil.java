/*
 * Computes an Adler-32 checksum of a byte array or a file. Each public overload wraps its input in
 * a stream and passes it to calcularCRC, which reads the stream to the end and then closes it.
 * Failures are only logged, and the result is then -1.
 */
package br.gov.tordetra.gdrais.validacao.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.apache.log4j.Logger;

public class CrcUtil {

	private static Logger log = Logger.getLogger(CrcUtil.class);
	
	public long calcularCrc(byte[] arquivo) {
		InputStream in = new ByteArrayInputStream(arquivo);
		return calcularCRC(in);
	}

	public long calcularCrc(File arquivo) {
		// Adler-32 values are never negative, so -1 cannot be mistaken for a real checksum.
		long checksum = -1;
		InputStream in = null;
		try {
			in = new FileInputStream(arquivo);
			checksum = calcularCRC(in);
		} catch (FileNotFoundException e) {
			log.error("erro ao calcular CRC do arquivo " + arquivo.getName());
		}
		return checksum;
	}

	private long calcularCRC(InputStream arquivo) {
		long checksum = -1;
		CheckedInputStream cis = null;
		try {
			cis = new CheckedInputStream(arquivo, new Adler32());
			byte[] tempBuf = new byte[1024];
			// lê todo o stream para atualizar o checksum
			while (cis.read(tempBuf) >= 0) {
			}
			checksum = cis.getChecksum().getValue();
		} catch (IOException e) {
			log.error("erro ao calcular CRC do arquivo");
		} finally {
			// Closing here covers both overloads, so the File overload does not close its own
			// FileInputStream.
			if (arquivo != null) {
				try {
					arquivo.close();
				} catch (IOException e) {
					log.error("erro ao fechar stream");
				}
			}

		}
		return checksum;
	}
}
