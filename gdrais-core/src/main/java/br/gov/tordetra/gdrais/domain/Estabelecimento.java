/*
 * Maps one establishment record to the ESTABELECIMENTO table and carries the same fields to and
 * from JSON through the Jackson property names. Each persistent field has its own custom
 * constraint annotation, or an OVal MatchPattern, and the class as a whole has a key-level one.
 * The indicadorConsulta field splits the rows into two sets, and the named queries pick one set
 * with the literal '1' or '2'. The linked Vinculo rows load lazily and are left out of JSON. clone
 * copies a record with an empty link list and its own copies of the address and contributions, and
 * compareTo sorts records by the text that toString builds.
 */
package br.gov.tordetra.gdrais.domain;

import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AnoBaseValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AtividadeAnoBaseValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AtividadeEconomicaValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CeiVinculadoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ChavesEstabelecimentoValidas;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CnpjCentralizadorValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoNaturezaJuridicaValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssistencialEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssociativaEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoConfederativaEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoSindicalEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataBaseValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataEncerramentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.EncerramentoAtividadeValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IdentificacaoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NumeroProprietariosValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.OptanteSimplesValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParaUsoEmpresaValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParticipacaoPATValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PercentualValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PorteEstabelecimentoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PrefixoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.QuantidadeVinculos5SMValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RazaoSocialValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SomatoriaPercentuaisValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoControlePontoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoIdentificacaoEstabelecimentoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoRaisValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ValidateNestedProperty;
import br.gov.tordetra.gdrais.validacao.util.Alias;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import net.sf.oval.constraint.MatchPattern;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.hibernate.annotations.Type;

/**
 * The named queries come in pairs that differ only in the indicadorConsulta literal, '2' for one
 * set and '1' for the other. The dadosBasicos pair builds EstabelecimentoDadosBasicos rows with
 * COUNT(v) over a LEFT JOIN grouped by e, so an establishment with no vinculos still appears with
 * a count of 0. findAllFetchVinculos needs DISTINCT because a fetch join returns one row per
 * Vinculo. findFetchVinculos loads a single record by id whatever its indicadorConsulta is.
 */
@Entity
@Table(name = "ESTABELECIMENTO")
@NamedQueries(value={
		@NamedQuery (name="Estabelecimento.findByIdentificacaoAndPrefixo",
				query="FROM Estabelecimento AS e WHERE e.identificacao = :identificacao AND e.prefixo = :prefixo AND e.indicadorConsulta = '2'"),
		@NamedQuery (name="Estabelecimento.findByIdentificacaoAndPrefixoConsulta",
				query="FROM Estabelecimento AS e WHERE e.identificacao = :identificacao AND e.prefixo = :prefixo AND e.indicadorConsulta = '1'"),
		@NamedQuery( name="Estabelecimento.findEstabelecimentosDadosBasicos",
		query="SELECT new br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos("
				+ "e.id, "
				+ "e.identificacao, "
				+ "e.prefixo, "
				+ "e.tipoIdentificacao, "
				+ "e.razaoSocial, "
				+ "e.ceiVinculado, "
				+ "COUNT(v), "
				+ "e.indicadorConsulta)"
				+ " FROM Estabelecimento e "
				+ "LEFT JOIN e.vinculos AS v "
				+ "WHERE e.indicadorConsulta = '2' "
				+ "GROUP BY e"),
		@NamedQuery( name="Estabelecimento.findEstabelecimentosDadosBasicosConsulta",
				query="SELECT new br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos("
						+ "e.id, "
						+ "e.identificacao, "
						+ "e.prefixo, "
						+ "e.tipoIdentificacao, "
						+ "e.razaoSocial, "
						+ "e.ceiVinculado, "
						+ "COUNT(v), "
						+ "e.indicadorConsulta)"
						+ " FROM Estabelecimento e "
						+ "LEFT JOIN e.vinculos AS v "
						+ "WHERE e.indicadorConsulta = '1' "
						+ "GROUP BY e"),
		@NamedQuery( name = "Estabelecimento.findAllFetchVinculos",
		query = "SELECT DISTINCT(e) FROM Estabelecimento e "
		 + "LEFT JOIN FETCH e.vinculos "
		 + "WHERE e.indicadorConsulta = '2'"),
		@NamedQuery( name="Estabelecimento.findFetchVinculos",
		query = "SELECT e FROM Estabelecimento e "
		+ "LEFT JOIN FETCH e.vinculos "
		+ "WHERE e.id = :idEstabelecimento")
})
@ChavesEstabelecimentoValidas
public class Estabelecimento extends JsonObject implements Cloneable, Comparable<Estabelecimento> {

