package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

/**
 * P&aacute;gina 1 do Assistente do Analisador.<br>
 * <br>
 * Nessa p&aacute;gina, &eacute; selecionado o arquivo texto do RAIS para ser
 * feita a an&aacute;lise.
 */
@SuppressWarnings({
  "serial",
  "PMD.UnnecessaryFullyQualifiedName" })
public class AnalisarArquivoTela1Panel extends JPanel implements IAssistentePanel {

  // All components are created once with the panel. The getters below return these same instances,
  // so outside code that changes them changes what this page shows.
  private final JPanel pnlCentral = new JPanel();
  private final JTextPane txtpMensagem = new JTextPane();
  private final JLabel lblMensagem = new JLabel();
  private final JTextField txtArquivo = new JTextField();
  private final JButton btnLocalizar = new JButton();
  private final JPanel pnlBotoes = new JPanel();
  private final JButton btnAvancar = new JButton();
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
  @SuppressWarnings({
    "PMD.AvoidFinalLocalVariable",
    "PMD.UseVarargs",
    "PMD.NPathComplexity" })
  public AnalisarArquivoTela1Panel(final IGui parent) {
    super();

    // GridBagLayout copies the constraints when a component is added. Each later component gets a
    // fresh object so settings such as gridwidth 6 or ipadx 141 don't carry over to it.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    setLayout(new BorderLayout());

    // pnlCentral - painel principal
    pnlCentral.setLayout(new GridBagLayout());
    {
      // txtpMensagem - mensagem explicativa
      txtpMensagem.setEditable(false);
      // Config.ANO_BASE fills placeholder {0} of the message. MessageFormat treats single quotes
      // as escape marks, so an apostrophe in the message text must be doubled.
      txtpMensagem.setText(MessageFormat.format(Mensagens.get("analise.textoExplicativo"),
                                                new Object[] {Config.ANO_BASE} ));
      // Minimum equals preferred so GridBagLayout, which falls back to minimum sizes when space is
      // short, keeps the text at 340x100.
      txtpMensagem.setMinimumSize(new Dimension(340, 100));
      // Transparent so the panel background shows through and the text reads like a label.
      txtpMensagem.setOpaque(false);
      txtpMensagem.setPreferredSize(new Dimension(340, 100));
      
      // LAYOUT - Posicionamento do componente
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 6;
      // Internal padding is added to the component size, giving 340 + 141 = 481 px wide and 100 +
      // 30 = 130 px high.
      gridBagConstraints.ipadx = 141;
      gridBagConstraints.ipady = 30;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      pnlCentral.add(txtpMensagem, gridBagConstraints);
      
      // lblMensagem - r&oacute;tulo da localiza&ccedil;&atilde;o do arquivo a ser analisado
      lblMensagem.setText(Mensagens.get("label.localizacaoArquivoAnalisar"));
      Ajustes.setBold(lblMensagem);
      
      // LAYOUT - Posicionamento do componente
      gridBagConstraints = new GridBagConstraints();
      // Rows 1 and 3 and column 3 hold nothing. GridBagLayout gives empty rows and columns zero
      // size, so the spacing here comes only from the insets.
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.ipadx = 7;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      pnlCentral.add(lblMensagem, gridBagConstraints);
      
      // txtArquivo - campo texto com a localiza&ccedil;&atilde;o do arquivo
      
      // LAYOUT - Posicionamento do componente
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 2;
      // The field has no columns or initial text, so its own preferred width is small. The padding
      // of 334 sets its visible width.
      gridBagConstraints.ipadx = 334;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      pnlCentral.add(txtArquivo, gridBagConstraints);
      
      // btnLocalizar - bot&atilde;o - abrir&aacute; um dialog para localiza&ccedil;&atilde;o de um
      // arquivo de an&aacute;lise
      btnLocalizar.setMnemonic('L');
      btnLocalizar.setText("Localizar");
      btnLocalizar.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          // parent is read when the button is clicked, not at construction. The anonymous class
          // needs it final.
          GuiAssistenteAnalisadorAcoes.localizarArquivo(parent);
        }
      });
      
      // LAYOUT - Posicionamento do componente
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 4;
      // Spans rows 4 and 5, starting on the same row as the text field.
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.ipadx = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(3, 3, 3, 3);
      pnlCentral.add(btnLocalizar, gridBagConstraints);
    }
    add(pnlCentral, BorderLayout.CENTER);
    
    // pnlBotoes - painel dos bot&otilde;es
    pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
    {
      // btnAvancar - bot&atilde;o - Avan&ccedil;a para a pr&oacute;xima etapa
      btnAvancar.setIcon(Icone.AVANCAR.getIcon());
      btnAvancar.setMnemonic('A');
      btnAvancar.setText("Avan\u00E7ar");
      // Text goes left of the icon, 2 px apart, so the icon follows the word.
      btnAvancar.setHorizontalTextPosition(SwingConstants.LEFT);
      btnAvancar.setIconTextGap(2);
      btnAvancar.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
          GuiAssistenteAnalisadorAcoes.avancarTela1(parent);
        }
      });
      pnlBotoes.add(btnAvancar);
      
      // btnCancelar - bot&atilde;o - Encerra o assistente
      btnCancelar.setMnemonic('C');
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
   * Retorna um {@link JTextField} que cont&eacute;m o nome do arquivo a ser analisado.
   */
  public JTextField getTxtArquivo() {
    return txtArquivo;
  }
  
  
  // Localizar sits in the central panel, so getBotoes() leaves it out and lists only the bottom
  // bar.
  public JButton getBtnLocalizar() {
    return btnLocalizar;
  }
  
  
  /**
   * Retorna um {@link JButton} que &eacute; mostrado como o bot&atilde;o "Avan&ccedil;ar".
   */
  public JButton getBtnAvancar() {
    return btnAvancar;
  }
  
  
  /**
   * Retorna um {@link JButton} que &eacute; mostrado como o bot&atilde;o "Cancelar".
   */
  public JButton getBtnCancelar() {
    return btnCancelar;
  }
  
  
  /**
   * Retorna um array com os bot&otilde;es que s&atilde;o mostrados nesse painel.
   * 
   * @return Um array de {@link JButton} com os bot&otilde;es utilizados por esse painel.
   */
  public JButton[] getBotoes() {
    // A new array is built on each call, in the order Avançar then Cancelar. Changing it leaves
    // the panel untouched.
    return new JButton[] {btnAvancar, btnCancelar};
  }
}
