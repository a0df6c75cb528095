/*
 * Two blocklists of eleven-digit numbers: one holds numbers alone, the other pairs each number
 * with a name.
 */
package br.gov.tordetra.gdrais.generico.constantes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface PisPasep {
	
	public static final Set<String> BLACKLIST_NUMEROS = new HashSet<>(Arrays.asList("10000000008", "12345678900", "10987654321", "12345567890", "11111111116", "10000000016", "10000000024"
			, "10000000032", "10000000040", "10000000059", "10000000067"
			, "10000000075", "10000000091", "10000000105", "10000000121"
			, "10000000148", "10000000156", "10000000164", "10000000172"
			, "10000000199", "10000000202"));
	
	/**
	 * Built by double-brace initialization, an anonymous HashMap subclass filled in an instance
	 * initializer, which is why it declares its own serialVersionUID; keys are numbers, values
	 * names.
	 */
	public static final Map<String, String> BLACKLIST_NOMES = new HashMap<String, String>() {
		private static final long serialVersionUID = 3259914211126228207L;

		{
			put("12345678919", "ANTONIO TESTE PEREIRA");
			put("12946515275", "CARLOS MODELO LIMA");
		}
	};

}
