/*
 * A checked exception that carries only a message; JWTManager wraps library failures in it.
 */
package com.obsania.jwt;

public class JWTException extends Exception {

	
    private static final long serialVersionUID = 122123L;
    
    public JWTException(String msg){
    	super(msg);
    }
}
