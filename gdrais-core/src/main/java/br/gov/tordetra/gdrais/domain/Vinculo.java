/*
 * Maps one employment bond to a row of EMPREGADO through JPA. Almost every value is held as a
 * String, and each field carries its own constraint annotation and an @Alias label; a class-level
 * annotation checks the bond's keys. The named queries look bonds up by estabelecimento id,
 * PIS/PASEP, CPF and admission date, build lightweight VinculoDadosBasicos projections for the
 * listings, and bulk-delete every bond of an estabelecimento. Three Afastamento slots and five
 * Contribuicao slots are embedded values whose columns are renamed per slot. Month-numbered
 * accessors reach the twelve remuneration and overtime fields, clone replaces the embedded slots
 * with their own clones, and toString builds the text that compareTo orders by.
 */
package br.gov.tordetra.gdrais.domain;

import br.gov.tordetra.gdrais.validacao.custom.annotation.Adiantamento13SalarioValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AfastamentoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AfastamentosValidos;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AlvaraValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AnoChegadaValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AvisoPrevioIndenizadoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CategoriaValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ChavesVinculoValidas;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoAdmissaoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoDeficienciaFisicaValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoDesligamentoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoGrauInstrucaoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoNacionalidadeValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoOcupacaoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoRacaCorValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoSalarioContratualValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoVinculoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssistencialVinculoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssociativa1VinculoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssociativa2VinculoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoConfederativaVinculoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoSindicalVinculoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CpfValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataAdmissaoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataDesligamentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataNascimentoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ExistenciaRemuneracaoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.HoraExtraMensalValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorAprendizGravidaValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorTeletrabalhoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorTrabalhoIntermitenteValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorTrabalhoParcialValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.LocalTrabalhoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MatriculaValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesAdiantamento13SalarioValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesesBancoHorasValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesesDissidioColetivoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MesesGratificacoesValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NomeValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParaUsoEmpresaValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PispasepValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.QuantidadeHorasSemanaisValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RemuneracaoMensalValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RemuneracaoMensalZerada;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SalarioContratualValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SerieCarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TotalDiasAfastamentoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.Valor13SalarioVersusMediaRemuneracaoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ValorRescisorioValido;
import br.gov.tordetra.gdrais.validacao.util.Alias;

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
 * Vinculo empregaticio de um estabelecimento (registro tipo 2 do arquivo), gravado na tabela
 * EMPREGADO. Every value is kept as text, as read from the file; the afastamentos and the
 * contribuicoes are embedded values created with the vinculo, so they are never null.
 */
@Entity
@Table(name = "EMPREGADO")
@NamedQueries({
		// Each query takes its parameters by name and compares text columns exactly unless LIKE is
		// used. findByPisPasep, findByCpf and findByPisPasepAndDataAdmissao have no
		// estabelecimento filter, so they can return bonds from several estabelecimentos; the
		// variants with :idEstabelecimento narrow the result to one. The DELETE at the end is a
		// JPQL bulk statement that runs directly against the table. Vinculo objects already loaded
		// in the persistence context stay in memory after it, and the estabelecimento's vinculos
		// collection is not changed by it.
		@NamedQuery(name = "Vinculo.findByEstabelecimentoPisPasep",
				query = "FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep = :pisPasep"),
		@NamedQuery(name = "Vinculo.findByPisPasep", query = "FROM Vinculo v WHERE v.pisPasep = :pisPasep"),
		@NamedQuery(name = "Vinculo.findByCpf", query = "FROM Vinculo v WHERE v.cpf = :cpf"),
		// The pisPasep parameter already ends in %, so these three are prefix searches.
		@NamedQuery(name = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByNome",
				query = "FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep LIKE :pisPasep ORDER BY v.nome"),
		@NamedQuery(name = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByPisPasep",
				query = "FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep LIKE :pisPasep ORDER BY v.pisPasep"),
		@NamedQuery(name = "Vinculo.findByIdEstabelecimentoPisPasepLikeOrderByUsoEmpresa",
				query = "FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento AND v.pisPasep LIKE :pisPasep ORDER BY v.paraUsoEmpresa"),
		@NamedQuery(name = "Vinculo.findByPisPasepAndDataAdmissao",
				query = "FROM Vinculo v WHERE v.pisPasep = :pisPasep AND v.dataAdmissao = :dataAdmissao"),
		@NamedQuery(name = "Vinculo.findByPisPasepAndDataAdmissaoAndEstabelecimento",
				query = "FROM Vinculo v WHERE v.pisPasep = :pisPasep AND v.dataAdmissao = :dataAdmissao AND v.estabelecimento.id = :idEstabelecimento"),
		// The three listings build only the fields shown in the lists.
		@NamedQuery(name = "Vinculo.findVinculosDadosBasicosByEstabelecimento",
				query = "SELECT new br.gov.tordetra.gdrais.domain.VinculoDadosBasicos(v.id, v.pisPasep, v.dataAdmissao, v.nome, v.paraUsoEmpresa, v.dataNascimento) FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento ORDER BY v.pisPasep"),
		@NamedQuery(name = "Vinculo.findVinculosDadosBasicosByEstabelecimentoOrderByNome",
				query = "SELECT new br.gov.tordetra.gdrais.domain.VinculoDadosBasicos(v.id, v.pisPasep, v.dataAdmissao, v.nome, v.paraUsoEmpresa, v.dataNascimento) FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento ORDER BY v.nome"),
		@NamedQuery(name = "Vinculo.findVinculosDadosBasicosByEstabelecimentoOrderByUsoEmpresa",
				query = "SELECT new br.gov.tordetra.gdrais.domain.VinculoDadosBasicos(v.id, v.pisPasep, v.dataAdmissao, v.nome, v.paraUsoEmpresa, v.dataNascimento) FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento ORDER BY v.paraUsoEmpresa"),
		@NamedQuery(name = "Vinculo.deleteByIdEstabelecimento",
				query = "DELETE FROM Vinculo v WHERE v.estabelecimento.id = :idEstabelecimento")
})
@ChavesVinculoValidas
public class Vinculo implements Cloneable, Comparable<Vinculo> {

	// The id is null until the entity is persisted. While it is null, toString omits it.
	@Id
	@GeneratedValue
	@Column(name = "NU_EMPREGADO")
	private Integer id;

