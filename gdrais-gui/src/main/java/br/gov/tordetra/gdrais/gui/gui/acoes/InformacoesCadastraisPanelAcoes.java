/*
 * Event handlers for the cadastral information panel passed to the constructor. Each handler
 * reaches sibling panels through the panel's parent: it looks them up by string key in
 * getMapPanels and casts them to the expected type. It then enables, clears or selects their
 * fields to match the chosen registration, declaration or RAIS type.
 * verificarAlteracaoTipoDeclaracao instead checks a loaded Estabelecimento and may warn or show a
 * notice dialog.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.gui.gui.GuiAvisoDeclaracaoNegativa;
import br.gov.tordetra.gdrais.gui.gui.componentes.InformacoesCadastraisPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.InformacoesEconomicasPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.InformacoesSindicaisPanel;
import br.gov.tordetra.gdrais.gui.gui.componentes.ProgramaAlimentacaoPanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.event.ItemEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class InformacoesCadastraisPanelAcoes {

	private InformacoesCadastraisPanel sender = null; 
	
	public InformacoesCadastraisPanelAcoes(InformacoesCadastraisPanel sender){
		this.sender = sender;
	}
	
	public void doTipoInscricaoClick(ItemEvent evt, boolean isCnpj) {
		// Item listeners also receive DESELECTED events, and only SELECTED ones are handled, so
		// each change is applied once.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			// The key must match the one the parent registers the panel under, and the cast
			// expects that panel type.
			InformacoesSindicaisPanel gui = (InformacoesSindicaisPanel)sender.getGuiParent().getMapPanels().get("InformacoesSindicais");
			
			UtilTela.habilitarComponentes(sender.getTxfCeiVinculado(), isCnpj);
			gui.getRdbCentralizadorSim().setEnabled(isCnpj);
			gui.getRdbCentralizadorNao().setEnabled(isCnpj);
		
			// For CNPJ, both centralizer radios are enabled and cleared. For CEI, they are
			// disabled with Nao selected, and the linked CEI field is emptied. Either way, the
			// inscription is emptied before its formatter is swapped.
			if (isCnpj) {
				gui.getRdbCentralizadorSim().setSelected(false);
				gui.getRdbCentralizadorNao().setSelected(false);
				sender.getTxfInscricao().setValue("");
				sender.getTxfInscricao().setFormatterFactory(UtilTela.getFormatadorCNPJ());
			} else {
				gui.getRdbCentralizadorNao().setSelected(true);
				sender.getTxfCeiVinculado().setValue("");
				sender.getTxfInscricao().setValue("");
				sender.getTxfInscricao().setFormatterFactory(UtilTela.getFormatadorCEI());
			}
			sender.getTxfInscricao().setEditable(true);
			// Focus falls back to the getTxtRazaoSocial field when the inscription field is
			// disabled.
			UtilTela.selecionaFoco(sender.getTxfInscricao().isEnabled() ? sender.getTxfInscricao() : sender.getTxtRazaoSocial());
		}
	}//doTipoInscricaoClick
	

	public void doTipoDeclaracaoClick(ItemEvent evt, boolean isComEmpregado) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			InformacoesEconomicasPanel gui = (InformacoesEconomicasPanel) sender.getGuiParent().getMapPanels().get("InformacoesEconomicas");
			
			sender.getGuiParent().getBtnVinculo().setEnabled(isComEmpregado);
			
			UtilTela.habilitarComponentes(gui.getTxtDataBase(), isComEmpregado);
			// Without employees, the vinculo button and base date field are disabled and
			// getRdbAtividadeDezembroFake is selected.
			if (!isComEmpregado) {
				sender.getRdbAtividadeDezembroFake().setSelected(true);
			}
		}
	}//doTipoDeclaracaoClick
	
	public void dotipoRAISClick(ItemEvent evt, boolean isComEmpregado) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			ProgramaAlimentacaoPanel gui = (ProgramaAlimentacaoPanel) sender.getGuiParent().getMapPanels().get("ProgramaAlimentacao");
			
			UtilTela.habilitarComponentes(gui.getTxtTipoPonto(), isComEmpregado);
			UtilTela.habilitarComponentes(gui.getTxtDescricaoTipoPonto(), isComEmpregado);
			UtilTela.habilitarComponentes(gui.getBtnTipoPonto(),isComEmpregado);
			if (!isComEmpregado) {
				UtilTela.habilitarComponentes(gui.getBtnTipoPonto(), false);
				UtilTela.habilitarComponentes(gui.getTxtTipoPonto(), false);
				UtilTela.habilitarComponentes(gui.getTxtDescricaoTipoPonto(), false);				
			}
		}
	}//dotipoRAISClick
	
	public void verificarAlteracaoTipoDeclaracao(Estabelecimento e) {
		// Only a tipoRais of "0" is checked. With vinculos present it warns; otherwise the notice
		// appears only when the avisoSimplificado property is "true".
		if(e != null && e.getTipoRais().equals("0")) {
			if(sender.getGuiParent().getQuantidadeVinculos() > 0) {
				UtilTela.exibirMensagemAviso(Mensagens.get("aviso.alteracaoTipoRais"));
			} else {
				if(Propriedades.getInstance().get("avisoSimplificado").equals("true")){
					// The panel's root must be a JFrame for this cast. The dialog is modal and
					// centered on that root.
					GuiAvisoDeclaracaoNegativa aviso = new GuiAvisoDeclaracaoNegativa((JFrame)SwingUtilities.getRoot(sender), true);
					Ajustes.centralizar(aviso, SwingUtilities.getRoot(sender));
					aviso.setVisible(true);
				}
			}
		}
	}
}
