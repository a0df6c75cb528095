-- Banco de dados inicial do programa generico (generico-core).
-- Gerado no build pelo RunScript do H2 (exec-maven-plugin, fase generate-resources) em
-- target/classes/bancoh2/rais<anoBanco>.h2.db, que o GuiLancador copia para ./bancoh2 na
-- primeira execução. As tabelas seguem o mapeamento JPA das entidades do pacote domain;
-- as tabelas de domínio trazem códigos das tabelas públicas de referência.

DROP ALL OBJECTS;

-- ---------------------------------------------------------------------------------------
-- Tabelas
-- ---------------------------------------------------------------------------------------

-- Estabelecimento (dados do usuário)
CREATE TABLE ESTABELECIMENTO (
	NU_ESTABELECIMENTO INTEGER AUTO_INCREMENT NOT NULL,
	NU_PREFIXO VARCHAR(255),
	NU_IDENTIFICACAO VARCHAR(255),
	NO_RAZAO_SOCIAL VARCHAR(255),
	NO_LOGRADOURO VARCHAR(255),
	NU_ENDERECO VARCHAR(255),
	TX_COMPLEMENTO VARCHAR(255),
	NO_BAIRRO VARCHAR(255),
	NU_CEP VARCHAR(255),
	CO_MUNICIPIO VARCHAR(255),
	NO_MUNICIPIO VARCHAR(255),
	SG_UF VARCHAR(255),
	NU_DDD VARCHAR(255),
	NU_TELEFONE VARCHAR(255),
	CO_NATUREZA_JURIDICA VARCHAR(255),
	IN_INSCRICAO VARCHAR(255),
	IN_TIPO_RAIS VARCHAR(255),
	NU_CEI_VINCULADO VARCHAR(255),
	AN_BASE VARCHAR(255),
	IN_ENCERRAMENTO_ATIVIDADE CHAR(1),
	DA_ENCERRAMENTO_ATIVIDADE VARCHAR(255),
	IN_ATIVIDADE_DEZEMBRO CHAR(1),
	TX_USO_EMPRESA VARCHAR(255),
	IN_CONSULTA CHAR(1) DEFAULT '2' NOT NULL,
	CONSTRAINT PK_ESTABELECIMENTO PRIMARY KEY (NU_ESTABELECIMENTO),
	CONSTRAINT IDENTIFICACAO_PREFIXO_UK UNIQUE (NU_IDENTIFICACAO, NU_PREFIXO)
);

-- Vinculo (dados do usuário)
CREATE TABLE EMPREGADO (
	NU_EMPREGADO INTEGER AUTO_INCREMENT NOT NULL,
	NU_ESTABELECIMENTO INTEGER,
	NU_PIS_PASEP VARCHAR(255),
	NO_EMPREGADO VARCHAR(255),
	DA_NASCIMENTO VARCHAR(255),
	NU_CPF VARCHAR(255),
	NU_CTPS VARCHAR(255),
	NU_SERIE_CTPS VARCHAR(255),
	DA_ADMISSAO VARCHAR(255),
	CO_ADMISSAO VARCHAR(255),
	VA_SALARIO_CONTRATUAL VARCHAR(255),
	CO_TIPO_SALARIO VARCHAR(255),
	QT_HORAS_SEMANAIS VARCHAR(255),
	CO_OCUPACAO VARCHAR(255),
	CO_TIPO_VINCULO VARCHAR(255),
	CO_DESLIGAMENTO VARCHAR(255),
	DA_DESLIGAMENTO VARCHAR(255),
	VA_REMUNERACAO_JANEIRO VARCHAR(255),
	VA_REMUNERACAO_FEVEREIRO VARCHAR(255),
	VA_REMUNERACAO_MARCO VARCHAR(255),
	VA_REMUNERACAO_ABRIL VARCHAR(255),
	VA_REMUNERACAO_MAIO VARCHAR(255),
	VA_REMUNERACAO_JUNHO VARCHAR(255),
	VA_REMUNERACAO_JULHO VARCHAR(255),
	VA_REMUNERACAO_AGOSTO VARCHAR(255),
	VA_REMUNERACAO_SETEMBRO VARCHAR(255),
	VA_REMUNERACAO_OUTUBRO VARCHAR(255),
	VA_REMUNERACAO_NOVEMBRO VARCHAR(255),
	VA_REMUNERACAO_DEZEMBRO VARCHAR(255),
	VA_ADIANTAMENTO_13_SALARIO VARCHAR(255),
	ME_ADIANTAMENTO_13_SALARIO VARCHAR(255),
	VA_PARCELA_FINAL_13_SALARIO VARCHAR(255),
	ME_PARCELA_FINAL_13_SALARIO VARCHAR(255),
	VA_AVISO_PREVIO_INDENIZADO VARCHAR(255),
	IN_DEFICIENCIA CHAR(1),
	CO_DEFICIENCIA VARCHAR(255),
	CO_MOTIVO_AFASTAMENTO_1 VARCHAR(255),
	DA_INICIO_AFASTAMENTO_1 VARCHAR(255),
	DA_FIM_AFASTAMENTO_1 VARCHAR(255),
	CO_MOTIVO_AFASTAMENTO_2 VARCHAR(255),
	DA_INICIO_AFASTAMENTO_2 VARCHAR(255),
	DA_FIM_AFASTAMENTO_2 VARCHAR(255),
	CO_MOTIVO_AFASTAMENTO_3 VARCHAR(255),
	DA_INICIO_AFASTAMENTO_3 VARCHAR(255),
	DA_FIM_AFASTAMENTO_3 VARCHAR(255),
	QT_DIAS_AFASTAMENTO VARCHAR(255),
	VA_FERIAS_INDENIZADAS VARCHAR(255),
	VA_BANCO_HORAS VARCHAR(255),
	QT_MESES_BANCO_HORAS VARCHAR(255),
	VA_DISSIDIO_COLETIVO VARCHAR(255),
	QT_MESES_DISSIDIO_COLETIVO VARCHAR(255),
	VA_GRATIFICACOES VARCHAR(255),
	QT_MESES_GRATIFICACOES VARCHAR(255),
	VA_MULTA_RESCISAO VARCHAR(255),
	IN_GRAVIDEZ CHAR(1),
	IN_TRABALHO_PARCIAL CHAR(1),
	IN_TELETRABALHO CHAR(1),
	IN_TRABALHO_INTERMITENTE CHAR(1),
	IN_SEXO VARCHAR(255),
	TX_USO_EMPRESA VARCHAR(255),
	IN_CONSULTA CHAR(1) DEFAULT '2' NOT NULL,
	CONSTRAINT PK_EMPREGADO PRIMARY KEY (NU_EMPREGADO),
	CONSTRAINT FK_EMPREGADO_ESTABELECIMENTO FOREIGN KEY (NU_ESTABELECIMENTO) REFERENCES ESTABELECIMENTO (NU_ESTABELECIMENTO)
);

