/*
 * Defines the fixed catalogue of validation messages as enum constants, each holding a Portuguese
 * message text and named with the letter e followed by a four-digit code. A static initializer
 * fills two hash maps once all constants exist: one from each constant to its message, and one
 * from the code string (the name minus its leading e) back to the constant. The static
 * getMessage(String) chains the two maps to turn a code into text. The instance methods return the
 * code, the raw text, or the two joined. Placeholders such as {0}, {1} and {2} stay in the text
 * exactly as written, because nothing in this enum substitutes them.
 */
package br.gov.tordetra.gdrais.validacao;

import java.util.HashMap;
import java.util.Map;

/**
 * Mensagens de erro padronizadas pela RAIS
 * 
 */
public enum Erro
{

	/**
	 * Each constant name is e plus the code, so getCode turns e0010 into 0010. A new constant
	 * needs a name that is still unique after its first character is dropped, because that
	 * remainder becomes the key in CODIGO. {0} is a positional placeholder left literally in the
	 * text.
	 */
	e0010("{0} é de preenchimento obrigatório."),

	e0020("{0} deve conter informação numérica."),

	e0021("Informar o número total de associados (cooperativados)."),

	e0030("{0} com tamanho inválido."),

	e0031("Número de Associados com tamanho inválido."),

	e0040("{0} - Preenchimento com informação inválida."),

	e0060("{0} contém caracteres inválidos."),

	e0061("{0} deve ter pelo menos 1 (um) branco entre os caracteres digitados."),

	e0062("{0} não pertence a faixa de valores definidos para o campo."),
	
	e0063("O prefixo deve ser uma combinação de caracteres numéricos e/ou alfabéticos maiúsculos."),

	e0070("A informação de {0} está incorreta. Não podem ser digitados caracteres repetidos por mais de 3 vezes consecutivas."),

	e0090("{0} com dígito verificador (DV) inválido."),

	e0091("Número do logradouro ou Complemento deve ser informado."),

	e0092("A Razão Social não pertence ao CNPJ informado."), 

	e0093("A Razão Social do estabelecimento não pode conter as palavras MATRIZ e FILIAL."), 

	e0100("CEP informado está incompatível com o Município/UF."),

	e0120("Código de Município informado não pertence a UF."),

	e0121("Nome do Município não corresponde ao Código de Município."),

	e0130("Estabelecimento com CEI vinculado e sem empregados no ano-base não deve declarar RAIS."),

	e0150("CEI Vinculado só é permitido para estabelecimento identificado com inscrição CNPJ."),

	e0160("A Atividade Econômica está incompatível com a Razão Social. Para casos de Condomínios ou Edifícios, a atividade econômica deve ser igual a 8112500."),

	e0170("A Atividade Econômica está incompatível com a Razão Social. Para casos de Prefeitura, a atividade econômica deve estar na faixa 84."),

	e0180("Natureza Jurídica está incompatível com a Razão Social. Para as Prefeituras, a Natureza Jurídica deve ser 1031."),

	e0190("DDD informado não pertence ao município/UF."),

	/**
	 * The year placeholder {1} appears twice, so a single value fills both ends of the range. For
	 * example, with 2023 in position 1 the text reads 01/01/2023 a 31/12/2023, and position 0
	 * carries the name of the date being checked.
	 */
	e0200("{0} deve estar no intervalo de 01/01/{1} a 31/12/{1}."),

	e0210("Data de Retificação não deve ser informada se o indicador de retificação tiver valor 'NAO'."),

	e0300("Tipo Rais inválido (0=RAIS com empregado, 1=Rais sem empregado)."),

	e0370("O Estabelecimento declarado como RAIS COM EMPREGADOS deve ter vínculos informados."),

	e0390("Estabelecimento declarado como SEM EMPREGADOS não pode ter vínculos informados."),

	e0410("Arquivo inconsistente. Não foi declarado nenhum estabelecimento."),

	e0460("Opção pelo Simples exclusiva de Microempresa e Empresa de Pequeno Porte."),

	e0480("A Data de Encerramento das Atividades incompatível com o indicador de encerramento das atividades."),

	/**
	 * This text uses only positions 1 and 2, so the first-year and last-year values sit at the
	 * second and third argument positions. In e0200 above, one year value serves both ends.
	 */
	e0490("A Data de Encerramento das Atividades tem que estar no intervalo entre 01/01/{1} a 31/12/{2}."),

