/*
 * Test support that starts the application's CDI environment once and supplies ready-made domain
 * objects. Call iniciar before using validacao(). Build a declaration from estabelecimento,
 * vinculo and responsavel, then pass the validation result to erros so tests can compare sorted
 * field:code strings.
 */
package br.gov.tordetra.gdrais.generico;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.jboss.weld.environment.se.StartMain;

import br.gov.frameworkdemoiselle.lifecycle.AfterStartupProccess;
import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.domain.Afastamento;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.DadosViolacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

/**
 * Starts the CDI container once per test JVM as the launcher does (Weld SE, then the Demoiselle
 * startup event), on a fresh copy of the module's built database in the working folder bancoh2/,
 * and builds a declaration that passes validation, with codes from that database.
 */
public final class Conteiner {

	/**
	 * Read and written only inside the synchronized iniciar, so concurrent callers start the
	 * container at most once.
	 */
	private static boolean iniciado;

	private Conteiner() {
	}

	public static synchronized void iniciar() throws Exception {
		if (!iniciado) {
			// Resolved against the working directory of the test JVM.
			File pasta = new File("bancoh2");
			pasta.mkdirs();
			// Clears leftovers from earlier runs so the copied database starts fresh. File.delete
			// does not remove a non-empty subfolder, so one would remain.
			for (File f : pasta.listFiles()) {
				f.delete();
			}
			// The database must be on the test classpath under this resource path.
			InputStream banco = Conteiner.class.getResourceAsStream("/bancoh2/rais2024.h2.db");
			try {
				Files.copy(banco, new File(pasta, "rais2024.h2.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				banco.close();
			}
			// Weld SE has to be running before Beans.getBeanManager can return a manager to fire
			// the startup event on.
			new StartMain(new String[0]).go();
			Beans.getBeanManager().fireEvent(new AfterStartupProccess() {
			}, new Annotation[0]);
			// Set only after both startup steps succeed. If either one fails, a later call wipes
			// the folder and tries again.
			iniciado = true;
		}
	}

	/** The check of a 2024 declaration as the screens build it, on a program of base year 2024. */
	public static Validacao validacao() {
		return new Validacao(new DadosValidacao(null, RegistroFactory.TipoDeclaracao.GENERICA, 2024, 2024));
	}

	/** "campo:codigo" of each error (not warning) of the result. */
	public static Set<String> erros(ValidacaoResultado resultado) {
		// A TreeSet sorts the entries and merges duplicates. Two violations with the same field
		// and code produce one entry, so a test cannot tell one from two.
		Set<String> erros = new TreeSet<String>();
		for (DadosViolacao d : resultado.getErros()) {
			erros.add(d.getNomeCampo() + ":" + d.getErrorCode());
		}
		return erros;
	}

	/**
	 * Fills the given instance in place and returns that same instance. This lets it complete a
	 * new Endereco or one that already belongs to another object.
	 */
	private static Endereco endereco(Endereco en) {
		en.setLogradouro("RUA DAS FLORES");
		en.setNumero("100");
		en.setComplemento("SALA 2");
		en.setBairro("CENTRO");
		en.setCep("70040010");
		en.setCodigoMunicipio("5300108");
		en.setNomeMunicipio("BRASILIA");
		en.setSiglaUf("DF");
		en.setCodigoDdd("61");
		en.setNumeroTelefone("33334444");
		return en;
	}

	/** A CNPJ establishment of 2024 with employees (tipo RAIS 0), in Brasília. */
	public static Estabelecimento estabelecimento() {
		Estabelecimento e = new Estabelecimento();
		e.setAnoBase("2024");
		e.setIdentificacao("11222333000181");
		e.setPrefixo("00");
		e.setTipoIdentificacao("1");
		e.setRazaoSocial("PADARIA BOA VISTA LTDA");
		e.setTipoRais("0");
		e.setCodigoNaturezaJuridica("2062");
		e.setCeiVinculado("");
		e.setDataEncerramento("");
		e.setParaUsoEmpresa("");
		e.setIndicadorEncerramentoAtividade('2');
		e.setIndicadorAtividadeAnoBase('1');
		e.setIndicadorConsulta('2');
		e.setEndereco(endereco(new Endereco()));
		// A fresh mutable list. vinculo() links the employee back to the establishment but does
		// not add it here, so callers have to add it to this list themselves.
		e.setVinculos(new ArrayList<Vinculo>());
		return e;
	}

	/** An employee of the establishment, admitted in 2020, paid R$ 2.500,00 a month all year. */
	public static Vinculo vinculo(Estabelecimento e) {
		Vinculo v = new Vinculo();
		v.setEstabelecimento(e);
		v.setPisPasep("17034567890");
		v.setNome("MARIA DA SILVA");
		v.setDataNascimento("15031990");
		v.setCodigoSexo("2");
		v.setCarteiraTrabalho("1234567");
		v.setSerieCarteiraTrabalho("00123");
		v.setCpf("52998224725");
		v.setParaUsoEmpresa("");
		v.setDataAdmissao("01032020");
		v.setCodigoAdmissao("02");
		v.setValorSalarioContratual("000250000");
		v.setCodigoSalarioContratual("1");
		v.setQuantidadeHorasSemanais("44");
		v.setCodigoOcupacao("521110");
		v.setCodigoVinculo("10");
		v.setCodigoDesligamento("");
		v.setDataDesligamento("");
		v.setAvisoPrevioIndenizado("");
		v.setTotalDiasAfastamento("");
		v.setAfastamento1(new Afastamento("", "", ""));
		v.setAfastamento2(new Afastamento("", "", ""));
		v.setAfastamento3(new Afastamento("", "", ""));
		// Months 1 through 12 all get the same monthly value.
		for (int i = 1; i <= 12; i++) {
			v.setRemuneracao(i, "000250000");
		}
		v.setMesAdiantamento13Salario("");
		v.setValorAdiantamento13Salario("");
		v.setMesParcelaFinal13Salario("12");
		v.setValorParcelaFinal13Salario("000250000");
		v.setIndicadorDeficienciaFisica('2');
		v.setCodigoDeficienciaFisica("");
		v.setValorFeriasIndenizadas("");
		v.setValorBancoHoras("");
		v.setMesesBancoHoras("");
		v.setValorDissidioColetivo("");
		v.setMesesDissidioColetivo("");
		v.setValorGratificacoes("");
		v.setMesesGratificacoes("");
		v.setValorMultaRescisao("");
		v.setIndicadorGravidez('2');
		v.setIndicadorTrabalhoParcial('2');
		v.setIndicadorTeletrabalho('2');
		v.setIndicadorTrabalhoIntermitente('2');
		return v;
	}

	/** The declaring company itself as the responsible party. */
	public static Responsavel responsavel() {
		Responsavel r = new Responsavel();
		r.setIdentificacao("11222333000181");
		r.setTipoIdentificacao("1");
		r.setRazaoSocial("PADARIA BOA VISTA LTDA");
		r.setNome("JOAO PEREIRA");
		r.setCpf("52998224725");
		r.setDataNascimento("10101980");
		r.setEmail("contato@padaria.com.br");
		// The return value is ignored because the responsible party's own Endereco is filled in
		// place. This requires getEndereco to return an existing object.
		endereco(r.getEndereco());
		return r;
	}
}