	// Owning side of Estabelecimento.vinculos; the column is the one the native delete uses.
	@ManyToOne
	@JoinColumn(name = "NU_ESTABELECIMENTO")
	private Estabelecimento estabelecimento;

	// Seven named queries filter on this field, three of them by LIKE prefix, and two use it as
	// their sort key. It is the third part of getIdentificacaoUnica. After the optional id it is
	// also the first value in toString, so among unsaved vinculos compareTo orders by it first.
	@PispasepValido
	@Column(name = "NU_PIS_PASEP")
	@Alias("PIS/PASEP")
	private String pisPasep;

	// Sort key of findByIdEstabelecimentoPisPasepLikeOrderByNome and
	// findVinculosDadosBasicosByEstabelecimentoOrderByNome. Nothing here normalises the text, so
	// the order is that of the stored text as the database compares it.
	@NomeValido
	@Column(name = "NO_EMPREGADO")
	@Alias("Nome do Empregado")
	private String nome;

	// The three listing queries carry it into VinculoDadosBasicos, but no query filters on it.
	@DataNascimentoValida
	@Column(name = "DA_NASCIMENTO")
	@Alias("Data de Nascimento")
	private String dataNascimento;

	// Nationality code and arrival year below are separate text columns with separate checks, and
	// no method in this class reads either of them.
	@CodigoNacionalidadeValido
	@Column(name = "CO_NACIONALIDADE")
	@Alias("C\u00f3digo de Nacionalidade")
	private String codigoNacionalidade;

	@AnoChegadaValido
	@Column(name = "AN_CHEGADA")
	@Alias("Ano de Chegada ao Pa\u00eds")
	private String anoChegada;

	@CodigoGrauInstrucaoValido
	@Column(name = "CO_GRAU_INSTRUCAO")
	@Alias("Grau de Instru\u00e7\u00e3o")
	private String codigoGrauInstrucao;

	// findByCpf matches this text exactly and has no estabelecimento filter, so one CPF can return
	// vinculos from several estabelecimentos.
	@CpfValido
	@Column(name = "NU_CPF")
	@Alias("CPF")
	private String cpf;

	@CarteiraTrabalhoValida
	@Column(name = "NU_CTPS")
	@Alias("N\u00famero da CTPS")
	private String carteiraTrabalho;

	@SerieCarteiraTrabalhoValida
	@Column(name = "NU_SERIE_CTPS")
	@Alias("S\u00e9rie da CTPS")
	private String serieCarteiraTrabalho;

	// Both PisPasepAndDataAdmissao queries compare this field as exact text, and it is copied into
	// getIdentificacaoUnica. A lookup must therefore pass the date in the same characters as
	// stored. The listing queries also project it into VinculoDadosBasicos.
	@DataAdmissaoValida
	@Column(name = "DA_ADMISSAO")
	@Alias("Data de Admiss\u00e3o")
	private String dataAdmissao;

	@CodigoAdmissaoValido
	@Column(name = "CO_ADMISSAO")
	@Alias("Tipo de Admiss\u00e3o")
	private String codigoAdmissao;

	@SalarioContratualValido
	@Column(name = "VA_SALARIO_CONTRATUAL")
	@Alias("Sal\u00e1rio Contratual")
	private String valorSalarioContratual;

	// Holds the code as text in CO_TIPO_SALARIO, and no relation to the TipoSalario entity is
	// mapped. Loading the matching TipoSalario means converting this text to that entity's Integer
	// id first.
	@CodigoSalarioContratualValido
	@Column(name = "CO_TIPO_SALARIO")
	@Alias("Tipo de Sal\u00e1rio Contratual")
	private String codigoSalarioContratual;

	@QuantidadeHorasSemanaisValida
	@Column(name = "QT_HORAS_SEMANAIS")
	@Alias("Horas Semanais")
	private String quantidadeHorasSemanais;

	// Last part of getIdentificacaoUnica, so two records that differ only in occupation keep
	// separate keys.
	@CodigoOcupacaoValido
	@Column(name = "CO_OCUPACAO")
	@Alias("C\u00f3digo da Ocupa\u00e7\u00e3o (CBO)")
	private String codigoOcupacao;

	// Same arrangement as the salary type: a text code in CO_TIPO_VINCULO with no mapped relation
	// to TipoVinculo, whose id is an Integer.
	@CodigoVinculoValido
	@Column(name = "CO_TIPO_VINCULO")
	@Alias("Tipo de V\u00ednculo")
	private String codigoVinculo;

	// Of this pair only the date below enters getIdentificacaoUnica; the cause code takes no part
	// in the key.
	@CodigoDesligamentoValido
	@Column(name = "CO_DESLIGAMENTO")
	@Alias("Causa do Desligamento")
	private String codigoDesligamento;

	// Day and month only (DDMM); the year is the ano-base.
	@DataDesligamentoValida
	@Column(name = "DA_DESLIGAMENTO")
	@Alias("Data de Desligamento")
	private String dataDesligamento;

	// RemuneracaoMensalValida reads the month from the field name after the 11-character prefix
	// "remuneracao", so the twelve names must keep that form. The two whole-record checks on
	// remuneration sit on the first month.
	@RemuneracaoMensalValida
	@ExistenciaRemuneracaoValida
	@RemuneracaoMensalZerada
	@Column(name = "VA_REMUNERACAO_JANEIRO")
	@Alias("Remunera\u00e7\u00e3o de Janeiro")
	private String remuneracaoJaneiro;

	// February to December repeat the January mapping without the two whole-record checks.
	// getRemuneracao and setRemuneracao reach these same fields by number, case 2 to case 12, so
	// adding or renaming one of them means changing both switches as well.
	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_FEVEREIRO")
	@Alias("Remunera\u00e7\u00e3o de Fevereiro")
	private String remuneracaoFevereiro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_MARCO")
	@Alias("Remunera\u00e7\u00e3o de Mar\u00e7o")
	private String remuneracaoMarco;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_ABRIL")
	@Alias("Remunera\u00e7\u00e3o de Abril")
	private String remuneracaoAbril;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_MAIO")
	@Alias("Remunera\u00e7\u00e3o de Maio")
	private String remuneracaoMaio;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_JUNHO")
	@Alias("Remunera\u00e7\u00e3o de Junho")
	private String remuneracaoJunho;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_JULHO")
	@Alias("Remunera\u00e7\u00e3o de Julho")
	private String remuneracaoJulho;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_AGOSTO")
	@Alias("Remunera\u00e7\u00e3o de Agosto")
	private String remuneracaoAgosto;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_SETEMBRO")
	@Alias("Remunera\u00e7\u00e3o de Setembro")
	private String remuneracaoSetembro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_OUTUBRO")
	@Alias("Remunera\u00e7\u00e3o de Outubro")
	private String remuneracaoOutubro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_NOVEMBRO")
	@Alias("Remunera\u00e7\u00e3o de Novembro")
	private String remuneracaoNovembro;

