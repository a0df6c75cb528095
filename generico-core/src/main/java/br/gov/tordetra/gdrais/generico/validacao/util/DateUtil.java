/*
 * Validates, parses and converts dates given as eight-character ddmmaaaa strings, plus helpers for
 * the current date. The year-range checks read static bounds shared by the whole JVM, which
 * setAnoBase rewrites; before it runs, the bounds are 0 to 9999 and the start year is 0. The
 * parsing helpers check no ranges and throw NumberFormatException or
 * StringIndexOutOfBoundsException on malformed input.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	private static int anoMaximo = 9999;

	private static int anoMinimo = 0;

	/**
	 * Lower bound for isDataValidaGenerica; it stays 0 until setAnoBase runs.
	 */
	private static int anoinicio;
	private static int anofim;

	/**
	 * Example: base 2000 gives isDataValida the years 1890 to 2001, and gives isDataValidaGenerica
	 * the start year 2000.
	 */
	public static void setAnoBase(int anoBase) {
		anoMaximo = anoBase + 1;
		anoMinimo = anoBase - 110;
		anoinicio = anoBase;
	}

	/**
	 * Recebe uma data no formato ddmmaaaa e retorna true se for uma data
	 * válida.
	 */
	public static boolean isDataValida(String ddmmaaaa, boolean validarFaixaAno) {
		int ano;
		int mes;
		int dia;

		if (ddmmaaaa.length() != 8)
			return false;

		try {
			// Fixed positions: characters 0-1 are the day, 2-3 the month and 4-7 the year.
			// Non-digits raise NumberFormatException, which the catch below turns into false.
			ano = Integer.parseInt(ddmmaaaa.substring(4));
			mes = Integer.parseInt(ddmmaaaa.substring(2, 4));
			dia = Integer.parseInt(ddmmaaaa.substring(0, 2));

			if (validarFaixaAno && (ano < anoMinimo || ano > anoMaximo))
				return false;

			if (mes < 1 || mes > 12) {
				return false;
			}

			// The day ceiling depends on the month and on leap years, so day 29 of month 02 passes
			// in 2000 but fails in 1900.
			if (dia < 1 || dia > diasDoMes(mes, ano)) {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}

	public static boolean isDataValidaGenerica(String ddmmaaaa,
			boolean validarFaixaAnoGenerica) {
		int ano;
		int mes;
		int dia;

		if (ddmmaaaa.length() != 8)
			return false;

		try {
			ano = Integer.parseInt(ddmmaaaa.substring(4));
			mes = Integer.parseInt(ddmmaaaa.substring(2, 4));
			dia = Integer.parseInt(ddmmaaaa.substring(0, 2));

			// Accepted years run from the base year set by setAnoBase up to the current calendar
			// year.
			anofim = getAnoCorrente();
			if (validarFaixaAnoGenerica && (ano < anoinicio || ano > anofim))
				return false;

			if (mes < 1 || mes > 12) {
				return false;
			}

			if (dia < 1 || dia > diasDoMes(mes, ano)) {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}

	public static boolean isDataValida(String ddmmaaaa) {
		return isDataValida(ddmmaaaa, true);
	}

	public static boolean isDataValidaGenerica(String ddmmaaaa) {
		return isDataValidaGenerica(ddmmaaaa, true);
	}

	private static int diasDoMes(int mes, int ano) {

		switch (mes) {
		case 2:
			// Gregorian rule: 2000 is leap because it divides by 400; 1900 is not, because it
			// divides by 100 but not by 400.
			if (ano % 400 == 0
					|| (ano % 4 == 0 && ano % 100 != 0)) {
				return 29;
			} else {
				return 28;
			}

		case 4:
		case 6:
		case 9:
		case 11:
			return 30;

		default:
			return 31;
		}
	}

	public static boolean isAnoBissexto(int ano) {
		GregorianCalendar gc = new GregorianCalendar();
		return gc.isLeapYear(ano);
	}

	public static Date getDate(String ddmmaaaa) {
		Calendar d = Calendar.getInstance();
		int ano;
		int mes;
		int dia;

		// clear() zeroes the time fields, so the result is midnight in the default time zone, not
		// the current time of day.
		d.clear();

		ano = Integer.parseInt(ddmmaaaa.substring(4));
		// Calendar months are zero-based, so 03 becomes 2.
		mes = Integer.parseInt(ddmmaaaa.substring(2, 4)) - 1;
		dia = Integer.parseInt(ddmmaaaa.substring(0, 2));

		// The calendar is lenient by default, so a day or month out of range rolls over into a
		// later date instead of failing.
		d.set(ano, mes, dia);

		return d.getTime();
	}

	public static Date getDate(String ddmmaaaa, String hhmmss) {
		Calendar d = Calendar.getInstance();
		int ano;
		int mes;
		int dia;
		int horas;
		int minutos;
		int segundos;

		d.clear();

		ano = Integer.parseInt(ddmmaaaa.substring(4));
		mes = Integer.parseInt(ddmmaaaa.substring(2, 4)) - 1;
		dia = Integer.parseInt(ddmmaaaa.substring(0, 2));
		horas = Integer.parseInt(hhmmss.substring(0, 2));
		minutos = Integer.parseInt(hhmmss.substring(2, 4));
		segundos = Integer.parseInt(hhmmss.substring(4));

		d.set(ano, mes, dia, horas, minutos, segundos);

		return d.getTime();
	}

	public static Calendar getCalendar(String ddmmaaaa) {
		Calendar d = Calendar.getInstance();
		int ano;
		int mes;
		int dia;

		d.clear();

		ano = Integer.parseInt(ddmmaaaa.substring(4));
		mes = Integer.parseInt(ddmmaaaa.substring(2, 4)) - 1;
		dia = Integer.parseInt(ddmmaaaa.substring(0, 2));

		d.set(ano, mes, dia);

		return d;
	}

	public static Calendar addAnos(Calendar date, int anos) {
		// Returns a fresh calendar and leaves the argument untouched. Adding years to 29 February
		// lands on the 28th when the target year is not a leap year.
		Calendar novadata = new GregorianCalendar();
		novadata.setTime(date.getTime());
		novadata.add(Calendar.YEAR, anos);
		return novadata;
	}

	public static String getDDMMYYYYAsYYYYMMDD(String ddmmaaaa) {
		String retorno = null;

		retorno = ddmmaaaa.substring(4) + ddmmaaaa.substring(2, 4)
				+ ddmmaaaa.substring(0, 2);

		return retorno;
	}

	public static String getDDMMAsMMDD(String ddmm) {
		String retorno = null;
		retorno = ddmm.substring(2, 4) + ddmm.substring(0, 2);
		return retorno;
	}

	/**
	 * Transforma datas no formato ddmm no numero mmdd.
	 */
	public static int mmdd(String ddmm) {
		// Example: "0503" becomes "0305" and then the int 305, because the leading zero is lost.
		return Integer.valueOf(ddmm.substring(2) + ddmm.substring(0, 2));
	}

	public static int getAnoCorrente() {

		Calendar cal = Calendar.getInstance();

		// Retorna o ano atual
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Verifica se a data de retificacao está entre 01/01 do ano anterior e a
	 * data corrente.
	 */
	public static boolean isDentroIntervaloGenerico(String dataRetificacao) {

		// The window opens at midnight on 01/01 of the previous year and closes at the current
		// instant; both ends are inclusive.
		Date dataInicioReferencia = getDate("0101"
				+ (DateUtil.getAnoCorrente() - 1));
		Date dataFimReferencia = DateUtil.getDataCorrente();

		// The parsed date is at midnight, so today's date is not after now and passes.
		return !DateUtil.getDate(dataRetificacao).before(dataInicioReferencia)
				&& !DateUtil.getDate(dataRetificacao).after(dataFimReferencia);

	}

	public static Date getDataCorrente() {

		Calendar cal = Calendar.getInstance();

		return cal.getTime();
	}

	public static String getDataCorrenteAsString() {

		Format formatter = new SimpleDateFormat("ddMMyyyy");
		return formatter.format(Calendar.getInstance().getTime());
	}

}
