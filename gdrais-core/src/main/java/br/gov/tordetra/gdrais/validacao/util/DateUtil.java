package br.gov.tordetra.gdrais.validacao.util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtil {
	/**
	 * Static and shared by every caller. Until setAnoBase runs the range is 0 to 9999; anoBase
	 * 2020 gives 1910 to 2021.
	 */
	private static int anoMaximo = 9999;
	private static int anoMinimo = 0;

	public static void setAnoBase(int anoBase) {
		anoMaximo = anoBase + 1;
		anoMinimo = anoBase - 110;
	}

	/**
	 * Verifica se a data em formato DDMMAAAA é válida
	 * 
	 * @param ddmmaaaa
	 *            Data em formato DDMMAAAA
	 * @param validarFaixaAno
	 *            se o ano deve estar entre o ano mínimo e o máximo
	 * @return true Se for válido, false caso contrário
	 */
	public static boolean isDataValida(String ddmmaaaa, boolean validarFaixaAno) {
		// The year range applies only when validarFaixaAno is true. Any text that is not 8
		// characters fails before parsing.
		if (ddmmaaaa.length() != 8) {
			return false;
		} else {
			try {
				int ano = Integer.parseInt(ddmmaaaa.substring(4));
				int mes = Integer.parseInt(ddmmaaaa.substring(2, 4));
				int dia = Integer.parseInt(ddmmaaaa.substring(0, 2));
				if (validarFaixaAno && (ano < anoMinimo || ano > anoMaximo)) {
					return false;
				} else if (mes < 1 || mes > 12) {
					return false;
				} else if (dia < 1 || dia > diasDoMes(mes, ano)) {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	public static boolean isDataValida(String ddmmaaaa) {
		return isDataValida(ddmmaaaa, true);
	}

	private static int diasDoMes(int mes, int ano) {
		switch (mes) {
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			// Gregorian leap rule: 2000 and 2024 give 29 days, 1900 gives 28.
			return (ano % 100 != 0) && (ano % 4 == 0) || (ano % 400 == 0) ? 29 : 28;
		default:
			return 31;
		}
	}

	/**
	 * Obtém uma data no formato Date a partir de uma data em formato DDMMAAAA
	 * 
	 * @param ddmmaaaa
	 *            A data em formato DDMMAAAA
	 * @return o a data no formato Date
	 */
	public static Date getDate(String ddmmaaaa) {
		Calendar d = Calendar.getInstance();
		// clear() zeroes the time of day, so the result is midnight in the default time zone. No
		// validation is done here.
		d.clear();
		int ano = Integer.parseInt(ddmmaaaa.substring(4));
		// Calendar months are zero-based, hence the minus 1.
		int mes = Integer.parseInt(ddmmaaaa.substring(2, 4)) - 1;
		int dia = Integer.parseInt(ddmmaaaa.substring(0, 2));
		d.set(ano, mes, dia);
		return d.getTime();
	}

	public static String getDDMMYYYYAsYYYYMMDD(String ddmmaaaa) {
		String retorno = null;
		// For example, "25122020" becomes "20201225".
		retorno = ddmmaaaa.substring(4) + ddmmaaaa.substring(2, 4) + ddmmaaaa.substring(0, 2);
		return retorno;
	}

	public static String getDDMMAsMMDD(String ddmm) {
		String retorno = null;
		retorno = ddmm.substring(2, 4) + ddmm.substring(0, 2);
		return retorno;
	}

	public static Date getDate(String ddmmaaaa, String hhmmss) {
		Calendar d = Calendar.getInstance();
		d.clear();
		int ano = Integer.parseInt(ddmmaaaa.substring(4));
		int mes = Integer.parseInt(ddmmaaaa.substring(2, 4)) - 1;
		int dia = Integer.parseInt(ddmmaaaa.substring(0, 2));

		int horas = Integer.parseInt(hhmmss.substring(0, 2));
		int minutos = Integer.parseInt(hhmmss.substring(2, 4));
		int segundos = Integer.parseInt(hhmmss.substring(4));

		d.set(ano, mes, dia, horas, minutos, segundos);
		return d.getTime();
	}

	/**
	 * @param ddmmaaaa
	 *            Data no formato DDMMAAAA
	 * @return Objeto Calendar para a data no formato DDMMAAAA
	 */
	public static Calendar getCalendar(String ddmmaaaa) {
		Calendar d = Calendar.getInstance();
		d.clear();
		int ano = Integer.parseInt(ddmmaaaa.substring(4));
		int mes = Integer.parseInt(ddmmaaaa.substring(2, 4)) - 1;
		int dia = Integer.parseInt(ddmmaaaa.substring(0, 2));
		d.set(ano, mes, dia);
		return d;
	}

	/**
	 * Retorna uma nova data com a quantidade de anos somada.
	 */
	public static Calendar addAnos(Calendar date, int anos) {
		// Works on a new calendar, so the argument is not changed.
		Calendar novadata = new GregorianCalendar();
		novadata.setTime(date.getTime());
		novadata.add(Calendar.YEAR, anos);
		return novadata;
	}

	/**
	 * @return mesdia em formato int
	 */
	public static int mmdd(String ddmm) {
		// For example, "3112" gives 1231, so month-day pairs compare in calendar order as ints.
		return Integer.valueOf(ddmm.substring(2) + ddmm.substring(0, 2));
	}

	/**
	 * Obtém a lista de nomes dos meses
	 */
	public static List<String> getMeses() {
		return Arrays.asList("Janeiro", "Fevereiro", "Marco", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro",
				"Dezembro");
	}

}
