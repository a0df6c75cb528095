/*
 * Collects the outcome of validating a declaration file. Constraint violations reported by OVal
 * become DadosViolacao entries, each tagged with the kind of record it came from. They are split
 * into an errors list (severity 1) and a warnings list (severity 2), and each list is capped by a
 * limit read from the shared ValidacaoContext. Other checks add fixed severity-1 errors through
 * the acumulaViolacao... methods, numbered with the context's record counter. Callers also store
 * counts, flags, the responsible party and establishment data here, then read back validity,
 * totals or the combined list.
 */
package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.validacao.util.Alias;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.context.ClassContext;
import net.sf.oval.context.FieldContext;

/**
 * Usada para acumular os resultados da validacao dos estabelecimentos e vinculos.
 */
public class ValidacaoResultado {

	/**
	 * These counts are set only by callers through the setters; accumulating violations never
	 * changes them.
	 */
	private int quantidadeEstabelecimentos;
	private int quantidadeVinculos;
	private int quantidadeRegistros;

	/**
	 * Errors and warnings are kept apart so each has its own limit. The getters hand out these
	 * same lists, not copies.
	 */
	private List<DadosViolacao> erros = new ArrayList<DadosViolacao>();
	private List<DadosViolacao> avisos = new ArrayList<DadosViolacao>();

	// Verificar quantidade dentro da RAIS para saber se eh necessario certificado ou não
	private boolean necessarioCertificado = false;

	private Responsavel responsavel;
	private List<DadosEstabelecimento> dadosEstabelecimentos = new ArrayList<DadosEstabelecimento>();

	private Estabelecimento primeiroEstabelecimento;
	
	private boolean retificacao = false;

	/**
	 * This must stay declared above limiteErros and limiteAvisos, because their initializers read
	 * it and fields are initialized in textual order.
	 */
	private ValidacaoContext contextoValidacao = ValidacaoContext.getInstance();
	

	/**
	 * Both limits are read once, when the object is built, so later changes to the config do not
	 * affect this instance.
	 */
	private long limiteErros = contextoValidacao.getConfig().getLimiteErros();
	private long limiteAvisos = contextoValidacao.getConfig().getLimiteAvisos();

	private long tempoDeProcessamento;

	/**
	 * The record's type decides the origin stored on each violation. Warnings are appended at the
	 * end.
	 */
	public void acumulaViolacoes(Registro reg, List<ConstraintViolation> violations) {
		acumulaViolacoes(reg, violations, null);
	}

	/**
	 * With no record, each violation takes the fallback origin ESTABELECIMENTO, using the
	 * context's current establishment if one is set. Warnings are inserted at indiceAvisos instead
	 * of appended.
	 */
	public void acumulaViolacoes(List<ConstraintViolation> violations, int indiceAvisos) {
		acumulaViolacoes(null, violations, indiceAvisos);
	}

