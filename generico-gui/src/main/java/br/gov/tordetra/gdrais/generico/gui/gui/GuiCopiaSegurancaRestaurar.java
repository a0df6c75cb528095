/*
 * Runs a four-screen wizard that restores a backup file into the database. On the first screen the
 * user picks a file. The restore button validates the path's extension, gets a line count from the
 * controller and asks for confirmation. It then shows the progress screen and registers this
 * window as the controller's observer. A background thread clears the tables and restores the
 * file, and each observer update advances the bar by one step. The wizard ends on a success screen
 * or a failure screen, and Voltar on the failure screen leads back to the first screen.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorCopiaSeguranca;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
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

/**
 * Acts as the wizard window and also as the Observer whose update callback drives the progress bar
 * during a restore.
 */
public final class GuiCopiaSegurancaRestaurar extends GuiAssistenteImpl implements Observer {
	
    /**
     * Built with a reference to this window. Every cancel or close button clears its running flag,
     * and the restore button registers this window as its observer before work starts.
     */
    private ControladorCopiaSeguranca controlador;
    
    private JLabel lblMensagem3;
    private JLabel lblProgressao;
    private JLabel lblTitulo1;
    private JPanel pnlCentral1;
    private JPanel pnlCentral2;
    private JPanel pnlCentral3;
    private JPanel pnlCentral4;
    private JPanel pnlLocalizacao1;
    private JPanel pnlProgressao;
    /**
     * The four screens are registered under the names tela1 (choose file), tela2 (progress), tela3
     * (success) and tela4 (failure), and every screen switch uses those names.
     */
    private GenericAssistentePanel pnlTela1;
    private GenericAssistentePanel pnlTela2;
    private GenericAssistentePanel pnlTela3;
    private GenericAssistentePanel pnlTela4;
    private JProgressBar prgProgressao;
    private JTextField txtLocalizacao1;
    private JTextPane txtpMensagem1;
    private JTextPane txtpMensagem4;
    private JButton btnCancelar1;
    private JButton btnCancelar2;
    private JButton btnFechar3;
    private JButton btnFechar4;

    private JButton btnLocalizar1;
    private JButton btnRestaurar1;
    private JButton btnVoltar4;

    /** Creates the backup restore wizard. */
    public GuiCopiaSegurancaRestaurar() {
    	// Created first, before any widget, so the controller exists before any button can reach
    	// it.
    	this.controlador = new ControladorCopiaSeguranca(this);
    	this.btnCancelar1 = new JButton("Cancelar");
    	this.btnCancelar2 = new JButton("Cancelar");
    	this.btnFechar3 = new JButton("Fechar");
    	this.btnFechar4 = new JButton("Fechar");

    	this.btnLocalizar1 = new JButton("Localizar");
    	this.btnRestaurar1 = new JButton("Restaurar");
    	this.btnVoltar4 = new JButton("Voltar",Icone.VOLTAR.getIcon());
    	this.lblMensagem3 = new JLabel();
    	this.lblProgressao = new JLabel();
    	this.lblTitulo1 = new JLabel();
    	this.pnlCentral1 = new JPanel();
    	this.pnlCentral2 = new JPanel();
    	this.pnlCentral3 = new JPanel();
    	this.pnlCentral4 = new JPanel();
    	this.pnlLocalizacao1 = new JPanel();
    	this.pnlProgressao = new JPanel();
    	this.pnlTela1 = new GenericAssistentePanel();
    	this.pnlTela2 = new GenericAssistentePanel();
    	this.pnlTela3 = new GenericAssistentePanel();
    	this.pnlTela4 = new GenericAssistentePanel();
    	this.prgProgressao = new JProgressBar();
    	this.txtLocalizacao1 = new JTextField();
    	this.txtpMensagem1 = new JTextPane();
    	this.txtpMensagem4 = new JTextPane();

        // Every widget must already be constructed here, because initComponents only configures
        // and wires them. The first screen is selected after the panels are registered under their
        // names.
        initComponents();
        
        selecionarPainel("tela1");
    }

