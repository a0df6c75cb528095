package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * P&aacute;gina 3 do Assistente do Analisador.<br>
 * <br>
 * Essa p&aacute;gina &eacute; utilizado para indicar um erro de estrutura
 * no arquivo texto do RAIS e permitir visualizar ou imprimir o relat&oacute;rio
 * com as informa&ccedil;&otilde;es do erro, al&eacute;m do assistente ser
 * encerrado.
 * 
 * @see br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes
 */
@SuppressWarnings("serial")
public class AnalisarArquivoTela3Panel extends JPanel implements IAssistentePanel {

  private final String msg = "Foram encontados erros de estrutura no arquivo.\n\n" +
        "O arquivo n\u00E3o atende as especifica\u00E7\u00F5es definidas para o ano-base.";
  
  private final JPanel pnlCentral = new JPanel();
  private final JTextPane txtpMensagem = new JTextPane();
  private final JPanel pnlBotoes = new JPanel();
  private final JButton btnVisualizar = new JButton();
  private final JButton btnImprimir = new JButton();
  private final JButton btnCancelar = new JButton();
  
  /**
   * Cria e inicia o painel, com seus componentes.<br>
   * <br>
   * <span style="color:#FF0000"><b>Observa&ccedil;&otilde;es:</b></span>
   * <ul>
   *   <li>O par&acirc;metro &eacute; indispens&aacute;vel para a navega&ccedil;&atilde;o entre os
   *   pain&eacute;is do Assistente.</li>
   * </ul>
   * 
   * @param parent Refer&ecirc;ncia da janela principal da aplica&ccedil;&atilde;o.
   */
  @SuppressWarnings("PMD.UseVarargs")
  public AnalisarArquivoTela3Panel(final IGui parent) {
    super();

    // Minimum size of this page. The text pane asks for 460 px of width, which is more than this
    // minimum.
    setMinimumSize(new Dimension(450, 267));
    
    setLayout(new BorderLayout());
    
    // pnlCentral - painel principal
    
    // txtpMensagem - mensagem de informa&ccedil;&atilde;o sobre a conclus&atilde;o
    // da an&aacute;lise da estrutura
    txtpMensagem.setEditable(false);
    txtpMensagem.setText(msg);
    // 10 px on each side between the pane's edge and its text.
    txtpMensagem.setMargin(new Insets(10, 10, 10, 10));
    txtpMensagem.setOpaque(false);
    // Fixed preferred size. Text longer than fits in 460x65 is clipped rather than growing the
    // pane.
    txtpMensagem.setPreferredSize(new Dimension(460, 65));
    // pnlCentral keeps JPanel's default FlowLayout, which centers the pane at its preferred size.
    pnlCentral.add(txtpMensagem);
    
    add(pnlCentral, BorderLayout.CENTER);
    
    // pnlBotoes - painel dos bot&otilde;es
    pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
    {
      // btnVisualizar - bot&atilde;o para visualizar o relat&oacute;rio
      // de erro
      btnVisualizar.setMnemonic('V');
      btnVisualizar.setText("Visualizar");
      btnVisualizar.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          GuiAssistenteAnalisadorAcoes.visualizarErroAnaliseEstrutura(parent);
        }
      });
      pnlBotoes.add(btnVisualizar);
      
      // btnImprimir - bot&atilde;o para gerar impress&atilde;o do relat&oacute;rio
      // de erro
      btnImprimir.setMnemonic('R');
      btnImprimir.setText("Imprimir");
      btnImprimir.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          GuiAssistenteAnalisadorAcoes.imprimirErroAnaliseEstrutura(parent);
        }
      });
      pnlBotoes.add(btnImprimir);
      
      // btnCancelar - bot&atilde;o - Encerra o assistente
      btnCancelar.setMnemonic('N');
      btnCancelar.setText("Cancelar");
      btnCancelar.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
        }
      });
      pnlBotoes.add(btnCancelar);
    }
    add(pnlBotoes, BorderLayout.SOUTH);
  }
  
  /**
   * Exposes the internal panel so callers can change it after construction.
   */
  public JPanel getPnlCentral() {
    return pnlCentral;
  }
  
  
  public JTextPane getTxtpMensagem() {
    return txtpMensagem;
  }
  
  
  public JPanel getPnlBotoes() {
    return pnlBotoes;
  }
  
  
  public JButton getBtnVisualizar() {
    return btnVisualizar;
  }
  
  
  public JButton getBtnImprimir() {
    return btnImprimir;
  }
  
  
  public JButton getBtnCancelar() {
    return btnCancelar;
  }

  /**
   * Retorna um array com os bot&otilde;es que s&atilde;o mostrados nesse painel.
   * 
   * @return Um array de {@link JButton} com os bot&otilde;es utilizados
   *         por esse painel.
   */
  public JButton[] getBotoes() {
    // A new array is built on each call, in bar order Visualizar, Imprimir, Cancelar.
    return new JButton[] {btnVisualizar, btnImprimir, btnCancelar};
  }
}
