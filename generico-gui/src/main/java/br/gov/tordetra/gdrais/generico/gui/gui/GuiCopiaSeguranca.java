/*
 * Runs a three-screen backup wizard: tela1 takes a destination and enables Gravar only when it is
 * non-blank, tela2 shows progress, and tela3 reports success. Gravar asks
 * ControladorCopiaSeguranca for a record count and a directory check, then registers this window
 * as the controller's observer and runs the copy on a background thread. While the copy runs, each
 * controller notification calls update, which reads the controller's progress and loading flag and
 * pushes them to the bar and label on the event thread. The thread's boolean result selects tela3
 * on success, or tela1 with a warning on failure.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorCopiaSeguranca;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.DialogoSelecao;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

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
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <p><b>Tela de Cópia de Segurança.</b></p>
 */
public final class GuiCopiaSeguranca extends GuiAssistenteImpl implements Observer {

	private JButton btnCancelar1 = new JButton("Cancelar");

	private JButton btnCancelar2 = new JButton("Cancelar");

	private JButton btnFechar3 = new JButton("Fechar");

	private JButton btnGravar1 = new JButton("Gravar");

	private JButton btnLocalizar1 = new JButton("Localizar");

	private JLabel lblMensagem3 = new JLabel();

	private JLabel lblProgressao = new JLabel();

	private JLabel lblTitulo1 = new JLabel();

	private JPanel pnlCentral1 = new JPanel();

	private JPanel pnlCentral2 = new JPanel();

	private JPanel pnlCentral3 = new JPanel();

	private JPanel pnlLocalizacao1 = new JPanel();

	private JPanel pnlProgressao = new JPanel();

	private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();

	private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();

	private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();

	private JProgressBar prgProgressao = new JProgressBar();

	private JTextField txtLocalizacao1 = new JTextField();

	private JTextPane txtpMensagem1 = new JTextPane();

	/**
	 * Created before initComponents with this window as argument; record counts, directory checks,
	 * copying and progress all come from it.
	 */
	private ControladorCopiaSeguranca controlador;

	public GuiCopiaSeguranca() {

		controlador = new ControladorCopiaSeguranca(this);

		initComponents();
		// Selected only after initComponents has registered all three screens under these names
		// and packed the window.
		selecionarPainel("tela1");
	}

