/*
 * Reads by reflection the Parameter annotation on the public fields label, className and parameter
 * of MediationServerParameters, and checks that their names are label, class_name and parameter
 * and that only the last is not required.
 */
package com.google.ads.mediation.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MediationServerParametersTest {

	@Test
	public void labelAndClassNameAreRequiredAndTheParameterIsNot() throws Exception {
		String[] fields = { "label", "className", "parameter" };
		String[] names = { "label", "class_name", "parameter" };
		boolean[] required = { true, true, false };
		for (int i = 0; i < fields.length; i++) {
			MediationServerParameters.Parameter parameter = MediationServerParameters.class.getField(fields[i])
					.getAnnotation(MediationServerParameters.Parameter.class);
			assertEquals(names[i], parameter.name());
			assertEquals(required[i], parameter.required());
		}
	}
}
