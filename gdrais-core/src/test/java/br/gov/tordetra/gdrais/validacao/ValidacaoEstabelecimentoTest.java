package br.gov.tordetra.gdrais.validacao;

import static br.gov.tordetra.gdrais.Conteiner.erros;
import static br.gov.tordetra.gdrais.Conteiner.estabelecimento;
import static br.gov.tordetra.gdrais.Conteiner.vinculo;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.Conteiner;
import br.gov.tordetra.gdrais.domain.Estabelecimento;

/** The establishment screen's check (Validacao.validarEstabelecimento) with OVal and the code tables. */
public class ValidacaoEstabelecimentoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Conteiner.iniciar();
	}

	private static Set<String> validar(Estabelecimento e) {
		return erros(new Validacao(2024).validarEstabelecimento(e));
	}

	private static Set<String> esperado(String... erros) {
		return new TreeSet<String>(Arrays.asList(erros));
	}

	@Test
	public void estabelecimentoCompletoPassa() {
		assertEquals(Collections.emptySet(), validar(estabelecimento()));
	}

	@Test
	public void cadaFamiliaDeRegraFalhaComSeuCodigo() {
		Estabelecimento e = estabelecimento();
		// identification: CNPJ check digit
		e.setIdentificacao("11222333000182");
		assertEquals(esperado("identificacao:0040"), validar(e));

		e = estabelecimento();
		// company name required
		e.setRazaoSocial("");
		assertEquals(esperado("razaoSocial:0010"), validar(e));

		e = estabelecimento();
		// address: a São Paulo CEP for a Brasília establishment, a town not in the table, a São Paulo DDD
		e.getEndereco().setCep("01001000");
		assertEquals(esperado("cep:0100"), validar(e));

		e = estabelecimento();
		e.getEndereco().setCodigoMunicipio("5300109");
		assertEquals(esperado("codigoMunicipio:0040"), validar(e));

		e = estabelecimento();
		e.getEndereco().setCodigoDdd("11");
		assertEquals(esperado("codigoDdd:0190"), validar(e));

		e = estabelecimento();
		// natureza jurídica and CNAE codes the database does not hold
		e.setCodigoNaturezaJuridica("2070");
		assertEquals(esperado("codigoNaturezaJuridica:0040"), validar(e));

		e = estabelecimento();
		e.setCodigoAtividadeEconomica("5611299");
		assertEquals(esperado("codigoAtividadeEconomica:0040"), validar(e));

	}

	@Test
	public void declaracaoComEmpregadosPedeVinculos() {
		// the analysis of the stored declaration (Validacao.validarDadosObjetos)
		Estabelecimento e = estabelecimento();
		e.getVinculos().add(vinculo(e));
		assertEquals(Collections.emptySet(), erros(new Validacao(2024).validarDadosObjetos(Arrays.asList(e))));
		e.getVinculos().clear();
		assertEquals(esperado("TipoRais:0370"), erros(new Validacao(2024).validarDadosObjetos(Arrays.asList(e))));
	}
}