	e0500("{0} deve estar no intervalo de 0 a 100."),

	e0510("Quantidade de vínculos que participam do PAT não foi informado."),

	e0520("Quantidade de vínculos que participam do PAT não deve ser informada se o indicador de PAT tiver valor 'NAO'."),

	e0530("A porcentagem não deve ser informada quando o indicador de PAT não estiver selecionado ."),

	e0540("As porcentagens do PAT não foram informadas."),

	e0550("A soma das porcentagens do PAT ultrapassou o limite de 100% ."),

	e0560("O número de trabalhadores conforme faixa salarial deve ser informado."),

	e0570("Data base é obrigatória para estabelecimento com empregados no ano-base."),

	e0581("A inscrição PIS/PASEP informada não pertence ao empregado/servidor informado."),
    
	e0590("Campo PIS/PASEP - NIT não é uma inscrição válida para a declaração da RAIS."),

	e0610("O empregado não pode ter menos de 10 anos na data de admissão."),

	e0620("O empregado não pode ter menos de 10 anos no ano-base da declaração."),

	e0630("O empregado é menor de 14 anos no ano-base."),

	e0640("Nacionalidade incompatível com ano de chegada."),

	e0650("Ano de Chegada ao país é obrigatório para empregado estrangeiro ou naturalizado."),

	e0660("Ano de Chegada ao país não pode ser maior que o ano-base da declaração da RAIS."),

	e0670("Ano de Chegada ao país não pode ser anterior ao ano de nascimento ou posterior a admissão do empregado."),

	/**
	 * e0700 and e0701 state the upper and lower contractual-salary bounds as fixed text. e0800 and
	 * e0790 below repeat the same bounds with a {0} placeholder in place of a fixed field name.
	 */
	e0700("Salário Contratual está maior que 150 (cento e cinquenta) salários mínimos vigente."),

	e0701("Salário Contratual está menor que 1 (um) salário mínimo vigente."),

	e0710("Número de Horas Semanais não deve exceder 44 horas, conforme legislação específica."),

	e0720("Código de Vínculo informado está incompatível com a inscrição do empregador."),

	e0730("NIT não é uma inscrição válida na RAIS. Informar o número do PIS/PASEP do trabalhador."),

	e0740("Data de Desligamento está anterior a admissão do empregado."),

	e0760("Data de Desligamento não deve ser informada sem o Código de Desligamento."),

	e0761("Aviso Prévio incompatível com Código de Desligamento."),

	e0762("Código de Desligamento incompatível com Aviso Prévio."),

	e0770("{0} informada está anterior a data de admissão."),

	e0780("{0} informada é posterior a data de desligamento."),

	e0790("{0} está menor que 1 salário mínimo vigente."),

	e0800("{0} está maior que 150 salários mínimos vigente."),

	e0810("{0} está 10 vezes maior que a remuneração do mês anterior."),

	e0820("Mês Adiantamento do 13º salário está anterior a admissão do empregado."),
	
	e0821("Mês Parcela Final do 13º salário está anterior a admissão do empregado."),

	e0830("Mês Adiantamento do 13º salário está posterior ao desligamento do empregado."),
	
	e0831("Mês Parcela Final do 13º salário está posterior ao desligamento do empregado."),

	e0850("{0} - mês informado está incompatível com o valor."),

	e0860("Mês da Parcela Final não foi informado."),

	e0880("Valor do 13º Salário Parcela Final não foi informado."),

	e0900("CPF é obrigatório quando a Carteira de Trabalho não for informada."),

	e0910("A data de Admissão está maior que o ano-base."),

	e0911("A Data de Admissão está menor que a Data de Nascimento."),
	
	e0912("O empregado é menor de 14 anos na admissão."),

	e0920("A Data de Admissão deve ser anterior a data de encerramento das atividades."),

	e0940("O empregado para ser declarado deve ter remuneração no ano-base."),

	e1020("A ocupação informada exige instrução de nível superior."),
	
	e1021("Cargo eletivo não deve ser declarado na RAIS."),

	e1030("Idade do aprendiz (exceto deficiente) não pode ser menor que 14 anos nem maior que 24."),

	e1040("{0} : Menor-aprendiz com idade igual a 24 anos e não deficiente não pode ter remuneração em mes posterior ao mes da data de nascimento."),

