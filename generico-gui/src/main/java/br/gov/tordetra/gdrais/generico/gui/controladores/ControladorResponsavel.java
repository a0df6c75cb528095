/*
 * Loads, clears and saves the single responsible-party record for the Swing GUI through
 * ResponsavelBC. selecionaResponsavel returns the first stored record with its address adjusted by
 * EnderecoUtil, or a blank one when none is stored, and keeps it in the responsavel field.
 * salvaResponsavel validates the record as a generic declaration and inserts it only when there
 * are no errors and any warnings are accepted.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.business.ResponsavelBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiListaErros;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import java.util.List;

import javax.swing.JInternalFrame;

public class ControladorResponsavel {
	ResponsavelBC responsavelBC = (ResponsavelBC) Beans.getReference(ResponsavelBC.class);
	Responsavel responsavel;

	public Responsavel getResponsavelVazio() {
		// Text members start as empty strings and the address as a new Endereco, so a blank record
		// has none of these members null.
		Responsavel responsavel = new Responsavel();
		responsavel.setNome("");
		responsavel.setIdentificacao("");
		responsavel.setRazaoSocial("");
		responsavel.setCpf("");
		responsavel.setDataNascimento("");
		responsavel.setEndereco(new Endereco());
		return responsavel;
	}
	
	/**
	 * Obtém da persistencia os dados do Responsável.
	 */
	public Responsavel selecionaResponsavel() {
		if (responsavelBC.count() > 0) {
			// When several records are stored, only the first one returned by findAll is used.
			responsavel = responsavelBC.findAll().get(0);
			EnderecoUtil.ajustarEndereco(responsavel);
		} else {
			responsavel = getResponsavelVazio();		
		}
		return responsavel;
	}
	
	/**
	 * Deleta da persistencia os dados do Responsável.
	 */
	public void excluiResponsavel() {
		if (responsavelBC.count() > 0) {
			responsavelBC.deleteAll();
		}
	}
	
	/**
	 * Returns null once the record is inserted, otherwise the validation result for the caller to
	 * show; a null anoBase falls back to Config.ANO_BASE.
	 */
	public ValidacaoResultado salvaResponsavel(Responsavel responsavel, Integer anoBase) {
		DadosValidacao dados = new DadosValidacao(
				null, RegistroFactory.TipoDeclaracao.GENERICA, 
				anoBase == null ? Config.ANO_BASE : anoBase.intValue(), Config.ANO_BASE);
		Validacao validacao = new Validacao(dados);
		ValidacaoResultado resultado =
				validacao.validarResponsavel(responsavel);
		if (resultado.temErro()) {
			return resultado;
		} else if (resultado.temAviso()) {
			// A false answer from the warning prompt returns the result without saving; a true
			// answer falls through to the insert.
			if (!UtilTela.exibirMensagemIgnorarAvisos()) {
				return resultado;
			}
		}
		
		responsavelBC.insert(responsavel);
		return null;
	}

	public void mostrarErros(List<String> erros, JInternalFrame frameAtivo) {
		GuiListaErros.exibir(erros, frameAtivo);
	}
}
