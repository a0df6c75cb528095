/*
 * Maps one row of the ESTABELECIMENTO table, with validation annotations on its fields and a
 * lazily loaded list of Vinculo children linked through their estabelecimento property. Every
 * named query except findFetchVinculos filters on indicadorConsulta: queries without the Consulta
 * suffix match '2', and those with it match '1'. The two DadosBasicos queries build
 * EstabelecimentoDadosBasicos summaries that carry a child count instead of loading the children.
 * clone copies a row without its children. compareTo orders instances by the text toString
 * produces, so the ordering depends on which fields are set.
 */
package br.gov.tordetra.gdrais.generico.domain;

import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AnoBaseValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CeiVinculadoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ChavesEstabelecimentoValidas;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoNaturezaJuridicaValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataEncerramentoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.EncerramentoAtividadeValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.IdentificacaoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ParaUsoEmpresaValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.PrefixoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.RazaoSocialValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TipoIdentificacaoEstabelecimentoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TipoRaisValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValidateNestedProperty;
import br.gov.tordetra.gdrais.generico.validacao.util.Alias;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "ESTABELECIMENTO")
@NamedQueries({
    // Each query here and its Consulta twin differ only in the indicadorConsulta literal. A row
    // flagged '1' is therefore never returned by the non-Consulta queries, a row flagged '2' is
    // never returned by the Consulta ones, and a row with any other flag is returned by neither.
    @NamedQuery(name = "Estabelecimento.findByIdentificacaoAndPrefixo", query = "FROM Estabelecimento AS e WHERE e.identificacao = :identificacao AND e.prefixo = :prefixo AND e.indicadorConsulta = '2'"),
    @NamedQuery(name = "Estabelecimento.findByIdentificacaoAndPrefixoConsulta", query = "FROM Estabelecimento AS e WHERE e.identificacao = :identificacao AND e.prefixo = :prefixo AND e.indicadorConsulta = '1'"),
    @NamedQuery(name = "Estabelecimento.findByIdentificacaoAndPrefixoAndAnoBase", query = "FROM Estabelecimento AS e WHERE e.identificacao = :identificacao AND e.prefixo = :prefixo AND e.anoBase = :anoBase AND e.indicadorConsulta = '2'"),
    @NamedQuery(name = "Estabelecimento.findByIdentificacaoAndPrefixoAndAnoBaseConsulta", query = "FROM Estabelecimento AS e WHERE e.identificacao = :identificacao AND e.prefixo = :prefixo AND e.anoBase = :anoBase AND e.indicadorConsulta = '1'"),
    @NamedQuery(name = "Estabelecimento.findEstabelecimentosDadosBasicos", query = 
        "SELECT new br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos(e.id, e.identificacao, e.prefixo, e.tipoIdentificacao, e.razaoSocial, e.ceiVinculado, e.anoBase, COUNT(v), e.indicadorConsulta) " +
        "FROM Estabelecimento e " +
        "LEFT JOIN e.vinculos AS v " +
        "WHERE e.indicadorConsulta = '2' " +
        "GROUP BY e"), 
    @NamedQuery(name = "Estabelecimento.findEstabelecimentosDadosBasicosConsulta", query = 
        "SELECT new br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos(e.id, e.identificacao, e.prefixo, e.tipoIdentificacao, e.razaoSocial, e.ceiVinculado, e.anoBase, COUNT(v), e.indicadorConsulta) " +
            "FROM Estabelecimento e " +
            "LEFT JOIN e.vinculos AS v " +
            "WHERE e.indicadorConsulta = '1' " +
            "GROUP BY e"), 
    @NamedQuery(name = "Estabelecimento.findAllFetchVinculos", query = "SELECT DISTINCT(e) FROM Estabelecimento e LEFT JOIN FETCH e.vinculos WHERE e.indicadorConsulta = '2'"),
    @NamedQuery(name = "Estabelecimento.findFetchVinculos", query = "SELECT e FROM Estabelecimento e LEFT JOIN FETCH e.vinculos WHERE e.id = :idEstabelecimento") })
@ChavesEstabelecimentoValidas
public class Estabelecimento implements Cloneable, Comparable<Estabelecimento> {

    @Id
    @GeneratedValue
    @Column(name = "NU_ESTABELECIMENTO")
    private Integer id;
    
