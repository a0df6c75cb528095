/*
 * Holds the responsible-party header record, type "0", with the rules checked on it under the
 * "arquivo" validation profile; @Alias gives the label each field is reported under. The factory
 * fills it from a read line and the serializer writes it back.
 */
package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CreaValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataGeracaoArquivoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataRetificacaoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ValidateNestedProperty;
import br.gov.tordetra.gdrais.validacao.util.Alias;

import net.sf.oval.constraint.MatchPattern;

public class RegistroResponsavel extends Registro {

	/**
	 * The factory creates this one Responsavel and updates it in place on every read.
	 */
	@ValidateNestedProperty
	private Responsavel responsavel;
	
	@CreaValido(profiles={"arquivo"})
	@Alias(value="CREA")
	private String crea;
	
	@MatchPattern(pattern="1", profiles={"arquivo"}, errorCode="0040", severity = 1)
	private char constante; //constante igual 1

	/**
	 * Accepts only 1 or 2; both this and constante report error code 0040 with severity 1.
	 */
	@MatchPattern(pattern="1|2", profiles={"arquivo"}, errorCode="0040", severity = 1)
	@Alias(value="Indicador de Retificação")
	private char indicadorRetificacao;

	/**
	 * Both dates are kept as the text read from the line, and their checks come from the custom
	 * annotations.
	 */
	@DataRetificacaoValida(profiles={"arquivo"})
	@Alias(value="Data de Retificação")
	private String dataRetificacao;

	@DataGeracaoArquivoValida(profiles={"arquivo"})
	@Alias(value="Data de Geração do Arquivo")
	private String dataGeracaoArquivo;

	public Responsavel getResponsavel() {
		return responsavel;
	}
	public void setResponsavel(Responsavel responsavel) {
		this.responsavel = responsavel;
	}
	public char getIndicadorRetificacao() {
		return indicadorRetificacao;
	}
	public void setIndicadorRetificacao(char indicadorRetificacao) {
		this.indicadorRetificacao = indicadorRetificacao;
	}
	public String getDataRetificacao() {
		return dataRetificacao;
	}
	public void setDataRetificacao(String dataRetificacao) {
		this.dataRetificacao = dataRetificacao;
	}
	public String getDataGeracaoArquivo() {
		return dataGeracaoArquivo;
	}
	public void setDataGeracaoArquivo(String dataGeracaoArquivo) {
		this.dataGeracaoArquivo = dataGeracaoArquivo;
	}
	public String getCrea() {
		return crea;
	}
	public void setCrea(String crea) {
		this.crea = crea;
	}
	public char getConstante() {
		return constante;
	}
	public void setConstante(char constante) {
		this.constante = constante;
	}
	
	/**
	 * Nested Responsavel is printed through its own toString.
	 */
	@Override
	public String toString() {
		return "RegistroResponsavel [responsavel=" + responsavel + ", crea="
				+ crea + ", constante=" + constante
				+ ", indicadorRetificacao=" + indicadorRetificacao
				+ ", dataRetificacao=" + dataRetificacao
				+ ", dataGeracaoArquivo=" + dataGeracaoArquivo +"]";
	}
	
	
}
