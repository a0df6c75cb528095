/*
 * Collects a workplace's union-contribution data on a Swing form and moves it between the form and
 * an Estabelecimento. The constructor builds five bordered sub-panels through the getPnl*
 * builders, which share the gbc field, lay out labels, CNPJ fields and money fields, and attach
 * focus, key and item listeners. Radio-button handlers enable, disable and clear the dependent
 * fields, and the Sim handler for centralization reads the registration number from the parent's
 * "Identificacao" panel. mapearObjetoTela fills the form from the domain object, and
 * mapearTelaObjeto writes it back, rebuilding every Contribuicao from the current field values.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiEstabelecimento;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements IGui through the two mapping methods at the end of the class; the parent given to the
 * constructor must really be a GuiEstabelecimento, because it is cast to that type.
 */
public class InformacoesSindicaisPanel extends javax.swing.JPanel implements IGui {
    /**
     * Set once in the constructor and read only by rdbCentralizadorSimItemStateChanged, which
     * expects the parent's panel map to hold an InformacoesCadastraisPanel under "Identificacao";
     * a missing entry or another type there fails with NullPointerException or ClassCastException
     * when Sim is chosen.
     */
    private GuiEstabelecimento parent;

    // <editor-fold defaultstate="collapsed" desc="Declaração de Componentes">
    private GridBagConstraints gbc = new GridBagConstraints();
    /**
     * The constructor stacks these five sub-panels in rows 0 to 4: centralizer, sindical,
     * associativa, assistencial, confederativa.
     */
    private JPanel pnlEstabelecimentoCentralizador = new JPanel(new GridBagLayout());
    private JPanel pnlContribuicaoAssistencial = new JPanel(new GridBagLayout());
    private JPanel pnlContribuicaoAssociativa = new JPanel(new GridBagLayout());
    private JPanel pnlContribuicaoConfederativa = new JPanel(new GridBagLayout());
    private JPanel pnlContribuicaoSindical = new JPanel(new GridBagLayout());
    private JLabel lblCnpjCentralizador = new JLabel("CNPJ do estabelecimento centralizador da contribuição (tributo) sindical");
    /**
     * Several labels carry identical text; each panel needs its own instance because a Swing
     * component can belong to only one container at a time.
     */
    private JLabel lblCnpjEntidadeSindical2 = new JLabel("CNPJ da entidade sindical beneficiária");
    private JLabel lblCnpjEntidadeSindical3 = new JLabel("CNPJ da entidade sindical beneficiária");
    private JLabel lblCnpjEntidadeSindical4 = new JLabel("CNPJ da entidade sindical beneficiária");
    private JLabel lblCnpjEntidadeSindical = new JLabel("CNPJ da entidade sindical beneficiária");
    private JLabel lblTotalRecolhido = new JLabel("Valor Total Recolhido (R$)");
    private JLabel lblTotalRecolhido2 = new JLabel("Valor Total Recolhido (R$)");
    private JLabel lblTotalRecolhido3 = new JLabel("Valor Total Recolhido (R$)");
    private JLabel lblTotalRecolhido4 = new JLabel("Valor Total Recolhido (R$)");
    private JLabel lblFiliadaSindicato = new JLabel("Empresa é filiada a sindicato?");
    /**
     * Read-only, transparent text pane that shows the centralization question at the top left of
     * the centralizer panel.
     */
    private JTextPane jtpRecolhimentoSindical = new JTextPane();
    /**
     * CNPJ fields start with an empty string as their value, the same value verificarCnpj restores
     * and the handlers set when they clear a field.
     */
    private JFormattedTextField txfInscricaoSindicalAssistencial = new JFormattedTextField(UtilTela.getFormatadorCNPJ(),"");
    private JFormattedTextField txfInscricaoSindicalAssociativa = new JFormattedTextField(UtilTela.getFormatadorCNPJ(),"");
    private JFormattedTextField txfInscricaoSindicalCentralizador = new JFormattedTextField(UtilTela.getFormatadorCNPJ(),"");
    private JFormattedTextField txfInscricaoSindicalConfederativa = new JFormattedTextField(UtilTela.getFormatadorCNPJ(),"");
    private JFormattedTextField txfInscricaoSindical = new JFormattedTextField(UtilTela.getFormatadorCNPJ(),"");
    /**
     * Money fields start at Integer 0, and the handlers reset them with setValue(0);
     * mapearTelaObjeto casts their value to Number, so whatever is stored here must stay numeric.
     */
    private JFormattedTextField txfValorAssistencial = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios(), new Integer(0));
    private JFormattedTextField txfValorAssociativa = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios(), new Integer(0));
    private JFormattedTextField txfValorConfederativa = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios(), new Integer(0));
    private JFormattedTextField txfValorSindical = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios(), new Integer(0));
    /**
     * Each group keeps its Sim/Não pair mutually exclusive; neither button starts selected, so the
     * form shows no answer until the user or mapearObjetoTela picks one.
     */
    private ButtonGroup btngCentralizador = new ButtonGroup();
    private ButtonGroup btngFliliadoSindicato = new ButtonGroup();
    private JRadioButton rdbCentralizadorNao = new JRadioButton("Não");
    private JRadioButton rdbCentralizadorSim = new JRadioButton("Sim");
    
    private JRadioButton rdbFiliadoSim = new JRadioButton("Sim");
    private JRadioButton rdbFiliadoNao = new JRadioButton("Não");
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos de acesso aos painéis">
    private JPanel getPnlEstabelecimentoCentralizador() {
        // Lays out the question pane at column 0, Sim at column 1 and Não at column 2 of row 0,
        // the CNPJ label in row 1, and the CNPJ field across all three columns in row 2. Like the
        // other builders it adds listeners on every call, so it is called once, from the
        // constructor.
        pnlEstabelecimentoCentralizador.setBorder(Ajustes.getTitledBorder(
                "Estabelecimento Centralizador da Contribuição (Tributo) Sindical"));
        pnlEstabelecimentoCentralizador.setOpaque(false);
        
        jtpRecolhimentoSindical.setEditable(false);
        jtpRecolhimentoSindical.setText("O recolhimento da Contribuição Sindical foi centralizado em outro estabelecimento (matriz/filial)?");   
        jtpRecolhimentoSindical.setOpaque(false);
        // With default gridx and gridy (RELATIVE), this first component goes to column 0, row 0;
        // BOTH lets the pane fill its cell.
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        
        pnlEstabelecimentoCentralizador.add(jtpRecolhimentoSindical, gbc);
       
        btngCentralizador.add(rdbCentralizadorSim);
        rdbCentralizadorSim.setToolTipText("Selecione se o estabelecimento teve pagamento da contribuição sindical centralizada.");
        rdbCentralizadorSim.setHorizontalAlignment(SwingConstants.LEFT);
        rdbCentralizadorSim.setOpaque(false);
        // Item listeners fire on both selection and deselection; the handler it calls acts only on
        // selection.
        rdbCentralizadorSim.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rdbCentralizadorSimItemStateChanged(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.4;
        
        pnlEstabelecimentoCentralizador.add(rdbCentralizadorSim, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.4;
        // The 10-pixel left inset indents labels and fields from the titled border; the same left
        // inset is used throughout the builders.
        gbc.insets = new Insets(0,10,0,0);
        
        pnlEstabelecimentoCentralizador.add(lblCnpjCentralizador, gbc);
        
        btngCentralizador.add(rdbCentralizadorNao);
        rdbCentralizadorNao.setToolTipText("Selecione se o estabelecimento teve pagamento da contribuição sindical centralizada.");
        rdbCentralizadorNao.setOpaque(false);
        rdbCentralizadorNao.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rdbCentralizadorNaoItemStateChanged(evt);
            }
        });
        
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.4;
        
        pnlEstabelecimentoCentralizador.add(rdbCentralizadorNao, gbc);
        
        txfInscricaoSindicalCentralizador.setToolTipText("Informe o CNPJ da matriz ou filial que centralizou o pagamento da contribuição sindical.");
        // Starts disabled. Only rdbCentralizadorSimItemStateChanged enables it, and the Não
        // handler disables and empties it.
        txfInscricaoSindicalCentralizador.setEnabled(false);
        // Each CNPJ field gets its own adapter instance from verificarCnpj.
        txfInscricaoSindicalCentralizador.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        // gridwidth 3 makes the field span the question, Sim and Não columns.
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.4;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlEstabelecimentoCentralizador.add(txfInscricaoSindicalCentralizador, gbc);        
        return pnlEstabelecimentoCentralizador;
        
    }
    
    private JPanel getPnlContribuicaoConfederativa(){
        pnlContribuicaoConfederativa.setBorder(Ajustes.getTitledBorder(
                "Contribuição Confederativa"));
        
        pnlContribuicaoConfederativa.setOpaque(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // ipadx enlarges the requested width: 250 pixels for the CNPJ column and 114 for the value
        // column. Label and field in one column get the same padding, so they line up; the other
        // contribution panels repeat the pair.
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoConfederativa.add(lblCnpjEntidadeSindical, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoConfederativa.add(lblTotalRecolhido, gbc);     
        
        txfInscricaoSindicalConfederativa.setToolTipText("Informe o CNPJ da entidade sindical patronal beneficiada pela contribuição confederativa.");
        txfInscricaoSindicalConfederativa.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlContribuicaoConfederativa.add(txfInscricaoSindicalConfederativa, gbc);        
        
        txfValorConfederativa.setToolTipText("Informe o valor total pago pelo estabelecimento a título de contribuição confederativa patronal.");
        
        // On focus gain the whole text is selected so typing replaces it; on focus loss the field
        // goes first to UtilTela.ajustarValorMonetario and then to Ajustes.limparCampoTxt. All
        // four money fields are wired the same way.
        txfValorConfederativa.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txfValorConfederativaFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                UtilTela.ajustarValorMonetario(txfValorConfederativa, 9);
                Ajustes.limparCampoTxt(txfValorConfederativa, true);
            }
        });
        // Every typed key is passed to Ajustes.trataTecla with the same 9 that
        // ajustarValorMonetario receives on focus loss.
        txfValorConfederativa.addKeyListener(new KeyAdapter() {            
            public void keyTyped(KeyEvent evt) {                
                Ajustes.trataTecla(evt, txfValorConfederativa, 9, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlContribuicaoConfederativa.add(txfValorConfederativa, gbc);
        return pnlContribuicaoConfederativa;
    }
    
    /**
     * Same two-column layout as the confederative panel. These two fields are the ones disabled
     * and reset to empty and 0 when centralization is Sim.
     */
    private JPanel getPnlContribuicaoSindical(){
        pnlContribuicaoSindical.setBorder(Ajustes.getTitledBorder(
                "Contribuição (Tributo) Sindical"));
        pnlContribuicaoSindical.setOpaque(false);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoSindical.add(lblCnpjEntidadeSindical2, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoSindical.add(lblTotalRecolhido2, gbc);      
        
        // Stays enabled at start, unlike the associative fields; only the centralization handlers
        // toggle it.
        txfInscricaoSindical.setToolTipText("Informe o CNPJ da entidade sindical patronal beneficiada pela contribuição sindical.");
        txfInscricaoSindical.addFocusListener(verificarCnpj());
        txfInscricaoSindical.setMaximumSize(new Dimension(6, 20));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlContribuicaoSindical.add(txfInscricaoSindical, gbc);
        
        txfValorSindical.setToolTipText("Informe o valor total pago pelo estabelecimento a título de contribuição sindical patronal.");
        txfValorSindical.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txfValorSindicalFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                UtilTela.ajustarValorMonetario(txfValorSindical, 9);
                Ajustes.limparCampoTxt(txfValorSindical, true);
            }
        });
        txfValorSindical.addKeyListener(new KeyAdapter() {            
            public void keyTyped(KeyEvent evt) {                
                Ajustes.trataTecla(evt, txfValorSindical, 9, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,5);
        
        pnlContribuicaoSindical.add(txfValorSindical, gbc);
        return pnlContribuicaoSindical;
    }
    
    /**
     * Row 0 holds the affiliation question with Sim and Não in columns 1 and 2. The CNPJ label and
     * field below therefore span columns 0 to 2 with gridwidth 3, and the value label and field
     * sit in column 3.
     */
    private JPanel getPnlContribuicaoAssociativa(){
        pnlContribuicaoAssociativa.setBorder(Ajustes.getTitledBorder(
                "Contribuição Associativa (Mensalidade Sindical do filiado)"));
        pnlContribuicaoAssociativa.setOpaque(false);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoAssociativa.add(lblCnpjEntidadeSindical3, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoAssociativa.add(lblTotalRecolhido3, gbc);   
        
        txfInscricaoSindicalAssociativa.setToolTipText("Informe o CNPJ da entidade sindical patronal beneficiada pela contribuição associativa.");        
        // Both associative fields start disabled and stay so until the affiliation Sim button is
        // selected.
        txfInscricaoSindicalAssociativa.setEnabled(false);
        txfInscricaoSindicalAssociativa.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlContribuicaoAssociativa.add(txfInscricaoSindicalAssociativa, gbc);
        
        txfValorAssociativa.setToolTipText("Informe o valor total pago pelo estabelecimento a título de contribuição associativa patronal.");
        txfValorAssociativa.setEnabled(false);
        txfValorAssociativa.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txfValorAssociativaFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                UtilTela.ajustarValorMonetario(txfValorAssociativa, 9);
                Ajustes.limparCampoTxt(txfValorAssociativa, true);
            }
        });      
        txfValorAssociativa.addKeyListener(new KeyAdapter() {            
            public void keyTyped(KeyEvent evt) {                
                Ajustes.trataTecla(evt, txfValorAssociativa, 9, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,5);
        
        pnlContribuicaoAssociativa.add(txfValorAssociativa, gbc);
        
        btngFliliadoSindicato.add(rdbFiliadoSim);
        rdbFiliadoSim.setToolTipText("Informe se a empresa é filiada a sindicato");
        rdbFiliadoSim.setOpaque(false);
        // The CNPJ field is enabled only when Sim becomes selected, but the value field is enabled
        // on both events of this button.
        rdbFiliadoSim.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt){
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    UtilTela.habilitarComponentes(txfInscricaoSindicalAssociativa, true);
                }
                UtilTela.habilitarComponentes(txfValorAssociativa, true);                
            }
        });
        gbc = new GridBagConstraints();        
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        
        pnlContribuicaoAssociativa.add(rdbFiliadoSim, gbc);
        
        btngFliliadoSindicato.add(rdbFiliadoNao);
        rdbFiliadoNao.setToolTipText("Informe se a empresa é filiada a sindicato");
        rdbFiliadoNao.setOpaque(false);
        rdbFiliadoNao.addItemListener(new ItemListener() {
            
            public void itemStateChanged(ItemEvent evt){ 
                rdbFiliadoNaoItemStateChanged(evt);                               
            }
        });
        gbc = new GridBagConstraints();
        
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        
        pnlContribuicaoAssociativa.add(rdbFiliadoNao, gbc);
        
        // The question label is added last but placed at column 0, row 0, ahead of the two radio
        // buttons; add order does not decide position.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoAssociativa.add(lblFiliadaSindicato, gbc);                
        
        return pnlContribuicaoAssociativa;
    }

    /**
     * Builds a focus listener for CNPJ fields. When focus leaves and the text is null or contains
     * no digit at all, the value is reset to an empty string; text with any digit is left to the
     * field's formatter.
     */
    private FocusAdapter verificarCnpj() {
        return new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                // The cast holds because the adapter is attached only to the five
                // JFormattedTextField CNPJ fields.
                JFormattedTextField campoCnpj = (JFormattedTextField) evt.getSource();
                if (campoCnpj.getText() == null || FormatadoresComuns.somenteNumeros(campoCnpj.getText()).length() == 0) {
                    campoCnpj.setValue("");
                }
            }
        };
    }

    private JPanel getPnlContribuicaoAssistencial() {
        pnlContribuicaoAssistencial.setBorder(Ajustes.getTitledBorder(
                "Contribuição Assistencial"));
        pnlContribuicaoAssistencial.setOpaque(false);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoAssistencial.add(lblCnpjEntidadeSindical4, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,0,0);
        
        pnlContribuicaoAssistencial.add(lblTotalRecolhido4, gbc);
        
        txfInscricaoSindicalAssistencial.setToolTipText("Informe o CNPJ da entidade sindical patronal beneficiada pela contribuição assistencial.");
        txfInscricaoSindicalAssistencial.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 250;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlContribuicaoAssistencial.add(txfInscricaoSindicalAssistencial, gbc);
        
        txfValorAssistencial.setToolTipText("Informe o valor total pago pelo estabelecimento a título de contribuição assistencial patronal.");
        txfValorAssistencial.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                txfValorAssistencialFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                 UtilTela.ajustarValorMonetario(txfValorAssistencial, 9);
                 Ajustes.limparCampoTxt(txfValorAssistencial, true);
            }
        });      
        txfValorAssistencial.addKeyListener(new KeyAdapter() {            
            public void keyTyped(KeyEvent evt) {                
                Ajustes.trataTecla(evt, txfValorAssistencial, 9, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 114;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.50;
        gbc.insets = new Insets(0,10,5,0);
        
        pnlContribuicaoAssistencial.add(txfValorAssistencial, gbc);
        
        return pnlContribuicaoAssistencial;
    }
    
    // </editor-fold>        
    public InformacoesSindicaisPanel(IGui parent) {
        
        // Passes all nine text fields, five CNPJ and four money, to UtilTela.desabilitarPaste
        // before any panel is built.
        UtilTela.desabilitarPaste(txfInscricaoSindicalAssistencial, txfInscricaoSindicalAssociativa, txfInscricaoSindicalCentralizador,
                txfInscricaoSindicalConfederativa, txfInscricaoSindical, txfValorAssistencial, txfValorAssociativa, txfValorConfederativa,
                txfValorSindical);
        
        // A parent of another IGui type makes this cast throw, so the panel cannot be built
        // without a GuiEstabelecimento.
        this.parent = (GuiEstabelecimento) parent;
        
        // This local shadows the gbc field. The builders called below still use the field, and
        // this local only places the sub-panels.
        GridBagConstraints gbc = new GridBagConstraints();
        
        // The panel is created hidden; nothing in this class makes it visible.
        this.setVisible(false);
        this.setLayout(new GridBagLayout());
        this.setName("InformacoesSindicais");
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        this.add(getPnlEstabelecimentoCentralizador(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // Confederativa is added second but at gridy 4, so it appears last; rows follow gridy, not
        // add order. Equal weights of 0.1 split any extra space evenly among the five rows.
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        this.add(getPnlContribuicaoConfederativa(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        this.add(getPnlContribuicaoSindical(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        this.add(getPnlContribuicaoAssociativa(), gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        this.add(getPnlContribuicaoAssistencial(), gbc);
        
        // Runs after every panel is built, so all components handed to the help topic already
        // exist.
        adicionarHelp();
    }

    /**
     * Links one help topic to 13 input components: the five CNPJ fields, the four money fields and
     * the four radio buttons. Labels and the question pane are not included. The constructor calls
     * it once.
     */
    public void adicionarHelp() {
        Component[] componentes = {txfInscricaoSindical, txfInscricaoSindicalAssistencial, txfInscricaoSindicalAssociativa,
            txfInscricaoSindicalConfederativa, txfValorSindical, txfValorAssistencial, txfValorAssociativa, txfValorConfederativa,
            txfInscricaoSindicalCentralizador, rdbCentralizadorSim, rdbCentralizadorNao, rdbFiliadoSim, rdbFiliadoNao};
        UtilTela.setHelp(TopicoHelp.INFORMACOES_RELATIVAS_AS_CONTRIBUICOES_SINDICAIS_PATRONAIS, componentes);
              
    }

    /**
     * On selection, switches which fields are editable: the centralizer CNPJ opens, and the
     * sindical CNPJ and value close and are reset to empty and 0. mapearTelaObjeto therefore
     * writes a blank sindical contribution for a centralized workplace.
     */
    private void rdbCentralizadorSimItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            InformacoesCadastraisPanel gui = (InformacoesCadastraisPanel) parent.getMapPanels().get("Identificacao");
            // Takes the registration number from the Identificacao panel and keeps only its
            // digits; getValue() must not be null, or toString throws.
            String identificacao = FormatadoresComuns.somenteNumeros(gui.getTxfInscricao().getValue().toString());

            UtilTela.habilitarComponentes(txfInscricaoSindicalCentralizador,true);
            UtilTela.habilitarComponentes(txfInscricaoSindical, false);
            UtilTela.habilitarComponentes(txfValorSindical, false);
            
            txfInscricaoSindical.setValue("");
            txfValorSindical.setValue(0);
            UtilTela.selecionaFoco(txfInscricaoSindicalCentralizador);
            // Example: a 14-digit number such as 12345678000190 pre-fills the centralizer field
            // with 12345678, its first eight digits. A number of any other length leaves the field
            // untouched.
            if (identificacao.length() == 14) {
                txfInscricaoSindicalCentralizador.setText(identificacao.substring(0, 8));
            }
        }
    }
    
    /**
     * Only disabling the centralizer field depends on selection. Emptying it and enabling the
     * sindical CNPJ and value also run on deselection, so they take effect whenever the choice
     * leaves Não.
     */
    private void rdbCentralizadorNaoItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            UtilTela.habilitarComponentes(txfInscricaoSindicalCentralizador, false);
        }
        
            
            // Runs on both events, so the centralizer CNPJ is emptied both when Não is chosen and
            // when it is given up.
            txfInscricaoSindicalCentralizador.setValue("");
            UtilTela.habilitarComponentes(txfInscricaoSindical, true);
            UtilTela.habilitarComponentes(txfValorSindical, true);
        
    }
    
    private void txfValorConfederativaFocusGained(final FocusEvent evt) {
        // Selection is deferred with invokeLater so it runs after the events already queued,
        // including the formatted field's own focus handling, which could otherwise replace the
        // text and lose the selection.
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                ((JFormattedTextField) evt.getSource()).selectAll();                
            }
        });
    }

    /**
     * Same deferred select-all as the confederative value field; the four focus-gain handlers have
     * identical bodies.
     */
    private void txfValorSindicalFocusGained(final FocusEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                ((JFormattedTextField) evt.getSource()).selectAll();                
            }
        });
    }

    /**
     * Same deferred select-all, used by the associative value field.
     */
    private void txfValorAssociativaFocusGained(final FocusEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                ((JFormattedTextField) evt.getSource()).selectAll();                
            }
        });
    }
    
    /**
     * The CNPJ field is disabled only when Não becomes selected. Disabling the value field and
     * resetting both fields to empty and 0 run on either event, so giving up Não also clears them,
     * and the Sim listener then enables them.
     */
    private void rdbFiliadoNaoItemStateChanged(ItemEvent evt){
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            UtilTela.habilitarComponentes(txfInscricaoSindicalAssociativa, false);
        }
        UtilTela.habilitarComponentes(txfValorAssociativa, false);
        txfInscricaoSindicalAssociativa.setValue("");
        txfValorAssociativa.setValue(0);
    }
   
    /**
     * Same deferred select-all, used by the assistencial value field.
     */
    private void txfValorAssistencialFocusGained(final FocusEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                ((JFormattedTextField) evt.getSource()).selectAll();                
            }
        });
    }

    /**
     * Radio buttons are set before the fields because selecting one runs its item handler, which
     * clears or pre-fills fields; the assignments that follow then overwrite those with stored
     * values. Example: indicator '1' selects Sim, whose handler empties the sindical pair and
     * writes eight digits into the centralizer field, and the next lines replace all three with
     * stored data.
     */
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
        Estabelecimento estabelecimento = (Estabelecimento) origemDados;

        // '2' selects Não only when the Estabelecimento has an id. For one without an id, or for
        // any other indicator, neither button is touched and the previous selection stays.
        if (estabelecimento.getIndicadorCentralizacaoContribuicao() == '1') {
            this.getRdbCentralizadorSim().setSelected(true);
        } else if (estabelecimento.getId() != null && estabelecimento.getIndicadorCentralizacaoContribuicao() == '2') {
            this.getRdbCentralizadorNao().setSelected(true);
        }
        // Each getContribuicao* must return a non-null object, because its getCnpj and getValor
        // are read without checks.
        txfInscricaoSindicalCentralizador.setValue(FormatadoresComuns.cnpj(estabelecimento.getCnpjCentralizador()));
        txfInscricaoSindical.setValue(FormatadoresComuns.cnpj(estabelecimento.getContribuicaoSindical().getCnpj()));
        txfValorSindical.setValue(Util.converteNumero(estabelecimento.getContribuicaoSindical().getValor()));
        // Affiliation follows the same rule: '1' always selects Sim, '2' selects Não only with an
        // id, and its handlers run before the associative fields are filled.
        if (estabelecimento.getIndicadorFiliacaoSindicato() == '1') {
            rdbFiliadoSim.setSelected(true);
        } else if (estabelecimento.getId() != null && estabelecimento.getIndicadorFiliacaoSindicato() == '2') {
            rdbFiliadoNao.setSelected(true);
        }
        
        txfInscricaoSindicalAssociativa.setValue(FormatadoresComuns.cnpj(estabelecimento.getContribuicaoAssociativa().getCnpj()));
        txfValorAssociativa.setValue(Util.converteNumero(estabelecimento.getContribuicaoAssociativa().getValor()));
        txfInscricaoSindicalAssistencial.setValue(FormatadoresComuns.cnpj(estabelecimento.getContribuicaoAssistencial().getCnpj()));
        txfValorAssistencial.setValue(Util.converteNumero(estabelecimento.getContribuicaoAssistencial().getValor()));
        txfInscricaoSindicalConfederativa.setValue(FormatadoresComuns.cnpj(estabelecimento.getContribuicaoConfederativa().getCnpj()));
        txfValorConfederativa.setValue(Util.converteNumero(estabelecimento.getContribuicaoConfederativa().getValor()));

    }

    /**
     * An indicator is written only when a button is selected; with neither selected, the object's
     * existing indicator is kept. All four Contribuicao objects are replaced with new ones built
     * from the fields, disabled fields included.
     */
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        Estabelecimento estabelecimento = (Estabelecimento) objetoDestino;
        if(this.getRdbCentralizadorSim().isSelected()){
            estabelecimento.setIndicadorCentralizacaoContribuicao('1');
        }else if(this.getRdbCentralizadorNao().isSelected()){
            estabelecimento.setIndicadorCentralizacaoContribuicao('2');
        }
        // String.valueOf turns a null value into the text "null" before
        // FormatadoresComuns.somenteNumeros extracts the digits.
        estabelecimento.setCnpjCentralizador(FormatadoresComuns.somenteNumeros(String.valueOf(txfInscricaoSindicalCentralizador.getValue())));
        // The cast requires a Number in the money field, which the 0 defaults and resets maintain.
        estabelecimento.setContribuicaoSindical(new Contribuicao(FormatadoresComuns.somenteNumeros(String.valueOf(txfInscricaoSindical.getValue())),Util.converteString((Number)txfValorSindical.getValue())));
        
        
        if(rdbFiliadoSim.isSelected()){
            estabelecimento.setIndicadorFiliacaoSindicato('1');
        }else if(rdbFiliadoNao.isSelected()){
            estabelecimento.setIndicadorFiliacaoSindicato('2');
        }        
        estabelecimento.setContribuicaoAssociativa(new Contribuicao(FormatadoresComuns.somenteNumeros(String.valueOf(txfInscricaoSindicalAssociativa.getValue())),Util.converteString((Number)txfValorAssociativa.getValue())));
        estabelecimento.setContribuicaoAssistencial(new Contribuicao(FormatadoresComuns.somenteNumeros(String.valueOf(txfInscricaoSindicalAssistencial.getValue())),Util.converteString((Number)txfValorAssistencial.getValue())));
        estabelecimento.setContribuicaoConfederativa(new Contribuicao(FormatadoresComuns.somenteNumeros(String.valueOf(txfInscricaoSindicalConfederativa.getValue())),Util.converteString((Number)txfValorConfederativa.getValue())));

    }

    /**
     * @return Returns the rdbCentralizadorNao.
     */
    public JRadioButton getRdbCentralizadorNao() {
        // Both mapping methods go through these getters rather than reading the radio-button
        // fields directly.
        return rdbCentralizadorNao;
    }

    /**
     * @return Returns the rdbCentralizadorSim.
     */
    public JRadioButton getRdbCentralizadorSim() {
        return rdbCentralizadorSim;
    }
}