    private void initComponents() {
    	
    	// These names must match the strings passed to selecionarPainel elsewhere in the class, or
    	// a switch finds no screen.
    	inserirPainel("tela1", pnlTela1);
    	inserirPainel("tela2", pnlTela2);
    	inserirPainel("tela3", pnlTela3);
    	inserirPainel("tela4", pnlTela4);
     
    	pnlTela1.setMinimumSize(new Dimension(470, 107));
        pnlTela1.setPreferredSize(new Dimension(480, 267));
        pnlTela1.setLayout(new BorderLayout());

        pnlCentral1.setLayout(new GridBagLayout());

        lblTitulo1.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        lblTitulo1.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitulo1.setText("Declaração do Ano-Base " + Config.ANO_BASE);
        lblTitulo1.setMaximumSize(new Dimension(211, 50));
        lblTitulo1.setMinimumSize(new Dimension(211, 50));
        lblTitulo1.setPreferredSize(new Dimension(251, 50));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
        pnlCentral1.add(lblTitulo1, gridBagConstraints1);

        txtpMensagem1.setEditable(false);
        txtpMensagem1.setText("Esta opção permite ao usuário restaurar uma cópia de segurança.\n\nATENÇÃO: Todas as informações contidas na base de dados criada no diretório GDRAIS serão SUBSTITUIDAS pelas existentes neste arquivo informado por você.");
        txtpMensagem1.setMinimumSize(new Dimension(6, 111));
        txtpMensagem1.setPreferredSize(new Dimension(567, 111));
        txtpMensagem1.setOpaque(false);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(15, 5, 15, 5);
        pnlCentral1.add(txtpMensagem1, gridBagConstraints2);

        pnlLocalizacao1.setBorder(BorderFactory.createTitledBorder("Localização do arquivo para restauração:"));
        pnlLocalizacao1.setMinimumSize(new java.awt.Dimension(455, 58));
        txtLocalizacao1.setMaximumSize(new java.awt.Dimension(214, 214));
        txtLocalizacao1.setPreferredSize(new java.awt.Dimension(358, 21));
        // Listens for keyReleased, not keyPressed, so the handler reads the text after the typed
        // character has been applied.
        txtLocalizacao1.addKeyListener(new KeyAdapter() {

			public void keyReleased(java.awt.event.KeyEvent evt) {
                txtLocalizacao1KeyPressed(evt);
            }
		});
        pnlLocalizacao1.add(txtLocalizacao1);

        btnLocalizar1.setMnemonic('L');
        btnLocalizar1.addActionListener(new ActionListener() {
        	
			public void actionPerformed(ActionEvent evt) {
				btnLocalizar1ActionPerformed(evt);
        	}

			
		});
        pnlLocalizacao1.add(btnLocalizar1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
        pnlCentral1.add(pnlLocalizacao1, gridBagConstraints1);

        pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

        btnRestaurar1.setMnemonic('R');
        // Starts disabled. It becomes enabled when the path field holds non-blank text, either
        // through typing or through the Localizar dialog.
        btnRestaurar1.setEnabled(false);
        btnRestaurar1.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {
				btnRestaurar1ActionPerformed(evt);
			}
		});
        
        btnCancelar1.setMnemonic('C');
        btnCancelar1.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
        
        // Buttons go to the screen's own button bar rather than into the central panel. The button
        // order in the array is Restaurar first, then Cancelar.
        pnlTela1.setBotoes( new JButton[]{btnRestaurar1, btnCancelar1});

        pnlTela2.setPreferredSize(new java.awt.Dimension(725, 36));
        pnlTela2.setLayout(new BorderLayout());

        pnlCentral2.setPreferredSize(new java.awt.Dimension(464, 284));
        pnlCentral2.setLayout(new BorderLayout());

        pnlProgressao.setMinimumSize(new java.awt.Dimension(460, 80));
        pnlProgressao.setPreferredSize(new java.awt.Dimension(460, 80));
        lblProgressao.setText("Progresso da Restauração da Cópia de Segurança...");
        lblProgressao.setMinimumSize(new java.awt.Dimension(400, 20));
        lblProgressao.setPreferredSize(new java.awt.Dimension(400, 20));
        pnlProgressao.add(lblProgressao);

        prgProgressao.setMinimumSize(new java.awt.Dimension(400, 20));
        prgProgressao.setPreferredSize(new java.awt.Dimension(400, 20));
        // The percentage text starts on. inicializaProgressBar later turns it off whenever the bar
        // switches to indeterminate mode.
        prgProgressao.setStringPainted(true);
        pnlProgressao.add(prgProgressao);

