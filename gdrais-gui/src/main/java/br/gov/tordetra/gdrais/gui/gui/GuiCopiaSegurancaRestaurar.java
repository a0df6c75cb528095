/*
 * A four-screen wizard that restores a backup file into the database. The first screen takes a
 * .bkp path, typed or picked through a dialog, and checks that it can be restored. After the user
 * confirms, the second screen shows progress while a background thread clears the tables and
 * restores through the controller. The thread then switches to a success screen or to a failure
 * screen that can return to the first one. The window observes the controller, and each
 * notification moves the progress bar one step; every Cancelar or Fechar button stops the
 * controller and disposes the window.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.controladores.ControladorCopiaSeguranca;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public final class GuiCopiaSegurancaRestaurar extends GuiAssistenteImpl
      implements Observer {

   /**
    * The controller receives this window when it is built, and the same instance counts the file's
    * lines, clears the tables, restores and is told to stop.
    */
   private ControladorCopiaSeguranca controlador = new ControladorCopiaSeguranca(
         this);

   /**
    * The number at the end of each component name is the screen (tela1 to tela4) it belongs to;
    * the unnumbered progress label, bar and panel belong to tela2.
    */
   private JButton btnCancelar1 = new JButton("Cancelar");

   private JButton btnCancelar2 = new JButton("Cancelar");

   private JButton btnFechar3 = new JButton("Fechar");

   private JButton btnFechar4 = new JButton("Fechar");

   private JButton btnLocalizar1 = new JButton("Localizar");

   private JButton btnRestaurar1 = new JButton("Restaurar");

   private JButton btnVoltar4 = new JButton("Voltar", Icone.VOLTAR.getIcon());

   private JLabel lblMensagem3 = new JLabel();

   private JLabel lblProgressao = new JLabel();

   private JLabel lblTitulo1 = new JLabel();

   private JPanel pnlCentral1 = new JPanel();

   private JPanel pnlCentral2 = new JPanel();

   private JPanel pnlCentral3 = new JPanel();

   private JPanel pnlCentral4 = new JPanel();

   private JPanel pnlLocalizacao1 = new JPanel();

   private JPanel pnlProgressao = new JPanel();

   private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();

   private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();

   private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();

   private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();

   /**
    * Reset by inicializaProgressBar and advanced by update; while restoring, its maximum is the
    * backup file's line count.
    */
   private JProgressBar prgProgressao = new JProgressBar();

   private JTextField txtLocalizacao1 = new JTextField();

   private JTextPane txtpMensagem1 = new JTextPane();

   private JTextPane txtpMensagem4 = new JTextPane();

   /**
    * All four screens are built before tela1 is selected as the first one shown.
    */
   public GuiCopiaSegurancaRestaurar() {
      this.initComponents();
      this.selecionarPainel("tela1");
   }

   /**
    * Each screen is registered under the name that selecionarPainel later uses, and gets its
    * buttons through setBotoes; super.init, build and pack run only after all four are complete.
    */
   private void initComponents() {
      this.inserirPainel("tela1", pnlTela1);
      this.inserirPainel("tela2", pnlTela2);
      this.inserirPainel("tela3", pnlTela3);
      this.inserirPainel("tela4", pnlTela4);
      pnlTela1.setMinimumSize(new Dimension(470, 107));
      pnlTela1.setPreferredSize(new Dimension(480, 267));
      pnlTela1.setLayout(new BorderLayout());
      pnlCentral1.setLayout(new GridBagLayout());
      lblTitulo1.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
      lblTitulo1.setHorizontalAlignment(SwingConstants.CENTER);
      lblTitulo1.setText("Declaração do Ano-Base " + Config.ANO_BASE);
      lblTitulo1.setMaximumSize(new Dimension(211, 50));
      lblTitulo1.setMinimumSize(new Dimension(211, 50));
      lblTitulo1.setPreferredSize(new Dimension(251, 50));
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;
      gbc.insets = new Insets(0, 5, 0, 5);
      pnlCentral1.add(lblTitulo1, gbc);
      txtpMensagem1.setEditable(false);
      txtpMensagem1
            .setText("Esta opção permite ao usuário restaurar uma cópia de segurança.\n\n"
                  + "ATENÇÃO: Todas as informações contidas na base de dados criada no diretório GDRAIS "
                  + "serão SUBSTITUIDAS pelas existentes neste arquivo informado por você.");
      txtpMensagem1.setMinimumSize(new Dimension(6, 111));
      txtpMensagem1.setPreferredSize(new Dimension(567, 111));
      txtpMensagem1.setOpaque(false);
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(15, 5, 15, 5);
      pnlCentral1.add(txtpMensagem1, gbc);
      pnlLocalizacao1.setBorder(BorderFactory
            .createTitledBorder("Localização do arquivo para restauração:"));
      pnlLocalizacao1.setMinimumSize(new Dimension(455, 58));
      txtLocalizacao1.setMaximumSize(new Dimension(214, 214));
      txtLocalizacao1.setPreferredSize(new Dimension(358, 21));
      // keyReleased is used so the field's text already includes the key just typed when the
      // Restaurar button is re-evaluated.
      txtLocalizacao1.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent evt) {
            GuiCopiaSegurancaRestaurar.this.txtLocalizacao1KeyPressed(evt);
         }
      });
      pnlLocalizacao1.add(txtLocalizacao1);
      btnLocalizar1.setMnemonic('L');
      btnLocalizar1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.btnLocalizar1ActionPerformed(evt);
         }
      });
      pnlLocalizacao1.add(btnLocalizar1);
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(0, 5, 0, 5);
      pnlCentral1.add(pnlLocalizacao1, gbc);
      pnlTela1.add(pnlCentral1, BorderLayout.CENTER);
      btnRestaurar1.setMnemonic('R');
      // Restaurar stays disabled until the field holds a non-blank path, typed or chosen with
      // Localizar.
      btnRestaurar1.setEnabled(false);
      btnRestaurar1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.btnRestaurar1ActionPerformed(evt);
         }
      });
      btnCancelar1.setMnemonic('C');
      btnCancelar1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.cancelarTela(evt);
         }
      });
      pnlTela1.setBotoes(new JButton[] { btnRestaurar1, btnCancelar1 });
      pnlTela2.setPreferredSize(new Dimension(725, 36));
      pnlTela2.setLayout(new BorderLayout());
      pnlCentral2.setPreferredSize(new Dimension(464, 284));
      pnlCentral2.setLayout(new BorderLayout());
      pnlProgressao.setMinimumSize(new Dimension(460, 80));
      pnlProgressao.setPreferredSize(new Dimension(460, 80));
      lblProgressao
            .setText("Progresso da Restauração da Cópia de Segurança...");
      lblProgressao.setMinimumSize(new Dimension(400, 20));
      lblProgressao.setPreferredSize(new Dimension(400, 20));
      pnlProgressao.add(lblProgressao);
      prgProgressao.setMinimumSize(new Dimension(400, 20));
      prgProgressao.setPreferredSize(new Dimension(400, 20));
      prgProgressao.setStringPainted(true);
      pnlProgressao.add(prgProgressao);
      pnlCentral2.add(pnlProgressao, BorderLayout.SOUTH);
      pnlTela2.add(pnlCentral2, BorderLayout.CENTER);
      btnCancelar2.setMnemonic('C');
      btnCancelar2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.cancelarTela(evt);
         }
      });
      pnlTela2.setBotoes(new JButton[] { btnCancelar2 });
      pnlTela3.setMinimumSize(new Dimension(450, 267));
      pnlTela3.setLayout(new BorderLayout());
      pnlCentral3.setLayout(new FlowLayout(FlowLayout.LEFT));
      lblMensagem3
            .setText("Restauração da Cópia de Segurança realizada com sucesso.");
      pnlCentral3.add(lblMensagem3);
      pnlTela3.add(pnlCentral3, BorderLayout.CENTER);
      btnFechar3.setMnemonic('F');
      btnFechar3.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.cancelarTela(evt);
         }
      });
      pnlTela3.setBotoes(new JButton[] { btnFechar3 });
      pnlTela4.setMinimumSize(new Dimension(450, 267));
      pnlTela4.setLayout(new BorderLayout());
      pnlCentral4.setLayout(new FlowLayout(FlowLayout.LEFT));
      txtpMensagem4.setEditable(false);
      txtpMensagem4
            .setText("Ocorreram problemas na Restauração da Cópia de Segurança.\n\n"
                  + "Se quiser tentar novamente clique no botão <Voltar>.");
      txtpMensagem4.setOpaque(false);
      pnlCentral4.add(txtpMensagem4);
      pnlTela4.add(pnlCentral4, BorderLayout.CENTER);
      btnVoltar4.setMnemonic('V');
      btnVoltar4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.btnVoltar4ActionPerformed(evt);
         }
      });
      btnFechar4.setMnemonic('F');
      btnFechar4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            GuiCopiaSegurancaRestaurar.this.cancelarTela(evt);
         }
      });
      pnlTela4.setBotoes(new JButton[] { btnVoltar4, btnFechar4 });
      // The same message key is passed for both text arguments of init.
      super.init(Mensagens.get("titulo.restaurarCopiaSeguranca"), Mensagens
            .get("titulo.restaurarCopiaSeguranca"), null);
      this.build();
      this.pack();
   }

   private void btnVoltar4ActionPerformed(ActionEvent evt) {
      // Returning to tela1 keeps the path that was typed, so the user can retry with it or change
      // it.
      selecionarPainel("tela1");
   }

   private void txtLocalizacao1KeyPressed(KeyEvent evt) {
      // Text is trimmed first, so a field holding only spaces, such as "   ", leaves Restaurar
      // disabled.
      this.btnRestaurar1.setEnabled(txtLocalizacao1.getText().trim().length() > 0);
   }

   /**
    * Shared by every Cancelar and Fechar button, including the ones on the success and failure
    * screens; setIsRunning(false) is called before dispose so the controller is told to stop even
    * if the restore thread is still working.
    */
   private void cancelarTela(ActionEvent evt) {
      controlador.setIsRunning(false);
      this.dispose();
   }

   private void btnLocalizar1ActionPerformed(ActionEvent evt) {

      // The field's current text is passed as the dialog's starting point; a null or blank result
      // leaves the field and the button as they were.
      String arquivo = DialogoSelecao.getLocalizarBackup(this, this.txtLocalizacao1.getText());
      if (arquivo != null && arquivo.trim().length() > 0) {
         this.txtLocalizacao1.setText(arquivo);
         this.btnRestaurar1.setEnabled(true);
      }
   }

   /**
    * A maximum of 0 means the amount of work is unknown: the bar becomes indeterminate and hides
    * its text. With 500, for example, the bar runs from 0 to 500 and shows its percentage as
    * update advances it.
    */
   private void inicializaProgressBar(int maximo, String labelBar) {
      prgProgressao.setValue(0);
      prgProgressao.setMinimum(0);
      if (maximo == 0) {
         prgProgressao.setStringPainted(false);
         prgProgressao.setIndeterminate(true);
      } else {
         prgProgressao.setStringPainted(true);
         prgProgressao.setIndeterminate(false);
         prgProgressao.setMaximum(maximo);
      }
      lblProgressao.setText(labelBar);
   }

   /**
    * Each check below shows a message, returns focus to Localizar and leaves the user on tela1;
    * only a file that passes all of them, with the user's confirmation, starts the restore.
    */
   private void btnRestaurar1ActionPerformed(ActionEvent evt) {
      String caminhoArquivo = this.txtLocalizacao1.getText().trim();
      // The check is case-sensitive, so a path ending in ".BKP" does not pass it.
      if (!caminhoArquivo.endsWith(".bkp")) {
         JOptionPane
               .showMessageDialog(
                     null,
                     "Não foi possível restaurar o arquivo. \nArquivo com extensão inválida, selecione um arquivo do tipo .BKP",
                     "Atenção", JOptionPane.INFORMATION_MESSAGE);
         UtilTela.selecionaFoco(this.btnLocalizar1);
         return;
      }
      int quantidadeLinhas = 0;
      try {
         // The line count is used later as the progress bar's maximum.
         quantidadeLinhas = controlador.obterTotalDeLinhasEmArquivo(caminhoArquivo);
      } catch (FileNotFoundException e) {
         JOptionPane
               .showMessageDialog(
                     null,
                     "O arquivo especificado não existe.\nVerifique o caminho e o nome do arquivo.",
                     "Atenção", JOptionPane.WARNING_MESSAGE);
         UtilTela.selecionaFoco(this.btnLocalizar1);
         return;
      } catch (IOException e) {
         return;
      }

      // A file with zero lines is refused before anything in the database is touched.
      if (0 == quantidadeLinhas) {
         JOptionPane
               .showMessageDialog(
                     null,
                     "O arquivo especificado não possui conteúdo.\nVerifique o arquivo novamente ou selecione outro válido.",
                     "Atenção", JOptionPane.INFORMATION_MESSAGE);
         UtilTela.selecionaFoco(this.btnLocalizar1);
         return;
      }
      // Any answer other than Yes, including closing the dialog, cancels before the tables are
      // cleared.
      if (JOptionPane
            .showConfirmDialog(
                  null,
                  "Confirma a substituição de TODAS as informações da base de dados?",
                  "Atenção", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
         UtilTela.selecionaFoco(this.btnLocalizar1);
         return;
      }
      selecionarPainel("tela2");
      // The window starts receiving the controller's notifications here, just before the worker
      // thread begins.
      controlador.addObserver(this);

      // The anonymous thread can only capture a final local, and quantidadeLinhas is assigned more
      // than once, so a final copy is taken.
      final int qtdLinhas = quantidadeLinhas;
      // Clearing reports no count, so the bar is indeterminate until restoring starts.
      inicializaProgressBar(0, "Removendo dados existentes...");

      // Clearing and restoring run on their own thread so this handler returns at once and the
      // progress panel can be shown while the work goes on. A failure in either shows tela4.
      new Thread() {
         public void run() {
            // Starts false, so an exception from limparTabelas or restaurar still leads to tela4
            // through the finally block, while the exception itself goes on to end the thread.
            boolean restaurado = false;
            try {
               controlador.limparTabelas();
               // The bar is reset to 0 with the line count as its maximum just before restaurar
               // starts sending notifications.
               inicializaProgressBar(qtdLinhas, "Restaurando cópia de segurança...");
               // The path is read again from the field and trimmed the same way as caminhoArquivo;
               // the handler has already moved to tela2, so the field is no longer on screen.
               restaurado = controlador.restaurar(txtLocalizacao1.getText().trim());
            } finally {
               selecionarPainel(restaurado ? "tela3" : "tela4");
            }
         }

      }.start();

   }

   @Override
   public void update(Observable o, Object arg) {
      // The observable and its argument are ignored, and each notification counts as one step;
      // with 1200 lines, 600 notifications fill half the bar.
      prgProgressao.setValue(prgProgressao.getValue() + 1);
   }

   @Override
   public void adicionarHelp() {

   }

}
