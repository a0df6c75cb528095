/*
 * Derives whole-number percentages of race/colour and disability categories from the counts in a
 * ValidacaoContador. All the work happens in the constructor, which reads each count once and
 * stores the result. There are no setters, so an instance is a fixed snapshot of the counter at
 * construction. The race fields and percentualDeficiencia carry custom check annotations and an
 * @Alias label, while the per-type disability fields carry none.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.validacao.custom.annotation.PercentualDeficiencia;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PercentualRacaCor;
import br.gov.tordetra.gdrais.validacao.util.Alias;

public class Percentuais {

    @PercentualRacaCor
    @Alias("percentual de Ra\u00E7a/Cor Ind\u00EDgena")
    private int percentualRacaIndigena;
    @PercentualRacaCor
    @Alias("percentual de Ra\u00E7a/Cor Branca")
    private int percentualRacaBranca;
    @PercentualRacaCor
    @Alias("percentual de Ra\u00E7a/Cor Preta")
    private int percentualRacaPreta;
    @PercentualRacaCor
    @Alias("percentual de Ra\u00E7a/Cor Parda")
    private int percentualRacaParda;
    @PercentualRacaCor
    @Alias("percentual de Ra\u00E7a/Cor Amarela")
    private int percentualRacaAmarela;
    @PercentualRacaCor
    @Alias("percentual de Ra\u00E7a/Cor N\u00E3o Informada")
    private int percentualRacaNaoInformado;
    @PercentualDeficiencia
    @Alias("percentual de deficientes")
    private int percentualDeficiencia;

    /**
     * Per-type disability percentages, computed like the others but with no check annotation
     * attached.
     */
    private int percentualDeficienciaFisica;
    private int percentualDeficienciaAuditiva;
    private int percentualDeficienciaVisual;
    private int percentualDeficienciaMental;
    private int percentualDeficienciaMultipla;
    private int percentualDeficienciaReabilitado;
    /**
     * Total number of links copied from the counter, used as the divisor for every percentage.
     */
    private long contadorVinculo;

    public Percentuais(ValidacaoContador contador) {
        this.contadorVinculo = contador.getContadorVinculo();
        // Guards the division: with a total of zero or below, the block is skipped and every
        // percentage keeps its default of 0, so no ArithmeticException is raised.
        if (this.contadorVinculo > 0) {
            // Multiplying by 100 before the integer division keeps the whole-percent part, and the
            // remainder is dropped. For example, 1 of 3 links gives 100/3 = 33, and 2 of 3 gives
            // 66. Because each category truncates on its own, the race percentages can add up to
            // less than 100: three categories of 1 link each out of 3 give 33+33+33 = 99.
            this.percentualRacaIndigena = (int) (contador.getContadorIndigena() * 100 / this.contadorVinculo);
            this.percentualRacaBranca = (int) (contador.getContadorBranca() * 100 / this.contadorVinculo);
            this.percentualRacaPreta = (int) (contador.getContadorPreta() * 100 / this.contadorVinculo);
            this.percentualRacaParda = (int) (contador.getContadorParda() * 100 / this.contadorVinculo);
            this.percentualRacaAmarela = (int) (contador.getContadorAmarela() * 100 / this.contadorVinculo);
            this.percentualRacaNaoInformado = (int) (contador.getContadorNaoInformado() * 100 / this.contadorVinculo);
            this.percentualDeficienciaFisica = (int) (contador.getContadorFisica() * 100 / this.contadorVinculo);
            this.percentualDeficienciaAuditiva = (int) (contador.getContadorAuditiva() * 100 / this.contadorVinculo);
            this.percentualDeficienciaVisual = (int) (contador.getContadorVisual() * 100 / this.contadorVinculo);
            this.percentualDeficienciaMental = (int) (contador.getContadorMental() * 100 / this.contadorVinculo);
            this.percentualDeficienciaMultipla = (int) (contador.getContadorMultipla() * 100 / this.contadorVinculo);
            this.percentualDeficienciaReabilitado = (int) (contador.getContadorReabilitado() * 100 / this.contadorVinculo);
            // The overall disability share comes from its own counter, not from summing the
            // per-type values above.
            this.percentualDeficiencia = (int) (contador.getContadorDeficiencia() * 100 / this.contadorVinculo);
        }
    }

    public int getPercentualRacaIndigena() {
        return this.percentualRacaIndigena;
    }

    public int getPercentualRacaBranca() {
        return this.percentualRacaBranca;
    }

    public int getPercentualRacaPreta() {
        return this.percentualRacaPreta;
    }

    public int getPercentualRacaParda() {
        return this.percentualRacaParda;
    }

    public int getPercentualRacaAmarela() {
        return this.percentualRacaAmarela;
    }

    public int getPercentualRacaNaoInformado() {
        return this.percentualRacaNaoInformado;
    }

    public int getPercentualDeficienciaFisica() {
        return this.percentualDeficienciaFisica;
    }

    public int getPercentualDeficienciaAuditiva() {
        return this.percentualDeficienciaAuditiva;
    }

    public int getPercentualDeficienciaVisual() {
        return this.percentualDeficienciaVisual;
    }

    public int getPercentualDeficienciaMental() {
        return this.percentualDeficienciaMental;
    }

    public int getPercentualDeficienciaMultipla() {
        return this.percentualDeficienciaMultipla;
    }

    public int getPercentualDeficienciaReabilitado() {
        return this.percentualDeficienciaReabilitado;
    }

    public int getPercentualDeficiencia() {
        return this.percentualDeficiencia;
    }

    public long getContadorVinculo() {
        return this.contadorVinculo;
    }

}
