/*
 * Builds the last wizard step, shown after the declaration file has been generated. It shows a
 * fixed success-and-instructions text above a right-aligned bar of three buttons. Each button
 * delegates to a static action in GuiAssistenteAnalisadorAcoes, passing the parent, to view the
 * summary, go to transmission, or close the wizard. The panel keeps no state of its own beyond the
 * parent reference.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AnalisarArquivoTela6Panel extends javax.swing.JPanel implements IAssistentePanel {

   /**
    * Used by the private handlers. The Fechar listener uses the constructor argument instead,
    * which is the same reference.
    */
   private final IGui parent;
   private final String msg = " Arquivo gerado com SUCESSO.\n\n Importante!\n" + "  1) O arquivo pode ser transmitido através do botão <Transmitir> ou utilizando a função \"Transmitir Declaração\" do menu principal.\n\n" + "  2) Providencie uma cópia de segurança do arquivo gerado ou da base de dados\ndo sistema e guarde-a junto com o relatório e o recibo, deixando-os  disponíveis para a fiscalização.\n\n" + "  3) As informações declaradas são de responsabilidade da empresa e tem impactos no recebimento de abono salarial de seus trabalhadores e nas\nestatísticas do Governo Federal.\n\n" + "  Para visualizar e imprimir a Relação dos Estabelecimentos declarados, clicar no botão <Visualizar Resumo>.";

   public AnalisarArquivoTela6Panel(final IGui parent) {
      this.parent = parent;

      GridBagConstraints gridBagConstraints;

      setLayout(new java.awt.BorderLayout());

      pnlCentral.setLayout(new java.awt.GridBagLayout());

      txtpMensagem.setEditable(false);
      txtpMensagem.setText(msg);
      txtpMensagem.setMaximumSize(new java.awt.Dimension(450, 200));
      txtpMensagem.setMinimumSize(new java.awt.Dimension(340, 100));
      txtpMensagem.setOpaque(false);
      txtpMensagem.setPreferredSize(new java.awt.Dimension(380, 200));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // GridBagLayout adds ipadx and ipady to the pane's size. With the preferred 380 by 200 the
      // cell asks for 521 by 360, plus the 26/3 insets, giving 527 by 412 overall. The pane's own
      // maximum size is not honored by GridBagLayout.
      gridBagConstraints.gridwidth = 6;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.ipadx = 141;
      gridBagConstraints.ipady = 160;
      gridBagConstraints.insets = new java.awt.Insets(26, 3, 26, 3);
      pnlCentral.add(txtpMensagem, gridBagConstraints);


      add(pnlCentral, java.awt.BorderLayout.CENTER);

      pnlBotoes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 5));

      btnComprovante.setIcon(Icone.LUPA.getIcon());
      btnComprovante.setMnemonic('V');
      btnComprovante.setText("Visualizar Resumo");
      // Routed through a private method that forwards the stored parent.
      btnComprovante.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            btnComprovante6ActionPerformed(evt);
         }
      });
      pnlBotoes.add(btnComprovante);


      btnTransmitir.setMnemonic('T');
      btnTransmitir.setText("Transmitir");
      btnTransmitir.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            btnTransmitirActionPerformed(evt);
         }
      });
      pnlBotoes.add(btnTransmitir);

      btnFechar.setMnemonic('F');
      btnFechar.setText("Fechar");
      btnFechar.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            // Closing uses the same cancel action as the earlier step's Cancelar button.
            GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
         }
      });
      pnlBotoes.add(btnFechar);

      add(pnlBotoes, java.awt.BorderLayout.SOUTH);

   }

   public JPanel getPnlBotoes() {
      return pnlBotoes;
   }

   private void btnComprovante6ActionPerformed(final java.awt.event.ActionEvent evt) {
      GuiAssistenteAnalisadorAcoes.visualizarComprovante(parent);
   }

   private void btnTransmitirActionPerformed(final java.awt.event.ActionEvent evt) {
      GuiAssistenteAnalisadorAcoes.redirecionarParaTransmissao(parent);
      
   }

   private final javax.swing.JPanel pnlCentral = new javax.swing.JPanel();
   private final javax.swing.JTextPane txtpMensagem = new javax.swing.JTextPane();
   private final javax.swing.JPanel pnlBotoes = new javax.swing.JPanel();
   private final javax.swing.JButton btnTransmitir = new javax.swing.JButton();
   private final javax.swing.JButton btnComprovante = new javax.swing.JButton();
   private final javax.swing.JButton btnFechar = new javax.swing.JButton();

   /**
    * Returns a new array each call, in the same left-to-right order the buttons were added:
    * Visualizar Resumo, Transmitir, Fechar.
    */
   public JButton[] getBotoes() {
      return new JButton[]{btnComprovante, btnTransmitir, btnFechar};
   }
}
