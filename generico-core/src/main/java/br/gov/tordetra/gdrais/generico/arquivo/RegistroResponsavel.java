package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CreaValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataGeracaoArquivoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataRetificacaoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValidateNestedProperty;
import br.gov.tordetra.gdrais.generico.validacao.util.Alias;

import net.sf.oval.constraint.MatchPattern;

/**
 * Header record of a file, with type code TipoRegistro.RESPONSAVEL. Its constraints apply only
 * when validation runs with the "arquivo" profile.
 */
public class RegistroResponsavel extends Registro {

	/**
	 * The Responsavel is checked against its own constraints as part of this record.
	 */
	@ValidateNestedProperty
	private Responsavel responsavel;

	@CreaValido(profiles = "arquivo")
	@Alias(value = "CREA")
	private String crea;

	@MatchPattern(profiles = "arquivo", pattern = "1", errorCode = "0040", severity = 1)
	private char constante;

	/**
	 * Accepts "1" or "2". It shares error code 0040 with constante, so the code alone does not
	 * tell which field failed.
	 */
	@MatchPattern(profiles = "arquivo", pattern = "1|2", errorCode = "0040", severity = 1)
	@Alias(value = "Indicador de Retificação")
	private char indicadorRetificacao;

	@DataRetificacaoValida(profiles = "arquivo")
	@Alias(value = "Data de Retificação")
	private String dataRetificacao;

	@DataGeracaoArquivoValida(profiles = "arquivo")
	@Alias(value = "Data de Geração do Arquivo")
	private String dataGeracaoArquivo;

	/**
	 * Carries no constraint. Neither RegistroResponsavelFactory nor RegistroResponsavelSerializer
	 * reads or writes it.
	 */
	private char versao;

	/**
	 * @return the versao
	 */
	public char getVersao() {
		return versao;
	}

	/**
	 * @param versao
	 *            the versao to set
	 */
	public void setVersao(char versao) {
		this.versao = versao;
	}

	/**
	 * @return the responsavel
	 */
	public Responsavel getResponsavel() {
		return responsavel;
	}

	/**
	 * @param responsavel
	 *            the responsavel to set
	 */
	public void setResponsavel(Responsavel responsavel) {
		this.responsavel = responsavel;
	}

	/**
	 * @return the indicadorRetificacao
	 */
	public char getIndicadorRetificacao() {
		return indicadorRetificacao;
	}

	/**
	 * @param indicadorRetificacao
	 *            the indicadorRetificacao to set
	 */
	public void setIndicadorRetificacao(char indicadorRetificacao) {
		this.indicadorRetificacao = indicadorRetificacao;
	}

	/**
	 * @return the dataRetificacao
	 */
	public String getDataRetificacao() {
		return dataRetificacao;
	}

	/**
	 * @param dataRetificacao
	 *            the dataRetificacao to set
	 */
	public void setDataRetificacao(String dataRetificacao) {
		this.dataRetificacao = dataRetificacao;
	}

	/**
	 * @return the dataGeracaoArquivo
	 */
	public String getDataGeracaoArquivo() {
		return dataGeracaoArquivo;
	}

	/**
	 * @param dataGeracaoArquivo
	 *            the dataGeracaoArquivo to set
	 */
	public void setDataGeracaoArquivo(String dataGeracaoArquivo) {
		this.dataGeracaoArquivo = dataGeracaoArquivo;
	}

	/**
	 * @return the crea
	 */
	public String getCrea() {
		return crea;
	}

	/**
	 * @param crea
	 *            the crea to set
	 */
	public void setCrea(String crea) {
		this.crea = crea;
	}

	/**
	 * @return the constante
	 */
	public char getConstante() {
		return constante;
	}

	/**
	 * @param constante
	 *            the constante to set
	 */
	public void setConstante(char constante) {
		this.constante = constante;
	}

	/**
	 * Lists every field, and includes the nested Responsavel through its own toString.
	 */
	@Override
	public String toString() {
		return "RegistroResponsavel [responsavel=" + responsavel + ", crea=" + crea + ", constante=" + constante + ", indicadorRetificacao=" + indicadorRetificacao
				+ ", dataRetificacao=" + dataRetificacao + ", dataGeracaoArquivo=" + dataGeracaoArquivo + ", versao=" + versao + "]";
	}

}
