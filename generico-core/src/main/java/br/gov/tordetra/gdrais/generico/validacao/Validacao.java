/*
 * Checks a declaration either from a text stream, one line at a time, or from in-memory
 * Estabelecimento and Vinculo objects. It wraps each item in a Registro, runs the OVal Validator
 * with only the chosen profiles, and gathers the violations into a ValidacaoResultado. Every entry
 * point first calls ValidacaoContext.newInstance(config); getContador() and guardarDados later
 * reach that context through ValidacaoContext.getInstance(). Inside the loops each record is
 * counted, then validated, and only then stored, so stored data comes only from records read
 * before the current one. Observers hear of progress every 15 records and once more at the end,
 * and setIsRunning(false) stops a loop before its next line or object.
 */
package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.exception.ValidacaoException;
import br.gov.tordetra.gdrais.generico.validacao.util.Cronometro;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ICPBrasilCertificate;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

import net.sf.oval.Validator;

import org.apache.log4j.Logger;

public final class Validacao extends Observable {
  private static Logger log = Logger.getLogger(Validacao.class);
  
  
  /**
   * Checked before each line or object is handled. Clearing it ends the current loop early, and
   * the result then covers only what was read up to that point.
   */
  private boolean isRunning = true;
  /**
   * Each validation method calls start and elapsed with the same label, so that label's time
   * becomes resultado's processing time.
   */
  private Cronometro c = new Cronometro();
  /**
   * Read only by validarDadosArquivo when it builds its CAMPOS-level factory; the structure pass
   * takes its factory from DadosValidacao instead.
   */
  private RegistroFactory.TipoDeclaracao tipoDeclaracao = RegistroFactory.TipoDeclaracao.GENERICA;
  
  private ValidacaoConfig config;

  /**
   * DateUtil.setAnoBase is a static call, so the base year applies wherever DateUtil is used, not
   * just to this instance.
   */
  public Validacao(ValidacaoConfig c) {    
    this.config = c;

    DateUtil.setAnoBase(c.getDadosValidacao().getAnoBaseAplicacao());
  }

  public Validacao(ValidacaoConfig c, Observer observer) {
    this(c);
    addObserver(observer);
  }

  public Validacao(DadosValidacao d) {
    this(new ValidacaoConfig(d));
  }

  /**
   * Returns the counter of whichever context the latest newInstance call created, not one owned by
   * this object.
   */
  public ValidacaoContador getContador() {
    return ValidacaoContext.getInstance()
        .getContador();
  }

  /**
   * Throttled so observers hear only when the total record count is a multiple of 15. For example,
   * 40 records trigger calls at 15 and 30, and the forced call after each loop covers the rest.
   */
  public void notifyObservers() {    
    if (getContador().getContadorTotal() % 15 == 0)
      notifyObservers(true);    
  }

  /**
   * setChanged is needed because Observable sends nothing unless the changed flag is set. Calling
   * super avoids going back through the throttled public override.
   */
  private void notifyObservers(boolean force) {
    if (force) {
      setChanged();
      super.notifyObservers();
    }
  }

  public void setIsRunning(boolean isRunning) {
    this.isRunning= isRunning;
  }
  
  /**
   * Structure pass: it validates only the "estrutura" profile and stops at the first error. It
   * also requires the last line read to be a RegistroFinal.
   */
  @SuppressWarnings("deprecation")
  public ValidacaoResultado validarEstruturaArquivo(InputStream arquivo) throws ValidacaoException {
    c.start("validaEstrutura");

    Validator validator = new Validator();
    validator.disableAllProfiles();
    validator.enableProfile("estrutura");

    ValidacaoContext contextoValidacao = ValidacaoContext.newInstance(config);

    ValidacaoResultado resultado = new ValidacaoResultado();

    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(arquivo));

      RegistroFactory factory = contextoValidacao.getConfig()
          .getDadosValidacao()
          .getFactory(RegistroFactory.Nivel.ESTRUTURA);

      String linha = null;
      Registro reg = null;

