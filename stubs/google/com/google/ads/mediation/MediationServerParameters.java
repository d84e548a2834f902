/* Stand-in for the legacy Google AdMob SDK types that the mediation adapter interfaces use. */
package com.google.ads.mediation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class MediationServerParameters {
	/* Marks a field that is filled from the server's parameter of the given name. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Parameter {
		String name();

		boolean required() default true;
	}
}
