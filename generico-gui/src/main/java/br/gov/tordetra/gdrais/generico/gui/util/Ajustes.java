/*
 * Swing helper code that installs the look and feel with table colours, centres components,
 * filters keystrokes in text fields, and clears or formats fields and borders. Most members are
 * static and work on whatever component is passed in. The instance holds only a screen component
 * and ajustarLAF, which should run before the UI is built. The trataTecla overloads chain into the
 * six-argument version, which decides whether each key event is consumed, passed through or
 * upper-cased.
 */
package br.gov.tordetra.gdrais.generico.gui.util;

import br.gov.tordetra.gdrais.generico.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import de.muntjak.tinylookandfeel.Theme;
import de.muntjak.tinylookandfeel.TinyLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Esta classe possibilita o ajuste de alguns componentes do sistema.
 * As alterações que precisam ser feitas geralmente por conta da LAF.
 */
public final class Ajustes {

    /**
     * The logger is registered under GuiAssistenteAnalisadorAcoes, so messages from here appear
     * under that class's category.
     */
    private static Logger log = Logger.getLogger(GuiAssistenteAnalisadorAcoes.class);
    private Component tela;

    public Ajustes(Component tela) {
        setTela(tela);
    }

    /**
     * The offset comes from sizes only; the parent's own location is not added. Example: a 400x300
     * component in an 800x600 parent goes to (200,150). If the component is wider or taller than
     * the parent, it goes to (0,0).
     */
    public static void centralizar(Component componente, Component pai) {
        int x = (pai.getSize().width - componente.getSize().width) / 2;
        int y = (pai.getSize().height - componente.getSize().height) / 2;
        if ((y >= 0) && (x >= 0)) {
            componente.setLocation(x, y);
        } else {
            componente.setLocation(0, 0);
        }
    }

    /**
     * The theme is loaded before the look and feel is installed, and the table colours are put
     * into UIManager after it. Any of the four caught failures logs only the message and skips the
     * remaining steps.
     */
    public void ajustarLAF() {
        try {
            Toolkit.getDefaultToolkit().setDynamicLayout(true);

            Theme.loadTheme(TinyLookAndFeel.class.getResource("/themes/Silver.theme"));

            // The no-erase-background property is set on every OS whose name does not contain
            // VISTA.
            if (System.getProperty("os.name").toUpperCase().indexOf("VISTA") < 0) {
                System.setProperty("sun.awt.noerasebackground", "true");
            }

            UIManager.setLookAndFeel("de.muntjak.tinylookandfeel.TinyLookAndFeel");

            UIManager.put("Table.selectionBackground", new Color(128, 128, 128));
            UIManager.put("Table.selectionForeground", Color.white);
            UIManager.put("Table.alternateRowColor", new Color(230, 230, 230));

        } catch (ClassNotFoundException e) {
            log.error(e.getMessage());
        } catch (InstantiationException e) {
            log.error(e.getMessage());
        } catch (IllegalAccessException e) {
            log.error(e.getMessage());
        } catch (UnsupportedLookAndFeelException e) {
            log.error(e.getMessage());
        }
    }

    /**
     * Defaults: not decimal and paste allowed.
     */
    public static void trataTecla(KeyEvent event, JTextComponent component, int tamanhoMaximo, boolean numerico) {
        trataTecla(event, component, tamanhoMaximo, numerico, false);
    }

    /**
     * Paste stays allowed.
     */
    public static void trataTecla(KeyEvent event, JTextComponent component, int tamanhoMaximo, boolean numerico, boolean decimal) {
        trataTecla(event, component, tamanhoMaximo, numerico, decimal, false);
    }

    public Component getTela() {
        return tela;
    }

    public void setTela(Component tela) {
        this.tela = tela;
    }

    /**
     * Blocks a key by consuming the event. Tests run in order: the paste check, then backspace,
     * the length limit, then the character class.
     */
    public static void trataTecla(KeyEvent event, JTextComponent component, int tamanhoMaximo, boolean numerico, boolean decimal, boolean bloquearColar) {
        char keyChar = event.getKeyChar();

        // Impede colar (Ctrl+V) quando solicitado.
        if (bloquearColar) {
            // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+V is not blocked. This
            // test does not return, so the later checks still run.
            if (event.getModifiers() == InputEvent.CTRL_MASK && event.getKeyCode() == KeyEvent.VK_V) {
                event.consume();
            }
        }

        // Backspace always passes, even in a full field.
        if (keyChar == KeyEvent.VK_BACK_SPACE) {
            return;
        }

        // A comma already in the text does not count toward the limit. With a limit of 5, "12,34"
        // raises it to 6, so one more digit fits.
        if (decimal && component.getText().indexOf(',') >= 0) {
            tamanhoMaximo = tamanhoMaximo + 1;
        }

        // A full field still accepts typing when text is selected, because the typed character
        // replaces the selection.
        if (component.getText().length() >= tamanhoMaximo && component.getSelectedText() == null) {
            event.consume();
            return;
        }

        if (numerico && !decimal) {
            if (!Character.isDigit(keyChar)) {
                event.consume();
            }
            return;
        }

        if (numerico && decimal) {
            if (!Character.isDigit(keyChar) && (keyChar != ',')) {
                event.consume();
                return;
            }
        }

        // Non-numeric fields get upper case. This includes numerico false with decimal true.
        if (!numerico) {
            event.setKeyChar(Character.toUpperCase(keyChar));
        }
    }

    /**
     * 
     * Limpa o campo informado. O parâmetro usado serve para validar o tamanho
     * permitido do campo. Se o tamanho informado for maior que o permitido
     * então a limpeza será realizada.
     *
     * @param field Campo a ser limpado.
     * @param preencherZero Informar true caso o campo deva ser preenchido com 0.
     */
    public static void limparCampoTxt(JTextField field, boolean preencherZero) {

        // Zero columns disables the over-length test; an empty text is still reset.
        int columns = field.getColumns();
        String valor = null;
        if (field.getText() != null && columns != 0 && field.getText().length() > columns) {
            valor = preencherZero ? "0" : "";
        }
        if (field.getText() != null && field.getText().isEmpty()) {
            valor = preencherZero ? "0" : "";
        }

        // commitEdit pushes the new text into the formatted field's value. A ParseException, for
        // example from "" under a strict formatter, leaves the old value in place.
        if (valor != null) {
            field.setText(valor);
            if (field instanceof JFormattedTextField) {
                try {
                    JFormattedTextField jFormField = (JFormattedTextField) field;
                    jFormField.commitEdit();
                } catch (ParseException e) {
                    // Não faz nada, apenas previne um erro de parse.
                }
            }
        }
    }

    /**
     * Deixa o texto em negrito.
     * @param componente
     */
    public static void setBold(Component componente) {
        componente.setFont(componente.getFont().deriveFont(Font.BOLD));
    }

    public static TitledBorder getTitledBorder(String titulo) {
        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), titulo, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
        // A fixed 11-point plain font in black replaces the look and feel's default title style.
        border.setTitleFont(new Font("Default", Font.PLAIN, 11));
        border.setTitleColor(new Color(0, 0, 0));
        return border;
    }
}
