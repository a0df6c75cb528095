/*
 * Writes a RegistroVinculo as one fixed-width line: the common prefix fields, the literal type
 * digit, then the Vinculo fields with a filler column, right-padded to the shared record length.
 * Field formatting is left to the shared CampoSerializer, so the order of the append calls alone
 * fixes where each column sits.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import org.apache.commons.lang.StringUtils;

public class RegistroVinculoSerializer {

	private CampoSerializer serializer;

	public RegistroVinculoSerializer(CampoSerializer serializer) {
		this.serializer = serializer;
	}

	/**
	 * Binds the record first so every key that follows resolves against it. Because the
	 * CampoSerializer is shared, this binding stays until another serializer binds its own record.
	 */
	protected String getLinhaVinculo(RegistroVinculo registroVinculo) {
		serializer.setRegistro("registro", registroVinculo);

		StringBuilder sb = new StringBuilder();
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		// Literal type digit, equal to TipoRegistro.VINCULO; it does not come from the record.
		sb.append("2");
		sb.append(serializer.getNumero("vinculo.pisPasep"));
		sb.append(serializer.getString("vinculo.nome"));
		sb.append(serializer.getNumero("vinculo.dataNascimento"));
		sb.append(serializer.getNumero("vinculo.cpf"));
		// The filler column sits between cpf and carteiraTrabalho, and removing it would shift
		// every later column left.
		sb.append(serializer.getString("filler3"));
		sb.append(serializer.getNumero("vinculo.carteiraTrabalho"));
		sb.append(serializer.getNumero("vinculo.serieCarteiraTrabalho"));
		sb.append(serializer.getNumero("vinculo.dataAdmissao"));
		sb.append(serializer.getNumero("vinculo.codigoAdmissao"));
		sb.append(serializer.getNumero("vinculo.valorSalarioContratual"));
		// Every field from here to the end except codigoSexo is written with getNumero. That
		// includes codigoSalarioContratual, codigoDeficienciaFisica and the indicator flags.
		sb.append(serializer.getNumero("vinculo.codigoSalarioContratual"));
		sb.append(serializer.getNumero("vinculo.quantidadeHorasSemanais"));
		sb.append(serializer.getNumero("vinculo.codigoOcupacao"));
		sb.append(serializer.getNumero("vinculo.codigoVinculo"));
		sb.append(serializer.getNumero("vinculo.codigoDesligamento"));
		sb.append(serializer.getNumero("vinculo.dataDesligamento"));
		sb.append(serializer.getNumero("vinculo.remuneracaoJaneiro"));
		sb.append(serializer.getNumero("vinculo.remuneracaoFevereiro"));
		sb.append(serializer.getNumero("vinculo.remuneracaoMarco"));
		sb.append(serializer.getNumero("vinculo.remuneracaoAbril"));
		sb.append(serializer.getNumero("vinculo.remuneracaoMaio"));
		sb.append(serializer.getNumero("vinculo.remuneracaoJunho"));
		sb.append(serializer.getNumero("vinculo.remuneracaoJulho"));
		sb.append(serializer.getNumero("vinculo.remuneracaoAgosto"));
		sb.append(serializer.getNumero("vinculo.remuneracaoSetembro"));
		sb.append(serializer.getNumero("vinculo.remuneracaoOutubro"));
		sb.append(serializer.getNumero("vinculo.remuneracaoNovembro"));
		sb.append(serializer.getNumero("vinculo.remuneracaoDezembro"));
		sb.append(serializer.getNumero("vinculo.valorAdiantamento13Salario"));
		sb.append(serializer.getNumero("vinculo.mesAdiantamento13Salario"));
		sb.append(serializer.getNumero("vinculo.valorParcelaFinal13Salario"));
		sb.append(serializer.getNumero("vinculo.mesParcelaFinal13Salario"));
		sb.append(serializer.getNumero("vinculo.avisoPrevioIndenizado"));
		sb.append(serializer.getNumero("vinculo.indicadorDeficienciaFisica"));
		sb.append(serializer.getNumero("vinculo.codigoDeficienciaFisica"));

		// Three afastamento blocks of codigoMotivo, dataInicial and dataFinal, written in slot
		// order.
		sb.append(serializer.getNumero("vinculo.afastamento1.codigoMotivo"));
		sb.append(serializer.getNumero("vinculo.afastamento1.dataInicial"));
		sb.append(serializer.getNumero("vinculo.afastamento1.dataFinal"));

		sb.append(serializer.getNumero("vinculo.afastamento2.codigoMotivo"));
		sb.append(serializer.getNumero("vinculo.afastamento2.dataInicial"));
		sb.append(serializer.getNumero("vinculo.afastamento2.dataFinal"));

		sb.append(serializer.getNumero("vinculo.afastamento3.codigoMotivo"));
		sb.append(serializer.getNumero("vinculo.afastamento3.dataInicial"));
		sb.append(serializer.getNumero("vinculo.afastamento3.dataFinal"));

		// totalDiasAfastamento is written as stored, not derived from the blocks above.
		sb.append(serializer.getNumero("vinculo.totalDiasAfastamento"));
		sb.append(serializer.getNumero("vinculo.valorFeriasIndenizadas"));
		sb.append(serializer.getNumero("vinculo.valorBancoHoras"));
		sb.append(serializer.getNumero("vinculo.mesesBancoHoras"));
		sb.append(serializer.getNumero("vinculo.valorDissidioColetivo"));
		sb.append(serializer.getNumero("vinculo.mesesDissidioColetivo"));
		sb.append(serializer.getNumero("vinculo.valorGratificacoes"));
		sb.append(serializer.getNumero("vinculo.mesesGratificacoes"));
		sb.append(serializer.getNumero("vinculo.valorMultaRescisao"));
		// Four flags, written in the same order the factory reads them.
		sb.append(serializer.getNumero("vinculo.indicadorGravidez"));
		sb.append(serializer.getNumero("vinculo.indicadorTrabalhoParcial"));
		sb.append(serializer.getNumero("vinculo.indicadorTeletrabalho"));
		sb.append(serializer.getNumero("vinculo.indicadorTrabalhoIntermitente"));
		// codigoSexo is the last column and the only field after filler3 written as text.
		sb.append(serializer.getString("vinculo.codigoSexo"));

		// Right-pads with spaces to TAMANHO_REGISTRO. StringUtils.rightPad leaves a longer line as
		// it is rather than cutting it.
		return StringUtils.rightPad(sb.toString(), serializer.TAMANHO_REGISTRO);
	}
}
