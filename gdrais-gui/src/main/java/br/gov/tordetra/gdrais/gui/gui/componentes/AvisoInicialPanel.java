/*
 * Builds the body of the startup warning dialog. It shows a read-only message from Mensagens, a
 * "don't show again" checkbox and an OK button. The checkbox starts as the inverse of isShow, and
 * each click saves the new preference at once through GuiAvisosAcoes. OK only disposes the parent
 * dialog, and the IGui hooks are empty.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAvisosAcoes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;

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
    * parent must be a JDialog, because OK casts it to dispose the window.
    */
   public AvisoInicialPanel(final IGui parent, final boolean isShow) {
      setLayout(new BorderLayout());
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
      // With zero columns, GridLayout fixes the row count at 2 and works out the columns, giving
      // one column for the checkbox and button panels.
      pnlInferior.setLayout(new GridLayout(2, 0));
      chkExibir.setText("Não exibir este aviso novamente");
      chkExibir.setMnemonic('N');
      chkExibir.setSelected(!isShow);
      chkExibir.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(final ActionEvent evt) {
            // Sends true when the box is unticked, meaning the warning will show again. Ticking it
            // sends false.
            GuiAvisosAcoes.exibirAvisoInicial(!((JCheckBox) evt.getSource()).isSelected());
         }
      });
      pnlCheckBox.add(chkExibir);
      pnlInferior.add(pnlCheckBox);
      btnOk.setText("OK");
      btnOk.setMnemonic('O');
      btnOk.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(final ActionEvent evt) {
            ((JDialog) parent).dispose();
         }
      });
      pnlBotao.add(btnOk);
      pnlInferior.add(pnlBotao);
      this.add(pnlInferior, BorderLayout.PAGE_END);
   }
   
   /**
    * The panel holds only static text and a preference checkbox, so the mapping and help methods
    * do nothing.
    */
   @Override
   public void mapearObjetoTela(final Object telaOrigem, final Object origemDados) {
   }
   
   @Override
   public void mapearTelaObjeto(final Object telaOrigem, final Object objetoDestino) {
   }
   
   @Override
   public void adicionarHelp() {
   }
}