	e1041(" {0} - O empregado é menor de 14 anos na admissão."),

	e1050("O código de Vínculo está incompatível com o CNAE do estabelecimento."),

	e1051("O código de Vínculo está incompatível com a Natureza Jurídica do estabelecimento."),

	e1052("Código do vínculo empregatício incompatível com o estabelecimento ."),

	e1060("O valor total do 13º Salário está incompatível com as Remunerações Mensais."),

	e1061("Mês de 13º Adiantamento deve ser menor que o mês de Parcela Final."),

	e1062("Para Mês de Parcela Final = 99, mês de Adiantamento não dever ser preenchido."),

	e1080("Data de desligamento deve ser informada."),

	e1081("Para código de desligamento 33, 71, 78 ou 80, a data de desligamento não deve estar preenchida."),

	e1090("Alvará Judicial somente para menor de 16 anos e que não possua vínculo de menor aprendiz."),

	e1100("A data de desligamento do empregado deve ser menor ou igual a data de encerramento das atividades."),

	e1101("Código e data de desligamento do empregado devem ser informados para estabelecimento com encerramento de atividade."),

	e1110("{0} com Data Início maior ou igual a Data Final."),

	e1120("A data inicial do {0} inconsistente com a Data de Admissão."),

	e1121("A data final do {0} inconsistente com a Data de Admissão."),

	e1122("A data inicial do {0} inconsistente com a Data de Desligamento."),

	e1123("A data final do {0} inconsistente com a Data de Desligamento."),

	e1130("{0} com preenchimento de Código, Data Início ou Data Final incompleto."),

	e1131("{0} obrigatório quando informado afastamento."),

	e1132("{0} com Data Início e/ou Data Final inválida."),

	e1160("A ocupação informada exige alfabetização."),

	e1170("{0} sem Data Inicial e/ou Final."),

	/**
	 * Differs from e1181 only in the limit, 365 days here against 366, the day count of a leap
	 * year. The two are separate constants, so each has its own code.
	 */
	e1180("A soma do total de dias de afastamento não pode ser maior que 365 dias."),
	
	e1181("A soma do total de dias de afastamento não pode ser maior que 366 dias."),


	/**
	 * From here on, the messages describe the structure of the file: record types, sequence
	 * numbers, totals in the closing record and record length.
	 */
	e1220("Foram encontradas informações no arquivo após o registro de fechamento (tipo 9)."),

	e1240("O último registro do arquivo não é do tipo 9 (encerramento de arquivo)."),

	e1250("O primeiro registro do arquivo deve ser do tipo zero e com número de seqüência 000001."),
	
	e1251("Número sequencial do registro está incorreto."),

	e1260("Primeiro registro do arquivo não é do tipo zero."),

	e1270("A Inscrição CNPJ/CEI e Prefixo do registro tipo zero não correspondem ao do primeiro estabelecimento."),

	e1280("Duplicata de estabelecimento. Inscrição CNPJ/CEI/CNO/CAEPF e prefixo já foram declarados no arquivo."),

	e1290("O ano-base informado no arquivo está incorreto."),

	e1305("Total informado no registro final não numérico."),

	e1310("Total de registros tipo 1 do arquivo não confere com o total informado."),

	e1320("Total de registros tipo 2 do arquivo não confere com o total informado."),

	e1330("Tipo de registro inválido."),

	e1340("O registro não possui o tamanho esperado."),

	e1410("Identificação/Prefixo do registro Vínculo deve ser igual ao do Estabelecimento a que pertence."),

	e1412("Identificação/Prefixo do registro final deve ser igual ao do último Estabelecimento."),

	e2315("CREA inválido."),

	e2350("{0} - quando valor informado CNPJ é obrigatório."),

	e2351("{0} - este campo deve ser preenchido obrigatoriamente com o CNPJ da entidade sindical patronal."),

	e2352("{0} - informe, obrigatoriamente, o CNPJ da matriz ou filial que centralizou o pagamento da contribuição."),

	e2353("{0} - informe, obrigatoriamente, o CNPJ da matriz ou filial que centralizou o pagamento da contribuição."),

	e2354("O Ano de Chegada ao país é posterior a admissão do empregado."),

	e2355("Número da Carteira de Trabalho é obrigatório."),

