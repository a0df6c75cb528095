/*
 * Fills the startup notice dialog with text from Mensagens.get under the key avisoInicial, a "do
 * not show again" check box and an OK button. Each click on the check box writes the preference
 * through GuiAvisoInicialAcoes right away, so pressing OK only closes the dialog and saves
 * nothing.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAvisoInicialAcoes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class AvisoInicialPanel extends JPanel implements IGui {

  private final String msg = Mensagens.get("avisoInicial");

  private JPanel pnlSuperior = new JPanel();

  private JPanel pnlInferior = new JPanel();

  private JPanel pnlCheckBox = new JPanel();

  private JPanel pnlBotao = new JPanel();

  private JTextPane txtaMensagem = new JTextPane();

  private JCheckBox chkExibir = new JCheckBox();

  private JButton btnOk = new JButton();

  /**
   * exibirAviso is the current preference and the box shows its inverse; parent must be a JDialog,
   * or the OK button throws ClassCastException.
   */
  public AvisoInicialPanel(final IGui parent, final boolean exibirAviso) {

    setLayout(new BorderLayout());

    // The header panel and the read-only text are made non-focusable so keyboard focus goes to the
    // check box or OK.
    pnlSuperior.setFocusable(false);
    pnlSuperior.setRequestFocusEnabled(false);

    txtaMensagem.setEditable(false);
    txtaMensagem.setText(msg);
    txtaMensagem.setFocusable(false);
    txtaMensagem.setOpaque(false);
    txtaMensagem.setMargin(new Insets(10, 10, 10, 10));
    txtaMensagem.setPreferredSize(new Dimension(400, 250));
    pnlSuperior.add(txtaMensagem);

    this.add(pnlSuperior, BorderLayout.CENTER);

    // Two rows with the column count computed from the children: check box row above button row.
    pnlInferior.setLayout(new GridLayout(2, 0));

    chkExibir.setText("Não exibir este aviso novamente");
    chkExibir.setMnemonic('N');
    chkExibir.setSelected(!exibirAviso);
    chkExibir.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        // The inverse of the box is passed on: a ticked box sends false, so the notice is not
        // shown next time.
        GuiAvisoInicialAcoes.exibirAvisoInicial(!((JCheckBox)e.getSource()).isSelected());
      }

    });
    pnlCheckBox.add(chkExibir);
    pnlInferior.add(pnlCheckBox);

    btnOk.setText("OK");
    btnOk.setMnemonic('O');
    btnOk.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        ((JDialog)parent).dispose();
      }

    });
    pnlBotao.add(btnOk);
    pnlInferior.add(pnlBotao);

    this.add(pnlInferior, BorderLayout.PAGE_END);

  }

  /**
   * The IGui mapping and help hooks do nothing here, because the panel has no data object to fill
   * or read.
   */
  @Override
  public void mapearObjetoTela(final Object objeto, final Object tela) {}

  @Override
  public void mapearTelaObjeto(final Object tela, final Object objeto) {}

  @Override
  public void adicionarHelp() {
  }

}