-- Responsavel (dados do usuário)
CREATE TABLE RESPONSAVEL (
	NU_RESPONSAVEL INTEGER AUTO_INCREMENT NOT NULL,
	NU_IDENTIFICACAO VARCHAR(255),
	IN_INSCRICAO VARCHAR(255),
	NO_RAZAO_SOCIAL VARCHAR(255),
	NO_LOGRADOURO VARCHAR(255),
	NU_ENDERECO VARCHAR(255),
	TX_COMPLEMENTO VARCHAR(255),
	NO_BAIRRO VARCHAR(255),
	NU_CEP VARCHAR(255),
	CO_MUNICIPIO VARCHAR(255),
	NO_MUNICIPIO VARCHAR(255),
	SG_UF VARCHAR(255),
	NU_DDD VARCHAR(255),
	NU_TELEFONE VARCHAR(255),
	NO_RESPONSAVEL_CREA VARCHAR(255),
	NU_CPF VARCHAR(255),
	DA_NASC_RESPONSAVEL VARCHAR(255),
	TX_EMAIL VARCHAR(255),
	CONSTRAINT PK_RESPONSAVEL PRIMARY KEY (NU_RESPONSAVEL)
);

-- Admissao (domínio, somente leitura)
CREATE TABLE ADMISSAO (
	CO_ADMISSAO INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_ADMISSAO PRIMARY KEY (CO_ADMISSAO)
);

-- AtividadeEconomica (domínio, somente leitura)
CREATE TABLE ATIVIDADE_ECONOMICA (
	CO_ATIVIDADE_ECONOMICA INTEGER NOT NULL,
	IN_NIVEL INTEGER,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_ATIVIDADE_ECONOMICA PRIMARY KEY (CO_ATIVIDADE_ECONOMICA)
);

-- FaixaCepMunicipio (domínio, somente leitura)
CREATE TABLE CEP_MUNICIPIO (
	NU_CEP_MUNICIPIO INTEGER NOT NULL,
	CO_MUNICIPIO INTEGER,
	CO_CEP_INICIAL INTEGER,
	CO_CEP_FINAL INTEGER,
	CONSTRAINT PK_CEP_MUNICIPIO PRIMARY KEY (NU_CEP_MUNICIPIO)
);

-- FaixaCepUf (domínio, somente leitura)
CREATE TABLE CEP_UF (
	NU_CEP_UF INTEGER NOT NULL,
	CO_UF INTEGER,
	CO_CEP_INICIAL INTEGER,
	CO_CEP_FINAL INTEGER,
	CONSTRAINT PK_CEP_UF PRIMARY KEY (NU_CEP_UF)
);

