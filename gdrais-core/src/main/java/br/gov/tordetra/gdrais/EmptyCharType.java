package br.gov.tordetra.gdrais;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.usertype.UserType;

/**
 * Tipo Hibernate que mapeia um indicador {@code char} para uma coluna CHAR(1) que pode estar
 * vazia. Uma coluna NULL ou em branco e lida como ' ' (o primitivo nao aceita null), e um
 * indicador em branco ou nao preenchido ('\u0000') e gravado como NULL.
 */
public class EmptyCharType implements UserType {

	private static final int[] TIPOS_SQL = { Types.CHAR };

	private static final char VAZIO = ' ';

	public int[] sqlTypes() {
		return TIPOS_SQL;
	}

	/**
	 * The primitive char, as the mapped fields are, so that a query's SELECT new finds
	 * constructors taking a char.
	 */
	public Class<?> returnedClass() {
		return char.class;
	}

	public boolean equals(Object x, Object y) throws HibernateException {
		return (x == y) || (x != null && x.equals(y));
	}

	public int hashCode(Object x) throws HibernateException {
		return x == null ? 0 : x.hashCode();
	}

	public Object nullSafeGet(ResultSet rs, String[] names, SessionImplementor session, Object owner)
			throws HibernateException, SQLException {
		String valor = rs.getString(names[0]);
		if (valor == null || valor.trim().length() == 0) {
			return Character.valueOf(VAZIO);
		}
		return Character.valueOf(valor.charAt(0));
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index, SessionImplementor session)
			throws HibernateException, SQLException {
		Character valor = (Character) value;
		if (valor == null || valor.charValue() == '\u0000' || Character.isWhitespace(valor.charValue())) {
			st.setNull(index, Types.CHAR);
		} else {
			st.setString(index, valor.toString());
		}
	}

	public Object deepCopy(Object value) throws HibernateException {
		// Character is immutable.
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
