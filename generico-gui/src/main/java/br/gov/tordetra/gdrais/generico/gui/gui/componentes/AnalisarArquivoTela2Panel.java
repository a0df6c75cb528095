package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * P&aacute;gina 2 do Assistente do Analisador.<br>
 * <br>
 * Essa p&aacute;gina &eacute; utilizado ao iniciar a an&aacute;lise da estrutura
 * do arquivo e cont&eacute;m uma barra de progresso para indica&ccedil;&atilde;o
 * do andamento da an&aacute;lise.
 * 
 * @see br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes
 */
@SuppressWarnings("serial")
public class AnalisarArquivoTela2Panel extends JPanel implements IAssistentePanel {
  
  private final JPanel pnlCentral = new JPanel();
  private final JLabel lblProgresso = new JLabel();
  private final JLabel lblDadosProgresso = new JLabel();
  private final JProgressBar prgProgresso = new JProgressBar();
  private final JPanel pnlBotoes = new JPanel();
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
  public AnalisarArquivoTela2Panel(final IGui parent) {
    super();

    // One constraints object serves the first component, then each component gets a fresh one so
    // earlier settings don't carry over.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    
    setLayout(new BorderLayout());
    
    // pnlCentral - painel principal
    pnlCentral.setLayout(new GridBagLayout());
    {
      // lblProgresso
      Ajustes.setBold(lblProgresso);
      // Placeholder text, shown until inicializarProgressBar or a caller replaces it.
      lblProgresso.setText("Iniciando...");
      
      // LAYOUT - Posicionamento do componente
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.ipadx = 20;
      gridBagConstraints.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      pnlCentral.add(lblProgresso, gridBagConstraints);
      
      // prgProgresso
      prgProgresso.setStringPainted(true);

      // LAYOUT - Posicionamento do componente
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 3;
      // Widens the bar 300 px past its preferred width. It spans 3 columns while the label above
      // spans 2.
      gridBagConstraints.ipadx = 300;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      pnlCentral.add(prgProgresso, gridBagConstraints);
      
      // lblDadosProgresso
      Ajustes.setBold(lblDadosProgresso);
      // Placeholder text, shown until a caller replaces it through getLblDadosProgresso().
      lblDadosProgresso.setText("Calculando...");

      // LAYOUT - Posicionamento do componente
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.ipadx = 0;
      gridBagConstraints.anchor = GridBagConstraints.SOUTH;
      // Left inset is 0 here, while the other rows use 3.
      gridBagConstraints.insets = new Insets(3, 0, 3, 3);
      pnlCentral.add(lblDadosProgresso, gridBagConstraints);
    }
    add(pnlCentral, BorderLayout.CENTER);
    
    // pnlBotoes - painel dos bot&otilde;es
    pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
    {
      // btnCancelar - bot&atilde;o - Solicita&ccedil;&atilde;o de encerramento da
      // an&aacute;lise da estrutura
      btnCancelar.setMnemonic('C');
      btnCancelar.setText("Cancelar");
      btnCancelar.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          // Same action as Cancelar on page 1. parent is what lets the action reach the wizard.
          GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
        }
      });
      pnlBotoes.add(btnCancelar);
    }
    add(pnlBotoes, BorderLayout.SOUTH);
  }
  
  /**
   * Retorna o {@link JLabel} que cont&eacute;m uma mensagem explicativa do
   * andamento do processo.
   */
  public JLabel getLblProgresso() {
    return lblProgresso;
  }
  
  
  /**
   * Retorna o {@link JLabel} que cont&eacute;m uma mensagem sobre os dados
   * do processo.
   */
  public JLabel getLblDadosProgresso() {
    return lblDadosProgresso;
  }
  
  
  /**
   * Retorna a {@link JProgressBar} utilizada para indicar o andamento do
   * processo.
   */
  public JProgressBar getPrgProgresso() {
    return prgProgresso;
  }
  
  
  /**
   * Reinicializa a barra de progresso, zerando seu valor e definindo o
   * m&aacute;ximo e uma label explicativa.
   * 
   * @param max Valor m&aacute;ximo da barra (100%).
   * @param label Texto explicativo acima da barra de progresso.
   */
  public void inicializarProgressBar(final int max, final String label) {
    // The value is zeroed before the range changes, so no earlier fill remains. Example: max 500
    // followed by setValue(250) shows 50%.
    prgProgresso.setValue(0);
    prgProgresso.setMinimum(0);
    prgProgresso.setMaximum(max);
    lblProgresso.setText(label);
  }
  
  
  /**
   * Retorna um array com os bot&otilde;es que s&atilde;o mostrados nesse painel.
   * 
   * @return Um array de {@link JButton} com os bot&otilde;es utilizados
   *         por esse painel.
   */
  public JButton[] getBotoes() {
    // A new one-element array is built on each call; Cancelar is the only button on this page.
    return new JButton[] {btnCancelar};
  }
  
}
