/*
 * Mutable result holder for a date analysis. Fields come in groups by prefix: each of three dates
 * has a validity flag, a month and, for two of them, a year; each of three numbered periods has
 * one flag and an initial and a final month. Values are only stored and returned, and no setter
 * checks ranges or consistency between fields. Unset flags read false and unset numbers read 0, so
 * a month of 0 cannot be told apart from one never set.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

/**
 * Classe que encapsula o retorno do serviço de validação de datas.
 */
public class RetornoAnalisaDatas {

	/**
	 * Its accessors drop the is prefix of the field, as isDataAdmissaoValida and
	 * setDataAdmissaoValida, following the JavaBeans boolean pattern.
	 */
	private boolean isDataAdmissaoValida;

	private int mesAdmissao;

	private int anoAdmissao;

	private boolean isDataNascimentoValida;

	private int mesNascimento;

	private int anoNascimento;

	/**
	 * This group has no year field, only the flag and the month.
	 */
	private boolean isDataDesligamentoValida;

	private int mesDesligamento;

	/**
	 * One flag covers both the initial and the final month of period 1; periods 2 and 3 use the
	 * same layout.
	 */
	private boolean isDatasAfastamento1Valida;

	private boolean isDatasAfastamento2Valida;

	private boolean isDatasAfastamento3Valida;

	/**
	 * Initial and final months are independent ints, and the class never compares them with each
	 * other.
	 */
	private int mesAfastamentoInicial1;

	private int mesAfastamentoFinal1;

	private int mesAfastamentoInicial2;

	private int mesAfastamentoFinal2;

	private int mesAfastamentoInicial3;

	private int mesAfastamentoFinal3;

	/**
	 * The accessors are plain pass-throughs with no side effects, so an instance can be filled in
	 * any order.
	 */
	public boolean isDataAdmissaoValida() {
		return isDataAdmissaoValida;
	}

	public void setDataAdmissaoValida(boolean isDataAdmissaoValida) {
		this.isDataAdmissaoValida = isDataAdmissaoValida;
	}

	public int getMesAdmissao() {
		return mesAdmissao;
	}

	public void setMesAdmissao(int mesAdmissao) {
		this.mesAdmissao = mesAdmissao;
	}

	public int getAnoAdmissao() {
		return anoAdmissao;
	}

	public void setAnoAdmissao(int anoAdmissao) {
		this.anoAdmissao = anoAdmissao;
	}

	public boolean isDataNascimentoValida() {
		return isDataNascimentoValida;
	}

	public void setDataNascimentoValida(boolean isDataNascimentoValida) {
		this.isDataNascimentoValida = isDataNascimentoValida;
	}

	public int getMesNascimento() {
		return mesNascimento;
	}

	public void setMesNascimento(int mesNascimento) {
		this.mesNascimento = mesNascimento;
	}

	public int getAnoNascimento() {
		return anoNascimento;
	}

	public void setAnoNascimento(int anoNascimento) {
		this.anoNascimento = anoNascimento;
	}

	public boolean isDataDesligamentoValida() {
		return isDataDesligamentoValida;
	}

	public void setDataDesligamentoValida(boolean isDataDesligamentoValida) {
		this.isDataDesligamentoValida = isDataDesligamentoValida;
	}

	public int getMesDesligamento() {
		return mesDesligamento;
	}

	public void setMesDesligamento(int mesDesligamento) {
		this.mesDesligamento = mesDesligamento;
	}

	public int getMesAfastamentoInicial1() {
		return mesAfastamentoInicial1;
	}

	public void setMesAfastamentoInicial1(int mesAfastamentoInicial1) {
		this.mesAfastamentoInicial1 = mesAfastamentoInicial1;
	}

	public int getMesAfastamentoFinal1() {
		return mesAfastamentoFinal1;
	}

	public void setMesAfastamentoFinal1(int mesAfastamentoFinal1) {
		this.mesAfastamentoFinal1 = mesAfastamentoFinal1;
	}

	public int getMesAfastamentoInicial2() {
		return mesAfastamentoInicial2;
	}

	public void setMesAfastamentoInicial2(int mesAfastamentoInicial2) {
		this.mesAfastamentoInicial2 = mesAfastamentoInicial2;
	}

	public int getMesAfastamentoFinal2() {
		return mesAfastamentoFinal2;
	}

	public void setMesAfastamentoFinal2(int mesAfastamentoFinal2) {
		this.mesAfastamentoFinal2 = mesAfastamentoFinal2;
	}

	public int getMesAfastamentoInicial3() {
		return mesAfastamentoInicial3;
	}

	public void setMesAfastamentoInicial3(int mesAfastamentoInicial3) {
		this.mesAfastamentoInicial3 = mesAfastamentoInicial3;
	}

	public int getMesAfastamentoFinal3() {
		return mesAfastamentoFinal3;
	}

	public void setMesAfastamentoFinal3(int mesAfastamentoFinal3) {
		this.mesAfastamentoFinal3 = mesAfastamentoFinal3;
	}

	/**
	 * The period flags use the plural Datas in their names, unlike the single-date flags above.
	 */
	public boolean isDatasAfastamento1Valida() {
		return isDatasAfastamento1Valida;
	}

	public void setDatasAfastamento1Valida(boolean isDatasAfastamento1Valida) {
		this.isDatasAfastamento1Valida = isDatasAfastamento1Valida;
	}

	public boolean isDatasAfastamento2Valida() {
		return isDatasAfastamento2Valida;
	}

	public void setDatasAfastamento2Valida(boolean isDatasAfastamento2Valida) {
		this.isDatasAfastamento2Valida = isDatasAfastamento2Valida;
	}

	public boolean isDatasAfastamento3Valida() {
		return isDatasAfastamento3Valida;
	}

	public void setDatasAfastamento3Valida(boolean isDatasAfastamento3Valida) {
		this.isDatasAfastamento3Valida = isDatasAfastamento3Valida;
	}

}
