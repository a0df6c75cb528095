/*
 * Makes a backup of the declaration as a text file and restores one from such a file. To save, it
 * reads the single responsável and every estabelecimento with its vínculos, turns them into
 * records, and writes one serialized line per record. To restore, it first empties the tables,
 * then reads the file line by line, inserting each record and tying each vínculo to the
 * estabelecimento read just before it. A volatile running flag, set from outside through
 * setIsRunning, stops the loops early. Progress is reported to the observer given to the
 * constructor.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroSerializer;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.generico.business.ResponsavelBC;
import br.gov.tordetra.gdrais.generico.business.VinculoBC;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

public class ControladorCopiaSeguranca extends Observable {

    private static final Logger log = Logger.getLogger(ControladorCopiaSeguranca.class);

    private ResponsavelBC responsavelBC = Beans.getReference(ResponsavelBC.class);

    private EstabelecimentoBC estabelecimentoBC = Beans.getReference(EstabelecimentoBC.class);

    private VinculoBC vinculoBC = Beans.getReference(VinculoBC.class);

    /**
     * Progress counter shared by the load and write phases; each phase resets it to 0.
     */
    private int progresso;

    /**
     * Lets an observer tell the record-loading phase of gravar from the writing phase. It starts
     * true and only obterRegistros sets it.
     */
    private boolean loading;

    /**
     * Volatile because another thread may clear it to cancel. Nothing in this class sets it back
     * to true after a cancel.
     */
    private volatile boolean running;

    public ControladorCopiaSeguranca(Observer aObserver) {
        loading = true;
        running = true;
        addObserver(aObserver);
    }

    public void setIsRunning(boolean aIsRunning) {
        running = aIsRunning;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Observers are notified only on every 15th step. After 31 steps, for example, they have been
     * told twice, at 15 and 30.
     */
    private void incProgresso() {
        progresso++;
        if (progresso % 15 == 0) {
            notifyObservers();
        }
    }

    /**
     * setChanged is needed here, because Observable.notifyObservers does nothing unless the object
     * has been marked as changed.
     */
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    public int obterProgresso() {
        return progresso;
    }

    public int obterTotalDeRegistros() {

        int total = 0;

        // Sums the three table counts as longs, then casts the total to int.
        return (int) (responsavelBC.count() + estabelecimentoBC.count() + vinculoBC.count());
    }

    /**
     * Builds the whole record list in memory first, then writes it. Returns whether the write
     * reached the end without an I/O error.
     */
    public boolean gravar(String caminho) {

        List<Registro> registros = obterRegistros();

        // obterRegistros counted estabelecimentos and vínculos, so the counter is reset and counts
        // written lines from here on.
        progresso = 0;

        RegistroSerializer serializer = new RegistroSerializer(Config.ANO_BASE, RegistroFactory.TipoDeclaracao.GENERICA);

        BufferedWriter writer = null;
        boolean gravado = false;

        try {

            log.info("Iniciada gravação de arquivo. (" + caminho + ")");

            writer = new BufferedWriter(new FileWriter(caminho));

            Iterator<Registro> iterator = registros.iterator();

            // A cancel stops the loop between lines, and whatever was written up to then stays in
            // the file.
            while (iterator.hasNext() && running) {

                Registro registro = iterator.next();

                writer.write(serializer.getLinha(registro));

                // Puts a line break between records but not after the last one. For records A, B
                // and C, this gives three lines with no trailing newline.
                if (!registros.get(registros.size() - 1).equals(registro)) {
                    writer.newLine();
                }

                incProgresso();

            }

            log.info("Finalizada gravação de arquivo. (" + caminho + ")");
            gravado = true;

        } catch (IOException e) {

            log.error("Falha na gravação de arquivo. (" + caminho + ")", e);

        } finally {

            // Errors while closing are logged.
            try {

                if (null != writer) {
                    writer.close();
                }

            } catch (IOException e) {
                log.error("Falha na gravação de arquivo. (" + caminho + ")", e);
                gravado = false;
            }

        }

        // Sent even after a failure or cancel, so the observer always sees the end of the run. False
        // tells the caller that the copy was not written.
        notifyObservers();
        return gravado;
    }

    /**
     * The order is the responsável first, then each estabelecimento followed right after by its
     * own vínculos. restaurar depends on this order to link vínculos back to their owner.
     */
    private List<Registro> obterRegistros() {

        this.loading = true;

        progresso = 0;

        Responsavel responsavel = responsavelBC.findResponsavelUnico();

        List<Estabelecimento> estabelecimentos = estabelecimentoBC.findAllFetchVinculos();

        List<Registro> registros = new ArrayList<Registro>();

        if (null != responsavel) {

            RegistroResponsavel registroResponsavel = new RegistroResponsavel();

            registroResponsavel.setResponsavel(responsavel);

            // The responsável record is written with empty sequencial, inscrição and prefixo.
            registroResponsavel.setSequencial("");
            registroResponsavel.setInscricao("");
            registroResponsavel.setPrefixo("");

            registros.add(registroResponsavel);
        }

        if (null != estabelecimentos) {

            for (Estabelecimento estabelecimento : estabelecimentos) {
                // A cancel returns only the records gathered so far, so gravar then writes a
                // partial list.
                if (!running) {
                    break;
                }

                RegistroEstabelecimento registroEstabelecimento = new RegistroEstabelecimento();

                registroEstabelecimento.setEstabelecimento(estabelecimento);
                registroEstabelecimento.setInscricao(estabelecimento.getIdentificacao());
                registroEstabelecimento.setPrefixo(estabelecimento.getPrefixo());

                registros.add(registroEstabelecimento);

                incProgresso();

                if (null != estabelecimento.getVinculos()) {

                    for (Vinculo vinculo : estabelecimento.getVinculos()) {
                        if (!running) {
                            break;
                        }

                        RegistroVinculo registroVinculo = new RegistroVinculo();

                        // Sets the owner on each vínculo before it is wrapped, so the record can
                        // reach its estabelecimento.
                        vinculo.setEstabelecimento(estabelecimento);
                        registroVinculo.setVinculo(vinculo);
                        registros.add(registroVinculo);

                        incProgresso();

                    }
                }
            }

        }

        this.loading = false;

        return registros;
    }

    /**
     * Returns true once the whole file has been read without an I/O error. The tables are cleared
     * only after the file opens, so a path that cannot be opened leaves the existing data as it
     * was.
     */
    public boolean restaurar(String caminho) {

        BufferedReader reader = null;
        boolean restaurado = false;

        try {

            log.info("Iniciada restauração de arquivo. (" + caminho + ")");

            reader = new BufferedReader(new FileReader(caminho));

            limparTabelas();

            RegistroFactory registroProccessor = new RegistroFactory(Config.ANO_BASE,
                    RegistroFactory.TipoDeclaracao.GENERICA, RegistroFactory.Nivel.CAMPOS);
            String linha = null;
            Registro registro = null;
            Estabelecimento estabelecimento = null;

            // Observers are notified after every line here, not every 15 steps as in gravar.
            while ((linha = reader.readLine()) != null && running) {

                registro = registroProccessor.getRegistro(linha);

                // Each vínculo is linked to the most recent estabelecimento line and takes its
                // consultation indicator.
                if (registro instanceof RegistroVinculo) {

                    RegistroVinculo registroVinculo = (RegistroVinculo) registro;

                    registroVinculo.getVinculo().setEstabelecimento(estabelecimento);
                    registroVinculo.getVinculo().setIndicadorConsulta(estabelecimento.getIndicadorConsulta());

                    inserirVinculo(registroVinculo.getVinculo());

                } else if (registro instanceof RegistroEstabelecimento) {

                    RegistroEstabelecimento registroEstabelecimento = (RegistroEstabelecimento) registro;

                    // Any indicator other than '1' is stored as '2'. For example, a line with '0'
                    // or a blank indicator is saved as '2'.
                    if (registroEstabelecimento.getEstabelecimento().getIndicadorConsulta() != '1') {
                        registroEstabelecimento.getEstabelecimento().setIndicadorConsulta('2');
                    }

                    inserirEstabelecimento(registroEstabelecimento.getEstabelecimento());

                    // Os vínculos seguintes usam uma cópia; o original é desanexado e perde o ID.
                    estabelecimento = registroEstabelecimento.getEstabelecimento().clone();
                    estabelecimentoBC.detach(registroEstabelecimento.getEstabelecimento());
                    registroEstabelecimento.getEstabelecimento().setId(null);

                } else if (registro instanceof RegistroResponsavel) {
                    inserirResponsavel(((RegistroResponsavel) registro).getResponsavel());
                }

                notifyObservers();
            }

            log.info("Finalizada restauração de arquivo. (" + caminho + ")");
            restaurado = true;

        } catch (IOException e) {

            log.error("Falha na restauração de arquivo. (" + caminho + ")", e);

        } finally {

            try {

                if (null != reader) {
                    reader.close();
                }

            } catch (IOException e) {
            }
        }
        return restaurado;

    }

    /**
     * Responsáveis are deleted in one transaction. Each estabelecimento then loses its vínculos
     * first and is deleted in a transaction of its own. Both declaration flags are cleared at the
     * end.
     */
    public void limparTabelas() {

        log.info("Iniciada limpeza de tabelas.");

        responsavelBC.beginTransaction();
        responsavelBC.deleteAll();
        responsavelBC.commit();

        List<Estabelecimento> estabelecimentos = estabelecimentoBC.findAll();

        for (Estabelecimento estabelecimento : estabelecimentos) {
            vinculoBC.deleteByEstabelecimentoLimitado(estabelecimento.getId());

            estabelecimentoBC.beginTransaction();
            estabelecimentoBC.delete(estabelecimento.getId());
            estabelecimentoBC.commit();
        }

        App.is(Flags.POSSUI_DECLARACOES_CONSULTA, false);
        App.is(Flags.POSSUI_DECLARACOES, false);

        log.info("Finalizada limpeza de tabelas.");

    }

    private void inserirVinculo(Vinculo aVinculo) {
        vinculoBC.insert(aVinculo);
        vinculoBC.detach(aVinculo);

        // Limpa o ID para que o objeto desanexado não mantenha o ID do registro inserido.
        aVinculo.setId(null);
    }

    private void inserirEstabelecimento(Estabelecimento aEstabelecimento) {

        estabelecimentoBC.insert(aEstabelecimento);

        // Sets the consultation or the regular declaration flag, depending on the indicator of the
        // row just inserted.
        if (aEstabelecimento.getIndicadorConsulta() == '1') {
            App.is(Flags.POSSUI_DECLARACOES_CONSULTA, true);
        } else {
            App.is(Flags.POSSUI_DECLARACOES, true);
        }
    }

    private void inserirResponsavel(Responsavel aResponsavel) {
        responsavelBC.insert(aResponsavel);
    }

    /**
     * Counts text lines in the file. An empty file gives 0.
     */
    public int obterTotalDeLinhasEmArquivo(String caminho) throws IOException {

        int linhas = 0;

        BufferedReader reader = new BufferedReader(new FileReader(caminho));

        while (null != reader.readLine()) {
            linhas += 1;
        }

        reader.close();

        return linhas;
    }

    /**
     * Tests the path by opening it for writing. This creates the file or empties an existing one.
     * Any exception gives false.
     */
    public boolean isDiretorioValido(String caminho) {
        try {
            FileWriter fw = new FileWriter(caminho);
            fw.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