	e2356("Entidade sindical associativa já informada. Preencher a segunda entidade sindical associativa apenas se o empregado contribuiu para outro sindicato."),

	e2357("{0} não deve ser informada no período posterior ao desligamento do empregado."),

	e2358("{0} não deve ser informada no período anterior a admissão do empregado."),

	e2359("{0} não deve ser informada."),

	e2362("Se o segundo/terceiro afastamento é informado, o primeiro/segundo Afastamento é obrigatório, respectivamente."),

	e2363("A verba {0} não deve ser informada para o tipo de Desligamento informado."),

	e2364("Estabelecimento centralizador da contribuição (tributo sindical) - Número do CNPJ informado não pertence à empresa informante ."),

	e2368("Atenção! O valor da {0} é menor que o valor do salário contratual informado."),

	e2369("Código de ocupação foi alterado. Consulte a nova classificação na tabela CBO."),

	e2371("{0} - O CNPJ da entidade sindical patronal não pode ser igual ao do declarante."),

	e2372("{0} - CNPJ informado não pertence à entidade sindical patronal."),

	e2373("{0} - CNPJ informado não pertence à entidade sindical."),

	e2375("Menor de 16 anos sem alvará não deve ser declarado na RAIS."),

	e2376("As informações de Contribuição Sindical não foram declaradas."),

	e2377("As informações de 13º Salário não foram declaradas ."),

	e2379("Para empregados com desligamento no ano-base, informar algum valor rescisório no campo Verbas Pagas na Rescisão."),

	e2380("Preenchimento incompatível do campo CNPJ Sindical e CNPJ Centralizadora."),

	e2381("{0} - este campo deve ser preenchido obrigatoriamente com o CNPJ da entidade sindical laboral."),

	e2382("{0} - O CNPJ da entidade sindical laboral não pode ser igual ao do declarante."),

	e2383("{0} - CNPJ informado não pertence à entidade sindical laboral."),

	e2384("Contribuição associativa - Para empregado sindicalizado informar obrigatoriamente o CNPJ da entidade sindical beneficiária."),

	e2386("{0} - para valor informado, quantidade de meses é obrigatório."),

	e2387("{0} - para quantidade de meses informado, valor é obrigatório."),

	e2388("Preenchimento do campo verbas pagas na rescisão é indevido para empregado sem desligamento."),

	e2389("{0} - O CNPJ não pode ser igual ao do declarante."),

	e2390("{0} - Informação indevida de CNPJ da entidade sindical associativa para empregado não sindicalizado."),

	e2391("Esta inscrição já está cadastrada com outra razão social. Verificar qual a correta."),

	e2392("Esta inscrição já está cadastrada com outra CNAE. Verificar qual a correta."),

	e2393("Esta inscrição já está cadastrada com outra Natureza Jurídica. Verificar qual a correta."),

	e2395("PIS/PASEP já cadastrado com CPF e/ou nome do empregado e/ou data de nascimento diferentes."),

	e2396("Campo {0} - O valor da remuneração está superior à média salarial para a escolaridade informada."),

	e2397("A idade do responsável é inferior a 18 anos."),

	e2398("Há mais de um vínculo empregatício para o empregado. Verifique a data de admissão, data de desligamento e cbo."),

	e2399("O CPF do responsável é inválido."),

	e2400("Horas Contratuais incompatíveis para aprendiz."),

	e2401("Tipo de admissão incompatível para trabalhador celetista."),

	e2402("Tipo de desligamento incompatível para trabalhador celetista."),

	e2403("Empregado doméstico não deve ser declarado na RAIS."),

	e2404("Grau de instrução incompatível com a idade do trabalhador."),

	e2405("A remuneração informada no mês do desligamento não corresponde ao total de dias trabalhados."),

	e2406("A informação de contribuição (tributo) sindical não foi preenchida."),

	e2407("O CPF é inválido."),

	e2408("CPF já informado para outro PIS/PASEP."),

	e2410("Ocupação válida somente para a administração pública."),

	e2411("{0} com Código não permitido para o sexo informado."),

	e2412("Valor do salário contratual incompatível com horas semanais trabalhadas."),

	e2413("O valor do salário contratual está acima da média para o tipo de salário contratual (Horário)."),
	
	e2414("{0} o total de horas extras é superior ao previsto na Lei."),
	
