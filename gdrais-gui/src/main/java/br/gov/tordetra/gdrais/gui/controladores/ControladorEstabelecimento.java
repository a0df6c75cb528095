package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EstabelecimentoBC;
import br.gov.tordetra.gdrais.business.VinculoBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.exception.BusinessException;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Liga as telas de estabelecimento à camada de negócio. Guarda a quantidade de vínculos do último
 * estabelecimento carregado e os indicadores de cancelamento e de exclusão em andamento.
 */
public class ControladorEstabelecimento {

	private static final Logger log = Logger.getLogger(ControladorEstabelecimento.class);

	private EstabelecimentoBC estabelecimentoBC = (EstabelecimentoBC) Beans.getReference(EstabelecimentoBC.class);
	private VinculoBC vinculoBC = (VinculoBC) Beans.getReference(VinculoBC.class);

	private int quantidadeVinculos = 0;
	private boolean cancelado = false;
	private boolean excluindo = false;

	/**
	 * Estabelecimento em branco para uma nova declaração: textos vazios em vez de null, o ano-base
	 * de Config, lista de vínculos vazia e indicador de consulta '2'.
	 */
	private Estabelecimento getEstabelecimentoVazio() {

		Estabelecimento estabelecimento = new Estabelecimento();

		estabelecimento.setId(null);

		estabelecimento.setCeiVinculado("");
		estabelecimento.setDataEncerramento("");
		estabelecimento.setAnoBase(Integer.toString(Config.ANO_BASE));
		estabelecimento.setParaUsoEmpresa("");
		estabelecimento.setRazaoSocial("");
		estabelecimento.setIdentificacao("");
		estabelecimento.setPrefixo("");
		estabelecimento.setTipoIdentificacao("");
		estabelecimento.setTipoRais("");
		estabelecimento.setCodigoAtividadeEconomica("");
		estabelecimento.setCodigoNaturezaJuridica("");
		estabelecimento.setNumeroProprietarios("");
		estabelecimento.setDataBase("");
		estabelecimento.setCodigoPorte("");
		estabelecimento.setTipoControlePonto("");
		estabelecimento.setCnpjCentralizador("");
		estabelecimento.setQuantidadeVinculosAte5SM("");
		estabelecimento.setQuantidadeVinculosAcima5SM("");
		estabelecimento.setPercentualServicoProprio("");
		estabelecimento.setPercentualAdministracaoCozinha("");
		estabelecimento.setPercentualRefeicaoConvenio("");
		estabelecimento.setPercentualRefeicaoTransportada("");
		estabelecimento.setPercentualCestaAlimento("");
		estabelecimento.setPercentualAlimentacaoConvenio("");

		estabelecimento.setEndereco(new Endereco());

		estabelecimento.getEndereco().setCodigoMunicipio("");
		estabelecimento.getEndereco().setNumero("");
		estabelecimento.getEndereco().setLogradouro("");
		estabelecimento.getEndereco().setComplemento("");
		estabelecimento.getEndereco().setBairro("");
		estabelecimento.getEndereco().setCep("");
		estabelecimento.getEndereco().setNumeroTelefone("");
		estabelecimento.getEndereco().setCodigoDdd("");
		estabelecimento.getEndereco().setEmail("");

		estabelecimento.setContribuicaoSindical(new Contribuicao("", ""));
		estabelecimento.setContribuicaoAssociativa(new Contribuicao("", ""));
		estabelecimento.setContribuicaoAssistencial(new Contribuicao("", ""));
		estabelecimento.setContribuicaoConfederativa(new Contribuicao("", ""));

		estabelecimento.setVinculos(new ArrayList<>());

		estabelecimento.setIndicadorConsulta('2');

		return estabelecimento;
	}

