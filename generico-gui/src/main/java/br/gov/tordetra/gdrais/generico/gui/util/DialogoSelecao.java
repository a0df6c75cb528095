package br.gov.tordetra.gdrais.generico.gui.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Esta classe auxiliar se responsabiliza pela localização de arquivos.
 */
public class DialogoSelecao {
    
    /**
     * Devolve um FileFilter com a extensão desejada. 
     * 
     * @param extensao 
     * @param descricao 
     * @return javax.swing.filechooser.FileFilter
     */
    private static FileFilter getFileChooserFilter(final String extensao, final String descricao) {
        // The file name is lower-cased before the match, so extensao must be given in lower case.
        // Directories are always accepted so the user can navigate through folders.
        return new FileFilter() {

            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().endsWith(extensao) || file.isDirectory();
            }

            @Override
            public String getDescription() {
                return descricao;
            }
        };
    }

    /**
     * Define os parâmetros para localizar arquivos. 
     * 
     * @param componente 
     * @param caminho 
     */
    public static String getLocalizarDeclaracao(Component componente, String caminho) {

        // Returns the absolute path of the chosen file, or null if the dialog is cancelled or
        // closed.
        JFileChooser chooser = new JFileChooser();
      
        FileFilter filtroDecDecChooser = getFileChooserFilter(".dec", "Arquivos de Declaração (*.dec)");
        FileFilter filtroTxtDecChooser = getFileChooserFilter(".txt", "Arquivos de Texto (*.txt)");
        // With "All files" disabled, only .dec, .txt and directories are listed. The .dec filter
        // is selected first.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(filtroDecDecChooser);
        chooser.addChoosableFileFilter(filtroTxtDecChooser);
        chooser.setFileFilter(filtroDecDecChooser);

        chooser.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminho));
        if (chooser.showOpenDialog(componente) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return null;
    }

    /**
     * Define os parâmetros do dialog para a localização de diretórios. 
     * 
     * @param componente 
     * @param caminho 
     */
    public static String getLocalizarDiretorio(Component componente, String caminho) {

        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        // Only directories can be chosen. The result is null if the dialog is cancelled.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        chooser.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminho));
        if (chooser.showOpenDialog(componente) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return null;
    }

    /**
     * Define os parâmetros para localizar arquivos de backup. 
     * 
     * @param componente 
     * @param caminho 
     */
    public static String getLocalizarBackup(Component componente, String caminho) {
        JFileChooser chooser = new JFileChooser();

        FileFilter filtroBkpChooser = getFileChooserFilter(".bkp", "Arquivos de Backup (*.bkp)");
        // Only .bkp files and directories are listed, and null is returned on cancel.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(filtroBkpChooser);
        chooser.setFileFilter(filtroBkpChooser);

        chooser.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminho));
        if (chooser.showOpenDialog(componente) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return null;
    }

    /**
     * Define os parâmetros para salvar um arquivo de backup. 
     * 
     * @param componente 
     * @param caminho 
     */
    public static String getSalvarBackup(Component componente, String caminho) {

        JFileChooser chooser = new JFileChooser();

        FileFilter filtroBkpChooser = getFileChooserFilter(".bkp", "Arquivos de Backup (*.bkp)");
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(filtroBkpChooser);
        chooser.setFileFilter(filtroBkpChooser);

        chooser.setCurrentDirectory(Util.getDiretorioDeclaracoes(caminho));
        if (chooser.showSaveDialog(componente) == JFileChooser.APPROVE_OPTION) {
            String caminhoPath = chooser.getSelectedFile().getAbsolutePath();
            // This check is case-sensitive, so "copia.BKP" becomes "copia.BKP.bkp" even though
            // the filter accepts it.
            if (!caminhoPath.endsWith(".bkp")) {
                caminhoPath = caminhoPath + ".bkp";
            }
            File arquivo = new File(caminhoPath);

            // Overwrite confirmation is asked when the chosen name, with .bkp appended if missing,
            // already exists.
            if (arquivo.exists() && !UtilTela.exibirMensagemConfirmacao(Mensagens.get("confirmacao.sobrescreverArquivo"))) {
                return null;
            } else {
                return caminhoPath;
            }
        }
        return null;
    }
}