-- CnpjIndevido (domínio, somente leitura)
CREATE TABLE CNPJINDEVIDO (
	CO_CNPJ VARCHAR(255) NOT NULL,
	CONSTRAINT PK_CNPJINDEVIDO PRIMARY KEY (CO_CNPJ)
);

-- CpfIndevido (domínio, somente leitura)
CREATE TABLE CPFINDEVIDO (
	CO_CPF VARCHAR(255) NOT NULL,
	CONSTRAINT PK_CPFINDEVIDO PRIMARY KEY (CO_CPF)
);

-- Ddd (domínio, somente leitura)
CREATE TABLE DDD (
	CO_DDD INTEGER NOT NULL,
	CO_UF INTEGER,
	CONSTRAINT PK_DDD PRIMARY KEY (CO_DDD)
);

-- Deficiencia (domínio, somente leitura)
CREATE TABLE DEFICIENCIA (
	CO_DEFICIENCIA INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_DEFICIENCIA PRIMARY KEY (CO_DEFICIENCIA)
);

-- Desligamento (domínio, somente leitura)
CREATE TABLE DESLIGAMENTO (
	CO_DESLIGAMENTO INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_DESLIGAMENTO PRIMARY KEY (CO_DESLIGAMENTO)
);

-- EmpregadorDesobrigado (domínio, somente leitura)
CREATE TABLE EMPREGADORDESOBRIGADO (
	CNPJ VARCHAR(255) NOT NULL,
	ANO_BASE INTEGER,
	CONSTRAINT PK_EMPREGADORDESOBRIGADO PRIMARY KEY (CNPJ)
);

-- EmpregadoresCNPJ (domínio, somente leitura)
CREATE TABLE EMPREGADORESCNPJ (
	CO_CNPJ_EMPREGADOR VARCHAR(255) NOT NULL,
	CONSTRAINT PK_EMPREGADORESCNPJ PRIMARY KEY (CO_CNPJ_EMPREGADOR)
);

-- EmpregadosCNPJ (domínio, somente leitura)
CREATE TABLE EMPREGADOSCNPJ (
	CO_CNPJ_EMPREGADO VARCHAR(255) NOT NULL,
	CONSTRAINT PK_EMPREGADOSCNPJ PRIMARY KEY (CO_CNPJ_EMPREGADO)
);

-- Instrucao (domínio, somente leitura)
CREATE TABLE INSTRUCAO (
	CO_INSTRUCAO INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_INSTRUCAO PRIMARY KEY (CO_INSTRUCAO)
);

-- Municipio (domínio, somente leitura)
CREATE TABLE MUNICIPIO (
	CO_MUNICIPIO INTEGER NOT NULL,
	NO_MUNICIPIO VARCHAR(255),
	CO_UF INTEGER,
	CONSTRAINT PK_MUNICIPIO PRIMARY KEY (CO_MUNICIPIO)
);

-- Nacionalidade (domínio, somente leitura)
CREATE TABLE NACIONALIDADE (
	CO_NACIONALIDADE INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_NACIONALIDADE PRIMARY KEY (CO_NACIONALIDADE)
);

-- NaturezaJuridica (domínio, somente leitura)
CREATE TABLE NATUREZA_JURIDICA (
	CO_NATUREZA_JURIDICA INTEGER NOT NULL,
	IN_NIVEL INTEGER,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_NATUREZA_JURIDICA PRIMARY KEY (CO_NATUREZA_JURIDICA)
);

-- Ocupacao (domínio, somente leitura)
CREATE TABLE OCUPACAO (
	CO_OCUPACAO INTEGER NOT NULL,
	IN_NIVEL INTEGER,
	TX_DESCRICAO VARCHAR(255),
	IN_ALFABETIZADO BOOLEAN,
	IN_INSTRUCAO_SUPERIOR BOOLEAN,
	CO_INSTRUCAO INTEGER,
	CONSTRAINT PK_OCUPACAO PRIMARY KEY (CO_OCUPACAO)
);

-- PisIndevido (domínio, somente leitura)
CREATE TABLE PISINDEVIDO (
	CO_PIS_PASEP VARCHAR(255) NOT NULL,
	NO_EMPREGADO VARCHAR(255),
	CONSTRAINT PK_PISINDEVIDO PRIMARY KEY (CO_PIS_PASEP)
);

-- SalarioMes (domínio, somente leitura)
CREATE TABLE SALARIO_MES (
	NU_MES INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	VA_SALARIO INTEGER,
	CONSTRAINT PK_SALARIO_MES PRIMARY KEY (NU_MES)
);

-- TipoAfastamento (domínio, somente leitura)
CREATE TABLE TIPO_AFASTAMENTO (
	CO_TIPO_AFASTAMENTO INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_TIPO_AFASTAMENTO PRIMARY KEY (CO_TIPO_AFASTAMENTO)
);

-- TipoSalario (domínio, somente leitura)
CREATE TABLE TIPO_SALARIO (
	CO_TIPO_SALARIO INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_TIPO_SALARIO PRIMARY KEY (CO_TIPO_SALARIO)
);

