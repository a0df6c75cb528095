/*
 * Defines the comparison criteria a filter row can apply to a text value, each with its display
 * label. Callers go through verify, which rejects null arguments with IllegalArgumentException and
 * then dispatches to the constant's doVerify override. Any overload a constant does not override
 * returns false. Comparisons other than REGEX use String methods, so ordering is lexicographic,
 * not numeric.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro.enums;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum FiltroCriterio {

    COMECA_COM {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.startsWith(expected);
	}

	@Override
	public String getText() {
	    return "começa com";
	}
    },

    TERMINA_COM {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.endsWith(expected);
	}

	@Override
	public String getText() {
	    return "termina com";
	}
    },

    CONTEM {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.contains(expected);
	}

	@Override
	public String getText() {
	    return "contém";
	}
    },

    IGUAL {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.equals(expected);
	}

	@Override
	public String getText() {
	    return "igual a";
	}
    },

    DIFERENTE {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return !text.equals(expected);
	}

	@Override
	public String getText() {
	    return "diferente de";
	}
    },

    /**
     * Ordering is by String.compareTo, so "9" is greater than "10" because '9' follows '1'.
     */
    MAIOR_QUE {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.compareTo(expected) > 0;
	}

	// The Integer overloads compare numerically, but verify never routes here; it only reaches the
	// String overloads.
	@Override
	protected boolean doVerify(Integer text, Integer expected) {
	    return text.compareTo(expected) > 0;
	}

	@Override
	public String getText() {
	    return "maior que";
	}
    },

    MAIOR_IGUAL_A {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.compareTo(expected) >= 0;
	}

	@Override
	protected boolean doVerify(Integer text, Integer expected) {
	    return text.compareTo(expected) >= 0;
	}

	@Override
	public String getText() {
	    return "maior ou igual a";
	}
    },

    MENOR_QUE {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.compareTo(expected) < 0;
	}

	@Override
	protected boolean doVerify(Integer text, Integer expected) {
	    return text.compareTo(expected) < 0;
	}

	@Override
	public String getText() {
	    return "menor que";
	}
    },

    MENOR_IGUAL_A {
	@Override
	protected boolean doVerify(String text, String expected) {
	    return text.compareTo(expected) <= 0;
	}

	@Override
	protected boolean doVerify(Integer text, Integer expected) {
	    return text.compareTo(expected) <= 0;
	}

	@Override
	public String getText() {
	    return "menor ou igual a";
	}
    },

    /**
     * IGNORAR overrides no doVerify, so verify on it always returns false.
     */
    IGNORAR {
	@Override
	public String getText() {
	    return "ignorar campo";
	}
    },

    /**
     * Both bounds are inclusive and compared lexicographically: "15" lies between "10" and "20",
     * but "5" does not, since "5" sorts after "20".
     */
    INTERVALO {
	@Override
	protected boolean doVerify(String text, String expected, String expectedB) {
	    return (text.compareTo(expected) >= 0) && (text.compareTo(expectedB) <= 0);
	}

	@Override
	public String getText() {
	    return "intervalo";
	}
    },

    REGEX {
	@Override
	protected boolean doVerify(String text, String expected) {
	    // The pattern is compiled on every call, and an invalid expression throws
	    // PatternSyntaxException. find accepts a match anywhere in the text, so the pattern "b"
	    // matches "abc".
	    final Pattern p = Pattern.compile(expected);
	    final Matcher m = p.matcher(text);
	    return m.find();
	}

	@Override
	public String getText() {
	    return "expressão regular";
	}
    };

    /**
     * Two-value check used for every criterion except INTERVALO; a null text or expected value
     * throws before any comparison.
     */
    public final boolean verify(String text, String expected) {
	if (text == null) {
	    throw new IllegalArgumentException("Texto não pode ser nulo!");
	}

	if (expected == null) {
	    throw new IllegalArgumentException("Texto esperado não pode ser nulo!");
	}

	return doVerify(text, expected);
    }

    /**
     * Three-value check. Only INTERVALO overrides the matching doVerify, so any other constant
     * returns false here.
     */
    public final boolean verify(String text, String expected, String expectedB) {
	if (text == null) {
	    throw new IllegalArgumentException("Texto não pode ser nulo!");
	}

	if ((expected == null) || (expectedB == null)) {
	    throw new IllegalArgumentException("Texto esperado não pode ser nulo!");
	}

	return doVerify(text, expected, expectedB);
    }

    public String getText() {
	return "";
    }

    /**
     * Default for constants without their own two-value rule; IGNORAR and INTERVALO reach it
     * through the two-value verify.
     */
    protected boolean doVerify(String text, String expected) {
	return false;
    }

    protected boolean doVerify(String text, String expected, String expectedB) {
	return false;
    }

    protected boolean doVerify(Integer text, Integer expected) {
	return false;
    }
}