      // The loop ends at the end of the stream or as soon as isRunning is false.
      while (((linha = reader.readLine()) != null) && isRunning) {
        reg = factory.getRegistro(linha);
        contextoValidacao.getContador()
            .add(reg);

        resultado.acumulaViolacoes(reg, validator.validate(reg));

        // Breaking before guardarDadosEstrutura and guardarDados keeps the record with the error
        // out of the context.
        if (resultado.temErro())
          break;

        contextoValidacao.guardarDadosEstrutura(reg);

        contextoValidacao.guardarDados(reg);

        notifyObservers();
      }

      // reg holds the last record read. An empty stream leaves it null, and instanceof is then
      // false, so an empty file also gets the missing-final violation. A stop through isRunning
      // can leave a non-final last record, which gets the same violation.
      if (!resultado.temErro() && !(reg instanceof RegistroFinal))
        resultado.acumulaViolacaoFaltaRegistroFinal();
    }

    catch (Exception e) {
      if (log.isDebugEnabled())
        log.error(e);
      // Any failure while reading or parsing, including a factory error on a bad line, is rethrown
      // as ValidacaoException, so no partial result is returned.
      throw new ValidacaoException(e);
    }

    // The forced notification lets observers see the final counts even when the total is not a
    // multiple of 15.
    notifyObservers(true);

    resultado.setQuantidadeEstabelecimentos(contextoValidacao.getContador()
        .getContadorEstabelecimento());

    resultado.setQuantidadeVinculos(contextoValidacao.getContador()
        .getContadorVinculo());

    resultado.setQuantidadeRegistros(contextoValidacao.getContador()
        .getContadorTotal());

    resultado.setTempoDeProcessamento(c.elapsed("validaEstrutura"));

    if (log.isDebugEnabled())
      log.debug("validaEstrutura(" + contextoValidacao.getContador()
          .getContadorTotal() + "): " + resultado.getTempoDeProcessamento() + "ms");

    if (log.isDebugEnabled())
      ResumoViolacaoUtil.list(resultado.getErros());

    return resultado;
  }

  /**
   * Field-level pass using the "default" and "arquivo" profiles. Unlike the structure pass, it
   * keeps going until resultado reaches its error limit.
   */
  @SuppressWarnings("deprecation")
  public ValidacaoResultado validarDadosArquivo(InputStream arquivo) throws ValidacaoException {
    c.start("validaDados");

    Validator validator = new Validator();

    validator.disableAllProfiles();
    validator.enableProfile("default");
    validator.enableProfile("arquivo");

    ValidacaoContext contextoValidacao = ValidacaoContext.newInstance(config);

    ValidacaoResultado resultado = new ValidacaoResultado();

    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(arquivo));

      // The factory is built from the base year and the current tipoDeclaracao, so
      // setTipoDeclaracao must come before this call to take effect.
      RegistroFactory factory = new RegistroFactory(
          contextoValidacao.getConfig()
              .getDadosValidacao()
              .getAnoBaseAplicacao(),
          this.getTipoDeclaracao(), RegistroFactory.Nivel.CAMPOS);

      String linha = null;

      while (((linha = reader.readLine()) != null) && isRunning) {
        Registro registro = factory.getRegistro(linha);
        contextoValidacao.getContador()
            .add(registro);
              
        // alguns responsáveis são dispensados da exigência de certificado
        if(Config.VERIFICAR_OBRIGATORIEDADE_CERTIFICADO) {
	        // Once the vinculo count from the records read so far reaches
	        // config.getLimiteCertificado(), a certificate becomes required. The four listed
	        // responsible CPFs are exempt. With a limit of 10, the 10th vinculo sets the flag, and
	        // nothing here clears it again. The check reads the Responsavel that earlier
	        // guardarDados calls stored.
	        if(contextoValidacao.getContador().getContadorVinculo() >= config.getLimiteCertificado() 	
	            && (!contextoValidacao.getResponsavel().getCpf().equals("11111111111") && !contextoValidacao.getResponsavel().getCpf().equals("22222222222") && !contextoValidacao.getResponsavel().getCpf().equals("33333333333")  && !contextoValidacao.getResponsavel().getCpf().equals("44444444444")))
	        	resultado.setNecessarioCertificado(true);
	    }
        
        // Here observers are notified before validation, whereas the structure pass notifies after
        // storing.
        notifyObservers();

        resultado.acumulaViolacoes(registro, validator.validate(registro));

        // The record that reaches the limit is counted and its violations kept, but it is not
        // stored with guardarDados.
        if (resultado.atingiuLimiteErro()) {
          if (log.isDebugEnabled())
            log.debug("validação interrompida por atingir limite");
          break;
        }
        

        contextoValidacao.guardarDados(registro);

      }
    }
    catch (Exception e) {
      log.error(e);
      throw new ValidacaoException(e);
    }

    notifyObservers(true);

    resultado.setQuantidadeEstabelecimentos(contextoValidacao.getContador()
        .getContadorEstabelecimento());
    
    resultado.setQuantidadeVinculos(contextoValidacao.getContador()
        .getContadorVinculo());
    
    resultado.setQuantidadeRegistros(contextoValidacao.getContador()
        .getContadorTotal());
    
    // The fields below copy data that guardarDados built up in the context during the loop.
    resultado.setResponsavel(contextoValidacao.getResponsavel());
    
    resultado.setDadosEstabelecimentos(contextoValidacao.getDadosEstabelecimentos());

    resultado.setTempoDeProcessamento(c.elapsed("validaDados"));
    
    resultado.setPrimeiroEstabelecimento(contextoValidacao.getPrimeiroEstabelecimento());
    
    resultado.setRetificacao(contextoValidacao.isRetificacao());

    // The responsible is attached to the context's establishment before the cross-check below.
    // Without a responsible record, the establishment is checked with whatever responsible it
    // already had.
    if (contextoValidacao.getResponsavel() != null) {
      contextoValidacao.getEstabelecimento().setResponsavel(contextoValidacao.getResponsavel());
    }
    resultado.acumulaViolacaoEstabelecimentoResponsavel(contextoValidacao.getEstabelecimento());

    if (log.isDebugEnabled())
      log.debug("validaDados(" + contextoValidacao.getContador()
          .getContadorTotal() + "): " + resultado.getTempoDeProcessamento() + "ms");

    return resultado;
  }

  /**
   * With the global switch on, this always returns true. A "PF" certificate matches when its CPF
   * equals either the responsible's identificacao or its CPF. Any other certificate type matches
   * only when its CNPJ equals the identificacao.
   */
  public boolean isCertificadoResponsavelConsistente(Responsavel responsavel, ICPBrasilCertificate certificado) {

    if(Config.IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL) {
      log.warn("Consistência entre Certificado e dados do registro Responsável desativada!");
      return true;
    }

    if (certificado.getTipoCertificado()
        .equals("PF")) {
      if (certificado.getCpf()
          .equals(responsavel.getIdentificacao())
          || certificado.getCpf().equals(responsavel.getCpf()))
        return true;

    }
    else if (certificado.getCnpj()
        .equals(responsavel.getIdentificacao()))
      return true;

    return false;
  }

  /**
   * Uses the caller's validator with whatever profiles it has enabled. The context is reset and
   * nothing is stored, so checks against earlier records see an empty context.
   */
  public ValidacaoResultado validarDadosRegistro(Registro registro, Validator validator) {
    ValidacaoContext.newInstance(config);

    ValidacaoResultado resultado = new ValidacaoResultado();

    resultado.acumulaViolacoes(registro, validator.validate(registro));

    return resultado;
  }

  /**
   * Object-based counterpart of validarDadosArquivo. It reuses one RegistroEstabelecimento and one
   * RegistroVinculo, pointing them at each object in turn, and runs only the "default" profile.
   */
  public ValidacaoResultado validarDadosObjetos(Collection<Estabelecimento> estabelecimentos) {
    c.start("validaObjetos");

    Validator validator = new Validator();
    validator.disableAllProfiles();
    validator.enableProfile("default");

    ValidacaoContext contextoValidacao = ValidacaoContext.newInstance(config);
    ValidacaoResultado resultado = new ValidacaoResultado();

    RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();
    RegistroVinculo registroVinculo = new RegistroVinculo();

    for (Estabelecimento estabelecimento : estabelecimentos) {

      if (!isRunning)
        break;

      registroEstabelecimento.setEstabelecimento(estabelecimento);
      contextoValidacao.getContador()
          .add(registroEstabelecimento);
      
      // This uses the vinculo count per establishment, and unlike the file pass it has no CPF
      // exemption.
      if(contextoValidacao.getContador().getContadorVinculoPorEstabelecimento() >= config.getLimiteCertificado())
    	  resultado.setNecessarioCertificado(true);

      resultado.acumulaViolacoes(registroEstabelecimento, validator.validate(registroEstabelecimento));


      // An establishment with tipoRais "0" and no vinculos gets its own violation.
      if(estabelecimento.getTipoRais().equals("0") && estabelecimento.getVinculos().isEmpty()) {
    	  resultado.acumulaViolacaoEstabelecimentoSemVinculos(estabelecimento);
      }
      
      if (resultado.atingiuLimiteErro()) {
        log.debug("validação interrompida por atingir limite");
        break;
      }

      contextoValidacao.guardarDados(registroEstabelecimento);

      notifyObservers();

      // Records how many warnings exist after the establishment itself, before any of its vinculos
      // are validated.
      contextoValidacao.setIndiceAvisos(resultado.getAvisos()
          .size());

      // Vinculos are validated after their establishment is stored, so checks such as
      // ValidacaoCache's vinculo key see that establishment as the current one.
      for (Vinculo vinculo : estabelecimento.getVinculos()) {

        if (!isRunning)
          break;

        registroVinculo.setVinculo(vinculo);

        contextoValidacao.getContador()
            .add(registroVinculo);

        resultado.acumulaViolacoes(registroVinculo, validator.validate(registroVinculo));

       
        // This break leaves only the vinculo loop. The outer loop then takes the next
        // establishment, validates it, and its limit check ends the run.
        if (resultado.atingiuLimiteErro()) {
          log.debug("validação interrompida por atingir limite");
          break;
        }

        contextoValidacao.guardarDados(registroVinculo);

        notifyObservers();
      }
    }

    notifyObservers(true);

    resultado.setQuantidadeEstabelecimentos(contextoValidacao.getContador()
        .getContadorEstabelecimento());
    resultado.setQuantidadeVinculos(contextoValidacao.getContador()
        .getContadorVinculo());
    resultado.setQuantidadeRegistros(contextoValidacao.getContador()
        .getContadorTotal());

    resultado.setTempoDeProcessamento(c.elapsed("validaObjetos"));

    resultado.setPrimeiroEstabelecimento(contextoValidacao.getPrimeiroEstabelecimento());
    
    resultado.setDadosEstabelecimentos(contextoValidacao.getDadosEstabelecimentos());

    if (contextoValidacao.getResponsavel() != null) {
      contextoValidacao.getEstabelecimento().setResponsavel(contextoValidacao.getResponsavel());
    }

    resultado.acumulaViolacaoEstabelecimentoResponsavel(contextoValidacao.getEstabelecimento());

    if (log.isDebugEnabled())
      log.debug("validaObjetos(" + contextoValidacao.getContador()
          .getContadorTotal() + "): " + resultado.getTempoDeProcessamento() + "ms");

    return resultado;
  }

  /**
   * The result holds only the establishment–responsible cross-check, made against a freshly reset
   * context.
   */
  public ValidacaoResultado ValidarEstabelecimentoResponsavel(Estabelecimento estabelecimento) {
    Validator validator = new Validator();
    validator.disableAllProfiles();
    validator.enableProfile("default");

    ValidacaoContext.newInstance(config);
    ValidacaoResultado resultado = new ValidacaoResultado();

    resultado.acumulaViolacaoEstabelecimentoResponsavel(estabelecimento);

    return resultado;
  }

  /**
   * Validates one responsible on its own, with the "default" profile, against a fresh context.
   */
  public ValidacaoResultado validarResponsavel(Responsavel responsavel) {
    Validator validator = new Validator();
    validator.disableAllProfiles();
    validator.enableProfile("default");

    ValidacaoContext.newInstance(config);

    RegistroResponsavel registroResponsavel = new RegistroResponsavel();
    registroResponsavel.setResponsavel(responsavel);

    ValidacaoResultado resultado = new ValidacaoResultado();
    resultado.acumulaViolacoes(registroResponsavel, validator.validate(registroResponsavel));

    return resultado;
  }

  /**
   * Validates one establishment on its own; nothing is stored, so checks against earlier records
   * see an empty context.
   */
  public ValidacaoResultado validarEstabelecimento(Estabelecimento estabelecimento) {
    Validator validator = new Validator();
    validator.disableAllProfiles();
    validator.enableProfile("default");

    ValidacaoContext.newInstance(config);

    RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();
    registroEstabelecimento.setEstabelecimento(estabelecimento);

    ValidacaoResultado resultado = new ValidacaoResultado();
    resultado.acumulaViolacoes(registroEstabelecimento, validator.validate(registroEstabelecimento));

    return resultado;
  }

  public ValidacaoResultado validarVinculo(Estabelecimento estabelecimento, Vinculo vinculo) {
    Validator validator = new Validator();
    validator.disableAllProfiles();
    validator.enableProfile("default");

    ValidacaoContext.newInstance(config);

    RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();
    registroEstabelecimento.setEstabelecimento(estabelecimento);
    
    RegistroVinculo registroVinculo = new RegistroVinculo();
    registroVinculo.setVinculo(vinculo);
    
    // The establishment is stored in the fresh context first, so vinculo checks that look up the
    // current establishment can find it.
    ValidacaoContext.getInstance().guardarDados(registroEstabelecimento);
    ValidacaoResultado resultado = new ValidacaoResultado();
    resultado.acumulaViolacoes(registroVinculo, validator.validate(registroVinculo));

    return resultado;
  }

  /**
   * Validates one value against the constraints on RegistroResponsavel's "crea" field, with
   * indicadorRetificacao set to '1'. This Validator keeps its default profile settings, unlike the
   * other entry points. It returns the first error's message, an empty string when there is no
   * error, or the exception message if the field lookup fails.
   */
  public String validarCREA(String crea) {
    Validator validator = new Validator();
    ValidacaoContext.newInstance(config);

    ValidacaoResultado resultado = new ValidacaoResultado();

    RegistroResponsavel registroResponsavel = new RegistroResponsavel();
    registroResponsavel.setIndicadorRetificacao('1');

    Field field;
    try {
      field = registroResponsavel.getClass()
          .getDeclaredField("crea");
    }
    catch (Exception e) {
      return e.getMessage();
    }
    resultado.acumulaViolacoes(registroResponsavel,
        validator.validateFieldValue(registroResponsavel, field, crea));

    if (resultado.temErro()) {
      return ((DadosViolacao) resultado.getErros()
          .get(0)).getMensagem();
    }

    return "";
  }

  /**
   * Same approach as validarCREA, applied to the "dataGeracaoArquivo" field.
   */
  public String validarDataGeracao(String data) {
    Validator validator = new Validator();
    ValidacaoContext.newInstance(config);

    ValidacaoResultado resultado = new ValidacaoResultado();

    RegistroResponsavel registroResponsavel = new RegistroResponsavel();
    registroResponsavel.setIndicadorRetificacao('1');

    Field field;
    try {
      field = registroResponsavel.getClass()
          .getDeclaredField("dataGeracaoArquivo");
    }
    catch (Exception e) {
      return e.getMessage();
    }
    resultado.acumulaViolacoes(registroResponsavel,
        validator.validateFieldValue(registroResponsavel, field, data));

    if (resultado.temErro()) {
      return ((DadosViolacao) resultado.getErros()
          .get(0)).getMensagem();
    }

    return "";
  }

  /**
   * @return the tipoDeclaracao
   */
  public RegistroFactory.TipoDeclaracao getTipoDeclaracao() {
    return tipoDeclaracao;
  }

  /**
   * @param tipoDeclaracao the tipoDeclaracao to set
   */
  public void setTipoDeclaracao(RegistroFactory.TipoDeclaracao tipoDeclaracao) {
    // Set this before calling validarDadosArquivo; the other entry points do not read it.
    this.tipoDeclaracao = tipoDeclaracao;
  }

}