-- TipoVinculo (domínio, somente leitura)
CREATE TABLE TIPO_VINCULO (
	CO_TIPO_VINCULO INTEGER NOT NULL,
	TX_DESCRICAO VARCHAR(255),
	CONSTRAINT PK_TIPO_VINCULO PRIMARY KEY (CO_TIPO_VINCULO)
);

-- UF (domínio, somente leitura)
CREATE TABLE UF (
	CO_UF INTEGER NOT NULL,
	SG_UF VARCHAR(255),
	NO_UF VARCHAR(255),
	CONSTRAINT PK_UF PRIMARY KEY (CO_UF)
);

-- ---------------------------------------------------------------------------------------
-- Dados de referência
-- ---------------------------------------------------------------------------------------

-- Unidades da Federação (código IBGE)
INSERT INTO UF (CO_UF, SG_UF, NO_UF) VALUES
	(11, 'RO', 'Rondônia'),
	(12, 'AC', 'Acre'),
	(13, 'AM', 'Amazonas'),
	(14, 'RR', 'Roraima'),
	(15, 'PA', 'Pará'),
	(16, 'AP', 'Amapá'),
	(17, 'TO', 'Tocantins'),
	(21, 'MA', 'Maranhão'),
	(22, 'PI', 'Piauí'),
	(23, 'CE', 'Ceará'),
	(24, 'RN', 'Rio Grande do Norte'),
	(25, 'PB', 'Paraíba'),
	(26, 'PE', 'Pernambuco'),
	(27, 'AL', 'Alagoas'),
	(28, 'SE', 'Sergipe'),
	(29, 'BA', 'Bahia'),
	(31, 'MG', 'Minas Gerais'),
	(32, 'ES', 'Espírito Santo'),
	(33, 'RJ', 'Rio de Janeiro'),
	(35, 'SP', 'São Paulo'),
	(41, 'PR', 'Paraná'),
	(42, 'SC', 'Santa Catarina'),
	(43, 'RS', 'Rio Grande do Sul'),
	(50, 'MS', 'Mato Grosso do Sul'),
	(51, 'MT', 'Mato Grosso'),
	(52, 'GO', 'Goiás'),
	(53, 'DF', 'Distrito Federal');

-- Faixas de CEP por UF (cinco primeiros dígitos do CEP)
INSERT INTO CEP_UF (NU_CEP_UF, CO_UF, CO_CEP_INICIAL, CO_CEP_FINAL) VALUES
	(1, 11, 76800, 76999),
	(2, 12, 69900, 69999),
	(3, 13, 69000, 69299),
	(4, 13, 69400, 69899),
	(5, 14, 69300, 69399),
	(6, 15, 66000, 68899),
	(7, 16, 68900, 68999),
	(8, 17, 77000, 77999),
	(9, 21, 65000, 65999),
	(10, 22, 64000, 64999),
	(11, 23, 60000, 63999),
	(12, 24, 59000, 59999),
	(13, 25, 58000, 58999),
	(14, 26, 50000, 56999),
	(15, 27, 57000, 57999),
	(16, 28, 49000, 49999),
	(17, 29, 40000, 48999),
	(18, 31, 30000, 39999),
	(19, 32, 29000, 29999),
	(20, 33, 20000, 28999),
	(21, 35, 1000, 19999),
	(22, 41, 80000, 87999),
	(23, 42, 88000, 89999),
	(24, 43, 90000, 99999),
	(25, 50, 79000, 79999),
	(26, 51, 78000, 78899),
	(27, 52, 72800, 72999),
	(28, 52, 73700, 76799),
	(29, 53, 70000, 72799),
	(30, 53, 73000, 73699);

-- Municípios (código IBGE de 7 dígitos; nome como no arquivo, sem acentos)
INSERT INTO MUNICIPIO (CO_MUNICIPIO, NO_MUNICIPIO, CO_UF) VALUES
	(1100205, 'PORTO VELHO', 11),
	(1200401, 'RIO BRANCO', 12),
	(1302603, 'MANAUS', 13),
	(1400100, 'BOA VISTA', 14),
	(1501402, 'BELEM', 15),
	(1600303, 'MACAPA', 16),
	(1721000, 'PALMAS', 17),
	(2111300, 'SAO LUIS', 21),
	(2211001, 'TERESINA', 22),
	(2304400, 'FORTALEZA', 23),
	(2408102, 'NATAL', 24),
	(2507507, 'JOAO PESSOA', 25),
	(2611606, 'RECIFE', 26),
	(2704302, 'MACEIO', 27),
	(2800308, 'ARACAJU', 28),
	(2927408, 'SALVADOR', 29),
	(3106200, 'BELO HORIZONTE', 31),
	(3205309, 'VITORIA', 32),
	(3304557, 'RIO DE JANEIRO', 33),
	(3509502, 'CAMPINAS', 35),
	(3550308, 'SAO PAULO', 35),
	(4106902, 'CURITIBA', 41),
	(4205407, 'FLORIANOPOLIS', 42),
	(4314902, 'PORTO ALEGRE', 43),
	(5002704, 'CAMPO GRANDE', 50),
	(5103403, 'CUIABA', 51),
	(5208707, 'GOIANIA', 52),
	(5300108, 'BRASILIA', 53);

