/*
 * Builds a four-record declaration from the Conteiner fixtures and writes each record as a
 * fixed-width line. It then reads the lines back with a RegistroFactory of the same year and type,
 * and checks that the fields come through. Joined into an in-memory file, the same lines must pass
 * both the structure and the data passes of Validacao. A second test removes one character from
 * the third line and expects the structure pass to report it.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import static br.gov.tordetra.gdrais.generico.Conteiner.erros;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.generico.Conteiner;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

/**
 * The declaration file: lines written by RegistroSerializer as the recording assistant does, read
 * back by RegistroFactory on the layout of the year, and checked as the analysis does.
 */
public class RegistroArquivoTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		// Runs once before any test in the class, because every fixture and the Validacao instance
		// come from the container it sets up.
		Conteiner.iniciar();
	}

	/** Responsible, establishment, employee and final lines, numbered in order. */
	private static List<String> gravar() {
		Estabelecimento e = Conteiner.estabelecimento();
		Vinculo v = Conteiner.vinculo(e);
		RegistroResponsavel responsavel = new RegistroResponsavel();
		responsavel.setResponsavel(Conteiner.responsavel());
		responsavel.setDataGeracaoArquivo("15012025");
		responsavel.setIndicadorRetificacao('2');
		RegistroEstabelecimento estabelecimento = new RegistroEstabelecimento();
		estabelecimento.setEstabelecimento(e);
		RegistroVinculo vinculo = new RegistroVinculo();
		vinculo.setVinculo(v);
		RegistroFinal fim = new RegistroFinal();
		fim.setTotalEstabelecimentos("1");
		fim.setTotalVinculos("1");
		RegistroSerializer serializer = new RegistroSerializer(2024, RegistroFactory.TipoDeclaracao.GENERICA);
		List<String> linhas = new ArrayList<String>();
		int sequencial = 1;
		// The array order gives the responsible record sequence 1, the establishment 2, the
		// employee 3 and the final record 4, and every record carries the establishment's
		// identification and prefix.
		for (Registro r : new Registro[] { responsavel, estabelecimento, vinculo, fim }) {
			r.setSequencial(String.valueOf(sequencial++));
			r.setInscricao(e.getIdentificacao());
			r.setPrefixo(e.getPrefixo());
			linhas.add(serializer.getLinha(r));
		}
		return linhas;
	}

	private static ByteArrayInputStream arquivo(List<String> linhas) {
		StringBuilder sb = new StringBuilder();
		for (String linha : linhas) {
			// Each line ends with '\n' so that the reader sees four separate lines, and getBytes
			// uses the platform default charset.
			sb.append(linha).append('\n');
		}
		return new ByteArrayInputStream(sb.toString().getBytes());
	}

	@Test
	public void cadaTipoDeRegistroGravadoELidoDeVolta() throws Exception {
		List<String> linhas = gravar();
		RegistroFactory factory = new RegistroFactory(2024, RegistroFactory.TipoDeclaracao.GENERICA, RegistroFactory.Nivel.CAMPOS);
		for (String linha : linhas) {
			// Every record type is written at the same width, 427 characters.
			assertEquals(427, linha.length());
		}
		RegistroResponsavel responsavel = (RegistroResponsavel) factory.getRegistro(linhas.get(0));
		// The sequence written as "1" is read back zero-padded to six digits, "000001".
		assertEquals("000001", responsavel.getSequencial());
		assertEquals("52998224725", responsavel.getResponsavel().getCpf());
		// text fields come back upper-cased
		assertEquals("CONTATO@PADARIA.COM.BR", responsavel.getResponsavel().getEmail());
		Estabelecimento e = ((RegistroEstabelecimento) factory.getRegistro(linhas.get(1))).getEstabelecimento();
		assertEquals("PADARIA BOA VISTA LTDA", e.getRazaoSocial());
		assertEquals("70040010", e.getEndereco().getCep());
		assertEquals("2062", e.getCodigoNaturezaJuridica());
		Vinculo v = ((RegistroVinculo) factory.getRegistro(linhas.get(2))).getVinculo();
		assertEquals("17034567890", v.getPisPasep());
		assertEquals("01032020", v.getDataAdmissao());
		assertEquals("000000250000", v.getRemuneracaoDezembro());
		RegistroFinal fim = (RegistroFinal) factory.getRegistro(linhas.get(3));
		assertEquals("1", fim.getTotalVinculos());

		// the file so written passes both passes of the analysis
		Validacao validacao = Conteiner.validacao();
		// erros turns a result into a set of strings, so an empty set means the pass reported
		// nothing.
		assertEquals(Collections.emptySet(), erros(validacao.validarEstruturaArquivo(arquivo(linhas))));
		ValidacaoResultado dados = validacao.validarDadosArquivo(arquivo(linhas));
		assertEquals(Collections.emptySet(), erros(dados));
		// The data pass counts the single employee record written above.
		assertEquals(1, dados.getQuantidadeVinculos());
	}

	@Test
	public void linhaDeOutroTamanhoDaErroDeEstrutura() throws Exception {
		List<String> linhas = gravar();
		linhas.set(2, linhas.get(2).substring(1));
		ValidacaoResultado resultado = Conteiner.validacao().validarEstruturaArquivo(arquivo(linhas));
		assertTrue(resultado.temErro());
		// The first error points at record 3, the shortened employee line, which shows that
		// records are counted from one.
		assertEquals(3, resultado.getErros().get(0).getNumeroRegistro());
		assertEquals("1340", resultado.getErros().get(0).getErrorCode());
	}
}