	// Generated on insert, so it is null on a new instance until it is persisted; toString leaves
	// it out while it is null.
	@Id
	@GeneratedValue
	@Column(name = "NU_ESTABELECIMENTO")
	private Integer id;
	
	// Vinculo.estabelecimento owns this link. Deleting the establishment cascades to its vinculos,
	// and orphanRemoval deletes any Vinculo dropped from the list. The list loads lazily and is
	// kept out of JSON, so callers that need it after loading should use one of the fetch named
	// queries.
	@OneToMany(
			fetch = FetchType.LAZY,
			cascade = CascadeType.REMOVE,
			targetEntity = Vinculo.class,
			mappedBy = "estabelecimento",
			orphanRemoval =  true
			)
	@JsonIgnore
	private List<Vinculo> vinculos;

	// Both lookup queries match on this together with identificacao. It is kept out of JSON
	// output.
	@PrefixoValido
	@Column(name = "NU_PREFIXO")
	@Alias("Prefixo")
	@JsonIgnore
	private String prefixo;

	// The second half of the lookup key used with prefixo, and one of the columns returned by the
	// dadosBasicos projections.
	@IdentificacaoValida
	@Column(name = "NU_IDENTIFICACAO")
	@Alias("Identifica\u00e7\u00e3o (CNPJ/CEI/CNO/CAEPF)")
	private String identificacao;

	@RazaoSocialValida
	@Column(name = "NO_RAZAO_SOCIAL")
	@Alias("Raz\u00e3o Social")
	@JsonProperty("razao-social")
	private String razaoSocial;

	// Initialised here, so a new instance always has an address. clone only deep-copies the
	// address and contributions while this is non-null.
	@ValidateNestedProperty
	@Embedded
	@Alias("Endere\u00e7o")
	private Endereco endereco = new Endereco();

	@AtividadeEconomicaValida
	@Column(name = "CO_ATIVIDADE_ECONOMICA")
	@Alias("C\u00f3digo de Atividade Econ\u00f4mica")
	@JsonProperty("codigo-atividade-economica")
	private String codigoAtividadeEconomica;

	@CodigoNaturezaJuridicaValido
	@Column(name = "CO_NATUREZA_JURIDICA")
	@Alias("C\u00f3digo de Natureza Jur\u00eddica")
	@JsonProperty("codigo-natureza-juridica")
	private String codigoNaturezaJuridica;

	@NumeroProprietariosValido
	@Column(name = "QT_PROPRIETARIOS")
	@Alias("N\u00famero de Propriet\u00e1rios")
	@JsonProperty("numero-proprietarios")
	private String numeroProprietarios;

	// Stored as text and left out of JSON.
	@DataBaseValida
	@Column(name = "ME_DATA_BASE")
	@Alias("Data-Base")
	@JsonIgnore
	private String dataBase;

	// Returned by the dadosBasicos projections along with razaoSocial and ceiVinculado.
	@TipoIdentificacaoEstabelecimentoValido
	@Column(name = "IN_INSCRICAO")
	@Alias("Tipo de Identifica\u00e7\u00e3o")
	@JsonProperty("tipo-identificacao")
	private String tipoIdentificacao;
	
	@TipoRaisValido
	@Column(name = "IN_TIPO_RAIS")
	@Alias("Tipo de RAIS")
	@JsonProperty("tipo-rais")
	private String tipoRais;

	@CeiVinculadoValido
	@Column(name = "NU_CEI_VINCULADO")
	@Alias("N\u00famero de CEI Vinculado")
	@JsonProperty("cei-vinculado")
	private String ceiVinculado;

	// Text year. getAnoEncerramentoAtividade parses it as an int and fills it from Config.ANO_BASE
	// when it is null.
	@AnoBaseValido
	@Column(name = "AN_BASE")
	@Alias("Ano-Base")
	@JsonProperty("ano-base")
	private String anoBase;

