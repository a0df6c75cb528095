/*
 * Base dialog for picking an item from a tree with a hidden root, plus a search bar and an HTML
 * instructions footer. A subclass fills raiz in criarPrimeiroNivel, which iniciar runs before
 * initComponents builds the JTree, and implements selecionarElemento and the expansion hook. A
 * search walks and expands the rows and stores the matching paths in nosEncontrados. linhaPesquisa
 * points at the current match, and the arrow buttons, arrow keys and page keys move it with
 * wraparound. ENTER, tree clicks and btnSelecionar all end in selecionarElemento.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.Position;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public abstract class GuiSelecaoAbstrata extends JDialog {


    private JButton btnAnterior = new JButton(Icone.SETA_ACIMA.getIcon());
    private JButton btnPesquisar = new JButton("Pesquisar");
    private JButton btnProximo = new JButton(Icone.SETA_ABAIXO.getIcon());
    private JButton btnSelecionar = new JButton("Selecionar");
    private JLabel lblPesquisa = new JLabel("Pesquisa:");
    private JLabel lblResultadoPesquisa = new JLabel("");
    private JPanel pnlRodape = new JPanel(new BorderLayout());

    private JPanel pnlPesquisa = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private JTextField jtfPesquisa = new JTextField();
    private JTextPane jtpInstrucoes = new JTextPane();

    private JScrollPane scpSeleciona = new JScrollPane();

    /**
     * Built from raiz with asksAllowsChildren set to true. A node is therefore drawn as a leaf or
     * as a folder according to getAllowsChildren, not according to its child count.
     */
    protected JTree treeElementos;
    protected DefaultMutableTreeNode raiz = null;
    /**
     * Index into nosEncontrados of the current match. pesquisarItem resets it to 0, and the
     * navigation handlers wrap it at both ends.
     */
    private int linhaPesquisa = 0;
    /**
     * Null until the first search. Each search replaces it with a new list of matching paths, in
     * the order the rows were visited.
     */
    private ArrayList<TreePath> nosEncontrados = null;

    /**
     * With inicializarTree false, the subclass must call iniciar itself. This lets it assign
     * fields that criarPrimeiroNivel reads before the tree is built.
     */
    public GuiSelecaoAbstrata(Frame frame, String title, boolean modal, boolean inicializarTree) {
        super(frame, title, modal);

        this.raiz = new DefaultMutableTreeNode();

        if (inicializarTree) {
            iniciar(frame);
        }

    }

    /**
     * criarPrimeiroNivel must run first, because initComponents builds the JTree from whatever
     * raiz holds at that moment.
     */
    protected void iniciar(Frame frame) {

        criarPrimeiroNivel();
        initComponents();

        Ajustes.centralizar(this, frame);

    }

    protected abstract void criarPrimeiroNivel();

    /**
     * ESC also goes through this method, so overriding it changes what ESC does too.
     */
    protected void fecharDialogo() {
        dispose();
    }

    protected void initComponents() {

        AbstractAction actionSair = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fecharDialogo();
            }
        };

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Bound on the root pane for the whole focused window, so ESC reaches fecharDialogo even
        // while the search field or the tree has focus.
        getRootPane().registerKeyboardAction(actionSair, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);


        setLayout(new BorderLayout());

        treeElementos = new JTree(raiz, true);
        treeElementos.setRootVisible(false);
        treeElementos.setShowsRootHandles(true);
        // Every expansion, including those pesquisarItem makes while searching, passes through the
        // subclass hook. The hook can veto an expansion by throwing ExpandVetoException.
        treeElementos.addTreeWillExpandListener(new TreeWillExpandListener() {

            @Override
            public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException {
            }

            @Override
            public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException {

                treeElementosTreeWillExpand(evt);

            }
        });
        // Any click on the tree, not only a double click, asks the subclass to take the selected
        // node.
        treeElementos.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                treeElementosMouseClicked(evt);
            }
        });
        treeElementos.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                treeElementosKeyReleased(evt);
            }
        });


        scpSeleciona.setViewportView(treeElementos);
        getContentPane().add(scpSeleciona, BorderLayout.CENTER);

        pnlPesquisa.add(lblPesquisa);
        lblPesquisa.setLabelFor(jtfPesquisa);
        lblPesquisa.setDisplayedMnemonic('P');
        jtfPesquisa.setPreferredSize(new Dimension(150, 20));
        jtfPesquisa.addKeyListener(new KeyAdapter() {
            public void keyReleased(final KeyEvent evt) {
                jtfPesquisaKeyReleased(evt);
            }
        });
        pnlPesquisa.add(jtfPesquisa);
        btnPesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnPesquisarActionPerformed(evt);
            }
        });
        btnPesquisar.setMnemonic('R');
        pnlPesquisa.add(btnPesquisar);
        btnProximo.setToolTipText(Mensagens.get("tooltip.proximaOcorrenciaPesquisa"));
        btnProximo.setEnabled(false);
        btnProximo.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnProximoActionPerformed(evt);
            }
        });
        pnlPesquisa.add(btnProximo);
        btnAnterior.setToolTipText(Mensagens.get("tooltip.ocorrenciaAnteriorPesquisa"));
        btnAnterior.setEnabled(false);
        btnAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnAnteriorActionPerformed(evt);
            }
        });
        pnlPesquisa.add(btnAnterior);
        btnSelecionar.setEnabled(false);
        btnSelecionar.setMnemonic('S');
        btnSelecionar.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                btnSelecionarActionPerformed(evt);
            }
        });
        pnlPesquisa.add(btnSelecionar);
        pnlPesquisa.add(lblResultadoPesquisa);
        pnlRodape.add(pnlPesquisa, BorderLayout.PAGE_START);

        jtpInstrucoes.setEditable(false);
        jtpInstrucoes.setOpaque(false);
        jtpInstrucoes.setContentType("text/html");

        StringBuilder textoH = new StringBuilder();

        textoH.append("Instruções:<br />");
        textoH.append("<b>ENTER</b>: Seleciona o item atual, caso ele seja válido.<br />");
        textoH.append("<b>SETA PARA CIMA</b>: Ocorrência anterior da pesquisa.<br />");
        textoH.append("<b>SETA PARA BAIXO</b>: Próxima ocorrência da pesquisa.<br />");
        textoH.append("<b>ESC</b>: Fecha a janela.");

        jtpInstrucoes.setText(textoH.toString());

        // The HTML pane does not use the look-and-feel label font by default, so a body CSS rule
        // copies the Label.font family and point size onto it.
        Font fonte = UIManager.getFont("Label.font");

        StringBuilder estiloHTML = new StringBuilder();
        estiloHTML.append("body { font-family: ").append(fonte.getFamily()).append("; ");
        estiloHTML.append("font-size: ").append(fonte.getSize()).append("pt; }");

        HTMLDocument doc = (HTMLDocument) jtpInstrucoes.getDocument();
        StyleSheet sheet = doc.getStyleSheet();
        sheet.addRule(estiloHTML.toString());

        pnlRodape.add(jtpInstrucoes, BorderLayout.CENTER);

        getContentPane().add(pnlRodape, BorderLayout.PAGE_END);


        // Gives the dialog a fixed 650 by 400 size centred on the screen; iniciar then passes the
        // dialog and its owner frame to Ajustes.centralizar.
        Dimension p = Toolkit.getDefaultToolkit().getScreenSize();
        int tamX = 650;
        int tamY = 400;
        setBounds((p.width - tamX) / 2, (p.height - tamY) / 2, tamX, tamY);

        UtilTela.selecionaFoco(jtfPesquisa);

    }

    /**
     * Shows the 1-based position of the current match; for example, linhaPesquisa 2 with 5 matches
     * reads "3 de 5". With no matches the label is cleared. nosEncontrados must not be null.
     */
    private void atualizarLblResultadoPesquisa() {

        StringBuilder texto = new StringBuilder();

        if (nosEncontrados.size() > 0) {
            texto.append(this.linhaPesquisa + 1);
            texto.append(" de ");
            texto.append(nosEncontrados.size());
        }

        lblResultadoPesquisa.setText(texto.toString());

    }

    private void treeElementosKeyReleased(KeyEvent evt) {

        boolean enter = evt.getKeyCode() == KeyEvent.VK_ENTER;

        if (enter) {
            selecionarElemento();
        }

    }

    /**
     * Any key other than ENTER, the arrows and the page keys reruns the search, and so does a
     * navigation key while there are no matches. When matches exist, linhaPesquisa is shifted so
     * that the single btnProximo or btnAnterior call at the end lands on the target.
     */
    private void jtfPesquisaKeyReleased(KeyEvent evt) {

        // Number of matches that PAGE UP and PAGE DOWN move across.
        int qtdeIntervalo = 4;

        boolean enter = evt.getKeyCode() == KeyEvent.VK_ENTER;
        boolean seta_baixo = evt.getKeyCode() == KeyEvent.VK_DOWN;
        boolean seta_cima = evt.getKeyCode() == KeyEvent.VK_UP;
        boolean page_down = evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN;
        boolean page_up = evt.getKeyCode() == KeyEvent.VK_PAGE_UP;

        boolean teclasNavegacao = enter || seta_cima || seta_baixo || page_down || page_up;

        boolean temNos = nosEncontrados != null && nosEncontrados.size() > 0;

        if (enter) {
            selecionarElemento();
        }

        if (teclasNavegacao == false || !temNos) {
            btnPesquisarActionPerformed(null);

        }

        if (nosEncontrados != null && nosEncontrados.size() > 0) {

            // Desloca a linha antes do avanço/recuo feito pelos botões de navegação
            int valor = 0;

            // With 10 matches at index 2, valor 3 gives 5 and the forward step gives 6. At index 7
            // the test 10 > 11 fails, valor 3 gives 10, and the forward step wraps to 0.
            if (page_down) {

                if (this.nosEncontrados.size() > (linhaPesquisa + qtdeIntervalo)) {
                    valor = qtdeIntervalo - 1;
                } else {
                    valor = (this.nosEncontrados.size() - linhaPesquisa);
                }

            } else if (page_up) {

                // PAGE UP also ends in btnProximo, hence the extra -1. At index 6, valor -5 gives
                // 1 and the step gives 2. At index 4 or below it reaches -1 and steps to 0.
                if (linhaPesquisa > qtdeIntervalo) {
                    valor = (qtdeIntervalo + 1) * -1;
                } else {
                    valor = (linhaPesquisa + 1) * -1;
                }

            } else if (!(seta_baixo || seta_cima)) {
                // For ENTER and typed characters, -1 followed by the forward step cancels out.
                // After a fresh search this reselects the first match at index 0. The arrow keys
                // keep valor 0 and move one match.
                valor = -1;
            }

            linhaPesquisa = linhaPesquisa + valor;

            // Only the UP arrow steps back. DOWN, both page keys, ENTER and typed keys all step
            // forward after the shift above.
            if (seta_cima) {
                btnAnteriorActionPerformed(null);
            } else {
                btnProximoActionPerformed(null);
            }
        }

    }

    private void btnPesquisarActionPerformed(ActionEvent evt) {

        pesquisarTree();

        // btnSelecionar is enabled according to whether the search found anything, not whether a
        // node is selected.
        if (!nosEncontrados.isEmpty()) {
            btnProximo.setEnabled(true);
            btnAnterior.setEnabled(true);
            btnSelecionar.setEnabled(true);

        } else {
            btnProximo.setEnabled(false);
            btnAnterior.setEnabled(false);
            btnSelecionar.setEnabled(false);
        }

    }

    /**
     * pesquisarItem fills the new list and resets linhaPesquisa to 0, so the match selected here
     * is always the first one.
     */
    protected void pesquisarTree() {
        nosEncontrados = new ArrayList<TreePath>();
        pesquisarItem(treeElementos, jtfPesquisa.getText(), 0, Position.Bias.Forward);

        // With no matches, 0 is not below size 0, so the selection is left alone and every
        // expansion made by the search stays open.
        if (linhaPesquisa < nosEncontrados.size()) {

            treeElementos.setSelectionPath(nosEncontrados.get(linhaPesquisa));

            // Collapses every visible row except the selected match's parent and its ancestors, undoing the
            // expansions made while searching. The row count is re-read each pass because
            // collapsing shrinks it.
            for (int i = 0; i < treeElementos.getRowCount(); i++) {
                TreePath tp = treeElementos.getPathForRow(i);
                if (!tp.isDescendant(treeElementos.getSelectionPath().getParentPath())) {
                    treeElementos.collapsePath(tp);
                }
            }

            treeElementos.scrollPathToVisible(nosEncontrados.get(linhaPesquisa));
        }
        atualizarLblResultadoPesquisa();
    }

    /**
     * Visits every row once, starting at de and moving one row per step in direcao. It collects
     * the paths whose rendered text contains texto, with case and accents removed from both sides.
     */
    protected void pesquisarItem(JTree tree, String texto, int de, Position.Bias direcao) {

        int rows = tree.getRowCount();

        if (texto == null) {
            throw new IllegalArgumentException();
        }

        if (de < 0 || de >= rows) {
            de = 0;
        }

        texto = FormatadoresComuns.removerAcentuacao(texto.toUpperCase());

        int lugar = direcao == Position.Bias.Forward ? 1 : -1;
        int i = de;
        // Each row is expanded before it is read, and the row count is re-read. Children revealed
        // by the expansion therefore join the walk, and each visited node with children is opened
        // unless the hook vetoes it.
        do {
            tree.expandRow(i);
            rows = tree.getRowCount();
            TreePath tp = tree.getPathForRow(i);
            String comparar = FormatadoresComuns.removerAcentuacao(tree.convertValueToText(tp.getLastPathComponent(), tree.isRowSelected(i), tree.isExpanded(i), true, i, false).toUpperCase());
            boolean encontrado = comparar.contains(texto);

            if (encontrado) {
                nosEncontrados.add(tp);
            }

            // Modular step: going forward from the last row returns to 0, and going backward from
            // 0 goes to rows - 1. The loop ends when it comes back to de.
            i = (i + lugar + rows) % rows;
        } while (i != de);

        linhaPesquisa = 0;

    }

    private void treeElementosMouseClicked(MouseEvent evt) {
        selecionarElemento();
    }

    /**
     * Wraps from the last match to the first. nosEncontrados must be non-empty, which the button
     * enablement and the key handler's size checks provide.
     */
    private void btnProximoActionPerformed(ActionEvent evt) {

        linhaPesquisa++;

        if (linhaPesquisa >= nosEncontrados.size()) {
            linhaPesquisa = 0;
        }

        treeElementos.setSelectionPath(nosEncontrados.get(linhaPesquisa));
        treeElementos.scrollPathToVisible(nosEncontrados.get(linhaPesquisa));
        atualizarLblResultadoPesquisa();

    }

    /**
     * Mirror of btnProximoActionPerformed; it wraps from the first match to the last.
     */
    private void btnAnteriorActionPerformed(ActionEvent evt) {

        linhaPesquisa--;

        if (linhaPesquisa < 0) {
            linhaPesquisa = nosEncontrados.size() - 1;
        }

        treeElementos.setSelectionPath(nosEncontrados.get(linhaPesquisa));
        treeElementos.scrollPathToVisible(nosEncontrados.get(linhaPesquisa));
        atualizarLblResultadoPesquisa();

    }

    private void btnSelecionarActionPerformed(ActionEvent evt) {
        selecionarElemento();
    }

    /**
     * Returns the int parsed from FormatadoresComuns.numerosIniciais(grupo), or 0 when
     * ValidacoesComuns.isNumerico rejects that string.
     */
    protected int getCodigoGrupo(String grupo) {

        int valor = 0;
        grupo = FormatadoresComuns.numerosIniciais(grupo);

        if (ValidacoesComuns.isNumerico(grupo)) {
            valor = Integer.parseInt(grupo);
        }

        return valor;
    }

    /**
     * Chooses the width handed to padLeft. tamanho 4 gives 6. tamanho 2 gives 3 for values below
     * 100 and 5 for values from 1000 to 9999, and leaves the width at 0 for other values. Any
     * other tamanho gives tamanho + 1. For example, addZeros(7, 2) pads "7" to width 3.
     */
    protected String addZeros(int valor, int tamanho) {

        String texto = String.valueOf(valor);
        int tr = 0;

        if (tamanho == 4) {
            tr = 6;
        } else if (tamanho == 2) {

            if (valor < 100) {
                tr = 3;
            } else if (valor > 999 && valor < 10000) {
                tr = 5;
            }


        } else {
            tr = tamanho + 1;
        }

        return FormatadoresComuns.padLeft(texto, tr, "0");

    }

    /**
     * Called on ENTER in the tree or the search field, on any tree click, and by btnSelecionar.
     */
    protected abstract void selecionarElemento();

    protected abstract void treeElementosTreeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException;

}
