/*
 * Holds what a token check needs and what it found: the expected issuer, the RSA public key, and
 * the verification result. JWTManager.genertatePublicKey fills the issuer and key, and
 * getCredentialFromJWT sets validToken. toString leaves out the key.
 */
package com.obsania.jwt;

import java.io.Serializable;
import java.security.PublicKey;

public class JWTCredentials implements Serializable{

	/**
	 * Serial UID to marshall
	 */
	private static final long serialVersionUID = 1233112312321L;
	
	private String issuer;
	/**
	 * This stays false until getCredentialFromJWT verifies a signed token whose iss claim equals
	 * issuer.
	 */
	private boolean validToken;
	private PublicKey publicKey;

	public String getIssuer() {
		return issuer;
	}
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	public boolean isValidToken() {
		return validToken;
	}
	public void setValidToken(boolean validToken) {
		this.validToken = validToken;
	}
	public PublicKey getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}
	
	@Override
	public String toString() {
		return "JWTCredentials [issuer=" + issuer + ", validToken=" + validToken + "]";
	}
	
}
