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
import br.gov.tordetra.gdrais.generico.domain.Afastamento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;

/** The employee screen's check (Validacao.validarVinculo), within its establishment. */
public class ValidacaoVinculoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Conteiner.iniciar();
	}

	private static Set<String> validar(Vinculo v) {
		return erros(Conteiner.validacao().validarVinculo(v.getEstabelecimento(), v));
	}

	private static Set<String> esperado(String... erros) {
		return new TreeSet<String>(Arrays.asList(erros));
	}

	@Test
	public void vinculoCompletoPassa() {
		assertEquals(Collections.emptySet(), validar(vinculo(estabelecimento())));
	}

	@Test
	public void cadaFamiliaDeRegraFalhaComSeuCodigo() {
		// PIS/PASEP: check digit, then a number on the list of test numbers
		Vinculo v = vinculo(estabelecimento());
		v.setPisPasep("17034567891");
		assertEquals(esperado("pisPasep:0090"), validar(v));
		v.setPisPasep("12345678900");
		assertEquals(esperado("pisPasep:0040"), validar(v));

		// admission: before the birth date, after the base year
		v = vinculo(estabelecimento());
		v.setDataAdmissao("01031985");
		assertEquals(esperado("dataAdmissao:0911"), validar(v));
		v.setDataAdmissao("01032025");
		assertEquals(esperado("dataAdmissao:0910"), validar(v));

		// remuneration: not a number, too long
		v = vinculo(estabelecimento());
		v.setRemuneracao(3, "25000,00");
		assertEquals(esperado("remuneracaoMarco:0020"), validar(v));
		v.setRemuneracao(3, "0000025000000");
		assertEquals(esperado("remuneracaoMarco:0030"), validar(v));

		// leave: a reason the table does not hold, an end before its start
		v = vinculo(estabelecimento());
		v.setTotalDiasAfastamento("10");
		v.setAfastamento1(new Afastamento("99", "0105", "1005"));
		assertEquals(esperado("afastamento1:0040"), validar(v));
		v.setAfastamento1(new Afastamento("40", "1005", "0105"));
		assertEquals(esperado("afastamento1:1110"), validar(v));

		// weekly hours left empty: reported, the other vínculo checks still run
		v = vinculo(estabelecimento());
		v.setQuantidadeHorasSemanais("");
		assertEquals(esperado("quantidadeHorasSemanais:0010"), validar(v));
	}
}
