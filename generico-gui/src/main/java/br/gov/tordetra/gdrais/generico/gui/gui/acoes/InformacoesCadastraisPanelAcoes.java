/*
 * Reacts to user events on the cadastral information panel, reaching that panel's fields and its
 * parent window through the panel given at construction. Both item handlers act only on SELECTED
 * events, so a choice that also fires a DESELECTED event for the old option is handled once.
 * Choosing the inscription type swaps the input mask of the inscription field and moves the focus.
 * Choosing the declaration type switches the parent's vinculo button on or off.
 * verificarAlteracaoTipoDeclaracao warns the user when a declaration of type "0" is being changed.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAvisoDeclaracaoNegativa;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.InformacoesCadastraisPanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.awt.event.ItemEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class InformacoesCadastraisPanelAcoes {

	/**
	 * Never checked for null; every method dereferences it, so the constructor must receive a real
	 * panel.
	 */
	private InformacoesCadastraisPanel sender = null;

	public InformacoesCadastraisPanelAcoes(InformacoesCadastraisPanel sender){
		this.sender = sender;
	}

    /**
     * isTipoCNPJ true enables the linked CEI field and applies the CNPJ mask; false disables that
     * field, clears it, and applies the CEI mask.
     */
    public void doTipoInscricaoClick(ItemEvent evento, boolean isTipoCNPJ){
		// When the selection moves, the previously selected option fires DESELECTED and the new
		// one fires SELECTED; filtering keeps the reformatting from running twice.
		if(evento.getStateChange() == ItemEvent.SELECTED) {
			UtilTela.habilitarComponentes(sender.getTxfCeiVinculado(), isTipoCNPJ);

             //Formata o campo txfInscricao de acordo com a escolha do tipo de Inscricao
             if(isTipoCNPJ){
                 // The value is cleared before the formatter is swapped, so digits typed under the
                 // other mask are not left in the field under the new one.
                 sender.getTxfInscricao().setValue("");
                 sender.getTxfInscricao().setFormatterFactory(UtilTela.getFormatadorCNPJ());
             } else {
                 sender.getTxfCeiVinculado().setValue("");
                 sender.getTxfInscricao().setValue("");
                 sender.getTxfInscricao().setFormatterFactory(UtilTela.getFormatadorCEI());
             }
             sender.getTxfInscricao().setEditable(true);

             // Focus goes to the inscription field when it is enabled, otherwise to the company
             // name field, so the user always lands on an editable input.
             UtilTela.selecionaFoco(sender.getTxfInscricao().isEnabled() ? sender.getTxfInscricao() : sender.getTxtRazaoSocial());

		}
	}

    public void doTipoDeclaracaoClick(ItemEvent evento, boolean isDeclaracaoVinculo) {
		if(evento.getStateChange() == ItemEvent.SELECTED) {
			// The vinculo button is enabled exactly when the selected declaration type is the
			// vinculo one, and disabled otherwise.
			sender.getGuiParent().getBtnVinculo().setEnabled(isDeclaracaoVinculo);
		}
	}

	/**
	 * Nothing happens for a null establishment or for any tipoRais other than "0"; with vinculos
	 * present the user gets a warning, otherwise the dialog is shown only when the
	 * avisoSimplificado property equals "true".
	 */
	public void verificarAlteracaoTipoDeclaracao(Estabelecimento estabelecimento) {
		if (estabelecimento != null && estabelecimento.getTipoRais().equals("0")) {
			//verifica se existe vinculos	
			if (sender.getGuiParent().getQuantidadeVinculos() > 0) {
				UtilTela.exibirMensagemAviso(Mensagens.get("aviso.alteracaoTipoRais"));
			} else if (Propriedades.getInstance().get("avisoSimplificado").equals("true")){
				// Caso a declaração tenha todos os vinculos apagados.
				GuiAvisoDeclaracaoNegativa avisoDeclaracaoNegativa = new GuiAvisoDeclaracaoNegativa(
				       (JFrame) SwingUtilities.getRoot(sender), true);
				// The panel's root window must be a JFrame for the cast above to succeed; the same
				// root is used to centre the modal dialog.
				Ajustes.centralizar(avisoDeclaracaoNegativa, SwingUtilities.getRoot(sender));
				avisoDeclaracaoNegativa.setVisible(true);
			}
		}
	}
}
