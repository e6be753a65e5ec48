/*
 * Release states for JcAppInfo.eVState; PROOF_OF_CONCEPT is the only one.
 */
package jc.lib.lang.app;

public enum JcEAppReleaseState {
	PROOF_OF_CONCEPT
}
