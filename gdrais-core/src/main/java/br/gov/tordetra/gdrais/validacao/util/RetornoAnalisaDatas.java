package br.gov.tordetra.gdrais.validacao.util;

/**
 * Holds the results of analysing one record's dates: a validity flag and a month per date, plus a
 * year for admission and birth. Fields stay false and 0 until set, so a month of 0 cannot be told
 * apart from an unset one. Months are plain ints and no setter checks their range.
 */
public class RetornoAnalisaDatas {

	/**
	 * Getters keep the field's "is" prefix while setters drop it, as in setDataAdmissaoValida.
	 * Bean introspection therefore sees properties named dataAdmissaoValida and so on, and
	 * renaming either side breaks that pairing.
	 */
	private boolean isDataAdmissaoValida;

	private int mesAdmissao;
	private int anoAdmissao;

	private boolean isDataNascimentoValida;
	private int mesNascimento;
	private int anoNascimento;

	private boolean isDataDesligamentoValida;
	/**
	 * Desligamento keeps only its month, with no year.
	 */
	private int mesDesligamento;

	/**
	 * One flag per afastamento slot covers both its initial and final month. Slots are numbered 1
	 * to 3 and store no year.
	 */
	private boolean isDatasAfastamento1Valida;
	private boolean isDatasAfastamento2Valida;
	private boolean isDatasAfastamento3Valida;

	private int mesAfastamentoInicial1;
	private int mesAfastamentoFinal1;
	private int mesAfastamentoInicial2;
	private int mesAfastamentoFinal2;
	private int mesAfastamentoInicial3;
	private int mesAfastamentoFinal3;

	/**
	 * @return the isDataAdmissaoValida
	 */
	public boolean isDataAdmissaoValida() {
		return isDataAdmissaoValida;
	}

	/**
	 * @param isDataAdmissaoValida the isDataAdmissaoValida to set
	 */
	public void setDataAdmissaoValida(boolean isDataAdmissaoValida) {
		this.isDataAdmissaoValida = isDataAdmissaoValida;
	}

	/**
	 * @return the mesAdmissao
	 */
	public int getMesAdmissao() {
		return mesAdmissao;
	}

	/**
	 * @param mesAdmissao the mesAdmissao to set
	 */
	public void setMesAdmissao(int mesAdmissao) {
		this.mesAdmissao = mesAdmissao;
	}

	/**
	 * @return the anoAdmissao
	 */
	public int getAnoAdmissao() {
		return anoAdmissao;
	}

	/**
	 * @param anoAdmissao the anoAdmissao to set
	 */
	public void setAnoAdmissao(int anoAdmissao) {
		this.anoAdmissao = anoAdmissao;
	}

	/**
	 * @return the isDataNascimentoValida
	 */
	public boolean isDataNascimentoValida() {
		return isDataNascimentoValida;
	}

	/**
	 * @param isDataNascimentoValida the isDataNascimentoValida to set
	 */
	public void setDataNascimentoValida(boolean isDataNascimentoValida) {
		this.isDataNascimentoValida = isDataNascimentoValida;
	}

	/**
	 * @return the mesNascimento
	 */
	public int getMesNascimento() {
		return mesNascimento;
	}

	/**
	 * @param mesNascimento the mesNascimento to set
	 */
	public void setMesNascimento(int mesNascimento) {
		this.mesNascimento = mesNascimento;
	}

	/**
	 * @return the anoNascimento
	 */
	public int getAnoNascimento() {
		return anoNascimento;
	}

	/**
	 * @param anoNascimento the anoNascimento to set
	 */
	public void setAnoNascimento(int anoNascimento) {
		this.anoNascimento = anoNascimento;
	}

	/**
	 * @return the isDataDesligamentoValida
	 */
	public boolean isDataDesligamentoValida() {
		return isDataDesligamentoValida;
	}

	/**
	 * @param isDataDesligamentoValida the isDataDesligamentoValida to set
	 */
	public void setDataDesligamentoValida(boolean isDataDesligamentoValida) {
		this.isDataDesligamentoValida = isDataDesligamentoValida;
	}

	/**
	 * @return the mesDesligamento
	 */
	public int getMesDesligamento() {
		return mesDesligamento;
	}

