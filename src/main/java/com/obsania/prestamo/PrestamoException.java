/*
 * A checked exception carrying only a message; simularPrestamo wraps every calculation failure in
 * it.
 */
package com.obsania.prestamo;

public class PrestamoException extends Exception {

	
    private static final long serialVersionUID = 122123L;
    
    public PrestamoException(String msg){
    	super(msg);
    }
}
