package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.relatorio.MensagensDS;
import br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Janela para exibição de uma lista de mensagens.
 */
public class GuiListaErros extends JInternalFrame
{
//------------------------------------- Componentes visuais
   
    /** Botão de retornar */
	private JButton btnRetornar = new JButton(Mensagens.get("retornar"));
    /** Botão de visualizar impressão */
	private JButton btnVisualizar = new JButton(Mensagens.get("visualizarImpressao"));
    /** Botão de imprimir */
	private JButton btnImprimir = new JButton(Mensagens.get("imprimir"));
    /** JList de erros */
	private JList lstErros = new JList();
    /** Painel de botões */
	private JPanel pnlBotoes = new JPanel();
    /** Painel para colocar o scroll */
	private JScrollPane pnlScroll = new JScrollPane();

    /** Janela que chamou a lista de avisos */
	private JInternalFrame origem;  
	
	/**
	 * Kept for print and preview. Replaced each time setErros refills a reused window.
	 */
	private List<String> lstMensagens;
	
//------------------------------------- Construtor
    
    /**
     * Construtor.
     * 
     * @param lstMensagens Lista que será exibida
     * @param frame Janela que chamou a lista
     */
	private GuiListaErros(List<String> lstMensagens, JInternalFrame frame)
	{
		this.lstMensagens = lstMensagens;
		initComponents();
		setErros(lstMensagens);
		setOrigem(frame);
        // Escape behaves like the Retornar button whenever focus is anywhere in this window.
        getRootPane().registerKeyboardAction(getFecharAction(),
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	
	protected ActionListener getFecharAction()
	{
        return new ActionListener()
		{
            public void actionPerformed(ActionEvent e)
			{
            	doRetornar(e);
            }
        };
    }
	
//------------------------------------- Métodos públicos
	
    /**
     * Método para exibição da janela
     * 
     * @param lstMensagens Erros que serão exibidos
     * @param origem Janela que chamou a lista
     */
	public static void exibir(List<String> lstMensagens, JInternalFrame origem)
	{
		// At most one list window exists per desktop. An existing one is refilled, pointed at the
		// new origin and brought forward instead of creating another. origem must already sit
		// inside a desktop pane.
		JDesktopPane pnl = origem.getDesktopPane();
		JInternalFrame[] janelas = pnl.getAllFrames();
		
		for (int x = 0; x < janelas.length; x++)
		{
			if (janelas[x] instanceof GuiListaErros)
			{
				((GuiListaErros) janelas[x]).setErros(lstMensagens);
				((GuiListaErros) janelas[x]).setOrigem(origem);
				janelas[x].setVisible(true);
				// A vetoed selection is ignored; the window is still shown.
				try
				{
					janelas[x].setSelected(true);
                }
                catch (PropertyVetoException e)
                {
                }
				return;
			}
		}
		
		GuiListaErros listaErros = new GuiListaErros(lstMensagens, origem);
		// The frame is added and validated before show, so it is laid out when it appears.
		pnl.add(listaErros);
		pnl.validate();
		listaErros.show();
	}
	
//------------------------------------- Métodos privados
	
	
	
	/**
	 * Método que cria e atualiza os elementos do formulário.
	 */
	private void initComponents()
	{
		setTitle(Mensagens.get("titulo.listaErrosAvisos"));
		setMinimumSize(new Dimension(733, 365));
		setPreferredSize(new Dimension(733, 365));
		addInternalFrameListener(new InternalFrameListener()
		{
			public void internalFrameOpened(InternalFrameEvent e)
			{
			}
			
			public void internalFrameClosing(InternalFrameEvent e)
			{
			}
			
			public void internalFrameClosed(InternalFrameEvent e)
			{
			}
			
			public void internalFrameIconified(InternalFrameEvent e)
			{
			}
			
			public void internalFrameDeiconified(InternalFrameEvent e)
			{
			}
			
			public void internalFrameActivated(InternalFrameEvent e)
			{
				// Activation also fires on reuse, so the title always names the current origin,
				// e.g. "<list title> (<origin title>)". The window is recentred each time as well.
				formInternalFrameActivated(e);
			}
			
			public void internalFrameDeactivated(InternalFrameEvent e)
			{
			}
		});
		btnRetornar.setMnemonic('R');
		btnRetornar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				doRetornar(evt);
			}
		});
		pnlBotoes.add(btnRetornar);
		btnVisualizar.setMnemonic('V');
		btnVisualizar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				doPreview(evt);
			}
		});
		pnlBotoes.add(btnVisualizar);
		btnImprimir.setMnemonic('I');
		btnImprimir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				doPrint(evt);
			}
		});
		pnlBotoes.add(btnImprimir);
		getContentPane().add(pnlBotoes, BorderLayout.SOUTH);
		lstErros.setOpaque(false);
		pnlScroll.setViewportView(lstErros);
		getContentPane().add(pnlScroll, BorderLayout.CENTER);
		pack();
	}
	
	private void formInternalFrameActivated(InternalFrameEvent e)
	{
		Ajustes.centralizar(this, getDesktopPane());
		setTitle(Mensagens.get("titulo.listaErrosAvisos").concat(" ").concat("(" + getOrigem().getTitle() + ")"));
	}
	
	/**
	 * Método que finaliza a janela de lista de erros e retorna a janela
	 * que a chamou.
	 * 
	 * @param e Evento que chamou o método.
	 */
	private void doRetornar(ActionEvent e)
	{
		// The window is hidden, not disposed, so exibir can find and reuse it.
		setVisible(false);
		try
		{
			getOrigem().setSelected(true);
        }
        catch (PropertyVetoException ex)
        {
        }
	}
	
	/**
	 * Método que imprime a lista de erros e avisos.
	 * 
	 * @param evt Evento que chamou o método.
	 */
	private void doPrint(ActionEvent evt)
	{
		// The report title is the current window title, which includes the origin once the window
		// has been activated.
		RelatorioFactory.imprimir(TipoRelatorio.MENSAGENS, new MensagensDS(getTitle(), lstMensagens));
	}
	
	private void doPreview(ActionEvent evt)
	{
		RelatorioFactory.visualizar(TipoRelatorio.MENSAGENS, new MensagensDS(getTitle(), lstMensagens));
	}
	
	/**
	 * Método que seta a List de erros.
	 * 
	 * @param lstMensagens Lista de erros que será exibida.
	 */
	private void setErros(List<String> lstMensagens)
	{
		try
		{
			this.lstMensagens = lstMensagens;
			// setListData receives a new array. Later changes to the list are not displayed until
			// setErros runs again, although printing still reads the list itself.
			lstErros.setListData(lstMensagens.toArray());
			lstErros.updateUI();
		}
		catch (Exception e)
		{
		}
	}
	
	public JInternalFrame getOrigem()
	{
		return origem;
	}
	
	private void setOrigem(JInternalFrame origem)
	{
		this.origem = origem;
	}
}