-- Faixas de CEP por município (cinco primeiros dígitos do CEP)
INSERT INTO CEP_MUNICIPIO (NU_CEP_MUNICIPIO, CO_MUNICIPIO, CO_CEP_INICIAL, CO_CEP_FINAL) VALUES
	(1, 1100205, 76800, 76834),
	(2, 1200401, 69900, 69923),
	(3, 1302603, 69000, 69099),
	(4, 1400100, 69300, 69339),
	(5, 1501402, 66000, 66999),
	(6, 1600303, 68900, 68914),
	(7, 1721000, 77000, 77249),
	(8, 2111300, 65000, 65109),
	(9, 2211001, 64000, 64099),
	(10, 2304400, 60000, 61599),
	(11, 2408102, 59000, 59139),
	(12, 2507507, 58000, 58099),
	(13, 2611606, 50000, 52999),
	(14, 2704302, 57000, 57099),
	(15, 2800308, 49000, 49098),
	(16, 2927408, 40000, 42499),
	(17, 3106200, 30000, 31999),
	(18, 3205309, 29000, 29099),
	(19, 3304557, 20000, 23799),
	(20, 3509502, 13000, 13139),
	(21, 3550308, 1000, 5999),
	(22, 3550308, 8000, 8499),
	(23, 4106902, 80000, 82999),
	(24, 4205407, 88000, 88099),
	(25, 4314902, 90000, 91999),
	(26, 5002704, 79000, 79124),
	(27, 5103403, 78000, 78109),
	(28, 5208707, 74000, 74899),
	(29, 5300108, 70000, 72799),
	(30, 5300108, 73000, 73699);

-- DDD por UF
INSERT INTO DDD (CO_DDD, CO_UF) VALUES
	(11, 35),
	(12, 35),
	(13, 35),
	(14, 35),
	(15, 35),
	(16, 35),
	(17, 35),
	(18, 35),
	(19, 35),
	(21, 33),
	(22, 33),
	(24, 33),
	(27, 32),
	(28, 32),
	(31, 31),
	(32, 31),
	(33, 31),
	(34, 31),
	(35, 31),
	(37, 31),
	(38, 31),
	(41, 41),
	(42, 41),
	(43, 41),
	(44, 41),
	(45, 41),
	(46, 41),
	(47, 42),
	(48, 42),
	(49, 42),
	(51, 43),
	(53, 43),
	(54, 43),
	(55, 43),
	(61, 53),
	(62, 52),
	(63, 17),
	(64, 52),
	(65, 51),
	(66, 51),
	(67, 50),
	(68, 12),
	(69, 11),
	(71, 29),
	(73, 29),
	(74, 29),
	(75, 29),
	(77, 29),
	(79, 28),
	(81, 26),
	(82, 27),
	(83, 25),
	(84, 24),
	(85, 23),
	(86, 22),
	(87, 26),
	(88, 23),
	(89, 22),
	(91, 15),
	(92, 13),
	(93, 15),
	(94, 15),
	(95, 14),
	(96, 16),
	(97, 13),
	(98, 21),
	(99, 21);

-- Tipos de admissão
INSERT INTO ADMISSAO (CO_ADMISSAO, TX_DESCRICAO) VALUES
	(1, 'Primeiro emprego'),
	(2, 'Reemprego'),
	(3, 'Transferência com ônus para a empresa'),
	(4, 'Transferência sem ônus para a empresa'),
	(5, 'Outros casos de admissão'),
	(6, 'Reintegração'),
	(7, 'Recondução'),
	(8, 'Reversão'),
	(9, 'Exercício provisório'),
	(10, 'Requisição');

