package br.gov.tordetra.gdrais.generico.validacao;

import static br.gov.tordetra.gdrais.generico.Conteiner.erros;
import static br.gov.tordetra.gdrais.generico.Conteiner.estabelecimento;
import static br.gov.tordetra.gdrais.generico.Conteiner.vinculo;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.Conteiner;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;

/** The establishment screen's check (Validacao.validarEstabelecimento) with OVal and the code tables. */
public class ValidacaoEstabelecimentoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Conteiner.iniciar();
	}

	private static Set<String> validar(Estabelecimento e) {
		return erros(Conteiner.validacao().validarEstabelecimento(e));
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
		// a natureza jurídica code the database does not hold
		e.setCodigoNaturezaJuridica("2070");
		assertEquals(esperado("codigoNaturezaJuridica:0040"), validar(e));


	}

	@Test
	public void declaracaoComEmpregadosPedeVinculos() {
		// the analysis of the stored declaration (Validacao.validarDadosObjetos)
		Estabelecimento e = estabelecimento();
		e.getVinculos().add(vinculo(e));
		assertEquals(Collections.emptySet(), erros(Conteiner.validacao().validarDadosObjetos(Arrays.asList(e))));
		e.getVinculos().clear();
		assertEquals(esperado("TipoRais:0370"), erros(Conteiner.validacao().validarDadosObjetos(Arrays.asList(e))));
	}
}
