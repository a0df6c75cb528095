/*
 * Shows an about box as an internal frame: a bold title, subtitle, version line, logo,
 * distribution note, a clickable web address and a seal image, laid out in a grid-bag panel above
 * an OK button. The constructor builds the widgets first and then extends the version label with
 * the base year, build and date from Config, so the label must exist before that concatenation
 * runs. Pressing OK disposes of the frame.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.apoio.HyperLinkLabel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiSobre extends javax.swing.JInternalFrame {
    private JButton btnOk;
    private JLabel lblChancelaSerpro;
    private JLabel lblDistribuicao;
    private JLabel lblImagem;
    private JLabel lblInternet;
    private JLabel lblInternetValor;
    private JLabel lblSubTitulo;
    private JLabel lblTitulo;
    private JLabel lblVersao;
    private JPanel pnlCentral;
    private JPanel pnlInferior;
    
    /** Creates new form GuiSobre */
    public GuiSobre() {
        initComponents();
        // Appends to the Versão text set in initComponents, giving a string of the form Versão
        // year-build Data: date.
        lblVersao.setText(lblVersao.getText()+ " " + Config.ANO_BASE + "-" + Config.VERSAO_BUILD +  
        		" Data: " + Config.DATA_APLICACAO);
    }
    
    private void initComponents() {
        pnlCentral = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        lblSubTitulo = new javax.swing.JLabel();
        lblVersao = new javax.swing.JLabel();
        lblDistribuicao = new javax.swing.JLabel();
        lblInternet = new javax.swing.JLabel();
        // Hyperlink label whose displayed text and target are the same site address.
        lblInternetValor = new HyperLinkLabel("http://www.rais.gov.br", null,"http://www.rais.gov.br");
        lblImagem = new javax.swing.JLabel();
        lblChancelaSerpro = new javax.swing.JLabel();
        pnlInferior = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();

        setTitle("Sobre o GDRAIS");

        pnlCentral.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Each child gets a fresh GridBagConstraints; rows are set by gridy, not by the order of
        // add calls, so the logo added later still sits in row 3 between the version line and the
        // distribution note.
        pnlCentral.setLayout(new java.awt.GridBagLayout());

        // Font style 1 is Font.BOLD; every label in the panel uses the same family, and only the
        // title is larger, at 14 points against 11.
        lblTitulo.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        lblTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitulo.setText("Programa de Declaração da RAIS");
        lblTitulo.setMaximumSize(new java.awt.Dimension(300, 24));
        lblTitulo.setMinimumSize(new java.awt.Dimension(288, 28));
        lblTitulo.setPreferredSize(new java.awt.Dimension(300, 28));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Spanning both columns and filling horizontally with weight 1 lets the centred title take
        // the full width when the frame is resized.
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.insets = new Insets(5, 5, 8, 5);
        pnlCentral.add(lblTitulo, gbc);

        lblSubTitulo.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        lblSubTitulo.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblSubTitulo.setText("Programa desenvolvido pelo Serpro");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(3, 5, 3, 5);
        pnlCentral.add(lblSubTitulo, gbc);

        lblVersao.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        lblVersao.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblVersao.setText("Versão");
        lblVersao.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(3, 5, 3, 5);
        pnlCentral.add(lblVersao, gbc);

        lblDistribuicao.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        lblDistribuicao.setText("Distribuição Gratuita");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 5, 3, 5);
        pnlCentral.add(lblDistribuicao, gbc);

        lblInternet.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        lblInternet.setText("Internet:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        // Only row 5 uses two columns: this caption in column 0 and the link in column 1, with the
        // facing insets reduced to 3 to keep them close.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 5, 3, 3);
        pnlCentral.add(lblInternet, gbc);

        lblInternetValor.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        lblInternetValor.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        //TODO Parametrizar o enderco do site 
        lblInternetValor.setToolTipText("Sítio da RAIS");
        lblInternetValor.setMaximumSize(new java.awt.Dimension(200, 15));
        lblInternetValor.setMinimumSize(new java.awt.Dimension(150, 15));
        lblInternetValor.setPreferredSize(new java.awt.Dimension(150, 15));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 5);
        pnlCentral.add(lblInternetValor, gbc);
        // The leading slash resolves the image from the classpath root, so the file must be
        // packaged there.
        lblImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/rais.png")));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(10, 5, 10, 5);
        pnlCentral.add(lblImagem, gbc);

        lblChancelaSerpro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ChancelaProdutoSerpro.gif")));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // Row 6 is left unused; GridBagLayout gives an empty row no height, so the seal appears
        // right after the web address row.
        gbc.gridy = 7;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(3, 5, 5, 5);
        pnlCentral.add(lblChancelaSerpro, gbc);

        // The content pane's BorderLayout places the grid panel in the centre and the button bar
        // at the bottom.
        getContentPane().add(pnlCentral, BorderLayout.CENTER);

        btnOk.setMnemonic('O');
        btnOk.setText("OK");
        btnOk.setMaximumSize(new java.awt.Dimension(111, 25));
        btnOk.setMinimumSize(new java.awt.Dimension(111, 25));
        btnOk.setPreferredSize(new java.awt.Dimension(111, 25));
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        // The panel's default FlowLayout centres the fixed-size button.
        pnlInferior.add(btnOk);

        getContentPane().add(pnlInferior, BorderLayout.SOUTH);

        // Packing last sizes the frame to the preferred sizes of everything added above; moving it
        // earlier would size it before the components exist.
        pack();
    }
    
    private void btnOkActionPerformed(ActionEvent evt) {
        // Makes the internal frame invisible, unselected and closed.
        dispose();
    }    
}