        pnlCentral2.add(pnlProgressao, java.awt.BorderLayout.SOUTH);

        pnlTela2.add(pnlCentral2, java.awt.BorderLayout.CENTER);

        btnCancelar2.setMnemonic('C');
        btnCancelar2.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
        
        // The progress screen offers only Cancelar. Cancelar clears the controller's running flag
        // and closes the window while the background thread may still be working.
        pnlTela2.setBotoes(new JButton[]{btnCancelar2});
        
        pnlTela3.setMinimumSize(new java.awt.Dimension(450, 267));
        pnlTela3.setLayout(new BorderLayout());

        pnlCentral3.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblMensagem3.setText("Restauração da Cópia de Segurança realizada com sucesso.");
        pnlCentral3.add(lblMensagem3);

        pnlTela3.add(pnlCentral3, java.awt.BorderLayout.CENTER);

        btnFechar3.setMnemonic('F');
        btnFechar3.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
        pnlTela3.setBotoes
        (new JButton[]{btnFechar3});

        pnlTela4.setMinimumSize(new java.awt.Dimension(450, 267));
        pnlTela4.setLayout(new BorderLayout());

        pnlCentral4.setLayout(new FlowLayout(FlowLayout.LEFT));

        txtpMensagem4.setEditable(false);
        txtpMensagem4.setText("Ocorreram problemas na Restauração da Cópia de Segurança.\n\nSe quiser tentar novamente clique no botão <Voltar>.");
        txtpMensagem4.setOpaque(false);
        pnlCentral4.add(txtpMensagem4);

        pnlTela4.add(pnlCentral4, java.awt.BorderLayout.CENTER);

