/*
 * Internal frame that lists the employment links of one establishment and lets the user filter
 * them, open one, or start a new one. ControladorVinculo supplies the list when the frame is built
 * and again each time it is activated, so edits made in GuiVinculo show up on return. The list and
 * RelacaoVinculosModel are replaced together, and the index picked in the table is looked up in
 * that same list. Typing in the PIS/PASEP field filters column 0 and typing in the name field
 * filters column 1, each clearing the other. Opening or creating a link hides this frame rather
 * than disposing it.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.RelacaoVinculosModel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorVinculo;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.AbstractTableModel;

/**
 * Exibe a lista de vinculos com os empregados de determinado establecimento.
 * 
 */
public class GuiVinculoEstabelecimento extends GuiAbrirAbstrata {

	/**
	 * Opens the selected link; it shares its handler with a table double click and passes null as
	 * the event.
	 */
	private JButton btnExibir = new JButton("Exibir");
	
	/**
	 * Only offered outside MODO_CONSULTA; it opens an empty GuiVinculo for this establishment.
	 */
	private JButton btnNovo = new JButton("Novo");
	
	private JButton btnRetornar;
	
	private JButton btnFechar;
	
	/**
	 * Bound to the constructor's establishment; it supplies the list both at construction and on
	 * every activation.
	 */
	private ControladorVinculo controlador;
	
	private Estabelecimento estabelecimento;
	
	private JLabel lblIncricaoCNPJ;
	
	private JLabel lblInscricao;
	
	private JLabel lblNome;

	private JLabel lblNomeFirma;
	
	private JLabel lblPrefixo;
	
	/**
	 * The list behind modelo; a selected table index is read from it, so it must always be swapped
	 * together with the model's list.
	 */
	private List<Vinculo> relacao;
	
	private RelacaoVinculosModel modelo;
	
	private JPanel pnlBusca;
	
	private JPanel pnlCentral;
	
	private JPanel pnlEstabelecimento;
	
	private JTextField txtInscricaoCNPJ;
	
	private JTextField txtNome;
	
	private JTextField txtNomeFirma;

	private JTextField txtPisPasep;
	
	private JTextField txtPrefixo;
	
	/**
	 * Construtor padrao por meio do estabelecimento.
	 * 
	 * @param estabelecimento contendo a indentificacao.
	 */
	public GuiVinculoEstabelecimento(Estabelecimento estabelecimento) {
		
		super("Informa\u00e7\u00f5es Referentes aos Empregados / Servidores", 1);
		
		txtInscricaoCNPJ = new JTextField(18);
		
		txtPrefixo = new JTextField(2);
		
		txtNomeFirma = new JTextField();
		
		lblIncricaoCNPJ= new JLabel("Inscri\u00e7\u00e3o CNPJ/CEI");
		
		lblInscricao = new JLabel("PIS/PASEP");
		
		lblNome = new JLabel("Nome");
		
		lblNomeFirma = new JLabel("Raz\u00e3o Social");
		
		lblPrefixo = new JLabel("Prefixo");
		
		pnlBusca = new JPanel();
		
		pnlCentral = new JPanel();
		
		pnlEstabelecimento = new JPanel();
		
		btnRetornar = new JButton("Retornar");
		
		btnFechar = new JButton("Fechar");
		
		txtNome = new JTextField(40);
		
		txtPisPasep = new JTextField(14);
	
		this.estabelecimento = estabelecimento;
	
		// The controller must exist before montaListaVinculos is called below.
		controlador = new ControladorVinculo(estabelecimento);
	
		// Only activation has an effect: it reloads the list, which covers returning from a
		// hidden-then-shown GuiVinculo flow.
		this.addInternalFrameListener(new InternalFrameListener() {
			public void internalFrameActivated(InternalFrameEvent evt) {
				formInternalFrameActivated(evt);
			}
			public void internalFrameClosed(InternalFrameEvent evt) {
			}
			public void internalFrameClosing(InternalFrameEvent evt) {
			}
			public void internalFrameDeactivated(InternalFrameEvent evt) {
			}
			public void internalFrameDeiconified(InternalFrameEvent evt) {
			}
			public void internalFrameIconified(InternalFrameEvent evt) {
			}
			public void internalFrameOpened(InternalFrameEvent evt) {
			}
		});
	
		// The list and model are assigned before init(), so any call to getModelo made during
		// init() gets the model and not null.
		relacao = controlador.montaListaVinculos();
	
		modelo = new RelacaoVinculosModel(relacao);
		
		initComponents();
	
		this.init();
	
		// Column widths are applied to the table obtained after init() has run.
		modelo.setTamanhoColunas(getTabela().getColumnModel());
		
		getTabela().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
		adicionaHelp();
		
		// If the identification cannot be formatted, the ParseException is swallowed and the
		// CNPJ/CEI field stays empty.
		try {
			txtInscricaoCNPJ.setText(new FormatadorCNPJCEIDisplay().
				valueToString(estabelecimento.getIdentificacao()));
		} catch (ParseException e) {
			// Mantem o campo vazio
		}
		
		txtPrefixo.setText(estabelecimento.getPrefixo());
		
		txtNomeFirma.setText(estabelecimento.getRazaoSocial());
		
		// Moves the caret to the start so a long company name shows its beginning rather than its
		// end.
		txtNomeFirma.setCaretPosition(0);
	}
	
