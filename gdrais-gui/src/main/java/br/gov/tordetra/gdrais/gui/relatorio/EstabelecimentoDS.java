/*
 * Feeds a JasperReports report one row per employment link (Vinculo) of each establishment. Each
 * field name is evaluated as an EL expression against a context holding the responsible party, the
 * current establishment, the current link and this object. posicionaProximo drives the walk: it
 * enters an establishment through posicionaEstabelecimento, which picks that establishment's
 * links, then steps through them and moves to the next establishment when they run out. Getters on
 * this object, reached as ds.something in field names, turn codes of the current establishment or
 * link into descriptions by loading them through the business classes. A progress counter notifies
 * observers as rows are produced, and clearing running stops the walk early.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.business.AdmissaoBC;
import br.gov.tordetra.gdrais.business.AtividadeEconomicaBC;
import br.gov.tordetra.gdrais.business.DeficienciaBC;
import br.gov.tordetra.gdrais.business.DesligamentoBC;
import br.gov.tordetra.gdrais.business.InstrucaoBC;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.business.NacionalidadeBC;
import br.gov.tordetra.gdrais.business.NaturezaJuridicaBC;
import br.gov.tordetra.gdrais.business.OcupacaoBC;
import br.gov.tordetra.gdrais.business.RacaCorBC;
import br.gov.tordetra.gdrais.business.TipoSalarioBC;
import br.gov.tordetra.gdrais.business.TipoVinculoBC;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Admissao;
import br.gov.tordetra.gdrais.domain.AtividadeEconomica;
import br.gov.tordetra.gdrais.domain.Deficiencia;
import br.gov.tordetra.gdrais.domain.Desligamento;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Instrucao;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.domain.Nacionalidade;
import br.gov.tordetra.gdrais.domain.NaturezaJuridica;
import br.gov.tordetra.gdrais.domain.Ocupacao;
import br.gov.tordetra.gdrais.domain.RacaCor;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.TipoSalario;
import br.gov.tordetra.gdrais.domain.TipoVinculo;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Ordering;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.log4j.Logger;

public class EstabelecimentoDS extends RelatorioDS {
	/**
	 * The EL variables in context are replaced as the cursor moves, so a field evaluated by
	 * getFieldValue sees whichever establishment and link were positioned last.
	 */
	private ExpressionFactory factory = new ExpressionFactoryImpl();
	private SimpleContext context = new SimpleContext();
	private List<Estabelecimento> estabelecimentos;
	private List<Vinculo> vinculos;
	private Responsavel responsavel;
	private Estabelecimento estabelecimentoAtual;
	private Vinculo vinculoAtual;
	/**
	 * Checked after each advance; once false, posicionaProximo returns false and the report ends
	 * even if rows remain.
	 */
	private Boolean running = true;
	private Iterator iterEstabelecimento;
	private Iterator iterVinculo;

    private static int TODOS = 1;
    private static int CONJUNTO = 2;
    private int tipoAcessoVinculo;
    private int ordenacao;
  
    private static final Logger log = Logger.getLogger(EstabelecimentoDS.class);

	/**
	 * Progress counter read by observers through getProcesso. It grows by one per posicionaProximo
	 * call, plus one more for each establishment entered.
	 */
	private Integer processo = 0;
	
	/**
	 * estabelecimentos and responsavel must be non-null: responsavel's class is read as soon as it
	 * is bound into the EL context, and the list is iterated on the first posicionaProximo call.
	 */
	public EstabelecimentoDS(List<Estabelecimento> estabelecimentos, Responsavel responsavel, int ordenacao) {
		this.estabelecimentos = estabelecimentos;
		this.responsavel = responsavel;
		this.ordenacao = ordenacao;
		setResponsavelContext();
		setThisContext();
		
		this.estabelecimentoAtual = null;
		this.vinculoAtual = null;
		this.tipoAcessoVinculo = TODOS;
	}
	
	/**
	 * Construtor para quando o relatório tem uma lista de vínculos fixa,
	 * ao invés de usar a lista de vínculos do estabelecimento. 
	 * Neste caso, o DataSource não pode navegar sobre os estabelecimentos.
	 * 
	 * @param estabelecimento
	 * @param vinculos
	 * @param responsavel
	 */
	public EstabelecimentoDS(Estabelecimento estabelecimento, List<Vinculo> vinculos, Responsavel responsavel, int ordenacao) {
		this.ordenacao = ordenacao;
		// The single establishment is wrapped in a list so posicionaProximo can use the same
		// iterator logic. In CONJUNTO mode, selecionaVinculos hands out this.vinculos unsorted in
		// place of the establishment's own links.
		this.estabelecimentos = new ArrayList<Estabelecimento>();
		this.estabelecimentos.add(estabelecimento);
		this.vinculos = vinculos;
		this.responsavel = responsavel;
		setResponsavelContext();
		setThisContext();

		this.estabelecimentoAtual = null;
		this.vinculoAtual = null;
		this.tipoAcessoVinculo = CONJUNTO;
	}
	
	public Integer getProcesso() {
		return processo;
	}
	
	public void notifyObservers() {
        // Observable only delivers notifications after setChanged, so it is called first or
        // observers would hear nothing.
        setChanged();
		super.notifyObservers();
	}
	
	private void incProcesso() {
		processo++;
		// Observers hear about every 15th step. Entering an establishment counts twice, here via
		// posicionaEstabelecimento and again in posicionaProximo. So the first call leaves
		// processo at 2, and each further link in the same establishment adds 1.
		if (processo % 15 == 0) {
			notifyObservers();
		}
	}

	public void setObserver(Observer o) {
		this.addObserver(o);
	}

	public boolean posicionaProximo() {
		boolean temMais = false;
		// First call: start the establishment iterator. An empty list yields no rows and leaves
		// estabelecimentoAtual null.
		if (estabelecimentoAtual == null) {
			iterEstabelecimento = estabelecimentos.iterator();
			if (iterEstabelecimento.hasNext()) {
				posicionaEstabelecimento();
				temMais = true;
			}
		} else {
			// iterVinculo is null when the current establishment had no links. Its single
			// placeholder row is then followed directly by the next establishment.
			if (iterVinculo != null && iterVinculo.hasNext()) {
				vinculoAtual = (Vinculo) iterVinculo.next();
				context.setVariable("vinculo", factory.createValueExpression(vinculoAtual, vinculoAtual.getClass()));
				temMais = true;
			} else {
				// After the last establishment, estabelecimentoAtual is not reset, so further
				// calls keep returning false instead of starting over.
				if (iterEstabelecimento.hasNext()) {
					posicionaEstabelecimento();
					temMais = true;
				} 
			}
		}
		
		incProcesso();
		
		// A final notification lets observers see the finished count even when it is not a
		// multiple of 15.
		if (!temMais) 
			notifyObservers();
			
		// The stop check comes after advancing, so the context already holds the next row when
		// false is returned.
		if (!isRunning())
			temMais = false;
		
		return temMais;
	}

	/**
	 * This class overrides getFieldValue with EL evaluation, so the inherited reflection path that
	 * would use this object is not taken.
	 */
	public Object objetoAssociado(String prefixo) {
		return null;
	}

    public Object getFieldValue(JRField campoRelatorio) throws JRException {
        String nomeCampo = campoRelatorio.getName();
        // The field name itself is the EL expression. For example, a field named vinculo.nome
        // reads getNome of the current link, and ds.descricaoOcupacao calls getDescricaoOcupacao
        // on this object. The result is coerced to String.
        ValueExpression ve = factory.createValueExpression(context, "#{"+ nomeCampo +"}", String.class);
        return ve.getValue(context);
    }

	private void posicionaEstabelecimento() {
		incProcesso();
		
		estabelecimentoAtual = (Estabelecimento) iterEstabelecimento.next();
		context.setVariable("estabelecimento", factory.createValueExpression(estabelecimentoAtual, estabelecimentoAtual.getClass()));
		iterVinculo = selecionaVinculos();
		if (iterVinculo.hasNext()) {
			vinculoAtual = (Vinculo) iterVinculo.next();
			context.setVariable("vinculo", factory.createValueExpression(vinculoAtual, vinculoAtual.getClass()));
		} else {
			// Existe "onNoData" nos parâmetros, mas este não é chamado se a lista
			// do subreport estiver vazia. A solução encontrada foi informar um Vinculo com 
			// id = -1 para quando o estabelecimento não tem vinculo, e no mínimo
			// permitir que o estabelecimento seja usado normalmente no relatório
			iterVinculo = null;
			// The id -1 placeholder is what the getDescricao methods and getIndicadorVinculoId
			// test for, so they return empty or false values for this row.
			vinculoAtual = new Vinculo();
			vinculoAtual.setId(-1);
			context.setVariable("vinculo", factory.createValueExpression(vinculoAtual, vinculoAtual.getClass()));
		}
	}
	
    private Iterator selecionaVinculos() {
        if (tipoAcessoVinculo == CONJUNTO)
            return this.vinculos.iterator();

        List<Vinculo> vinculos = estabelecimentoAtual.getVinculos();

        Function<Vinculo, String> getNameFunction = new Function<Vinculo, String>() {
            @Override
            public String apply(Vinculo from) {
            	switch (ordenacao){
            		case 2: 
		            	// concat is called on the chosen field, so that field must be non-null for
		            	// every link being sorted.
		            	return from.getNome().concat(String.valueOf(from.getId()));
            		case 3:
            			return from.getParaUsoEmpresa().concat(String.valueOf(from.getId()));
            		default:	
			        	return from.getPisPasep().concat(String.valueOf(from.getId()));
            	}
            }
        };
        Function<Vinculo, String> getIdFunction = new Function<Vinculo, String>() {
            @Override
            public String apply(Vinculo from) {
            	return String.valueOf(from.getId());
            }
        };
        Ordering<Vinculo> idOrdering = Ordering.natural().onResultOf(getIdFunction);
        Ordering<Vinculo> nameOrdering = Ordering.natural().onResultOf(getNameFunction).compound(idOrdering);
        ImmutableSortedSet<Vinculo> vinculosClassificados = ImmutableSortedSet.orderedBy(nameOrdering).addAll(vinculos).build();

        return vinculosClassificados.iterator();
    }


	private void setResponsavelContext() {
		context.setVariable("responsavel", factory.createValueExpression(responsavel, responsavel.getClass()));
	}
	
	private void setThisContext() {
		// Binding this object as ds is how report fields reach the description getters below.
		context.setVariable("ds", factory.createValueExpression(this, this.getClass()));
	}
	public String getNumeroCrea() {
		return "";
	}
	
	/**
	 * Label of the active sort for the report header. Values other than 1 to 3 give an empty
	 * label, while selecionaVinculos then sorts by PIS/PASEP.
	 */
	public String getOrdenacao(){
		if(ordenacao==1) return "PIS/PASEP";
		if(ordenacao==2) return "Nome do Empregado ";
		if(ordenacao==3) return "Para uso da empresa";
		return "";
	}
	
	public String getAnoBase() {
		return Integer.toString(Config.ANO_BASE);
	}

	public String getVersao() {
		return Config.VERSAO_APLICACAO; 
	}
	
	/**
	 * The description getters share one pattern. A numeric code is parsed and loaded through a new
	 * business object on every call, returning its description, or an empty string when nothing is
	 * found. A non-numeric code returns an empty string without a lookup.
	 */
	public String getDescricaoNaturezaJuridica() {
		String ret = "";

		if (ValidacoesComuns.isNumerico(estabelecimentoAtual.getCodigoNaturezaJuridica())) {
			NaturezaJuridica naturezaJuridica = (NaturezaJuridica)(new NaturezaJuridicaBC()).load(Integer.parseInt(estabelecimentoAtual.getCodigoNaturezaJuridica()));
			ret = naturezaJuridica == null ? "" : naturezaJuridica.getDescricao();
		}

		return ret; 
	}
	
	public String getDescricaoAtividadeEconomica() {
		String ret = "";

		if (ValidacoesComuns.isNumerico(estabelecimentoAtual.getCodigoAtividadeEconomica())) {
			AtividadeEconomica atividadeEconomica = (AtividadeEconomica)(new AtividadeEconomicaBC()).load(Integer.parseInt(estabelecimentoAtual.getCodigoAtividadeEconomica()));
			ret = atividadeEconomica == null ? "" : atividadeEconomica.getDescricao();
		}
		
		return ret; 
	}
	
	public String getDescricaoNacionalidade() {
		String ret = "";

		// Placeholder links (id -1) give an empty description. The link-based getters below repeat
		// this guard.
		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoNacionalidade())) {
				Nacionalidade nacionalidade = (Nacionalidade)(new NacionalidadeBC()).load(Integer.parseInt(vinculoAtual.getCodigoNacionalidade()));
				ret = nacionalidade == null ? "" : nacionalidade.getDescricao();
			}
		}

		return ret; 
	}
	
	public String getDescricaoGrauInstrucao() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoGrauInstrucao())) {
				Instrucao instrucao = (Instrucao)(new InstrucaoBC()).load(Integer.parseInt(vinculoAtual.getCodigoGrauInstrucao()));
				ret = instrucao == null ? "" : instrucao.getDescricao();
			}
		}

		return ret; 
	}
	
	public String getDescricaoRacaCor() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoRacaCor())) {
				RacaCor racaCor = (RacaCor)(new RacaCorBC()).load(Integer.parseInt(vinculoAtual.getCodigoRacaCor()));
				ret = racaCor == null ? "" : racaCor.getDescricao();
			}
		}

		return ret; 
	}

	public String getDescricaoLocalTrabalho() {
		// Requires the current establishment to have an endereco. This getter has no exception
		// guard, unlike getEstabelecimentoNomeMunicipio.
		return estabelecimentoAtual.getEndereco().getNomeMunicipio() + " - " + estabelecimentoAtual.getEndereco().getSiglaUf(); 
	}

	public String getDescricaoLocalTrabalhoVinculo() {

		StringBuilder ret = new StringBuilder();

		// vinculoAtual is null only before the first posicionaProximo call.
		if(vinculoAtual == null){
			ret.append(" - ");
		}else{
			String codLocalTrabalho = vinculoAtual.getCodigoLocalDeTrabalho();

			try{
				if (codLocalTrabalho.length() > 2) {
					if (ValidacoesComuns.isNumerico(codLocalTrabalho)) {
						// The code is split after two digits only for display, e.g. 1234567 prints
						// as 12-34567. The municipality lookup uses the whole code.
						String strCodUf = codLocalTrabalho.substring(0, 2);
						String strCodMunicipio = codLocalTrabalho.substring(2);
						ret.append(strCodUf);
						ret.append("-");
						ret.append(strCodMunicipio);
						
						Municipio municipio = (Municipio)(new MunicipioBC()).load(Integer.parseInt(codLocalTrabalho));
						ret.append(" - ");
	                    // Name and UF sigla are appended only when the municipality exists, giving
	                    // 12-34567 - name - sigla. Otherwise the text ends at 12-34567 - .
	                    if(municipio != null){
						   ret.append(municipio.getNome());
						   ret.append(" - ");
						   ret.append(((UF) new UFBC().load(municipio.getCodigoUf())).getSigla());
	                    }
					} else {
						ret.append(" - ");
					}
				}else
					ret.append(" - ");
			}catch(Exception ex){
				// Any failure, such as a null code or a failed UF load, appends " - " after
				// whatever had already been written.
				ret.append(" - ");
			}
		}

		return ret.toString();
	}
	
	public String getDescricaoOcupacao() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoOcupacao())) {
				Ocupacao ocupacao = new OcupacaoBC().load(Integer.parseInt(vinculoAtual.getCodigoOcupacao()));
				ret = ocupacao == null ? "" : ocupacao.getDescricao();
			}
		}

		return ret; 
	}
    
	public String getDescricaoAdmissao() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoAdmissao())) {
				Admissao admissao = (Admissao)(new AdmissaoBC()).load(Integer.parseInt(vinculoAtual.getCodigoAdmissao()));
				ret = admissao == null ? "" : admissao.getDescricao();
			}
		}

		return ret; 
	}
    
	public String getDescricaoVinculo() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoVinculo())) {
				TipoVinculo tipoVinculo = (TipoVinculo)(new TipoVinculoBC()).load(Integer.parseInt(vinculoAtual.getCodigoVinculo()));
				ret = tipoVinculo == null ? "" : tipoVinculo.getDescricao();
			}
		}

		return ret; 
	}
    
	public String getDescricaoSalario() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoSalarioContratual())) {
				TipoSalario tipoSalario = (TipoSalario)(new TipoSalarioBC()).load(Integer.parseInt(vinculoAtual.getCodigoSalarioContratual()));
				ret = tipoSalario == null ? "" : tipoSalario.getDescricao();
			}
		}

		return ret; 
	}
	
	public String getDescricaoDesligamento() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoDesligamento())) {
				Desligamento desligamento = (Desligamento)(new DesligamentoBC()).load(Integer.parseInt(vinculoAtual.getCodigoDesligamento()));
				ret = desligamento == null ? "" : desligamento.getDescricao();
			}
		}

		return ret; 
	}
    
	public String getDescricaoDeficiencia() {
		String ret = "";

		if (vinculoAtual.getId() != -1) {
			if (ValidacoesComuns.isNumerico(vinculoAtual.getCodigoDeficienciaFisica())) {
				Deficiencia deficiencia = (Deficiencia)(new DeficienciaBC()).load(Integer.parseInt(vinculoAtual.getCodigoDeficienciaFisica()));
				ret = deficiencia == null ? "" : deficiencia.getDescricao();
			}
		}

		return ret; 
	}
	
	public String getQuantidadeVinculos() {
		int ret = 0;
		
		try {
			// Counts the establishment's own list, even in CONJUNTO mode where the rows come from
			// the fixed list. A failure is logged and the result is 0.
			ret = estabelecimentoAtual.getVinculos().size();
		} catch (Exception ex) {
    		log.error(ex.getMessage());
    	}
		
		return Integer.toString(ret); 
	}

	public boolean getIndicadorVinculoId() {
		// True only for non-negative ids, so the placeholder row (id -1) reports false.
		if ((vinculoAtual.getId() != -1)&&(vinculoAtual.getId() >= 0)) 
			return true;
		else
			return false;
	}
	
	public String getEstabelecimentoNomeMunicipio() {
		String ret = "";
		try {
			// Any failure, such as a non-numeric code or an unknown municipality, yields an empty
			// string.
			ret = ((Municipio)(new MunicipioBC()).load(Integer.parseInt(estabelecimentoAtual.getEndereco().getCodigoMunicipio()))).getNome();
		} catch (Exception ex) {
    	}

		return ret; 
	}
	
	public String getEstabelecimentoSiglaUf() {
		String ret = "";
		try {
			// Two lookups, the municipality and then its UF; a failure at either step yields an
			// empty string.
			int codUf = ((Municipio)(new MunicipioBC()).load(Integer.parseInt(estabelecimentoAtual.getEndereco().getCodigoMunicipio()))).getCodigoUf();
			ret = ((UF) (new UFBC()).load(codUf)).getSigla();
		} catch (Exception ex) {
    	}

		return ret; 
	}
	
	public Boolean isRunning(){
		return running;
	}
	
	public String getRunning(){
		return running ? "true" : "false";
	}
	
	public void setRunning(boolean running){
		// Clearing this while a report fills makes the next posicionaProximo return false.
		this.running = running;
	}


	
}