	@PorteEstabelecimentoValido
	@Column(name = "IN_PORTE")
	@Alias("C\u00f3digo de Porte do Estabelecimento")
	@JsonProperty("codigo-porte")
	private String codigoPorte;

	@OptanteSimplesValido
	@Column(name = "IN_OPTANTE_SIMPLES")
	@Alias("Indicador de Optante pelo Simples")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	@JsonProperty("indicador-optante-simples")
	private char indicadorOptanteSimples;

	// Indicator char that uses the same column type and default as indicadorOptanteSimples.
	@ParticipacaoPATValido
	@Column(name = "IN_PARTICIPACAO_PAT")
	@Alias("Indicador de Participa\u00e7\u00e3o no PAT")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	@JsonProperty("indicador-participacao-pat")
	private char indicadorParticipacaoPAT;

	// Both PAT link counts are stored as text and checked by the same constraint annotation.
	@QuantidadeVinculos5SMValida
	@Column(name = "QT_VINCULOS_PAT_MENOR5")
	@Alias("Quantidade de v\u00ednculos com remunera\u00e7\u00e3o at\u00e9 5 sal\u00e1rios m\u00ednimos")
	@JsonProperty("pat-menos-cinco-minimos")
	private String quantidadeVinculosAte5SM;

	@QuantidadeVinculos5SMValida
	@Column(name = "QT_VINCULOS_PAT_MAIOR5")
	@Alias("Quantidade de v\u00ednculos com remunera\u00e7\u00e3o acima de 5 sal\u00e1rios m\u00ednimos")
	@JsonProperty("pat-mais-cinco-minimos")
	private String quantidadeVinculosAcima5SM;

	// The six PAT percentages are stored as text, and each one is checked by PercentualValido on
	// its own.
	@PercentualValido
	@Column(name = "PO_SERVICO_PROPRIO")
	@Alias("Percentual de Servi\u00e7o Pr\u00f3prio")
	@JsonProperty("pat-servico-proprio")
	private String percentualServicoProprio;

	@PercentualValido
	@Column(name = "PO_ADMINISTRACAO_COZINHA")
	@Alias("Percentual de Administra\u00e7\u00e3o de Cozinha")
	@JsonProperty("pat-administracao-cozinha")
	private String percentualAdministracaoCozinha;

	@PercentualValido
	@Column(name = "PO_REFEICAO_CONVENIO")
	@Alias("Percentual de Refei\u00e7\u00e3o por Conv\u00eanio")
	@JsonProperty("pat-refeicao-convenio")
	private String percentualRefeicaoConvenio;

	@PercentualValido
	@Column(name = "PO_REFEICAO_TRANSPORTADORA")
	@Alias("Percentual de Refei\u00e7\u00e3o Transportada")
	@JsonProperty("pat-refeicao-transportada")
	private String percentualRefeicaoTransportada;

	@PercentualValido
	@Column(name = "PO_CESTA_ALIMENTO")
	@Alias("Percentual de Cesta Alimento")
	@JsonProperty("pat-cesta-alimentos")
	private String percentualCestaAlimento;

	// Only this percentage also carries SomatoriaPercentuaisValida, so any check across the PAT
	// percentages is tied to this field.
	@PercentualValido
	@SomatoriaPercentuaisValida
	@Column(name = "PO_ALIMENTACAO_CONVENIO")
	@Alias("Percentual de Alimenta\u00e7\u00e3o por Conv\u00eanio")
	@JsonProperty("pat-alimentacao-convenio")
	private String percentualAlimentacaoConvenio;

	@EncerramentoAtividadeValido
	@Column(name = "IN_ENCERRAMENTO_ATIVIDADE")
	@Alias("Indicador de Encerramento de Atividade")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	@JsonIgnore
	private char indicadorEncerramentoAtividade;

	// When indicadorEncerramentoAtividade is '1', getAnoEncerramentoAtividade checks this with
	// DateUtil.isDataValida and then parses the characters from index 4 onward as the year.
	@DataEncerramentoValida
	@Column(name = "DA_ENCERRAMENTO_ATIVIDADE")
	@Alias("Data de Encerramento de Atividade")
	@JsonIgnore
	private String dataEncerramento;

