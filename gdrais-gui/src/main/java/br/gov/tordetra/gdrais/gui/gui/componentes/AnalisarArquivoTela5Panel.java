/*
 * Builds the analysis wizard step shown after validation, where the user must accept
 * responsibility before moving on. The constructor lays out fixed message panes, a warning-report
 * button row and a Forward/Cancel bar, and wires each button to static actions in
 * GuiAssistenteAnalisadorAcoes or GuiAssistenteImportacaoAcoes, always passing the parent. The
 * acceptance checkbox is the single switch: ticking it enables Forward and, only when the
 * validation result holds warnings, enables the report buttons and opens the report at once.
 * Unticking disables all three again. Two focus listeners send focus back to a button when it
 * would land on the saving-hint pane.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.GuiAssistenteAnalise;
import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteImportacaoAcoes;

import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class AnalisarArquivoTela5Panel extends javax.swing.JPanel implements IAssistentePanel {

   private final String msg = "As informações do(s) estabelecimento(s) não apresentaram erros.";
   /**
    * Set once into txtpAviso and never changed, so this warning text is shown whether or not the
    * analysis found any warnings.
    */
   private final String msgAviso = "Atenção! Foram encontrados AVISOS durante a análise do arquivo. Os avisos não impedem o envio da declaração, porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito à multa prevista no art. 25 da Lei nº 7.998, de 1990.\n\nAs ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n- Para verificar os avisos gerados, visualizar o relatório na tela, clicando no botão \"Visualizar\".";

   /**
    * The checkbox handler casts parent to GuiAssistenteAnalise, so passing any other IGui throws
    * ClassCastException on the first tick. The button handlers only forward parent to the action
    * classes.
    */
   public AnalisarArquivoTela5Panel(final IGui parent) {

      GridBagConstraints gridBagConstraints;

      setPreferredSize(new java.awt.Dimension(460, 300));
      setLayout(new java.awt.BorderLayout());

      pnlCentral.setMinimumSize(new java.awt.Dimension(500, 400));
      pnlCentral.setPreferredSize(new java.awt.Dimension(500, 70));
      pnlCentral.setLayout(new java.awt.GridBagLayout());
      txtpMensagem.setEditable(false);
      txtpMensagem.setText(msg);
      txtpMensagem.setMinimumSize(new java.awt.Dimension(100, 200));
      txtpMensagem.setOpaque(false);
      txtpMensagem.setPreferredSize(new java.awt.Dimension(480, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      pnlCentral.add(txtpMensagem, gridBagConstraints);

      txtpAviso.setEditable(false);
      txtpAviso.setText(msgAviso);
      txtpAviso.setOpaque(false);
      txtpAviso.setPreferredSize(new java.awt.Dimension(480, 140));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      pnlCentral.add(txtpAviso, gridBagConstraints);

      pnlAviso.setPreferredSize(new java.awt.Dimension(450, 35));

      btnVisualizar.setMnemonic('V');
      btnVisualizar.setText("Visualizar");
      // Visualizar and Imprimir start disabled, and only the checkbox handler enables them, only
      // when warnings exist.
      btnVisualizar.setEnabled(false);
      btnVisualizar.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            GuiAssistenteImportacaoAcoes.visualizarAvisosAnaliseDados(parent);
            // Focus goes back to the button row after the report action returns.
            pnlAviso.requestFocusInWindow();
         }
      });
      pnlAviso.add(btnVisualizar);


      btnImprimir.setMnemonic('I');
      btnImprimir.setText("Imprimir");
      btnImprimir.setEnabled(false);
      btnImprimir.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            GuiAssistenteImportacaoAcoes.imprimirAvisosAnaliseDados(parent);
            pnlAviso.requestFocusInWindow();
         }
      });
      // Together with the matching listener on Avançar, this keeps keyboard focus from resting on
      // txtpGravacao.
      btnImprimir.addFocusListener(new java.awt.event.FocusAdapter() {

         @Override
         public void focusLost(final java.awt.event.FocusEvent evt) {
            btnImprimir5FocusLost(evt);
         }
      });
      pnlAviso.add(btnImprimir);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      // Row 3 places the button row below the checkbox in row 2. GridBagLayout orders by gridy,
      // not by the order of add calls.
      gridBagConstraints.gridy = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      pnlCentral.add(pnlAviso, gridBagConstraints);


      txtpGravacao.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.light"));
      txtpGravacao.setEditable(false);
      txtpGravacao.setText("- Para continuar a gravação da declaração, clique no botão \"Avançar\".");
      txtpGravacao.setOpaque(false);
      txtpGravacao.setPreferredSize(new java.awt.Dimension(480, 40));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      pnlCentral.add(txtpGravacao, gridBagConstraints);


      chkExibirRelatorio.setText("Li e me responsabilizo pelas informações prestadas.");
      chkExibirRelatorio.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            // The validation result is read when the box is ticked, not when the panel is built,
            // so it reflects the analysis that has just run.
            if (chkExibirRelatorio.isSelected()) {
               /**
                * Verifica se tem avisos
                */
               if (((GuiAssistenteAnalise) parent).getControladorValidacao().getValidacaoResultado().getAvisos().size() > 0) {
                  btnVisualizar.setEnabled(true);
                  btnImprimir.setEnabled(true);
                  GuiAssistenteAnalisadorAcoes.visualizarAvisosAnaliseDados(parent);
               }
               // Avançar is enabled whether or not there are warnings, so ticking the box is the
               // only gate to moving forward.
               btnAvancar.setEnabled(true);
               pnlAviso.requestFocusInWindow();
            } else if (!chkExibirRelatorio.isSelected()) {
               btnVisualizar.setEnabled(false);
               btnImprimir.setEnabled(false);
               btnAvancar.setEnabled(false);
            }
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      // The checkbox goes in row 2, between the warning text (row 1) and the report buttons (row
      // 3), although it is added last.
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      pnlCentral.add(chkExibirRelatorio, gridBagConstraints);

      add(pnlCentral, java.awt.BorderLayout.CENTER);


      pnlBotoes.setPreferredSize(new java.awt.Dimension(450, 35));
      pnlBotoes.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 5));

      btnAvancar.setIcon(Icone.AVANCAR.getIcon());
      btnAvancar.setMnemonic('A');
      btnAvancar.setText("Avançar");
      // Starts disabled; only a ticked checkbox enables it.
      btnAvancar.setEnabled(false);
      btnAvancar.setHorizontalTextPosition(SwingConstants.LEFT);
      btnAvancar.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            // Continues the wizard by saving the declaration copy through the parent.
            GuiAssistenteAnalisadorAcoes.gravarCopia(parent);
         }
      });
      btnAvancar.addFocusListener(new java.awt.event.FocusAdapter() {

         @Override
         public void focusLost(final java.awt.event.FocusEvent evt) {
            btnAvancar5FocusLost(evt);
         }
      });
      pnlBotoes.add(btnAvancar);


      btnCancelar.setMnemonic('C');
      btnCancelar.setText("Cancelar");
      btnCancelar.addActionListener(new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed(final java.awt.event.ActionEvent evt) {
            GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
         }
      });
      pnlBotoes.add(btnCancelar);

      add(pnlBotoes, java.awt.BorderLayout.SOUTH);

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

   // Keeps focus off the text pane by sending it back to the buttons
   private void btnAvancar5FocusLost(final java.awt.event.FocusEvent evt) {
      // getOppositeComponent is null when focus moves to another window or to no component, so the
      // null check avoids calling equals on null.
      if ((evt.getOppositeComponent() != null) && evt.getOppositeComponent().equals(txtpGravacao)) {
         btnImprimir.requestFocusInWindow();
      }
   }

   /**
    * Mirror of btnAvancar5FocusLost. If focus would pass from Imprimir to the saving-hint pane, it
    * is sent to Avançar instead.
    */
   private void btnImprimir5FocusLost(final java.awt.event.FocusEvent evt) {
      if ((evt.getOppositeComponent() != null) && evt.getOppositeComponent().equals(txtpGravacao)) {
         btnAvancar.requestFocusInWindow();
      }
   }

   /**
    * Field initializers run before the constructor body, so every component here already exists
    * when the constructor above configures it, even though it is declared below.
    */
   private final javax.swing.JPanel pnlCentral = new javax.swing.JPanel();
   private final javax.swing.JTextPane txtpMensagem = new javax.swing.JTextPane();
   private final javax.swing.JTextPane txtpAviso = new javax.swing.JTextPane();
   private final javax.swing.JPanel pnlAviso = new javax.swing.JPanel();
   private final javax.swing.JButton btnVisualizar = new javax.swing.JButton();
   private final javax.swing.JButton btnImprimir = new javax.swing.JButton();
   private final javax.swing.JTextPane txtpGravacao = new javax.swing.JTextPane();
   private final javax.swing.JCheckBox chkExibirRelatorio = new javax.swing.JCheckBox();
   private final javax.swing.JPanel pnlBotoes = new javax.swing.JPanel();
   private final javax.swing.JButton btnAvancar = new javax.swing.JButton();
   private final javax.swing.JButton btnCancelar = new javax.swing.JButton();

   /**
    * Returns a new array on each call, holding only the bottom-bar buttons (Avançar, then
    * Cancelar). The report buttons are not included.
    */
   public JButton[] getBotoes() {
      return new JButton[]{btnAvancar, btnCancelar};
   }

}
