/*
 * Computes an Adler-32 checksum over a byte array or a file's contents. Both public overloads wrap
 * the data in a stream and hand it to the private reader, which drains the stream and then closes
 * it. Failures are logged and reported as -1 rather than thrown.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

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
	
	public long calcularCrc(byte[] arquivo){
		InputStream in = new ByteArrayInputStream(arquivo);
		return calcularCRC(in);		
	}
	
	
	public long calcularCrc(File arquivo){
		// Stays -1 when the file cannot be opened, since the catch only logs.
		long checksum = -1;
		InputStream in = null;
		
		try {
			in = new FileInputStream(arquivo);
			checksum = calcularCRC(in);
		} catch (FileNotFoundException f) {
			log.error("erro ao calcular CRC do arquivo " + arquivo.getName());
		}
		return checksum;
	}
	
	
	private long calcularCRC(InputStream arquivo){
		long checksum = -1;
		CheckedInputStream cis = null;
		
		try {
			// Computar ADLER-32
			cis = new CheckedInputStream(arquivo, new Adler32());
			byte[] tempBuf = new byte[1024];
			// Reading to the end of the stream is what pushes every byte through the checksum; the
			// buffer contents are thrown away.
			while (cis.read(tempBuf) >= 0) {
			}
			
			checksum = cis.getChecksum().getValue();
			
		} catch (IOException e) {
			log.error("erro ao calcular CRC do arquivo");
		}finally{
			if(null != arquivo){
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
