/*
 * Switches Swing's built-in dialog texts to Brazilian Portuguese. It first makes pt-BR the default
 * locale for the JVM, for new components and for the UI defaults table, then overrides the title,
 * button, label and tooltip keys of JOptionPane and JFileChooser in UIManager. All state lives in
 * those global Swing and Locale settings, so the class holds nothing itself.
 */
package br.gov.tordetra.gdrais.gui.i18n;

import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Coloca os textos padrão do Swing (botões das caixas de mensagem e do seletor de arquivos) em
 * português. Deve ser chamado uma vez, depois de definido o visual (look and feel) e antes de
 * abrir qualquer janela.
 */
public final class SwingI18N {

	/**
	 * One shared constant, so all three locale setters in iniciar agree.
	 */
	private static final Locale PT_BR = new Locale("pt", "BR");

	/**
	 * The private constructor leaves only the static setup method.
	 */
	private SwingI18N() {
	}

	/**
	 * Calling this again writes the same keys with the same values, so a repeat only resets them.
	 */
	public static void iniciar() {
		// O Swing busca as traduções pela localidade padrão.
		Locale.setDefault(PT_BR);
		// Components created afterwards receive this locale as their default.
		JComponent.setDefaultLocale(PT_BR);
		// UIDefaults lookups that give no explicit locale use this one to pick resource bundles.
		UIManager.getDefaults().setDefaultLocale(PT_BR);

		// Caixas de mensagem (JOptionPane).
		UIManager.put("OptionPane.yesButtonText", "Sim");
		// Each put stores a fixed string under a look-and-feel key, and dialogs read the string
		// from UIManager.
		UIManager.put("OptionPane.noButtonText", "Não");
		UIManager.put("OptionPane.cancelButtonText", "Cancelar");
		UIManager.put("OptionPane.okButtonText", "OK");
		UIManager.put("OptionPane.titleText", "Selecione uma opção");
		UIManager.put("OptionPane.messageDialogTitle", "Mensagem");
		UIManager.put("OptionPane.inputDialogTitle", "Entrada");

		// Seletor de arquivos (JFileChooser).
		UIManager.put("FileChooser.openDialogTitleText", "Abrir");
		UIManager.put("FileChooser.saveDialogTitleText", "Salvar");
		UIManager.put("FileChooser.openButtonText", "Abrir");
		UIManager.put("FileChooser.openButtonToolTipText", "Abrir o arquivo selecionado");
		UIManager.put("FileChooser.saveButtonText", "Salvar");
		UIManager.put("FileChooser.saveButtonToolTipText", "Salvar o arquivo selecionado");
		UIManager.put("FileChooser.cancelButtonText", "Cancelar");
		UIManager.put("FileChooser.cancelButtonToolTipText", "Fechar a janela de seleção de arquivos");
		UIManager.put("FileChooser.updateButtonText", "Atualizar");
		UIManager.put("FileChooser.helpButtonText", "Ajuda");
		UIManager.put("FileChooser.directoryOpenButtonText", "Abrir");
		UIManager.put("FileChooser.directoryOpenButtonToolTipText", "Abrir o diretório selecionado");
		UIManager.put("FileChooser.lookInLabelText", "Procurar em:");
		UIManager.put("FileChooser.saveInLabelText", "Salvar em:");
		UIManager.put("FileChooser.fileNameLabelText", "Nome do arquivo:");
		UIManager.put("FileChooser.folderNameLabelText", "Nome da pasta:");
		UIManager.put("FileChooser.filesOfTypeLabelText", "Arquivos do tipo:");
		UIManager.put("FileChooser.acceptAllFileFilterText", "Todos os arquivos");
		UIManager.put("FileChooser.upFolderToolTipText", "Um nível acima");
		UIManager.put("FileChooser.homeFolderToolTipText", "Pasta pessoal");
		UIManager.put("FileChooser.newFolderToolTipText", "Criar nova pasta");
		UIManager.put("FileChooser.newFolderErrorText", "Erro ao criar nova pasta");
		UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
		UIManager.put("FileChooser.detailsViewButtonToolTipText", "Detalhes");
		UIManager.put("FileChooser.fileNameHeaderText", "Nome");
		UIManager.put("FileChooser.fileSizeHeaderText", "Tamanho");
		UIManager.put("FileChooser.fileTypeHeaderText", "Tipo");
		UIManager.put("FileChooser.fileDateHeaderText", "Modificado");
		UIManager.put("FileChooser.fileAttrHeaderText", "Atributos");
	}
}