	@RemuneracaoMensalValida
	@Column(name = "VA_REMUNERACAO_DEZEMBRO")
	@Alias("Remunera\u00e7\u00e3o de Dezembro")
	private String remuneracaoDezembro;

	// The advance amount and its month below are separate columns with separate checks. This class
	// does nothing to keep the two consistent, so any rule that ties them together is not enforced
	// here.
	@Adiantamento13SalarioValido
	@Column(name = "VA_ADIANTAMENTO_13_SALARIO")
	@Alias("Valor do Adiantamento do 13\u00ba Sal\u00e1rio")
	private String valorAdiantamento13Salario;

	@MesAdiantamento13SalarioValido
	@Column(name = "ME_ADIANTAMENTO_13_SALARIO")
	@Alias("M\u00eas do Adiantamento do 13\u00ba Sal\u00e1rio")
	private String mesAdiantamento13Salario;

	// The only 13th-salary field with two constraint annotations. Each is checked on its own, so
	// removing one leaves the other in place.
	@ParcelaFinal13SalarioValido
	@Valor13SalarioVersusMediaRemuneracaoValido
	@Column(name = "VA_PARCELA_FINAL_13_SALARIO")
	@Alias("Valor da Parcela Final do 13\u00ba Sal\u00e1rio")
	private String valorParcelaFinal13Salario;

	// Both 13th-salary months are plain text. getRemuneracao and getHoraExtra take an int month,
	// so using one of these to look up a remuneration means parsing it first. A parsed value
	// outside 1 to 12 then gives null rather than an error.
	@MesParcelaFinal13SalarioValido
	@Column(name = "ME_PARCELA_FINAL_13_SALARIO")
	@Alias("M\u00eas da Parcela Final do 13\u00ba Sal\u00e1rio")
	private String mesParcelaFinal13Salario;

	// Text form of a RacaCor code. RacaCor is keyed by Integer, so this text has to be converted
	// before it can load that row.
	@CodigoRacaCorValido
	@Column(name = "CO_RACA_COR")
	@Alias("Ra\u00e7a/Cor")
	private String codigoRacaCor;

	@Column(name = "IN_DEFICIENCIA")
	@Alias("Indicador de Pessoa com Defici\u00eancia")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorDeficienciaFisica;

	@CodigoDeficienciaFisicaValido
	@Column(name = "CO_DEFICIENCIA")
	@Alias("Tipo de Defici\u00eancia")
	private String codigoDeficienciaFisica;

	@AlvaraValido
	@Column(name = "IN_ALVARA")
	@Alias("Indicador de Alvar\u00e1 Judicial")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorAlvaraJudicial;

	@AvisoPrevioIndenizadoValido
	@Column(name = "VA_AVISO_PREVIO_INDENIZADO")
	@Alias("Aviso Pr\u00e9vio Indenizado")
	private String avisoPrevioIndenizado;

	// Although the column name starts with IN_ like the indicators, this field is a String with
	// the default mapping and carries no field-level constraint. It can therefore be null, which
	// the char indicators cannot.
	@Column(name = "IN_SEXO")
	@Alias("Sexo")
	private String codigoSexo;

	// AfastamentoValido checks each slot; AfastamentosValidos checks that the slots are filled in order.
	@AfastamentoValido
	@AfastamentosValidos
	@Embedded
	@AttributeOverrides({
			// The three slots embed the same Afastamento type, so each needs its own column names.
			// The attribute names here, codigoMotivo, dataInicial and dataFinal, must match those
			// of Afastamento, and renaming one there means changing all three override blocks.
			@AttributeOverride(name = "codigoMotivo", column = @Column(name = "CO_MOTIVO_AFASTAMENTO_1")),
			@AttributeOverride(name = "dataInicial", column = @Column(name = "DA_INICIO_AFASTAMENTO_1")),
			@AttributeOverride(name = "dataFinal", column = @Column(name = "DA_FIM_AFASTAMENTO_1")) })
	@Alias("Afastamento 1")
	private Afastamento afastamento1 = new Afastamento();

