/*
 * Turns OVal constraint violations and a few fixed cross-record checks into DadosViolacao entries
 * and collects them in an error list and a warning list, each with its own cap. Every accumulate
 * method fills in the origin, field name, code, severity, value and a formatted message for one
 * entry. It stamps the entry with the total counter from the shared ValidacaoContext and appends
 * it only while its list is under the configured limit. The same context supplies the limits when
 * the object is built, the current establishment for link records, and the warning insertion
 * index, which is updated after each establishment record. Callers set the counts, responsible,
 * establishments and timing fields directly.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.validacao.util.Alias;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.context.ClassContext;
import net.sf.oval.context.FieldContext;

/**
 * Classe usada para acumular os resultados da validação feita pelo OVAL.
 */
public class ValidacaoResultado
{
	private int quantidadeEstabelecimentos;

	private int quantidadeVinculos;

	private int quantidadeRegistros;

	/**
	 * Severity-1 entries, capped at limiteErros; entries past the cap are silently dropped.
	 */
	private List<DadosViolacao> erros = new ArrayList<DadosViolacao>();

	/**
	 * Severity-2 entries, capped at limiteAvisos; entries may be inserted at a position rather
	 * than appended.
	 */
	private List<DadosViolacao> avisos = new ArrayList<DadosViolacao>();

	private boolean necessarioCertificado = false;

	private Responsavel responsavel;

	private List<DadosEstabelecimento> dadosEstabelecimentos = new ArrayList<DadosEstabelecimento>();

	private Estabelecimento primeiroEstabelecimento;

	private boolean retificacao = false;

	/**
	 * Must stay declared above the two limits, because their initializers read it and Java rejects
	 * a forward reference by simple name.
	 */
	private ValidacaoContext contextoValidacao = ValidacaoContext.getInstance();

	/**
	 * Read once at construction, so later config changes do not affect this instance.
	 */
	private long limiteErros = contextoValidacao.getConfig().getLimiteErros();

	private long limiteAvisos = contextoValidacao.getConfig().getLimiteAvisos();

	private long tempoDeProcessamento;

	public void acumulaViolacoes(Registro reg, List<ConstraintViolation> violations)
	{
		acumulaViolacoes(reg, violations, null);
	}

	/**
	 * With no record, every violation falls into the final branch below and is attributed to the
	 * context's current establishment.
	 */
	public void acumulaViolacoes(List<ConstraintViolation> violations, int indiceAvisos)
	{
		acumulaViolacoes(null, violations, indiceAvisos);
	}

