/*
 * Tests JWTManager with a fresh 2048-bit RSA key pair in each test. claves generates the pair, jwk
 * exposes its public key as a map with base64url "n" and "e", and token signs a JWT with the
 * private key. The tests build credentials from the JWK and an issuer with genertatePublicKey,
 * then check tokens against them with getCredentialFromJWT. Issuer mismatches give credentials
 * marked not valid, while expiry, a foreign key or malformed text throw a JWTException.
 */
package com.obsania.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import io.jsonwebtoken.Jwts;

class JWTManagerTest
{
	static final String ISSUER = "https://login.example.test";
	
	/**
	 * Each call makes a new pair, so a token signed with a second call's key fails against the
	 * first call's JWK.
	 */
	static KeyPair claves() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance( "RSA" );
		generator.initialize( 2048 );
		return generator.generateKeyPair();
	}
	
	static HashMap<String, Object> jwk( KeyPair claves )
	{
		RSAPublicKey publica = (RSAPublicKey) claves.getPublic();
		HashMap<String, Object> jwk = new HashMap<>();
		// BigInteger.toByteArray gives two's-complement bytes, which can start with a zero sign
		// byte. This map keeps that byte as is.
		jwk.put( "n", Base64.getUrlEncoder().withoutPadding().encodeToString( publica.getModulus().toByteArray() ) );
		jwk.put( "e", Base64.getUrlEncoder().withoutPadding().encodeToString( publica.getPublicExponent().toByteArray() ) );
		return jwk;
	}
	
	static String token( KeyPair claves, String issuer, long segundos )
	{
		// A negative segundos puts the expiration in the past. For example, −60 means one minute
		// ago.
		var builder = Jwts.builder().subject( "cliente" ).expiration( new Date( System.currentTimeMillis() + segundos * 1000 ) );
		// A null issuer leaves out the iss claim, which is used for the missing-issuer case.
		if ( issuer != null ) builder.issuer( issuer );
		return builder.signWith( claves.getPrivate() ).compact();
	}
	
	@Test
	void tokenFirmadoPorElEmisorEsValido() throws Exception
	{
		KeyPair claves = claves();
		JWTCredentials credenciales = JWTManager.genertatePublicKey( jwk( claves ), ISSUER );
		assertEquals( ISSUER, credenciales.getIssuer() );
		// New credentials report not valid until a token has been checked.
		assertFalse( credenciales.isValidToken() );
		// The key rebuilt from the JWK equals the generated public key.
		assertEquals( claves.getPublic(), credenciales.getPublicKey() );
		
		assertTrue( JWTManager.getCredentialFromJWT( credenciales, token( claves, ISSUER, 300 ) ).isValidToken() );
		// A wrong issuer yields credentials marked not valid; it does not throw.
		assertFalse( JWTManager.getCredentialFromJWT( credenciales, token( claves, "https://otro.example.test", 300 ) ).isValidToken() );
		// A good token still passes after a rejected one, so each call reports its own token's
		// validity.
		assertTrue( JWTManager.getCredentialFromJWT( credenciales, token( claves, ISSUER, 300 ) ).isValidToken() );
		assertFalse( JWTManager.getCredentialFromJWT( credenciales, token( claves, null, 300 ) ).isValidToken() );
	}
	
	@Test
	void tokensRechazados() throws Exception
	{
		KeyPair claves = claves();
		JWTCredentials credenciales = JWTManager.genertatePublicKey( jwk( claves ), ISSUER );
		
		// An expired token's message mentions expiry and lacks the generic processing prefix.
		JWTException vencido = assertThrows( JWTException.class, () -> JWTManager.getCredentialFromJWT( credenciales, token( claves, ISSUER, -60 ) ) );
		assertTrue( vencido.getMessage().contains( "expired" ), vencido.getMessage() );
		assertFalse( vencido.getMessage().startsWith( "Error Processing Token" ) );
		
		// A signature made with another key is reported under the generic prefix.
		JWTException otraClave = assertThrows( JWTException.class, () -> JWTManager.getCredentialFromJWT( credenciales, token( claves(), ISSUER, 300 ) ) );
		assertTrue( otraClave.getMessage().startsWith( "Error Processing Token: " ), otraClave.getMessage() );
		
		JWTException basura = assertThrows( JWTException.class, () -> JWTManager.getCredentialFromJWT( credenciales, "no.es.token" ) );
		assertTrue( basura.getMessage().startsWith( "Error Processing Token: " ), basura.getMessage() );
		// Failed checks do not mark the shared credentials valid.
		assertFalse( credenciales.isValidToken() );
	}
	
	@Test
	void jwkSinModuloFalla() throws Exception
	{
		HashMap<String, Object> jwk = jwk( claves() );
		jwk.remove( "n" );
		JWTException ex = assertThrows( JWTException.class, () -> JWTManager.genertatePublicKey( jwk, ISSUER ) );
		assertTrue( ex.getMessage().startsWith( "Error Generating Public Key: " ), ex.getMessage() );
	}
	
	@Test
	void fechaDeExpiracion() throws Exception
	{
		// Expiration at epoch zero checks formatting in UTC.
		String token = Jwts.builder().expiration( new Date( 0 ) ).signWith( claves().getPrivate() ).compact();
		assertEquals( "Thu, 01 Jan 1970 00:00:00 UTC", JWTManager.getExpirationDateFormatted( token ) );
		// Text with no dots returns null instead of throwing.
		assertNull( JWTManager.getExpirationDateFormatted( "sinpuntos" ) );
	}
}