        btnVoltar4.setMnemonic('V');
        btnVoltar4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnVoltar4ActionPerformed(evt);
			}
		});
        
        btnFechar4.setMnemonic('F');
        btnFechar4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
        
        pnlTela4.setBotoes(new JButton[]{btnVoltar4, btnFechar4});

        // The same message key is used for both title arguments. build and pack run last, after
        // all four panels are registered and filled, so the packed size accounts for every screen.
        super.init(Mensagens.get("titulo.restaurarCopiaSeguranca"), Mensagens.get("titulo.restaurarCopiaSeguranca"), null);
        build();
        pack();
        
    }

    /**
     * Returns to the first screen with the path field unchanged, so the user can retry with the
     * same file or pick another.
     */
    private void btnVoltar4ActionPerformed(ActionEvent evt) {
    	
    	selecionarPainel("tela1");
        
    }

    /**
     * Disables Restaurar when the field holds only whitespace. For example, typing three spaces
     * leaves the button off, because the trimmed length is 0.
     */
    private void txtLocalizacao1KeyPressed(java.awt.event.KeyEvent evt) {
    	// Runs on keyReleased, so the text read is the field's content after the key is applied.
    	btnRestaurar1.setEnabled(txtLocalizacao1.getText().trim().length() > 0);
        
    }

    /**
     * Shared by four buttons: both Cancelar buttons and both Fechar buttons. Clearing the running
     * flag comes before dispose, so the controller sees the stop request before the window is
     * gone.
     */
    private void cancelarTela(ActionEvent evt) {
    	
    	controlador.setIsRunning(false);
        this.dispose();
    }

    /**
     * The dialog opens with the current field text as its starting point. A null or blank result
     * leaves both the field and the button state untouched.
     */
    private void btnLocalizar1ActionPerformed(java.awt.event.ActionEvent evt) {
    		
    	String arquivo = DialogoSelecao.getLocalizarBackup(this, txtLocalizacao1.getText());
        
        if ((arquivo != null) && (arquivo.trim().length() > 0)) {
            txtLocalizacao1.setText(arquivo);
            btnRestaurar1.setEnabled(true);
        }
    	
    }

    /**
     * A maximum of 0 switches the bar to indeterminate mode without percentage text. Any other
     * value resets it to a range from 0 to maximum. For example, with 400 lines each update adds
     * 1, so 100 updates show 25%.
     */
    private void inicializaProgressBar(int maximum, String lblText) {
        prgProgressao.setValue(0);
        prgProgressao.setMinimum(0);
        if (maximum == 0) {
            prgProgressao.setStringPainted(false);
            prgProgressao.setIndeterminate(true);
        } else {
            prgProgressao.setStringPainted(true);
            prgProgressao.setIndeterminate(false);
            prgProgressao.setMaximum(maximum);
        }
        lblProgressao.setText(lblText);
    }

    /**
	 * @param evt - Sender do Evento.
	 */
	private void btnRestaurar1ActionPerformed(java.awt.event.ActionEvent evt) {
		
		// The extension check is case-sensitive and runs on the trimmed path. A path such as
		// dados.BKP therefore fails the check and focus goes back to Localizar.
		String caminhoArqBkp = txtLocalizacao1.getText().trim();

		if (!caminhoArqBkp.endsWith(".bkp")) {
			JOptionPane.showMessageDialog(null,
					"Não foi possível restaurar o arquivo."
							+ " \nArquivo com extensão inválida, selecione um arquivo do tipo .BKP", "Atenção", JOptionPane.INFORMATION_MESSAGE);
			UtilTela.selecionaFoco(btnLocalizar1);
			return;
		}
		
		int qtdLinhas;
		
		try {
			// A missing file shows a warning and focus returns to Localizar. Any other IOException
			// ends the action with no message, and the wizard stays on the first screen.
			qtdLinhas = controlador.obterTotalDeLinhasEmArquivo(caminhoArqBkp);
		} catch (FileNotFoundException e1) {
			JOptionPane.showMessageDialog(null,"O arquivo especificado não existe.\nVerifique o caminho e o nome do arquivo.","Atenção", JOptionPane.WARNING_MESSAGE);
			UtilTela.selecionaFoco(btnLocalizar1);
			return;
		} catch (IOException e2) {
			return;
		}

		// A zero line count means there is nothing to restore. It also means the bar could not get
		// a determinate range, so the file is rejected before any data is touched.
		if (0 == qtdLinhas) {
			JOptionPane.showMessageDialog(null,"O arquivo especificado não possui conteúdo.\nVerifique o arquivo novamente ou selecione outro válido.","Atenção", JOptionPane.INFORMATION_MESSAGE);
			UtilTela.selecionaFoco(btnLocalizar1);
			return;
		}

		// showConfirmDialog returns 0 for Yes. No returns 1 and closing the dialog returns -1, and
		// both leave the database untouched.
		if (JOptionPane.showConfirmDialog(null, "Confirma a substituição de TODAS as informações da base de dados?", "Atenção",
				JOptionPane.YES_NO_OPTION) != 0) {
			UtilTela.selecionaFoco(btnLocalizar1);
			return;
		}

		// The observer is registered before the thread starts, so no progress notification sent
		// during the restore is lost.
		selecionarPainel("tela2");
		controlador.addObserver(this);

		// Indeterminate while tables are cleared, because no step count exists for that phase. It
		// switches to the line count once clearing is done.
		inicializaProgressBar(0, "Removendo dados existentes...");
		
    	// Clearing and restoring run on a separate thread, so the button handler returns at once
    	// instead of blocking the event thread for the whole restore.
    	new Thread() {
    		
			/**
			 * (non-Javadoc)
			 * @see java.lang.Thread#run()
			 */
			public void run() {
				// The order matters: tables are emptied first, then the bar switches to a
				// determinate range sized by the line count, then the restore runs, and only then
				// does the success screen appear, or the failure screen when either step fails.
				boolean restaurado = false;
				try {
					controlador.limparTabelas();
					inicializaProgressBar(qtdLinhas, "Restaurando cópia de segurança...");
					restaurado = controlador.restaurar(txtLocalizacao1.getText().trim());
				} finally {
					// Runs even when clearing or restoring throws. In that case restaurado is
					// still false and the failure screen is shown, and the exception still
					// propagates out of run after this block.
					selecionarPainel(restaurado ? "tela3" : "tela4");
				}
			}
    	}.start();

	}


	/**
	 * (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable o, Object arg) {
		// Both arguments are ignored, and each notification adds exactly one step. JProgressBar
		// keeps the value within its range, so updates beyond the maximum leave the bar full.
		prgProgressao.setValue(prgProgressao.getValue() + 1);
	}
	
	/**
	 * @see br.gov.tordetra.gdrais.generico.gui.gui.GuiAssistenteImpl#adicionarHelp()
	 */
	public void adicionarHelp() {
	}
}
