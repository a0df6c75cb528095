/*
 * Shows a notice suggesting a faster way to declare an establishment without employees, with a
 * link label, a do-not-show-again check box and an OK button. The check box is the inverse of the
 * avisoSimplificado property. The constructor reads the property to set the box, and each click
 * writes the new value back at once. Because of this, closing the dialog either with OK or with
 * the window's close button keeps the user's choice.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.apoio.HyperLinkLabel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Exibe uma mensagem de aviso e permite a auto alimentação de uma
 * propriedade de controle.
 */
public class GuiAvisoDeclaracaoNegativa extends JDialog {

    private JButton btnOk;
    private JCheckBox chkMostrar;
    private JLabel lblInternet;
    private JPanel pnlCentral;
    private JPanel pnlInferior;
    private JPanel pnlSuperior;
    private JTextPane txtpMensagem;

    /** Creates new form GuiAvisoDeclaracaoNegativa */
    public GuiAvisoDeclaracaoNegativa(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // A property value of true leaves the box unchecked; any other value checks it, so with
        // false stored the box appears already ticked.
        if (Propriedades.getInstance().get("avisoSimplificado").equals("true")) {
            chkMostrar.setSelected(false);
        } else {
            //se a janela jah estah aberta novamente, marca a opcao de nao mostrar mais
            chkMostrar.setSelected(true);
        }
    }

    private void initComponents() {

        pnlSuperior = new JPanel();
        txtpMensagem = new JTextPane();
        pnlCentral = new JPanel();
        lblInternet = new HyperLinkLabel("http://www.rais.gov.br", null, "http://www.rais.gov.br");
        chkMostrar = new JCheckBox();
        pnlInferior = new JPanel();
        btnOk = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Declaração Sem Empregados");
        // Forces modality, so the dialog is modal even when the constructor received false.
        setModal(true);
        setResizable(false);

        txtpMensagem.setEditable(false);
        txtpMensagem.setText("Existe uma forma mais rápida de você declarar seu \nestabelecimento sem empregados, através da Internet, \nusando a opção RAIS Negativa.");
        txtpMensagem.setOpaque(false);

        pnlSuperior.add(txtpMensagem);

        getContentPane().add(pnlSuperior, BorderLayout.NORTH);

        // Two rows with as many columns as needed, which puts the link label above the check box.
        pnlCentral.setLayout(new GridLayout(2, 0));

        lblInternet.setHorizontalAlignment(SwingConstants.CENTER);
        lblInternet.setToolTipText("Ir para o sítio da RAIS");
        pnlCentral.add(lblInternet);

        chkMostrar.setText("Não mostrar este quadro novamente");
        chkMostrar.setHorizontalAlignment(SwingConstants.CENTER);
        chkMostrar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkMostrarActionPerformed(evt);
            }
        });

        pnlCentral.add(chkMostrar);

        getContentPane().add(pnlCentral, BorderLayout.CENTER);

        // The spaces widen the button, and the mnemonic lets Alt+O trigger it.
        btnOk.setText("        OK       ");
        btnOk.setMnemonic('O');
        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        pnlInferior.add(btnOk);

        getContentPane().add(pnlInferior, BorderLayout.SOUTH);

        pack();
    }

    /**
     * A ticked box stores false and an unticked box stores true, matching how the constructor
     * reads the property.
     */
    private void chkMostrarActionPerformed(ActionEvent evt) {

        // grava propriedade
        Propriedades.getInstance().set("avisoSimplificado", Boolean.toString(!this.chkMostrar.isSelected()));
    }

    private void btnOkActionPerformed(ActionEvent evt) {

        // Nothing is saved here because the check box listener has already written the property.
        this.dispose();
    }
}
