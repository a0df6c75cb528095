/*
 * Maps one employment record of an establishment to the EMPREGADO table. Nearly every value is
 * held as the raw text read from the file or typed in a form, and each field carries an @Alias
 * label and usually a custom validation annotation. Named queries find records by establishment,
 * PIS/PASEP, CPF or admission date; some see only rows whose indicadorConsulta is '2', and three
 * project six columns into VinculoDadosBasicos for listings. clone copies the three embedded
 * afastamentos so a copy can be edited apart from its source. Month-number access, the duplicate
 * key of getIdentificacaoUnica and the text-based compareTo order all read these same fields.
 */
package br.gov.tordetra.gdrais.generico.domain;

import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.Adiantamento13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AfastamentoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AfastamentosValidos;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AvisoPrevioIndenizadoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ChavesVinculoValidas;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoAdmissaoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoDeficienciaFisicaValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoDesligamentoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoOcupacaoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoSalarioContratualValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoVinculoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CpfValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataAdmissaoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataDesligamentoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataNascimentoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ExistenciaRemuneracaoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorAprendizGravidaValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorTeletrabalhoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorTrabalhoIntermitenteValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IndicadorTrabalhoParcialValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesAdiantamento13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesesBancoHorasValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesesDissidioColetivoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesesGratificacoesValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.NomeValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ParaUsoEmpresaValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.PispasepValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.QuantidadeHorasSemanaisValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.RemuneracaoMensalValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.RemuneracaoMensalZerada;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.SalarioContratualValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.SerieCarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TotalDiasAfastamentoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.Valor13SalarioVersusMediaRemuneracaoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValorRescisorioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.Alias;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * Vínculo empregatício de um estabelecimento (tabela EMPREGADO). Como em Estabelecimento, as
 * consultas vêm em pares pelo indicadorConsulta: '2' para a declaração em foco e '1' para a
 * consulta.
 */