	/**
	 * A null indiceAvisos appends warnings; otherwise each warning goes in at that index, which
	 * must lie between 0 and the list size.
	 */
	private void acumulaViolacoes(Registro reg, List<ConstraintViolation> violations, Integer indiceAvisos)
	{
		for (ConstraintViolation cv : violations)
		{
			DadosViolacao rv = new DadosViolacao();

			if (reg instanceof RegistroResponsavel)
			{
				rv.setOrigem(DadosViolacao.Origem.RESPONSAVEL);

				RegistroResponsavel registroResponsavel = (RegistroResponsavel) reg;

				if (registroResponsavel.getResponsavel() != null)
				{
					rv.setResponsavel(registroResponsavel.getResponsavel().clone());
				}
			}
			else if (reg instanceof RegistroEstabelecimento)
			{
				rv.setOrigem(DadosViolacao.Origem.ESTABELECIMENTO);
				// Unlike the responsible branch, there is no null check here, so the record must
				// carry an establishment.
				rv.setEstabelecimento(((RegistroEstabelecimento) reg).getEstabelecimento().clone());
			}
			else if (reg instanceof RegistroVinculo)
			{
				rv.setOrigem(DadosViolacao.Origem.VINCULO);

				// A link record carries only the link, so the establishment comes from the
				// context, when one is set.
				if (contextoValidacao.getEstabelecimento() != null)
				{
					rv.setEstabelecimento(contextoValidacao.getEstabelecimento().clone());
				}

				rv.setVinculo(((RegistroVinculo) reg).getVinculo().clone());
			}
			else
			{
				// Any other record type, including null from the list-only overload, is reported
				// as an establishment violation.
				rv.setOrigem(DadosViolacao.Origem.ESTABELECIMENTO);
				if (contextoValidacao.getEstabelecimento() != null)
				{
					rv.setEstabelecimento(contextoValidacao.getEstabelecimento().clone());
				}
			}

			// Stays "?" when the constraint context is neither a field nor a class.
			String nomeCampo = "?";
			String aliasCampo = "?";
			if (cv.getContext() instanceof FieldContext)
			{
				Field campo = ((FieldContext) cv.getContext()).getField();

				nomeCampo = campo.getName();

				// The Alias value, when present, is the name shown in the message; otherwise the
				// raw field name is used.
				Alias alias = campo.getAnnotation(Alias.class);

				if (alias == null)
				{
					aliasCampo = nomeCampo;
				}
				else
				{
					aliasCampo = alias.value();
				}
			}
			else if (cv.getContext() instanceof ClassContext)
			{
				// Class-level constraints report the fully qualified class name.
				nomeCampo = ((ClassContext) cv.getContext()).getClazz().getName();
				aliasCampo = nomeCampo;
			}

			rv.setNomeCampo(nomeCampo);
			rv.setErrorCode(cv.getErrorCode());
			rv.setSeverity(cv.getSeverity());
			rv.setValor(String.valueOf(cv.getInvalidValue()));
			// Takes the counter's value at accumulation time, so the caller must advance the
			// counter before validating the record.
			rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
			// Default message: {0} is the field alias and {1} is the invalid value; the codes
			// below overwrite it.
			rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, String.valueOf(cv.getInvalidValue())));