-- Causas de desligamento
INSERT INTO DESLIGAMENTO (CO_DESLIGAMENTO, TX_DESCRICAO) VALUES
	(10, 'Rescisão com justa causa por iniciativa do empregador ou demissão de servidor'),
	(11, 'Rescisão sem justa causa por iniciativa do empregador ou exoneração de ofício'),
	(12, 'Término do contrato de trabalho'),
	(20, 'Rescisão com justa causa por iniciativa do empregado (rescisão indireta)'),
	(21, 'Rescisão sem justa causa por iniciativa do empregado ou exoneração a pedido'),
	(22, 'Posse em outro cargo inacumulável'),
	(30, 'Transferência de empregado entre estabelecimentos, com ônus para a cedente'),
	(31, 'Transferência de empregado entre estabelecimentos, sem ônus para a cedente'),
	(32, 'Readaptação'),
	(33, 'Cessão'),
	(34, 'Redistribuição'),
	(40, 'Mudança de regime trabalhista'),
	(50, 'Reforma de militar para a reserva remunerada'),
	(60, 'Falecimento'),
	(62, 'Falecimento decorrente de acidente do trabalho típico'),
	(63, 'Falecimento decorrente de acidente do trabalho de trajeto'),
	(64, 'Falecimento decorrente de doença profissional'),
	(70, 'Aposentadoria por tempo de contribuição, com rescisão contratual'),
	(71, 'Aposentadoria por tempo de contribuição, sem rescisão contratual'),
	(72, 'Aposentadoria por idade, com rescisão contratual'),
	(73, 'Aposentadoria por invalidez decorrente de acidente do trabalho'),
	(74, 'Aposentadoria por invalidez decorrente de doença profissional'),
	(75, 'Aposentadoria compulsória'),
	(76, 'Aposentadoria por invalidez, exceto a decorrente de doença profissional ou acidente do trabalho'),
	(78, 'Aposentadoria por idade, sem rescisão contratual'),
	(79, 'Aposentadoria especial, com rescisão contratual'),
	(80, 'Aposentadoria especial, sem rescisão contratual'),
	(90, 'Desligamento por acordo entre empregado e empregador');

-- Graus de instrução
INSERT INTO INSTRUCAO (CO_INSTRUCAO, TX_DESCRICAO) VALUES
	(1, 'Analfabeto'),
	(2, 'Até o 5º ano incompleto do ensino fundamental'),
	(3, '5º ano completo do ensino fundamental'),
	(4, 'Do 6º ao 9º ano do ensino fundamental incompleto'),
	(5, 'Ensino fundamental completo'),
	(6, 'Ensino médio incompleto'),
	(7, 'Ensino médio completo'),
	(8, 'Educação superior incompleta'),
	(9, 'Educação superior completa'),
	(10, 'Mestrado completo'),
	(11, 'Doutorado completo');

-- Nacionalidades
INSERT INTO NACIONALIDADE (CO_NACIONALIDADE, TX_DESCRICAO) VALUES
	(10, 'Brasileira'),
	(20, 'Naturalizada brasileira'),
	(21, 'Argentina'),
	(22, 'Boliviana'),
	(23, 'Chilena'),
	(24, 'Paraguaia'),
	(25, 'Uruguaia'),
	(26, 'Venezuelana'),
	(27, 'Colombiana'),
	(28, 'Peruana'),
	(29, 'Equatoriana'),
	(30, 'Alemã'),
	(31, 'Belga'),
	(32, 'Britânica'),
	(34, 'Canadense'),
	(35, 'Espanhola'),
	(36, 'Norte-americana'),
	(37, 'Francesa'),
	(38, 'Suíça'),
	(39, 'Italiana'),
	(40, 'Haitiana'),
	(41, 'Japonesa'),
	(42, 'Chinesa'),
	(43, 'Coreana'),
	(44, 'Russa'),
	(45, 'Portuguesa'),
	(46, 'Paquistanesa'),
	(47, 'Indiana'),
	(48, 'Outras latino-americanas'),
	(49, 'Outras asiáticas'),
	(50, 'Outras nacionalidades'),
	(51, 'Outras europeias'),
	(60, 'Angolana'),
	(61, 'Congolesa'),
	(62, 'Sul-africana'),
	(70, 'Outras africanas');

-- Tipos de deficiência
INSERT INTO DEFICIENCIA (CO_DEFICIENCIA, TX_DESCRICAO) VALUES
	(1, 'Física'),
	(2, 'Auditiva'),
	(3, 'Visual'),
	(4, 'Intelectual (mental)'),
	(5, 'Múltipla'),
	(6, 'Reabilitado');

-- Tipos de salário contratual
INSERT INTO TIPO_SALARIO (CO_TIPO_SALARIO, TX_DESCRICAO) VALUES
	(1, 'Mensal'),
	(2, 'Quinzenal'),
	(3, 'Semanal'),
	(4, 'Diário'),
	(5, 'Horário'),
	(6, 'Tarefa'),
	(7, 'Outros');

