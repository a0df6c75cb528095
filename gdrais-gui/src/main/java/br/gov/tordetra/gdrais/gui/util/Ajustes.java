package br.gov.tordetra.gdrais.gui.util;

import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;

import de.muntjak.tinylookandfeel.Theme;
import de.muntjak.tinylookandfeel.TinyLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Classe que implementa algumas funcionalidades para manipulação da interface
 * do usuario
 */
public final class Ajustes {

    /**
     * Registered under GuiAssistenteAnalisadorAcoes, so messages from this class appear under that
     * logger's category.
     */
    private static Logger log = Logger.getLogger(GuiAssistenteAnalisadorAcoes.class);

    private Component tela;

    /**
     * Construtor padrao
     * 
     * @param tela Componente da tela
     */
    public Ajustes(Component tela) {
        setTela(tela);
    }

    /**
     * Centraliza um Componente dentro de outro Componente
     * 
     * @param interno Componente a ser centralizado
     * @param externo Componente centralizador
     */
    public static void centralizar(Component interno, Component externo) {
        // Integer division rounds toward zero: an outer width of 800 and an inner width of 301
        // give x = 249.
        int x = (externo.getSize().width - interno.getSize().width) / 2;
        int y = (externo.getSize().height - interno.getSize().height) / 2;

        // If the inner component is larger on either axis, both coordinates go to the origin
        // rather than to a negative offset.
        if ((y < 0) || (x < 0)) {
            interno.setLocation(0, 0);
        }
        else {
            interno.setLocation(x, y);
        }
    }

    /**
     * Ajusta o look and feel da aplicacao
     */
    public void ajustarLAF() {
        try {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            // Containers lay out again while a window is being resized, not only after the resize
            // ends.
            toolkit.setDynamicLayout(true);

            Theme.loadTheme(TinyLookAndFeel.class.getResource("/themes/Silver.theme"));
            // Background erasing is turned off on every OS whose name does not contain "VISTA",
            // which reduces flicker while repainting.
            if (System.getProperty("os.name").toUpperCase(Locale.getDefault()).indexOf("VISTA") < 0) {
                System.setProperty("sun.awt.noerasebackground", "true");
            }

            UIManager.setLookAndFeel("de.muntjak.tinylookandfeel.TinyLookAndFeel");

            // Values put into UIManager here override the look and feel's table colors.
            UIManager.put("Table.selectionBackground", new Color(128, 128, 128));
            UIManager.put("Table.selectionForeground", Color.WHITE);
            UIManager.put("Table.alternateRowColor", new Color(230, 230, 230));
        } catch (final ClassNotFoundException e) {
            log.error(e.getMessage());
        } catch (final InstantiationException e) {
            log.error(e.getMessage());
        } catch (final IllegalAccessException e) {
            log.error(e.getMessage());
        } catch (final UnsupportedLookAndFeelException e) {
            log.error(e.getMessage());
        }
    }

    /**
     * Interpreta uma tecla pressionada de acordo com o tamanho maximo do campo
     * e se ele é numerico ou não.
     * 
     * @param evento KeyEvent
     * @param campo Campo onde a tecla está sendo pressionada
     * @param tamanho Tamanho máximo para o campo
     * @param isNumerico indicador se o campo é numérico
     */
    public static void trataTecla(KeyEvent evento, JTextComponent campo, int tamanho, boolean isNumerico) {
        trataTecla(evento, campo, tamanho, isNumerico, false);
    }

    public static void trataTecla(KeyEvent evento, JTextComponent campo, int tamanho, boolean isNumerico,
            boolean isAceitaDecimal) {
        trataTecla(evento, campo, tamanho, isNumerico, isAceitaDecimal, false);
    }

    /**
     * Método de acesso a tela principal
     * 
     * @return Componente
     */
    public Component getTela() {
        return this.tela;
    }

    /**
     * Método de definição da tela principal
     * 
     * @param tela Componente
     */
    public void setTela(Component tela) {
        this.tela = tela;
    }

    /**
     * Filters one key event for a text field by length limit, digits only, decimal comma and
     * upper-casing. Rejected keys are consumed.
     */
    public static void trataTecla(KeyEvent evento, JTextComponent campo, int tamanho, boolean isNumerico,
            boolean isAceitaDecimal, boolean bloquearColar) {
        char digitado = evento.getKeyChar();
        // ignorar CTRL+V

        if (bloquearColar && evento.getModifiers() == InputEvent.CTRL_MASK && evento.getKeyCode() == KeyEvent.VK_V) {
            evento.consume();
        }

        // Backspace always passes, even when the field is full.
        if (digitado == '\b') {
            return;
        }
        // ignorar a quantidade de números de formatação
        if (isAceitaDecimal && campo.getText().indexOf(',') >= 0) {
            tamanho++;
        }

        // A full field rejects further keys unless text is selected, since typing then replaces
        // the selection.
        if ((campo.getText().length() >= tamanho) && (campo.getSelectedText() == null)) {
            evento.consume();
            return;
        }
        // campo numerico inteiro: aceita apenas digitos
        if (isNumerico && !isAceitaDecimal) {
            if (!Character.isDigit(digitado)) {
                evento.consume();
            }
            return;
        }
        // verificar se é decimal
        if (isNumerico && isAceitaDecimal && !Character.isDigit(digitado) && (digitado != ',')) {
            evento.consume();
            return;
        }
        // Only non-numeric fields reach this point, and their input is turned to upper case.
        if (!isNumerico) {
            evento.setKeyChar(Character.toUpperCase(digitado));
        }

    }

    /**
     * Resets the text to "0" (monetario) or "" when it is empty, or when it is longer than the
     * column count. A column count of 0 means no length limit.
     */
    public static void limparCampoTxt(JTextField tf, boolean monetario) {
        final int iTamColum = tf.getColumns();
        String newValue = null;
        // Se o texto ultrapassou o numero de colunas
        if ((tf.getText() != null) && (iTamColum != 0) && (tf.getText().length() > iTamColum)) {
            newValue = monetario ? "0" : "";
        }
        // Se o valor ficou VAZIO
        if ((tf.getText() != null) && tf.getText().isEmpty()) {
            newValue = monetario ? "0" : "";
        }

        // Se acima mandou substituir o valor então atualiza. (Formated|Normal)
        if (newValue != null) {
            tf.setText(newValue);

            // Formatted fields commit so that the value follows the new text. If parsing fails,
            // the previously committed value stays.
            if (tf instanceof JFormattedTextField) {
                try {
                    ((JFormattedTextField) tf).commitEdit();
                } catch (final ParseException e) {
                }
            }
        }

    }

    public static void setBold(Component c) {
        c.setFont(c.getFont().deriveFont(Font.BOLD));
    }

    /**
     * Etched border whose title is an 11-point plain black font.
     */
    public static TitledBorder getTitledBorder(String titulo) {
        TitledBorder b = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), titulo,
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
        b.setTitleFont(new Font("Default", Font.PLAIN, 11));
        b.setTitleColor(new Color(0, 0, 0));
        return b;
    }

}
