/*
 * Writes one RegistroVinculo as a single line by binding it to a CampoSerializer and joining, in a
 * fixed order, the text the serializer returns for each dotted key. The line opens with the
 * sequencial, inscricao and prefixo parts and the record type from TipoRegistro.VINCULO. These are
 * followed by the 89 vinculo fields, in the same order RegistroVinculoFactory reads them. The
 * append order alone fixes where each field sits in the line; no separators are added.
 */
package br.gov.tordetra.gdrais.arquivo;

/**
 * Monta o conteúdo de uma LINHA a partir de um OBJETO {@link RegistroVinculo}
 * 
 */
public class RegistroVinculoSerializer {

    /**
     * Formats each field; it is bound to the current record at the start of every getLinhaVinculo
     * call and the same instance is reused across calls.
     */
    private CampoSerializer serializer;

    /**
     * Takes only the serializer; the record is supplied later, once per call, not here.
     */
    public RegistroVinculoSerializer(CampoSerializer serializer) {
        this.serializer = serializer;
    }

    /**
     * Gera a LINHA do registro de vínculo a partir dos campos do registro.
     * 
     * @param registroVinculo
     *            Registro de vínculo a serializar
     * @return String a linha gerada
     */
    protected String getLinhaVinculo(RegistroVinculo registroVinculo) {
    	// The record must be bound before the first lookup; because the serializer is reused, each
    	// call binds it again under the name "registro" before any field is read.
    	serializer.setRegistro("registro", registroVinculo);
    	// Fields are joined directly, so the line length is the sum of the lengths the serializer
    	// returns; if, for example, prefixo came back empty, the type digit and every later field
    	// would shift left by prefixo's width.
    	StringBuilder sb = new StringBuilder();
        // The first three keys lack the vinculo. prefix and are not among the keys
        // RegistroVinculoFactory reads.
        sb.append(serializer.getNumero("sequencial"));
        sb.append(serializer.getNumero("inscricao"));
        sb.append(serializer.getString("prefixo"));
        // The type marker is the constant "2" from TipoRegistro.VINCULO, not a value read from the
        // record, so every line built here carries it right after the prefixo field.
        sb.append(TipoRegistro.VINCULO);
        // From here on, the 89 appends mirror RegistroVinculoFactory's setters one for one;
        // adding, removing or moving a field means changing both lists in step.
        sb.append(serializer.getNumero("vinculo.pisPasep"));
        sb.append(serializer.getString("vinculo.nome"));
        sb.append(serializer.getNumero("vinculo.dataNascimento"));
        sb.append(serializer.getNumero("vinculo.codigoNacionalidade"));
        sb.append(serializer.getNumero("vinculo.anoChegada"));
        sb.append(serializer.getNumero("vinculo.codigoGrauInstrucao"));
        sb.append(serializer.getNumero("vinculo.cpf"));
        sb.append(serializer.getNumero("vinculo.carteiraTrabalho"));
        sb.append(serializer.getNumero("vinculo.serieCarteiraTrabalho"));
        sb.append(serializer.getNumero("vinculo.dataAdmissao"));
        sb.append(serializer.getNumero("vinculo.codigoAdmissao"));
        sb.append(serializer.getNumero("vinculo.valorSalarioContratual"));
        // Only prefixo, nome, matricula and paraUsoEmpresa use getString; every other field goes
        // through getNumero, including codigoSalarioContratual, the other codes the factory reads
        // as strings and the indicator flags.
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
        sb.append(serializer.getNumero("vinculo.codigoRacaCor"));
        sb.append(serializer.getNumero("vinculo.indicadorDeficienciaFisica"));
        sb.append(serializer.getNumero("vinculo.codigoDeficienciaFisica"));
        sb.append(serializer.getNumero("vinculo.indicadorAlvaraJudicial"));
        sb.append(serializer.getNumero("vinculo.avisoPrevioIndenizado"));
        sb.append(serializer.getNumero("vinculo.codigoSexo"));
        // The three afastamento groups each write motive code, start date and end date, in that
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
        sb.append(serializer.getNumero("vinculo.totalDiasAfastamento"));
        sb.append(serializer.getNumero("vinculo.valorFeriasIndenizadas"));
        sb.append(serializer.getNumero("vinculo.valorBancoHoras"));
        sb.append(serializer.getNumero("vinculo.mesesBancoHoras"));
        sb.append(serializer.getNumero("vinculo.valorDissidioColetivo"));
        sb.append(serializer.getNumero("vinculo.mesesDissidioColetivo"));
        sb.append(serializer.getNumero("vinculo.valorGratificacoes"));
        sb.append(serializer.getNumero("vinculo.mesesGratificacoes"));
        sb.append(serializer.getNumero("vinculo.valorMultaRescisao"));
        sb.append(serializer.getNumero("vinculo.contribuicaoAssociativa1.cnpj"));
        sb.append(serializer.getNumero("vinculo.contribuicaoAssociativa1.valor"));
        sb.append(serializer.getNumero("vinculo.contribuicaoAssociativa2.cnpj"));
        sb.append(serializer.getNumero("vinculo.contribuicaoAssociativa2.valor"));
        sb.append(serializer.getNumero("vinculo.contribuicaoSindical.cnpj"));
        sb.append(serializer.getNumero("vinculo.contribuicaoSindical.valor"));
        sb.append(serializer.getNumero("vinculo.contribuicaoAssistencial.cnpj"));
        sb.append(serializer.getNumero("vinculo.contribuicaoAssistencial.valor"));
        sb.append(serializer.getNumero("vinculo.contribuicaoConfederativa.cnpj"));
        sb.append(serializer.getNumero("vinculo.contribuicaoConfederativa.valor"));
        sb.append(serializer.getNumero("vinculo.codigoLocalDeTrabalho"));
        sb.append(serializer.getNumero("vinculo.horaExtraJaneiro"));
        sb.append(serializer.getNumero("vinculo.horaExtraFevereiro"));
        sb.append(serializer.getNumero("vinculo.horaExtraMarco"));
        sb.append(serializer.getNumero("vinculo.horaExtraAbril"));
        sb.append(serializer.getNumero("vinculo.horaExtraMaio"));
        sb.append(serializer.getNumero("vinculo.horaExtraJunho"));
        sb.append(serializer.getNumero("vinculo.horaExtraJulho"));
        sb.append(serializer.getNumero("vinculo.horaExtraAgosto"));
        sb.append(serializer.getNumero("vinculo.horaExtraSetembro"));
        sb.append(serializer.getNumero("vinculo.horaExtraOutubro"));
        sb.append(serializer.getNumero("vinculo.horaExtraNovembro"));
        sb.append(serializer.getNumero("vinculo.horaExtraDezembro"));
        sb.append(serializer.getNumero("vinculo.indicadorSindicalizado"));
        sb.append(serializer.getNumero("vinculo.indicadorGravidez"));
        sb.append(serializer.getNumero("vinculo.indicadorTrabalhoParcial"));
        sb.append(serializer.getNumero("vinculo.indicadorTeletrabalho"));
        sb.append(serializer.getNumero("vinculo.indicadorTrabalhoIntermitente"));
        // matricula and paraUsoEmpresa are the last string fields; categoria between them stays
        // numeric, and paraUsoEmpresa closes the line.
        sb.append(serializer.getString("vinculo.matricula"));
        sb.append(serializer.getNumero("vinculo.categoria"));
        sb.append(serializer.getString("vinculo.paraUsoEmpresa"));
        // Returns the line with no trailing newline, since only the listed parts are appended to
        // the StringBuilder.
        return sb.toString();
    }
}