-- Tipos de vínculo
INSERT INTO TIPO_VINCULO (CO_TIPO_VINCULO, TX_DESCRICAO) VALUES
	(10, 'Trabalhador urbano vinculado a empregador pessoa jurídica, por contrato regido pela CLT, por prazo indeterminado'),
	(15, 'Trabalhador urbano vinculado a empregador pessoa física, por contrato regido pela CLT, por prazo indeterminado'),
	(20, 'Trabalhador rural vinculado a empregador pessoa jurídica, por contrato regido pela Lei 5.889/1973, por prazo indeterminado'),
	(25, 'Trabalhador rural vinculado a empregador pessoa física, por contrato regido pela Lei 5.889/1973, por prazo indeterminado'),
	(30, 'Servidor regido pelo regime jurídico único ou estatuto próprio, com efetivo exercício'),
	(31, 'Servidor regido pelo regime jurídico único ou estatuto próprio, militar'),
	(35, 'Servidor público não efetivo (demissível ad nutum ou admitido por legislação especial)'),
	(40, 'Trabalhador avulso'),
	(50, 'Trabalhador temporário, regido pela Lei 6.019/1974'),
	(55, 'Aprendiz'),
	(60, 'Trabalhador urbano vinculado a empregador pessoa jurídica, por contrato regido pela CLT, por prazo determinado'),
	(65, 'Trabalhador urbano vinculado a empregador pessoa física, por contrato regido pela CLT, por prazo determinado'),
	(70, 'Trabalhador rural vinculado a empregador pessoa jurídica, por prazo determinado'),
	(75, 'Trabalhador rural vinculado a empregador pessoa física, por prazo determinado'),
	(80, 'Diretor sem vínculo empregatício com recolhimento de FGTS'),
	(90, 'Contrato de trabalho por prazo determinado, regido pela Lei 9.601/1998'),
	(95, 'Contrato de trabalho por tempo determinado, regido pela Lei 8.745/1993'),
	(96, 'Contrato de trabalho por prazo determinado, regido por lei estadual'),
	(97, 'Contrato de trabalho por prazo determinado, regido por lei municipal');

-- Causas de afastamento
INSERT INTO TIPO_AFASTAMENTO (CO_TIPO_AFASTAMENTO, TX_DESCRICAO) VALUES
	(10, 'Acidente do trabalho típico'),
	(20, 'Acidente do trabalho de trajeto'),
	(30, 'Doença relacionada ao trabalho'),
	(40, 'Doença não relacionada ao trabalho'),
	(50, 'Licença-maternidade'),
	(60, 'Serviço militar obrigatório'),
	(70, 'Licença sem vencimento ou sem remuneração');

-- Salário mínimo de cada mês do ano-base, em centavos (R$ 1.412,00 em 2024)
INSERT INTO SALARIO_MES (NU_MES, TX_DESCRICAO, VA_SALARIO) VALUES
	(1, 'Janeiro', 141200),
	(2, 'Fevereiro', 141200),
	(3, 'Março', 141200),
	(4, 'Abril', 141200),
	(5, 'Maio', 141200),
	(6, 'Junho', 141200),
	(7, 'Julho', 141200),
	(8, 'Agosto', 141200),
	(9, 'Setembro', 141200),
	(10, 'Outubro', 141200),
	(11, 'Novembro', 141200),
	(12, 'Dezembro', 141200);

-- Naturezas jurídicas: nível 0 = grupo (código / 1000 das folhas), nível 1 = natureza
INSERT INTO NATUREZA_JURIDICA (CO_NATUREZA_JURIDICA, IN_NIVEL, TX_DESCRICAO) VALUES
	(1, 0, 'Administração Pública'),
	(2, 0, 'Entidades Empresariais'),
	(3, 0, 'Entidades sem Fins Lucrativos'),
	(4, 0, 'Pessoas Físicas'),
	(5, 0, 'Organizações Internacionais e Outras Instituições Extraterritoriais'),
	(1015, 1, 'Órgão Público do Poder Executivo Federal'),
	(1023, 1, 'Órgão Público do Poder Executivo Estadual ou do Distrito Federal'),
	(1031, 1, 'Órgão Público do Poder Executivo Municipal'),
	(1040, 1, 'Órgão Público do Poder Legislativo Federal'),
	(1074, 1, 'Órgão Público do Poder Judiciário Federal'),
	(1104, 1, 'Autarquia Federal'),
	(1139, 1, 'Fundação Pública de Direito Público Federal'),
	(1163, 1, 'Órgão Público Autônomo Federal'),
	(2011, 1, 'Empresa Pública'),
	(2038, 1, 'Sociedade de Economia Mista'),
	(2046, 1, 'Sociedade Anônima Aberta'),
	(2054, 1, 'Sociedade Anônima Fechada'),
	(2062, 1, 'Sociedade Empresária Limitada'),
	(2135, 1, 'Empresário (Individual)'),
	(2143, 1, 'Cooperativa'),
	(3034, 1, 'Serviço Notarial e Registral (Cartório)'),
	(3069, 1, 'Fundação Privada'),
	(3220, 1, 'Organização Religiosa'),
	(3301, 1, 'Organização Social (OS)'),
	(3999, 1, 'Associação Privada'),
	(4014, 1, 'Empresa Individual Imobiliária'),
	(4120, 1, 'Produtor Rural (Pessoa Física)'),
	(5010, 1, 'Organização Internacional'),
	(5029, 1, 'Representação Diplomática Estrangeira');

