package br.gov.tordetra.gdrais.validacao;

import static br.gov.tordetra.gdrais.Conteiner.erros;
import static br.gov.tordetra.gdrais.Conteiner.responsavel;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.Conteiner;
import br.gov.tordetra.gdrais.domain.Responsavel;

/** The responsible party's screen check (Validacao.validarResponsavel) and the CREA check of the rectification. */
public class ValidacaoResponsavelTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Conteiner.iniciar();
	}

	private static Set<String> validar(Responsavel r) {
		return erros(new Validacao(2024).validarResponsavel(r));
	}

	private static Set<String> esperado(String... erros) {
		return new TreeSet<String>(Arrays.asList(erros));
	}

	@Test
	public void responsavelCompletoPassa() {
		assertEquals(Collections.emptySet(), validar(responsavel()));
	}

	@Test
	public void cadaFamiliaDeRegraFalhaComSeuCodigo() {
		// CPF check digit; a CPF identification (type 4) that is not the responsible person's CPF
		Responsavel r = responsavel();
		r.setCpf("52998224726");
		assertEquals(esperado("cpf:0040"), validar(r));
		r = responsavel();
		r.setTipoIdentificacao("4");
		r.setIdentificacao("00011144477735");
		assertEquals(esperado("cpf:2399"), validar(r));

		// e-mail without a domain; a birth date that does not exist
		r = responsavel();
		r.getEndereco().setEmail("contato.padaria");
		assertEquals(esperado("email:0040"), validar(r));
		r = responsavel();
		r.setDataNascimento("31022000");
		assertEquals(esperado("dataNascimento:0040"), validar(r));
	}

	@Test
	public void creaDaRetificacao() {
		Validacao validacao = new Validacao(2024);
		assertEquals("", validacao.validarCREA("190123456789"));
		assertEquals("CREA inválido.", validacao.validarCREA("999999999999"));
		assertEquals("CREA com tamanho inválido.", validacao.validarCREA("19012345"));
	}
}
