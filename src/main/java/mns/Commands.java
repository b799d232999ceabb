/*
 * Looks up command strings by key in the mns.commands resource bundle, which is loaded once when
 * the class initializes.
 */
package mns;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Commands {

	private static final String BUNDLE_NAME = "mns.commands"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * Private Constructor
	 *
	 */
	private Commands() {
		// Does nothing
	}

	public static String getCommand(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields null instead of an exception.
			return null;
		}
	}
}
