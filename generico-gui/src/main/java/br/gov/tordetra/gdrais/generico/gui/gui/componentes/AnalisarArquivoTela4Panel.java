/*
 * Builds the wizard page shown after data validation finds errors: two read-only text panes
 * stacked vertically explain the result, and four buttons forward their clicks, with the stored
 * parent window, to GuiAssistenteAnalisadorAcoes. The constructor sets up the text first and calls
 * iniciarBotoes last, which configures the buttons and fills the array returned by getBotoes.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class AnalisarArquivoTela4Panel extends JPanel implements IAssistentePanel {

  /**
   * The error text ends by pointing the user to the "Visualizar Erros" button, while the hint for
   * the warnings button sits in its own pane below it.
   */
  private final String msg = "Foram encontados erros durante a valida\u00E7\u00E3o dos dados do arquivo.\n\n" +
        "O arquivo n\u00E3o atende as especifica\u00E7\u00F5es definidas para o ano-base.\n\n" +
        "Voc\u00EA deve proceder a corre\u00E7\u00E3o das informa\u00E7\u00F5es, no sistema que gerou o arquivo,\n" +
        "e submeter o novo arquivo ao Analisador.\n\n" +
        "  - Para visualizar os Erros encontrados, clique no bot\u00E3o \"Visualizar Erros\".";
  private final String msgAviso = "  - Para visualizar os Avisos encontrados, clique no bot\u00E3o \"Visualizar Avisos\".\n";

  /**
   * Kept as a field because the listeners are created in iniciarBotoes rather than in the
   * constructor, so they cannot capture the constructor parameter and read this field instead.
   */
  private final IGui parent;
  private final JPanel pnlCentral = new JPanel();
  private final JTextPane txtpMensagem = new JTextPane();
  private final JTextPane txtpAviso = new JTextPane();
  private final JPanel pnlBotoes = new JPanel();
  private final JButton btnVisualizarErros = new JButton();
  private final JButton btnVisualizarAvisos = new JButton();
  private final JButton btnImprimir = new JButton();
  private final JButton btnCancelar = new JButton();
  /**
   * Stays null until iniciarBotoes runs at the end of the constructor, so getBotoes returns a
   * filled array only after construction finishes.
   */
  private JButton[] botoes;

  /**
   * Sets the mnemonic, text and listener of each button; every listener delegates to a static
   * action with the parent, so this panel holds no wizard state of its own.
   */
  private void iniciarBotoes() {
    // btnVisualizarErros - bot&atilde;o para visualizar os erros encontrados
    btnVisualizarErros.setMnemonic('E');
    btnVisualizarErros.setText("Visualizar Erros");
    btnVisualizarErros.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent evt) {
        GuiAssistenteAnalisadorAcoes.visualizarErrosAnaliseDados(parent);
      }});
    
    // btnVisualizarAvisos - desabilitado enquanto os avisos s&atilde;o exibidos
    btnVisualizarAvisos.setMnemonic('A');
    btnVisualizarAvisos.setText("Visualizar Avisos");
    btnVisualizarAvisos.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent evt) {
        ((JButton) evt.getSource()).setEnabled(false);
        GuiAssistenteAnalisadorAcoes.visualizarAvisosAnaliseDados(parent);
        ((JButton) evt.getSource()).setEnabled(true);
      }});
    
    // btnImprimir - bot&atilde;o para gerar impress&atilde;o do relat&oacute;rio
    // de erro
    btnImprimir.setMnemonic('R');
    btnImprimir.setText("Imprimir");
    btnImprimir.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent evt) {
        GuiAssistenteAnalisadorAcoes.imprimirErrosAnaliseDados(parent);
      }
    });
    
    // btnCancelar - bot&atilde;o - Encerra o assistente
    btnCancelar.setMnemonic('N');
    btnCancelar.setText("Cancelar");
    btnCancelar.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent evt) {
        GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
      }
    });
    
    // The order here is the order callers receive: errors, warnings, print, cancel.
    botoes = new JButton[] {btnVisualizarErros, btnVisualizarAvisos, btnImprimir, btnCancelar};
  }
  
  @SuppressWarnings("PMD.UseVarargs")
  public AnalisarArquivoTela4Panel(final IGui parent) {
    super();
    // Must be set before iniciarBotoes is called below, since the button listeners read this
    // field.
    this.parent = parent;

    setMinimumSize(new Dimension(450, 267));
    
    setLayout(new BorderLayout());
    
    // pnlCentral - painel principal
    pnlCentral.setLayout(new BoxLayout(pnlCentral, BoxLayout.Y_AXIS));
    
    // txtpMensagem - mensagem de informa&ccedil;&atilde;o sobre a conclus&atilde;o
    // da valida&ccedil;&atilde;o dos dados
    txtpMensagem.setBorder(null);
    txtpMensagem.setEditable(false);
    txtpMensagem.setText(msg);
    // The top margin of 100 pads the error text inside its own pane, while the pane stays at the
    // fixed 460 by 65 preferred size set below.
    txtpMensagem.setMargin(new Insets(100, 100, 10, 100));
    txtpMensagem.setOpaque(false);
    txtpMensagem.setPreferredSize(new Dimension(460, 65));
    pnlCentral.add(txtpMensagem);
    
    // txtpAviso - mensagem de informa&ccedil;&atilde;o sobre os avisos encontrados
    txtpAviso.setBorder(null);
    txtpAviso.setEditable(false);
    txtpAviso.setText(msgAviso);
    txtpAviso.setMargin(new Insets(10, 20, 10, 20));
    txtpAviso.setOpaque(false);
    txtpAviso.setPreferredSize(new Dimension(460, 65));
    pnlCentral.add(txtpAviso);
    
    add(pnlCentral, BorderLayout.CENTER);
    
    iniciarBotoes();
  }
  
  
  /**
   * Retorna um array com os bot&otilde;es que s&atilde;o mostrados nesse painel.
   * 
   * @return Um array de {@link JButton} com os bot&otilde;es utilizados
   *         por esse painel.
   */
  public JButton[] getBotoes() {
    // Returns the same array instance on every call, so changes a caller makes to it are seen by
    // later callers.
    return botoes;
  }
  
  public JPanel getPnlCentral() {
    return pnlCentral;
  }
  
  
  public JTextPane getTxtpMensagem() {
    return txtpMensagem;
  }
  
  
  public JTextPane getTxtpAviso() {
    return txtpAviso;
  }
  
  
  public JPanel getPnlBotoes() {
    return pnlBotoes;
  }
  
  
  public JButton getBtnVisualizarErros() {
    return btnVisualizarErros;
  }
  
  
  public JButton getBtnVisualizarAvisos() {
    return btnVisualizarAvisos;
  }
  
  
  public JButton getBtnImprimir() {
    return btnImprimir;
  }
  
  
  public JButton getBtnCancelar() {
    return btnCancelar;
  }

}
