/*
 * Single-character record-type codes; the serializers write "0" and "2" for responsavel and
 * vinculo lines.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

public interface TipoRegistro {
	String RESPONSAVEL = "0";
	String ESTABELECIMENTO = "1";
	String VINCULO = "2";
	String FINAL = "9";
}
