/*
 * Opens Swing file dialogs to pick a declaration file, a directory, a backup to restore, or a
 * backup path to save. Each method builds a fresh JFileChooser and removes the all-files filter.
 * Each also starts in the directory that Util.getDiretorioDeclaracoes derives from the given path,
 * and shows the dialog over sender. The result is the absolute path of the selection, or null when
 * the dialog is not approved. Filters come from getFileChooserFilter. The save variant also adds
 * the .bkp extension and asks before overwriting.
 */
package br.gov.tordetra.gdrais.gui.util;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Classe que implementa a seleção e busca de arquivos e diretórios
 */
public class DialogoSelecao {

    /**
     * Builds a filter that matches files by name suffix. The extension argument must be lowercase,
     * because only the file name is lowercased before comparing.
     */
    private static FileFilter getFileChooserFilter(final String extensao, final String descricao) {
        FileFilter defaultFileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                // With this rule, "DADOS.DEC" matches ".dec". Directories always pass so that the
                // user can still navigate into folders.
                return f.getName().toLowerCase(Locale.getDefault()).endsWith(extensao) || f.isDirectory();
            }

            @Override
            public String getDescription() {
                return descricao;
            }
        };

        return defaultFileFilter;
    }

    public static String getLocalizarDeclaracao(Component sender, String caminhoExistente) {
        JFileChooser flcLocalizar = new JFileChooser();
        // The .dec filter is created first so that it can be both added and made the active
        // filter; .txt is offered as a second choice.
        final FileFilter defaultFileFilter = getFileChooserFilter(".dec",
                "Arquivos de Declara\u00E7\u00E3o (*.dec)");
        // Without this, the list would also offer an "all files" entry and any file type could be
        // chosen.
        flcLocalizar.setAcceptAllFileFilterUsed(false);
        flcLocalizar.addChoosableFileFilter(defaultFileFilter);
        flcLocalizar.addChoosableFileFilter(getFileChooserFilter(".txt", "Arquivos de Texto (*.txt)"));
        // Makes the .dec filter the one selected when the dialog opens.
        flcLocalizar.setFileFilter(defaultFileFilter);
        flcLocalizar.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminhoExistente));

        int escolha = flcLocalizar.showOpenDialog(sender);
        // Cancelling or closing the dialog returns null, so callers must handle null.
        if (escolha == JFileChooser.APPROVE_OPTION) {
            return flcLocalizar.getSelectedFile().getAbsolutePath();
        }

        return null;
    }

    public static String getLocalizarDiretorio(Component sender, String caminhoExistente) {
        JFileChooser flcLocalizar = new JFileChooser();
        flcLocalizar.setAcceptAllFileFilterUsed(false);
        // Only directories can be selected, and the returned path is that directory itself.
        flcLocalizar.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        flcLocalizar.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminhoExistente));

        int escolha = flcLocalizar.showOpenDialog(sender);
        if (escolha == JFileChooser.APPROVE_OPTION) {
            return flcLocalizar.getSelectedFile().getAbsolutePath();
        }

        return null;
    }

    public static String getLocalizarBackup(Component sender, String caminhoExistente) {
        JFileChooser flcLocalizar = new JFileChooser();

        final FileFilter defaultFileFilter = getFileChooserFilter(".bkp",
                "Arquivos de Backup (*.bkp)");
        flcLocalizar.setAcceptAllFileFilterUsed(false);
        flcLocalizar.addChoosableFileFilter(defaultFileFilter);
        flcLocalizar.setFileFilter(defaultFileFilter);
        flcLocalizar.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminhoExistente));

        int escolha = flcLocalizar.showOpenDialog(sender);
        if (escolha == JFileChooser.APPROVE_OPTION) {
            return flcLocalizar.getSelectedFile().getAbsolutePath();
        }

        return null;
    }

    public static String getSalvarBackup(Component sender, String caminhoExistente) {
        JFileChooser flcLocalizar = new JFileChooser();

        final FileFilter defaultFileFilter = getFileChooserFilter(".bkp",
                "Arquivos de Backup (*.bkp)");
        flcLocalizar.setAcceptAllFileFilterUsed(false);
        flcLocalizar.addChoosableFileFilter(defaultFileFilter);
        flcLocalizar.setFileFilter(defaultFileFilter);
        flcLocalizar.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminhoExistente));

        int escolha = flcLocalizar.showSaveDialog(sender);
        if (escolha == JFileChooser.APPROVE_OPTION) {
            String path = flcLocalizar.getSelectedFile().getAbsolutePath();
            // The check is case-sensitive, so "copia.BKP" becomes "copia.BKP.bkp".
            if (!path.endsWith(".bkp")) {
                path += ".bkp";
            }

            File file = new File(path);
            // The existence check runs after the extension is added, so it tests the name that
            // will actually be used.
            if (file.exists()) {
                // If the user declines to overwrite, the method returns null, just as it does on
                // cancel.
                if (!UtilTela.exibirMensagemConfirmacao(Mensagens.get("confirmacao.sobrescreverArquivo"))) {
                    return null;
                }
            }
            // Only the path is returned; no file is created or written here.
            return path;
        }

        return null;
    }
}
