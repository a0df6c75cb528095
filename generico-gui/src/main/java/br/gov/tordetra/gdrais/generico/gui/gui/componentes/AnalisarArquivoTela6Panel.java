/*
 * Builds the closing step of the analysis wizard, shown once the file has been generated: a fixed
 * read-only message and a right-aligned bar of three buttons. The constructor keeps the parent
 * window, and each button passes it to one static helper in GuiAssistenteAnalisadorAcoes.
 * Visualizar Resumo calls visualizarComprovante, Transmitir calls redirecionarParaTransmissao and
 * Fechar calls cancelarAnalise, the helper that AnalisarArquivoTela5Panel's Cancelar also calls.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class AnalisarArquivoTela6Panel extends JPanel implements IAssistentePanel {

  /**
   * Kept as a field because the two private handlers run after the constructor returns; Fechar's
   * listener uses the constructor parameter directly.
   */
  private final IGui parent;

  /**
   * The text names the buttons by their labels, Transmitir and Visualizar Resumo, so a renamed
   * button needs this text changed too.
   */
  private final String msg = " Arquivo gerado com SUCESSO.\n\n Importante!\n" + "  1) O arquivo pode ser transmitido através do botão <Transmitir> ou utilizando a função \"Transmitir Declaração\" do menu principal.\n\n" + "  2) Providencie uma cópia de segurança do arquivo gerado ou da base de dados\n" + "do sistema e guarde-a junto com o relatório e o recibo, deixando-os  disponíveis para a fiscalização.\n\n" + "  3) As informações declaradas são de responsabilidade da empresa e tem impactos no recebimento de abono salarial de seus trabalhadores e nas\n" + "estatísticas do Governo Federal.\n\n" + "  Para visualizar e imprimir a Relação dos Estabelecimentos declarados, clicar no botão <Visualizar Resumo>.";

  private final JPanel pnlCentral = new JPanel();

  private final JTextPane txtpMensagem = new JTextPane();

  private final JPanel pnlBotoes = new JPanel();

  private final JButton btnTransmitir = new JButton();

  private final JButton btnComprovante = new JButton();

  private final JButton btnFechar = new JButton();

  public AnalisarArquivoTela6Panel(final IGui parent) {

    this.parent = parent;
    GridBagConstraints gridBagConstraints;

    setLayout(new BorderLayout());

    pnlCentral.setLayout(new GridBagLayout());

    txtpMensagem.setEditable(false);
    txtpMensagem.setText(msg);
    txtpMensagem.setMaximumSize(new Dimension(450, 200));
    txtpMensagem.setMinimumSize(new Dimension(340, 100));
    txtpMensagem.setOpaque(false);
    txtpMensagem.setPreferredSize(new Dimension(380, 200));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 6;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // GridBagLayout adds the internal padding to the pane's size: with room to spare the cell asks
    // for 380+141=521 by 200+160=360 pixels, plus the insets below.
    gridBagConstraints.ipadx = 141;
    gridBagConstraints.ipady = 160;
    // 26 pixels above and below and 3 at each side, so the cell takes 527 by 412 when the
    // preferred size fits.
    gridBagConstraints.insets = new Insets(26, 3, 26, 3);
    pnlCentral.add(txtpMensagem, gridBagConstraints);

    add(pnlCentral, BorderLayout.CENTER);

    // FlowLayout places buttons in add order, aligned right with 10-pixel gaps: Visualizar Resumo,
    // Transmitir, Fechar.
    pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

    btnComprovante.setIcon(Icone.LUPA.getIcon());
    btnComprovante.setMnemonic('V');
    btnComprovante.setText("Visualizar Resumo");
    btnComprovante.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent evt) {
        btnComprovante6ActionPerformed(evt);
      }

    });
    pnlBotoes.add(btnComprovante);

    btnTransmitir.setMnemonic('T');
    btnTransmitir.setText("Transmitir");
    btnTransmitir.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent evt) {
        btnTransmitirActionPerformed(evt);
      }

    });
    pnlBotoes.add(btnTransmitir);

    // VK_F has the same value as the character 'F' used in the other setMnemonic calls.
    btnFechar.setMnemonic(KeyEvent.VK_F);
    btnFechar.setText("Fechar");
    btnFechar.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent event) {
        GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
      }

    });
    pnlBotoes.add(btnFechar);

    add(pnlBotoes, BorderLayout.SOUTH);

  }

  public JPanel getPnlBotoes() {
    return pnlBotoes;
  }

  private void btnComprovante6ActionPerformed(final ActionEvent event) {
    GuiAssistenteAnalisadorAcoes.visualizarComprovante(parent);
  }

  private void btnTransmitirActionPerformed(final ActionEvent event) {
    GuiAssistenteAnalisadorAcoes.redirecionarParaTransmissao(parent);
  }

  @Override
  public JButton[] getBotoes() {
    // Returns a new array each call, in the same left-to-right order as the bar.
    return new JButton[] { btnComprovante, btnTransmitir, btnFechar };
  }

}