-- Atividades econômicas (CNAE): nível 0 = divisão (código / 100000 das subclasses), nível 1 = subclasse
INSERT INTO ATIVIDADE_ECONOMICA (CO_ATIVIDADE_ECONOMICA, IN_NIVEL, TX_DESCRICAO) VALUES
	(1, 0, 'Agricultura, pecuária e serviços relacionados'),
	(41, 0, 'Construção de edifícios'),
	(47, 0, 'Comércio varejista'),
	(49, 0, 'Transporte terrestre'),
	(56, 0, 'Alimentação'),
	(62, 0, 'Atividades dos serviços de tecnologia da informação'),
	(69, 0, 'Atividades jurídicas, de contabilidade e de auditoria'),
	(84, 0, 'Administração pública, defesa e seguridade social'),
	(85, 0, 'Educação'),
	(151201, 1, 'Criação de bovinos para corte'),
	(4120400, 1, 'Construção de edifícios'),
	(4711302, 1, 'Comércio varejista de mercadorias em geral, com predominância de produtos alimentícios - supermercados'),
	(4712100, 1, 'Comércio varejista de mercadorias em geral, com predominância de produtos alimentícios - minimercados, mercearias e armazéns'),
	(4771701, 1, 'Comércio varejista de produtos farmacêuticos, sem manipulação de fórmulas'),
	(4930202, 1, 'Transporte rodoviário de carga, exceto produtos perigosos e mudanças, intermunicipal, interestadual e internacional'),
	(5611201, 1, 'Restaurantes e similares'),
	(5611203, 1, 'Lanchonetes, casas de chá, de sucos e similares'),
	(6201501, 1, 'Desenvolvimento de programas de computador sob encomenda'),
	(6204000, 1, 'Consultoria em tecnologia da informação'),
	(6920601, 1, 'Atividades de contabilidade'),
	(8411600, 1, 'Administração pública em geral'),
	(8513900, 1, 'Ensino fundamental');

-- Ocupações (CBO): nível 0 = subgrupo principal, 1 = subgrupo, 2 = família, 3 = ocupação (6 dígitos)
INSERT INTO OCUPACAO (CO_OCUPACAO, IN_NIVEL, TX_DESCRICAO) VALUES
	(14, 0, 'Gerentes'),
	(142, 1, 'Gerentes de áreas de apoio'),
	(1421, 2, 'Gerentes administrativos, financeiros, de riscos e afins'),
	(142105, 3, 'Gerente administrativo'),
	(21, 0, 'Profissionais das ciências exatas, físicas e da engenharia'),
	(212, 1, 'Profissionais da informática'),
	(2124, 2, 'Analistas de tecnologia da informação'),
	(212405, 3, 'Analista de desenvolvimento de sistemas'),
	(25, 0, 'Profissionais das ciências sociais e humanas'),
	(252, 1, 'Profissionais de organização e administração de empresas e afins'),
	(2521, 2, 'Administradores'),
	(252105, 3, 'Administrador'),
	(41, 0, 'Escriturários'),
	(411, 1, 'Escriturários em geral, agentes, assistentes e auxiliares administrativos'),
	(4110, 2, 'Agentes, assistentes e auxiliares administrativos'),
	(411005, 3, 'Auxiliar de escritório'),
	(411010, 3, 'Assistente administrativo'),
	(42, 0, 'Trabalhadores de atendimento ao público'),
	(422, 1, 'Trabalhadores de informações ao público'),
	(4221, 2, 'Recepcionistas'),
	(422105, 3, 'Recepcionista, em geral'),
	(51, 0, 'Trabalhadores dos serviços'),
	(514, 1, 'Trabalhadores nos serviços de manutenção e conservação de edifícios e logradouros'),
	(5143, 2, 'Trabalhadores nos serviços de manutenção de edificações'),
	(514320, 3, 'Faxineiro'),
	(52, 0, 'Vendedores e prestadores de serviços do comércio'),
	(521, 1, 'Vendedores e demonstradores em lojas ou mercados'),
	(5211, 2, 'Operadores do comércio em lojas e mercados'),
	(521110, 3, 'Vendedor de comércio varejista'),
	(521125, 3, 'Repositor de mercadorias'),
	(521140, 3, 'Atendente de lojas e mercados'),
	(78, 0, 'Trabalhadores de funções transversais'),
	(782, 1, 'Condutores de veículos e operadores de equipamentos de elevação e de movimentação de cargas'),
	(7825, 2, 'Motoristas de veículos de cargas em geral'),
	(782510, 3, 'Motorista de caminhão (rotas regionais e internacionais)');

-- Ficam vazias as listas de números indevidos, de CNPJs de entidades e de empregadores
-- desobrigados (nada é marcado): PISINDEVIDO, CPFINDEVIDO, CNPJINDEVIDO,
-- EMPREGADOSCNPJ, EMPREGADORESCNPJ, EMPREGADORDESOBRIGADO.