	public List<EstabelecimentoDadosBasicos> getDadosBasicos() {
		// Filtra por '1' no modo consulta e por '2' fora dele; o indicador correspondente registra
		// se algum estabelecimento foi encontrado.
		List<EstabelecimentoDadosBasicos> dados = estabelecimentoBC
				.findEstabelecimentosDadosBasicos(App.is(Flags.MODO_CONSULTA) ? '1' : '2');

		if (App.is(Flags.MODO_CONSULTA)) {
			App.is(Flags.POSSUI_DECLARACOES_CONSULTA, dados.size() > 0);
		} else {
			App.is(Flags.POSSUI_DECLARACOES, dados.size() > 0);
		}

		for (EstabelecimentoDadosBasicos dadosBasicos : dados) {
			// A identificação é ajustada para exibição.
			dadosBasicos.setIdentificacao(UtilTela.getIdentificacaoAjustada(dadosBasicos.getTipoIdentificacao(),
					dadosBasicos.getIdentificacao()));
		}

		return dados;
	}

	public boolean existsByIdentificacaoPrefixo(String aIdentificacao, String aPrefixo) {

		return estabelecimentoBC.findByIdentificacaoAndPrefixo(aIdentificacao, aPrefixo,
				App.is(Flags.MODO_CONSULTA)) != null;
	}

	public boolean atualizarEstabelecimento(Estabelecimento aEstabelecimento) {

		try {
			// Sem id é um registro novo: é incluído e desanexado.
			if (aEstabelecimento.getId() == null) {

				estabelecimentoBC.insert(aEstabelecimento);
				estabelecimentoBC.detach(aEstabelecimento);

				App.is(Flags.POSSUI_DECLARACOES, true);
			} else {
				estabelecimentoBC.update(aEstabelecimento);
			}

			return true;

		} catch (BusinessException be) {
			log.error("Falha ao gravar estabelecimento.", be);
			return false;
		}
	}

	public boolean excluirEstabelecimento(int aId, String aDescricao) {

		boolean sucesso = true;

		try {

			setExcluindo(true);

			// Os vínculos são excluídos primeiro; se houve cancelamento, o estabelecimento fica.
			vinculoBC.deleteByEstabelecimentoLimitado(aId);

			if (!isCancelado()) {
				log.info("Iniciada exclusão de estabelecimento. (" + aDescricao + ")");

				estabelecimentoBC.beginTransaction();

				estabelecimentoBC.delete(aId);

				estabelecimentoBC.commit();

				log.info("Finalizada exclusão de estabelecimento. (" + aDescricao + ")");
			}

		} catch (BusinessException be) {

			log.error("Falha ao excluir estabelecimento. (" + aDescricao + ")", be);

			sucesso = false;
		} finally {
			setExcluindo(false);
		}

		return sucesso;
	}

	public void excluirVinculos(Estabelecimento aEstabelecimento) {
		excluirVinculos(aEstabelecimento.getId().intValue());
		// The held list would otherwise still name the deleted vinculos when the establishment is
		// saved, and a later delete of it would cascade to rows that are gone.
		aEstabelecimento.getVinculos().clear();
	}

	private void excluirVinculos(int aId) {
		try {
			vinculoBC.deleteByEstabelecimentoLimitado(aId);
		} catch (BusinessException be) {
			log.error("Falha ao excluir vínculos do estabelecimento. (" + aId + ")", be);
		}
	}

	public Estabelecimento getEstabelecimento(EstabelecimentoDadosBasicos aEDB) {

		Estabelecimento estabelecimento = null;

		if (aEDB == null) {
			estabelecimento = getEstabelecimentoVazio();
		} else {
			// Carregado com os vínculos e desanexado, para que as edições da tela não sejam
			// gravadas sem confirmação.
			estabelecimento = estabelecimentoBC.findFetchVinculos(aEDB.getId());

			if (estabelecimento == null) {
				estabelecimento = getEstabelecimentoVazio();
			} else {
				estabelecimentoBC.detach(estabelecimento);
				quantidadeVinculos = aEDB.getQuantidadeVinculos();
			}
		}

		return estabelecimento;
	}

	public int getQuantidadeVinculos() {
		return quantidadeVinculos;
	}

	public boolean isCancelado() {
		return cancelado;
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	public boolean isExcluindo() {
		return excluindo;
	}

	private void setExcluindo(boolean excluindo) {
		this.excluindo = excluindo;
	}
}