	/**
	 * @param mesDesligamento the mesDesligamento to set
	 */
	public void setMesDesligamento(int mesDesligamento) {
		this.mesDesligamento = mesDesligamento;
	}

	/**
	 * @return the mesAfastamentoInicial1
	 */
	public int getMesAfastamentoInicial1() {
		return mesAfastamentoInicial1;
	}

	/**
	 * @param mesAfastamentoInicial1 the mesAfastamentoInicial1 to set
	 */
	public void setMesAfastamentoInicial1(int mesAfastamentoInicial1) {
		this.mesAfastamentoInicial1 = mesAfastamentoInicial1;
	}

	/**
	 * @return the mesAfastamentoFinal1
	 */
	public int getMesAfastamentoFinal1() {
		return mesAfastamentoFinal1;
	}

	/**
	 * @param mesAfastamentoFinal1 the mesAfastamentoFinal1 to set
	 */
	public void setMesAfastamentoFinal1(int mesAfastamentoFinal1) {
		this.mesAfastamentoFinal1 = mesAfastamentoFinal1;
	}

	/**
	 * @return the mesAfastamentoInicial2
	 */
	public int getMesAfastamentoInicial2() {
		return mesAfastamentoInicial2;
	}

	/**
	 * @param mesAfastamentoInicial2 the mesAfastamentoInicial2 to set
	 */
	public void setMesAfastamentoInicial2(int mesAfastamentoInicial2) {
		this.mesAfastamentoInicial2 = mesAfastamentoInicial2;
	}

	/**
	 * @return the mesAfastamentoFinal2
	 */
	public int getMesAfastamentoFinal2() {
		return mesAfastamentoFinal2;
	}

	/**
	 * @param mesAfastamentoFinal2 the mesAfastamentoFinal2 to set
	 */
	public void setMesAfastamentoFinal2(int mesAfastamentoFinal2) {
		this.mesAfastamentoFinal2 = mesAfastamentoFinal2;
	}

	/**
	 * @return the mesAfastamentoInicial3
	 */
	public int getMesAfastamentoInicial3() {
		return mesAfastamentoInicial3;
	}

	/**
	 * @param mesAfastamentoInicial3 the mesAfastamentoInicial3 to set
	 */
	public void setMesAfastamentoInicial3(int mesAfastamentoInicial3) {
		this.mesAfastamentoInicial3 = mesAfastamentoInicial3;
	}

	/**
	 * @return the mesAfastamentoFinal3
	 */
	public int getMesAfastamentoFinal3() {
		return mesAfastamentoFinal3;
	}

	/**
	 * @param mesAfastamentoFinal3 the mesAfastamentoFinal3 to set
	 */
	public void setMesAfastamentoFinal3(int mesAfastamentoFinal3) {
		this.mesAfastamentoFinal3 = mesAfastamentoFinal3;
	}

	/**
	 * @return the isDatasAfastamento1Valida
	 */
	public boolean isDatasAfastamento1Valida() {
		return isDatasAfastamento1Valida;
	}

	/**
	 * @param isDatasAfastamento1Valida the isDatasAfastamento1Valida to set
	 */
	public void setDatasAfastamento1Valida(boolean isDatasAfastamento1Valida) {
		this.isDatasAfastamento1Valida = isDatasAfastamento1Valida;
	}

	/**
	 * @return the isDatasAfastamento2Valida
	 */
	public boolean isDatasAfastamento2Valida() {
		return isDatasAfastamento2Valida;
	}

	/**
	 * @param isDatasAfastamento2Valida the isDatasAfastamento2Valida to set
	 */
	public void setDatasAfastamento2Valida(boolean isDatasAfastamento2Valida) {
		this.isDatasAfastamento2Valida = isDatasAfastamento2Valida;
	}

	/**
	 * @return the isDatasAfastamento3Valida
	 */
	public boolean isDatasAfastamento3Valida() {
		return isDatasAfastamento3Valida;
	}

	/**
	 * @param isDatasAfastamento3Valida the isDatasAfastamento3Valida to set
	 */
	public void setDatasAfastamento3Valida(boolean isDatasAfastamento3Valida) {
		this.isDatasAfastamento3Valida = isDatasAfastamento3Valida;
	}

}
