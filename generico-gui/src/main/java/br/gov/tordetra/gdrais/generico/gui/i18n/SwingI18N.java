/*
 * Switches the JVM and Swing default locale to Brazilian Portuguese and loads a fixed table of
 * Portuguese labels for JOptionPane and JFileChooser into the UIManager defaults. iniciar walks
 * the table in order and puts each pair, so a later row with a repeated key would replace an
 * earlier one. The class keeps no instance state: the constants are static and the result lives in
 * the global UIManager table, so it reaches every component created afterwards. Calling iniciar
 * again re-puts the same values and leaves the result unchanged.
 */
package br.gov.tordetra.gdrais.generico.gui.i18n;

import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Tradução para o português dos textos padrão do Swing (caixas de diálogo e seletores de
 * arquivo), usados pelo sistema em {@link javax.swing.JOptionPane} e
 * {@link javax.swing.JFileChooser}.
 */
public final class SwingI18N {

	/** Localidade da aplicação */
	private static final Locale PORTUGUES_BRASIL = new Locale("pt", "BR");

	/** Pares chave/texto dos recursos do Swing traduzidos */
	private static final String[][] TEXTOS = {
		// JOptionPane
		{ "OptionPane.yesButtonText", "Sim" },
		{ "OptionPane.noButtonText", "Não" },
		{ "OptionPane.okButtonText", "OK" },
		{ "OptionPane.cancelButtonText", "Cancelar" },
		{ "OptionPane.titleText", "Selecione uma opção" },
		{ "OptionPane.messageDialogTitle", "Mensagem" },
		{ "OptionPane.inputDialogTitle", "Entrada" },
		// JFileChooser
		{ "FileChooser.lookInLabelText", "Examinar:" },
		{ "FileChooser.saveInLabelText", "Salvar em:" },
		{ "FileChooser.fileNameLabelText", "Nome do arquivo:" },
		{ "FileChooser.folderNameLabelText", "Nome da pasta:" },
		{ "FileChooser.filesOfTypeLabelText", "Arquivos do tipo:" },
		{ "FileChooser.upFolderToolTipText", "Um nível acima" },
		{ "FileChooser.upFolderAccessibleName", "Um nível acima" },
		{ "FileChooser.homeFolderToolTipText", "Pasta inicial" },
		{ "FileChooser.homeFolderAccessibleName", "Pasta inicial" },
		{ "FileChooser.newFolderToolTipText", "Criar nova pasta" },
		{ "FileChooser.newFolderAccessibleName", "Nova pasta" },
		{ "FileChooser.newFolderErrorText", "Erro ao criar nova pasta" },
		{ "FileChooser.listViewButtonToolTipText", "Lista" },
		{ "FileChooser.listViewButtonAccessibleName", "Lista" },
		{ "FileChooser.detailsViewButtonToolTipText", "Detalhes" },
		{ "FileChooser.detailsViewButtonAccessibleName", "Detalhes" },
		{ "FileChooser.viewMenuLabelText", "Exibir" },
		{ "FileChooser.refreshActionLabelText", "Atualizar" },
		{ "FileChooser.newFolderActionLabelText", "Nova pasta" },
		{ "FileChooser.listViewActionLabelText", "Lista" },
		{ "FileChooser.detailsViewActionLabelText", "Detalhes" },
		{ "FileChooser.fileNameHeaderText", "Nome" },
		{ "FileChooser.fileSizeHeaderText", "Tamanho" },
		{ "FileChooser.fileTypeHeaderText", "Tipo" },
		{ "FileChooser.fileDateHeaderText", "Modificado em" },
		{ "FileChooser.fileAttrHeaderText", "Atributos" },
		{ "FileChooser.acceptAllFileFilterText", "Todos os arquivos" },
		{ "FileChooser.openButtonText", "Abrir" },
		{ "FileChooser.openButtonToolTipText", "Abrir o arquivo selecionado" },
		{ "FileChooser.saveButtonText", "Salvar" },
		{ "FileChooser.saveButtonToolTipText", "Salvar o arquivo selecionado" },
		{ "FileChooser.cancelButtonText", "Cancelar" },
		{ "FileChooser.cancelButtonToolTipText", "Fechar a caixa de diálogo" },
		{ "FileChooser.updateButtonText", "Atualizar" },
		{ "FileChooser.updateButtonToolTipText", "Atualizar a lista de arquivos" },
		{ "FileChooser.helpButtonText", "Ajuda" },
		{ "FileChooser.helpButtonToolTipText", "Ajuda do seletor de arquivos" },
		{ "FileChooser.directoryOpenButtonText", "Abrir" },
		{ "FileChooser.directoryOpenButtonToolTipText", "Abrir a pasta selecionada" },
		{ "FileChooser.openDialogTitleText", "Abrir" },
		{ "FileChooser.saveDialogTitleText", "Salvar" },
		{ "FileChooser.other.newFolder", "Nova pasta" },
		{ "FileChooser.win32.newFolder", "Nova pasta" },
		{ "FileChooser.pathLabelText", "Caminho:" },
		{ "FileChooser.filesLabelText", "Arquivos" },
		{ "FileChooser.foldersLabelText", "Pastas" },
		{ "FileChooser.enterFileNameLabelText", "Informe o nome do arquivo:" },
	};

	/**
	 * Private constructor keeps the class from being instantiated, leaving the static method as
	 * its only entry point.
	 */
	private SwingI18N() {
	}

	/**
	 * Define o português do Brasil como localidade padrão e registra no {@link UIManager} os
	 * textos traduzidos. Chamado uma vez na inicialização, após a definição do visual e antes da
	 * criação das janelas.
	 */
	public static void iniciar() {
		// Sets the JVM-wide default locale, which affects formatting and resource lookup for every
		// later Locale-dependent call in the process, not only Swing.
		Locale.setDefault(PORTUGUES_BRASIL);
		// Components created after this call start with pt_BR as their locale, while components
		// already built keep the locale they had.
		JComponent.setDefaultLocale(PORTUGUES_BRASIL);
		// UIDefaults uses this locale when it resolves its localized resource bundles, so Swing's
		// own bundled texts are also looked up for pt_BR.
		UIManager.getDefaults().setDefaultLocale(PORTUGUES_BRASIL);
		// Each row is a two-element array, with the UIManager key at index 0 and the Portuguese
		// text at index 1.
		for (String[] texto : TEXTOS) {
			// UIManager.put writes to the developer defaults layer, which is consulted before the
			// look-and-feel defaults, so these strings survive a later change of look and feel.
			UIManager.put(texto[0], texto[1]);
		}
	}
}