    // The estabelecimento field of Vinculo owns this link. Removing an element from this list
    // deletes that Vinculo, and removing the establishment deletes all of its vinculos. Being
    // lazy, the list is loaded on first access unless a fetch-join query already filled it.
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, targetEntity = Vinculo.class, mappedBy = "estabelecimento", orphanRemoval = true)
    private List<Vinculo> vinculos;

    @Column(name = "NU_PREFIXO")
    @PrefixoValido
    @Alias("Prefixo")
    private String prefixo;
    
    @Column(name = "NU_IDENTIFICACAO")
    @IdentificacaoValida
    @Alias("Identificação (CNPJ/CEI)")
    private String identificacao;
    
    @Column(name = "NO_RAZAO_SOCIAL")
    @RazaoSocialValida
    @Alias("Razão Social")
    private String razaoSocial;
    
    @Embedded
    @ValidateNestedProperty
    @Alias("Endereço")
    private Endereco endereco;
    
    @Column(name = "CO_NATUREZA_JURIDICA")
    @CodigoNaturezaJuridicaValido()
    @Alias("Código de Natureza Jurídica")
    private String codigoNaturezaJuridica;
   
    @Column(name = "IN_INSCRICAO")
    @TipoIdentificacaoEstabelecimentoValido()
    @Alias("Tipo de Identificação")
    private String tipoIdentificacao;
    
    @Column(name = "IN_TIPO_RAIS")
    @TipoRaisValido()
    @Alias("Tipo de RAIS")
    private String tipoRais;
    
    @Column(name = "NU_CEI_VINCULADO")
    @CeiVinculadoValido()
    @Alias("Número de CEI Vinculado")
    private String ceiVinculado;
    
    // Stored as text; getAnoEncerramentoAtividade parses it as an integer.
    @Column(name = "AN_BASE")
    @AnoBaseValido()
    @Alias("Ano-Base")
    private String anoBase;
    
    // Primitive char, so an unset indicator holds the char zero value rather than null; the same
    // holds for indicadorAtividadeAnoBase and indicadorConsulta.
    @Column(name = "IN_ENCERRAMENTO_ATIVIDADE")
    @EncerramentoAtividadeValido
    @Alias("Indicador de Encerramento de Atividade")
    @Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
    private char indicadorEncerramentoAtividade;

    // Read by getAnoEncerramentoAtividade only when indicadorEncerramentoAtividade is '1'.
    @Column(name = "DA_ENCERRAMENTO_ATIVIDADE")
    @DataEncerramentoValida
    @Alias("Data de Encerramento de Atividade")
    private String dataEncerramento;

    @Column(name = "IN_ATIVIDADE_DEZEMBRO")
    @Alias("Indicador de Atividade no Ano-Base")
    @Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
    private char indicadorAtividadeAnoBase;

    @Column(name = "TX_USO_EMPRESA")
    @ParaUsoEmpresaValido
    @Alias("Campo para Uso de Empresa")
    private String paraUsoEmpresa;

    // Decides which named queries can return the row: '1' for the Consulta variants, '2' for the
    // others.
    @Column(name = "IN_CONSULTA")
    @Alias("Estabelecimento sendo consultado")
    @Type(type = "br.gov.tordetra.gdrais.generico.EmptyCharType")
    private char indicadorConsulta;

    // Not persisted; it exists only on the in-memory instance, and a clone refers to the same
    // Responsavel object.
    @Transient
    private Responsavel responsavel;

    @Override
    public Estabelecimento clone() {
        try {
            // Object.clone makes a field-by-field copy, so the copy keeps the same id, the same
            // string values and the same responsavel reference as the source.
            Estabelecimento est = (Estabelecimento) super.clone();
            // Gives the copy its own empty list, so the copy carries no vinculos and adding to it
            // never touches the source's collection.
            est.setVinculos(new ArrayList<Vinculo>());
            if (est.getEndereco() != null) {
                // The address is cloned as well, so edits to the copy's endereco leave the source
                // unchanged; a null address stays null.
                est.setEndereco(this.getEndereco().clone());
            }
            return est;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, because the class implements Cloneable and Object.clone
            // therefore does not throw here.
            return null;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<Vinculo> getVinculos() {
        return vinculos;
    }

    public void setVinculos(List<Vinculo> vinculos) {
        this.vinculos = vinculos;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public void setPrefixo(String prefixo) {
        this.prefixo = prefixo;
    }

    public String getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(String identificacao) {
        this.identificacao = identificacao;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public String getCodigoNaturezaJuridica() {
        return codigoNaturezaJuridica;
    }

    public void setCodigoNaturezaJuridica(String codigoNaturezaJuridica) {
        this.codigoNaturezaJuridica = codigoNaturezaJuridica;
    }

    public String getTipoIdentificacao() {
        return this.tipoIdentificacao;
    }

    public void setTipoIdentificacao(String tipoIdentificacao) {
        this.tipoIdentificacao = tipoIdentificacao;
    }

    public String getTipoRais() {
        return tipoRais;
    }

    public void setTipoRais(String tipoRais) {
        this.tipoRais = tipoRais;
    }

    public String getCeiVinculado() {
        return ceiVinculado;
    }

    public void setCeiVinculado(String ceiVinculado) {
        this.ceiVinculado = ceiVinculado;
    }

    public String getAnoBase() {
        return anoBase;
    }

    public void setAnoBase(String anoBase) {
        this.anoBase = anoBase;
    }

    public char getIndicadorEncerramentoAtividade() {
        return indicadorEncerramentoAtividade;
    }

    public void setIndicadorEncerramentoAtividade(char indicadorEncerramentoAtividade) {
        this.indicadorEncerramentoAtividade = indicadorEncerramentoAtividade;
    }

    public String getDataEncerramento() {
        return dataEncerramento;
    }

    public void setDataEncerramento(String dataEncerramento) {
        this.dataEncerramento = dataEncerramento;
    }

    public char getIndicadorAtividadeAnoBase() {
        return indicadorAtividadeAnoBase;
    }

    public void setIndicadorAtividadeAnoBase(char indicadorAtividadeAnoBase) {
        this.indicadorAtividadeAnoBase = indicadorAtividadeAnoBase;
    }

    public String getParaUsoEmpresa() {
        return paraUsoEmpresa;
    }

    public void setParaUsoEmpresa(String paraUsoEmpresa) {
        this.paraUsoEmpresa = paraUsoEmpresa;
    }

    public Responsavel getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Responsavel responsavel) {
        this.responsavel = responsavel;
    }

    // With indicator '1', returns the year taken from dataEncerramento, or -1 when DateUtil
    // rejects that date. With any other indicator, returns anoBase as a number, and throws
    // NumberFormatException if anoBase is null or not numeric.
    public int getAnoEncerramentoAtividade() {
        if (indicadorEncerramentoAtividade == '1') {
            if (DateUtil.isDataValida(dataEncerramento)) {
                // Takes everything from index 4 onward; for an eight-character value such as
                // 31122015 that gives 2015.
                return Integer.parseInt(dataEncerramento.substring(4));
            }
            return -1;
        }
        return Integer.parseInt(anoBase);
    }

    public char getIndicadorConsulta() {
        return indicadorConsulta;
    }

    public void setIndicadorConsulta(char indicadorConsulta) {
        this.indicadorConsulta = indicadorConsulta;
    }

    // Skips object fields that are null but always prints the three char indicators. Because
    // indicadorConsulta always ends the text, every ', ' separator is followed by another field.
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Estabelecimento [");
        if (id != null) {
            builder.append("id=");
            builder.append(id);
            builder.append(", ");
        }
        if (prefixo != null) {
            builder.append("prefixo=");
            builder.append(prefixo);
            builder.append(", ");
        }
        if (identificacao != null) {
            builder.append("identificacao=");
            builder.append(identificacao);
            builder.append(", ");
        }
        if (razaoSocial != null) {
            builder.append("razaoSocial=");
            builder.append(razaoSocial);
            builder.append(", ");
        }
        if (endereco != null) {
            builder.append("endereco=");
            builder.append(endereco);
            builder.append(", ");
        }
        if (codigoNaturezaJuridica != null) {
            builder.append("codigoNaturezaJuridica=");
            builder.append(codigoNaturezaJuridica);
            builder.append(", ");
        }
        if (tipoIdentificacao != null) {
            builder.append("tipoIdentificacao=");
            builder.append(tipoIdentificacao);
            builder.append(", ");
        }
        if (tipoRais != null) {
            builder.append("tipoRais=");
            builder.append(tipoRais);
            builder.append(", ");
        }
        if (ceiVinculado != null) {
            builder.append("ceiVinculado=");
            builder.append(ceiVinculado);
            builder.append(", ");
        }
        if (anoBase != null) {
            builder.append("anoBase=");
            builder.append(anoBase);
            builder.append(", ");
        }
        builder.append("indicadorEncerramentoAtividade=");
        builder.append(indicadorEncerramentoAtividade);
        builder.append(", ");
        if (dataEncerramento != null) {
            builder.append("dataEncerramento=");
            builder.append(dataEncerramento);
            builder.append(", ");
        }
        builder.append("indicadorAtividadeAnoBase=");
        builder.append(indicadorAtividadeAnoBase);
        builder.append(", ");
        if (paraUsoEmpresa != null) {
            builder.append("paraUsoEmpresa=");
            builder.append(paraUsoEmpresa);
            builder.append(", ");
        }
        builder.append("indicadorConsulta=");
        builder.append(indicadorConsulta);
        builder.append("]");
        return builder.toString();
    }

    // Compares the toString texts character by character, so ids order as text: id=10 sorts before
    // id=9 because '1' precedes '9'. Two instances with identical texts compare as 0, and a null
    // argument throws NullPointerException.
    public int compareTo(Estabelecimento o) {
        return this.toString().compareTo(o.toString());
    }
}
