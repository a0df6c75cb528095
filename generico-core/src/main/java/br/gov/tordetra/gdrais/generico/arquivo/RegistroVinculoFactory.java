/*
 * Fills one reusable RegistroVinculo from values that the shared CampoAssembler yields for keys
 * under "vinculo.". It reads a single field or every field, depending on the RegistroFactory.Nivel
 * given at construction. The constructor creates the record and its Vinculo once. Each
 * getRegistroVinculo call writes into that same instance and returns it, so earlier results change
 * when the method is called again.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;

public class RegistroVinculoFactory {

	/**
	 * Source of every field value, looked up by dotted paths such as
	 * "vinculo.afastamento1.dataFinal".
	 */
	private CampoAssembler assembler;
	/**
	 * The one record this factory ever returns; it is never replaced after the constructor.
	 */
	private RegistroVinculo registroVinculo;
	/**
	 * Fixed at construction; it decides which branch getRegistroVinculo runs.
	 */
	private RegistroFactory.Nivel nivel;

	public RegistroVinculoFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel) {
		this.assembler = assembler;
		this.nivel = nivel;
		this.registroVinculo = new RegistroVinculo();
		registroVinculo.setVinculo(new Vinculo());
	}

	/**
	 * At ESTRUTURA only codigoDeficienciaFisica is read. At CAMPOS that field is read again along
	 * with all the others. For any other nivel the record comes back as it was.
	 */
	protected RegistroVinculo getRegistroVinculo(String linha) {
		Vinculo vinculo = registroVinculo.getVinculo();
		if (nivel == RegistroFactory.Nivel.ESTRUTURA) {
			// Every other Vinculo field keeps whatever an earlier call left in it, or its initial
			// value on the first call.
			vinculo.setCodigoDeficienciaFisica(assembler.getString("vinculo.codigoDeficienciaFisica"));
		} else if (nivel == RegistroFactory.Nivel.CAMPOS) {
			// Numeric fields go through getNumero, text through getString and single-character
			// flags through getIndicador. The same keys appear in RegistroVinculoSerializer.
			vinculo.setPisPasep(assembler.getNumero("vinculo.pisPasep"));
			vinculo.setNome(assembler.getString("vinculo.nome"));
			vinculo.setDataNascimento(assembler.getNumero("vinculo.dataNascimento"));
			vinculo.setCpf(assembler.getNumero("vinculo.cpf"));
			vinculo.setCarteiraTrabalho(assembler.getNumero("vinculo.carteiraTrabalho"));
			vinculo.setSerieCarteiraTrabalho(assembler.getNumero("vinculo.serieCarteiraTrabalho"));
			vinculo.setDataAdmissao(assembler.getNumero("vinculo.dataAdmissao"));
			vinculo.setCodigoAdmissao(assembler.getNumero("vinculo.codigoAdmissao"));
			vinculo.setValorSalarioContratual(assembler.getNumero("vinculo.valorSalarioContratual"));
			// codigoSalarioContratual is read as text, while the amount and hours fields around it
			// are read with getNumero.
			vinculo.setCodigoSalarioContratual(assembler.getString("vinculo.codigoSalarioContratual"));
			vinculo.setQuantidadeHorasSemanais(assembler.getNumero("vinculo.quantidadeHorasSemanais"));
			vinculo.setCodigoOcupacao(assembler.getNumero("vinculo.codigoOcupacao"));
			vinculo.setCodigoVinculo(assembler.getNumero("vinculo.codigoVinculo"));
			vinculo.setCodigoDesligamento(assembler.getNumero("vinculo.codigoDesligamento"));
			vinculo.setDataDesligamento(assembler.getNumero("vinculo.dataDesligamento"));
			// Twelve per-month fields, Janeiro through Dezembro, each read with getNumero.
			vinculo.setRemuneracaoJaneiro(assembler.getNumero("vinculo.remuneracaoJaneiro"));
			vinculo.setRemuneracaoFevereiro(assembler.getNumero("vinculo.remuneracaoFevereiro"));
			vinculo.setRemuneracaoMarco(assembler.getNumero("vinculo.remuneracaoMarco"));
			vinculo.setRemuneracaoAbril(assembler.getNumero("vinculo.remuneracaoAbril"));
			vinculo.setRemuneracaoMaio(assembler.getNumero("vinculo.remuneracaoMaio"));
			vinculo.setRemuneracaoJunho(assembler.getNumero("vinculo.remuneracaoJunho"));
			vinculo.setRemuneracaoJulho(assembler.getNumero("vinculo.remuneracaoJulho"));
			vinculo.setRemuneracaoAgosto(assembler.getNumero("vinculo.remuneracaoAgosto"));
			vinculo.setRemuneracaoSetembro(assembler.getNumero("vinculo.remuneracaoSetembro"));
			vinculo.setRemuneracaoOutubro(assembler.getNumero("vinculo.remuneracaoOutubro"));
			vinculo.setRemuneracaoNovembro(assembler.getNumero("vinculo.remuneracaoNovembro"));
			vinculo.setRemuneracaoDezembro(assembler.getNumero("vinculo.remuneracaoDezembro"));
			// Each valor field in this group is followed by its matching mes field.
			vinculo.setValorAdiantamento13Salario(assembler.getNumero("vinculo.valorAdiantamento13Salario"));
			vinculo.setMesAdiantamento13Salario(assembler.getNumero("vinculo.mesAdiantamento13Salario"));
			vinculo.setValorParcelaFinal13Salario(assembler.getNumero("vinculo.valorParcelaFinal13Salario"));
			vinculo.setMesParcelaFinal13Salario(assembler.getNumero("vinculo.mesParcelaFinal13Salario"));
			vinculo.setAvisoPrevioIndenizado(assembler.getNumero("vinculo.avisoPrevioIndenizado"));
			vinculo.setIndicadorDeficienciaFisica(assembler.getIndicador("vinculo.indicadorDeficienciaFisica"));
			vinculo.setCodigoDeficienciaFisica(assembler.getString("vinculo.codigoDeficienciaFisica"));
			// The three afastamento slots are reached through getAfastamento1 to getAfastamento3,
			// so each slot object must already exist on the Vinculo or a NullPointerException
			// follows. Each slot is filled with codigoMotivo, dataInicial and dataFinal, in slot
			// order.
			vinculo.getAfastamento1().setCodigoMotivo(assembler.getNumero("vinculo.afastamento1.codigoMotivo"));
			vinculo.getAfastamento1().setDataInicial(assembler.getNumero("vinculo.afastamento1.dataInicial"));
			vinculo.getAfastamento1().setDataFinal(assembler.getNumero("vinculo.afastamento1.dataFinal"));
			vinculo.getAfastamento2().setCodigoMotivo(assembler.getNumero("vinculo.afastamento2.codigoMotivo"));
			vinculo.getAfastamento2().setDataInicial(assembler.getNumero("vinculo.afastamento2.dataInicial"));
			vinculo.getAfastamento2().setDataFinal(assembler.getNumero("vinculo.afastamento2.dataFinal"));
			vinculo.getAfastamento3().setCodigoMotivo(assembler.getNumero("vinculo.afastamento3.codigoMotivo"));
			vinculo.getAfastamento3().setDataInicial(assembler.getNumero("vinculo.afastamento3.dataInicial"));
			vinculo.getAfastamento3().setDataFinal(assembler.getNumero("vinculo.afastamento3.dataFinal"));
			// The total is read from the line as given, not computed from the three slots above.
			vinculo.setTotalDiasAfastamento(assembler.getNumero("vinculo.totalDiasAfastamento"));
			vinculo.setValorFeriasIndenizadas(assembler.getNumero("vinculo.valorFeriasIndenizadas"));
			vinculo.setValorBancoHoras(assembler.getNumero("vinculo.valorBancoHoras"));
			vinculo.setMesesBancoHoras(assembler.getNumero("vinculo.mesesBancoHoras"));
			vinculo.setValorDissidioColetivo(assembler.getNumero("vinculo.valorDissidioColetivo"));
			vinculo.setMesesDissidioColetivo(assembler.getNumero("vinculo.mesesDissidioColetivo"));
			vinculo.setValorGratificacoes(assembler.getNumero("vinculo.valorGratificacoes"));
			vinculo.setMesesGratificacoes(assembler.getNumero("vinculo.mesesGratificacoes"));
			vinculo.setValorMultaRescisao(assembler.getNumero("vinculo.valorMultaRescisao"));
			// Four single-character flags, each read with getIndicador.
			vinculo.setIndicadorGravidez(assembler.getIndicador("vinculo.indicadorGravidez"));
			vinculo.setIndicadorTrabalhoParcial(assembler.getIndicador("vinculo.indicadorTrabalhoParcial"));
			vinculo.setIndicadorTeletrabalho(assembler.getIndicador("vinculo.indicadorTeletrabalho"));
			vinculo.setIndicadorTrabalhoIntermitente(assembler.getIndicador("vinculo.indicadorTrabalhoIntermitente"));
			vinculo.setCodigoSexo(assembler.getString("vinculo.codigoSexo"));
		}
		return registroVinculo;
	}
}
