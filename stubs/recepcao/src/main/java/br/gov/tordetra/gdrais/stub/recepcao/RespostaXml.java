/*
 * STAND-IN (stubs/): part of the local replacement for the declaration reception server, which
 * cannot be had here. Writes the XML that the programs' JAXB classes ResultadoRecepcao and
 * ResultadoConsulta (protocolo packages of both cores, same element names) unmarshal.
 */
package br.gov.tordetra.gdrais.stub.recepcao;

import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Monta as respostas XML. Os nomes dos elementos são os nomes padrão do JAXB para as classes do
 * cliente: a raiz é o nome da classe com inicial minúscula e cada propriedade (par get/set) é um
 * elemento filho com o nome da propriedade; enums vão pelo nome da constante.
 */
class RespostaXml {

	private final Document documento;

	private RespostaXml(String raiz) {
		try {
			documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		documento.appendChild(documento.createElement(raiz));
	}

	/**
	 * resultadoRecepcao: status, categoria, protocoloTemporario e mensagem. O protocolo e a
	 * categoria só vão quando recebido.
	 */
	static byte[] resultadoRecepcao(String status, String mensagem, RegistroRecepcao registro) {
		RespostaXml xml = new RespostaXml("resultadoRecepcao");
		Element raiz = xml.documento.getDocumentElement();
		xml.filho(raiz, "status", status);
		if (registro != null) {
			xml.filho(raiz, "categoria", registro.getCategoria());
			xml.protocoloTemporario(raiz, registro);
		}
		xml.filho(raiz, "mensagem", mensagem);
		return xml.bytes();
	}

	/**
	 * resultadoConsulta: status, protocoloFinal (só quando válido) e mensagem.
	 */
	static byte[] resultadoConsulta(String status, String mensagem, RegistroRecepcao registroValido) {
		RespostaXml xml = new RespostaXml("resultadoConsulta");
		Element raiz = xml.documento.getDocumentElement();
		xml.filho(raiz, "status", status);
		if (registroValido != null) {
			Element protocoloFinal = xml.composto(raiz, "protocoloFinal");
			xml.filho(protocoloFinal, "crea", registroValido.getCrea());
			xml.filho(protocoloFinal, "identificacaoPrimeiroEstabelecimento", registroValido.getIdentificacao());
			xml.filho(protocoloFinal, "quantidadeEstabelecimento", registroValido.getQuantidadeEstabelecimento());
			xml.filho(protocoloFinal, "quantidadeVinculo", registroValido.getQuantidadeVinculo());
			xml.protocoloTemporario(protocoloFinal, registroValido);
			xml.filho(protocoloFinal, "hashFinal", registroValido.getHashFinal());
		}
		xml.filho(raiz, "mensagem", mensagem);
		return xml.bytes();
	}

	private void protocoloTemporario(Element pai, RegistroRecepcao registro) {
		Element protocolo = composto(pai, "protocoloTemporario");
		filho(protocolo, "idRecepcao", registro.getIdRecepcao());
		filho(protocolo, "timestampRecepcao", registro.getTimestampRecepcao());
		filho(protocolo, "identificacao", registro.getIdentificacao());
		filho(protocolo, "crcArquivo", registro.getCrcArquivo());
		filho(protocolo, "hashTemporario", registro.getHashTemporario());
	}

	/**
	 * Acrescenta um elemento de texto; um valor nulo deixa o elemento de fora (propriedade nula).
	 */
	private void filho(Element pai, String nome, Object valor) {
		if (valor != null) {
			Element elemento = documento.createElement(nome);
			elemento.setTextContent(String.valueOf(valor));
			pai.appendChild(elemento);
		}
	}

	/**
	 * Acrescenta um elemento vazio que recebe os filhos de um objeto aninhado.
	 */
	private Element composto(Element pai, String nome) {
		Element elemento = documento.createElement(nome);
		pai.appendChild(elemento);
		return elemento;
	}

	private byte[] bytes() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream saida = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(documento), new StreamResult(saida));
			return saida.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