	// All four contributions use the same embeddable type, so each one overrides the cnpj and
	// valor columns. Without the overrides the four mappings would claim the same column names.
	@ContribuicaoAssociativaEstabelecimentoValida
	@Embedded
	@AttributeOverrides( {
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_PATRONAL_ASSOCIATIVA")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_PATRONAL_ASSOCIATIVA")) })
	@Alias("Contribui\u00e7\u00e3o Associativa")
	@JsonProperty("contribuicao-associativa")
	private Contribuicao contribuicaoAssociativa;

	// Created in the constructor rather than here, like contribuicaoAssociativa and
	// contribuicaoConfederativa.
	@ContribuicaoSindicalEstabelecimentoValida
	@Embedded
	@AttributeOverrides( {
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_PATRONAL_SINDICAL")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_PATRONAL_SINDICAL")) })
	@Alias("Contribui\u00e7\u00e3o Sindical")
	@JsonProperty("contribuicao-sindical")
	private Contribuicao contribuicaoSindical;

	// The only contribution initialised at its declaration. Together with the constructor, all
	// four contributions are non-null after construction.
	@ContribuicaoAssistencialEstabelecimentoValida
	@Embedded
	@AttributeOverrides( {
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_PATRONAL_ASSISTENCIAL")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_PATRONAL_ASSISTENCIAL")) })
	@Alias("Contribui\u00e7\u00e3o Assistencial")
	@JsonProperty("contribuicao-assistencial")
	private Contribuicao contribuicaoAssistencial = new Contribuicao();

	@ContribuicaoConfederativaEstabelecimentoValida
	@Embedded
	@AttributeOverrides( {
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_PATRONAL_CONFEDERATIVA")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_PATRONAL_CONFEDERATIVA")) })
	@Alias("Contribui\u00e7\u00e3o Confederativa")
	@JsonProperty("contribuicao-confederativa")
	private Contribuicao contribuicaoConfederativa;

	// Not marked with EmptyCharType, unlike the other indicator chars, and left out of JSON.
	@AtividadeAnoBaseValido
	@Column(name = "IN_ATIVIDADE_DEZEMBRO")
	@Alias("Indicador de Atividade no Ano-Base")
	@JsonIgnore
	private char indicadorAtividadeAnoBase;

	// OVal accepts only 0, 1 or 2 and reports code 0040 with severity 1 otherwise.
	// indicadorFiliacaoSindicato uses the same code but allows only 1 or 2.
	@MatchPattern(pattern="0|1|2", errorCode="0040", severity=1)
	@Column(name = "IN_CENTRALIZADORA")
	@Alias("Indicador de Contribui\u00e7\u00e3o Centralizada")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	@JsonProperty("indicador-centralizacao-contribuicao")
	private char indicadorCentralizacaoContribuicao;

	@CnpjCentralizadorValido
	@Column(name = "NU_IDENTIFICACAO_CENTRALIZADORA")
	@Alias("N\u00famero do CNPJ Centralizador")
	@JsonProperty("cnpj-centralizador")
	private String cnpjCentralizador;

	// Allows only 1 or 2, so 0 fails here even though it passes the centralisation indicator.
	@MatchPattern(pattern="1|2", errorCode="0040", severity=1)
	@Column(name = "IN_SINDICALIZADA")
	@Alias("Indicador de Filia\u00e7\u00e3o a Sindicato")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	@JsonProperty("indicador-filiacao-sindicato")
	private char indicadorFiliacaoSindicato;

	@ParaUsoEmpresaValido
	@Column(name = "TX_USO_EMPRESA")
	@Alias("Campo para Uso de Empresa")
	@JsonIgnore
	private String paraUsoEmpresa;

	// Has no constraint annotation. The value '2' or '1' decides which set of named queries
	// returns the row, so records in one set never show up in the other set's lists.
	@Column(name = "IN_CONSULTA")
	@Alias("Estabelecimento sendo consultado")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	@JsonIgnore
	private char indicadorConsulta;
	
	@TipoControlePontoValido
	@Column(name = "TIPO_CONTROLE_PONTO")
	@Alias("Tipo de Controle de Ponto")
	@JsonProperty("tipo-controle-ponto")
	private String tipoControlePonto;

	// Not persisted and not in toString. clone copies only the reference, so a copy shares the
	// original's Responsavel.
	@Transient
	private Responsavel responsavel;

	// Creates the three contributions that have no initializer. With the field initializers,
	// endereco and all four contributions are non-null on a new instance, which clone relies on.
	public Estabelecimento() {
		super();
		contribuicaoAssociativa = new Contribuicao();
		contribuicaoConfederativa = new Contribuicao();
		contribuicaoSindical = new Contribuicao();
	}

	// Object.clone first makes a shallow copy, so id, the strings, the chars and responsavel are
	// copied as they are. Then each mutable part gets its own copy. If super.clone throws
	// CloneNotSupportedException the exception is swallowed and the method returns null.
	@Override
	public Estabelecimento clone() {
		try {
			Estabelecimento est = (Estabelecimento) super.clone();
			// The copy gets a new empty list, so it shares no Vinculo with the original, and the
			// REMOVE cascade and orphanRemoval on the original's list cannot affect it.
			est.setVinculos(new ArrayList<Vinculo>());
			// The address and the four contributions are cloned only inside this check. With a
			// null address, the copy shares all four Contribuicao objects with the original.
			if (est.getEndereco() != null) {
				est.setEndereco(this.getEndereco().clone());
				// This assumes all four contributions are non-null whenever the address is, which
				// holds after the constructor unless a setter has stored null.
				est.setContribuicaoAssistencial(est.getContribuicaoAssistencial().clone());
				est.setContribuicaoAssociativa(est.getContribuicaoAssociativa().clone());
				est.setContribuicaoConfederativa(est.getContribuicaoConfederativa().clone());
				est.setContribuicaoSindical(est.getContribuicaoSindical().clone());
			}
			return est;
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	// Returns the live list, not a copy. It is null on a new instance until setVinculos or the
	// persistence layer fills it.
	public List<Vinculo> getVinculos() {
		return vinculos;
	}

	public void setVinculos(List<Vinculo> vinculos) {
		this.vinculos = vinculos;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public void setPrefixo(String prefixo) {
		this.prefixo = prefixo;
	}

	public String getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public String getCodigoAtividadeEconomica() {
		return codigoAtividadeEconomica;
	}

	public void setCodigoAtividadeEconomica(String codigoAtividadeEconomica) {
		this.codigoAtividadeEconomica = codigoAtividadeEconomica;
	}

	public String getCodigoNaturezaJuridica() {
		return codigoNaturezaJuridica;
	}

	public void setCodigoNaturezaJuridica(String codigoNaturezaJuridica) {
		this.codigoNaturezaJuridica = codigoNaturezaJuridica;
	}

	public String getNumeroProprietarios() {
		return numeroProprietarios;
	}

	public void setNumeroProprietarios(String numeroProprietarios) {
		this.numeroProprietarios = numeroProprietarios;
	}

	public String getDataBase() {
		return dataBase;
	}

	public void setDataBase(String dataBase) {
		this.dataBase = dataBase;
	}

	public String getTipoIdentificacao() {
		return tipoIdentificacao;
	}

	public void setTipoIdentificacao(String tipoIdentificacao) {
		this.tipoIdentificacao = tipoIdentificacao;
	}

	public String getTipoRais() {
		return tipoRais;
	}

	public void setTipoRais(String tipoRais) {
		this.tipoRais = tipoRais;
	}

	public String getCeiVinculado() {
		return ceiVinculado;
	}

	public void setCeiVinculado(String ceiVinculado) {
		this.ceiVinculado = ceiVinculado;
	}

	public String getAnoBase() {
		return anoBase;
	}

	public void setAnoBase(String anoBase) {
		this.anoBase = anoBase;
	}

	public String getCodigoPorte() {
		return codigoPorte;
	}

	public void setCodigoPorte(String codigoPorte) {
		this.codigoPorte = codigoPorte;
	}

	public char getIndicadorOptanteSimples() {
		return indicadorOptanteSimples;
	}

	public void setIndicadorOptanteSimples(char indicadorOptanteSimples) {
		this.indicadorOptanteSimples = indicadorOptanteSimples;
	}

	public char getIndicadorParticipacaoPAT() {
		return indicadorParticipacaoPAT;
	}

	public void setIndicadorParticipacaoPAT(char indicadorParticipacaoPAT) {
		this.indicadorParticipacaoPAT = indicadorParticipacaoPAT;
	}

	public String getQuantidadeVinculosAte5SM() {
		return quantidadeVinculosAte5SM;
	}

	public void setQuantidadeVinculosAte5SM(String quantidadeVinculosAte5SM) {
		this.quantidadeVinculosAte5SM = quantidadeVinculosAte5SM;
	}

	public String getQuantidadeVinculosAcima5SM() {
		return quantidadeVinculosAcima5SM;
	}

	public void setQuantidadeVinculosAcima5SM(String quantidadeVinculosAcima5SM) {
		this.quantidadeVinculosAcima5SM = quantidadeVinculosAcima5SM;
	}

	public String getPercentualServicoProprio() {
		return percentualServicoProprio;
	}

	public void setPercentualServicoProprio(String percentualServicoProprio) {
		this.percentualServicoProprio = percentualServicoProprio;
	}

	public String getPercentualAdministracaoCozinha() {
		return percentualAdministracaoCozinha;
	}

	public void setPercentualAdministracaoCozinha(
			String percentualAdministracaoCozinha) {
		this.percentualAdministracaoCozinha = percentualAdministracaoCozinha;
	}

	public String getPercentualRefeicaoConvenio() {
		return percentualRefeicaoConvenio;
	}

	public void setPercentualRefeicaoConvenio(String percentualRefeicaoConvenio) {
		this.percentualRefeicaoConvenio = percentualRefeicaoConvenio;
	}

	public String getPercentualRefeicaoTransportada() {
		return percentualRefeicaoTransportada;
	}

	public void setPercentualRefeicaoTransportada(
			String percentualRefeicaoTransportada) {
		this.percentualRefeicaoTransportada = percentualRefeicaoTransportada;
	}

	public String getPercentualCestaAlimento() {
		return percentualCestaAlimento;
	}

	public void setPercentualCestaAlimento(String percentualCestaAlimento) {
		this.percentualCestaAlimento = percentualCestaAlimento;
	}

	public String getPercentualAlimentacaoConvenio() {
		return percentualAlimentacaoConvenio;
	}

	public void setPercentualAlimentacaoConvenio(
			String percentualAlimentacaoConvenio) {
		this.percentualAlimentacaoConvenio = percentualAlimentacaoConvenio;
	}

	public char getIndicadorEncerramentoAtividade() {
		return indicadorEncerramentoAtividade;
	}

	public void setIndicadorEncerramentoAtividade(
			char indicadorEncerramentoAtividade) {
		this.indicadorEncerramentoAtividade = indicadorEncerramentoAtividade;
	}

	public String getDataEncerramento() {
		return dataEncerramento;
	}

	public void setDataEncerramento(String dataEncerramento) {
		this.dataEncerramento = dataEncerramento;
	}

	public Contribuicao getContribuicaoAssociativa() {
		return contribuicaoAssociativa;
	}

	public void setContribuicaoAssociativa(
			Contribuicao contribuicaoAssociativa) {
		this.contribuicaoAssociativa = contribuicaoAssociativa;
	}

	public Contribuicao getContribuicaoSindical() {
		return contribuicaoSindical;
	}

	public void setContribuicaoSindical(Contribuicao contribuicaoSindical) {
		this.contribuicaoSindical = contribuicaoSindical;
	}

	public Contribuicao getContribuicaoAssistencial() {
		return contribuicaoAssistencial;
	}

	public void setContribuicaoAssistencial(
			Contribuicao contribuicaoAssistencial) {
		this.contribuicaoAssistencial = contribuicaoAssistencial;
	}

	public Contribuicao getContribuicaoConfederativa() {
		return contribuicaoConfederativa;
	}

	public void setContribuicaoConfederativa(
			Contribuicao contribuicaoConfederativa) {
		this.contribuicaoConfederativa = contribuicaoConfederativa;
	}

	public char getIndicadorAtividadeAnoBase() {
		return indicadorAtividadeAnoBase;
	}

	public void setIndicadorAtividadeAnoBase(char indicadorAtividadeAnoBase) {
		this.indicadorAtividadeAnoBase = indicadorAtividadeAnoBase;
	}

	public char getIndicadorCentralizacaoContribuicao() {
		return indicadorCentralizacaoContribuicao;
	}

	public void setIndicadorCentralizacaoContribuicao(
			char indicadorCentralizacaoContribuicao) {
		this.indicadorCentralizacaoContribuicao = indicadorCentralizacaoContribuicao;
	}

	public String getCnpjCentralizador() {
		return cnpjCentralizador;
	}

	public void setCnpjCentralizador(String cnpjCentralizador) {
		this.cnpjCentralizador = cnpjCentralizador;
	}

	public char getIndicadorFiliacaoSindicato() {
		return indicadorFiliacaoSindicato;
	}

	public void setIndicadorFiliacaoSindicato(char indicadorFiliacaoSindicato) {
		this.indicadorFiliacaoSindicato = indicadorFiliacaoSindicato;
	}

	public String getTipoControlePonto() {
		return tipoControlePonto;
	}

	public void setTipoControlePonto(String tipoControlePonto) {
		this.tipoControlePonto = tipoControlePonto;
	}

	public String getParaUsoEmpresa() {
		return paraUsoEmpresa;
	}

	public void setParaUsoEmpresa(String paraUsoEmpresa) {
		this.paraUsoEmpresa = paraUsoEmpresa;
	}

	public Responsavel getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Responsavel responsavel) {
		this.responsavel = responsavel;
	}

	// Left out of JSON so serialisation does not call it and trigger the anoBase side effect
	// below.
	@JsonIgnore
	public int getAnoEncerramentoAtividade() {
		// Closing year case: a valid date yields its year, and an invalid one yields -1 instead of
		// throwing.
		if (indicadorEncerramentoAtividade == '1') {
			if (DateUtil.isDataValida(dataEncerramento)) {
				// Takes the characters from index 4 to the end. For example, an eight-character
				// value 31122019 yields substring "2019" and returns 2019.
				return Integer.parseInt(dataEncerramento.substring(4));
			} else {
				return -1;
			}
		} else {
			// The getter writes the field here. After the first call a null anoBase holds
			// Config.ANO_BASE as text, and toString and later persistence see that value.
			if (null == anoBase) {
				anoBase = String.valueOf(Config.ANO_BASE);
			}
			// Throws NumberFormatException when anoBase is not a plain integer string, such as an
			// empty string.
			return Integer.parseInt(anoBase);
		}
	}

	public char getIndicadorConsulta() {
		return indicadorConsulta;
	}

	public void setIndicadorConsulta(char indicadorConsulta) {
		this.indicadorConsulta = indicadorConsulta;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Estabelecimento [");
		if (id != null) {
			builder.append("id=");
			builder.append(id);
			builder.append(", ");
		}
		if (prefixo != null) {
			builder.append("prefixo=");
			builder.append(prefixo);
			builder.append(", ");
		}
		if (identificacao != null) {
			builder.append("identificacao=");
			builder.append(identificacao);
			builder.append(", ");
		}
		if (razaoSocial != null) {
			builder.append("razaoSocial=");
			builder.append(razaoSocial);
			builder.append(", ");
		}
		if (endereco != null) {
			builder.append("endereco=");
			builder.append(endereco);
			builder.append(", ");
		}
		if (codigoAtividadeEconomica != null) {
			builder.append("codigoAtividadeEconomica=");
			builder.append(codigoAtividadeEconomica);
			builder.append(", ");
		}
		if (codigoNaturezaJuridica != null) {
			builder.append("codigoNaturezaJuridica=");
			builder.append(codigoNaturezaJuridica);
			builder.append(", ");
		}
		if (numeroProprietarios != null) {
			builder.append("numeroProprietarios=");
			builder.append(numeroProprietarios);
			builder.append(", ");
		}
		if (dataBase != null) {
			builder.append("dataBase=");
			builder.append(dataBase);
			builder.append(", ");
		}
		if (tipoIdentificacao != null) {
			builder.append("tipoIdentificacao=");
			builder.append(tipoIdentificacao);
			builder.append(", ");
		}
		if (tipoRais != null) {
			builder.append("tipoRais=");
			builder.append(tipoRais);
			builder.append(", ");
		}
		if (ceiVinculado != null) {
			builder.append("ceiVinculado=");
			builder.append(ceiVinculado);
			builder.append(", ");
		}
		if (anoBase != null) {
			builder.append("anoBase=");
			builder.append(anoBase);
			builder.append(", ");
		}
		if (codigoPorte != null) {
			builder.append("codigoPorte=");
			builder.append(codigoPorte);
			builder.append(", ");
		}
		// The primitive chars cannot be null, so they are appended with no check.
		builder.append("indicadorOptanteSimples=");
		builder.append(indicadorOptanteSimples);
		builder.append(", indicadorParticipacaoPAT=");
		builder.append(indicadorParticipacaoPAT);
		builder.append(", ");
		if (quantidadeVinculosAte5SM != null) {
			builder.append("quantidadeVinculosAte5SM=");
			builder.append(quantidadeVinculosAte5SM);
			builder.append(", ");
		}
		if (quantidadeVinculosAcima5SM != null) {
			builder.append("quantidadeVinculosAcima5SM=");
			builder.append(quantidadeVinculosAcima5SM);
			builder.append(", ");
		}
		if (percentualServicoProprio != null) {
			builder.append("percentualServicoProprio=");
			builder.append(percentualServicoProprio);
			builder.append(", ");
		}
		if (percentualAdministracaoCozinha != null) {
			builder.append("percentualAdministracaoCozinha=");
			builder.append(percentualAdministracaoCozinha);
			builder.append(", ");
		}
		if (percentualRefeicaoConvenio != null) {
			builder.append("percentualRefeicaoConvenio=");
			builder.append(percentualRefeicaoConvenio);
			builder.append(", ");
		}
		if (percentualRefeicaoTransportada != null) {
			builder.append("percentualRefeicaoTransportada=");
			builder.append(percentualRefeicaoTransportada);
			builder.append(", ");
		}
		if (percentualCestaAlimento != null) {
			builder.append("percentualCestaAlimento=");
			builder.append(percentualCestaAlimento);
			builder.append(", ");
		}
		if (percentualAlimentacaoConvenio != null) {
			builder.append("percentualAlimentacaoConvenio=");
			builder.append(percentualAlimentacaoConvenio);
			builder.append(", ");
		}
		// Always printed, even when unset, so records that differ only in this flag still produce
		// different strings.
		builder.append("indicadorEncerramentoAtividade=");
		builder.append(indicadorEncerramentoAtividade);
		builder.append(", ");
		if (dataEncerramento != null) {
			builder.append("dataEncerramento=");
			builder.append(dataEncerramento);
			builder.append(", ");
		}
		if (contribuicaoAssociativa != null) {
			builder.append("contribuicaoAssociativa=");
			builder.append(contribuicaoAssociativa);
			builder.append(", ");
		}
		if (contribuicaoSindical != null) {
			builder.append("contribuicaoSindical=");
			builder.append(contribuicaoSindical);
			builder.append(", ");
		}
		if (contribuicaoAssistencial != null) {
			builder.append("contribuicaoAssistencial=");
			builder.append(contribuicaoAssistencial);
			builder.append(", ");
		}
		if (contribuicaoConfederativa != null) {
			builder.append("contribuicaoConfederativa=");
			builder.append(contribuicaoConfederativa);
			builder.append(", ");
		}
		builder.append("indicadorAtividadeAnoBase=");
		builder.append(indicadorAtividadeAnoBase);
		builder.append(", indicadorCentralizacaoContribuicao=");
		builder.append(indicadorCentralizacaoContribuicao);
		builder.append(", ");
		if (cnpjCentralizador != null) {
			builder.append("cnpjCentralizador=");
			builder.append(cnpjCentralizador);
			builder.append(", ");
		}
		builder.append("indicadorFiliacaoSindicato=");
		builder.append(indicadorFiliacaoSindicato);
		builder.append(", ");
		if (tipoControlePonto != null) {
			builder.append("tipoControlePonto=");
			builder.append(tipoControlePonto);
			builder.append(", ");
		}
		// The last field adds no separator. When it is null the text ends with ", ]".
		if (paraUsoEmpresa != null) {
			builder.append("paraUsoEmpresa=");
			builder.append(paraUsoEmpresa);
		}
		builder.append("]");
		return builder.toString();
	}

	// Compares the full toString text character by character. Because the text starts with the id
	// when it is set, ids compare as text, so an id of 10 sorts before an id of 9. Two records
	// with identical text compare as 0. A null argument throws NullPointerException, and any
	// change to toString changes this order.
	public int compareTo(Estabelecimento o) {
		return this.toString().compareTo(o.toString());
	}

}
