/*
 * Builds an RSA public key from a JSON Web Key, verifies signed tokens against that key, and reads
 * a token's expiry without verifying the token. genertatePublicKey runs first and returns the
 * JWTCredentials that getCredentialFromJWT verifies with and then writes its result to. Failures
 * in those two methods come back as JWTException; getExpirationDateFormatted logs any failure and
 * returns null.
 */
package com.obsania.jwt;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.security.SignatureException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JWTManager {
    
	private static final Logger logger = LoggerFactory.getLogger(JWTManager.class);

	
	/**
	 * Only the base64url members n and e are read from the JWK map. A missing or non-string entry,
	 * bad base64, or a key the factory rejects each ends in a catch block that rethrows a
	 * JWTException with the cause's message.
	 */
	public static JWTCredentials genertatePublicKey( HashMap<?, ?> jwk, String issuer ) throws JWTException {
		
		logger.info("Generating public key for issuer: {}", issuer);
		
		JWTCredentials credential = new JWTCredentials();
		
		credential.setIssuer(issuer);
		
		try 
		{
			byte[] nBytes = Base64.getUrlDecoder().decode((String) jwk.get( "n" ));
            byte[] eBytes = Base64.getUrlDecoder().decode((String) jwk.get( "e" ));

            // Signum 1 reads the bytes as an unsigned big-endian number, so a modulus whose top
            // bit is set is not taken as negative.
            RSAPublicKeySpec pubSpec = new RSAPublicKeySpec( new BigInteger( 1, nBytes ), new BigInteger( 1, eBytes ));

            KeyFactory keyFactory = KeyFactory.getInstance( "RSA" );
            
            credential.setPublicKey(keyFactory.generatePublic(pubSpec));
        } 
		catch(NoSuchAlgorithmException ex) 
        {
			throw new JWTException( "Error Generating Public Key: " + ex.getMessage());
        }
        catch(InvalidKeySpecException ex) 
        {
        	throw new JWTException( "Error Generating Public Key: " + ex.getMessage());
        }
        catch(Exception ex) 
        {
        	throw new JWTException( "Error Generating Public Key: " + ex.getMessage() );
        }
		
		return credential;
	}


	/**
	 * The result is written to the passed object, which is also returned. validToken is reset to
	 * false first, so it stays false if verification throws; a payload with no iss claim returns
	 * normally with validToken still false.
	 */
	public static JWTCredentials getCredentialFromJWT( JWTCredentials credential, String jwtToken ) throws JWTException {		
			
	
		credential.setValidToken(false);
		
		// parseSignedClaims accepts only signed tokens. It throws when the signature does not
		// match the key or when the token has expired.
		try 
		{	Jws<Claims> jws = Jwts.parser().verifyWith(credential.getPublicKey()).build().parseSignedClaims(jwtToken);
		
			final Claims claims = jws.getPayload();
	        if(claims.containsKey("iss")) 
	        {
	        	logger.info("Token iss Token: {} Credential Issuer {}", claims.getIssuer(), credential.getIssuer());
	        		        	
                // The issuer must match exactly; a null expected issuer never matches.
                credential.setValidToken(claims.getIssuer().equals(credential.getIssuer()));
                logger.info("Token is valid: {}", credential.isValidToken());    	
	        }
		}
		catch(ExpiredJwtException ex) {
		    // Expired tokens are rethrown with the library message alone, without the prefix the
		    // other branches add.
		    logger.warn("Token is expired: {}", ex.getMessage());
		    throw new JWTException(ex.getMessage());
		}
		catch(MalformedJwtException | UnsupportedJwtException | SignatureException | IllegalArgumentException ex) 
		{
		    logger.error("Error processing token: {}", ex.getMessage()); 
		    throw new JWTException( "Error Processing Token: " +  ex.getMessage());
		}
		catch(Exception ex)
		{
			logger.error("Unexpected error processing token: {}", ex.getMessage());
			throw new JWTException( "Error Processing Token: " +  ex.getMessage());
		}
        
        return credential;
	}
	
	/**
	 * Returns exp formatted in UTC with English names using the pattern below. The signature is
	 * not checked here.
	 */
	public static String getExpirationDateFormatted(String jwt) {
	    try {
	    	// The payload is the second dot-separated segment, so a token with fewer than two
	    	// segments is rejected.
	    	String[] parts = jwt.split("\\.");
	        if (parts.length < 2) {
	            throw new IllegalArgumentException("Token inválido");
	        }

	        String payloadJson = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);

	        ObjectMapper mapper = new ObjectMapper();
	        @SuppressWarnings("unchecked")
			Map<String, Object> claims = mapper.readValue(payloadJson, Map.class);

	        Object expObj = claims.get("exp");
	        
	        long expSeconds;
	        // Jackson maps a JSON integer to Integer or Long depending on its size, and a quoted
	        // number arrives as a String. A fractional, missing or other exp reaches the else
	        // branch, and the method returns null.
	        if (expObj instanceof Integer) {
	            expSeconds = ((Integer) expObj).longValue();
	        } else if (expObj instanceof Long) {
	            expSeconds = (Long) expObj;
	        } else if (expObj instanceof String) {
	            expSeconds = Long.parseLong((String) expObj);
	        } else {
	            throw new RuntimeException("No se pudo interpretar el claim exp del JWT");
	        }

	        // Convertir los segundos a Instant
	        Instant instant = Instant.ofEpochSecond(expSeconds);

	        // Formatear la fecha en UTC
	        DateTimeFormatter formatter = DateTimeFormatter
	        		.ofPattern("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH)
	        		.withZone(ZoneId.of("UTC"));
	        return formatter.format(instant);
	    }
	    catch(Exception ex) {
		    logger.error("Unexpected error processing JWT token: {}", ex.getMessage()); 
	    }
	    
	    return null;
	  }
}
