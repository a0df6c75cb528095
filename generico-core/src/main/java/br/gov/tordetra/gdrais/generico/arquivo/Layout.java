package br.gov.tordetra.gdrais.generico.arquivo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * Responsavel por carregar os arquivos de propriedades contendo o layout de versões da RAIS desejadas.
 * 
 * O padrão para o nome do layout é: layouts/layout.[ano].properties, ou layouts/layout.prazo.[ano].properties para declaracoes no prazo.
 * 
 *
 */
public class Layout {
	
	private static Logger log = Logger.getLogger(Layout.class);
	
	/**
	 * Contem todos os layouts já iniciados
	 */
	private static Map<Integer, Map<RegistroFactory.TipoDeclaracao, Map<String, Campo>>> layouts = new HashMap<Integer, Map<RegistroFactory.TipoDeclaracao,Map<String,Campo>>>();

	/**
	 * Recuperar primeiro a lista de layouts do ano requisitado. Depois, tendo o 
	 * conjunto de campos e indicadores daquele ano, recuperar objeto de campo
	 * requisitado
	 */
	public synchronized static Map<String, Campo> getLayout(int anoBase, RegistroFactory.TipoDeclaracao tipoDeclaracao) {

		// Se já não existia o mapa para o ano atendido, inicia-o
		if (!layouts.containsKey(anoBase)) {
			// The method is synchronized because these plain HashMaps are filled lazily and may be
			// reached from several threads.
			layouts.put(anoBase, new HashMap<RegistroFactory.TipoDeclaracao, Map<String,Campo>>());
		}
		
		// Se já não existe o mapa do tipo de layout atendido, inicia-o
		if (!layouts.get(anoBase).containsKey(tipoDeclaracao)) {
			Layout l = new Layout();
			Map<String, Campo> layout = l.loadLayout(anoBase, tipoDeclaracao);
			// The map returned by loadLayout is cached even when empty, so later calls for the
			// same year and type do not retry.
			layouts.get(anoBase).put(tipoDeclaracao, layout);
			if (log.isDebugEnabled()) log.debug("Iniciado layout para " + anoBase + " " + tipoDeclaracao);
		}
				
		// Retorna o layout do ano e do tipo requisitados
		return layouts.get(anoBase).get(tipoDeclaracao);
	
	}
	
	private Map<String, Campo> loadLayout(int anoBase, RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		Map<String, Campo> layoutInfo = new HashMap<String, Campo>();
		try {
			// Carrega o arquivo de layout do ano e do tipo de declaracao
			Properties p = new Properties();

			// For year 2010, PRAZO reads "layouts/layout.prazo.2010.properties" and GENERICA reads
			// "layouts/layout.2010.properties".
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream("layouts/layout." + (tipoDeclaracao.equals(RegistroFactory.TipoDeclaracao.PRAZO) ? "prazo." : "") + anoBase + ".properties");
			if (inputStream == null) throw new FileNotFoundException();
			try {
				p.load(inputStream);
			} finally {
				inputStream.close();
			}
			Enumeration<?> nomesCampos = p.propertyNames();
			while (nomesCampos.hasMoreElements()) {
				String nomeCampo = (String) nomesCampos.nextElement();
				String dados = (String) p.get(nomeCampo);
				// A value "posicao,tamanho" such as "4,8" gives position 4 and size 8. Any other
				// shape leaves both at 0 and keeps only the raw text, which is how tamanhoRegistro
				// is read.
				String [] dado = dados.split(",");
				int posicao = 0;
				int tamanho = 0;
				if (dado.length == 2) {
					posicao = Integer.valueOf(dado[0]);
					tamanho = Integer.valueOf(dado[1]);
				}
				// Position is used as a zero-based substring start.
				layoutInfo.put(nomeCampo, new Campo(posicao, tamanho, dados));
			}
		} catch (FileNotFoundException e) {
			log.error("arquivo de propriedades não encontrado");
		} catch (IOException e) {
			log.error("erro de acesso ao arquivo de propriedades");
		}
		return layoutInfo;
	}
}