	e2416("A remuneração informada no mês da Admissão não corresponde ao total de dias trabalhados."),
	
	e2417("Identificado mês com remuneração zerada."),
	
	/**
	 * {1} is followed by a literal percent sign, so the value placed there should be the bare
	 * number, for example 12 giving 12%. e2419 below has the same shape without the closing words.
	 */
	e2418("Foi encontrado o seguinte {0} na Declaração: {1}%."),
	
	e2419("Foi encontrado o seguinte {0}: {1}%."),

	/**
	 * Uses three placeholders: {0} for the date's name, and {1} and {2} for the start and end
	 * years. Unlike e0200, the two years can differ.
	 */
	e2420("A {0} deve ser estar entre 01/01/{1} e 31/12/{2}."),
	
	e2421("O ano de nascimento do responsável deve ser maior que 1900."),
	
	e2422("Desligamento - Código 50 específico para a administração pública."),
	
	e2423("Desligamento - Código 40 específico para a administração pública."),
	
	e2424("Para empregado afastado por licença sem vencimento não deve ser informada remuneração."),
	
	e2425("Para empregado afastado o ano todo não deve ser informada remuneração."),

	e2426("CPF Inexistente."),
	
	e2429("CNPJ Inexistente."),
	
	e2430("{0} o total de horas extras é superior ao valor previsto na Lei."),
	
	e2431("Indicador de Atividade no ano-base incompatível com tipo Rais."),
	
	e2442("As Informações do primeiro afastamento devem ser preenchidas se informado o total de dias de afastamento."),
	
	e2443("Percentual não pode ser maior que 100."),

	/**
	 * Messages e2501 to e2506 prefix {0} to a CNPJ or value check, so one text serves several
	 * fields.
	 */
	e2501("{0} - CNPJ deve ter informação numérica."),

	e2502("{0} - CNPJ com tamanho inválido."),

	e2503("{0} - CNPJ com digito verificador inválido."),

	e2505("{0} - valor deve ter informação numérica."),

	e2506("{0} - valor com tamanho inválido."),

	e2600("{0} - CNPJ deve ser informado quando empresa é filiada a sindicato."),

	/**
	 * The e2630 group reports structural faults in a record's sequence number, registration number
	 * or prefix.
	 */
	e2630("Estrutura - Sequencial inválido."),

	e2631("Estrutura - Inscrição CNPJ/CEI/CNO/CAEPF inválida."),

	e2632("Estrutura - Prefixo vazio."),
	
	e2633("Código tipo de sistema de controle de ponto incompatível com quantidade de vínculos informados."),
	
	e2700("Certificado Digital (CNPJ/CPF) incompatível com o CNPJ/CPF do Responsável pela Declaração."),
	
	e2701("Resultado da validação indica a obrigatoriedade de certificado."),
	
	e2702("Identificação informada do primeiro estabelecimento inconsistente com resultado da validação."),
	
	e2703("Dados informados do responsável inconsistentes com resultado da validação."),
	
	e2704("Assinatura incorreta da declaração."),
	
	e2705("O certificado está fora da data de validade."),
	
	e2707("Ocupação informada exige no mínimo nível superior."),
	
	e2708("Ocupação informada exige no mínimo nível médio."),
	
	e2709("Ocupação informada exige no mínimo nível fundamental."),
	
	e2710("Ocupação informada exige no mínimo alfabetização."),
	
	e2711("Inscrição PIS/PASEP/NIT inválida."),
	
	e2712("Número de Série da carteira de trabalho com caractere inválido."),
	
	e2713("O percentual de pessoas com deficiência é superior a 40%."),
	
	e2714("O  Percentual de pessoas com deficiência é maior que 10%."),
	
	e2715("Código ou Nome do Município com Tamanho inválido."),
	
	e2716("O empregado é menor de 14 anos na admissão."),
	
	e2717("Ocupação informada exige no mínimo nível fundamental incompleto."),

	e2718("CEP informado está incompatível com o Município."),
	
	e2719("{0}- não deve ser informado quando o pagamento não foi centralizado."),
	
	e2720("Aprendiz maior que 24 anos."),
	
	e2721("Trabalhadora com vínculo aprendiz com idade igual ou maior que 24 anos."),
	
	e2722("A informação do valor do Salário Contratual não foi preenchido."),
	
	e2723("Trabalhador com vinculo de 55 - Aprendiz não permite ser trabalho por prazo parcial."),
	
