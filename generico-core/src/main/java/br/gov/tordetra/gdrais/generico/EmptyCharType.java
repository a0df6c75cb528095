package br.gov.tordetra.gdrais.generico;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.usertype.UserType;

/**
 * Tipo do Hibernate que mapeia um atributo <code>char</code> primitivo numa coluna CHAR(1) que
 * pode estar nula ou vazia.
 * <p>
 * Na leitura, coluna nula ou vazia vira o caractere branco (' '), já que um primitivo não aceita
 * null. Na gravação, o branco e o caractere nulo ('\0', valor inicial de um char) viram NULL.
 */
public class EmptyCharType implements UserType {

	/**
	 * Valor atribuído ao atributo quando a coluna está nula ou vazia.
	 */
	private static final char VAZIO = ' ';

	private static final int[] SQL_TYPES = { Types.CHAR };

	public int[] sqlTypes() {
		return SQL_TYPES;
	}

	/**
	 * O tipo primitivo, para que o Hibernate aceite o atributo em construtores de consultas
	 * "SELECT new" que recebem um char (por exemplo, EstabelecimentoDadosBasicos).
	 */
	@SuppressWarnings("rawtypes")
	public Class returnedClass() {
		return char.class;
	}

	public boolean equals(Object x, Object y) throws HibernateException {
		if (x == y) {
			return true;
		}
		if (x == null || y == null) {
			return false;
		}
		return x.equals(y);
	}

	public int hashCode(Object x) throws HibernateException {
		return x == null ? 0 : x.hashCode();
	}

	public Object nullSafeGet(ResultSet rs, String[] names, SessionImplementor session, Object owner) throws HibernateException, SQLException {
		String valor = rs.getString(names[0]);
		if (rs.wasNull() || valor == null || valor.length() == 0) {
			return Character.valueOf(VAZIO);
		}
		return Character.valueOf(valor.charAt(0));
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index, SessionImplementor session) throws HibernateException, SQLException {
		if (value == null) {
			st.setNull(index, Types.CHAR);
			return;
		}
		char caractere = ((Character) value).charValue();
		if (caractere == VAZIO || caractere == '\0') {
			st.setNull(index, Types.CHAR);
		} else {
			st.setString(index, String.valueOf(caractere));
		}
	}

	/**
	 * Character é imutável, então a própria instância serve de cópia.
	 */
	public Object deepCopy(Object value) throws HibernateException {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) throws HibernateException {
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return original;
	}

}