	/**
	 * Acumula as violacoes como erros (severidade 1) ou avisos (severidade 2), respeitando os limites.
	 * Quando indiceAvisos e informado, os avisos sao inseridos nessa posicao.
	 */
	@SuppressWarnings("unchecked")
	private void acumulaViolacoes(Registro reg, List<ConstraintViolation> violations, Integer indiceAvisos) {

		// Each violation builds one DadosViolacao, but the entry is only kept if its severity and
		// the matching limit allow it.
		for (ConstraintViolation cv : violations) {
			DadosViolacao rv = new DadosViolacao();
			// determina objeto de origem - Pessoa / Vinculo / Estabelecimento 
			if (reg instanceof RegistroResponsavel) {				
				rv.setOrigem(DadosViolacao.Origem.RESPONSAVEL);
				RegistroResponsavel registroResponsavel = (RegistroResponsavel)reg;
				if (registroResponsavel.getResponsavel() != null) {
					rv.setResponsavel(registroResponsavel.getResponsavel().clone());
				}				
			} else if (reg instanceof RegistroEstabelecimento) {
				rv.setOrigem(DadosViolacao.Origem.ESTABELECIMENTO);				
				rv.setEstabelecimento(((RegistroEstabelecimento)reg).getEstabelecimento().clone());
			} else if (reg instanceof RegistroVinculo) {				
				rv.setOrigem(DadosViolacao.Origem.VINCULO);
				if (contextoValidacao.getEstabelecimento() != null)
					rv.setEstabelecimento(contextoValidacao.getEstabelecimento().clone());
				rv.setVinculo(((RegistroVinculo)reg).getVinculo().clone());				
			} else {
				// Reached when reg is null, which is the index overload's case, or is a Registro
				// of another type.
				rv.setOrigem(DadosViolacao.Origem.ESTABELECIMENTO);
				if (contextoValidacao.getEstabelecimento() != null)
					rv.setEstabelecimento(contextoValidacao.getEstabelecimento().clone());
			}

			// Both names stay "?" when the context is neither a field nor a class context.
			String nomeCampo = "?"; 
			String aliasCampo = "?"; 
			if (cv.getContext() instanceof FieldContext) {
				Field campo = ((FieldContext)cv.getContext()).getField(); 
				nomeCampo = campo.getName();
				// The Alias value, when present, is the name shown in the message, while nomeCampo
				// keeps the real Java field name.
				Alias alias = campo.getAnnotation(Alias.class); 
				if (alias == null) {
					aliasCampo = nomeCampo;
				} else {
					aliasCampo = alias.value(); 
				}
			} else if (cv.getContext() instanceof ClassContext) {
				// For class-level constraints the fully qualified class name serves as both name
				// and alias.
				nomeCampo = ((ClassContext)cv.getContext()).getClazz().getName(); 
				aliasCampo = nomeCampo;
			}
			rv.setNomeCampo(nomeCampo);
			rv.setErrorCode(cv.getErrorCode());
			rv.setSeverity(cv.getSeverity());
			// A null invalid value is stored as the text "null".
			rv.setValor(String.valueOf(cv.getInvalidValue()));

			// The counter is read at call time, so all violations passed in one call share the
			// same record number.
			rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
			// The default message fills {0} with the alias and {1} with the invalid value. The
			// three branches below replace it for specific codes.
			rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, String.valueOf(cv.getInvalidValue())));
			
