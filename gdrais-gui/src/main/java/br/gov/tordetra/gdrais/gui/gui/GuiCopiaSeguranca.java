/*
 * Runs a three-screen wizard that writes a backup copy of the stored records to a location the
 * user chooses. tela1 takes the location, either typed or picked through a save dialog, and
 * enables Gravar only for non-blank text. Gravar checks that there are records and that the
 * location is accepted, then switches to tela2 and runs the copy on a background thread. While the
 * copy runs, the controller notifies this window as an Observer, and update moves the progress bar
 * and its label. When the copy returns, the window shows tela3 on success, or goes back to tela1
 * with a warning on failure.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.controladores.ControladorCopiaSeguranca;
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
     * Created during field initialization, before the constructor body and initComponents run, and
     * handed this window while the window is still being built.
     */
    private ControladorCopiaSeguranca controlador = new ControladorCopiaSeguranca(this);

    /**
     * tela1 is selected only after initComponents has registered all three screens under their
     * names.
     */
    public GuiCopiaSeguranca() {
        super();
        initComponents();
        selecionarPainel("tela1");
    }

    /**
     * Builds and registers the three screens. The names "tela1", "tela2" and "tela3" passed to
     * inserirPainel are the keys later given to selecionarPainel.
     */
    private void initComponents() {
        this.inserirPainel("tela1", pnlTela1);
        this.inserirPainel("tela2", pnlTela2);
        this.inserirPainel("tela3", pnlTela3);
        
        pnlTela1.setPreferredSize(new Dimension(480, 267));
        pnlTela1.setMinimumSize(new Dimension(470, 107));
        pnlTela1.setLayout(new BorderLayout());

        pnlCentral1.setLayout(new GridBagLayout());
        
        lblTitulo1.setFont(new Font("MS Sans Serif", 1, 14));
        lblTitulo1.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitulo1.setText("Declaração do Ano-Base " + Config.ANO_BASE);
        lblTitulo1.setMinimumSize(new Dimension(250, 50));
        lblTitulo1.setPreferredSize(new Dimension(250, 50));

        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0D;
        gbc.insets = new Insets(5, 5, 0, 5);
        pnlCentral1.add(lblTitulo1, gbc);
        
        txtpMensagem1.setEditable(false);
        txtpMensagem1.setText(Mensagens.get("copiaSeguranca.gravar.textoExplicativo"));
        txtpMensagem1.setPreferredSize(new Dimension(250, 150));
        txtpMensagem1.setMinimumSize(new Dimension(250, 150));
        txtpMensagem1.setOpaque(false);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0.5D;
        gbc.insets = new Insets(5, 5, 5, 5);
        pnlCentral1.add(txtpMensagem1, gbc);

        pnlLocalizacao1.setBorder(BorderFactory.createTitledBorder("Localiza\u00e7\u00e3o da c\u00f3pia de seguran\u00e7a:"));
        pnlLocalizacao1.setMinimumSize(new Dimension(455, 58));

        txtLocalizacao1.setPreferredSize(new Dimension(358, 21));
        txtLocalizacao1.setMaximumSize(new Dimension(214, 214));
        txtLocalizacao1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtLocalizacao1KeyPressed(evt);
            }
        });

        pnlLocalizacao1.add(txtLocalizacao1);

        btnLocalizar1.setMnemonic('L');
        btnLocalizar1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnLocalizar1ActionPerformed(evt);
            }
        });
        pnlLocalizacao1.add(btnLocalizar1);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 5, 5);
        pnlCentral1.add(pnlLocalizacao1, gbc);

        pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

        btnGravar1.setMnemonic('A');
        btnGravar1.setText("Gravar");
        // Starts disabled. It is turned on only by a non-blank key release in the location field
        // or by a non-blank choice from the Localizar dialog.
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
        pnlTela1.setBotoes(new JButton[]{btnGravar1, btnCancelar1});





        pnlTela2.setPreferredSize(new Dimension(725, 36));
        pnlTela2.setLayout(new BorderLayout());

        pnlCentral2.setPreferredSize(new Dimension(464, 284));
        pnlCentral2.setLayout(new BorderLayout());

        pnlProgressao.setMinimumSize(new Dimension(460, 80));
        pnlProgressao.setPreferredSize(new Dimension(460, 80));

        lblProgressao.setText("Progresso da Grava\u00e7\u00e3o da C\u00f3pia de Seguran\u00e7a...");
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
        pnlTela2.setBotoes(new JButton[]{btnCancelar2});





        pnlTela3.setMinimumSize(new Dimension(450, 267));
        pnlTela3.setLayout(new BorderLayout());

        pnlCentral3.setLayout(new FlowLayout(FlowLayout.LEFT));

        lblMensagem3.setText("Gera\u00e7\u00e3o da C\u00f3pia de Seguran\u00e7a realizada com sucesso.");
        pnlCentral3.add(lblMensagem3);

        pnlTela3.add(pnlCentral3, BorderLayout.CENTER);

        btnFechar3.setMnemonic('F');
        btnFechar3.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelarTela(evt);
            }
        });
        pnlTela3.setBotoes(new JButton[]{btnFechar3});


        // Window setup runs last, once all three screens carry their content and buttons, and is
        // followed by build and pack. The same message is passed as both of the first two
        // arguments.
        super.init(Mensagens.get("titulo.copiaSeguranca"),
                   Mensagens.get("titulo.copiaSeguranca"),
                   null);
        build();
        this.pack();
    }

    /**
     * Left empty, so this wizard adds no help.
     */
    @Override
	public void adicionarHelp() {
    }

    private void txtLocalizacao1KeyPressed(java.awt.event.KeyEvent evt) {
        // Re-evaluated on each key release, so blank or whitespace-only text disables Gravar again.
        this.btnGravar1.setEnabled(txtLocalizacao1.getText().trim().length() > 0);
    }

	/**
	 * Shared by Cancelar on tela1, Cancelar on tela2 and Fechar on tela3; each of them simply
	 * disposes the window.
	 */
	private void cancelarTela(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * Seeds the save dialog with the current field text. A null or blank result, such as
     * cancelling the dialog, leaves both the field and Gravar as they were. Otherwise the chosen
     * path replaces the text and Gravar is enabled.
     */
    private void btnLocalizar1ActionPerformed(java.awt.event.ActionEvent evt) {
        String arquivo = DialogoSelecao.getSalvarBackup(this, txtLocalizacao1.getText());
        if (arquivo != null && arquivo.trim().length() > 0) {
            this.txtLocalizacao1.setText(arquivo);
            this.btnGravar1.setEnabled(true);
        }
    }

    /**
     * A maximum of zero makes the bar indeterminate, with no percentage text. Any other maximum
     * becomes the bar's upper bound with the percentage shown, so later values from update are
     * measured against it. The minimum and the value are reset to 0 in both cases. Example: with
     * maximo 250, a later value of 125 shows 50%.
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
     * Both checks run on the event thread before any screen change. A record count of zero or a
     * rejected location leaves the user on tela1 with a warning. The location text is trimmed the
     * same way here and in the worker thread.
     */
    private void btnGravar1ActionPerformed(ActionEvent evt) {
        int contador = controlador.obterTotalDeRegistros();
        if (contador == 0) {
            UtilTela.exibirMensagemAtencao("Não há registros para realizar cópia.");
            return;
        }
        if (!controlador.isDiretorioValido(this.txtLocalizacao1.getText().trim())) {
            UtilTela.exibirMensagemAtencao("Não foi possível gravar a cópia de segurança.");
            return;
        }
        selecionarPainel("tela2");
        // Registered before the worker thread starts, so notifications from the first moments of
        // the copy still reach update.
        controlador.addObserver(this);
        // The record count becomes the bar's maximum, but the next two lines force the
        // indeterminate style anyway. The bar therefore shows a percentage only once the first
        // update call switches it back.
        inicializaProgressBar(contador, "Preparando dados...");
        prgProgressao.setIndeterminate(true);
        prgProgressao.setStringPainted(false);
        // gravar runs off the event thread so the window keeps repainting during the copy. Once it
        // returns, the event thread shows tela3, or tela1 with a warning when the copy failed.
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

    /**
     * May be called from whichever thread sends the notification. For that reason, the progress
     * value and the loading flag are read here, at notification time, and only the Swing changes
     * are posted to the event thread. Each call leaves the bar determinate with its percentage
     * shown. A loading value of true shows the database-reading label, and false shows the writing
     * label.
     */
    public void update(Observable o, Object arg) {
        final int progresso = controlador.obterProgresso();
        final boolean loading = controlador.isLoading();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                prgProgressao.setValue(progresso);
                prgProgressao.setIndeterminate(false);
                prgProgressao.setStringPainted(true);
                if (!loading) {
                    lblProgressao.setText("Gravando a Cópia de Segurança...");
                } else {
                    lblProgressao.setText("Lendo banco de dados...");
                }
            }
        });
    }

}
