/*
 * Validates an input file line by line, or a collection of in-memory establishments and their
 * employment links, by running OVal constraint profiles over the record wrappers and collecting
 * the violations into a ValidacaoResultado. Every entry point first calls
 * ValidacaoContext.newInstance(config), so each run gets its own counters and stored data, and
 * later records are checked against what earlier records left there. The file passes read with a
 * RegistroFactory at a given level, count each record, validate it, and then store it in the
 * context. Observers are notified every 15 records and once at the end, and clearing isRunning
 * makes the loops stop early.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.exception.ValidacaoException;
import br.gov.tordetra.gdrais.validacao.util.Cronometro;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ICPBrasilCertificate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.oval.Validator;

public final class Validacao extends Observable {
    
    private static final Logger LOGGER = Logger.getLogger(Validacao.class.getName());
    /**
     * Only the loops check this flag, between records; once it is false they stop and still return
     * a result with the counts reached so far.
     */
    private boolean isRunning = true;
    
    /**
     * Times each pass under its own key ("validaEstrutura", "validaDados", "validaObjetos"), and
     * that time becomes the result's processing time.
     */
    private Cronometro c = new Cronometro();
    private ValidacaoConfig config;
    
    /**
     * The base year goes into DateUtil as a class-wide setting rather than into this instance, so
     * the most recent constructor call sets it for every Validacao in the process.
     */
    public Validacao(ValidacaoConfig config) {
        this.config = config;
        
        /**
         * TODO: Esta decisao nao deveria estar aqui, mas sim dentro do objeto ValidacaoConfig que recebeu
         * o anoBase no construtor. O DateUtil nao poderia ser uma entidade singleton e sim independente
         */
        DateUtil.setAnoBase(config.getAnoBase());
    }
    
    public Validacao(ValidacaoConfig config, Observer o) {
        this(config);
        addObserver(o);
    }
    
    public Validacao(int anoBase) {
        this(new ValidacaoConfig(anoBase));
    }
    
    /**
     * Reads the counter from whatever context ValidacaoContext.getInstance() currently returns;
     * the progress throttle below depends on this.
     */
    public ValidacaoContador getContador() {
        return ValidacaoContext.getInstance().getContador();
    }
    
    /**
     * Throttles progress events to totals that are a multiple of 15 (15, 30, 45...), so a file of
     * 100 records yields 6 periodic events plus the forced one at the end.
     */
    @Override
    public void notifyObservers() {
        // notifica observers a cada 15 registros
        if ((getContador().getContadorTotal() % 15) == 0) {
            notifyObservers(true);
        }
    }
    
    /**
     * Observable only delivers events when its changed flag is set and clears it after each
     * delivery, so setChanged must come right before every super call; with force false nothing
     * happens.
     */
    private void notifyObservers(boolean force) {
        if (force) {
            this.setChanged();
            super.notifyObservers();
        }
    }
    
    public void setIsRunning(boolean b) {
        this.isRunning = b;
    }
    
    /**
     * Checks only the record layout and stops at the first record with an error; it returns
     * counts, timing and violations but stores no data beyond what the structure checks need.
     */
    public ValidacaoResultado validarEstruturaArquivo(InputStream arquivo) throws ValidacaoException {
        c.start("validaEstrutura");
        
        // seta profiles de validacao
        Validator validator = new Validator();
        // Disabling all profiles first means only constraints tagged "estrutura" are evaluated
        // here.
        validator.disableAllProfiles();
        validator.enableProfile("estrutura");
        
        ValidacaoContext contextoValidacao = ValidacaoContext.newInstance(config);
        ValidacaoResultado resultado = new ValidacaoResultado();
        
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(arquivo));
            RegistroFactory factory = new RegistroFactory(contextoValidacao.getConfig().getAnoBase(), RegistroFactory.Nivel.ESTRUTURA);
            
            Registro reg = null;
            String linha = null;
            // readLine runs before isRunning is tested, so after a stop request one more line is
            // read and dropped.
            while ((linha = reader.readLine()) != null && isRunning) {
                reg = factory.getRegistro(linha);
                // The record is counted before it is validated, so the reported totals include the
                // record that caused an error.
                contextoValidacao.getContador().add(reg);
                resultado.acumulaViolacoes(reg, validator.validate(reg));
                
                // A record with an error is neither stored nor announced to observers, and the
                // loop ends.
                if(resultado.temErro()){
                    break;
                }
                
                contextoValidacao.guardarDadosEstrutura(reg);
                
                notifyObservers();
            }
            
            // verifica se arquivo terminou com o registro final
            if (!resultado.temErro() && !(reg instanceof RegistroFinal)) {
                resultado.acumulaViolacaoFaltaRegistroFinal();
            }
        } catch (Exception e) {
            throw new ValidacaoException(e);
        }
        
        // Forced so observers see the final totals even when the total is not a multiple of 15.
        notifyObservers(true);
        
        resultado.setQuantidadeEstabelecimentos(contextoValidacao.getContador().getContadorEstabelecimento());
        resultado.setQuantidadeVinculos(contextoValidacao.getContador().getContadorVinculo());
        resultado.setQuantidadeRegistros(contextoValidacao.getContador().getContadorTotal());
        resultado.setTempoDeProcessamento(c.elapsed("validaEstrutura"));
        
        return resultado;
    }
    
    /**
     * Realiza a validacao dos dados do arquivo
     */
    public ValidacaoResultado validarDadosArquivo(InputStream arquivo) throws ValidacaoException {
        c.start("validaDados");
        
        // seta profiles de validacao
        Validator validator = new Validator();
        validator.disableAllProfiles();
        validator.enableProfile("default");
        validator.enableProfile("arquivo");
        
        if(config.isOrigemEsocial()) {
            // Constraints in the "esocial" profile apply only when the configuration marks the
            // file as coming from that origin.
            validator.enableProfile("esocial");
        }
        
        ValidacaoContext contextoValidacao = ValidacaoContext.newInstance(config);
        ValidacaoResultado resultado = new ValidacaoResultado();
        
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(arquivo));
            RegistroFactory factory = new RegistroFactory(contextoValidacao.getConfig().getAnoBase(), RegistroFactory.Nivel.CAMPOS);
            
            String linha = null;
            while ((linha = reader.readLine()) != null && isRunning) {
                
                Registro registro = factory.getRegistro(linha);
                
                if (registro instanceof RegistroEstabelecimento) {
                }
                
                // valida os percentuais acumulados ao iniciar novo estabelecimento ou ao final do arquivo
                if ((registro instanceof RegistroEstabelecimento || registro instanceof RegistroFinal)
                && config.isAvaliaPercentuais()) {
                    resultado.acumulaViolacoes(validator.validate(new Percentuais(contextoValidacao.getContador())),
                    contextoValidacao.getIndiceAvisos());
                }
                
                contextoValidacao.getContador().add(registro);
                
                // Once set, the certificate flag stays true. With a limit of 50, for example, it
                // is set on the record that brings the link count to 50 and on every record after
                // it, as long as the global switch is on and the origin is not eSocial.
                if (Config.VERIFICAR_OBRIGATORIEDADE_CERTIFICADO
                && (contextoValidacao.getContador().getContadorVinculo() >= config.getLimiteCertificado())
                && !isOrigemEsocial()) {
                    resultado.setNecessarioCertificado(true);
                }
                
                // Progress is announced before validation, so a record that ends the loop still
                // counts toward the throttle.
                notifyObservers();
                
                // valida estrutura campos do registro
                // acumula violacoes (se existir)
                resultado.acumulaViolacoes(registro, validator.validate(registro));
                
                if (resultado.atingiuLimiteErro()) {
                    break;
                }
                
                // Stored only when the loop went on, so later cross-record checks see every record
                // up to, but not including, the one that hit the error limit.
                contextoValidacao.guardarDados(registro);
                
            }
            
            // The error list is logged as a single concatenated message, and only when it is not
            // empty.
            StringBuilder erros = new StringBuilder();
            
            for (DadosViolacao erro : resultado.getErros()) {
                erros.append("\n\n" + "Erro: ").append(erro.toString());
            }
            if (!resultado.getErros().isEmpty()) {
                LOGGER.info("Arquivo Validado com erros:  " + erros.toString());
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Ocorreu um ERRO na validacao :", e);
            throw new ValidacaoException(e);
        }
        
        // Forced final event so observers always see the end state.
        notifyObservers(true);
        
        resultado.setQuantidadeEstabelecimentos(contextoValidacao.getContador().getContadorEstabelecimento());
        resultado.setQuantidadeVinculos(contextoValidacao.getContador().getContadorVinculo());
        resultado.setQuantidadeRegistros(contextoValidacao.getContador().getContadorTotal());
        resultado.setResponsavel(contextoValidacao.getResponsavel());
        resultado.setDadosEstabelecimentos(contextoValidacao.getDadosEstabelecimentos());
        resultado.setTempoDeProcessamento(c.elapsed("validaDados"));
        resultado.setPrimeiroEstabelecimento(contextoValidacao.getPrimeiroEstabelecimento());
        resultado.setRetificacao(contextoValidacao.isRetificacao());
        
        // se o responsavel não for nulo, seta o responsavel no estabelecimento
        if (contextoValidacao.getResponsavel() != null && contextoValidacao.getEstabelecimento() != null) {
            contextoValidacao.getEstabelecimento().setResponsavel(contextoValidacao.getResponsavel());
        }
        
        // testa se o último estabelecimento está válido ou nao...
        resultado.acumulaViolacaoEstabelecimentoResponsavel(contextoValidacao.getEstabelecimento());
        
        // Runs after all counts are in, because it reads the per-establishment data gathered over
        // the whole file.
        validarPonto(resultado);
        
        return resultado;
    }
    
    /**
     * Decides whether a certificate matches the responsible record. A "PF" certificate matches if
     * its CPF equals either the responsible party's identification or its CPF field. Any other
     * type is treated as a company certificate and matches only if its CNPJ equals the
     * identification. The global switch skips the comparison and always answers true.
     */
    public boolean isCertificadoResponsavelConsistente(
    Responsavel responsavel,
    ICPBrasilCertificate certificado) {
        
        if (Config.IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL) {
            LOGGER.warning("Consistência entre Certificado e dados do registro Responsável desativada!");
            return true;
        }
        
        // analisa se o certificado está de acordo com o CPF/CNPJ
        // do Responsavel
        if (certificado.getTipoCertificado().equals("PF")) {
            
            if (certificado.getCpf().equals(responsavel.getIdentificacao())
            || certificado.getCpf().equals(responsavel.getCpf())) {
                return true;
            }
            
        } else { // PESSOA JURIDICA
            
            if (certificado.getCnpj().equals(responsavel.getIdentificacao())) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Resets the context and validates a single record with the caller's validator, so the
     * profiles the caller enabled decide which constraints run.
     */
    public ValidacaoResultado validarDadosRegistro(Registro registro, Validator validator) {
        ValidacaoContext.newInstance(config);
        ValidacaoResultado resultado = new ValidacaoResultado();
        
        // valida o registro, e suas inconsistencias
        // acumula violacoes (se existir)
        resultado.acumulaViolacoes(registro, validator.validate(registro));
        return resultado;
    }
    
    /**
     * Walks each establishment and then its links in order, so each link is validated after its
     * establishment has been stored in the context. A single RegistroEstabelecimento and a single
     * RegistroVinculo are re-pointed at each domain object instead of being created anew.
     */
    public ValidacaoResultado validarDadosObjetos(Collection<Estabelecimento> estabelecimentos) {
        c.start("validaObjetos");
        
        // seta profiles de validacao
        Validator validator = new Validator();
        validator.disableAllProfiles();
        validator.enableProfile("default");
        
        if (config.isOrigemEsocial()) {
            validator.enableProfile("esocial");
        }
        
        ValidacaoContext contextoValidacao = ValidacaoContext.newInstance(config);
        ValidacaoResultado resultado = new ValidacaoResultado();
        RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();
        RegistroVinculo registroVinculo = new RegistroVinculo();
        
        // valida o estabelecimento, e suas inconsistencias
        // acumula violacoes (se existir)
        for (Estabelecimento estabelecimento : estabelecimentos) {
            
            if (!isRunning) {
                break;
            }
            
            registroEstabelecimento.setEstabelecimento(estabelecimento);
            contextoValidacao.getContador().add(registroEstabelecimento);
            // This threshold is compared with the link count per establishment, read right after
            // the establishment is counted, and it does not consider the eSocial origin, unlike
            // the file pass.
            if (contextoValidacao.getContador().getContadorVinculoPorEstabelecimento() >= config.getLimiteCertificado()) {
                resultado.setNecessarioCertificado(true);
            }
            resultado.acumulaViolacoes(registroEstabelecimento, validator.validate(registroEstabelecimento));
            
            // An establishment with tipoRais "0" and no links gets its own violation in addition
            // to its constraint results.
            if (estabelecimento.getTipoRais().equals("0") && estabelecimento.getVinculos().isEmpty()) {
                resultado.acumulaViolacaoEstabelecimentoSemVinculos(estabelecimento);
            }
            
            if (resultado.atingiuLimiteErro()) {
                LOGGER.warning("validação interrompida por atingir limite ");
                break;
            }
            
            contextoValidacao.guardarDados(registroEstabelecimento);
            
            notifyObservers();
            
            // define o numero de avisos quando existe ja algum registro válido
            contextoValidacao.setIndiceAvisos(resultado.getAvisos().size());
            
            for (Vinculo vinculo : estabelecimento.getVinculos()) {
                
                if (!isRunning) {
                    break;
                }
                
                registroVinculo.setVinculo(vinculo);
                contextoValidacao.getContador().add(registroVinculo);
                resultado.acumulaViolacoes(registroVinculo, validator.validate(registroVinculo));
                
                // This break leaves only the link loop: the percentage check still runs for the
                // current establishment, and the outer loop ends at its next limit check.
                if (resultado.atingiuLimiteErro()) {
                    LOGGER.warning("validação interrompida por atingir limite");
                    break;
                }
                
                contextoValidacao.guardarDados(registroVinculo);
                
                notifyObservers();
            }
            
            // Here percentages are checked after each establishment's links have been counted, not
            // when the next establishment starts.
            if (config.isAvaliaPercentuais()) {
                resultado.acumulaViolacoes(validator.validate(new Percentuais(contextoValidacao.getContador())),
                    contextoValidacao.getIndiceAvisos());
            }
        }
        
        notifyObservers(true);
        
        resultado.setQuantidadeEstabelecimentos(contextoValidacao.getContador().getContadorEstabelecimento());
        resultado.setQuantidadeVinculos(contextoValidacao.getContador().getContadorVinculo());
        resultado.setQuantidadeRegistros(contextoValidacao.getContador().getContadorTotal());
        resultado.setTempoDeProcessamento(c.elapsed("validaObjetos"));
        resultado.setPrimeiroEstabelecimento(contextoValidacao.getPrimeiroEstabelecimento());
        resultado.setDadosEstabelecimentos(contextoValidacao.getDadosEstabelecimentos());
        
        // se o responsavel não for nulo, seta o responsavel no estabelecimento
        if (contextoValidacao.getResponsavel() != null) {
            // Attaches the stored responsible party to the establishment left in the context by
            // the last guardarDados call.
            contextoValidacao.getEstabelecimento().setResponsavel(contextoValidacao.getResponsavel());
        }
        
        // testa se o último estabelecimento está válido ou nao...
        resultado.acumulaViolacaoEstabelecimentoResponsavel(contextoValidacao.getEstabelecimento());
        
        validarPonto(resultado);
        
        return resultado;
    }
    
    /**
     * Flags an establishment only when all three hold: its time-control data reports
     * hasNAtivos(21), the point type is not valid, and the establishment is not public. Failing
     * any one of these skips it.
     */
    private void validarPonto(ValidacaoResultado vr) {
        for (DadosEstabelecimento e : vr.getDadosEstabelecimentos()) {
            if (e.getControlePonto().hasNAtivos(21)) {
                if (!e.getControlePonto().isTipoPontoValido()) {
                    if (!e.getControlePonto().isPublica()) {
                        vr.acumulaViolacaoPontoIncorreto(e.getControlePonto().getEstabelecimento());
                    }
                }
            }
        }
    }
    
    /**
     * Resets the context and runs only the establishment-responsible check on one establishment,
     * with no constraint validation.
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
     * Resets the context and runs the "default" profile on one responsible party wrapped in a new
     * record.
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
     * Resets the context and runs the "default" profile on one establishment, with no counting and
     * no data stored.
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
    
    /**
     * Link constraints read establishment data from the context, so the establishment is stored
     * first; only the link's violations are returned.
     */
    public ValidacaoResultado validarVinculo(Estabelecimento estabelecimento, Vinculo vinculo) {
        Validator validator = new Validator();
        validator.disableAllProfiles();
        validator.enableProfile("default");
        
        ValidacaoContext.newInstance(config);
        
        RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();
        registroEstabelecimento.setEstabelecimento(estabelecimento);
        
        RegistroVinculo registroVinculo = new RegistroVinculo();
        registroVinculo.setVinculo(vinculo);
        
        // guarda dados do estabelecimento que é preciso guardar para poder validar o vinculo individual.
        ValidacaoContext.getInstance().guardarDados(registroEstabelecimento);
        
        ValidacaoResultado resultado = new ValidacaoResultado();
        resultado.acumulaViolacoes(registroVinculo, validator.validate(registroVinculo));
        return resultado;
    }
    
    /**
     * Checks a single CREA value against the constraints declared on the "crea" field of a
     * responsible record, using a Validator with its default profile settings. It returns the
     * first error message, an empty string when the value passes, or the exception message if the
     * field cannot be found by reflection.
     */
    public String validarCREA(String crea) {
        Validator validator = new Validator();
        
        ValidacaoContext.newInstance(config);
        ValidacaoResultado resultado = new ValidacaoResultado();
        
        RegistroResponsavel registroResponsavel = new RegistroResponsavel();
        registroResponsavel.setIndicadorRetificacao('1');
        
        Field field;
        
        try {
            field = registroResponsavel.getClass().getDeclaredField("crea");
        } catch (Exception e) {
            return e.getMessage();
        }
        
        // validateFieldValue checks the given string as if it were the field's value, so the
        // responsible record's own crea is not used; the retification indicator set above is the
        // only state given to the record.
        resultado.acumulaViolacoes(registroResponsavel, validator.validateFieldValue(registroResponsavel, field, crea));
        
        if (resultado.temErro()) {
            return resultado.getErros().get(0).getMensagem();
        } else {
            return "";
        }
    }
    
    private boolean isOrigemEsocial() {
        return config.isOrigemEsocial();
    }
}