			// These codes take year arguments instead. With anoBase 2020, e2420 gets 1910 and
			// 2021, e0200 gets 2021, e0490 gets 2020 and 2021, and e2730 gets the raw invalid
			// value as {0} and 2020 as {1}.
			if (cv.getErrorCode().equals(Erro.e2420.getCode()))
			{
				rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, String.valueOf(contextoValidacao.getConfig().getAnoBase() - 110), String.valueOf(contextoValidacao.getConfig().getAnoBase() + 1)));
			}
			else if (cv.getErrorCode().equals(Erro.e0200.getCode()))
			{
				rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, String.valueOf(contextoValidacao.getConfig().getAnoBase() + 1)));
			}
			else if (cv.getErrorCode().equals(Erro.e0490.getCode()))
			{
				rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, String.valueOf(contextoValidacao.getConfig().getAnoBase()), String.valueOf(contextoValidacao.getConfig().getAnoBase() + 1)));
			}
			else if (cv.getErrorCode().equals(Erro.e2730.getCode()))
			{
				rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), cv.getInvalidValue(), String.valueOf(contextoValidacao.getConfig().getAnoBase())));
			}

			// Severities other than 1 and 2 are not stored in either list.
			if (rv.getSeverity() == 1)
			{
				if (erros.size() < limiteErros)
				{
					erros.add(rv);
				}
			}
			else if (rv.getSeverity() == 2) //  WARNING
			{
				if (avisos.size() < limiteAvisos)
				{
					if(null != indiceAvisos)
					{
						// Every violation in this call uses the same index, so they end up in
						// reverse order: A then B at index 3 leaves B at 3 and A at 4.
						avisos.add(indiceAvisos, rv);
					}
					else
					{
						avisos.add(rv);
					}
				}
			}
		}

		// Atualiza o indice de avisos de forma de saber o indice do proximo aviso previsto para ser gerado.
		if ( reg instanceof RegistroEstabelecimento )
		{
			// Sets the context's index to the current warning count, so warnings later added with
			// that index land after this establishment's warnings.
			contextoValidacao.setIndiceAvisos( avisos.size() );
		}
	}

	/**
	 * Records error e1240 for a missing final record, with no origin or establishment attached.
	 */
	public void acumulaViolacaoFaltaRegistroFinal()
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("RegistroFinal");
		rv.setErrorCode(Erro.e1240.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		rv.setMensagem(Erro.getMessage(Erro.e1240.getCode()));

		// Severity is fixed at 1 here, so only the error cap decides whether the entry is kept.
		if (rv.getSeverity() == 1 && erros.size() < limiteErros)
		{
			erros.add(rv);
		}
	}

	/**
	 * Records error e0370 for an establishment with no links; the establishment is stored as
	 * passed, without clone().
	 */
	public void acumulaViolacaoEstabelecimentoSemVinculos(Estabelecimento e)
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("TipoRais");
		rv.setErrorCode(Erro.e0370.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		rv.setMensagem(Erro.getMessage(Erro.e0370.getCode()));

		if (rv.getSeverity() == 1 && erros.size() < limiteErros)
		{
			erros.add(rv);
		}
	}

	/**
	 * The entry is built before the origin check and is dropped without being stored when the
	 * origin is eSocial.
	 */
	public void acumulaViolacaoCpfPisDivergente(Estabelecimento e)
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("cpf");
		rv.setErrorCode(Erro.e2408.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());

		// Nothing is recorded for a declaration of eSocial origin.
		if (!contextoValidacao.getConfig().isOrigemEsocial())
		{

			rv.setMensagem(Erro.getMessage(Erro.e2408.getCode()));

			if (rv.getSeverity() == 1 && erros.size() < limiteErros)
			{
				erros.add(rv);
			}
		}
	}

	/**
	 * Same pattern as the CPF check, for code e2398 on PisPasep: recorded only outside eSocial
	 * origin and under the error cap.
	 */
	public void acumulaViolacaoVinculoDuplicado(Estabelecimento e)
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("PisPasep");
		rv.setErrorCode(Erro.e2398.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());

		if (!contextoValidacao.getConfig().isOrigemEsocial())
		{

			rv.setMensagem(Erro.getMessage(Erro.e2398.getCode()));

			if (rv.getSeverity() == 1 && erros.size() < limiteErros)
			{
				erros.add(rv);
			}
		}
	}

	/**
	 * Same pattern as the method above, with code e2395.
	 */
	public void acumulaViolacaoVinculoDuplicadoIncorreto(Estabelecimento e)
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("PisPasep");
		rv.setErrorCode(Erro.e2395.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());

		if (!contextoValidacao.getConfig().isOrigemEsocial())
		{

			rv.setMensagem(Erro.getMessage(Erro.e2395.getCode()));

			if (rv.getSeverity() == 1 && erros.size() < limiteErros)
			{
				erros.add(rv);
			}
		}
	}

	/**
	 * Same pattern, for code e2633 on tipoControlePonto.
	 */
	public void acumulaViolacaoPontoIncorreto(Estabelecimento e)
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("tipoControlePonto");
		rv.setErrorCode(Erro.e2633.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());

		if (!contextoValidacao.getConfig().isOrigemEsocial())
		{

			rv.setMensagem(Erro.getMessage(Erro.e2633.getCode()));

			if (rv.getSeverity() == 1 && erros.size() < limiteErros)
			{
				erros.add(rv);
			}
		}
	}

	/**
	 * Records e2731 only when the establishment identification and its responsible's CPF both
	 * exactly equal the literals below; a null establishment or responsible records nothing.
	 */
	public void acumulaViolacaoEstabelecimentoResponsavel(Estabelecimento estab)
	{
		DadosViolacao rv = new DadosViolacao();

		rv.setNomeCampo("cpf");
		rv.setErrorCode(Erro.e2731.getCode());
		rv.setValor("");
		rv.setEstabelecimento(estab);
		rv.setSeverity(1);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());

		if (estab != null && estab.getResponsavel() != null
				&& "11222333000181".equals(estab.getIdentificacao())
				&& "12345678909".equals(estab.getResponsavel().getCpf()))
		{
			rv.setMensagem(Erro.getMessage(Erro.e2731.getCode()));

			if (rv.getSeverity() == 1 && erros.size() < limiteErros)
			{
				erros.add(rv);
			}
		}
	}

	/**
	 * Warnings do not affect validity; this always gives the opposite of temErro.
	 */
	public boolean isValid()
	{
		return erros.isEmpty();
	}

	/**
	 * Becomes true once the cap is reached; after that, further errors are discarded.
	 */
	public boolean atingiuLimiteErro()
	{
		return erros.size() >= limiteErros;
	}

	public boolean temErro()
	{
		return erros.size() > 0;
	}

	public boolean temAviso()
	{
		return avisos.size() > 0;
	}

	public long getTotalAvisos()
	{
		return avisos.size();
	}

	public long getTotalErros()
	{
		return erros.size();
	}

	public int getQuantidadeRegistros()
	{
		return quantidadeRegistros;
	}

	public void setQuantidadeRegistros(int quantidadeRegistros)
	{
		this.quantidadeRegistros = quantidadeRegistros;
	}

	/**
	 * Builds a new list with errors first, then warnings, so changing the returned list leaves the
	 * stored lists untouched.
	 */
	public List<DadosViolacao> getViolacoes()
	{
		List<DadosViolacao> uniao = new ArrayList<>();
		uniao.addAll(erros);
		uniao.addAll(avisos);

		return uniao;
	}

	/**
	 * Returns the live list; adding to it directly bypasses limiteErros.
	 */
	public List<DadosViolacao> getErros()
	{
		return erros;
	}

	public List<DadosViolacao> getAvisos()
	{
		return avisos;
	}

	public long getTempoDeProcessamento()
	{
		return this.tempoDeProcessamento;
	}

	public void setTempoDeProcessamento(long tempoDeProcessamento)
	{
		this.tempoDeProcessamento = tempoDeProcessamento;
	}

	public boolean isNecessarioCertificado()
	{
		return necessarioCertificado;
	}

	public void setNecessarioCertificado(boolean necessarioCertificado)
	{
		this.necessarioCertificado = necessarioCertificado;
	}

	public int getQuantidadeEstabelecimentos()
	{
		return quantidadeEstabelecimentos;
	}

	public void setQuantidadeEstabelecimentos(int quantidadeEstabelecimentos)
	{
		this.quantidadeEstabelecimentos = quantidadeEstabelecimentos;
	}

	public int getQuantidadeVinculos()
	{
		return quantidadeVinculos;
	}

	public void setQuantidadeVinculos(int quantidadeVinculos)
	{
		this.quantidadeVinculos = quantidadeVinculos;
	}

	public Responsavel getResponsavel()
	{
		return responsavel;
	}

	public void setResponsavel(Responsavel responsavel)
	{
		this.responsavel = responsavel;
	}

	public List<DadosEstabelecimento> getDadosEstabelecimentos()
	{
		return dadosEstabelecimentos;
	}

	/**
	 * Replaces the list reference rather than copying its contents.
	 */
	public void setDadosEstabelecimentos(List<DadosEstabelecimento> dadosEstabelecimentos)
	{
		this.dadosEstabelecimentos = dadosEstabelecimentos;
	}

	public Estabelecimento getPrimeiroEstabelecimento()
	{
		return primeiroEstabelecimento;
	}

	public void setPrimeiroEstabelecimento(Estabelecimento primeiroEstabelecimento)
	{
		this.primeiroEstabelecimento = primeiroEstabelecimento;
	}

	public void setRetificacao(boolean retificacao)
	{
		this.retificacao = retificacao;
	}

	public boolean isRetificacao()
	{
		return this.retificacao;
	}

	@Override
	public String toString()
	{
		// Leaves out the responsible, establishments, first establishment, retificacao and
		// processing time.
		return "ValidacaoResultado [quantidadeEstabelecimentos=" + quantidadeEstabelecimentos
				+ ", quantidadeVinculos=" + quantidadeVinculos
				+ ", quantidadeRegistros=" + quantidadeRegistros + ", erros="
				+ erros + ", avisos=" + avisos + ", necessarioCertificado="
				+ necessarioCertificado + "]";
	}

}