@Entity
@Table(name = "EMPREGADO")
@NamedQueries({
		// This lookup has no indicadorConsulta filter, so inside one establishment it can return
		// both the focus row and the consultation row of the same PIS/PASEP. findByPisPasep,
		// findByCpf and findByPisPasepAndDataAdmissao search every establishment but only rows
		// marked '2'. The three DadosBasicos queries pass six values by position, so their order
		// must match a VinculoDadosBasicos constructor taking id, PIS/PASEP, admission date, name,
		// company field and birth date. The three differ only in ORDER BY.
		@NamedQuery(name = "Vinculo.findByEstabelecimentoPisPasep", query = "FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep = :pisPasep"),
		@NamedQuery(name = "Vinculo.findByPisPasep", query = "FROM Vinculo AS v WHERE v.pisPasep = :pisPasep AND v.indicadorConsulta = '2'"),
		@NamedQuery(name = "Vinculo.findByCpf", query = "FROM Vinculo AS v WHERE v.cpf = :cpf AND v.indicadorConsulta = '2'"),
		// O valor de pisPasep já chega terminado em "%", por isso LIKE.
		@NamedQuery(name = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByNome", query = "FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep LIKE :pisPasep ORDER BY v.nome"),
		@NamedQuery(name = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByPisPasep", query = "FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep LIKE :pisPasep ORDER BY v.pisPasep"),
		@NamedQuery(name = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByUsoEmpresa", query = "FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep LIKE :pisPasep ORDER BY v.paraUsoEmpresa"),
		@NamedQuery(name = "Vinculo.findByPisPasepAndDataAdmissao", query = "FROM Vinculo AS v WHERE v.pisPasep = :pisPasep AND v.dataAdmissao = :dataAdmissao AND v.indicadorConsulta = '2'"),
		@NamedQuery(name = "Vinculo.findVinculosDadosBasicosByEstabelecimento", query =
			"SELECT new br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos(v.id, v.pisPasep, v.dataAdmissao, v.nome, v.paraUsoEmpresa, v.dataNascimento) " +
			"FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento ORDER BY v.pisPasep"),
		@NamedQuery(name = "Vinculo.findVinculosDadosBasicosByEstabelecimentoOrderByNome", query =
			"SELECT new br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos(v.id, v.pisPasep, v.dataAdmissao, v.nome, v.paraUsoEmpresa, v.dataNascimento) " +
			"FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento ORDER BY v.nome"),
		@NamedQuery(name = "Vinculo.findVinculosDadosBasicosByEstabelecimentoOrderByUsoEmpresa", query =
			"SELECT new br.gov.tordetra.gdrais.generico.domain.VinculoDadosBasicos(v.id, v.pisPasep, v.dataAdmissao, v.nome, v.paraUsoEmpresa, v.dataNascimento) " +
			"FROM Vinculo AS v WHERE v.estabelecimento.id = :idEstabelecimento ORDER BY v.paraUsoEmpresa") })
@ChavesVinculoValidas
public class Vinculo implements Cloneable, Comparable<Vinculo> {

	// Gerado na primeira gravação. O clone mantém o id do original até que seja trocado.
	@Id
	@GeneratedValue
	@Column(name = "NU_EMPREGADO")
	private Integer id;

	// Lado dono da relação Estabelecimento.vinculos.
	@ManyToOne
	@JoinColumn(name = "NU_ESTABELECIMENTO")
	private Estabelecimento estabelecimento;

	// PIS/PASEP is the main filter of the named queries, the third part of the
	// getIdentificacaoUnica key and the second item of toString. Changing it therefore moves the
	// record both in the duplicate check and in the compareTo order.
	@PispasepValido
	@Column(name = "NU_PIS_PASEP")
	@Alias("PIS/PASEP")
	private String pisPasep;

	// Sort column of the ...OrderByNome queries, so listings ordered by name follow the database's
	// ordering of this text column.
	@NomeValido
	@Column(name = "NO_EMPREGADO")
	@Alias("Nome do Empregado")
	private String nome;

	// Kept as text like every date in this class, not as a date type, and handed to
	// VinculoDadosBasicos as its sixth value.
	@DataNascimentoValida
	@Column(name = "DA_NASCIMENTO")
	@Alias("Data de Nascimento")
	private String dataNascimento;

	// Read by findByCpf, which returns only rows with indicadorConsulta '2', possibly from several
	// establishments.
	@CpfValido
	@Column(name = "NU_CPF")
	@Alias("CPF")
	private String cpf;

	// The work card number and its series are two separate columns, and each carries its own
	// annotation.
	@CarteiraTrabalhoValida
	@Column(name = "NU_CTPS")
	@Alias("Número da CTPS")
	private String carteiraTrabalho;

	@SerieCarteiraTrabalhoValida
	@Column(name = "NU_SERIE_CTPS")
	@Alias("Série da CTPS")
	private String serieCarteiraTrabalho;

	// Part of the unique key, and the second filter of findByPisPasepAndDataAdmissao. Because that
	// query compares text, the caller must pass the date in the exact format in which it was
	// stored.
	@DataAdmissaoValida
	@Column(name = "DA_ADMISSAO")
	@Alias("Data de Admissão")
	private String dataAdmissao;

	@CodigoAdmissaoValido
	@Column(name = "CO_ADMISSAO")
	@Alias("Tipo de Admissão")
	private String codigoAdmissao;

	// Monetary fields such as this one keep the text received, in the file's unit with implicit
	// cents, as SalarioMes describes; "150000" stands for 1500.00. Any conversion to a number is
	// done by the reader, which must also expect null on a record not yet filled.
	@SalarioContratualValido
	@Column(name = "VA_SALARIO_CONTRATUAL")
	@Alias("Salário Contratual")
	private String valorSalarioContratual;

	// CO_TIPO_SALARIO is also the id column of TipoSalario, but here it is a plain String with no
	// @ManyToOne. Loading a Vinculo never loads that table, and the code stays as text.
	@CodigoSalarioContratualValido
	@Column(name = "CO_TIPO_SALARIO")
	@Alias("Tipo de Salário Contratual")
	private String codigoSalarioContratual;

	// Weekly hours are text as well; an empty or null value reaches the validator unchanged.
	@QuantidadeHorasSemanaisValida
	@Column(name = "QT_HORAS_SEMANAIS")
	@Alias("Horas Semanais")
	private String quantidadeHorasSemanais;

	// The CBO code closes the unique key, so two records that differ only in occupation are not
	// treated as duplicates.
	@CodigoOcupacaoValido
	@Column(name = "CO_OCUPACAO")
	@Alias("CBO")
	private String codigoOcupacao;

	// Same pattern as the salary type: the CO_TIPO_VINCULO text holds a TipoVinculo code without
	// any mapped relation.
	@CodigoVinculoValido
	@Column(name = "CO_TIPO_VINCULO")
	@Alias("Vínculo Empregatício")
	private String codigoVinculo;

	@CodigoDesligamentoValido
	@Column(name = "CO_DESLIGAMENTO")
	@Alias("Causa do Desligamento")
	private String codigoDesligamento;

	// Part of the unique key. A record with no separation date left null contributes the word
	// "null" to that key.
	@DataDesligamentoValida
	@Column(name = "DA_DESLIGAMENTO")
	@Alias("Data de Desligamento")
	private String dataDesligamento;

	// The two extra annotations sit only on January, so their checks run once per record and not
	// once per month.
	@RemuneracaoMensalValida
	@ExistenciaRemuneracaoValida
	@RemuneracaoMensalZerada
	@Column(name = "VA_REMUNERACAO_JANEIRO")
	@Alias("Remuneração de Janeiro")
	private String remuneracaoJaneiro;

	// February through December carry only the per-month check; getRemuneracao(2) to
	// getRemuneracao(12) return these fields in that order.
	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_FEVEREIRO")
	@Alias("Remuneração de Fevereiro")
	private String remuneracaoFevereiro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_MARCO")
	@Alias("Remuneração de Março")
	private String remuneracaoMarco;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_ABRIL")
	@Alias("Remuneração de Abril")
	private String remuneracaoAbril;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_MAIO")
	@Alias("Remuneração de Maio")
	private String remuneracaoMaio;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_JUNHO")
	@Alias("Remuneração de Junho")
	private String remuneracaoJunho;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_JULHO")
	@Alias("Remuneração de Julho")
	private String remuneracaoJulho;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_AGOSTO")
	@Alias("Remuneração de Agosto")
	private String remuneracaoAgosto;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_SETEMBRO")
	@Alias("Remuneração de Setembro")
	private String remuneracaoSetembro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_OUTUBRO")
	@Alias("Remuneração de Outubro")
	private String remuneracaoOutubro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_NOVEMBRO")
	@Alias("Remuneração de Novembro")
	private String remuneracaoNovembro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_DEZEMBRO")
	@Alias("Remuneração de Dezembro")
	private String remuneracaoDezembro;

	// The advance amount and its month below are separate fields with separate annotations.
	@Adiantamento13SalarioValido
	@Column(name = "VA_ADIANTAMENTO_13_SALARIO")
	@Alias("Valor do Adiantamento do 13º Salário")
	private String valorAdiantamento13Salario;

	@MesAdiantamento13SalarioValido
	@Column(name = "ME_ADIANTAMENTO_13_SALARIO")
	@Alias("Mês do Adiantamento do 13º Salário")
	private String mesAdiantamento13Salario;

	// The final installment carries a second annotation besides the value check, and it is the
	// only field here that does.
	@ParcelaFinal13SalarioValido
	@Valor13SalarioVersusMediaRemuneracaoValido
	@Column(name = "VA_PARCELA_FINAL_13_SALARIO")
	@Alias("Valor da Parcela Final do 13º Salário")
	private String valorParcelaFinal13Salario;

	@MesParcelaFinal13SalarioValido
	@Column(name = "ME_PARCELA_FINAL_13_SALARIO")
	@Alias("Mês da Parcela Final do 13º Salário")
	private String mesParcelaFinal13Salario;

	@AvisoPrevioIndenizadoValido
	@Column(name = "VA_AVISO_PREVIO_INDENIZADO")
	@Alias("Aviso Prévio Indenizado")
	private String avisoPrevioIndenizado;

	@Column(name = "IN_DEFICIENCIA", length = 1)
	@Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
	@Alias("Indicador de Deficiência")
	private char indicadorDeficienciaFisica;

	@CodigoDeficienciaFisicaValido
	@Column(name = "CO_DEFICIENCIA")
	@Alias("Tipo de Deficiência")
	private String codigoDeficienciaFisica;

	// Only the first afastamento carries @AfastamentosValidos, so the check over the three
	// together is registered once. All three start as new objects, so the getters of a new record
	// never return null unless a setter stored null.
	@AfastamentoValido
	@AfastamentosValidos
	@Embedded
	@AttributeOverrides({
		// These overrides give Afastamento's codigoMotivo, dataInicial and dataFinal the columns
		// ending in 1. Renaming one of those properties in Afastamento requires the same change in
		// all three override blocks.
		@AttributeOverride(name = "codigoMotivo", column = @Column(name = "CO_MOTIVO_AFASTAMENTO_1")),
		@AttributeOverride(name = "dataInicial", column = @Column(name = "DA_INICIO_AFASTAMENTO_1")),
		@AttributeOverride(name = "dataFinal", column = @Column(name = "DA_FIM_AFASTAMENTO_1")) })
	@Alias("Primeiro Afastamento")
	private Afastamento afastamento1 = new Afastamento();

	// Same embedded type mapped to the columns ending in 2.
	@AfastamentoValido
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "codigoMotivo", column = @Column(name = "CO_MOTIVO_AFASTAMENTO_2")),
		@AttributeOverride(name = "dataInicial", column = @Column(name = "DA_INICIO_AFASTAMENTO_2")),
		@AttributeOverride(name = "dataFinal", column = @Column(name = "DA_FIM_AFASTAMENTO_2")) })
	@Alias("Segundo Afastamento")
	private Afastamento afastamento2 = new Afastamento();

	// Same embedded type mapped to the columns ending in 3.
	@AfastamentoValido
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "codigoMotivo", column = @Column(name = "CO_MOTIVO_AFASTAMENTO_3")),
		@AttributeOverride(name = "dataInicial", column = @Column(name = "DA_INICIO_AFASTAMENTO_3")),
		@AttributeOverride(name = "dataFinal", column = @Column(name = "DA_FIM_AFASTAMENTO_3")) })
	@Alias("Terceiro Afastamento")
	private Afastamento afastamento3 = new Afastamento();

	// The day total is stored as its own column; nothing in this class recomputes it from the
	// three periods.
	@TotalDiasAfastamentoValido
	@Column(name = "QT_DIAS_AFASTAMENTO")
	@Alias("Total de Dias de Afastamento")
	private String totalDiasAfastamento;

	// Vacation pay on termination, validated by the same annotation type that other termination
	// amounts could reuse.
	@ValorRescisorioValido
	@Column(name = "VA_FERIAS_INDENIZADAS")
	@Alias("Férias Indenizadas")
	private String valorFeriasIndenizadas;

	// The amount has no annotation of its own; the month count that follows carries the check.
	@Column(name = "VA_BANCO_HORAS")
	@Alias("Valor do Banco de Horas")
	private String valorBancoHoras;

	@MesesBancoHorasValido
	@Column(name = "QT_MESES_BANCO_HORAS")
	@Alias("Meses do Banco de Horas")
	private String mesesBancoHoras;

	// Same pairing as the hour bank: the amount has no annotation and the months field below
	// carries one.
	@Column(name = "VA_DISSIDIO_COLETIVO")
	@Alias("Valor do Dissídio Coletivo")
	private String valorDissidioColetivo;

	@MesesDissidioColetivoValido
	@Column(name = "QT_MESES_DISSIDIO_COLETIVO")
	@Alias("Meses do Dissídio Coletivo")
	private String mesesDissidioColetivo;

	// Same pairing again for gratuities.
	@Column(name = "VA_GRATIFICACOES")
	@Alias("Valor das Gratificações")
	private String valorGratificacoes;

	@MesesGratificacoesValido
	@Column(name = "QT_MESES_GRATIFICACOES")
	@Alias("Meses das Gratificações")
	private String mesesGratificacoes;

	// Termination fine, stored as text with no validation annotation.
	@Column(name = "VA_MULTA_RESCISAO")
	@Alias("Multa por Rescisão")
	private String valorMultaRescisao;

	// Os quatro indicadores abaixo e o sexo não são editados na tela; começam em '2' (não) e
	// vazio, para que um vínculo criado na tela passe pelas mesmas regras do arquivo.
	@IndicadorAprendizGravidaValida
	@Column(name = "IN_GRAVIDEZ", length = 1)
	@Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
	@Alias("Indicador de Gravidez")
	private char indicadorGravidez = '2';

	// Starts at '2', like the other indicators in this group.
	@IndicadorTrabalhoParcialValido
	@Column(name = "IN_TRABALHO_PARCIAL", length = 1)
	@Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
	@Alias("Indicador de Trabalho Parcial")
	private char indicadorTrabalhoParcial = '2';

	// Starts at '2' as well.
	@IndicadorTeletrabalhoValido
	@Column(name = "IN_TELETRABALHO", length = 1)
	@Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
	@Alias("Indicador de Teletrabalho")
	private char indicadorTeletrabalho = '2';

	// Starts at '2' as well.
	@IndicadorTrabalhoIntermitenteValido
	@Column(name = "IN_TRABALHO_INTERMITENTE", length = 1)
	@Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
	@Alias("Indicador de Trabalho Intermitente")
	private char indicadorTrabalhoIntermitente = '2';

	@Column(name = "IN_SEXO")
	@Alias("Sexo")
	private String codigoSexo = "";

	// Only the forms fill it; the file's vínculo line has no such field. ParaUsoEmpresaValidoCheck
	// needs a non-null value.
	@ParaUsoEmpresaValido
	@Column(name = "TX_USO_EMPRESA")
	@Alias("Campo para Uso da Empresa")
	private String paraUsoEmpresa = "";

	// Decide qual consulta do par devolve o vínculo ('1' consulta, '2' foco). Começa em '2',
	// o valor padrão da coluna, pois um vínculo criado na tela pertence à declaração em foco.
	@Column(name = "IN_CONSULTA", length = 1)
	@Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
	@Alias("Vínculo sendo consultado")
	private char indicadorConsulta = '2';

	/**
	 * Cópia rasa, exceto pelos três afastamentos, que são copiados. O estabelecimento, o id e os
	 * textos são mantidos.
	 */
	@Override
	public Vinculo clone() {
		try {
			// super.clone copies every field by reference, so strings, the estabelecimento and the
			// id are shared between original and copy.
			Vinculo vinculo = (Vinculo) super.clone();
			// The null checks are needed because the setters accept null, while the initializers
			// alone would never leave these fields empty.
			if (this.afastamento1 != null) {
				vinculo.setAfastamento1(this.afastamento1.clone());
			}
			if (this.afastamento2 != null) {
				vinculo.setAfastamento2(this.afastamento2.clone());
			}
			if (this.afastamento3 != null) {
				vinculo.setAfastamento3(this.afastamento3.clone());
			}
			// The copy points to the same estabelecimento object but is not added to any
			// collection of it.
			return vinculo;
		} catch (CloneNotSupportedException e) {
			// Não ocorre, pois a classe implementa Cloneable.
			return null;
		}
	}

	public Integer getId() {
		return id;
	}

	// The copy made by clone keeps this id, so callers that mean to store a copy as a new row must
	// clear or replace it first.
	public void setId(Integer id) {
		this.id = id;
	}

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	// This is the owning side, so the join column NU_ESTABELECIMENTO is written from this field.
	// The setter does not touch the establishment's own collection.
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public String getPisPasep() {
		return pisPasep;
	}

	// Changing PIS/PASEP changes both the unique key and the toString-based order.
	public void setPisPasep(String pisPasep) {
		this.pisPasep = pisPasep;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCarteiraTrabalho() {
		return carteiraTrabalho;
	}

	public void setCarteiraTrabalho(String carteiraTrabalho) {
		this.carteiraTrabalho = carteiraTrabalho;
	}

	public String getSerieCarteiraTrabalho() {
		return serieCarteiraTrabalho;
	}

	public void setSerieCarteiraTrabalho(String serieCarteiraTrabalho) {
		this.serieCarteiraTrabalho = serieCarteiraTrabalho;
	}

	public String getDataAdmissao() {
		return dataAdmissao;
	}

	public void setDataAdmissao(String dataAdmissao) {
		this.dataAdmissao = dataAdmissao;
	}

	public String getCodigoAdmissao() {
		return codigoAdmissao;
	}

	public void setCodigoAdmissao(String codigoAdmissao) {
		this.codigoAdmissao = codigoAdmissao;
	}

	public String getValorSalarioContratual() {
		return valorSalarioContratual;
	}

	public void setValorSalarioContratual(String valorSalarioContratual) {
		this.valorSalarioContratual = valorSalarioContratual;
	}

	public String getCodigoSalarioContratual() {
		return codigoSalarioContratual;
	}

	public void setCodigoSalarioContratual(String codigoSalarioContratual) {
		this.codigoSalarioContratual = codigoSalarioContratual;
	}

	public String getQuantidadeHorasSemanais() {
		return quantidadeHorasSemanais;
	}

	public void setQuantidadeHorasSemanais(String quantidadeHorasSemanais) {
		this.quantidadeHorasSemanais = quantidadeHorasSemanais;
	}

	public String getCodigoOcupacao() {
		return codigoOcupacao;
	}

	public void setCodigoOcupacao(String codigoOcupacao) {
		this.codigoOcupacao = codigoOcupacao;
	}

	public String getCodigoVinculo() {
		return codigoVinculo;
	}

	public void setCodigoVinculo(String codigoVinculo) {
		this.codigoVinculo = codigoVinculo;
	}

	public String getCodigoDesligamento() {
		return codigoDesligamento;
	}

	public void setCodigoDesligamento(String codigoDesligamento) {
		this.codigoDesligamento = codigoDesligamento;
	}

	public String getDataDesligamento() {
		return dataDesligamento;
	}

	public void setDataDesligamento(String dataDesligamento) {
		this.dataDesligamento = dataDesligamento;
	}

	public String getRemuneracaoJaneiro() {
		return remuneracaoJaneiro;
	}

	// Same effect as setRemuneracao(1, value).
	public void setRemuneracaoJaneiro(String remuneracaoJaneiro) {
		this.remuneracaoJaneiro = remuneracaoJaneiro;
	}

	public String getRemuneracaoFevereiro() {
		return remuneracaoFevereiro;
	}

	public void setRemuneracaoFevereiro(String remuneracaoFevereiro) {
		this.remuneracaoFevereiro = remuneracaoFevereiro;
	}

	public String getRemuneracaoMarco() {
		return remuneracaoMarco;
	}

	public void setRemuneracaoMarco(String remuneracaoMarco) {
		this.remuneracaoMarco = remuneracaoMarco;
	}

	public String getRemuneracaoAbril() {
		return remuneracaoAbril;
	}

	public void setRemuneracaoAbril(String remuneracaoAbril) {
		this.remuneracaoAbril = remuneracaoAbril;
	}

	public String getRemuneracaoMaio() {
		return remuneracaoMaio;
	}

	public void setRemuneracaoMaio(String remuneracaoMaio) {
		this.remuneracaoMaio = remuneracaoMaio;
	}

	public String getRemuneracaoJunho() {
		return remuneracaoJunho;
	}

	public void setRemuneracaoJunho(String remuneracaoJunho) {
		this.remuneracaoJunho = remuneracaoJunho;
	}

	public String getRemuneracaoJulho() {
		return remuneracaoJulho;
	}

	public void setRemuneracaoJulho(String remuneracaoJulho) {
		this.remuneracaoJulho = remuneracaoJulho;
	}

	public String getRemuneracaoAgosto() {
		return remuneracaoAgosto;
	}

	public void setRemuneracaoAgosto(String remuneracaoAgosto) {
		this.remuneracaoAgosto = remuneracaoAgosto;
	}

	public String getRemuneracaoSetembro() {
		return remuneracaoSetembro;
	}

	public void setRemuneracaoSetembro(String remuneracaoSetembro) {
		this.remuneracaoSetembro = remuneracaoSetembro;
	}

	public String getRemuneracaoOutubro() {
		return remuneracaoOutubro;
	}

	public void setRemuneracaoOutubro(String remuneracaoOutubro) {
		this.remuneracaoOutubro = remuneracaoOutubro;
	}

	public String getRemuneracaoNovembro() {
		return remuneracaoNovembro;
	}

	public void setRemuneracaoNovembro(String remuneracaoNovembro) {
		this.remuneracaoNovembro = remuneracaoNovembro;
	}

	public String getRemuneracaoDezembro() {
		return remuneracaoDezembro;
	}

	public void setRemuneracaoDezembro(String remuneracaoDezembro) {
		this.remuneracaoDezembro = remuneracaoDezembro;
	}

	public String getValorAdiantamento13Salario() {
		return valorAdiantamento13Salario;
	}

	public void setValorAdiantamento13Salario(String valorAdiantamento13Salario) {
		this.valorAdiantamento13Salario = valorAdiantamento13Salario;
	}

	public String getMesAdiantamento13Salario() {
		return mesAdiantamento13Salario;
	}

	public void setMesAdiantamento13Salario(String mesAdiantamento13Salario) {
		this.mesAdiantamento13Salario = mesAdiantamento13Salario;
	}

	public String getValorParcelaFinal13Salario() {
		return valorParcelaFinal13Salario;
	}

	public void setValorParcelaFinal13Salario(String valorParcelaFinal13Salario) {
		this.valorParcelaFinal13Salario = valorParcelaFinal13Salario;
	}

	public String getMesParcelaFinal13Salario() {
		return mesParcelaFinal13Salario;
	}

	public void setMesParcelaFinal13Salario(String mesParcelaFinal13Salario) {
		this.mesParcelaFinal13Salario = mesParcelaFinal13Salario;
	}

	public String getAvisoPrevioIndenizado() {
		return avisoPrevioIndenizado;
	}

	public void setAvisoPrevioIndenizado(String avisoPrevioIndenizado) {
		this.avisoPrevioIndenizado = avisoPrevioIndenizado;
	}

	public char getIndicadorDeficienciaFisica() {
		return indicadorDeficienciaFisica;
	}

	public void setIndicadorDeficienciaFisica(char indicadorDeficienciaFisica) {
		this.indicadorDeficienciaFisica = indicadorDeficienciaFisica;
	}

	public String getCodigoDeficienciaFisica() {
		return codigoDeficienciaFisica;
	}

	public void setCodigoDeficienciaFisica(String codigoDeficienciaFisica) {
		this.codigoDeficienciaFisica = codigoDeficienciaFisica;
	}

	// Returns the live embedded object, so changing it changes this record.
	public Afastamento getAfastamento1() {
		return afastamento1;
	}

	// Null is accepted here, and clone skips a null afastamento instead of failing.
	public void setAfastamento1(Afastamento afastamento1) {
		this.afastamento1 = afastamento1;
	}

	public Afastamento getAfastamento2() {
		return afastamento2;
	}

	public void setAfastamento2(Afastamento afastamento2) {
		this.afastamento2 = afastamento2;
	}

	public Afastamento getAfastamento3() {
		return afastamento3;
	}

	public void setAfastamento3(Afastamento afastamento3) {
		this.afastamento3 = afastamento3;
	}

	public String getTotalDiasAfastamento() {
		return totalDiasAfastamento;
	}

	public void setTotalDiasAfastamento(String totalDiasAfastamento) {
		this.totalDiasAfastamento = totalDiasAfastamento;
	}

	public String getValorFeriasIndenizadas() {
		return valorFeriasIndenizadas;
	}

	public void setValorFeriasIndenizadas(String valorFeriasIndenizadas) {
		this.valorFeriasIndenizadas = valorFeriasIndenizadas;
	}

	public String getValorBancoHoras() {
		return valorBancoHoras;
	}

	public void setValorBancoHoras(String valorBancoHoras) {
		this.valorBancoHoras = valorBancoHoras;
	}

	public String getMesesBancoHoras() {
		return mesesBancoHoras;
	}

	public void setMesesBancoHoras(String mesesBancoHoras) {
		this.mesesBancoHoras = mesesBancoHoras;
	}

	public String getValorDissidioColetivo() {
		return valorDissidioColetivo;
	}

	public void setValorDissidioColetivo(String valorDissidioColetivo) {
		this.valorDissidioColetivo = valorDissidioColetivo;
	}

	public String getMesesDissidioColetivo() {
		return mesesDissidioColetivo;
	}

	public void setMesesDissidioColetivo(String mesesDissidioColetivo) {
		this.mesesDissidioColetivo = mesesDissidioColetivo;
	}

	public String getValorGratificacoes() {
		return valorGratificacoes;
	}

	public void setValorGratificacoes(String valorGratificacoes) {
		this.valorGratificacoes = valorGratificacoes;
	}

	public String getMesesGratificacoes() {
		return mesesGratificacoes;
	}

	public void setMesesGratificacoes(String mesesGratificacoes) {
		this.mesesGratificacoes = mesesGratificacoes;
	}

	public String getValorMultaRescisao() {
		return valorMultaRescisao;
	}

	public void setValorMultaRescisao(String valorMultaRescisao) {
		this.valorMultaRescisao = valorMultaRescisao;
	}

	public char getIndicadorGravidez() {
		return indicadorGravidez;
	}

	public void setIndicadorGravidez(char indicadorGravidez) {
		this.indicadorGravidez = indicadorGravidez;
	}

	public char getIndicadorTrabalhoParcial() {
		return indicadorTrabalhoParcial;
	}

	public void setIndicadorTrabalhoParcial(char indicadorTrabalhoParcial) {
		this.indicadorTrabalhoParcial = indicadorTrabalhoParcial;
	}

	public char getIndicadorTeletrabalho() {
		return indicadorTeletrabalho;
	}

	public void setIndicadorTeletrabalho(char indicadorTeletrabalho) {
		this.indicadorTeletrabalho = indicadorTeletrabalho;
	}

	public char getIndicadorTrabalhoIntermitente() {
		return indicadorTrabalhoIntermitente;
	}

	public void setIndicadorTrabalhoIntermitente(char indicadorTrabalhoIntermitente) {
		this.indicadorTrabalhoIntermitente = indicadorTrabalhoIntermitente;
	}

	public String getCodigoSexo() {
		return codigoSexo;
	}

	// Null is accepted even though the field starts as empty text.
	public void setCodigoSexo(String codigoSexo) {
		this.codigoSexo = codigoSexo;
	}

	public String getParaUsoEmpresa() {
		return paraUsoEmpresa;
	}

	// Accepts null, which the check needing a non-null value would then receive.
	public void setParaUsoEmpresa(String paraUsoEmpresa) {
		this.paraUsoEmpresa = paraUsoEmpresa;
	}

	// '1' marks the consultation row and '2' the focus row. The queries filtered on '2' never
	// return a row holding '1'.
	public char getIndicadorConsulta() {
		return indicadorConsulta;
	}

	// Switching between '1' and '2' moves the row between the two sides of every query filtered on
	// this column.
	public void setIndicadorConsulta(char indicadorConsulta) {
		this.indicadorConsulta = indicadorConsulta;
	}

	/**
	 * Remuneração do mês informado, de 1 (janeiro) a 12 (dezembro); outro número devolve null.
	 */
	public String getRemuneracao(int mes) {
		// Maps month number to field directly. For example, mes 3 returns remuneracaoMarco.
		switch (mes) {
		case 1:
			return remuneracaoJaneiro;
		case 2:
			return remuneracaoFevereiro;
		case 3:
			return remuneracaoMarco;
		case 4:
			return remuneracaoAbril;
		case 5:
			return remuneracaoMaio;
		case 6:
			return remuneracaoJunho;
		case 7:
			return remuneracaoJulho;
		case 8:
			return remuneracaoAgosto;
		case 9:
			return remuneracaoSetembro;
		case 10:
			return remuneracaoOutubro;
		case 11:
			return remuneracaoNovembro;
		case 12:
			return remuneracaoDezembro;
		// Covers 0, 13 and negatives. A null result can also mean the month is valid but not
		// filled.
		default:
			return null;
		}
	}

	/**
	 * Atribui a remuneração do mês informado, de 1 (janeiro) a 12 (dezembro); outro número é
	 * ignorado.
	 */
	public void setRemuneracao(int mes, String remuneracao) {
		// Mirror of getRemuneracao. Writing month 12 sets remuneracaoDezembro.
		switch (mes) {
		case 1:
			this.remuneracaoJaneiro = remuneracao;
			break;
		case 2:
			this.remuneracaoFevereiro = remuneracao;
			break;
		case 3:
			this.remuneracaoMarco = remuneracao;
			break;
		case 4:
			this.remuneracaoAbril = remuneracao;
			break;
		case 5:
			this.remuneracaoMaio = remuneracao;
			break;
		case 6:
			this.remuneracaoJunho = remuneracao;
			break;
		case 7:
			this.remuneracaoJulho = remuneracao;
			break;
		case 8:
			this.remuneracaoAgosto = remuneracao;
			break;
		case 9:
			this.remuneracaoSetembro = remuneracao;
			break;
		case 10:
			this.remuneracaoOutubro = remuneracao;
			break;
		case 11:
			this.remuneracaoNovembro = remuneracao;
			break;
		case 12:
			this.remuneracaoDezembro = remuneracao;
			break;
		// An out-of-range month is dropped silently, with no exception.
		default:
			break;
		}
	}

	/**
	 * Chave que identifica o vínculo dentro do estabelecimento: identificação e prefixo do
	 * estabelecimento, PIS/PASEP, data de admissão, data de desligamento e CBO. Dois vínculos com a
	 * mesma chave são considerados duplicados.
	 */
	public String getIdentificacaoUnica(Estabelecimento estabelecimento) {
		// Worked example, without an establishment: pisPasep "P", dataAdmissao "A",
		// dataDesligamento null and CBO "C" give "P|A|null|C".
		StringBuilder chave = new StringBuilder();
		// O separador evita que campos vazios ou de tamanhos diferentes formem a mesma chave.
		if (estabelecimento != null) {
			// With an establishment, its identification and prefix come first, each followed by
			// '|'. The same record passed with and without an establishment yields two different
			// keys.
			chave.append(estabelecimento.getIdentificacao()).append('|');
			chave.append(estabelecimento.getPrefixo()).append('|');
		}
		// StringBuilder appends a null field as the four letters "null", so a null value and the
		// literal text "null" produce the same key.
		chave.append(pisPasep).append('|');
		chave.append(dataAdmissao).append('|');
		chave.append(dataDesligamento).append('|');
		// The last part has no trailing separator.
		chave.append(codigoOcupacao);
		return chave.toString();
	}

	// O estabelecimento fica de fora, para não carregar a relação nem repetir os seus dados. O
	// compareTo depende deste texto, então mudar o formato muda a ordenação.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Every field except estabelecimento is written in declaration order. Adding a field here
		// changes the order that compareTo produces.
		builder.append("Vinculo [");
		builder.append("id=");
		// The id comes first, so ids decide most comparisons, and as text. "Vinculo [id=10" sorts
		// before "Vinculo [id=9" because '1' is less than '9', and a null id appears as "null".
		builder.append(id);
		builder.append(", pisPasep=");
		builder.append(pisPasep);
		builder.append(", nome=");
		builder.append(nome);
		builder.append(", dataNascimento=");
		builder.append(dataNascimento);
		builder.append(", cpf=");
		builder.append(cpf);
		builder.append(", carteiraTrabalho=");
		builder.append(carteiraTrabalho);
		builder.append(", serieCarteiraTrabalho=");
		builder.append(serieCarteiraTrabalho);
		builder.append(", dataAdmissao=");
		builder.append(dataAdmissao);
		builder.append(", codigoAdmissao=");
		builder.append(codigoAdmissao);
		builder.append(", valorSalarioContratual=");
		builder.append(valorSalarioContratual);
		builder.append(", codigoSalarioContratual=");
		builder.append(codigoSalarioContratual);
		builder.append(", quantidadeHorasSemanais=");
		builder.append(quantidadeHorasSemanais);
		builder.append(", codigoOcupacao=");
		builder.append(codigoOcupacao);
		builder.append(", codigoVinculo=");
		builder.append(codigoVinculo);
		builder.append(", codigoDesligamento=");
		builder.append(codigoDesligamento);
		builder.append(", dataDesligamento=");
		builder.append(dataDesligamento);
		builder.append(", remuneracaoJaneiro=");
		builder.append(remuneracaoJaneiro);
		builder.append(", remuneracaoFevereiro=");
		builder.append(remuneracaoFevereiro);
		builder.append(", remuneracaoMarco=");
		builder.append(remuneracaoMarco);
		builder.append(", remuneracaoAbril=");
		builder.append(remuneracaoAbril);
		builder.append(", remuneracaoMaio=");
		builder.append(remuneracaoMaio);
		builder.append(", remuneracaoJunho=");
		builder.append(remuneracaoJunho);
		builder.append(", remuneracaoJulho=");
		builder.append(remuneracaoJulho);
		builder.append(", remuneracaoAgosto=");
		builder.append(remuneracaoAgosto);
		builder.append(", remuneracaoSetembro=");
		builder.append(remuneracaoSetembro);
		builder.append(", remuneracaoOutubro=");
		builder.append(remuneracaoOutubro);
		builder.append(", remuneracaoNovembro=");
		builder.append(remuneracaoNovembro);
		builder.append(", remuneracaoDezembro=");
		builder.append(remuneracaoDezembro);
		builder.append(", valorAdiantamento13Salario=");
		builder.append(valorAdiantamento13Salario);
		builder.append(", mesAdiantamento13Salario=");
		builder.append(mesAdiantamento13Salario);
		builder.append(", valorParcelaFinal13Salario=");
		builder.append(valorParcelaFinal13Salario);
		builder.append(", mesParcelaFinal13Salario=");
		builder.append(mesParcelaFinal13Salario);
		builder.append(", avisoPrevioIndenizado=");
		builder.append(avisoPrevioIndenizado);
		builder.append(", indicadorDeficienciaFisica=");
		builder.append(indicadorDeficienciaFisica);
		builder.append(", codigoDeficienciaFisica=");
		builder.append(codigoDeficienciaFisica);
		builder.append(", afastamento1=");
		// The text of each Afastamento object enters the string, so it also takes part in the
		// ordering.
		builder.append(afastamento1);
		builder.append(", afastamento2=");
		builder.append(afastamento2);
		builder.append(", afastamento3=");
		builder.append(afastamento3);
		builder.append(", totalDiasAfastamento=");
		builder.append(totalDiasAfastamento);
		builder.append(", valorFeriasIndenizadas=");
		builder.append(valorFeriasIndenizadas);
		builder.append(", valorBancoHoras=");
		builder.append(valorBancoHoras);
		builder.append(", mesesBancoHoras=");
		builder.append(mesesBancoHoras);
		builder.append(", valorDissidioColetivo=");
		builder.append(valorDissidioColetivo);
		builder.append(", mesesDissidioColetivo=");
		builder.append(mesesDissidioColetivo);
		builder.append(", valorGratificacoes=");
		builder.append(valorGratificacoes);
		builder.append(", mesesGratificacoes=");
		builder.append(mesesGratificacoes);
		builder.append(", valorMultaRescisao=");
		builder.append(valorMultaRescisao);
		builder.append(", indicadorGravidez=");
		builder.append(indicadorGravidez);
		builder.append(", indicadorTrabalhoParcial=");
		builder.append(indicadorTrabalhoParcial);
		builder.append(", indicadorTeletrabalho=");
		builder.append(indicadorTeletrabalho);
		builder.append(", indicadorTrabalhoIntermitente=");
		builder.append(indicadorTrabalhoIntermitente);
		builder.append(", codigoSexo=");
		builder.append(codigoSexo);
		builder.append(", paraUsoEmpresa=");
		builder.append(paraUsoEmpresa);
		builder.append(", indicadorConsulta=");
		// A char indicator is appended as the character itself, for example "2", and not as its
		// numeric code.
		builder.append(indicadorConsulta);
		builder.append("]");
		return builder.toString();
	}

	// Ordena pelo texto do toString, como Estabelecimento: dois vínculos com os mesmos dados
	// comparam como 0. Argumento null lança NullPointerException.
	public int compareTo(Vinculo o) {
		// Builds two full strings on every call, so sorting a large list creates many temporary
		// strings. An id assigned on first save changes the text, and so the position in the
		// order.
		return this.toString().compareTo(o.toString());
	}
}
