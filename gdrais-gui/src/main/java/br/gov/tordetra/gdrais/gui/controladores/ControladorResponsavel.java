/*
 * Manages the declaration's responsible person. It loads the first stored record, or a blank one
 * when none is stored. Saving validates for the configured base year and stores the record only
 * when there are no errors and any warnings are accepted by the user. Callers show the returned
 * problems through mostrarErros.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.ResponsavelBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.gui.GuiListaErros;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.EnderecoUtil;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import java.util.List;

import javax.swing.JInternalFrame;

public class ControladorResponsavel {

	/**
	 * Looked up from the Demoiselle container once, when this controller is created.
	 */
	ResponsavelBC responsavelBC = (ResponsavelBC) Beans.getReference(ResponsavelBC.class);
	Responsavel responsavel;

	/**
	 * Text fields are set to empty strings and a new Endereco is attached, so a form bound to this
	 * object reads no nulls.
	 */
	public Responsavel getResponsavelVazio() {
		Responsavel resp = new Responsavel();
		resp.setNome("");
		resp.setIdentificacao("");
		resp.setRazaoSocial("");
		resp.setCpf("");
		resp.setDataNascimento("");
		resp.setEndereco(new Endereco());

		return resp;
	}

	public Responsavel selecionaResponsavel() {
		if (responsavelBC.count() > 0) {
			// Only the first record from findAll is used, and its address is adjusted by
			// EnderecoUtil before it is returned and kept in the field.
			responsavel = responsavelBC.findAll().get(0);
			EnderecoUtil.ajustarEndereco(responsavel);
		} else {
			responsavel = getResponsavelVazio();
		}

		return responsavel;
	}

	public void excluiResponsavel() {
		if (responsavelBC.count() > 0) {
			responsavelBC.deleteAll();
		}
	}

	// retorna null se salvou ou um ValidacaoResultado caso exista erro ou
	// aviso.
	public ValidacaoResultado salvaResponsavel(Responsavel responsavel) {
		// Validation uses the base year from Config.ANO_BASE.
		Validacao validacao = new Validacao(Config.ANO_BASE);
		ValidacaoResultado resultado = validacao.validarResponsavel(responsavel);
		
		// Errors always block saving. Warnings block it only when the user declines to ignore them
		// in the prompt.
		if (resultado.temErro()) {
			return resultado;
		}

		if (resultado.temAviso() && !UtilTela.exibirMensagemIgnorarAvisos()) {
			return resultado;
		}

		responsavelBC.insert(responsavel);
		return null;
	}

	public void mostrarErros(List<String> listaErros, JInternalFrame parent) {

		GuiListaErros.exibir(listaErros, parent);
	}

}
