/*
 * Fills one Vinculo, held inside a single RegistroVinculo, from values read out of a
 * CampoAssembler by dotted keys such as "vinculo.nome". The constructor creates the
 * RegistroVinculo and its Vinculo once. Every call to getRegistroVinculo writes into that same
 * object and returns it, so the result of an earlier call changes when a later call runs. The
 * level given at construction chooses how much is copied: ESTRUTURA copies two codes, while SITIO
 * and CAMPOS copy the full set. The full set uses the same 89 vinculo keys, in the same order,
 * that RegistroVinculoSerializer appends when it builds a line.
 */
package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.domain.Vinculo;

/**
 * Map o conteúdo de um LINHA para um OBJETO {@link RegistroVinculo}
 * 
 */
public class RegistroVinculoFactory {

	/**
	 * Source of every field value; the factory only names keys and does no parsing of text itself.
	 */
	private CampoAssembler assembler;
	/**
	 * The single output object, created once in the constructor and returned by every call, so all
	 * callers of one factory instance share it.
	 */
	private RegistroVinculo registroVinculo;
	/**
	 * Chooses the branch in getRegistroVinculo; a null level is accepted here but makes the switch
	 * throw NullPointerException on the first call.
	 */
	private RegistroFactory.Nivel nivel;

	/**
	 * Builds the empty record and attaches a new Vinculo before any call, so getRegistroVinculo
	 * can fetch the vinculo without a null check.
	 */
	public RegistroVinculoFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel) {
		this.assembler = assembler;
		this.nivel = nivel;
		this.registroVinculo = new RegistroVinculo();
		this.registroVinculo.setVinculo(new Vinculo());
	}

	/**
	 * Preenche o vínculo do registro com os campos obtidos do assembler, de
	 * acordo com o nível configurado.
	 * 
	 * @param linha
	 *            Linha do arquivo
	 * @return RegistroVinculo o registro obtido
	 */
	protected RegistroVinculo getRegistroVinculo(String linha) {
		// Reads the vinculo attached in the constructor; fields the chosen branch does not set
		// keep whatever an earlier call or the Vinculo's own defaults left in them.
		Vinculo vinculo = registroVinculo.getVinculo();
		// Any level without a case here sets nothing and returns the record as it was.
		switch (nivel) {
		// ESTRUTURA copies only the race/colour code and the disability code, both through
		// getString, the same getter the full branch uses for these two keys.
		case ESTRUTURA:
			vinculo.setCodigoRacaCor(assembler.getString("vinculo.codigoRacaCor"));
			vinculo.setCodigoDeficienciaFisica(assembler.getString("vinculo.codigoDeficienciaFisica"));
			break;
		// SITIO has no statements of its own and falls through, so it and CAMPOS fill exactly the
		// same fields.
		case SITIO:
		case CAMPOS:
			// From here to paraUsoEmpresa the keys run in the same order as the appends in
			// RegistroVinculoSerializer.getLinhaVinculo, so one list can be checked against the
			// other field by field.
			vinculo.setPisPasep(assembler.getNumero("vinculo.pisPasep"));
			vinculo.setNome(assembler.getString("vinculo.nome"));
			vinculo.setDataNascimento(assembler.getNumero("vinculo.dataNascimento"));
			vinculo.setCodigoNacionalidade(assembler.getNumero("vinculo.codigoNacionalidade"));
			vinculo.setAnoChegada(assembler.getNumero("vinculo.anoChegada"));
			vinculo.setCodigoGrauInstrucao(assembler.getNumero("vinculo.codigoGrauInstrucao"));
			vinculo.setCpf(assembler.getNumero("vinculo.cpf"));
			vinculo.setCarteiraTrabalho(assembler.getNumero("vinculo.carteiraTrabalho"));
			vinculo.setSerieCarteiraTrabalho(assembler.getNumero("vinculo.serieCarteiraTrabalho"));
			vinculo.setDataAdmissao(assembler.getNumero("vinculo.dataAdmissao"));
			vinculo.setCodigoAdmissao(assembler.getNumero("vinculo.codigoAdmissao"));
			vinculo.setValorSalarioContratual(assembler.getNumero("vinculo.valorSalarioContratual"));
			vinculo.setCodigoSalarioContratual(assembler.getString("vinculo.codigoSalarioContratual"));
			vinculo.setQuantidadeHorasSemanais(assembler.getNumero("vinculo.quantidadeHorasSemanais"));
			vinculo.setCodigoOcupacao(assembler.getNumero("vinculo.codigoOcupacao"));
			vinculo.setCodigoVinculo(assembler.getNumero("vinculo.codigoVinculo"));
			vinculo.setCodigoDesligamento(assembler.getNumero("vinculo.codigoDesligamento"));
			vinculo.setDataDesligamento(assembler.getNumero("vinculo.dataDesligamento"));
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
			vinculo.setValorAdiantamento13Salario(assembler.getNumero("vinculo.valorAdiantamento13Salario"));
			vinculo.setMesAdiantamento13Salario(assembler.getNumero("vinculo.mesAdiantamento13Salario"));
			vinculo.setValorParcelaFinal13Salario(assembler.getNumero("vinculo.valorParcelaFinal13Salario"));
			vinculo.setMesParcelaFinal13Salario(assembler.getNumero("vinculo.mesParcelaFinal13Salario"));
			vinculo.setCodigoRacaCor(assembler.getString("vinculo.codigoRacaCor"));
			// Indicator fields use getIndicador rather than getNumero or getString; the five flags
			// further down use the same getter.
			vinculo.setIndicadorDeficienciaFisica(assembler.getIndicador("vinculo.indicadorDeficienciaFisica"));
			vinculo.setCodigoDeficienciaFisica(assembler.getString("vinculo.codigoDeficienciaFisica"));
			vinculo.setIndicadorAlvaraJudicial(assembler.getIndicador("vinculo.indicadorAlvaraJudicial"));
			vinculo.setAvisoPrevioIndenizado(assembler.getNumero("vinculo.avisoPrevioIndenizado"));
			vinculo.setCodigoSexo(assembler.getString("vinculo.codigoSexo"));
			// Nested values are written through getAfastamento1() to getAfastamento3(), so the
			// Vinculo must already hold these objects; if a getter returns null, the call throws
			// NullPointerException.
			vinculo.getAfastamento1().setCodigoMotivo(assembler.getNumero("vinculo.afastamento1.codigoMotivo"));
			vinculo.getAfastamento1().setDataInicial(assembler.getNumero("vinculo.afastamento1.dataInicial"));
			vinculo.getAfastamento1().setDataFinal(assembler.getNumero("vinculo.afastamento1.dataFinal"));
			vinculo.getAfastamento2().setCodigoMotivo(assembler.getNumero("vinculo.afastamento2.codigoMotivo"));
			vinculo.getAfastamento2().setDataInicial(assembler.getNumero("vinculo.afastamento2.dataInicial"));
			vinculo.getAfastamento2().setDataFinal(assembler.getNumero("vinculo.afastamento2.dataFinal"));
			vinculo.getAfastamento3().setCodigoMotivo(assembler.getNumero("vinculo.afastamento3.codigoMotivo"));
			vinculo.getAfastamento3().setDataInicial(assembler.getNumero("vinculo.afastamento3.dataInicial"));
			vinculo.getAfastamento3().setDataFinal(assembler.getNumero("vinculo.afastamento3.dataFinal"));
			vinculo.setTotalDiasAfastamento(assembler.getNumero("vinculo.totalDiasAfastamento"));
			vinculo.setValorFeriasIndenizadas(assembler.getNumero("vinculo.valorFeriasIndenizadas"));
			vinculo.setValorBancoHoras(assembler.getNumero("vinculo.valorBancoHoras"));
			vinculo.setMesesBancoHoras(assembler.getNumero("vinculo.mesesBancoHoras"));
			vinculo.setValorDissidioColetivo(assembler.getNumero("vinculo.valorDissidioColetivo"));
			vinculo.setMesesDissidioColetivo(assembler.getNumero("vinculo.mesesDissidioColetivo"));
			vinculo.setValorGratificacoes(assembler.getNumero("vinculo.valorGratificacoes"));
			vinculo.setMesesGratificacoes(assembler.getNumero("vinculo.mesesGratificacoes"));
			vinculo.setValorMultaRescisao(assembler.getNumero("vinculo.valorMultaRescisao"));
			// Each contribution pair stores a CNPJ and an amount on an object reached through its
			// getter, under the same null rule as the afastamento entries.
			vinculo.getContribuicaoAssociativa1().setCnpj(assembler.getNumero("vinculo.contribuicaoAssociativa1.cnpj"));
			vinculo.getContribuicaoAssociativa1().setValor(assembler.getNumero("vinculo.contribuicaoAssociativa1.valor"));
			vinculo.getContribuicaoAssociativa2().setCnpj(assembler.getNumero("vinculo.contribuicaoAssociativa2.cnpj"));
			vinculo.getContribuicaoAssociativa2().setValor(assembler.getNumero("vinculo.contribuicaoAssociativa2.valor"));
			vinculo.getContribuicaoSindical().setCnpj(assembler.getNumero("vinculo.contribuicaoSindical.cnpj"));
			vinculo.getContribuicaoSindical().setValor(assembler.getNumero("vinculo.contribuicaoSindical.valor"));
			vinculo.getContribuicaoAssistencial().setCnpj(assembler.getNumero("vinculo.contribuicaoAssistencial.cnpj"));
			vinculo.getContribuicaoAssistencial().setValor(assembler.getNumero("vinculo.contribuicaoAssistencial.valor"));
			vinculo.getContribuicaoConfederativa().setCnpj(assembler.getNumero("vinculo.contribuicaoConfederativa.cnpj"));
			vinculo.getContribuicaoConfederativa().setValor(assembler.getNumero("vinculo.contribuicaoConfederativa.valor"));
			vinculo.setCodigoLocalDeTrabalho(assembler.getNumero("vinculo.codigoLocalDeTrabalho"));
			vinculo.setHoraExtraJaneiro(assembler.getNumero("vinculo.horaExtraJaneiro"));
			vinculo.setHoraExtraFevereiro(assembler.getNumero("vinculo.horaExtraFevereiro"));
			vinculo.setHoraExtraMarco(assembler.getNumero("vinculo.horaExtraMarco"));
			vinculo.setHoraExtraAbril(assembler.getNumero("vinculo.horaExtraAbril"));
			vinculo.setHoraExtraMaio(assembler.getNumero("vinculo.horaExtraMaio"));
			vinculo.setHoraExtraJunho(assembler.getNumero("vinculo.horaExtraJunho"));
			vinculo.setHoraExtraJulho(assembler.getNumero("vinculo.horaExtraJulho"));
			vinculo.setHoraExtraAgosto(assembler.getNumero("vinculo.horaExtraAgosto"));
			vinculo.setHoraExtraSetembro(assembler.getNumero("vinculo.horaExtraSetembro"));
			vinculo.setHoraExtraOutubro(assembler.getNumero("vinculo.horaExtraOutubro"));
			vinculo.setHoraExtraNovembro(assembler.getNumero("vinculo.horaExtraNovembro"));
			vinculo.setHoraExtraDezembro(assembler.getNumero("vinculo.horaExtraDezembro"));
			vinculo.setIndicadorSindicalizado(assembler.getIndicador("vinculo.indicadorSindicalizado"));
			vinculo.setIndicadorGravidez(assembler.getIndicador("vinculo.indicadorGravidez"));
			vinculo.setIndicadorTrabalhoParcial(assembler.getIndicador("vinculo.indicadorTrabalhoParcial"));
			vinculo.setIndicadorTeletrabalho(assembler.getIndicador("vinculo.indicadorTeletrabalho"));
			vinculo.setIndicadorTrabalhoIntermitente(assembler.getIndicador("vinculo.indicadorTrabalhoIntermitente"));
			// matricula and paraUsoEmpresa are kept as strings, while categoria between them goes
			// through getNumero.
			vinculo.setMatricula(assembler.getString("vinculo.matricula"));
			vinculo.setCategoria(assembler.getNumero("vinculo.categoria"));
			vinculo.setParaUsoEmpresa(assembler.getString("vinculo.paraUsoEmpresa"));
			break;
		}
		// Returns the shared instance, not a copy, so a caller that keeps this result across calls
		// must copy it first.
		return registroVinculo;
	}
}
