package com.obsania.prestamo;

/**
 * Rate type: how many periods a year the nominal annual rate is divided into.
 */
public enum PrestamoTipoTasa
{
	/**
	 * Monthly periods: 12 % a year gives 0.01 a month.
	 */
	MENSUAL( 12 );
	
	private final int valor;
	
	private PrestamoTipoTasa( int valor )
	{
		this.valor = valor;
	}
	
	public int valor()
	{
		return this.valor;
	}
}