	private void initComponents() {

		// These names are the keys that selecionarPainel receives later, in the constructor, in
		// btnGravar1ActionPerformed and in the background thread's callback.
		inserirPainel("tela1", pnlTela1);
		inserirPainel("tela2", pnlTela2);
		inserirPainel("tela3", pnlTela3);

		// ---------------------------------------
		// Painel 1 : Botões: Gravar e Cancelar
		// ---------------------------------------
		pnlTela1.setPreferredSize(new Dimension(480, 267));
		pnlTela1.setMinimumSize(new Dimension(470, 107));
		pnlTela1.setLayout(new BorderLayout());

		pnlCentral1.setLayout(new GridBagLayout());

		lblTitulo1.setFont(new Font("MS Sans Serif", 1, 14));
		lblTitulo1.setText("Declaração do Ano-Base " + Config.ANO_BASE);
		lblTitulo1.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitulo1.setMinimumSize(new Dimension(250, 50));
		lblTitulo1.setPreferredSize(new Dimension(250, 50));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
		pnlCentral1.add(lblTitulo1, gridBagConstraints1);

		txtpMensagem1.setEditable(false);
		txtpMensagem1
				.setText("Esta opção permite ao usuário gravar em outro diretório do disco rígido, ou em um \n"
						+ "disquete, cópia da base de dados da RAIS para uso posterior.\n\n"
						+ "Caso ocorram problemas com os dados do sistema o usuário deverá recuperar os dados \n"
						+ "copiados através da opção: Utilitários -> Cópia de Segurança -> Restaurar.\n\n"
						+ "Importante: faça uma cópia de segurança ao final de cada dia de trabalho.");
		txtpMensagem1.setPreferredSize(new Dimension(250, 150));
		txtpMensagem1.setMinimumSize(new Dimension(250, 150));
		txtpMensagem1.setOpaque(false);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weighty = 0.5;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		pnlCentral1.add(txtpMensagem1, gridBagConstraints2);

		pnlLocalizacao1.setBorder(BorderFactory.createTitledBorder("Localize o local onde deverá ser salva a cópia de segurança:"));
		pnlLocalizacao1.setMinimumSize(new Dimension(455, 58));

		txtLocalizacao1.setPreferredSize(new Dimension(358, 21));
		txtLocalizacao1.setMaximumSize(new Dimension(214, 214));
		// Listening to key releases means the field's text already includes the key just typed
		// when the Gravar state is recomputed.
		txtLocalizacao1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				txtLocalizacao1KeyPressed(evt);
			}
		});
		pnlLocalizacao1.add(txtLocalizacao1);

		btnLocalizar1.setMnemonic('L');
		btnLocalizar1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnLocalizar1ActionPerformed(evt);
			}
		});
		pnlLocalizacao1.add(btnLocalizar1);

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(0, 5, 5, 5);
		pnlCentral1.add(pnlLocalizacao1, gridBagConstraints3);

		pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

		btnGravar1.setMnemonic('A');
		btnGravar1.setText("Gravar");
		// Starts disabled. It is enabled by typing a non-blank path or by choosing one through
		// Localizar, and typing a blank path disables it again.
		btnGravar1.setEnabled(false);
		btnGravar1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnGravar1ActionPerformed(evt);
			}
		});
		btnCancelar1.setMnemonic('C');
		btnCancelar1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
		// Each screen's buttons are handed to its panel. All three closing buttons (both Cancelar
		// and Fechar) call cancelarTela, which disposes the whole window.
		pnlTela1.setBotoes(new JButton[] { btnGravar1, btnCancelar1 });

		// ---------------------------------------
		// Painel 2 : Botão: Cancelar
		// ---------------------------------------
		pnlTela2.setPreferredSize(new Dimension(725, 36));
		pnlTela2.setLayout(new BorderLayout());
		pnlCentral2.setPreferredSize(new Dimension(464, 284));
		pnlCentral2.setLayout(new BorderLayout());

		pnlProgressao.setMinimumSize(new Dimension(460, 80));
		pnlProgressao.setPreferredSize(new Dimension(460, 80));
		lblProgressao.setText("Progresso da Gravação da Cópia de Segurança...");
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
			@Override
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
		pnlTela2.setBotoes(new JButton[] { btnCancelar2 });

		// ---------------------------------------
		// Painel 3 : Botão: Fechar
		// ---------------------------------------
		pnlTela3.setMinimumSize(new Dimension(450, 267));
		pnlTela3.setLayout(new BorderLayout());

		pnlCentral3.setLayout(new FlowLayout(FlowLayout.LEFT));

		lblMensagem3.setText("Geração da Cópia de Segurança realizada com sucesso.");
		pnlCentral3.add(lblMensagem3);

		pnlTela3.add(pnlCentral3, BorderLayout.CENTER);

		btnFechar3.setMnemonic('F');
		btnFechar3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cancelarTela(evt);
			}
		});
		pnlTela3.setBotoes(new JButton[] { btnFechar3 });

		// Title and subtitle use the same message key; super.init, build and pack run only after
		// all three screens are filled in.
		super.init(Mensagens.get("titulo.copiaSeguranca"), Mensagens.get("titulo.copiaSeguranca"), null);
		build();
		pack();
	}

	private void txtLocalizacao1KeyPressed(java.awt.event.KeyEvent evt) {
		// Trimmed, so a path made only of spaces keeps Gravar disabled.
		btnGravar1.setEnabled(txtLocalizacao1.getText().trim().length() > 0);
	}

	private void cancelarTela(ActionEvent evt) {
		dispose();
	}

	private void btnLocalizar1ActionPerformed(ActionEvent evt) {
		// The dialog starts from the field's current text. A null or blank result leaves both the
		// field and the button unchanged.
		String entrada = DialogoSelecao.getSalvarBackup(this, txtLocalizacao1.getText());
		if (entrada != null && entrada.trim().length() > 0) {
			txtLocalizacao1.setText(entrada);
			btnGravar1.setEnabled(true);
		}
	}

	/**
	 * A zero total means no known maximum, so the bar shows an indeterminate animation without
	 * text. Otherwise it becomes determinate with the maximum set to the total, so for 500 records
	 * a later value of 250 reads 50%.
	 */
	private void inicializaProgressBar(int totalRegistros, String labelInicial) {
		prgProgressao.setValue(0);
		prgProgressao.setMinimum(0);
		if (totalRegistros == 0) {
			prgProgressao.setStringPainted(false);
			prgProgressao.setIndeterminate(true);
		} else {
			prgProgressao.setStringPainted(true);
			prgProgressao.setIndeterminate(false);
			prgProgressao.setMaximum(totalRegistros);
		}

		lblProgressao.setText(labelInicial);
	}

	private void btnGravar1ActionPerformed(ActionEvent evt) {
		int totalDeRegistros = controlador.obterTotalDeRegistros();

		// Both checks return before any screen change, so after either warning the user stays on
		// tela1 with the typed path kept.
		if (totalDeRegistros == 0) {
			UtilTela.exibirMensagemAtencao("Não há registros para realizar cópia.");
			return;
		}
		if (!controlador.isDiretorioValido(txtLocalizacao1.getText().trim())) {
			UtilTela.exibirMensagemAtencao("Não foi possível gravar a cópia de segurança.");
			return;
		}

		selecionarPainel("tela2");
		// Registered before the thread starts, so notifications sent during gravar already reach
		// update.
		controlador.addObserver(this);
		inicializaProgressBar(totalDeRegistros, "Preparando dados...");
		// inicializaProgressBar always takes its non-zero branch here, since a zero total returned
		// above, so it stores the maximum. These two lines then switch to an indeterminate bar
		// until the first update makes it determinate again against that maximum.
		prgProgressao.setIndeterminate(true);
		prgProgressao.setStringPainted(false);

		// gravar runs off the event thread so the bar can repaint while it works. Once it returns,
		// the event thread shows tela3, or tela1 with a warning when the copy failed; if it
		// throws, the thread ends and tela2 stays on screen.
		new Thread() {
			@Override
			public void run() {
				final boolean gravado = controlador.gravar(txtLocalizacao1.getText().trim());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (gravado) {
							selecionarPainel("tela3");
						} else {
							selecionarPainel("tela1");
							UtilTela.exibirMensagemAtencao("Não foi possível gravar a cópia de segurança.");
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void adicionarHelp() {
		;
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// Called on each notification from the controller. The value is read against the maximum
		// set in inicializaProgressBar, and the bar and label change on the event thread.
		final int progresso = controlador.obterProgresso();
		final boolean loading = controlador.isLoading();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				prgProgressao.setValue(progresso);
				prgProgressao.setIndeterminate(false);

				prgProgressao.setStringPainted(true);

				// The label follows the controller's loading flag: true shows "Lendo banco de
				// dados...", and false shows "Gravando a Cópia de Segurança...".
				if (!loading)
					lblProgressao.setText("Gravando a Cópia de Segurança...");
				else
					lblProgressao.setText("Lendo banco de dados...");
			}
		});
	}

}