	// Slot 2 carries only the per-slot check. The ordering check is placed once, on slot 1, so it
	// is declared once per vinculo.
	@AfastamentoValido
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "codigoMotivo", column = @Column(name = "CO_MOTIVO_AFASTAMENTO_2")),
			@AttributeOverride(name = "dataInicial", column = @Column(name = "DA_INICIO_AFASTAMENTO_2")),
			@AttributeOverride(name = "dataFinal", column = @Column(name = "DA_FIM_AFASTAMENTO_2")) })
	@Alias("Afastamento 2")
	private Afastamento afastamento2 = new Afastamento();

	// Slot 3 maps to the _3 columns. clone() and toString() handle the three slots in the same
	// numbered order.
	@AfastamentoValido
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "codigoMotivo", column = @Column(name = "CO_MOTIVO_AFASTAMENTO_3")),
			@AttributeOverride(name = "dataInicial", column = @Column(name = "DA_INICIO_AFASTAMENTO_3")),
			@AttributeOverride(name = "dataFinal", column = @Column(name = "DA_FIM_AFASTAMENTO_3")) })
	@Alias("Afastamento 3")
	private Afastamento afastamento3 = new Afastamento();

	// Stored apart from the slot dates, and this class never computes it from them, so editing an
	// afastamento leaves this total as it was.
	@TotalDiasAfastamentoValido
	@Column(name = "QT_DIAS_AFASTAMENTO")
	@Alias("Total de Dias de Afastamento")
	private String totalDiasAfastamento;

	// ValorRescisorioValido names the verba in its message (e2363), so it marks each of the five
	// rescission amounts.
	@ValorRescisorioValido
	@Column(name = "VA_FERIAS_INDENIZADAS")
	@Alias("F\u00e9rias Indenizadas")
	private String valorFeriasIndenizadas;

	// Banco de horas has both an amount, checked like the other rescission amounts, and a month
	// count in the next field with its own check.
	@ValorRescisorioValido
	@Column(name = "VA_BANCO_HORAS")
	@Alias("Banco de Horas")
	private String valorBancoHoras;

	// Month count paired with the amount above. Dissídio and gratificações follow the same
	// amount-then-count order, both in the field list and in toString.
	@MesesBancoHorasValido
	@Column(name = "QT_MESES_BANCO_HORAS")
	@Alias("Meses do Banco de Horas")
	private String mesesBancoHoras;

	@ValorRescisorioValido
	@Column(name = "VA_DISSIDIO_COLETIVO")
	@Alias("Diss\u00eddio Coletivo")
	private String valorDissidioColetivo;

	@MesesDissidioColetivoValido
	@Column(name = "QT_MESES_DISSIDIO_COLETIVO")
	@Alias("Meses do Diss\u00eddio Coletivo")
	private String mesesDissidioColetivo;

	@ValorRescisorioValido
	@Column(name = "VA_GRATIFICACOES")
	@Alias("Gratifica\u00e7\u00f5es")
	private String valorGratificacoes;

	@MesesGratificacoesValido
	@Column(name = "QT_MESES_GRATIFICACOES")
	@Alias("Meses das Gratifica\u00e7\u00f5es")
	private String mesesGratificacoes;

	// Last of the five rescission amounts. This one and férias indenizadas are the only two with
	// no matching month-count field.
	@ValorRescisorioValido
	@Column(name = "VA_MULTA_RESCISAO")
	@Alias("Multa por Rescis\u00e3o")
	private String valorMultaRescisao;

	// Each of the five contributions embeds the same Contribuicao type and overrides both columns.
	@ContribuicaoAssociativa1VinculoValida
	@Embedded
	@AttributeOverrides({
			// The cnpj and valor names must match the Contribuicao attributes. All five blocks
			// repeat them with their own column pair, so renaming either attribute changes all
			// five.
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_ASSOCIATIVA_1")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_ASSOCIATIVA_1")) })
	@Alias("Contribui\u00e7\u00e3o Associativa 1")
	private Contribuicao contribuicaoAssociativa1 = new Contribuicao();

	@ContribuicaoAssociativa2VinculoValida
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_ASSOCIATIVA_2")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_ASSOCIATIVA_2")) })
	@Alias("Contribui\u00e7\u00e3o Associativa 2")
	private Contribuicao contribuicaoAssociativa2 = new Contribuicao();

	// Each contribution type has a distinct constraint annotation, so the five can be checked by
	// different rules even though they share one embedded type.
	@ContribuicaoSindicalVinculoValida
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_SINDICAL")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_SINDICAL")) })
	@Alias("Contribui\u00e7\u00e3o Sindical")
	private Contribuicao contribuicaoSindical = new Contribuicao();

	@ContribuicaoAssistencialVinculoValida
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_ASSISTENCIAL")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_ASSISTENCIAL")) })
	@Alias("Contribui\u00e7\u00e3o Assistencial")
	private Contribuicao contribuicaoAssistencial = new Contribuicao();

	@ContribuicaoConfederativaVinculoValida
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "cnpj", column = @Column(name = "NU_IDENTIFICACAO_CONFEDERATIVA")),
			@AttributeOverride(name = "valor", column = @Column(name = "VA_CONTRIBUICAO_CONFEDERATIVA")) })
	@Alias("Contribui\u00e7\u00e3o Confederativa")
	private Contribuicao contribuicaoConfederativa = new Contribuicao();

	// The municipality code is kept as text, and no relation to a municipality or UF entity is
	// mapped on it.
	@LocalTrabalhoValido
	@Column(name = "CO_MUNICIPIO_LOCAL_TRABALHO")
	@Alias("Munic\u00edpio do Local de Trabalho")
	private String codigoLocalDeTrabalho;

	// HoraExtraMensalValida reads the month from the field name after the 9-character prefix
	// "horaExtra".
	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_JANEIRO")
	@Alias("Horas Extras de Janeiro")
	private String horaExtraJaneiro;

	// February to December follow January. getHoraExtra and setHoraExtra reach them by number, so
	// their switches must keep the same month order.
	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_FEVEREIRO")
	@Alias("Horas Extras de Fevereiro")
	private String horaExtraFevereiro;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_MARCO")
	@Alias("Horas Extras de Mar\u00e7o")
	private String horaExtraMarco;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_ABRIL")
	@Alias("Horas Extras de Abril")
	private String horaExtraAbril;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_MAIO")
	@Alias("Horas Extras de Maio")
	private String horaExtraMaio;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_JUNHO")
	@Alias("Horas Extras de Junho")
	private String horaExtraJunho;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_JULHO")
	@Alias("Horas Extras de Julho")
	private String horaExtraJulho;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_AGOSTO")
	@Alias("Horas Extras de Agosto")
	private String horaExtraAgosto;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_SETEMBRO")
	@Alias("Horas Extras de Setembro")
	private String horaExtraSetembro;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_OUTUBRO")
	@Alias("Horas Extras de Outubro")
	private String horaExtraOutubro;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_NOVEMBRO")
	@Alias("Horas Extras de Novembro")
	private String horaExtraNovembro;

	@HoraExtraMensalValida
	@Column(name = "QT_HORA_EXTRA_DEZEMBRO")
	@Alias("Horas Extras de Dezembro")
	private String horaExtraDezembro;

	@Column(name = "IN_SINDICALIZADO")
	@Alias("Indicador de Sindicalizado")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorSindicalizado;

	@IndicadorAprendizGravidaValida
	@Column(name = "IN_GRAVIDEZ")
	@Alias("Indicador de Gravidez")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorGravidez;

	// The three work-regime indicators each carry their own check and, being chars, are never
	// null.
	@IndicadorTrabalhoParcialValido
	@Column(name = "IN_TRABALHO_PARCIAL")
	@Alias("Indicador de Trabalho Parcial")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorTrabalhoParcial;

	@IndicadorTeletrabalhoValido
	@Column(name = "IN_TELETRABALHO")
	@Alias("Indicador de Teletrabalho")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorTeletrabalho;

	@IndicadorTrabalhoIntermitenteValido
	@Column(name = "IN_TRABALHO_INTERMITENTE")
	@Alias("Indicador de Trabalho Intermitente")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorTrabalhoIntermitente;

	// Only the file fills it; the forms have none. MatriculaValidaCheck needs a non-null value, so a
	// vinculo typed in the forms starts with an empty one.
	@MatriculaValida
	@Column(name = "NU_MATRICULA")
	@Alias("Matr\u00edcula")
	private String matricula = "";

	@CategoriaValida
	@Column(name = "CO_CATEGORIA")
	@Alias("Categoria")
	private String categoria;

	// Sort key of findByIdEstabelecimentoPisPasepLikeOrderByUsoEmpresa and of the matching
	// listing, and one of the fields projected into VinculoDadosBasicos.
	@ParaUsoEmpresaValido
	@Column(name = "TX_USO_EMPRESA")
	@Alias("Campo para Uso da Empresa")
	private String paraUsoEmpresa;

	// '1' marks a vinculo of a consulta declaration and '2' one of the declaration itself, as in
	// Estabelecimento. A new vinculo starts as '2', the column's default.
	@Column(name = "IN_CONSULTA")
	@Alias("V\u00ednculo sendo consultado")
	@Type(type = "br.gov.tordetra.gdrais.EmptyCharType")
	private char indicadorConsulta = '2';

	// JPA builds entities through this no-argument constructor. After super() the field
	// initialisers run, so every new instance starts with the eight embedded slots, an empty
	// matricula and indicadorConsulta '2' before any other value is set.
	public Vinculo() {
		super();
	}

	// super.clone() copies fields shallowly, so the id, strings, indicators and estabelecimento
	// carry over as they are. The afastamentos and contribuicoes are copied so edits to the clone
	// do not reach this instance.
	@Override
	public Vinculo clone() {
		try {
			// Every field is copied as a reference. A clone of a persisted vinculo therefore keeps
			// the same id and, until one of them changes, the same toString text, so compareTo
			// returns 0 between them.
			Vinculo vinculo = (Vinculo) super.clone();
			// Each getter's result is cloned and set on the copy, so none of these getters may
			// return null here or clone() fails with NullPointerException. The order of the eight
			// calls does not matter, since each one touches a different field.
			vinculo.setAfastamento1(this.getAfastamento1().clone());
			vinculo.setAfastamento2(this.getAfastamento2().clone());
			vinculo.setAfastamento3(this.getAfastamento3().clone());
			vinculo.setContribuicaoAssociativa1(this.getContribuicaoAssociativa1().clone());
			vinculo.setContribuicaoAssociativa2(this.getContribuicaoAssociativa2().clone());
			vinculo.setContribuicaoSindical(this.getContribuicaoSindical().clone());
			vinculo.setContribuicaoAssistencial(this.getContribuicaoAssistencial().clone());
			vinculo.setContribuicaoConfederativa(this.getContribuicaoConfederativa().clone());
			return vinculo;
		} catch (CloneNotSupportedException e) {
			// Not reached while the class implements Cloneable.
			return null;
		}
	}

	/**
	 * Chave que identifica o vinculo no estabelecimento: o estabelecimento (identificacao e
	 * prefixo), o PIS/PASEP, as datas de admissao e de desligamento e a ocupacao. Two vinculos
	 * with the same key are the same bond declared twice.
	 */
	public String getIdentificacaoUnica(Estabelecimento estabelecimento) {
		// One StringBuilder with '|' between the six parts keeps neighbouring values apart, so 12
		// followed by 3 and 1 followed by 23 give different keys. With identificacao 111, prefixo
		// 2, PIS 333, admissao 44, no desligamento and ocupacao 555, the result is
		// 111|2|333|44|null|555, because StringBuilder prints a null part as the word null.
		StringBuilder chave = new StringBuilder();
		// The estabelecimento comes from the argument, not from this vinculo's own field, so the
		// key can be built against an estabelecimento the vinculo is not attached to. A null
		// argument throws NullPointerException here.
		chave.append(estabelecimento.getIdentificacao()).append('|');
		chave.append(estabelecimento.getPrefixo()).append('|');
		chave.append(pisPasep).append('|');
		chave.append(dataAdmissao).append('|');
		chave.append(dataDesligamento).append('|');
		chave.append(codigoOcupacao);
		return chave.toString();
	}

	/**
	 * Remuneracao do mes (1 a 12). Any other month has no value and gives null.
	 */
	public String getRemuneracao(int mes) {
		// The month number maps straight to a field, so getRemuneracao(3) returns
		// remuneracaoMarco. An out-of-range month and a month with no value both give null, so a
		// caller cannot tell the two apart from the result.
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
		default:
			return null;
		}
	}

	/**
	 * Altera a remuneracao do mes (1 a 12).
	 */
	public void setRemuneracao(int mes, String valor) {
		// Unlike the getter, this rejects an out-of-range month: setRemuneracao(13, v) throws
		// IllegalArgumentException with 13 in the message and writes nothing. Null is accepted as
		// a value and clears that month.
		switch (mes) {
		case 1:
			remuneracaoJaneiro = valor;
			break;
		case 2:
			remuneracaoFevereiro = valor;
			break;
		case 3:
			remuneracaoMarco = valor;
			break;
		case 4:
			remuneracaoAbril = valor;
			break;
		case 5:
			remuneracaoMaio = valor;
			break;
		case 6:
			remuneracaoJunho = valor;
			break;
		case 7:
			remuneracaoJulho = valor;
			break;
		case 8:
			remuneracaoAgosto = valor;
			break;
		case 9:
			remuneracaoSetembro = valor;
			break;
		case 10:
			remuneracaoOutubro = valor;
			break;
		case 11:
			remuneracaoNovembro = valor;
			break;
		case 12:
			remuneracaoDezembro = valor;
			break;
		default:
			throw new IllegalArgumentException("M\u00eas inv\u00e1lido: " + mes);
		}
	}

	/**
	 * Horas extras do mes (1 a 12). Any other month has no value and gives null.
	 */
	public String getHoraExtra(int mes) {
		// Same month-to-field table as getRemuneracao, over the overtime fields: getHoraExtra(12)
		// returns horaExtraDezembro, while 0 or 13 gives null.
		switch (mes) {
		case 1:
			return horaExtraJaneiro;
		case 2:
			return horaExtraFevereiro;
		case 3:
			return horaExtraMarco;
		case 4:
			return horaExtraAbril;
		case 5:
			return horaExtraMaio;
		case 6:
			return horaExtraJunho;
		case 7:
			return horaExtraJulho;
		case 8:
			return horaExtraAgosto;
		case 9:
			return horaExtraSetembro;
		case 10:
			return horaExtraOutubro;
		case 11:
			return horaExtraNovembro;
		case 12:
			return horaExtraDezembro;
		default:
			return null;
		}
	}

	/**
	 * Altera as horas extras do mes (1 a 12).
	 */
	public void setHoraExtra(int mes, String valor) {
		// Mirrors setRemuneracao: a value for months 1 to 12 lands in the matching horaExtra
		// field, and any other month throws before anything is written.
		switch (mes) {
		case 1:
			horaExtraJaneiro = valor;
			break;
		case 2:
			horaExtraFevereiro = valor;
			break;
		case 3:
			horaExtraMarco = valor;
			break;
		case 4:
			horaExtraAbril = valor;
			break;
		case 5:
			horaExtraMaio = valor;
			break;
		case 6:
			horaExtraJunho = valor;
			break;
		case 7:
			horaExtraJulho = valor;
			break;
		case 8:
			horaExtraAgosto = valor;
			break;
		case 9:
			horaExtraSetembro = valor;
			break;
		case 10:
			horaExtraOutubro = valor;
			break;
		case 11:
			horaExtraNovembro = valor;
			break;
		case 12:
			horaExtraDezembro = valor;
			break;
		default:
			throw new IllegalArgumentException("M\u00eas inv\u00e1lido: " + mes);
		}
	}

	public Integer getId() {
		return id;
	}

	// A non-null id is printed first by toString, so setting it also moves this vinculo in the
	// compareTo order.
	public void setId(Integer id) {
		this.id = id;
	}

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	// Only this side of the association is set; the estabelecimento's own collection is not
	// touched. Since this is the owning side, it is this value that is written to
	// NU_ESTABELECIMENTO.
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public String getPisPasep() {
		return pisPasep;
	}

	// Changes both the getIdentificacaoUnica key and the start of toString. A vinculo held in a
	// sorted collection should be removed before this call and added again after it, or the
	// collection's order no longer holds.
	public void setPisPasep(String pisPasep) {
		this.pisPasep = pisPasep;
	}

	public String getNome() {
		return nome;
	}

	// The new name moves the vinculo in the toString order at once, and in the nome-sorted queries
	// once the change is stored.
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getCodigoNacionalidade() {
		return codigoNacionalidade;
	}

	public void setCodigoNacionalidade(String codigoNacionalidade) {
		this.codigoNacionalidade = codigoNacionalidade;
	}

	public String getAnoChegada() {
		return anoChegada;
	}

	public void setAnoChegada(String anoChegada) {
		this.anoChegada = anoChegada;
	}

	public String getCodigoGrauInstrucao() {
		return codigoGrauInstrucao;
	}

	public void setCodigoGrauInstrucao(String codigoGrauInstrucao) {
		this.codigoGrauInstrucao = codigoGrauInstrucao;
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

	// Also part of the unique key and of the toString order, so the same care applies as for the
	// PIS/PASEP.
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

	// The occupation is the last part of the unique key, so changing it gives the vinculo a
	// different key.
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

	// The desligamento date is part of the unique key too; setting it to null makes that part of
	// the key the word null.
	public void setDataDesligamento(String dataDesligamento) {
		this.dataDesligamento = dataDesligamento;
	}

	public String getRemuneracaoJaneiro() {
		return remuneracaoJaneiro;
	}

	// setRemuneracao(1, v) writes this same field, so both routes reach one storage. This month
	// also carries the whole-record remuneration checks.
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

	public String getCodigoRacaCor() {
		return codigoRacaCor;
	}

	public void setCodigoRacaCor(String codigoRacaCor) {
		this.codigoRacaCor = codigoRacaCor;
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

	public char getIndicadorAlvaraJudicial() {
		return indicadorAlvaraJudicial;
	}

	public void setIndicadorAlvaraJudicial(char indicadorAlvaraJudicial) {
		this.indicadorAlvaraJudicial = indicadorAlvaraJudicial;
	}

	public String getAvisoPrevioIndenizado() {
		return avisoPrevioIndenizado;
	}

	public void setAvisoPrevioIndenizado(String avisoPrevioIndenizado) {
		this.avisoPrevioIndenizado = avisoPrevioIndenizado;
	}

	public String getCodigoSexo() {
		return codigoSexo;
	}

	public void setCodigoSexo(String codigoSexo) {
		this.codigoSexo = codigoSexo;
	}

	// Returns the live embedded object, not a copy, so changing its fields changes this vinculo.
	public Afastamento getAfastamento1() {
		return afastamento1;
	}

	// clone() calls clone() on whatever is set here, so passing null makes a later clone() throw
	// NullPointerException; toString prints such a slot as null.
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

	public Contribuicao getContribuicaoAssociativa1() {
		return contribuicaoAssociativa1;
	}

	// The same rule holds for all five contributions: clone() calls clone() on each one, so none
	// of them may be set to null.
	public void setContribuicaoAssociativa1(Contribuicao contribuicaoAssociativa1) {
		this.contribuicaoAssociativa1 = contribuicaoAssociativa1;
	}

	public Contribuicao getContribuicaoAssociativa2() {
		return contribuicaoAssociativa2;
	}

	public void setContribuicaoAssociativa2(Contribuicao contribuicaoAssociativa2) {
		this.contribuicaoAssociativa2 = contribuicaoAssociativa2;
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

	public void setContribuicaoAssistencial(Contribuicao contribuicaoAssistencial) {
		this.contribuicaoAssistencial = contribuicaoAssistencial;
	}

	public Contribuicao getContribuicaoConfederativa() {
		return contribuicaoConfederativa;
	}

	public void setContribuicaoConfederativa(Contribuicao contribuicaoConfederativa) {
		this.contribuicaoConfederativa = contribuicaoConfederativa;
	}

	public String getCodigoLocalDeTrabalho() {
		return codigoLocalDeTrabalho;
	}

	public void setCodigoLocalDeTrabalho(String codigoLocalDeTrabalho) {
		this.codigoLocalDeTrabalho = codigoLocalDeTrabalho;
	}

	public String getHoraExtraJaneiro() {
		return horaExtraJaneiro;
	}

	public void setHoraExtraJaneiro(String horaExtraJaneiro) {
		this.horaExtraJaneiro = horaExtraJaneiro;
	}

	public String getHoraExtraFevereiro() {
		return horaExtraFevereiro;
	}

	public void setHoraExtraFevereiro(String horaExtraFevereiro) {
		this.horaExtraFevereiro = horaExtraFevereiro;
	}

	public String getHoraExtraMarco() {
		return horaExtraMarco;
	}

	public void setHoraExtraMarco(String horaExtraMarco) {
		this.horaExtraMarco = horaExtraMarco;
	}

	public String getHoraExtraAbril() {
		return horaExtraAbril;
	}

	public void setHoraExtraAbril(String horaExtraAbril) {
		this.horaExtraAbril = horaExtraAbril;
	}

	public String getHoraExtraMaio() {
		return horaExtraMaio;
	}

	public void setHoraExtraMaio(String horaExtraMaio) {
		this.horaExtraMaio = horaExtraMaio;
	}

	public String getHoraExtraJunho() {
		return horaExtraJunho;
	}

	public void setHoraExtraJunho(String horaExtraJunho) {
		this.horaExtraJunho = horaExtraJunho;
	}

	public String getHoraExtraJulho() {
		return horaExtraJulho;
	}

	public void setHoraExtraJulho(String horaExtraJulho) {
		this.horaExtraJulho = horaExtraJulho;
	}

	public String getHoraExtraAgosto() {
		return horaExtraAgosto;
	}

	public void setHoraExtraAgosto(String horaExtraAgosto) {
		this.horaExtraAgosto = horaExtraAgosto;
	}

	public String getHoraExtraSetembro() {
		return horaExtraSetembro;
	}

	public void setHoraExtraSetembro(String horaExtraSetembro) {
		this.horaExtraSetembro = horaExtraSetembro;
	}

	public String getHoraExtraOutubro() {
		return horaExtraOutubro;
	}

	public void setHoraExtraOutubro(String horaExtraOutubro) {
		this.horaExtraOutubro = horaExtraOutubro;
	}

	public String getHoraExtraNovembro() {
		return horaExtraNovembro;
	}

	public void setHoraExtraNovembro(String horaExtraNovembro) {
		this.horaExtraNovembro = horaExtraNovembro;
	}

	public String getHoraExtraDezembro() {
		return horaExtraDezembro;
	}

	public void setHoraExtraDezembro(String horaExtraDezembro) {
		this.horaExtraDezembro = horaExtraDezembro;
	}

	public char getIndicadorSindicalizado() {
		return indicadorSindicalizado;
	}

	public void setIndicadorSindicalizado(char indicadorSindicalizado) {
		this.indicadorSindicalizado = indicadorSindicalizado;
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

	public String getMatricula() {
		return matricula;
	}

	// Passing null undoes the empty default that the matricula check depends on.
	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getParaUsoEmpresa() {
		return paraUsoEmpresa;
	}

	public void setParaUsoEmpresa(String paraUsoEmpresa) {
		this.paraUsoEmpresa = paraUsoEmpresa;
	}

	public char getIndicadorConsulta() {
		return indicadorConsulta;
	}

	// Accepts any char, not only '1' or '2'. toString prints this value last, so it is the final
	// tie-breaker in compareTo.
	public void setIndicadorConsulta(char indicadorConsulta) {
		this.indicadorConsulta = indicadorConsulta;
	}

	// Lists every stored value except the estabelecimento, so two vinculos that differ in any field
	// give different texts; compareTo relies on that.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Vinculo [");
		// A null id is left out entirely, so an unsaved vinculo's text starts with pisPasep= and a
		// saved one's with id=. Because 'i' sorts before 'p', compareTo puts every saved vinculo
		// before every unsaved one.
		if (id != null) {
			builder.append("id=");
			// The id is appended as decimal text, so ids compare by characters: id 10 sorts before
			// id 9 because '1' is less than '9'.
			builder.append(id);
			builder.append(", ");
		}
		builder.append("pisPasep=");
		builder.append(pisPasep);
		builder.append(", ");
		builder.append("nome=");
		builder.append(nome);
		builder.append(", ");
		builder.append("dataNascimento=");
		builder.append(dataNascimento);
		builder.append(", ");
		builder.append("codigoNacionalidade=");
		builder.append(codigoNacionalidade);
		builder.append(", ");
		builder.append("anoChegada=");
		builder.append(anoChegada);
		builder.append(", ");
		builder.append("codigoGrauInstrucao=");
		builder.append(codigoGrauInstrucao);
		builder.append(", ");
		builder.append("cpf=");
		builder.append(cpf);
		builder.append(", ");
		builder.append("carteiraTrabalho=");
		builder.append(carteiraTrabalho);
		builder.append(", ");
		builder.append("serieCarteiraTrabalho=");
		builder.append(serieCarteiraTrabalho);
		builder.append(", ");
		builder.append("dataAdmissao=");
		builder.append(dataAdmissao);
		builder.append(", ");
		builder.append("codigoAdmissao=");
		builder.append(codigoAdmissao);
		builder.append(", ");
		builder.append("valorSalarioContratual=");
		builder.append(valorSalarioContratual);
		builder.append(", ");
		builder.append("codigoSalarioContratual=");
		builder.append(codigoSalarioContratual);
		builder.append(", ");
		builder.append("quantidadeHorasSemanais=");
		builder.append(quantidadeHorasSemanais);
		builder.append(", ");
		builder.append("codigoOcupacao=");
		builder.append(codigoOcupacao);
		builder.append(", ");
		builder.append("codigoVinculo=");
		builder.append(codigoVinculo);
		builder.append(", ");
		builder.append("codigoDesligamento=");
		builder.append(codigoDesligamento);
		builder.append(", ");
		builder.append("dataDesligamento=");
		builder.append(dataDesligamento);
		builder.append(", ");
		builder.append("remuneracaoJaneiro=");
		builder.append(remuneracaoJaneiro);
		builder.append(", ");
		builder.append("remuneracaoFevereiro=");
		builder.append(remuneracaoFevereiro);
		builder.append(", ");
		builder.append("remuneracaoMarco=");
		builder.append(remuneracaoMarco);
		builder.append(", ");
		builder.append("remuneracaoAbril=");
		builder.append(remuneracaoAbril);
		builder.append(", ");
		builder.append("remuneracaoMaio=");
		builder.append(remuneracaoMaio);
		builder.append(", ");
		builder.append("remuneracaoJunho=");
		builder.append(remuneracaoJunho);
		builder.append(", ");
		builder.append("remuneracaoJulho=");
		builder.append(remuneracaoJulho);
		builder.append(", ");
		builder.append("remuneracaoAgosto=");
		builder.append(remuneracaoAgosto);
		builder.append(", ");
		builder.append("remuneracaoSetembro=");
		builder.append(remuneracaoSetembro);
		builder.append(", ");
		builder.append("remuneracaoOutubro=");
		builder.append(remuneracaoOutubro);
		builder.append(", ");
		builder.append("remuneracaoNovembro=");
		builder.append(remuneracaoNovembro);
		builder.append(", ");
		builder.append("remuneracaoDezembro=");
		builder.append(remuneracaoDezembro);
		builder.append(", ");
		builder.append("valorAdiantamento13Salario=");
		builder.append(valorAdiantamento13Salario);
		builder.append(", ");
		builder.append("mesAdiantamento13Salario=");
		builder.append(mesAdiantamento13Salario);
		builder.append(", ");
		builder.append("valorParcelaFinal13Salario=");
		builder.append(valorParcelaFinal13Salario);
		builder.append(", ");
		builder.append("mesParcelaFinal13Salario=");
		builder.append(mesParcelaFinal13Salario);
		builder.append(", ");
		builder.append("codigoRacaCor=");
		builder.append(codigoRacaCor);
		builder.append(", ");
		builder.append("indicadorDeficienciaFisica=");
		builder.append(indicadorDeficienciaFisica);
		builder.append(", ");
		builder.append("codigoDeficienciaFisica=");
		builder.append(codigoDeficienciaFisica);
		builder.append(", ");
		builder.append("indicadorAlvaraJudicial=");
		builder.append(indicadorAlvaraJudicial);
		builder.append(", ");
		builder.append("avisoPrevioIndenizado=");
		builder.append(avisoPrevioIndenizado);
		builder.append(", ");
		builder.append("codigoSexo=");
		builder.append(codigoSexo);
		builder.append(", ");
		builder.append("afastamento1=");
		// The embedded slots contribute whatever their own toString returns, so a change there
		// changes this text and, with it, the compareTo order.
		builder.append(afastamento1);
		builder.append(", ");
		builder.append("afastamento2=");
		builder.append(afastamento2);
		builder.append(", ");
		builder.append("afastamento3=");
		builder.append(afastamento3);
		builder.append(", ");
		builder.append("totalDiasAfastamento=");
		builder.append(totalDiasAfastamento);
		builder.append(", ");
		builder.append("valorFeriasIndenizadas=");
		builder.append(valorFeriasIndenizadas);
		builder.append(", ");
		builder.append("valorBancoHoras=");
		builder.append(valorBancoHoras);
		builder.append(", ");
		builder.append("mesesBancoHoras=");
		builder.append(mesesBancoHoras);
		builder.append(", ");
		builder.append("valorDissidioColetivo=");
		builder.append(valorDissidioColetivo);
		builder.append(", ");
		builder.append("mesesDissidioColetivo=");
		builder.append(mesesDissidioColetivo);
		builder.append(", ");
		builder.append("valorGratificacoes=");
		builder.append(valorGratificacoes);
		builder.append(", ");
		builder.append("mesesGratificacoes=");
		builder.append(mesesGratificacoes);
		builder.append(", ");
		builder.append("valorMultaRescisao=");
		builder.append(valorMultaRescisao);
		builder.append(", ");
		builder.append("contribuicaoAssociativa1=");
		builder.append(contribuicaoAssociativa1);
		builder.append(", ");
		builder.append("contribuicaoAssociativa2=");
		builder.append(contribuicaoAssociativa2);
		builder.append(", ");
		builder.append("contribuicaoSindical=");
		builder.append(contribuicaoSindical);
		builder.append(", ");
		builder.append("contribuicaoAssistencial=");
		builder.append(contribuicaoAssistencial);
		builder.append(", ");
		builder.append("contribuicaoConfederativa=");
		builder.append(contribuicaoConfederativa);
		builder.append(", ");
		builder.append("codigoLocalDeTrabalho=");
		builder.append(codigoLocalDeTrabalho);
		builder.append(", ");
		builder.append("horaExtraJaneiro=");
		builder.append(horaExtraJaneiro);
		builder.append(", ");
		builder.append("horaExtraFevereiro=");
		builder.append(horaExtraFevereiro);
		builder.append(", ");
		builder.append("horaExtraMarco=");
		builder.append(horaExtraMarco);
		builder.append(", ");
		builder.append("horaExtraAbril=");
		builder.append(horaExtraAbril);
		builder.append(", ");
		builder.append("horaExtraMaio=");
		builder.append(horaExtraMaio);
		builder.append(", ");
		builder.append("horaExtraJunho=");
		builder.append(horaExtraJunho);
		builder.append(", ");
		builder.append("horaExtraJulho=");
		builder.append(horaExtraJulho);
		builder.append(", ");
		builder.append("horaExtraAgosto=");
		builder.append(horaExtraAgosto);
		builder.append(", ");
		builder.append("horaExtraSetembro=");
		builder.append(horaExtraSetembro);
		builder.append(", ");
		builder.append("horaExtraOutubro=");
		builder.append(horaExtraOutubro);
		builder.append(", ");
		builder.append("horaExtraNovembro=");
		builder.append(horaExtraNovembro);
		builder.append(", ");
		builder.append("horaExtraDezembro=");
		builder.append(horaExtraDezembro);
		builder.append(", ");
		builder.append("indicadorSindicalizado=");
		builder.append(indicadorSindicalizado);
		builder.append(", ");
		builder.append("indicadorGravidez=");
		builder.append(indicadorGravidez);
		builder.append(", ");
		builder.append("indicadorTrabalhoParcial=");
		builder.append(indicadorTrabalhoParcial);
		builder.append(", ");
		builder.append("indicadorTeletrabalho=");
		builder.append(indicadorTeletrabalho);
		builder.append(", ");
		builder.append("indicadorTrabalhoIntermitente=");
		builder.append(indicadorTrabalhoIntermitente);
		builder.append(", ");
		builder.append("matricula=");
		builder.append(matricula);
		builder.append(", ");
		builder.append("categoria=");
		builder.append(categoria);
		builder.append(", ");
		builder.append("paraUsoEmpresa=");
		builder.append(paraUsoEmpresa);
		builder.append(", indicadorConsulta=");
		builder.append(indicadorConsulta);
		builder.append("]");
		return builder.toString();
	}

	// Ordering is defined by toString(), as in Estabelecimento: 0 means every value is equal. A
	// null argument throws NullPointerException.
	public int compareTo(Vinculo o) {
		// Both texts are rebuilt on every call, so sorting n vinculos builds two long strings for
		// each of about n log n comparisons. A result of 0 does not make equals true, because
		// equals is not overridden, yet a TreeSet or TreeMap keyed by Vinculo treats the two as
		// one entry.
		return this.toString().compareTo(o.toString());
	}

}