	e2724("Horas Contratuais incompatíveis para tipo de trabalho parcial."),
	
	e2725("Teletrabalho somente deve ser informado para vinculos celetistas."),
	
	e2726("Trabalhador com vinculo diferente dos códigos 10, 15, 20 e 25 não podem ter vinculo por trabalho intermitente."),
	
	e2727("Para o contrato de trabalho “intermitente”, somente pode ser declarado salário tipo “horário” "),
	
	e2728("Para o contrato de trabalho “intermitente”, quantidade das horas contratuais deve ser igual a 1."),
	
	e2729("Quantidade de horas semanais incompatíveis com trabalho intermitente."),
	
	/**
	 * A long fixed text with no placeholder. getFullMessage still prefixes it with 2730 and a
	 * colon.
	 */
	e2730("ATENÇÃO. Esta empresa faz parte do grupo de obrigadas ao envio de eventos periódicos (folha de pagamento) ao eSocial, portanto, teve a obrigação de declaração via RAIS substituída, conforme Portaria SEPRT Nº 1.127/2019. Dessa forma, o cumprimento da obrigação relativa à RAIS pela empresa se dá por meio do envio de informações ao eSocial."),
	
	e2731("Declaração inconsistente para RAIS."),
	
	e2732("CPF do responsável não permitido para declaração de RAIS."),
	
	e2733("CNPJ/CPF/CAEPF/CEI do Responsável pela Declaração eSocial diferente do  número de identificação CNPJ/CPF/CAEPF/CEI da declaração eSocial."),
	/**
	 * The lone semicolon ends the constant list, and Java accepts the comma before it. New
	 * constants can therefore be added above this line without changing it.
	 */
	;

	/**
	 * The raw text as given in the constant, placeholders included. It is final, so each
	 * constant's message stays fixed for the life of the program.
	 */
	private final String message;

	/**
	 * Maps each constant to its message, the same data getMessage() returns. It serves as the
	 * second hop of the static getMessage(String) lookup.
	 */
	private static final Map<Erro, String> LOOKUP = new HashMap<Erro, String>();

	/**
	 * Maps a code without the e prefix, such as 0010, to its constant. Keys cannot collide:
	 * constant names are unique and all begin with the single letter e, so dropping that letter
	 * keeps them distinct.
	 */
	private static final Map<String, Erro> CODIGO = new HashMap<String, Erro>();

	/**
	 * Runs after every constant has been constructed, because Java creates enum constants before
	 * the static fields and blocks written after them. While the constants are being built, these
	 * maps are still null.
	 */
	static
	{
		for (Erro error : Erro.values())
		{
			LOOKUP.put(error, error.getMessage());
			// Keys must match exactly. getCode keeps leading zeros, so a lookup of 0010 succeeds,
			// but 10 or e0010 finds nothing.
			CODIGO.put(error.getCode(), error);
		}
	}

	/**
	 * Enum constructors are implicitly private. This one only stores the text and must not touch
	 * LOOKUP or CODIGO, which are not yet assigned when it runs.
	 */
	private Erro(String message)
	{
		this.message = message;
	}
	
	/**
	 * Drops the first character of the constant name, so e2733 gives 2733 and e0010 gives 0010
	 * with its zeros kept. It relies on every name having a one-letter prefix.
	 */
	public String getCode()
	{
		return this.name().substring(1);
	}

	/**
	 * Returns the text unformatted, so a placeholder like {0} comes back literally for the caller
	 * to fill.
	 */
	public String getMessage()
	{
		return message;
	}
	
	/**
	 * Joins the code, a colon and a space to the raw text. For example, e0030 gives "0030: {0} com
	 * tamanho inválido.", with placeholders still unfilled.
	 */
	public String getFullMessage()
	{
		return getCode() + ": " + message;
	}
	
	/**
	 * Resolves a code in two steps: CODIGO finds the constant, then LOOKUP finds its text. An
	 * unknown code makes the first get return null, and that includes a code written with its e
	 * prefix, such as e0010. HashMap accepts null as a key, and no null key is stored here, so the
	 * second get also returns null. The method then returns null instead of throwing, and a null
	 * argument ends the same way.
	 */
	public static String getMessage(String error)
	{
		return LOOKUP.get(CODIGO.get(error));
	}
}