			// Caso a mensagem seja a mensagem e2420, insere no lugar do parâmetro {1}
			//  o ano de base-110 e, no parâmetro {2} o ano-base+1 
			if (cv.getErrorCode().equals(Erro.e2420.getCode())) {
					// Example: with base year 2020 the message gets {1}=1910 and {2}=2021, and the
					// invalid value is not shown.
					rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, 
														 String.valueOf(contextoValidacao.getConfig().getDadosValidacao().getAnoBaseAplicacao() - 110), 
														 String.valueOf(contextoValidacao.getConfig().getDadosValidacao().getAnoBaseAplicacao() + 1)));
				
			} 
			
			// 	Caso a mensagem seja a mensagem e0200, insere no lugar do parâmetro {1}
			//  o ano de base+1
			else if (cv.getErrorCode().equals(Erro.e0200.getCode())) {
				rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, 
													String.valueOf(contextoValidacao.getConfig().getDadosValidacao().getAnoBaseAplicacao() + 1)));
			
			} 
			
			// Caso a mensagem seja a mensagem e0490, insere no lugar do parâmetro {1}
			//  o ano de base e, no parâmetro {2} o ano-base+1
			else if (cv.getErrorCode().equals(Erro.e0490.getCode())) {
				// Example: with base year 2020 the message gets {1}=2020 and {2}=2021.
				rv.setMensagem(MessageFormat.format(Erro.getMessage(cv.getErrorCode()), aliasCampo, 
												    String.valueOf(contextoValidacao.getConfig().getDadosValidacao().getAnoBaseAplicacao()), 
												    String.valueOf(contextoValidacao.getConfig().getDadosValidacao().getAnoBaseAplicacao()+1)));
							
			}
			
			// A violation whose list is full is dropped silently, as is any severity other than 1
			// or 2. A full errors list never diverts an error into warnings, because the second
			// branch checks for severity 2.
			if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
				erros.add(rv);
			} else if (rv.getSeverity() == 2 && avisos.size() < limiteAvisos) {
				if (null != indiceAvisos) {
					// The index must lie between 0 and avisos.size(), or ArrayList throws
					// IndexOutOfBoundsException. Warnings already at or after that position shift
					// one place right.
					avisos.add(indiceAvisos.intValue(), rv);
				} else {
					avisos.add(rv);
				}
			}

		}

		// Ao acumular erros de estabelecimento, atualiza indice dos avisos 
		if (reg instanceof RegistroEstabelecimento) {
			// Stores the warnings count after this establishment's violations, even when none were
			// added. This gives the position the context holds for callers of the index overload.
			contextoValidacao.setIndiceAvisos(avisos.size());
		}

	}



	/**
	 * Records a missing final record. No origin or establishment is set on this entry.
	 */
	public void acumulaViolacaoFaltaRegistroFinal() {
		DadosViolacao rv = new DadosViolacao();
		rv.setNomeCampo("RegistroFinal");

		rv.setErrorCode(Erro.e1240.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		rv.setMensagem(Erro.getMessage(Erro.e1240.getCode()));

		// The severity was just set to 1, so only the errors limit decides whether it is kept.
		if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
			erros.add(rv);
		} 
	}

	/**
	 * Unlike the OVal path, the establishment passed in is stored as given, with no clone call.
	 */
	public void acumulaViolacaoEstabelecimentoSemVinculos(Estabelecimento e) {
		DadosViolacao rv = new DadosViolacao();
		rv.setNomeCampo("TipoRais");
		rv.setErrorCode(Erro.e0370.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		rv.setMensagem(Erro.getMessage(Erro.e0370.getCode()));

		//Violou um erro, não emite warning
		if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
			erros.add(rv);
		} 
	}
	
	/**
	 * Same pattern as the method above, using code e2408 on field cpf.
	 */
	public void acumulaViolacaoCpfPisDivergente(Estabelecimento e) {
		DadosViolacao rv = new DadosViolacao();
		rv.setNomeCampo("cpf");
		rv.setErrorCode(Erro.e2408.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		rv.setMensagem(Erro.getMessage(Erro.e2408.getCode()));

		//Violou um erro, não emite warning
		if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
			erros.add(rv);
		} 
	}

	/**
	 * Same pattern, using code e2398 on field PisPasep.
	 */
	public void acumulaViolacaoVinculoDuplicado(Estabelecimento e) {
		DadosViolacao rv = new DadosViolacao();
		rv.setNomeCampo("PisPasep");
		
		// Recuperar código de erro
		rv.setErrorCode(Erro.e2398.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		// Recuperar mensagem de erro
		rv.setMensagem(Erro.getMessage(Erro.e2398.getCode()));

		//Violou um erro, não emite warning
		if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
			erros.add(rv);
		} 
	}

	/**
	 * Same pattern, using code e2395 on field PisPasep.
	 */
	public void acumulaViolacaoVinculoDuplicadoIncorreto(Estabelecimento e) {
		DadosViolacao rv = new DadosViolacao();
		rv.setNomeCampo("PisPasep");
		
		// Recuperar código de erro
		rv.setErrorCode(Erro.e2395.getCode());
		rv.setSeverity(1);
		rv.setValor("");
		rv.setEstabelecimento(e);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		// Recuperar mensagem de erro
		rv.setMensagem(Erro.getMessage(Erro.e2395.getCode()));

		//Violou um erro, não emite warning
		if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
			erros.add(rv);
		} 
	}

	
	/**
	 * The message is set and the error added only when estab and its responsavel are non-null and
	 * both identifiers equal the literals compared below. Otherwise nothing is recorded and rv is
	 * discarded.
	 */
	public void acumulaViolacaoEstabelecimentoResponsavel(Estabelecimento estab) {
		DadosViolacao rv = new DadosViolacao();
		rv.setNomeCampo("cpf");
		
		// Recuperar código de erro
		rv.setErrorCode(Erro.e2730.getCode());
		rv.setValor("");
		rv.setEstabelecimento(estab);
		rv.setSeverity(1);
		rv.setNumeroRegistro(contextoValidacao.getContador().getContadorTotal());
		
		/* Obs. Erro adicionado apenas para este CNPJ e CPF. */
		if (null != estab  && null != estab.getResponsavel() 
				&& ("12345678000100").equals(estab.getIdentificacao())
				 && ("12345678900").equals(estab.getResponsavel().getCpf())) {
			
			// Recuperar mensagem de erro
			rv.setMensagem(Erro.getMessage(Erro.e2730.getCode()));
	
			//Violou um erro, não emite warning
			if (rv.getSeverity() == 1 && erros.size() < limiteErros) {
				erros.add(rv);
			} 
		}
	}

	
	/**
	 * Warnings never affect validity; only an empty errors list counts as valid.
	 */
	public boolean isValid() {
		return erros.isEmpty();
	}

	/**
	 * Example: with limiteErros 100, this becomes true once the 100th error is stored. From then
	 * on, further errors are dropped.
	 */
	public boolean atingiuLimiteErro() {
		return erros.size() >= this.limiteErros;
	}

	public boolean temErro() {
		return erros.size() > 0;
	}

	public boolean temAviso() {
		return avisos.size() > 0;
	}

	public long getTotalAvisos() {
		return avisos.size();
	}

	public long getTotalErros() {
		return erros.size();
	}

	public int getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public void setQuantidadeRegistros(int quantidadeRegistros) {
		this.quantidadeRegistros = quantidadeRegistros;
	}

	/**
	 * Builds a new list with all errors first and then all warnings. Changing it leaves the stored
	 * lists untouched.
	 */
	public List<DadosViolacao> getViolacoes() {
		List<DadosViolacao> uniao = new ArrayList<DadosViolacao>();
		uniao.addAll(erros);
		uniao.addAll(avisos);
		return uniao;
	}

	/**
	 * Returns the live list, so a caller that modifies it changes this result's totals and
	 * validity.
	 */
	public List<DadosViolacao> getErros() {
		return erros;
	}

	public List<DadosViolacao> getAvisos() {
		return avisos;
	}

	public long getTempoDeProcessamento() {
		return tempoDeProcessamento;
	}

	public void setTempoDeProcessamento(long tempoDeProcessamento) {
		this.tempoDeProcessamento = tempoDeProcessamento;
	}


	public boolean isNecessarioCertificado() {
		return necessarioCertificado;
	}

	public void setNecessarioCertificado(boolean necessarioCertificado) {
		this.necessarioCertificado = necessarioCertificado;
	}

	public int getQuantidadeEstabelecimentos() {
		return quantidadeEstabelecimentos;
	}

	public void setQuantidadeEstabelecimentos(int quantidadeEstabelecimentos) {
		this.quantidadeEstabelecimentos = quantidadeEstabelecimentos;
	}

	public int getQuantidadeVinculos() {
		return quantidadeVinculos;
	}

	public void setQuantidadeVinculos(int quantidadeVinculos) {
		this.quantidadeVinculos = quantidadeVinculos;
	}

	public Responsavel getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(Responsavel responsavel) {
		this.responsavel = responsavel;
	}

	public List<DadosEstabelecimento> getDadosEstabelecimentos() {
		return dadosEstabelecimentos;
	}

	public void setDadosEstabelecimentos(List<DadosEstabelecimento> dadosEstabelecimentos) {
		this.dadosEstabelecimentos = dadosEstabelecimentos;
	}

	public Estabelecimento getPrimeiroEstabelecimento() {
		return primeiroEstabelecimento;
	}

	public void setPrimeiroEstabelecimento(Estabelecimento primeiroEstabelecimento) {
		this.primeiroEstabelecimento = primeiroEstabelecimento;
	}

	public void setRetificacao(boolean retificacao) {
		this.retificacao = retificacao;
	}

	public boolean isRetificacao() {
		return retificacao;
	}

	/**
	 * Sections for fields that can be null are skipped when null. dadosEstabelecimentos,
	 * responsavel and primeiroEstabelecimento can all be set to null through their setters.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ValidacaoResultado [quantidadeEstabelecimentos=");
		builder.append(quantidadeEstabelecimentos);
		builder.append(", quantidadeVinculos=");
		builder.append(quantidadeVinculos);
		builder.append(", quantidadeRegistros=");
		builder.append(quantidadeRegistros);
		builder.append(", ");
		if (erros != null) {
			builder.append("erros=");
			builder.append(erros);		
			builder.append(", ");
		}
		if (avisos != null) {
			builder.append("avisos=");
			builder.append(avisos);
			builder.append(", ");
		}
		builder.append("necessarioCertificado=");
		builder.append(necessarioCertificado);
		builder.append(", ");
		if (responsavel != null) {
			builder.append("responsavel=");
			builder.append(responsavel);			
			builder.append(", ");
		}
		if (dadosEstabelecimentos != null) {
			builder.append("dadosEstabelecimentos=");
			builder.append(dadosEstabelecimentos);
			builder.append(", ");
		}
		if (primeiroEstabelecimento != null) {
			builder.append("primeiroEstabelecimento=");
			builder.append(primeiroEstabelecimento);
			builder.append(", ");
		}
		builder.append("retificacao=");
		builder.append(retificacao);
		builder.append(", ");
		// The context is printed through its own toString.
		if (contextoValidacao != null) {
			builder.append("contextoValidacao=");
			builder.append(contextoValidacao);
			builder.append(", ");
		}
		builder.append("limiteErros=");
		builder.append(limiteErros);
		builder.append(", limiteAvisos=");
		builder.append(limiteAvisos);
		builder.append(", tempoDeProcessamento=");
		builder.append(tempoDeProcessamento);
		builder.append("]");
		return builder.toString();
	}

}