	/**
	 * Reloads from the controller on each activation, so a link added or changed in GuiVinculo
	 * appears here; both the field and the model receive the same new list.
	 */
	private void formInternalFrameActivated(InternalFrameEvent evt) {
		relacao = controlador.montaListaVinculos();
		modelo.setRelacao(relacao);
	}

	private void adicionaHelp() {
		UtilTela.setHelp(txtPisPasep, TopicoHelp.CODIGO_PIS_PASEP);
		UtilTela.setHelp(txtNome, TopicoHelp.NOME_DO_EMPREGADO_SERVIDOR);
	}
	
	private void initComponents() {
		
		this.getContentPane().add(pnlCentral, BorderLayout.CENTER);
		
		btnExibir.setMnemonic('E');
		btnExibir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onDuploCliqueTabela(null);
			}
		});
		
		btnNovo.setMnemonic('N');
		btnNovo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnNovoActionPerformed(evt);
			}
		});
		
		btnRetornar.setMnemonic('T');
		btnRetornar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onRetornar(evt);
			}
		});
		
		btnFechar.setMnemonic('F');
		btnFechar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onFechar(evt);
			}
		});
		
		// In MODO_CONSULTA the Novo button is left out, so no new link can be started from this
		// screen.
		setBotoes(App.is(Flags.MODO_CONSULTA) ?
				new JButton[]{btnExibir, btnRetornar, btnFechar} :
				new JButton[]{btnExibir, btnNovo, btnRetornar, btnFechar});
	}
	
	/**
	 * Caps the name filter at 40 characters, matching the field's 40 columns.
	 */
	private void txtNomeKeyTyped(KeyEvent evt) {
		Ajustes.trataTecla(evt, txtNome, 40, false);
	}
	
	/**
	 * This frame is hidden, not disposed, so it can be shown again and refresh itself on
	 * activation.
	 */
	private void btnNovoActionPerformed(ActionEvent evt) {
		GuiVinculo guiVinculo = new GuiVinculo(estabelecimento);
		getDesktopPane().add(guiVinculo);
		Ajustes.centralizar(guiVinculo, getDesktopPane());
		guiVinculo.setVisible(true);
		this.setVisible(false);
	}
	
	/**
	 * Brings up the GuiEstabelecimento screen first, then disposes this frame.
	 */
	private void onRetornar(ActionEvent evt) {
		UtilTela.exibeTela(GuiEstabelecimento.class, getDesktopPane());
		this.dispose();
	}
	
	/**
	 * Disposes every internal frame on the desktop, this one included.
	 */
	private void onFechar(ActionEvent evt) {
		JInternalFrame[] frames = getDesktopPane().getAllFrames();
		for (int i = 0; i < frames.length; i++)  {
			frames[i].dispose();
		}
	}
	
	/**
	 * After a filter by letter, both typed filters are cleared so neither field suggests a filter
	 * that is no longer in force.
	 */
	protected void afterFiltrarPorLetra(ActionEvent label) {
		txtPisPasep.setText("");
		txtNome.setText("");
	}
	
	protected void afterFiltrarPorPalavra(String texto, final Integer coluna) {
	}
	
	/**
	 * getIndiceSelecionado gives -1 when no row is selected, which leads to a warning; otherwise
	 * the index is applied directly to relacao, so row order and list order must match.
	 */
	protected void onDuploCliqueTabela(MouseEvent evt) {
		int indice = getIndiceSelecionado();
		if (indice != -1) {
			Vinculo vinculo = relacao.get(indice);
			GuiVinculo guiVinculo = new GuiVinculo(estabelecimento, vinculo.getId().intValue());
			getDesktopPane().add(guiVinculo);
			Ajustes.centralizar(guiVinculo, getDesktopPane());
			guiVinculo.setVisible(true);
			this.setVisible(false);
		} else {
			UtilTela.exibirMensagemAviso(Mensagens.get("aviso.selecioneEmpregado"));
		}
	}
	
	protected AbstractTableModel getModelo() {
		return modelo;
	}
	
	/**
	 * Builds the search area: a read-only establishment block in the NORTH and the two filter
	 * fields in the SOUTH, each laid out on a two-row grid of label above or beside field.
	 */
	protected JPanel getPnlPesquisa() {
		// Painel de pesquisa: dados do estabelecimento e filtros
		JPanel panelPesquisa = new JPanel(new BorderLayout());
		{
			pnlEstabelecimento.setBorder(javax.swing.BorderFactory.createTitledBorder("Informa\u00e7\u00f5es do Estabelecimento"));
			pnlEstabelecimento.setMinimumSize(new java.awt.Dimension(454, 80));
			pnlEstabelecimento.setPreferredSize(new java.awt.Dimension(454, 80));
			pnlEstabelecimento.setLayout(new java.awt.GridBagLayout());
			{
				GridBagConstraints gridBagConstraints1;
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
				{
					pnlEstabelecimento.add(lblIncricaoCNPJ, gridBagConstraints1);
				}
			}
			{
				txtInscricaoCNPJ.setColumns(17);
				// The CNPJ/CEI, prefix and company name fields are display only; the constructor
				// fills them from the establishment.
				txtInscricaoCNPJ.setEditable(false);
				txtInscricaoCNPJ.setMaximumSize(new java.awt.Dimension(20, 21));
				txtInscricaoCNPJ.setMinimumSize(new java.awt.Dimension(142, 21));
				{
					GridBagConstraints gridBagConstraints;
					gridBagConstraints = new java.awt.GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
					{
						pnlEstabelecimento.add(txtInscricaoCNPJ, gridBagConstraints);
					}
				}
			}
			{
				GridBagConstraints gridBagConstraints1;
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
				{
					pnlEstabelecimento.add(lblPrefixo, gridBagConstraints1);
				}
			}
			{
				txtPrefixo.setEditable(false);
				txtPrefixo.setMinimumSize(new java.awt.Dimension(30, 21));
				txtPrefixo.setPreferredSize(new java.awt.Dimension(30, 21));
				{
					GridBagConstraints gridBagConstraints;
					gridBagConstraints = new java.awt.GridBagConstraints();
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
					gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
					{
						pnlEstabelecimento.add(txtPrefixo, gridBagConstraints);
					}
				}
			}
			{
				GridBagConstraints gridBagConstraints1;
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 2;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
				{
					pnlEstabelecimento.add(lblNomeFirma, gridBagConstraints1);
				}
			}
			{
				txtNomeFirma.setEditable(false);
				{
					GridBagConstraints gridBagConstraints;
					gridBagConstraints = new java.awt.GridBagConstraints();
					gridBagConstraints.gridx = 2;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
					gridBagConstraints.weightx = 0.5;
					gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
					{
						pnlEstabelecimento.add(txtNomeFirma, gridBagConstraints);
					}
				}
			}
			panelPesquisa.add(pnlEstabelecimento, BorderLayout.NORTH);
		}
		// Filtro de pesquisa
		{
			pnlBusca.setBorder(javax.swing.BorderFactory.
					createTitledBorder("Localizar empregado / servidor por"));
			pnlBusca.setMaximumSize(new java.awt.Dimension(454, 90));
			pnlBusca.setMinimumSize(new java.awt.Dimension(454, 90));
			pnlBusca.setPreferredSize(new java.awt.Dimension(454, 90));
			pnlBusca.setLayout(new java.awt.GridBagLayout());
			{
				GridBagConstraints gridBagConstraints;
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
				{
					pnlBusca.add(lblInscricao, gridBagConstraints);
				}
			}
			{
				// -- TXTPISPASEP --
				txtPisPasep.setMinimumSize(new Dimension(118, 21));
				// Keys are limited as they are typed, and the filter is recomputed when each key
				// is released, after the text has changed.
				txtPisPasep.addKeyListener(new KeyAdapter() {
					@Override
					public void keyTyped(KeyEvent ev) {
						// Allows at most 11 characters in the PIS/PASEP filter.
						Ajustes.trataTecla(ev, txtPisPasep, 11, true);
					}
					@Override
					public void keyReleased(KeyEvent ev) {
						// Builds a masked prefix from a partial code so that it can match the
						// formatted values in column 0. Under 4 characters the text is kept as
						// typed; 4 to 8 gets one mask separator and 9 to 10 gets two; a full code
						// is formatted whole.
						String cod = txtPisPasep.getText();
						// Codigo incompleto: completa com zeros para aplicar a mascara
						if (cod.length() < 11) {
							int pos;
							// Quantidade de separadores da mascara ja alcancados
							if (cod.length() >= 4 && cod.length() <= 8) pos = 1;
							else if (cod.length() >= 9 && cod.length() <= 10) pos = 2;
							else if (cod.length() > 10) pos = 3;
							else pos = 0;
							// Se nao for para completar, manter original
							if (pos != 0) {
								// The code is padded with zeros to 11 digits, masked, then cut to
								// the typed length plus the separators reached. For example, with
								// 5 typed digits, pos is 1, so the first 6 characters of the
								// masked padded code are kept, and the padding zeros are dropped
								// again.
								cod = FormatadoresComuns.pis(cod.concat("00000000000").substring(0, 11))
										.substring(0, cod.length() + pos);
							}
						} else {
							cod = FormatadoresComuns.pis(cod);
						}
						// Filters column 0 by the masked code and clears the name field, so only
						// one filter is active at a time.
						filtrarPorPalavra(cod, 0);
						txtNome.setText("");
					}
				});
			}
			{
				GridBagConstraints gridBagConstraints1;
				gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
				pnlBusca.add(txtPisPasep, gridBagConstraints1);
			}
			{
				GridBagConstraints gridBagConstraints1;
				gridBagConstraints1 = new java.awt.GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
				pnlBusca.add(lblNome, gridBagConstraints1);
			}
			{
				// -- TXTNOME --
				txtNome.setColumns(40);
				txtNome.setMinimumSize(new java.awt.Dimension(326, 21));
				txtNome.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent e) {
						txtNomeKeyTyped(e);
					}
					public void keyReleased(KeyEvent e) {
						// Filters column 1 by the typed name and clears the PIS/PASEP field,
						// mirroring the PIS/PASEP listener.
						filtrarPorPalavra(txtNome.getText(), 1);
						txtPisPasep.setText("");
					}
				});
			}
			{
				GridBagConstraints gridBagConstraints;
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
				pnlBusca.add(txtNome, gridBagConstraints);
			}
			panelPesquisa.add(pnlBusca, BorderLayout.SOUTH);
		}
		
		// The caller places the returned panel; the two filter fields it holds drive the table
		// filtering through filtrarPorPalavra.
		return panelPesquisa;
	}

}
