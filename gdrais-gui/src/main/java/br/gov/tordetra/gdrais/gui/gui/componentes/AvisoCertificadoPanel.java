/*
 * Builds the body of a dialog that warns about certificates. It shows a message and a link label,
 * both read from Mensagens, then a "don't show again" checkbox and an OK button. Ticking or
 * unticking the checkbox saves the preference at once through GuiAvisosAcoes, not when OK is
 * pressed. OK disposes the parent dialog. The IGui mapping and help hooks do nothing.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.apoio.HyperLinkLabel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAvisosAcoes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;

import com.jgoodies.forms.factories.Borders;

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

public class AvisoCertificadoPanel extends JPanel implements IGui {
   private final String msg = Mensagens.get("avisoCertificado");
   private final String msgLink = Mensagens.get("avisoCertificado.link");
   private JPanel pnlSuperior = new JPanel();
   private JPanel pnlInferior = new JPanel();
   private JPanel pnlCheckBox = new JPanel();
   private JPanel pnlBotao = new JPanel();
   private JTextPane txtMensagem = new JTextPane();
   private HyperLinkLabel lblLink = new HyperLinkLabel(msgLink, null, msgLink);
   private JCheckBox chkExibir = new JCheckBox();
   private JButton btnOk = new JButton();
   
   /**
    * parent must be a JDialog, since OK casts it before disposing. isShow is the current
    * preference, and the checkbox shows its inverse, so isShow true leaves the box unticked.
    */
   public AvisoCertificadoPanel(final IGui parent, final boolean isShow) {
      setLayout(new BorderLayout());
      pnlSuperior.setFocusable(false);
      pnlSuperior.setRequestFocusEnabled(false);
      txtMensagem.setText(msg);
      txtMensagem.setFocusable(false);
      txtMensagem.setOpaque(false);
      txtMensagem.setMargin(new Insets(10, 10, 10, 10));
      txtMensagem.setPreferredSize(new Dimension(400, 150));
      pnlSuperior.add(txtMensagem);
      this.add(pnlSuperior, BorderLayout.CENTER);
      lblLink.setBorder(Borders.DIALOG_BORDER);
      // The three rows, top to bottom, hold the link, the checkbox and the OK button, each in
      // equal-height cells.
      pnlInferior.setLayout(new GridLayout(3, 1));
      chkExibir.setText("Não exibir este aviso novamente");
      chkExibir.setMnemonic('N');
      chkExibir.setSelected(!isShow);
      chkExibir.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(final ActionEvent evt) {
            // Passes the inverse of the checkbox state. Ticking the box sends false, meaning the
            // warning should no longer be shown.
            GuiAvisosAcoes.exibirAvisoCertificado(!((JCheckBox) evt.getSource()).isSelected());
         }
      });
      pnlCheckBox.add(chkExibir);
      pnlInferior.add(lblLink);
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
    * There is no data object to map, so the IGui mapping methods and adicionarHelp are left empty.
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
