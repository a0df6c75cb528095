/*
 * Builds the wizard step shown after a data analysis finishes: a success message, a warning
 * notice, an acknowledgement check box and buttons. Each button passes the parent window to a
 * static helper in the acoes package. The check box drives the button state. Ticking it enables
 * Avançar, and it also enables Visualizar and Imprimir and opens the warnings view, but only when
 * the parent's validation result has at least one warning. Unticking disables all three buttons.
 * Two focus listeners send keyboard focus on to a button whenever it would land on the gravação
 * hint after leaving Avançar or Imprimir.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteAnalise;
import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteImportacaoAcoes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class AnalisarArquivoTela5Panel extends JPanel implements IAssistentePanel {

  /**
   * Text for row 0, set once by the constructor; getTxtpMensagem hands out the pane, so callers
   * can replace it.
   */
  private final String msg = "As informações do(s) estabelecimento(s) não apresentaram erros.";

  /**
   * Notice for row 1, also set once by the constructor, so it is shown whether or not warnings
   * were found unless a caller changes it through getTxtpAviso.
   */
  private final String msgAviso = "Atenção! Foram encontrados AVISOS durante a análise do arquivo. Os avisos não impedem o envio da declaração, porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito à multa prevista no art. 25 da Lei nº 7.998, de 1990.\n" +
          "\nAs ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n" +
          "- Para verificar os avisos gerados, visualizar o relatório na tela, clicando no botão \"Visualizar\".";

  private final JPanel pnlCentral = new JPanel();

  private final JTextPane txtpMensagem = new JTextPane();

  private final JTextPane txtpAviso = new JTextPane();

  private final JPanel pnlAviso = new JPanel();

  private final JButton btnVisualizar = new JButton();

  private final JButton btnImprimir = new JButton();

  private final JTextPane txtpGravacao = new JTextPane();

  private final JCheckBox chkExibirRelatorio = new JCheckBox();

  private final JPanel pnlBotoes = new JPanel();

  private final JButton btnAvancar = new JButton();

  private final JButton btnCancelar = new JButton();

  public AnalisarArquivoTela5Panel(final IGui parent) {

    GridBagConstraints gridBagConstraints;

    setPreferredSize(new Dimension(460, 300));
    // BorderLayout holds the content grid in CENTER and the button bar in SOUTH; the bar's
    // preferred height of 35 is taken first and the centre gets the rest.
    setLayout(new BorderLayout());

    pnlCentral.setMinimumSize(new Dimension(500, 400));
    pnlCentral.setPreferredSize(new Dimension(500, 70));
    pnlCentral.setLayout(new GridBagLayout());

    txtpMensagem.setEditable(false);
    txtpMensagem.setText(this.msg);
    txtpMensagem.setMinimumSize(new Dimension(100, 200));
    txtpMensagem.setOpaque(false);
    txtpMensagem.setPreferredSize(new Dimension(480, 20));
    // Grid rows come from gridy, not from add order: message 0, warning notice 1, check box 2,
    // Visualizar/Imprimir row 3, gravação hint 4.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    pnlCentral.add(txtpMensagem, gridBagConstraints);

    txtpAviso.setEditable(false);
    txtpAviso.setText(this.msgAviso);
    txtpAviso.setOpaque(false);
    txtpAviso.setPreferredSize(new Dimension(480, 140));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    pnlCentral.add(txtpAviso, gridBagConstraints);

    pnlAviso.setPreferredSize(new Dimension(450, 35));

    btnVisualizar.setMnemonic('V');
    btnVisualizar.setText("Visualizar");
    // Both warning buttons start disabled, and only the check box listener turns them on.
    btnVisualizar.setEnabled(false);
    btnVisualizar.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        // This helper comes from GuiAssistenteImportacaoAcoes, while the check box opens the same
        // view through GuiAssistenteAnalisadorAcoes; afterwards focus is put on the warning row's
        // panel.
        GuiAssistenteImportacaoAcoes.visualizarAvisosAnaliseDados(parent);
        pnlAviso.requestFocusInWindow();
      }

    });
    pnlAviso.add(btnVisualizar);

    btnImprimir.setMnemonic('I');
    btnImprimir.setText("Imprimir");
    btnImprimir.setEnabled(false);
    btnImprimir.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        GuiAssistenteImportacaoAcoes.imprimirAvisosAnaliseDados(parent);
        pnlAviso.requestFocusInWindow();
      }

    });
    // When focus leaves Imprimir for the gravação hint, btnImprimir5FocusLost passes it on to
    // Avançar.
    btnImprimir.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(final FocusEvent event) {
        btnImprimir5FocusLost(event);
      }

    });
    pnlAviso.add(btnImprimir);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    pnlCentral.add(pnlAviso, gridBagConstraints);

    txtpGravacao.setBackground(UIManager.getDefaults().getColor("Button.light"));
    txtpGravacao.setEditable(false);
    txtpGravacao.setText("- Para continuar a gravação da declaração, clique no botão \"Avançar\".");
    txtpGravacao.setOpaque(false);
    txtpGravacao.setPreferredSize(new Dimension(480, 40));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    pnlCentral.add(txtpGravacao, gridBagConstraints);

    chkExibirRelatorio.setText("Li e me responsabilizo pelas informações prestadas.");
    // Ticking the box is the user's acknowledgement; it is the only place in this class that
    // enables Avançar.
    chkExibirRelatorio.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        if (chkExibirRelatorio.isSelected()) {
          // The cast requires parent to be a GuiAssistenteAnalise; any other IGui throws
          // ClassCastException when the box is first ticked. A null result or an empty warning
          // list skips this block, so with 0 warnings only Avançar turns on; with, say, 3 warnings
          // all three buttons turn on and the warnings view opens at once.
          if ((((GuiAssistenteAnalise)parent).getControladorValidacao().getValidacaoResultado() != null) && (((GuiAssistenteAnalise)parent).getControladorValidacao().getValidacaoResultado().getAvisos().size() > 0)) {
            btnVisualizar.setEnabled(true);
            btnImprimir.setEnabled(true);

            GuiAssistenteAnalisadorAcoes.visualizarAvisosAnaliseDados(parent);
          }

          btnAvancar.setEnabled(true);
        }
        else if (!chkExibirRelatorio.isSelected()) {
          btnVisualizar.setEnabled(false);
          btnImprimir.setEnabled(false);

          btnAvancar.setEnabled(false);
        }
      }

    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    pnlCentral.add(chkExibirRelatorio, gridBagConstraints);

    add(pnlCentral, BorderLayout.CENTER);

    pnlBotoes.setPreferredSize(new Dimension(450, 35));
    pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

    btnAvancar.setIcon(Icone.AVANCAR.getIcon());
    btnAvancar.setMnemonic('A');
    btnAvancar.setText("Avançar");
    // Avançar starts disabled, so gravarCopia cannot run until the box has been ticked.
    btnAvancar.setEnabled(false);
    btnAvancar.setHorizontalTextPosition(SwingConstants.LEFT);
    btnAvancar.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        GuiAssistenteAnalisadorAcoes.gravarCopia(parent);
      }

    });
    // When focus leaves Avançar for the gravação hint, btnAvancar5FocusLost passes it on to
    // Imprimir.
    btnAvancar.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(final FocusEvent event) {
        btnAvancar5FocusLost(event);
      }

    });
    pnlBotoes.add(btnAvancar);

    btnCancelar.setMnemonic('C');
    btnCancelar.setText("Cancelar");
    btnCancelar.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
      }

    });
    pnlBotoes.add(btnCancelar);

    add(pnlBotoes, BorderLayout.SOUTH);

  }

  /**
   * The getters return the live components, so code outside can change their text or enabled state
   * without going through the check box listener.
   */
  public JPanel getPnlCentral() {
    return pnlCentral;
  }

  public JTextPane getTxtpMensagem() {
    return txtpMensagem;
  }

  public JTextPane getTxtpAviso() {
    return txtpAviso;
  }

  public JPanel getPnlAviso() {
    return pnlAviso;
  }

  public JButton getBtnVisualizar() {
    return btnVisualizar;
  }

  public JButton getBtnImprimir() {
    return btnImprimir;
  }

  public JTextPane getTxtpGravacao() {
    return txtpGravacao;
  }

  public JCheckBox getChkExibirRelatorio() {
    return chkExibirRelatorio;
  }

  public JPanel getPnlBotoes() {
    return pnlBotoes;
  }

  public JButton getBtnAvancar() {
    return btnAvancar;
  }

  public JButton getBtnCancelar() {
    return btnCancelar;
  }

  /**
   * getOppositeComponent is null when focus goes to another window, and then nothing is
   * redirected; only a move onto txtpGravacao is sent on to Imprimir.
   */
  private void btnAvancar5FocusLost(final FocusEvent event) {

    if (event.getOppositeComponent() != null) {

      if (event.getOppositeComponent().equals(txtpGravacao)) {
        btnImprimir.requestFocusInWindow();
      }

    }
  }

  /**
   * Mirror of btnAvancar5FocusLost: a move from Imprimir onto txtpGravacao is sent on to Avançar,
   * and a null opposite component is ignored.
   */
  private void btnImprimir5FocusLost(final FocusEvent event) {

    if (event.getOppositeComponent() != null) {

      if (event.getOppositeComponent().equals(txtpGravacao)) {
        btnAvancar.requestFocusInWindow();
      }

    }
  }

  @Override
  public JButton[] getBotoes() {
    // Each call builds a new array holding only the bottom-bar buttons, Avançar then Cancelar;
    // Visualizar and Imprimir are not included.
    return new JButton[] { btnAvancar, btnCancelar };
  }

}
