package br.gov.tordetra.gdrais.validacao;

public interface Profile {
    
    String DEFAULT = "default";
    String ESTRUTURA = "estrutura";
    String ARQUIVO = "arquivo";
    String IMPORTACAO = "importacao";  // Usado apenas para outra fonte de dados informada pelo usuário.
    String NAO_CRUZADA = "nao_cruzada"; // Não efetuar o cruzamento com os dados armazenados do usuário.
    String E_SOCIAL = "esocial";  // Validação dos dados do E-Social
    
}
