/*
 * Stand-in for the sign-in service (identity provider) whose keys and tokens JWTManager checks; it
 * is not that service. It makes a new RSA key pair, writes the public key as a JWK (JSON with
 * base64url "n" and "e") to a file, and prints a token signed RS256 for the issuer and lifetime it
 * is given.
 *
 * Usage: java -cp <classpath> stubs/ProveedorDeIdentidad.java <jwk-file> <issuer> <lifetime-seconds>
 */
import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.jsonwebtoken.Jwts;

public class ProveedorDeIdentidad
{
	public static void main( String[] args ) throws Exception
	{
		KeyPairGenerator generador = KeyPairGenerator.getInstance( "RSA" );
		generador.initialize( 2048 );
		KeyPair claves = generador.generateKeyPair();
		RSAPublicKey publica = (RSAPublicKey) claves.getPublic();
		
		LinkedHashMap<String, String> jwk = new LinkedHashMap<>();
		jwk.put( "kty", "RSA" );
		jwk.put( "alg", "RS256" );
		jwk.put( "use", "sig" );
		jwk.put( "n", base64url( publica.getModulus() ) );
		jwk.put( "e", base64url( publica.getPublicExponent() ) );
		new ObjectMapper().writeValue( new File( args[0] ), jwk );
		
		Date ahora = new Date();
		System.out.println( Jwts.builder()
				.issuer( args[1] )
				.subject( "cliente" )
				.issuedAt( ahora )
				.expiration( new Date( ahora.getTime() + Long.parseLong( args[2] ) * 1000 ) )
				.signWith( claves.getPrivate(), Jwts.SIG.RS256 )
				.compact() );
	}
	
	/**
	 * A JWK holds the unsigned big-endian bytes, without the sign byte that toByteArray may add.
	 */
	private static String base64url( BigInteger valor )
	{
		byte[] bytes = valor.toByteArray();
		if ( bytes.length > 1 && bytes[0] == 0 ) bytes = Arrays.copyOfRange( bytes, 1, bytes.length );
		return Base64.getUrlEncoder().withoutPadding().encodeToString( bytes );
	}
}
